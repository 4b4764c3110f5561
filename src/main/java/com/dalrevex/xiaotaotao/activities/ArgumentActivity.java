/*
 * Screen that only inflates its layout; click handling and listener setup are both empty.
 */
package com.dalrevex.xiaotaotao.activities;

import android.view.View;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;

public class ArgumentActivity extends BaseActivity {

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_argument);
	}

	@Override
	public void setListener() {

	}

}
