/*
 * Lists the goods of one shop category in a grid. The category id and name, the shop id, the shop
 * name and the notice arrive as intent extras from the category screen. The header is filled from
 * them, and a single request by category id and shop id loads the goods. A loading dialog stays up
 * until the service reports data, no data or a network error, and tapping a goods item opens its
 * detail screen.
 */
package com.dalrevex.xiaotaotao.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.DimeStoreGoodAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.GoodsListsEntity;
import com.dalrevex.xiaotaotao.net.DataPaseCallBack;
import com.dalrevex.xiaotaotao.net.DimeStoreGoodListService;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.view.BadgeView;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.HashMap;
import java.util.List;

public class DimeStoreGoodListActivity extends BaseActivity {

	private GridView gridView;
	private TextView title, tv_gundong, reback, tv_go_store;
	private String cat_name, cat_id, shop_id, shop_name, shop_notice;
	List<GoodsListsEntity> goods;
	private ImageView iv_shopping_cart_food;
	private BadgeView buyNumView;
	private LoaddingTimeoutUtil loaddingTimeoutUtil;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_reback_goodlist:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_dimestore_goodlist);
		loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
		loaddingTimeoutUtil.dialogShow();
		Intent intent = this.getIntent();
		cat_name = intent.getStringExtra("cat_name");
		cat_id = intent.getStringExtra("cat_id");
		shop_id = intent.getStringExtra("shop_id");
		shop_name = intent.getStringExtra("shop_name");
		shop_notice = intent.getStringExtra("shop_notice");
		initBadeView();
		findViewById();
		LoadData();
	}

	private void LoadData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cat_id", cat_id);
		params.put("shop_id", shop_id);
		DataCallback dCallback = new DataCallback();
		DimeStoreGoodListService dimeStoreGoodListService = new DimeStoreGoodListService(
				dCallback);
		dimeStoreGoodListService
				.getDimeStoreGoodListData(
						UrlUtil.SHOPGOODSLISTBYCATID,
						aq, params);
	}

	/**
	 * A no-argument overload, separate from Activity.findViewById(int), which it calls for each
	 * view.
	 */
	private void findViewById() {
		gridView = (GridView) findViewById(R.id.gd_shoplist);
		tv_go_store = (TextView) findViewById(R.id.tv_go_store);
		title = (TextView) findViewById(R.id.title);
		iv_shopping_cart_food = (ImageView) findViewById(R.id.iv_shopping_cart_food);

		reback = (TextView) findViewById(R.id.tv_reback_goodlist);
		tv_gundong = (TextView) findViewById(R.id.tv_gundong);// 滚动条
		if (!TextUtils.isEmpty(shop_notice)) {
			tv_gundong.setText(shop_notice);
		} else {
			tv_gundong
					.setText(getResources().getString(R.string.string_tishi6));
		}
		// The go-to-store button is hidden here, and the title shows the category name rather than
		// the shop name.
		tv_go_store.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(cat_name)) {
			title.setText(cat_name);
		}
	}

	/**
	 * Styles the cart count badge with white text of size 12 on a red background.
	 */
	private void initBadeView() {
		buyNumView = new BadgeView(context, iv_shopping_cart_food);
		buyNumView.setTextColor(Color.WHITE);
		buyNumView.setBackgroundColor(Color.RED);
		buyNumView.setTextSize(12);
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		tv_go_store.setOnClickListener(this);
		gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// The goods id goes first in the takeout array, followed by "0" and "1". The
				// category screen's store button sends a shop id followed by "1" and "1" under the
				// same key.
				String[] takeout = new String[] {
						((GoodsListsEntity) parent.getItemAtPosition(position))
								.getGoods_id(), "0", "1" };
				bundle.putStringArray("takeout", takeout);
				gotoActivity(GoodDetailActivity.class, false, bundle);
			}
		});
	}

	/**
	 * Every outcome except the single-object callback, which is empty, stops the loading dialog.
	 */
	class DataCallback implements DataPaseCallBack<GoodsListsEntity> {

		@Override
		public void empty() {
			loaddingTimeoutUtil.stop();
		}

		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
		}

		@Override
		public void callback(GoodsListsEntity object) {

		}

		@Override
		public void callback(List<GoodsListsEntity> list) {
			loaddingTimeoutUtil.stop();
			// The list is kept in goods and handed to a new adapter; item clicks read the entries
			// back through getItemAtPosition.
			goods = list;
			gridView.setAdapter(new DimeStoreGoodAdapter(
					DimeStoreGoodListActivity.this, list));
		}
	}
}
