/*
 * Screen that only sets activity_goodlist as its content; its click handler and setListener do
 * nothing.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.view.View;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;

public class DimeStoreGoodListActivity extends BaseActivity {
	@Override
	public void onClick(View v) {
	

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_goodlist);
	}

	@Override
	public void setListener() {
		
	}
}
