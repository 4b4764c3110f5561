/*
 * Splash screen that stores "location_data" as "1" and then calls CountJump with 3000 and
 * MainActivity.class to move on.
 */
package com.dalrevex.xiaotaotao.activities;

import android.view.View;

import com.dalrevex.xiaotaotao.MainActivity;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.tools.Utils;

public class WelActivity extends BaseActivity {
	
	@Override
	public void onClick(View v) {
}
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_wel);
		Utils.savePreferenceString("location_data", "1", this);
		procUi();
	}
	
	private void procUi(){
		CountJump(3000, MainActivity.class, true);
	}

	@Override
	public void setListener() {
	}
}
