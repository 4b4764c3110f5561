/*
 * Logs a user in. onClick checks that the name and password are filled, then sends the name and
 * the encoded password through LoginNetService, and DataCallBack handles the reply. On success it
 * saves the id, name, password, a rebuilt login JSON and is_has, may set a push alias, then either
 * returns to the caller or opens MainActivity. Empty and failed replies show the same wrong-login
 * message.
 */
package com.dalrevex.xiaotaotao.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.MainActivity;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.LoginEntity;
import com.dalrevex.xiaotaotao.net.DataPaseCallBack;
import com.dalrevex.xiaotaotao.net.LoginNetService;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.UrlUtil;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录：成功后保存用户信息；"other" 为 true 时回到调用的页面，否则回到个人中心
 */
public class LoginActivity extends BaseActivity {
	private TextView reback, title, login, register, forget;
	private EditText ed_user_name, ed_password;
	private String user_name, password;

	@Override
	public void initView() {
		setContentView(R.layout.activity_login);
		reback = (TextView) findViewById(R.id.tv_take_reback);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.string_login);
		ed_user_name = (EditText) findViewById(R.id.ed_user_name);
		ed_password = (EditText) findViewById(R.id.ed_password);
		login = (TextView) findViewById(R.id.login);
		register = (TextView) findViewById(R.id.tv_register);
		forget = (TextView) findViewById(R.id.tv_forget_pwd);
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		login.setOnClickListener(this);
		register.setOnClickListener(this);
		forget.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_take_reback:
			finish();
			break;
		case R.id.login:
			// Only the name is trimmed; the password is kept exactly as typed, spaces included.
			user_name = ed_user_name.getText().toString().trim();
			password = ed_password.getText().toString();
			// Both fields must be non-empty before any request; a blank field only shows a hint.
			if (TextUtils.isEmpty(user_name) || TextUtils.isEmpty(password)) {
				T.showShort(this, R.string.string_login_empty);
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_name", user_name);
			// The encoded form is sent, while the raw text stays in the password field for saving
			// after success.
			params.put("password", Utils.encode(password));
			new LoginNetService(new DataCallBack()).getLoginData(UrlUtil.USERLOGIN, aq, params);
			break;
		case R.id.tv_register:
			gotoActivity(RegisterActivity.class, false);
			break;
		case R.id.tv_forget_pwd:
			gotoActivity(ForgetPwdActivity.class, false);
			break;
		}
	}

	class DataCallBack implements DataPaseCallBack<LoginEntity> {

		@Override
		public void callback(LoginEntity user) {
			savePreferenceString("user_id", user.getId());
			// Uses the values captured at click time, not the reply, so they match what the user
			// typed.
			savePreferenceString("user_name", user_name);
			savePreferenceString("password", password);
			// Wraps the serialised user in an envelope with status "1", e.g.
			// {"status":"1","info":{...}}.
			savePreferenceString("loginresult", "{\"status\":\"1\",\"info\":" + new Gson().toJson(user) + "}");
			savePreferenceString("is_hass", user.getIs_has());
			// 推送没有关闭时，以用户 id 作为推送别名
			if (!getPreferenceString("tuisongs").equals("2")) {
				MiPushClient.setAlias(LoginActivity.this, user.getId(), null);
			}
			// Without the "other" extra (default false), it sets loginss and opens MainActivity;
			// with it, the page just closes back to the caller.
			if (!getIntent().getBooleanExtra("other", false)) {
				savePreferenceString("loginss", "11");
				gotoActivity(MainActivity.class, false);
			}
			finish();
		}

		@Override
		public void empty() {
			T.showShort(LoginActivity.this, R.string.string_login_wrong);
		}

		@Override
		public void netError() {
			T.showShort(LoginActivity.this, R.string.string_login_wrong);
		}

		@Override
		public void callback(List<LoginEntity> list) {
		}
	}
}
