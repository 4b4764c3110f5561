/*
 * Lists takeaway shops near the location held in IApplication and lets the user narrow them by
 * category. initView shows a loading dialog and asks DayBuyNearShopService for all shops.
 * DataCallBack fills the ListView and stores the category list from the same reply. Tapping "分类"
 * opens a popup of those categories, and picking one sends a by-category request whose
 * SortAllCallBack replaces the adapter. Tapping a shop saves its delivery fields to preferences
 * and opens GoodListActivity; the back control clears some of those keys first.
 */
package com.dalrevex.xiaotaotao.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.ShopsList;
import com.dalrevex.xiaotaotao.Mode.Shopsfenlei;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.PopupWinAdapter;
import com.dalrevex.xiaotaotao.adapter.TakeoutAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.LoginEntity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.DayBuyNearShopService;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeAwayActivity extends BaseActivity {

	private TextView tv_take_reback;
	private TextView tv_category;
	private ImageView search_take_away;
	private ListView listView;
	private TextView title;
	private TakeoutAdapter takeoutAdapter;
	private List<ShopsList> shopsLists;
	/**
	 * Categories from the "cids" array of the all-shops reply; the category popup opens only when
	 * this is non-null and non-empty.
	 */
	private List<Shopsfenlei> list;
	String schoolname;
	LoginEntity loginEntity;
	private PopupWindow popupWindow;
	private LoaddingTimeoutUtil loaddingTimeoutUtil;
	private LinearLayout linearLayout;
	Handler myHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0x1: 
				break;
			}
			super.handleMessage(msg);
		}
		
	};

	@Override
	public void initView() {
		
		setContentView(R.layout.activity_take_away);
		// 网络超时
		loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
		// The dialog is shown before the request, and DataCallBack stops it on success, on network
		// error and on an empty reply.
		loaddingTimeoutUtil.dialogShow();
		initDataAllShop();
		findViewById();
	}

	/**
	 * Reads the stored "loginresult" JSON and, only when its status is "1", parses "info" into
	 * loginEntity and takes the school name. Any parse failure is printed and ignored, so the shop
	 * request is still sent with the location fields.
	 */
	private void initDataAllShop() {
		DayBuyNearShopService applyShopsListService = new DayBuyNearShopService(
				new DataCallBack());
		IApplication app = ((IApplication) getApplication());
		Map<String, Object> params = new HashMap<String, Object>();
		String str = Utils.getPreferenceString("loginresult", context);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(str);
			String status = jsonObject.getString("status");
			if (status.equals("1")) {
				String datail = jsonObject.getString("info");
				Gson sGson = new Gson();
				loginEntity = sGson.fromJson(datail, LoginEntity.class);
				schoolname = loginEntity.getSchool_name();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		// City, District, lng and lat are read through the instance here and through the class in
		// initDataSortShop, so both requests use the same static fields.
		params.put("city", app.City);
		params.put("district", app.District);
		params.put("lng", app.lng);
		params.put("lat", app.lat);
		applyShopsListService.getShopList(UrlUtil.TAKEOUTSHOPS, aQuery,
				params);

	}

	/**
	 * Sends an empty school_name, the same location fields and the chosen category id, and shows
	 * the loading dialog again until SortAllCallBack stops it.
	 */
	private void initDataSortShop(String cid) {
		loaddingTimeoutUtil.dialogShow();
		DayBuyNearShopService takeOutShopsByCidService = new DayBuyNearShopService(
				new SortAllCallBack());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("school_name", "");
		params.put("city", IApplication.City);
		params.put("district", IApplication.District);
		params.put("lng", IApplication.lng);
		params.put("lat", IApplication.lat);
		params.put("cid", cid);
		takeOutShopsByCidService.getShopList(
				UrlUtil.TAKEOUTSHOPSBYCID, aQuery, params);

	}

	private void findViewById() {
		listView = (ListView) findViewById(R.id.listView);
		search_take_away = (ImageView) findViewById(R.id.search_take_away);
		tv_take_reback = (TextView) findViewById(R.id.tv_take_reback);
		tv_category = (TextView) findViewById(R.id.tv_category);
		title = (TextView) findViewById(R.id.title);
		linearLayout = (LinearLayout) findViewById(R.id.linear_menu);
		tv_category.setText("分类");
		title.setText("外卖");
		search_take_away.setVisibility(View.GONE);


	}

	@Override
	public void setListener() {
		tv_take_reback.setOnClickListener(this);
		tv_category.setOnClickListener(this);
		// Saves takeout, shipping_condition, shop_notice and shop_name as preferences for later
		// screens, and passes shop_id and shop_name in the bundle.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positon,
					long id) {
				ShopsList shopsList = (ShopsList) parent
						.getItemAtPosition(positon);
				savePreferenceString("takeout", shopsList.getTakeout());
				savePreferenceString("shipping_condition",
						shopsList.getShipping_condition());
				savePreferenceString("shop_notice", shopsList.getShop_notice());
				savePreferenceString("shop_name", shopsList.getShop_name());
				Bundle bundle = new Bundle();
				bundle.putString("shop_id", shopsList.getShop_id());
				bundle.putString("shop_name", shopsList.getShop_name());
				gotoActivity(GoodListActivity.class, false, bundle);
			}
		});

	}

	/**
	 * Handles the reply to the all-shops request; only the single-object callback does any work.
	 */
	class DataCallBack implements DataPaseCallBack<JSONObject> {

		@Override
		public void callback(List<JSONObject> atts) {

		}

		@Override
		public void callback(JSONObject atts) {
			loaddingTimeoutUtil.stop();
			try {
				// "info" and "cids" are parsed in separate try blocks, so a missing or malformed
				// shop array still lets the categories load, and the reverse.
				shopsLists = new ArrayList<ShopsList>();
				JSONArray jsonArray = atts.getJSONArray("info");
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						// Only an element that is the string "" is skipped; every other element is
						// converted to its string form and parsed by Gson as a ShopsList.
						if (!jsonArray.get(i).equals("")) {
							ShopsList shops = new Gson().fromJson(
									jsonArray.getString(i), ShopsList.class);
							shopsLists.add(shops);
						}
					}
				}
				// The adapter is set even when the array is empty, which leaves the list blank.
				takeoutAdapter = new TakeoutAdapter(TakeAwayActivity.this,
						shopsLists);
				listView.setAdapter(takeoutAdapter);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			try {
				// A fresh list is assigned before parsing, so if "cids" is missing the list stays
				// empty and the category tap does nothing.
				list = new ArrayList<Shopsfenlei>();
				JSONArray jsonArray = atts.getJSONArray("cids");
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						Shopsfenlei sflist = new Gson().fromJson(
								jsonArray.getString(i), Shopsfenlei.class);
						list.add(sflist);
					}
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
			Toast.makeText(TakeAwayActivity.this, R.string.string_wushuju,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void empty() {
			loaddingTimeoutUtil.stop();
			Toast.makeText(TakeAwayActivity.this, R.string.string_wushuju,
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Handles the reply to the by-category request and replaces the shown adapter.
	 */
	class SortAllCallBack implements DataPaseCallBack<JSONObject> {

		@Override
		public void callback(List<JSONObject> atts) {

		}

		@Override
		public void callback(JSONObject atts) {
			loaddingTimeoutUtil.stop();
			try {
				// This local list shadows the field, so the all-shops result stored in shopsLists
				// is kept.
				List<ShopsList> shopsLists = new ArrayList<ShopsList>();
				JSONArray jsonArray = atts.getJSONArray("info");
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						// Unlike the all-shops parse, this compares getString(i), so any element
						// whose string form is "" is skipped.
						if (!jsonArray.getString(i).equals("")) {
							ShopsList shops = new Gson().fromJson(
									jsonArray.getString(i), ShopsList.class);
							shopsLists.add(shops);
						}
					}
				}
				TakeoutAdapter posListAdapter = new TakeoutAdapter(
						TakeAwayActivity.this, shopsLists);
				listView.setAdapter(posListAdapter);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}

		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
			// A failed category request clears the list and shows a "merchants joining" notice,
			// where a failed all-shops request shows a toast instead.
			listView.setAdapter(null);
			T.show(TakeAwayActivity.this, "相关商家入驻中...", 2);
		}

		@Override
		public void empty() {

		}

	}

	/**
	 * Closes the popup first, then requests the shops for the tapped category's cid.
	 */
	class PopItemClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			popupWindow.dismiss();
			Shopsfenlei sFenlei = (Shopsfenlei) parent
					.getItemAtPosition(position);
			initDataSortShop(sFenlei.getCid());
		}

	}

	/**
	 * Builds a new popup each time it is called, listing the current categories. The width is
	 * 120dp converted to pixels, for example 240 px at a density of 2.0.
	 */
	private PopupWindow initPop() {
		View view = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
		int width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 120, getResources()
						.getDisplayMetrics());

		popupWindow = new PopupWindow(view, width,
				LayoutParams.WRAP_CONTENT, true);

		// A background drawable together with setOutsideTouchable lets a touch outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());

		ListView listView = (ListView) view.findViewById(R.id.menu_listview);
		listView.setFocusableInTouchMode(true);
		listView.setFocusable(true);
		listView.setAdapter(new PopupWinAdapter(this, list));
		listView.setOnItemClickListener(new PopItemClick());
		popupWindow.setOutsideTouchable(true);
		return popupWindow;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_category:
			if (list != null && list.size() > 0) {
				// The popup drops below the category view, offset 5 px right and 13 px down.
				initPop().showAsDropDown(v, 5, 13);
			}
			break;
		case R.id.tv_take_reback:
			// Clears shop_id, takeout and shipping_condition before closing.
			Utils.savePreferenceString("shop_id", "", this);
			Utils.savePreferenceString("takeout", "", this);
			Utils.savePreferenceString("shipping_condition", "", this);
			this.finish();
			break;
		case R.id.search_take_away:
			gotoActivity(SearchActivity.class, false);
			break;
		}

	}
}
