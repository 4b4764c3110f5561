/*
 * Lists shops using FlowerAdapter. The back button closes the screen, and tapping any row opens
 * GoodDetailActivity without passing which row was tapped.
 */
package com.dalrevex.xiaotaotao.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.FlowerAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;

/**
 * 全部商店
 */
public class SchoolShopActivity extends BaseActivity {
	private TextView reback,category, title;
	private ListView listView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_take_reback:
			finish();
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_school_shop);
		findViewById();
	}

	/**
	 * Binds the views, sets the title, hides the category label and attaches the adapter; initView
	 * must call it right after setContentView so setListener finds the views.
	 */
	private void findViewById() {
		listView = (ListView) findViewById(R.id.listView);
		reback = (TextView) findViewById(R.id.tv_take_reback);
		category = (TextView) findViewById(R.id.tv_category);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.string_whole_shop);
		category.setVisibility(View.GONE);
		listView.setAdapter(new FlowerAdapter(this));
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position and id are ignored, so every row opens the same detail screen.
				gotoActivity(GoodDetailActivity.class, false);
			}
		});	
	}
}
