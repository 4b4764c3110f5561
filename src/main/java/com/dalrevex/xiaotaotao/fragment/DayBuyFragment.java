/*
 * Shows a daily-shopping screen with two pager pages: a list of nearby shops and a grid of goods
 * to browse. Finding the widgets also starts two location-based requests, using city, district,
 * lng and lat from IApplication, and their callbacks fill the shop list, the goods grid and a
 * shop-category grid. The radio group and the pager keep each other in step. The shared type field
 * (0 for shops, 1 for goods) chooses both the search request and how its reply is parsed. Picking
 * a category reloads the shop list filtered by that category's cid, and tapping an item opens the
 * shop or goods detail screen.
 */
package com.dalrevex.xiaotaotao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.Shopsfenlei;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.activities.GoodDetailActivity;
import com.dalrevex.xiaotaotao.activities.WalkShopsGoodsActivity;
import com.dalrevex.xiaotaotao.adapter.DayBuyRecommendAdapter;
import com.dalrevex.xiaotaotao.adapter.DayBuyRightdAdapter;
import com.dalrevex.xiaotaotao.adapter.ShopSortDayAdapter;
import com.dalrevex.xiaotaotao.base.BaseFragment;
import com.dalrevex.xiaotaotao.base.CommonPagerAdapter;
import com.dalrevex.xiaotaotao.bean.GoodsInfoEntity;
import com.dalrevex.xiaotaotao.bean.ShopInfoEntity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.DayBuyNearShopService;
import com.dalrevex.xiaotaotao.tools.GosnUtil;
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

public class DayBuyFragment extends BaseFragment implements View.OnClickListener {
	private ViewPager viewpager;
	private RadioGroup rGroup;
	private RelativeLayout rl_day_buy;
	private TextView tv_category;
	private View viewNearBy;
	private View viewBrowsing;
	private ListView listView;
	private GridView gd_shop_sort;//商店分类
	private GridView gridView2;
    private EditText ed_search_menu;
    private LoaddingTimeoutUtil loaddingTimeoutUtil;
	private LinearLayout linear_search;

	/**
	 * True while the category grid is shown; both the category label click and a category pick
	 * flip it, so the two toggles share one state.
	 */
	private boolean isShow;
	/**
	 * Current tab: 0 is the nearby-shops page and 1 is the browsing page; set by the radio group
	 * and read by the search click and SearchByTypeCallBack.
	 */
	private int type = 0;
	View view;
	/**
	 * Each reply builds a new adapter and assigns it here, instead of refilling the existing one.
	 */
	DayBuyRecommendAdapter adapter;
	DayBuyRightdAdapter adapter2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_daybuy, null);
		loaddingTimeoutUtil=new LoaddingTimeoutUtil(getActivity());
		return createView(view);
	}

	@Override
	protected void findWidgets() {
		viewpager = findView(R.id.vp_day_buy);
		rGroup = findView(R.id.rg_day_buy);
		ed_search_menu= findView(R.id.ed_search_menu);
		rl_day_buy = findView(R.id.rl_day_buy);
		tv_category = findView(R.id.tv_category);
		linear_search = findView(R.id.linear_search);

		// 附近
		viewNearBy = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_nearly_day, null);
		// The list lives in the inflated nearby page, not in the fragment root, so it is looked up
		// on viewNearBy.
		listView = (ListView) viewNearBy.findViewById(R.id.lv_near_list);
		//附近的商店
		initNearByAdapter();
		// Both loads start before viewBrowsing, gridView2 and gd_shop_sort are assigned below;
		// their callbacks write into those fields, so a reply has to arrive after findWidgets
		// returns.
		initBrowsingAdapter();
		// 浏览
		viewBrowsing = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_right, null);
		gridView2 = (GridView) viewBrowsing.findViewById(R.id.gd_shopgridView);
        // Unlike the list and grid on the pager pages, the category grid belongs to the fragment's
        // own layout.
        gd_shop_sort=findView(R.id.gd_shop_sort);
   }

    @Override
       public void onResume() {
           super.onResume();
           // Every resume sends the pager back to the nearby page.
           viewpager.setCurrentItem(0);
       }

	/*
	* 初始化ListView数据
	* */
	private void initNearByAdapter() {
		ShopDataCallback dataPaseCallBack=new ShopDataCallback();
		DayBuyNearShopService service=new DayBuyNearShopService(dataPaseCallBack);
		String walkShopsList= UrlUtil.WALKSHOPSLIST;
		AQuery aQuery=new AQuery(getActivity());
		HashMap<String,Object> requestMap=new HashMap<>();
		requestMap.put("city", IApplication.City);
		requestMap.put("district",IApplication.District);
		requestMap.put("lng", IApplication.lng);
		requestMap.put("lat", IApplication.lat);
		// The reply goes to ShopDataCallback, which fills listView from "info" and the category
		// grid from "cids".
		service.getShopList(walkShopsList,aQuery,requestMap);

	}
	private void initBrowsingAdapter(){
		GoodsListCallBack goodsListCallBack=new GoodsListCallBack();
		DayBuyNearShopService service=new DayBuyNearShopService(goodsListCallBack);
		String get_walkShopsGoodsList = UrlUtil.WALKGoodsSLIST;
		AQuery aQuery=new AQuery(getActivity());
		HashMap<String, Object> requestMaps = new HashMap<>();
		requestMaps.put("city", IApplication.City);
		requestMaps.put("district",IApplication.District);
		requestMaps.put("lng", IApplication.lng);
		requestMaps.put("lat", IApplication.lat);
		// Same location keys as the shop request but a different URL; GoodsListCallBack turns the
		// reply into the goods grid.
		service.getShopList(get_walkShopsGoodsList,aQuery,requestMaps);
	}

	@Override
	protected void initComponent() {
		initChargeViewPager();
	}

	private void initChargeViewPager() {
		List<View> views = new ArrayList<View>();
		// The order of this list fixes the page indexes (0 nearby, 1 browsing), which must match
		// the order of rGroup's children used in onPageSelected.
		views.add(viewNearBy);
		views.add(viewBrowsing);
		CommonPagerAdapter commonPagerAdapter = new CommonPagerAdapter(views);
		viewpager.setAdapter(commonPagerAdapter);
		viewpager.setCurrentItem(0);
	}

	@Override
	protected void initListener() {
        tv_category.setOnClickListener(this);
		linear_search.setOnClickListener(this);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				viewpager.setCurrentItem(pos);
				// Clicking the radio child at the swiped index keeps the tab bar in step; when
				// that changes the checked button, the listener below runs, and for page 0 it
				// requests nearby shops again.
				rGroup.getChildAt(pos).performClick();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.nearby_day_buy:
					viewpager.setCurrentItem(0);
					// Choosing the nearby tab reloads shops every time, while the browsing tab
					// only switches the page.
					initNearByAdapter();
					type = 0;
					break;
				case R.id.nearby_day_browsing:
					viewpager.setCurrentItem(1);
					type = 1;
					break;
				default:
					break;
				}
			}
		});

		// 进入乐逛，商家详情页面
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View item, int pos, long id) {
				Intent intent=new Intent(getActivity(), WalkShopsGoodsActivity.class);
				// The tapped row is cast to ShopInfoEntity, which matches the lists the callbacks
				// hand to DayBuyRecommendAdapter.
				ShopInfoEntity shop=(ShopInfoEntity)listView.getItemAtPosition(pos);
				intent.putExtra("shop_notice",shop.getShop_notice());
				// Shop id, takeout and shipping condition go to shared preferences, while only the
				// notice and the name travel as intent extras.
				Utils.savePreferenceString("shop_id", shop.getShop_id(), getActivity());// 商家id
				Utils.savePreferenceString("takeout", shop.getTakeout(), getActivity());// 外送
				Utils.savePreferenceString("shipping_cond", shop.getShipping_condition(), getActivity());// 起送费
				intent.putExtra("shop_name", shop.getShop_name());
				startActivity(intent);
			}
		});

		//根据商店分类，查询商店
		gd_shop_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				// Same show/hide flip as the category label, driven by the shared isShow flag.
				if(!isShow){
					gd_shop_sort.setVisibility(View.VISIBLE);
					isShow = true;
				}else{
					gd_shop_sort.setVisibility(View.GONE);
					isShow = false;
				}
				// The loading dialog opened here is closed by stop() in SearchShopCallback, on
				// success or on network error.
				loaddingTimeoutUtil.dialogShow();
				Shopsfenlei fenlei=(Shopsfenlei) adapterView.getItemAtPosition(pos);
		         SearchShopCallback searchShopCallback=new SearchShopCallback();
				 DayBuyNearShopService dataBuyShopService=new DayBuyNearShopService(searchShopCallback);
			     String getshops=UrlUtil.WALKSHOPSLISTBYCID;
				 AQuery aQuery=new AQuery(getActivity());
				 HashMap<String,Object> requestMap=new HashMap<>();
				requestMap.put("city", IApplication.City);
				requestMap.put("district",IApplication.District);
				requestMap.put("lng",IApplication.lng);
				requestMap.put("lat",IApplication.lat);
				// The request is the usual location set plus the picked category's cid.
				requestMap.put("cid",fenlei.getCid());
				dataBuyShopService.getShopList(getshops,aQuery,requestMap);

			}
		});

		/*
		* 进入商品详情
		* */
		gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				Intent intent=new Intent(getActivity(), GoodDetailActivity.class);
				GoodsInfoEntity goodsInfoEntity=(GoodsInfoEntity) adapterView.getItemAtPosition(pos);
				// The goods id comes first, followed by the fixed values "0" and "2"; they are
				// passed as a string array under the key "takeout".
				String[] message={goodsInfoEntity.getGoods_id(),"0","2"};
				Bundle bundle=new Bundle();
				bundle.putStringArray("takeout",message);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
	}

	@Override
	public void onClick(View clickView) {
		switch (clickView.getId()) {
		case R.id.tv_category:
			if(!isShow){
				gd_shop_sort.setVisibility(View.VISIBLE);
				isShow = true;
			}else{
				gd_shop_sort.setVisibility(View.GONE);

				isShow = false;
			}
			break;
		case R.id.linear_search:
			SearchByTypeCallBack callBack=new SearchByTypeCallBack();
			 DayBuyNearShopService service=new DayBuyNearShopService(callBack);
			 HashMap<String,Object> requestMap=new HashMap<>();
			 AQuery aQuery=new AQuery(getActivity());
			 String url=UrlUtil.WALKSHOPSearch;
			// Tab 0 searches shops with type "1" and tab 1 searches goods with type "2"; the
			// keyword is sent exactly as typed, an empty one included.
			switch (type) {
				case 0:
					loaddingTimeoutUtil.dialogShow();
					requestMap.put("city",IApplication.City );
					requestMap.put("district",IApplication.District);
					requestMap.put("lng", IApplication.lng);
					requestMap.put("lat",IApplication.lat);
				    requestMap.put("type","1" );
				    requestMap.put("keyword",ed_search_menu.getText().toString());
					service.getShopList(url,aQuery,requestMap);
					break;
				case 1:
					loaddingTimeoutUtil.dialogShow();
					requestMap.put("city", IApplication.City);
					requestMap.put("district",IApplication.District);
					requestMap.put("lng", IApplication.lng);
					requestMap.put("lat", IApplication.lat );
					requestMap.put("type","2" );
					requestMap.put("keyword",ed_search_menu.getText().toString());
					service.getShopList(url,aQuery,requestMap);
					break;
			}
			break;
		}
	}
	//搜索结果
	class SearchByTypeCallBack implements DataPaseCallBack<JSONObject>{
		@Override
		public void callback(List<JSONObject> Objects) {
		}
		@Override
		public void callback(JSONObject json) {
			loaddingTimeoutUtil.stop();
            // The branch follows type as it stands when the reply arrives, not when the search was
            // sent.
            switch (type){
				case 0:
					List<ShopInfoEntity> ShopInfoEntityLists=new ArrayList<>();
					try {
						GosnUtil<ShopInfoEntity> gosnUtil=new GosnUtil<>();
						gosnUtil.gsonFromList(json,ShopInfoEntityLists,ShopInfoEntity.class,"info");
						adapter = new DayBuyRecommendAdapter(getActivity(), ShopInfoEntityLists);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				case 1:
					try {
						// Each element of "info" is a string holding a JSON array of goods, and
						// all of them are flattened into one list.
						JSONArray info=json.getJSONArray("info");
						List<GoodsInfoEntity> data=new ArrayList<>();
						Gson gson=new Gson();
						for (int i=0;i<info.length();i++){
							String goodsJson=info.getString(i);
							// Empty strings are skipped; any parse failure lands in the catch
							// below and leaves the grid as it was.
							if (goodsJson.length()>0){
								JSONArray goodsArray=new JSONArray(goodsJson);
								for(int j=0;j<goodsArray.length();j++){
									GoodsInfoEntity goodsinfoEntity = gson.fromJson(goodsArray.getString(j), GoodsInfoEntity.class);
									data.add(goodsinfoEntity);
								}
							}
						}
						adapter2 = new DayBuyRightdAdapter(getActivity(), data);
						gridView2.setAdapter(adapter2);
						adapter2.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
			// A network error only closes the dialog and shows a "nothing found" toast, so the
			// current results stay.
			T.showShort(getActivity(), "没有搜索到相关信息...");
		}
		@Override
		public void empty() {
		}
	};

	/*
	*
	* 查询商家
	* */
	class SearchShopCallback implements DataPaseCallBack<JSONObject>{
		@Override
		public void callback(List<JSONObject> Objects) {
		}
		@Override
		public void callback(JSONObject json) {
			loaddingTimeoutUtil.stop();
			List<ShopInfoEntity> ShopInfoEntityLists=new ArrayList<>();
			List<Shopsfenlei> list=new ArrayList<>();
			try {
				GosnUtil<ShopInfoEntity> gosnUtil=new GosnUtil<>();
				// Shops are read from "info" before categories from "cids", so a failure on "info"
				// also leaves the category grid unchanged.
				gosnUtil.gsonFromList(json,ShopInfoEntityLists,ShopInfoEntity.class,"info");
				adapter = new DayBuyRecommendAdapter(getActivity(), ShopInfoEntityLists);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				GosnUtil<Shopsfenlei> gosnUtil1=new GosnUtil<>();
				gosnUtil1.gsonFromList(json,list,Shopsfenlei.class,"cids");
				gd_shop_sort.setAdapter(new ShopSortDayAdapter(getActivity(),list));
			} catch (JSONException e) {
				e.printStackTrace();
			}


		}
		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
			T.showShort(getActivity(), getResources().getString(R.string.string_tishi8));
			// Unlike the other callbacks, a failed category search empties the shop list.
			listView.setAdapter(null);
		}
		@Override
		public void empty() {
		}
	};
	//附近的商家
	class ShopDataCallback implements  DataPaseCallBack<JSONObject>{

		@Override
		public void callback(List<JSONObject> Objects) {

		}

		@Override
		public void callback(JSONObject json) {

			loaddingTimeoutUtil.stop();
			List<ShopInfoEntity> ShopInfoEntityLists=new ArrayList<>();
			List<Shopsfenlei> list=new ArrayList<>();
			try {
				GosnUtil<ShopInfoEntity> gosnUtil=new GosnUtil<>();
				// The parsing matches SearchShopCallback: shops from "info" fill listView, then
				// categories from "cids" replace the category grid's adapter.
				gosnUtil.gsonFromList(json,ShopInfoEntityLists,ShopInfoEntity.class,"info");
				adapter = new DayBuyRecommendAdapter(getActivity(), ShopInfoEntityLists);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				GosnUtil<Shopsfenlei> gosnUtil1=new GosnUtil<>();
				gosnUtil1.gsonFromList(json,list,Shopsfenlei.class,"cids");
				gd_shop_sort.setAdapter(new ShopSortDayAdapter(getActivity(),list));
			} catch (JSONException e) {
				e.printStackTrace();
			}
 		}

		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
			T.showShort(getActivity(), "相关商家入驻中...");
		}

		@Override
		public void empty() {

		}
	}
	class GoodsListCallBack implements DataPaseCallBack<JSONObject>{

		@Override
		public void callback(List<JSONObject> Objects) {
		}

		@Override
		public void callback(JSONObject json) {
			loaddingTimeoutUtil.stop();
			try {
			  // Example: info = ["[g1,g2]", "", "[g3]"] gives a list of three goods; the empty
			  // middle entry is skipped.
			  JSONArray info=json.getJSONArray("info");
				List<GoodsInfoEntity> data=new ArrayList<>();
				Gson gson=new Gson();
				for (int i=0;i<info.length();i++){
					String goodsJson=info.getString(i);
					if (goodsJson.length()>0){
						JSONArray goodsArray=new JSONArray(goodsJson);
						for(int j=0;j<goodsArray.length();j++){
							GoodsInfoEntity goodsInfoEntity = gson.fromJson(goodsArray.getString(j), GoodsInfoEntity.class);
							data.add(goodsInfoEntity);
						}
					}
				}
				adapter2 = new DayBuyRightdAdapter(getActivity(), data);
				gridView2.setAdapter(adapter2);
				adapter2.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void netError() {
			// It only stops the dialog, with no message, so the grid keeps whatever it showed
			// before.
			loaddingTimeoutUtil.stop();
		}

		@Override
		public void empty() {

		}
	}
}
