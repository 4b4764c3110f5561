/*
 * Shows a shop's category browser: a list of top-level categories beside a grid of the chosen
 * category's subcategories, with the shop title and a scrolling notice above them. initView
 * resolves the shop id, fills the header from intent extras and sends one request. The response
 * callback builds both adapters, keeps the category list for the list click handler, and then
 * overwrites the header from the server's shop info. Tapping a subcategory opens its goods list,
 * and the store button opens the shop page.
 */
package com.dalrevex.xiaotaotao.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.DimeStoreCategoryAdapter;
import com.dalrevex.xiaotaotao.adapter.GoodsMenuAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.Cinfo;
import com.dalrevex.xiaotaotao.bean.DimeStoreCategoryEnyity;
import com.dalrevex.xiaotaotao.bean.Subcategory;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.GosnUtil;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DimeStoreCategoryActivity extends BaseActivity {

	private ListView lvMenu;
	private GridView gdContent;
	private GoodsMenuAdapter listMenuAdapter, menuAdapter;
	private String shop_notice;
	String shop_name, shop_ids;
	private TextView tv_go_store, title, tv_gundong, reback;
	List<Subcategory> categorys;
	private LoaddingTimeoutUtil loaddingTimeoutUtil;
	/**
	 * Set only in the response callback; the list click handler indexes it by row position, so it
	 * must hold the same entries as the list adapter.
	 */
	private List<DimeStoreCategoryEnyity> dimestorecatefory;
	String cat_id, Wtakeout, Shop_Wnotice, shop_Wname, shipping_Wcondition;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_reback_goodlist:
			finish();
			break;
		case R.id.tv_go_store:// 去便利店
			Bundle bundle = new Bundle();
			// The shop id goes first in the takeout array, followed by two fixed "1" values.
			String[] takeout = new String[] { shop_ids, "1", "1" };
			bundle.putStringArray("takeout", takeout);
			gotoActivity(StoreShowActivity.class, false, bundle);
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_dimestore);
		loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
		// The dialog stays up until the response callback stops it.
		loaddingTimeoutUtil.dialogShow();
		Intent intent = this.getIntent();

		// A shop id stored in preferences wins over the one in the intent; the intent extra is
		// read only when the preference is empty or missing.
		String shop_id = Utils.getPreferenceString("shop_id", this);

		if (!TextUtils.isEmpty(shop_id)) {
			shop_ids = shop_id;
		} else {
			shop_ids = this.getIntent().getExtras().getString("shop_id");
		}

		shop_name = intent.getStringExtra("shop_name");
		shop_notice = intent.getStringExtra("shop_notice");
		lvMenu = (ListView) findViewById(R.id.lv_Menu_shop);
		gdContent = (GridView) findViewById(R.id.gd_storelist);
		tv_go_store = (TextView) findViewById(R.id.tv_go_store);
		title = (TextView) findViewById(R.id.title);
		tv_gundong = (TextView) findViewById(R.id.tv_gundong);// 滚动条
		// Intent text fills the header at once; FillDatas later replaces it with the server's
		// values.
		if (!TextUtils.isEmpty(shop_notice)) {
			tv_gundong.setText(shop_notice);
		} else {
			tv_gundong
					.setText(getResources().getString(R.string.string_tishi6));
		}
		reback = (TextView) findViewById(R.id.tv_reback_goodlist);
		if (!TextUtils.isEmpty(shop_name)) {
			title.setText(shop_name);
		}
		// The views must be looked up before this request, because the callback writes to the
		// list, the grid and the header views.
		LoadData();
	}

	private void LoadData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("shop_id", shop_ids);
		DataCallBack dCallBack = new DataCallBack();
		StoreGoodsDetailService mlistService = new StoreGoodsDetailService(
				dCallBack);
		mlistService
				.getStoreGoodsDetailData(
						UrlUtil.CONVENIENTSTORESTORECATEGORY,
						aq, params);
	}

	@SuppressLint("NewApi")
	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		tv_go_store.setOnClickListener(this);

		gdContent
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Each tapped subcategory supplies its own category id, shop id and name.
						// The shop name and notice passed on are the intent values, not the ones
						// later loaded from the server.
						Bundle bundle = new Bundle();
						bundle.putString("cat_id",
								((Subcategory) parent.getItemAtPosition(position))
										.getCat_id());
						bundle.putString("shop_id",
								((Subcategory) parent.getItemAtPosition(position))
										.getShop_id());
						bundle.putString("cat_name",
								((Subcategory) parent.getItemAtPosition(position))
										.getCat_name());
						bundle.putString("shop_name", shop_name);
						bundle.putString("shop_notice", shop_notice);
						gotoActivity(DimeStoreGoodListActivity.class, false,
								bundle);
					}
				});

		lvMenu.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@SuppressLint({ "NewApi", "ResourceAsColor" })
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A category without subcategories clears the grid instead of showing an empty
				// adapter.
				if (dimestorecatefory.get(position).getSubcategory() != null) {

					DimeStoreCategoryAdapter subcategoryAdapter = new DimeStoreCategoryAdapter(
							DimeStoreCategoryActivity.this,
							dimestorecatefory.get(position).getSubcategory());
					gdContent.setAdapter(subcategoryAdapter);

					// getChildAt indexes only the rows now on screen, so the tapped position is
					// matched against the first visible position plus the child index. For
					// example, with row 3 first on screen, tapping position 5 turns child 2 white
					// and gives every other visible row the juxingxian drawable.
					for (int i = 0; i < parent.getChildCount(); i++) {
						if (position == parent.getFirstVisiblePosition() + i) {
							parent.getChildAt(i).setBackgroundColor(
									getResources().getColor(R.color.white));
						} else {
							parent.getChildAt(i).setBackground(
									getResources().getDrawable(
											R.drawable.juxingxian));
						}
					}

				} else {
					gdContent.setAdapter(null);
					menuAdapter.notifyDataSetChanged();
				}
			}
		});

	}

	// 数据逻辑回调
	class DataCallBack implements DataPaseCallBack<JSONObject> {

		@Override
		public void empty() {

		}

		@Override
		public void netError() {

		}

		@Override
		public void callback(JSONObject object) {
			try {
				List<DimeStoreCategoryEnyity> cateforys = new ArrayList<DimeStoreCategoryEnyity>();
				GosnUtil<DimeStoreCategoryEnyity> gsonutil = new GosnUtil<DimeStoreCategoryEnyity>();
				// GosnUtil fills the empty list from the response's "info" field.
				gsonutil.gsonFromList(object, cateforys,
						DimeStoreCategoryEnyity.class, "info");

				loaddingTimeoutUtil.stop();

				// The menu and the grid are filled before cinfo is read. A missing cinfo, which
				// makes getString throw JSONException, still leaves the categories on screen.
				menuAdapter = new GoodsMenuAdapter(context, cateforys);
				lvMenu.setAdapter(menuAdapter);
				dimestorecatefory = cateforys;
				// The first category's subcategories are shown by default; an empty response
				// passes null, so index 0 is never read.
				gdContent
						.setAdapter(new DimeStoreCategoryAdapter(DimeStoreCategoryActivity.this,
								cateforys.isEmpty() ? null : cateforys.get(0).getSubcategory()));
				Gson gson = new Gson();
				// cinfo is read as a string and then parsed separately with Gson into a Cinfo.
				String cinfoJson = object.getString("cinfo");
				Cinfo cinfo = gson.fromJson(cinfoJson, Cinfo.class);
				shipping_Wcondition = cinfo.getShipping_condition();
				shop_Wname = cinfo.getShop_name();
				Shop_Wnotice = cinfo.getShop_notice();
				Wtakeout = cinfo.getTakeout();
				FillDatas();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void callback(List<JSONObject> list) {

		}

	}

	/**
	 * Both branches set the title to the server's shop name; only the notice falls back to a
	 * string resource when the server sends none.
	 */
	private void FillDatas() {
		if (TextUtils.isEmpty(Shop_Wnotice)) {
			tv_gundong.setText(getResources().getString(R.string.string_tishi6));
			title.setText(shop_Wname);
		} else {
			tv_gundong.setText(Shop_Wnotice);
			title.setText(shop_Wname);
		}
	}
}
