/*
 * Confirms a takeout order from the WmGoodsEntity rows in the local database. initGoods sums price
 * times quantity and passes the sum to callback(Double), which the list adapter can also call.
 * That method applies the fee from the saved takeout and shipping_condition preferences, rebuilds
 * the single order with type "0", and shows the total.
 */
package com.dalrevex.xiaotaotao.activities;

import android.widget.ListView;

import com.androidquery.exception.DbException;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.WaimaiOrderAdapter;
import com.dalrevex.xiaotaotao.bean.WmGoodsEntity;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认外卖订单：外卖购物车中的商品，满 shipping_condition 免运费，否则加 takeout
 */
public class IndentIsTrueActivity extends PayforActivity implements WaimaiOrderAdapter.WaimaiCallBack {
	private List<WmGoodsEntity> list;

	@Override
	protected int layout() {
		return R.layout.activity_indent_is_true;
	}

	@Override
	protected String tianjias() {
		return "6";
	}

	@Override
	protected String url() {
		return UrlUtil.GO_PAYFORTAKEOUT;
	}

	@Override
	protected void initGoods() {
		try {
			list = dbUtils.findAll(WmGoodsEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// If the read fails, list stays null; replacing it lets the adapter, the loop and the
		// isEmpty check below run.
		if (list == null) {
			list = new ArrayList<WmGoodsEntity>();
		}
		((ListView) findViewById(R.id.lv_goods)).setAdapter(new WaimaiOrderAdapter(this, list, this));
		double total = 0;
		for (WmGoodsEntity goods : list) {
			total += Double.parseDouble(goods.getGoods_price()) * Integer.parseInt(goods.getGoods_number());
		}
		callback(total);
	}

	@Override
	public void callback() {
	}

	@Override
	public void callback(Double money) {
		double fee = fee(money, getPreferenceString("takeout"), getPreferenceString("shipping_condition"));
		orders.clear();
		// An empty cart adds no order, so submit shows the empty-order hint, but the fee is still
		// added to the shown total.
		if (!list.isEmpty()) {
			orders.add(order(getPreferenceString("shop_id"), "0", fee, list));
		}
		showTotal(money + fee);
	}
}
