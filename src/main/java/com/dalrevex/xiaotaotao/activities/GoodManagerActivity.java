/*
 * Shows a goods-management list. initView inflates the layout, sets the title and category texts,
 * adds a non-selectable header row and attaches a GoodManageAdapter; the click and listener hooks
 * do nothing.
 */
package com.dalrevex.xiaotaotao.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.GoodManageAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;

/**
 * 商品管理
 */
public class GoodManagerActivity extends BaseActivity {

	private TextView title, category;
	private TextView reback;
	private ListView listView;

	@Override
	public void initView() {
		setContentView(R.layout.activity_good_manage);
		findViewById();
	}

	private void findViewById() {
		listView = (ListView) findViewById(R.id.listView);
		category = (TextView) findViewById(R.id.category);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.string_myreceive);
		category.setText(R.string.string_received);

		reback = (TextView) findViewById(R.id.reback);

		View headView = getLayoutInflater().inflate(
				R.layout.item_myreceive_headview, null);
		// With isSelectable false, the header does not count as a clickable item, and adapter rows
		// sit one position below it.
		listView.addHeaderView(headView, null, false);
		listView.setAdapter(new GoodManageAdapter(this));
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void setListener() {
		
	}

}
