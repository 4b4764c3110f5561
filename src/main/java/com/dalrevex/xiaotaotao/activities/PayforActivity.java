/*
 * Holds the checkout flow shared by its subclasses. initView loads the subclass layout, fills
 * consignee, phone and address from preferences, then calls initGoods, which must fill orders and
 * call showTotal. Tapping the address row stores tianjias and opens AddManagerActivity. Submit
 * needs an address and at least one order, then posts the user data and the orders as JSON to
 * url(). OrderCallBack forwards the returned info to PayActivity and closes the page.
 */
package com.dalrevex.xiaotaotao.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.T;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.simcpux.PayActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三个结算页（外卖、购物车、立即购买）共用的部分：收货地址、合计、提交订单后去支付。
 */
public abstract class PayforActivity extends BaseActivity {
	private TextView reback, tv_consignee, tv_tel, tv_address, tv_total, submit;
	private View linear_address;
	/** 提交的订单，每个店铺一单 */
	protected List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();

	/** 布局 */
	protected abstract int layout();

	/** 在 AddManagerActivity 中选好地址后回到哪个结算页 */
	protected abstract String tianjias();

	/** 下单接口 */
	protected abstract String url();

	/** 读取要结算的商品，填好 orders，并显示合计 */
	protected abstract void initGoods();

	@Override
	public void initView() {
		setContentView(layout());
		reback = (TextView) findViewById(R.id.tv_take_reback);
		linear_address = findViewById(R.id.linear_address);
		tv_consignee = (TextView) findViewById(R.id.tv_consignee);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_total = (TextView) findViewById(R.id.tv_total);
		submit = (TextView) findViewById(R.id.tv_submit);
		tv_consignee.setText(getPreferenceString("consigness"));
		tv_tel.setText(getPreferenceString("tel"));
		tv_address.setText(getPreferenceString("address"));
		// Runs last because subclasses call showTotal, which needs tv_total already found.
		initGoods();
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		linear_address.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_take_reback:
			finish();
			break;
		case R.id.linear_address:
			// Subclasses store "1" from the cart, "3" from buy-now and "6" from takeout.
			savePreferenceString("tianjias", tianjias());
			gotoActivity(AddManagerActivity.class, true);
			break;
		case R.id.tv_submit:
			// The shown address is checked, not the preference, so an empty saved address blocks
			// submit.
			if (TextUtils.isEmpty(tv_address.getText())) {
				T.showShort(this, R.string.string_choose_address);
			} else if (orders.isEmpty()) {
				T.showShort(this, R.string.string_tishi1);
			} else {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("user_id", getPreferenceString("user_id"));
				params.put("consignee", tv_consignee.getText().toString());
				params.put("tel", tv_tel.getText().toString());
				params.put("address", tv_address.getText().toString());
				// All shop orders go in one request as a JSON array of maps, each holding shop_id,
				// order_type, shipping_fee and goods.
				params.put("orders", new Gson().toJson(orders));
				new StoreGoodsDetailService(new OrderCallBack()).getStoreGoodsDetailData(url(), aq, params);
			}
			break;
		}
	}

	/** 一个店铺的订单 */
	protected Map<String, Object> order(String shop_id, String order_type, double shipping_fee, List<?> goods) {
		Map<String, Object> order = new HashMap<String, Object>();
		order.put("shop_id", shop_id);
		order.put("order_type", order_type);
		order.put("shipping_fee", shipping_fee);
		order.put("goods", goods);
		return order;
	}

	/** 运费：满 shipping_condition 包邮，为 0 时没有包邮 */
	protected static double fee(double total, String takeout, String shipping_condition) {
		// An empty condition counts as 0, so there is no free shipping; e.g. condition 20 with
		// total 25 returns 0, and total 15 returns the takeout fee, such as 3. Non-numeric text
		// makes parseDouble throw NumberFormatException.
		double condition = TextUtils.isEmpty(shipping_condition) ? 0 : Double.parseDouble(shipping_condition);
		if (condition != 0 && total >= condition) {
			return 0;
		}
		return TextUtils.isEmpty(takeout) ? 0 : Double.parseDouble(takeout);
	}

	protected void showTotal(double total) {
		// Two decimals with at least one integer digit, e.g. 0.5 shows as ¥ 0.50.
		tv_total.setText("¥ " + new DecimalFormat("#0.00").format(total));
	}

	class OrderCallBack implements DataPaseCallBack<JSONObject> {

		@Override
		public void callback(JSONObject object) {
			try {
				Intent intent = new Intent(PayforActivity.this, PayActivity.class);
				// A reply without "info" raises JSONException, so no payment page starts and this
				// page stays open.
				intent.putExtra("order_snss", object.getString("info"));
				startActivity(intent);
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void netError() {
			T.showShort(PayforActivity.this, R.string.string_order_fail);
		}

		@Override
		public void callback(List<JSONObject> data) {
		}

		/**
		 * Empty replies give no feedback.
		 */
		@Override
		public void empty() {
		}
	}
}
