/*
 * Shows the goods-editing layout and nothing else: no listeners are set and clicks do nothing.
 */
package com.dalrevex.xiaotaotao.activities;

import android.view.View;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;

public class EditGoodsActivity extends BaseActivity {

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_editgoods);

	}

	@Override
	public void setListener() {

	}

}
