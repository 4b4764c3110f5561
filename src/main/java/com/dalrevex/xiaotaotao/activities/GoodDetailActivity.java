/*
 * Shows one product's detail and acts on it: the images, HTML description, prices, shop name and
 * saved-to-favourites state come from a detail request whose JSON callback fills the views and
 * stores the parsed entity. BaseActivity is expected to call initView and then setListener, and
 * onClick sends each tap to its branch. The add-to-cart branch writes a goods row and a per-shop
 * total to the local database, while buy-now passes one item to the payment screen as a JSON
 * string. The favourite icon switches between a collect request and a cancel request, based on the
 * shared is_add flag that the detail response and both callbacks update. Cart, buy-now and
 * favourite actions need a non-empty user_id preference, or they open LoginActivity instead.
 */
package com.dalrevex.xiaotaotao.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.db.sqlite.Selector;
import com.androidquery.exception.DbException;
import com.androidquery.util.DbUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.MainActivity;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.PopWindowApater;
import com.dalrevex.xiaotaotao.adapter.ViewpageroAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.Attribute;
import com.dalrevex.xiaotaotao.bean.GoodsEntity;
import com.dalrevex.xiaotaotao.bean.ShopIdsEntity;
import com.dalrevex.xiaotaotao.bean.StoreGoodsDetailsEntity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodDetailActivity extends BaseActivity {
	protected static final String TAG = "MainActivity";
	private TextView tv_go_goodlist;// 上面那个带箭头的按钮
	private ImageView search;// 搜索
	private TextView reback;// 返回
	private TextView title;// 标题
	private TextView button_index, button_dayBuy, button_shopCart;// 主页每日一淘和购物车按钮
	private TextView index_bottomLine, daybuy_bottomLine, shopcart_bottomLine;// 主页每日一淘和购物车橙色下划线
	private Button go_shopCart, addShopCart, purchar;// 去购物车、加入购物车和直接购买
	private View currentButton;
	private int currentItem;
	private List<View> list;// 商品图片集合
	private List<View> dotsList;// 装载点的集合
	private ImageView category;// 收藏
	private TextView goods_name;// 商品名称
	private TextView market_price;// 市场价
	private TextView shop_price;// 店内价格
	private TextView shop_nick;// 店铺名称
	private TextView select;// 已选择
	String goods_id;
	private LoaddingTimeoutUtil loaddingTimeoutUtil;
	private StoreGoodsDetailsEntity storeGoodsDetails;
	private ListView store_listview;
	private WebView webview;
	private StringBuilder sb = null;
	/**
	 * Copied from the "takeout" extra in initView; index 0 is the goods id, index 1 is sent as
	 * "type" when collecting, and index 2 is sent as the module or shop type, so at least three
	 * entries are needed.
	 */
	private String[] strArray = null;
	private String user_id = null;
	private ViewPager detailed_viewPage_img;
	private ListView popwindow_listview;
	/**
	 * Built on the first showWindow call and reused after that.
	 */
	private PopupWindow popupwindow;
	private View view;
	private ImageView good_detail_img;
	PopWindowApater popwindowadapter;
	/**
	 * Stays null unless the detail response holds a non-empty attribute array.
	 */
	List<Attribute> lists;
	/**
	 * The image index shared between the carousel thread and its handler.
	 */
	int currentPage = 0;
	/**
	 * Null until the detail response arrives; the shop and buy-now branches read it.
	 */
	private String shop_id;
	/**
	 * "0" means not yet collected and picks the collect request; any other value picks the cancel
	 * request and the storeimage icon.
	 */
	String is_add = "0";
	/**
	 * Record id from the detail response, sent back when cancelling the favourite.
	 */
	private String id;

	/**
	 * Binds the detail views; init runs after this and rebinds reback to tv_take_reback, which is
	 * the view setListener and onClick then use.
	 */
	private void findView() {
		button_index = (TextView) findViewById(R.id.button_index);
		button_dayBuy = (TextView) findViewById(R.id.button_dayBuy);
		button_shopCart = (TextView) findViewById(R.id.button_shopCart);

		index_bottomLine = (TextView) findViewById(R.id.index_bottomLine);
		daybuy_bottomLine = (TextView) findViewById(R.id.daybuy_bottomLine);
		shopcart_bottomLine = (TextView) findViewById(R.id.shopcart_bottomLine);
		go_shopCart = (Button) findViewById(R.id.go_shopCart);

		reback = (TextView) findViewById(R.id.reback);

		market_price = (TextView) findViewById(R.id.goodsdetail_market_price);
		shop_price = (TextView) findViewById(R.id.goodsdetail_shop_price);
		goods_name = (TextView) findViewById(R.id.goodsdetail_goods_name);
		shop_nick = (TextView) findViewById(R.id.goodsdetail_shop_nick);
		addShopCart = (Button) findViewById(R.id.addShopCart);
		purchar = (Button) findViewById(R.id.purchar);
		select = (TextView) findViewById(R.id.goodsdetail_select);
		detailed_viewPage_img = (ViewPager) findViewById(R.id.good_detail_viewpage_img);
		webview = (WebView) findViewById(R.id.webview);
	}

	/**
	 * Binds the title bar, sets the detail title and hides its search icon.
	 */
	private void init() {
		tv_go_goodlist = (TextView) findViewById(R.id.tv_go_goodlist);
		search = (ImageView) findViewById(R.id.search_take_away);
		reback = (TextView) findViewById(R.id.tv_take_reback);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.string_good_detail);
		category = (ImageView) findViewById(R.id.tv_category);
		search.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Every click registered in setListener arrives here, and branches that need the loaded
		// detail return early while storeGoodsDetails is still null.
		switch (v.getId()) {
		case R.id.goodsdetail_select:// 三种规格
			try {
				showWindow(v);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.go_shopCart:// 去购物车
			// This local list hides the lists field for this branch only.
			List<GoodsEntity> lists;
			try {
				lists = dbUtils.findAll(GoodsEntity.class);
				// Any non-null result counts as a cart here, and the "go" preference set to "1" is
				// left for MainActivity to read.
				if (lists != null) {
					savePreferenceString("go", "1");
					gotoActivity(MainActivity.class, false);
				} else {
					T.showShort(this, getResources().getString(R.string.string_tishi1));
				}
			} catch (DbException e) {
				e.printStackTrace();
			}

			break;

		case R.id.addShopCart:// 加入购物车
			if (storeGoodsDetails == null) {// the detail has not loaded
				break;
			}

			// An empty user_id preference means nobody is logged in, so the else branch opens
			// LoginActivity with "other" set to true.
			if (!Utils.getPreferenceString("user_id", context).equals("")) {
				try {
					DbUtils dbUtils = DbUtils.create(this);
					GoodsEntity goodsEntitys = null;
					// Cart rows are looked up by the goods id from the intent, so tapping again
					// for the same goods raises its count instead of adding a second row.
					goodsEntitys = (GoodsEntity) dbUtils.findFirst(Selector.from(GoodsEntity.class).where("goods_id",
							"=", strArray[0]));
					if (goodsEntitys != null) {
						// The stored count is parsed as an int and saved as text, for example "2"
						// becomes "3", so it must hold digits.
						goodsEntitys
								.setGoods_number(new StringBuilder(String
										.valueOf(Integer.parseInt(goodsEntitys.getGoods_number()) + 1)).toString());
						dbUtils.saveOrUpdate(goodsEntitys);
					} else {
						// The first add stores quantity "1", no attribute text and checked state
						// 1, along with the shop's takeout and shipping fields.
						GoodsEntity goodsEntity = new GoodsEntity();
						goodsEntity.setGoods_id(storeGoodsDetails.getGoods_id());
						goodsEntity.setGoods_name(storeGoodsDetails.getGoods_name());
						goodsEntity.setGoods_price(storeGoodsDetails.getShop_price());
						goodsEntity.setGoods_sn(storeGoodsDetails.getGoods_sn());
						goodsEntity.setGoods_number("1");
						goodsEntity.setGoods_img(storeGoodsDetails.getGoods_img());
						goodsEntity.setGoods_attr("");
						goodsEntity.setIs_checked(1);
						goodsEntity.setShop_id(storeGoodsDetails.getShop_id());
						goodsEntity.setTakeout(storeGoodsDetails.getTakeout());
						goodsEntity.setShipping_condition(storeGoodsDetails.getShipping_condition());
						dbUtils.save(goodsEntity);
					}
					ShopIdsEntity sh = null;
					// Each shop keeps one ShopIdsEntity row, which holds its name, type and
					// running order amount.
					sh = (ShopIdsEntity) dbUtils.findFirst(Selector.from(ShopIdsEntity.class).where("shop_id", "=",
							storeGoodsDetails.getShop_id()));
					if (sh != null) {
						sh.setShop_id(storeGoodsDetails.getShop_id());
						sh.setShop_nick(storeGoodsDetails.getShop_nick());
						// The shop total grows by shop_price on every tap, e.g. 10.5 already
						// stored plus 20 gives 30.5.
						sh.setOrder_amount((sh.getOrder_amount() +  Double.valueOf(storeGoodsDetails.getShop_price())));
						sh.setTakeout(storeGoodsDetails.getTakeout());
						sh.setShipping_condition(storeGoodsDetails.getShipping_condition());
						sh.setType(strArray[2]);
						dbUtils.saveOrUpdate(sh);
					} else {
						// A new shop row starts its amount at one unit price; Double.valueOf
						// throws NumberFormatException if shop_price is not numeric.
						ShopIdsEntity s = new ShopIdsEntity();
						s.setShop_id(storeGoodsDetails.getShop_id());
						s.setShop_nick(storeGoodsDetails.getShop_nick());
						s.setTakeout(storeGoodsDetails.getTakeout());
						s.setShipping_condition(storeGoodsDetails.getShipping_condition());
						s.setType(strArray[2]);
						s.setOrder_amount(Double.valueOf(storeGoodsDetails.getShop_price()));
						dbUtils.save(s);
					}
					Log.e("xtt", dbUtils.findAll(ShopIdsEntity.class).toString());
				} catch (DbException e) {
					e.printStackTrace();
				}
				T.show(this, "添加成功", Toast.LENGTH_LONG);
			} else {
				Bundle b = new Bundle();
				b.putBoolean("other", true);
				gotoActivity(LoginActivity.class, false, b);
			}

			break;
		case R.id.purchar:// 直接去结算
			if (storeGoodsDetails == null) {// the detail has not loaded
				break;
			}
			if (!Utils.getPreferenceString("user_id", context).equals("")) {
				try {
					// Buy-now skips the cart table and sends one item, quantity "1", as a JSON
					// string in the "goods" extra, with the shop id, type and delivery fields.
					Intent i = new Intent(this, AtOncePayForActivity.class);
					JSONObject goodjson = new JSONObject();
					goodjson.put("goods_attr", "");
					goodjson.put("goods_name", storeGoodsDetails.getGoods_name());
					goodjson.put("goods_sn", storeGoodsDetails.getGoods_sn());
					goodjson.put("goods_id", storeGoodsDetails.getGoods_id());
					goodjson.put("goods_img", storeGoodsDetails.getGoods_img());
					goodjson.put("goods_number", "1");
					goodjson.put("goods_price", storeGoodsDetails.getShop_price());
					i.putExtra("goods", goodjson.toString());
					i.putExtra("shop_id", shop_id);
					i.putExtra("type", strArray[2]);
					i.putExtra("shipping_con", storeGoodsDetails.getShipping_condition());
					i.putExtra("takeout", storeGoodsDetails.getTakeout());
					startActivity(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Bundle b = new Bundle();
				b.putBoolean("other", true);
				gotoActivity(LoginActivity.class, false, b);
			}

			break;
		case R.id.tv_take_reback:
			finish();
			break;

		case R.id.tv_category:// 收藏
			// This local user_id hides the field of the same name and is read fresh on each tap,
			// so a login made after the page opened is seen.
			String user_id = Utils.getPreferenceString("user_id", this);
			if (!user_id.equals("")) {
				if (is_add.equals("0")) {
					collect();
				} else {
					cancelCollect();
				}
			} else {
				Intent i = new Intent(this, LoginActivity.class);
				startActivity(i);
				T.showShort(this, R.string.string_please_login);
			}
			// user_id 用户表id model_type模块类型 id_values 商品id
			break;
		case R.id.tv_go_goodlist:// 去店铺，跳转到店铺中
			Bundle bundle = new Bundle();
			// Uses the same "takeout" key and three-slot array that this activity reads, with "1"
			// in the middle slot; shop_id is still null if the detail has not loaded.
			bundle.putStringArray("takeout", new String[] { shop_id, "1", strArray[2] });
			gotoActivity(StoreShowActivity.class, false, bundle);
			break;
		}
	}

	/**
	 * 取消收藏请求方法
	 */
	private void cancelCollect() {
		// Uses the loading dialog from initView, and the Cancel callback closes it on success or
		// on a network error.
		Cancel callBack = new Cancel();
		StoreGoodsDetailService service = new StoreGoodsDetailService(callBack);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// Sends the goods id, the record id from the detail response and the current user id.
		hashMap.put("id_values", strArray[0]);
		hashMap.put("id", id);
		hashMap.put("user_id", Utils.getPreferenceString("user_id", this));
		service.getStoreGoodsDetailData(UrlUtil.GOCANCLEDETAILCOLLECATION,
				aQuery, hashMap);
		loaddingTimeoutUtil.dialogShow();
	}

	/**
	 * 取消收藏回调
	 * 
	 */
	class Cancel implements DataPaseCallBack<JSONObject> {

		@Override
		public void callback(List<JSONObject> lists) {
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		@SuppressWarnings("deprecation")
		public void callback(JSONObject data) {
			loaddingTimeoutUtil.stop();
			Toast.makeText(GoodDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
			// Since is_add was just set to "0", the check below always picks the cancelstoreimage
			// icon.
			is_add = "0";
			if (is_add.equals("0")) {
				category.setBackground(getResources().getDrawable(R.drawable.cancelstoreimage));
			} else {
				category.setBackground(getResources().getDrawable(R.drawable.storeimage));
			}
		}

		@Override
		public void empty() {
		}

		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
		}
	}

	/**
	 * 收藏请求方法
	 */
	private void collect() {
		// The dialog is shown before the request is sent, and Collect closes it on success or on a
		// network error.
		Collect callBack = new Collect();
		StoreGoodsDetailService service = new StoreGoodsDetailService(callBack);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("user_id", Utils.getPreferenceString("user_id", this));
		hashMap.put("type", strArray[1]);
		hashMap.put("id_values", strArray[0]);
		hashMap.put("model_type", strArray[2]);
		loaddingTimeoutUtil.dialogShow();
		service.getStoreGoodsDetailData(UrlUtil.ADDCOLLECTION, aq,
				hashMap);
	}

	/**
	 * 收藏回调
	 * 
	 */
	class Collect implements DataPaseCallBack<JSONObject> {
		@Override
		public void callback(List<JSONObject> arg0) {
		}

		@Override
		public void netError() {
			// A network failure shows the already-collected toast instead of a generic error.
			Toast.makeText(GoodDetailActivity.this, "你已经收藏过了", Toast.LENGTH_LONG).show();
			loaddingTimeoutUtil.stop();
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		@SuppressWarnings("deprecation")
		public void callback(JSONObject data) {
			loaddingTimeoutUtil.stop();
			try {
				// If "info" is missing, getString throws JSONException, and then the flag and icon
				// stay as they were.
				String s = data.getString("info").toString();
				// Setting is_add to "1" means the next icon tap sends a cancel request.
				is_add = "1";
				if (is_add.equals("0")) {
					category.setBackground(getResources().getDrawable(R.drawable.cancelstoreimage));
				} else {
					category.setBackground(getResources().getDrawable(R.drawable.storeimage));
				}
				T.showLong(context, s);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void empty() {

		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_good_detail);
		loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
		loaddingTimeoutUtil.dialogShow();
		findView();
		init();
		// 接受传递过来的数据
		Intent i = getIntent();
		strArray = i.getExtras().getStringArray("takeout");
		// Read before LoadData because the detail request sends it.
		user_id = Utils.getPreferenceString("user_id", this);
		LoadData();
	}

	/**
	 * Requests the detail for strArray[0], and the reply goes to GoodsDataCallback.
	 */
	private void LoadData() {
		GoodsDataCallback callBack = new GoodsDataCallback();
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("goods_id", strArray[0]);
		hashMap.put("user_id", user_id);
		StoreGoodsDetailService service = new StoreGoodsDetailService(callBack);
		service.getStoreGoodsDetailData(UrlUtil.GOODSDETAIL, aq, hashMap);
	}

	/**
	 * Turns the detail reply into views and state; netError and empty do nothing, so the loading
	 * dialog is not closed on those paths.
	 */
	class GoodsDataCallback implements DataPaseCallBack<JSONObject> {
		@Override
		public void netError() {
		}

		@Override
		public void callback(List<JSONObject> arg0) {
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void callback(JSONObject data) {
			loaddingTimeoutUtil.stop();
			try {
				Gson gson = new Gson();
				// The "info" object is read twice: Gson maps it to the entity here, and org.json
				// reads its attribute array further down.
				storeGoodsDetails = gson.fromJson(data.getString("info"), StoreGoodsDetailsEntity.class);
				String content = storeGoodsDetails.getGoods_desc();
				webview.getSettings().setDefaultTextEncodingName("UTF-8");
				webview.getSettings().setSupportZoom(false);
				webview.getSettings().setBuiltInZoomControls(false);
				// goods_desc is loaded as UTF-8 HTML with no base URL.
				webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
				market_price.setText(storeGoodsDetails.getMarket_price());
				shop_price.setText(storeGoodsDetails.getShop_price());
				goods_name.setText(storeGoodsDetails.getGoods_name());
				shop_nick.setText(storeGoodsDetails.getShop_nick());
				shop_id = storeGoodsDetails.getShop_id();
				// These values feed later taps: shop_id is used by the shop and buy-now branches,
				// is_add by the favourite toggle, and id by cancelCollect.
				is_add = storeGoodsDetails.getIs_add();
				id = storeGoodsDetails.getId();
				if (storeGoodsDetails.getIs_add().equals("0")) {
					category.setBackground(getResources().getDrawable(R.drawable.cancelstoreimage));
				} else {
					category.setBackground(getResources().getDrawable(R.drawable.storeimage));
				}

				// The pager shows one image, built from UrlUtil.HOST followed by the relative
				// goods_img path.
				ImageView pagerImage = new ImageView(GoodDetailActivity.this);
				IApplication.getInstance(GoodDetailActivity.this).displayImage(
						UrlUtil.HOST + storeGoodsDetails.getGoods_img(), pagerImage,
						ImageLoaderUtil.mPager);
				list = new ArrayList<View>();
				list.add(pagerImage);
				detailed_viewPage_img.setAdapter(new ViewpageroAdapter(list));
				JSONObject info = data.getJSONObject("info");
				JSONArray ja = info.getJSONArray("attribute");
				// An empty attribute array leaves lists as it was, which may be null when the
				// popup adapter is created.
				if (ja.length() > 0) {
					lists = new ArrayList<Attribute>();
					for (int i = 0; i < ja.length(); i++) {
						Attribute attr = gson.fromJson(ja.getJSONObject(i).toString(), Attribute.class);
						lists.add(attr);
						for (int j = 0; j < attr.getInfos().size(); j++) {
							attr.getInfos().get(j).getAttr_id();
						}
					}
				}
				// Runs only if every step above succeeds; a JSON error jumps to the catch blocks
				// first.
				Utils.closeProgressDialog();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void empty() {
			
		}
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		select.setOnClickListener(this);
		addShopCart.setOnClickListener(this);
		purchar.setOnClickListener(this);
		category.setOnClickListener(this);
		go_shopCart.setOnClickListener(this);
		tv_go_goodlist.setOnClickListener(this);
	}

	/**
	 * 顶部广告轮播效果实现
	 */
	@SuppressLint("HandlerLeak")
	public void scollView() {
		// Made on the thread that calls scollView, so when called from the UI thread the pager is
		// only changed on that thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 当有消息发送出来的时候就执行Handler的这个方法
				detailed_viewPage_img.setCurrentItem(currentPage);// 更新界面
				detailed_viewPage_img.setCurrentItem(msg.what);
				super.handleMessage(msg);
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Every 3000 ms the index moves forward and wraps to 0 after the last page, for
				// example with 3 images it goes 1, 2, 0, 1; list must already be set by the first
				// tick.
				while (true) {
					try {
						Thread.sleep(3000);
						currentPage++;
						// With an empty list the index is never reset and keeps growing.
						if (list.size() != 0 && currentPage > list.size() - 1) {
							currentPage = 0;
						}
						// 发送一个请求，那么handler就会执行里面的方法。
						handler.sendEmptyMessage(currentPage);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	// 弹出popwindow具体事件处理
	private void showWindow(View parent) {
		// The window and its adapter are made once, so the adapter keeps whatever lists held at
		// the first opening.
		if (popupwindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.item_popwindow_store, null);
			popwindow_listview = (ListView) view.findViewById(R.id.store_popwindow_listview);
			popwindowadapter = new PopWindowApater(this, lists);
			popwindow_listview.setAdapter(popwindowadapter);
			// Width 335 and height 240 are in pixels, not dp, so the size on screen changes with
			// screen density.
			popupwindow = new PopupWindow(view, 335, 240);
		}
		popupwindow.setFocusable(true);
		popupwindow.setOutsideTouchable(true);
		// A background drawable lets the window close when the user touches outside it, together
		// with setOutsideTouchable.
		popupwindow.setBackgroundDrawable(new BitmapDrawable());

		// Opens under the tapped view, moved 300 pixels to the left.
		popupwindow.showAsDropDown(parent, -300, 0);
		// The listener is set again on each opening and does nothing when an item is chosen.
		popwindow_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

	}

}
