/*
 * Shows a shop introduction screen: a fixed title, a hidden category view, and a DayBuyAdapter
 * list below a header view.
 */
package com.dalrevex.xiaotaotao.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.DayBuyAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;

public class ShopIntroduceActivity extends BaseActivity {
	private ListView listView;
	private TextView reback;
	private TextView title;
	private TextView category;

	@Override
	public void onClick(View v) {
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_shop_introduce);
		findViewById();
	}

	private void findViewById() {
		title = (TextView) findViewById(R.id.title);

		listView = (ListView) findViewById(R.id.listView_info);
		reback = (TextView) findViewById(R.id.tv_take_reback);
		category = (TextView) findViewById(R.id.tv_category);
		category.setVisibility(View.GONE);
		title.setText(R.string.string_shopName);
		View headView = getLayoutInflater().inflate(
				R.layout.item_inshop_headview, null);
		// The header is added before setAdapter and passed false for isSelectable, so it scrolls
		// with the list but ignores taps.
		listView.addHeaderView(headView, null, false);
		
		listView.setAdapter(new DayBuyAdapter(ShopIntroduceActivity.this));
	}

	@Override
	public void setListener() {

	}
}
