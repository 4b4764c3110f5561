/*
 * Shows the "my applications" list with an ApplyListAdapter built from the context alone. It hides
 * the title bar's search and category controls, so the back button is the only active control.
 */
package com.dalrevex.xiaotaotao.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.ApplyListAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;

/**
 *我申请的列表
 */
public class AppListActivity extends BaseActivity {
	private ListView listView;
	private TextView category;//标题栏的下拉按钮
	private TextView reback;//回退按钮
	private ImageView search;
	private TextView title;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reback:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_applist);
		findViewById();
	}

	/**
	 * 
	 * @方法说明:控件初始化
	 */
	private void findViewById() {
		listView = (ListView) findViewById(R.id.listView);
		// The adapter gets only this context, so its rows come from the adapter itself and not
		// from a request made here.
		listView.setAdapter(new ApplyListAdapter(this));
		
		search=(ImageView) findViewById(R.id.search);
		reback=(TextView) findViewById(R.id.reback);
		title=(TextView) findViewById(R.id.title);
		title.setText(R.string.string_applyList);
		category=(TextView) findViewById(R.id.category);
		
		category.setVisibility(View.GONE);
		search.setVisibility(View.GONE);
	}


	@Override
	public void setListener() {
		// Only the back button gets a listener, so onClick only needs to handle R.id.reback.
		reback.setOnClickListener(this);
	}
}
