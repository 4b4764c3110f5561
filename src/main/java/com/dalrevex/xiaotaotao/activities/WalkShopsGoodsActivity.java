/*
 * Shows one shop's categories and goods. initView picks the shop id (saved preference first,
 * intent extra otherwise), shows a loading dialog and asks the server for the shop's default data.
 * DataCallback turns the "cid", "info" and "cinfo" parts of that reply into the category list, the
 * goods grid and the shop's title and notice. Tapping a category repaints the rows and asks for
 * that category's goods, which DataCallBackById puts in a new grid adapter. Leaving by the back
 * button or back key clears the "shop_id", "takeout" and "shipping_con" preferences.
 */
package com.dalrevex.xiaotaotao.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.DayBuyRightdAdapter;
import com.dalrevex.xiaotaotao.adapter.WalkShopsCatAdatpter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.CategoryEntity;
import com.dalrevex.xiaotaotao.bean.Cinfo;
import com.dalrevex.xiaotaotao.bean.GoodsInfoEntity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.DayBuyNearShopService;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalkShopsGoodsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Shown in initView and again on each category tap; every callback path that handles a reply
	 * or a network error calls stop on it.
	 */
	private LoaddingTimeoutUtil loaddingTimeoutUtil;
	private ListView lv_cat;
	private GridView gv_goodslist;
	/**
	 * Category adapter, assigned only once the default data reply has been parsed.
	 */
	private WalkShopsCatAdatpter adapter;
	private DayBuyRightdAdapter adapter2;
	private TextView back;
	private TextView title;
	private TextView tv_gundong;
	private String shop_name;
	private String shop_notice;
	/**
	 * Resolved once in initView and sent with the default request, every category request and the
	 * store button.
	 */
	private String shop_id;
	/**
	 * These four are filled from the "cinfo" object; FillDatas reads only the name and notice.
	 */
	String shipping_Wcondition;
	String shop_Wname;
	String Shop_Wnotice;
	String Wtakeout;
	private TextView go_store;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_reback_goodlist:
			// With "shop_id" cleared, the next opening of this screen takes the id from its intent
			// extras instead.
			Utils.savePreferenceString("shop_id", "", this);
			Utils.savePreferenceString("takeout", "", this);
			Utils.savePreferenceString("shipping_con", "", this);
			WalkShopsGoodsActivity.this.finish();
			super.onBackPressed();
			WalkShopsGoodsActivity.this.finish();
			break;
		case R.id.tv_go_store:
			Bundle bundle = new Bundle();
			// The shop id goes first; the other two entries are fixed values passed on as they
			// are.
			String[] data = { shop_id, "1", "2" };
			bundle.putStringArray("takeout", data);
			gotoActivity(StoreShowActivity.class, false, bundle);
			break;
		default:
			break;
		}
	}

	/**
	 * Back clears the same three preferences as the back button and finishes the screen before
	 * passing the key on.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Utils.savePreferenceString("shop_id", "", this);
			Utils.savePreferenceString("takeout", "", this);
			Utils.savePreferenceString("shipping_con", "", this);
			WalkShopsGoodsActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_walkshopsgoods);
		loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
		loaddingTimeoutUtil.dialogShow();
		// A non-empty saved "shop_id" wins over the intent; the extras Bundle is read only when
		// the preference is empty.
		String shop_id_hc = Utils.getPreferenceString("shop_id", this);
		if (TextUtils.isEmpty(shop_id_hc)) {
			shop_id = this.getIntent().getExtras().getString("shop_id");
		} else {
			shop_id = shop_id_hc;
		}
		// Name and notice from the intent are shown at once; FillDatas overwrites them once the
		// server reply arrives.
		shop_name = getIntent().getStringExtra("shop_name");
		shop_notice = getIntent().getStringExtra("shop_notice");
		lv_cat = (ListView) findViewById(R.id.lv_Menu_cat);
		title = (TextView) findViewById(R.id.title);
		tv_gundong = (TextView) findViewById(R.id.tv_gundong);
		gv_goodslist = (GridView) findViewById(R.id.gd_goodslist);
		back = (TextView) findViewById(R.id.tv_reback_goodlist);
		go_store = (TextView) findViewById(R.id.tv_go_store);
		if (!TextUtils.isEmpty(shop_name)) {
			title.setText(shop_name);
		}
		if (!TextUtils.isEmpty(shop_notice)) {
			tv_gundong.setText(shop_notice);
		} else {
			tv_gundong.setText(getResources().getString(R.string.string_tishi6));
		}
		setData();
	}

	@SuppressLint("NewApi")
	@Override
	public void setListener() {
		go_store.setOnClickListener(this);
		// 返回点击
		back.setOnClickListener(this);
		gv_goodslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(WalkShopsGoodsActivity.this,
						GoodDetailActivity.class);
				GoodsInfoEntity item = (GoodsInfoEntity) parent
						.getItemAtPosition(position);
				// Goods id first, then the fixed values "0" and "2", under the same "takeout" key
				// the store button uses.
				String[] data = { item.getGoods_id(), "0", "2" };
				Bundle bundle = new Bundle();
				bundle.putStringArray("takeout", data);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		lv_cat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Repaints every row on screen: the tapped position turns white and all the others
				// get the juxingxian drawable.
				for (int i = 0; i < parent.getChildCount(); i++) {
					// getChildAt counts only visible rows, so the adapter position is matched by
					// adding the first visible position: with row 5 at the top, a tap on position
					// 7 whitens child 2.
					if (position == parent.getFirstVisiblePosition() + i) {
						parent.getChildAt(i).setBackgroundColor(
								getResources().getColor(R.color.white));
					} else {
						parent.getChildAt(i).setBackground(
								getResources().getDrawable(
										R.drawable.juxingxian));
					}
				}
				loaddingTimeoutUtil.dialogShow();
				DataCallBackById callBack = new DataCallBackById();
				DayBuyNearShopService service = new DayBuyNearShopService(
						callBack);
				HashMap<String, Object> params = new HashMap<String, Object>();
				CategoryEntity entity = (CategoryEntity) parent
						.getItemAtPosition(position);
				// Always page 1 with 10 items; this screen never asks for later pages of a
				// category.
				params.put("cat_id", entity.getCat_id());
				params.put("shop_id", shop_id);
				params.put("page", 1);
				params.put("size", 10);
				service.getShopList(UrlUtil.SHOPGOODSLISTBYCATID,
						aQuery, params);
			}
		});
	}

	public void setData() {
		DataCallback callBack = new DataCallback();
		DayBuyNearShopService service = new DayBuyNearShopService(callBack);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The default request carries only the shop id; categories, goods and shop info all come
		// back in one reply.
		params.put("shop_id", shop_id);
		service.getShopList(UrlUtil.WALKSHOPSGOODSBYDEFAULT, aQuery,
				params);
	}

	/**
	 * 根据分类来展示店铺商品列表的回调
	 */
	class DataCallBackById implements DataPaseCallBack<JSONObject> {

		@Override
		public void callback(List<JSONObject> list) {

		}

		@Override
		public void callback(JSONObject jsonObj) {
			loaddingTimeoutUtil.stop();
			Gson gson = new Gson();
			try {
				// A TypeToken lets Gson build a typed List<GoodsInfoEntity> directly from the
				// "info" string.
				Type type = new TypeToken<List<GoodsInfoEntity>>() {
				}.getType();
				List<GoodsInfoEntity> list2 = gson.fromJson(
						jsonObj.getString("info"), type);
				// A fresh adapter replaces whatever the grid showed, including the default goods
				// set by DataCallback.
				DayBuyRightdAdapter adapters = new DayBuyRightdAdapter(context,
						list2);
				gv_goodslist.setAdapter(adapters);
				adapters.notifyDataSetChanged();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
			adapter.notifyDataSetChanged();
			gv_goodslist.setAdapter(null);
			T.showShort(
					WalkShopsGoodsActivity.this,
					WalkShopsGoodsActivity.this.getResources().getString(
							R.string.string_tishi8));
		}

		@Override
		public void empty() {
			
		}
	}

	/**
	 * 商店商品分类和商店信息的回调
	 */
	class DataCallback implements DataPaseCallBack<JSONObject> {

		@Override
		public void callback(List<JSONObject> list) {
		}

		@Override
		public void callback(JSONObject jsonObj) {
			loaddingTimeoutUtil.stop();
			Gson gson = new Gson();
			try {
				List<CategoryEntity> categorys = new ArrayList<CategoryEntity>();
				// A missing "cid" or "info" throws JSONException before any adapter is set, so
				// neither list is shown.
				JSONArray arr = jsonObj.getJSONArray("cid");
				for (int i = 0; i < arr.length(); i++) {
					// Empty array entries are skipped rather than handed to Gson.
					if (arr.getString(i).length() > 0) {
						CategoryEntity subcat = gson.fromJson(arr.getString(i),
								CategoryEntity.class);
						categorys.add(subcat);
					}
				}
				JSONArray arr2 = jsonObj.getJSONArray("info");

				List<GoodsInfoEntity> list = new ArrayList<GoodsInfoEntity>();
				for (int i = 0; i < arr2.length(); i++) {
					if (arr2.getString(i).length() > 0) {
						GoodsInfoEntity goods = gson.fromJson(
								arr2.getString(i), GoodsInfoEntity.class);
						list.add(goods);
					}
				}
				adapter = new WalkShopsCatAdatpter(context, categorys);
				lv_cat.setAdapter(adapter);
				adapter2 = new DayBuyRightdAdapter(context, list);
				gv_goodslist.setAdapter(adapter2);
				adapter2.notifyDataSetChanged();
				// Parsed after both lists are on screen, so a bad "cinfo" leaves the lists shown
				// and the intent's title and notice in place.
				Gson gsons = new Gson();
				Cinfo info = gsons.fromJson(jsonObj.getString("cinfo"),
						Cinfo.class);
				shipping_Wcondition = info.getShipping_condition();
				shop_Wname = info.getShop_name();
				Shop_Wnotice = info.getShop_notice();
				Wtakeout = info.getTakeout();
				FillDatas();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		private void FillDatas() {
			// An empty server notice falls back to the same string_tishi6 text initView uses.
			if (TextUtils.isEmpty(Shop_Wnotice)) {
				tv_gundong.setText(getResources().getString(
						R.string.string_tishi6)); // 设置公告的内容
			} else {
				tv_gundong.setText(Shop_Wnotice);
			}
			if (TextUtils.isEmpty(Shop_Wnotice)) {
				title.setText(shop_Wname);
			} else {
				title.setText(shop_Wname);
			}

		}

		@Override
		public void netError() {
			// A failed default load only stops the dialog; no message is shown.
			loaddingTimeoutUtil.stop();
		}

		@Override
		public void empty() {
			
		}
	}
}
