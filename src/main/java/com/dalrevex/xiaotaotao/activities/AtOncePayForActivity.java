/*
 * Checks out a single item bought at once. initGoods reads the item JSON and the shop values into
 * static fields, parses the item with Gson, and shows it through CommonOrderAdapter. Each quantity
 * change comes back through callback, which rebuilds the one order with its fee and refreshes the
 * total.
 */
package com.dalrevex.xiaotaotao.activities;

import android.widget.ListView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.CommonOrderAdapter;
import com.dalrevex.xiaotaotao.bean.GoodsEntity;
import com.dalrevex.xiaotaotao.tools.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 立即购买：一件商品，可改数量
 */
public class AtOncePayForActivity extends PayforActivity implements CommonOrderAdapter.WaimaiCallBack {
	// AddManagerActivity 选好地址后不带参数重新打开本页，所以参数保留在这里
	private static String goods, shop_id, type, shipping_con, takeout;
	private List<GoodsEntity> list = new ArrayList<GoodsEntity>();

	@Override
	protected int layout() {
		return R.layout.activity_at_once_payfor;
	}

	@Override
	protected String tianjias() {
		return "3";
	}

	@Override
	protected String url() {
		return UrlUtil.GO_PAYFORCOMMON;
	}

	@Override
	protected void initGoods() {
		if (getIntent().hasExtra("goods")) {
			goods = getIntent().getStringExtra("goods");
			shop_id = getIntent().getStringExtra("shop_id");
			type = getIntent().getStringExtra("type");
			shipping_con = getIntent().getStringExtra("shipping_con");
			takeout = getIntent().getStringExtra("takeout");
		}
		// goods may hold the JSON that callback wrote back, so a reopened page keeps the last
		// chosen quantity.
		GoodsEntity item = new Gson().fromJson(goods, GoodsEntity.class);
		item.setShop_id(shop_id);
		list.add(item);
		((ListView) findViewById(R.id.lv_goods)).setAdapter(new CommonOrderAdapter(this, list, this));
		// Seeds the total from price times quantity, e.g. 12.5 × 2 = 25.0, before the fee is
		// added.
		callback(Double.parseDouble(item.getGoods_price()) * Integer.parseInt(item.getGoods_number()));
	}

	@Override
	public void callback(double price) {
		// Re-serialises the item so the static goods field follows the adapter's quantity edits.
		goods = new Gson().toJson(list.get(0));
		double fee = fee(price, takeout, shipping_con);
		// Cleared first so there is exactly one order for the one shop, not one more per callback.
		orders.clear();
		orders.add(order(shop_id, type, fee, list));
		showTotal(price + fee);
	}
}
