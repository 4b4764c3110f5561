/*
 * Screen that only inflates the add-goods layout; it handles no clicks and registers no listeners.
 */
package com.dalrevex.xiaotaotao.activities;

import android.view.View;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;

public class AddGoodsActivity extends BaseActivity {

	@Override
	public void onClick(View view) {

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_add_goods);

	}

	@Override
	public void setListener() {

	}

}
