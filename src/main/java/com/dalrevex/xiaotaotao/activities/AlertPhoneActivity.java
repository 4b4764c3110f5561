/*
 * Phone-change screen that reuses the registration layout. It checks the entered number, requests
 * a verification code from the verify-code endpoint, and opens CodeActivity with the code the
 * server returns. The RegistrationCodeService is created in initView with a DataCallBack, so it
 * must exist before the validate button can send a request. Only the validate and back buttons get
 * listeners; the title bar's search and category views are hidden.
 */
package com.dalrevex.xiaotaotao.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.RegistrationEntity;
import com.dalrevex.xiaotaotao.net.DataPaseCallBack;
import com.dalrevex.xiaotaotao.net.RegistrationCodeService;
import com.dalrevex.xiaotaotao.tools.RuleCheckUtils;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改手机号界面
 * 
 */
public class AlertPhoneActivity extends BaseActivity implements View.OnClickListener {
	private TextView category;
	private TextView reback;// 回退按钮
	private ImageView search;
	private TextView title;
	
	private EditText ed_phone_num;
	private TextView validate;
	
	private RegistrationCodeService registrationCodeService;// 获取验证码服务

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_take_reback:
			finish();
			break;
		case R.id.validate:
			String phone = ed_phone_num.getText().toString();
			// RuleCheckUtils.isRightPhone also receives the EditText; when it returns false no
			// request is sent.
			if (RuleCheckUtils.isRightPhone(ed_phone_num, phone)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("phoneNumber", phone);
				params.put("type", "2");
				
				registrationCodeService.getValidateCode(
						UrlUtil.VERIFYCODE, aq,
								params);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_register);
		validate = (TextView) findViewById(R.id.validate);
		search = (ImageView) findViewById(R.id.search_take_away);
		category = (TextView) findViewById(R.id.tv_category);
		reback = (TextView) findViewById(R.id.tv_take_reback);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.string_alert_phone);
		search.setVisibility(View.GONE);
		category.setVisibility(View.GONE);
		
		ed_phone_num = (EditText) findViewById(R.id.ed_phone_num);
		// One service instance and callback are kept for the whole screen, so repeated taps reuse
		// them.
		registrationCodeService = new RegistrationCodeService(new DataCallBack());
	}

	@Override
	public void setListener() {
		validate.setOnClickListener(this);
		reback.setOnClickListener(this);
	}

	class DataCallBack implements
			DataPaseCallBack<RegistrationEntity> {

		@Override
		public void callback(List<RegistrationEntity> list) {
		}

		@Override
		public void callback(RegistrationEntity registrationEntity) {

			Bundle bundle = new Bundle();
			// The code from the reply's info field goes to CodeActivity in a Bundle under
			// "validateCode".
			bundle.putString("validateCode", registrationEntity.getInfo());
			gotoActivity(CodeActivity.class, false, bundle);
		}

		@Override
		public void netError() {
		}

		@Override
		public void empty() {
			// An empty reply means no code was returned, so the user stays here to retry.
			T.show(AlertPhoneActivity.this, "获取验证码失败", Toast.LENGTH_LONG);
		}
	}
}
