/*
 * Handles the second step of password recovery. It compares the code the user types with the
 * validateCode extra from ForgetPwdActivity. On a match it passes the phone number on to
 * ConfigForgotActivity; on a mismatch it shows a short toast and stays here.
 */
package com.dalrevex.xiaotaotao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.tools.T;

public class ForgottwoActivity extends BaseActivity {
	private TextView title, next, reback, category;
	private ImageView search;
	String code, phone_num;
	private EditText entercode;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_take_reback:
			finish();
			break;
		case R.id.next:
			String enter_code = entercode.getText().toString();
			// The typed text is the receiver of equals, and getText().toString() never returns
			// null, so a missing validateCode extra just counts as a mismatch.
			if (enter_code.equals(code)) {
				Bundle bundle = new Bundle();
				bundle.putString("phone_num", phone_num);
				gotoActivity(ConfigForgotActivity.class, false, bundle);
			} else {
				T.showShort(this, "验证码有误");
			}

			break;
		default:
			break;
		}

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_register_three);
		search = (ImageView) findViewById(R.id.search_take_away);
		reback = (TextView) findViewById(R.id.tv_take_reback);
		title = (TextView) findViewById(R.id.title);
		next = (TextView) findViewById(R.id.next);
		// The title uses the register string resource even in this recovery flow.
		title.setText(R.string.string_register);
		search.setVisibility(View.GONE);
		category = (TextView) findViewById(R.id.tv_category);
		category.setVisibility(View.GONE);
		entercode = (EditText) findViewById(R.id.entercode);
		Intent i = getIntent();
		code = i.getStringExtra("validateCode");
		phone_num = i.getStringExtra("phone_num");
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		next.setOnClickListener(this);
	}

}
