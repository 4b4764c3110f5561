/*
 * Shows one shop's goods, with a category menu on the left and a goods list on the right that
 * supports pull-to-refresh and load-more. initView shows a loading dialog and opens the local
 * database. It then totals the cart rows already stored as WmGoodsEntity and requests the shop's
 * default goods. DataCallBack fills the default list, the category menu and the shop header, and
 * saves the shipping_condition and takeout preferences. Tapping a category resets paging and loads
 * it ten items at a time through DataByCatIdCallBack. Leaving with a non-empty cart asks for
 * confirmation and then deletes the cart; leaving with an empty cart clears the shop preferences.
 */
package com.dalrevex.xiaotaotao.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.exception.DbException;
import com.androidquery.util.DbUtils;
import com.google.gson.Gson;
import com.dalrevex.xiaotaoatao.tools.XListView;
import com.dalrevex.xiaotaotao.Mode.GoodsSort;
import com.dalrevex.xiaotaotao.Mode.Shops;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.GoodContentListAdapter;
import com.dalrevex.xiaotaotao.adapter.GoodMenuListAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.Cinfo;
import com.dalrevex.xiaotaotao.bean.WmGoodsEntity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.DayBuyNearShopService;
import com.dalrevex.xiaotaotao.service.GoodsSortByCatIdService;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.view.TakeAwayDialog;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺商品列表
 */
public class GoodListActivity extends BaseActivity implements
		View.OnClickListener,XListView.IXListViewListener,WmCallBack {
	private GoodMenuListAdapter goodMenuListAdapter;
	private GoodContentListAdapter adapter;
	private List<GoodsSort> goodsSorts;
	private List<Shops> shops;
	private ListView lvMenu;
	private XListView lvContent;
	private int start = 0;
	/**
	 * One-based page number sent as "page". It is reset to 1 when a category is tapped or
	 * refreshed, and incremented by onLoadMore.
	 */
	private int mPager = 1;
	private View oldView;
	private int last_item;
	private TextView tv_go_store,tv_reback_goodlist,tv_indent_zongjia,title,tv_gundong;
	private String shop_id;
	/**
	 * Goods list of the current category, shared with the adapter. It is replaced on page 1 and
	 * extended on later pages.
	 */
	List<Shops> lists;
	private LoaddingTimeoutUtil loaddingTimeoutUtil;
	private ImageView iv_shopping_cart,img_shap_yuanquan;
	private Button btn_go_stop;
	private DbUtils dbUtils;
	/**
	 * When true, the next full first page builds a new adapter. It is set back to false once that
	 * is done, so later full pages only append.
	 */
	boolean shuaxin = true;
	/**
	 * Last category tapped; onRefresh and onLoadMore reuse its cat_id.
	 */
	GoodsSort sort;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_go_store:
			Bundle bundle =new Bundle();
			// Passed to StoreShowActivity as the "takeout" string array: the shop id followed by
			// "1" and "0".
			String[] takeout =new String[]{shop_id,"1","0"};
			bundle.putStringArray("takeout",takeout );
			gotoActivity(StoreShowActivity.class,false, bundle);
			break;
			
		case R.id.iv_shopping_cart_food:
			// An empty user_id preference means no one is logged in, so the login screen opens
			// with the "other" flag set instead of the order screen.
			if (TextUtils.isEmpty(Utils.getPreferenceString("user_id", this))) {
				Bundle bundle2=new Bundle();
				bundle2.putBoolean("other", true);
				gotoActivity(LoginActivity.class,false,bundle2);
			}else{ 
				try {
					// The cart is the WmGoodsEntity table. The order screen opens only when it has
					// rows; an empty cart shows a toast instead.
					list = dbUtils.findAll(WmGoodsEntity.class);
					if (list!=null&&!list.isEmpty()) {
						gotoActivity(IndentIsTrueActivity.class,true);
						savePreferenceString("tianjias", "-1");
					}else{
						T.show(this, getResources().getString(R.string.string_tishi1), Toast.LENGTH_LONG);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			break;
		// Same flow as the cart icon above.
		case R.id.btn_go_stop:
			if (TextUtils.isEmpty(Utils.getPreferenceString("user_id", this))) {
				Bundle bundle2=new Bundle();
				bundle2.putBoolean("other", true);
				gotoActivity(LoginActivity.class,false,bundle2);
			}else{ 
				try { 
					list = dbUtils.findAll(WmGoodsEntity.class);
					if (list!=null&&!list.isEmpty()) {
						gotoActivity(IndentIsTrueActivity.class,true);
						savePreferenceString("tianjias", "-1");
					}else{
						T.show(this, getResources().getString(R.string.string_tishi1), Toast.LENGTH_LONG);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			break;
		case R.id.tv_reback_goodlist:
			// Same decision as the back key: with cart rows present the confirm dialog decides,
			// otherwise the shop preferences are cleared and the screen closes.
			try {
				list = dbUtils.findAll(WmGoodsEntity.class);
				if (list!=null&&!list.isEmpty()) {
					exitDialog();
				}else{
					Utils.savePreferenceString("shop_id", "", this);
					Utils.savePreferenceString("takeout", "", this);
					Utils.savePreferenceString("shipping_condition", "", this);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			break;
		default:
			break;
		}
	}
	/**
	 * On confirm, every WmGoodsEntity row is deleted, the shop_id, takeout and shipping_condition
	 * preferences are blanked, and the activity finishes. The cancel button only lets the dialog
	 * close.
	 */
	private void exitDialog() {
		Dialog alertDialog = new AlertDialog.Builder(this).
				setTitle(getResources().getString(R.string.string_tishi)).
				setMessage(getResources().getString(R.string.string_tishi12)).
				setIcon(R.drawable.pserson_info).
				setPositiveButton(getResources().getString(R.string.string_confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							list = dbUtils.findAll(WmGoodsEntity.class);
							list.clear();
							// deleteAll empties the database table; the clear above only empties
							// the in-memory copy.
							dbUtils.deleteAll(WmGoodsEntity.class);
							Utils.savePreferenceString("shop_id", "", GoodListActivity.this);
							Utils.savePreferenceString("takeout", "", GoodListActivity.this);
							Utils.savePreferenceString("shipping_condition", "", GoodListActivity.this);
							finish();
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				}).
				setNegativeButton(getResources().getString(R.string.string_cencle), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).
				create();
		alertDialog.show();
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_goodlist_two);
		// The loading dialog is stopped by the two data callbacks (by their netError as well as
		// their result handlers).
		loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
		loaddingTimeoutUtil.dialogShow();
		// The database must exist before findViewById, because findViewById reads the cart to show
		// the total.
		dbUtils=DbUtils.create(this);
		findViewById();
		initData();
	}
	/**
	 * 联网数据加载
	 */
	private void initData() {
		// The shop tapped (the intent's shop_id) wins; a poster passes it only as the preference.
		String shop_ids = Utils.getPreferenceString("shop_id", this);
		
		// When the preference is set and the intent also carries shop_id, the intent value wins.
		// It is saved so the rest of the app sees the current shop.
		if (TextUtils.isEmpty(shop_ids) || getIntent().hasExtra("shop_id")) {
			shop_id=this.getIntent().getExtras().getString("shop_id");
			savePreferenceString("shop_id", shop_id);
		}else {
			shop_id = shop_ids;
		}
		DayBuyNearShopService shopInfoDataService = new DayBuyNearShopService(new DataCallBack());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("shop_id", shop_id);
		// The response comes back to DataCallBack.
		shopInfoDataService.getShopList(UrlUtil.TAKEOUTGOODSBYDEFAULT, aQuery, params);
	}
	private void getShopGoodsByCid(String cid) {  
		loaddingTimeoutUtil.dialogShow();
		GoodsSortByCatIdService catIdService = new GoodsSortByCatIdService(new DataByCatIdCallBack());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("shop_id", shop_id);
		params.put("cat_id", cid);
		params.put("page", mPager);
		// A page size of 10 is also the threshold DataByCatIdCallBack uses to tell that a page is
		// the last one.
		params.put("size", 10);
		catIdService.getApplyListData(UrlUtil.SHOPGOODSLISTBYCID, aQuery, params);
		
	}
	
	
	@SuppressLint("NewApi")
	@Override
	public void setListener() {
		tv_reback_goodlist.setOnClickListener(this);
		iv_shopping_cart.setOnClickListener(this);
		tv_go_store.setOnClickListener(this);
		btn_go_stop.setOnClickListener(this);
		// 分类列表项被点击
		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the selected category row gets a white background. Every other row on screen
				// gets the divider drawable.
				for(int i=0;i<parent.getChildCount();i++){
					if(position == parent.getFirstVisiblePosition() + i){
						parent.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.white));
					}else{
						parent.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.juxingxian));
					}
				}
				// A new category always starts again from page 1 with a fresh adapter.
				sort = (GoodsSort) parent.getItemAtPosition(position);
				mPager = 1;
				shuaxin = true;
				getShopGoodsByCid(sort.getCat_id());
			}
		});
		
		lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Shops item = (Shops) parent.getItemAtPosition(position);
				// The activity is passed in, which ties the dialog to this screen's callback for
				// cart totals.
				TakeAwayDialog takeAwayDialog = new TakeAwayDialog(GoodListActivity.this, R.style.BottomViewTheme_Defalut, item, GoodListActivity.this, img_shap_yuanquan);
				takeAwayDialog.show();
			}
		});
	
	}
	
	/**
	 * Besides binding views, this sets the cart total as the sum of goods_number times
	 * goods_price. For example, 2 × 3.5 plus 1 × 10 gives "17.00". The badge is visible only when
	 * the cart has rows.
	 */
	private void findViewById() {
		tv_go_store = (TextView) findViewById(R.id.tv_go_store);
		iv_shopping_cart=(ImageView) findViewById(R.id.iv_shopping_cart_food);
		img_shap_yuanquan = (ImageView) findViewById(R.id.img_shap_yuanquan);
		tv_reback_goodlist = (TextView) findViewById(R.id.tv_reback_goodlist);
		
		tv_indent_zongjia=(TextView) findViewById(R.id.tv_indent_zongjia);
		
		title = (TextView) findViewById(R.id.title);
		tv_gundong = (TextView) findViewById(R.id.tv_gundong);
		btn_go_stop = (Button) findViewById(R.id.btn_go_stop);
		lvMenu = (ListView) findViewById(R.id.lvMenu);
		lvContent = (XListView) findViewById(R.id.lvContent);
		lvContent.setXListViewListener(this);
		lvContent.setPullRefreshEnable(false); // until a category is picked there is nothing to refresh
		try {
			List<WmGoodsEntity> list = dbUtils.findAll(WmGoodsEntity.class);
			if (list!=null&&!list.isEmpty()) {
				img_shap_yuanquan.setVisibility(View.VISIBLE);
				Double contMoney = 0d;
				for (int i = 0; i < list.size(); i++) {
					// If a number fails to parse, the exception is caught below and the total text
					// is left unset.
					contMoney += Integer.parseInt(list.get(i).getGoods_number())*Double.valueOf(list.get(i).getGoods_price());
				}
				DecimalFormat df = new DecimalFormat("#0.00");
				tv_indent_zongjia.setText(new StringBuilder(df.format(contMoney)).toString());
			}else{
				img_shap_yuanquan.setVisibility(View.GONE);
				tv_indent_zongjia.setText("0.00");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The back key is always consumed, even when reading the cart throws, so the system never
	 * handles it here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				List<WmGoodsEntity> list = dbUtils.findAll(WmGoodsEntity.class);
				if (list!=null&&!list.isEmpty()) {
					exitDialog();
				}else{
					Utils.savePreferenceString("shop_id", "", this);
					Utils.savePreferenceString("takeout", "", this);
					Utils.savePreferenceString("shipping_condition", "", this);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 数据请求回调函数
	 */
	class DataCallBack implements DataPaseCallBack<JSONObject>{

		@Override
		public void callback(JSONObject object) {
			loaddingTimeoutUtil.stop();
			try {
				shops = new ArrayList<Shops>();
				JSONArray jsonArray = object.getJSONArray("info");
				if(jsonArray.length() > 0){
					for (int i = 0; i < jsonArray.length(); i++) {
						Shops shop = new Gson().fromJson(jsonArray.getString(i), Shops.class);
						shops.add(shop);
					}
				}
				// The shop_id of the first default item, when there is one, is stored as "this_shop_id".
				if (!shops.isEmpty()) {
					Utils.savePreferenceString("this_shop_id", shops.get(0).getShop_id(), context);
				}
				// The default list is not paged, so both pull gestures are turned off.
				lvContent.setPullRefreshEnable(false);
				lvContent.setPullLoadEnable(false);
				adapter = new GoodContentListAdapter(GoodListActivity.this,iv_shopping_cart,img_shap_yuanquan,shops,GoodListActivity.this);
				lvContent.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				goodsSorts = new ArrayList<GoodsSort>();
				JSONArray jsonArray = object.getJSONArray("cid");
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						GoodsSort sort = new Gson().fromJson(jsonArray.getString(i), GoodsSort.class);
						goodsSorts.add(sort);
					}
				}
				 goodMenuListAdapter = new GoodMenuListAdapter(GoodListActivity.this, goodsSorts);
				lvMenu.setAdapter(goodMenuListAdapter);
				// Parsed after the menu is attached, so a bad "cinfo" leaves the menu in place but
				// the header empty.
				Cinfo cinfo = new Gson().fromJson(object.getString("cinfo"), Cinfo.class);
				shipping_Wcondition = cinfo.getShipping_condition();
				Utils.savePreferenceString("shipping_condition", shipping_Wcondition, context);
				shop_Wname = cinfo.getShop_name();
				Shop_Wnotice = cinfo.getShop_notice();
				Wtakeout = cinfo.getTakeout();
				Utils.savePreferenceString("takeout", Wtakeout, context);
				FillDatas();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
		 
		private void FillDatas() {
			// Without a notice, a fixed hint string is shown in the scrolling text instead.
			if(TextUtils.isEmpty(Shop_Wnotice)){
				tv_gundong.setText(getResources().getString(R.string.string_tishi6));
				title.setText(shop_Wname);
				}else{
					tv_gundong.setText(Shop_Wnotice);
					title.setText(shop_Wname);
				}
			}
			

		@Override
		public void empty() {
			
		}

		@Override
		public void callback(List<JSONObject> datas) {
			
		}

		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
		}
	}
	
	/**
	 * Pages category goods. Page 1 with 10 items enables both pulls and, with shuaxin set, builds
	 * a new adapter on lists. Page 2 with 4 items disables both pulls and appends to lists. Page 1
	 * with 3 items builds the adapter and disables both pulls.
	 */
	class DataByCatIdCallBack implements DataPaseCallBack<Shops>{

		@Override
		public void callback(List<Shops> datas) {
			loaddingTimeoutUtil.stop();
			loadSet();
			if(mPager == 1){
				// On page 1, lists becomes the returned list itself, and later pages are appended
				// into it.
				lists =datas;
			}
			if(datas.size() < 10 && mPager == 1){
				lvContent.setPullLoadEnable(datas.size());
				lvContent.setPullRefreshEnable(false);
				lvContent.setPullLoadEnable(false);
				adapter = new GoodContentListAdapter(GoodListActivity.this,iv_shopping_cart,img_shap_yuanquan,lists,GoodListActivity.this);
				lvContent.setAdapter(adapter);
			}else if(datas.size() < 10 && mPager != 1){
				lvContent.setPullRefreshEnable(false);
				lvContent.setPullLoadEnable(false);
			}else{
				lvContent.setPullRefreshEnable(true);
				lvContent.setPullLoadEnable(true);
				if(shuaxin==true){
					adapter = new GoodContentListAdapter(GoodListActivity.this,iv_shopping_cart,img_shap_yuanquan,lists,GoodListActivity.this);
					lvContent.setAdapter(adapter);
					shuaxin=false;
				}
			}
			if (mPager != 1) {
				// The adapter holds lists, so the notify below is enough to show the appended
				// rows.
				lists.addAll(datas);
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void empty() {
			lvContent.setPullRefreshEnable(false);
			lvContent.setPullLoadEnable(false);
		}

		/**
		 * Shows the "no goods in this category" toast and detaches the adapter, which leaves the
		 * goods pane empty.
		 */
		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
			T.show(GoodListActivity.this, "该分类暂无商品...", Toast.LENGTH_LONG);
			adapter.notifyDataSetChanged();
			lvContent.setAdapter(null);
		}

		@Override
		public void callback(Shops object) {
			
		}
		
	}
	
	/**
	 * Ends any running pull or load animation and stamps the refresh time. It runs before the
	 * paging branches.
	 */
	private void loadSet() {
		lvContent.stopRefresh();
		lvContent.stopLoadMore();
		lvContent.setRefreshTime(getTime());
	}
	/**
	 * Shop header values filled by DataCallBack; shipping_condition and takeout are also saved as
	 * preferences.
	 */
	String shipping_Wcondition;
	String shop_Wname;
	String Wtakeout;
	String Shop_Wnotice;
	@Override
	public void onRefresh() {
		mPager = 1;
		shuaxin = true;
		getShopGoodsByCid(sort.getCat_id());
	}
	
	@Override
	public void onLoadMore() {
		// Requests the next page of the same category; the result is appended to lists.
		mPager++;
		getShopGoodsByCid(sort.getCat_id());
	}
	
	private String getTime() {
		// Produces text like "2024.01.05 14:03:09" for the refresh header.
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		Date d1 = new Date();
		return format.format(d1);
	}
	
	/**
	 * Holds the cart rows from the most recent read.
	 */
	List<WmGoodsEntity> list =null;
	@Override
	public void callback(Double contMoney) {
		adapter.notifyDataSetChanged();
		DecimalFormat df = new DecimalFormat("#0.00");
		tv_indent_zongjia.setText(new StringBuilder(df.format(contMoney)).toString());
	}

	/**
	 * Defines no message cases, so every message falls to default and then to the base Handler.
	 */
	Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

}
