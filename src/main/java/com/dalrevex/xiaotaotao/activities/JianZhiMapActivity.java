/*
 * Shows a title and the address passed in the "job" extra as text, and closes when the back view
 * is tapped.
 */
package com.dalrevex.xiaotaotao.activities;

import android.view.View;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;

/**
 * 显示兼职或活动的地址（"job"）
 */
public class JianZhiMapActivity extends BaseActivity {
	private TextView reback, title, tv_address;

	@Override
	public void initView() {
		setContentView(R.layout.activity_jianzhi_map);
		reback = (TextView) findViewById(R.id.tv_take_reback);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.string_address);
		tv_address = (TextView) findViewById(R.id.tv_address);
		// A missing "job" extra gives null, which leaves the text view empty.
		tv_address.setText(getIntent().getStringExtra("job"));
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_take_reback) {
			finish();
		}
	}
}
