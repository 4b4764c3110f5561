/*
 * Shows only the shop-info layout; its click and listener hooks are empty, so the screen has no
 * behaviour of its own.
 */
package com.dalrevex.xiaotaotao.activities;

import android.view.View;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;

public class ShopInfoActivity extends BaseActivity {

	@Override
	public void onClick(View v) {
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_shopinfo);
	}

	@Override
	public void setListener() {
		
	}

}
