/*
 * Changes the signed-in user's password. On submit, ProcessingData checks the three inputs. The
 * entered original password is then compared with the stored "password" preference, and only a
 * match sends user_id plus the encoded new password through UpdatePwdService. On success
 * DataCallBack stores the new password and opens LoginActivity with "other" set to false.
 */
package com.dalrevex.xiaotaotao.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.RegistrationEntity;
import com.dalrevex.xiaotaotao.net.DataPaseCallBack;
import com.dalrevex.xiaotaotao.net.UpdatePwdService;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.HashMap;
import java.util.List;

public class UpdatePwdActivity extends BaseActivity implements OnClickListener{


	private TextView title;
	private TextView logout;
	private TextView reback;
	private TextView category;
	private ImageView search;
	// 输入的密码
	private EditText original_pwd;
	private EditText input_newpwd;
	private EditText confirm_newpwd;
	// 点击修改密码
	private TextView updatepwd_submit;
	// 原密码
	String originalPwd;
	String inputnewPwd;
	// 确认密码
	String confirmNewPwd;
	private LoaddingTimeoutUtil loaddingTimeoutUtil;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_take_reback:
			finish();
			break;
		case R.id.updatepwd_submit:
			//首先检查是否有选项没输入，再判断原密码是否正确
			if (!ProcessingData()) {
				break;
			}
			String password = getPreferenceString("password");
			// The entered original password is compared with the locally stored value, so a
			// mismatch shows a message and no request is sent.
			if(password.equals(originalPwd)){		
				//发出网络请求修改密码
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("user_id",getPreferenceString("user_id"));
				params.put("pwd", Utils.encode(inputnewPwd));
				//网络超时
				loaddingTimeoutUtil.dialogShow();
				UpdatePwdService pwdService = new UpdatePwdService(new DataCallBack());
				pwdService.getUpdatePwd(UrlUtil.MODIFYPWD, aq, params);
			}else{
				T.showLong(UpdatePwdActivity.this, "原密码有误");
			}
			
			break;
		}
		
		
	}

	/**
	 * 检查是否有选项没有输入，以及确认密码和新密码是否一致
	 */
	private boolean ProcessingData() {
		// Collects every problem into one toast and returns true only when none was found. For
		// example, a new password "abc" with an empty confirmation adds both "请确认密码" and the
		// mismatch message. Two empty new-password fields count as equal, so only their two
		// missing-input messages appear.
		originalPwd=original_pwd.getText().toString();
		inputnewPwd=input_newpwd.getText().toString();
		confirmNewPwd=confirm_newpwd.getText().toString();
		StringBuilder build = new StringBuilder();
		if (TextUtils.isEmpty(inputnewPwd)) {
			build.append("请输入新密码\n");
		}
		if (TextUtils.isEmpty(confirmNewPwd)) {
			build.append("请确认密码\n");
		}
		if (TextUtils.isEmpty(originalPwd)) {
			build.append("原密码不能为空\n");
		}
		
		if (!inputnewPwd.equals(confirmNewPwd)) {
			build.append("密码与确认密码不一致\n");
		}
		if (!TextUtils.isEmpty(build.toString())) {
			Toast.makeText(this, build.toString(), Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
/**
 * initView入口
 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_updatepwd);
		findViewById();
	}

	public void findViewById() {
		// The loading dialog helper is created here, so this method must run before any submit
		// tap.
		loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
		title=(TextView) findViewById(R.id.title);
		logout=(TextView) findViewById(R.id.logout);
		reback=(TextView) findViewById(R.id.tv_take_reback);
		category=(TextView) findViewById(R.id.tv_category);
		search=(ImageView) findViewById(R.id.search_take_away);
		category.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		category.setVisibility(View.GONE);
		search.setVisibility(View.GONE);
		title.setText(R.string.string_setting_update_pwd);
		original_pwd = (EditText) findViewById(R.id.et_setting_original_pwd);
		input_newpwd = (EditText) findViewById(R.id.et_setting_input_newpwd);
		confirm_newpwd = (EditText) findViewById(R.id.et_setting_confirm_newpwd);
		updatepwd_submit = (TextView) findViewById(R.id.updatepwd_submit);
	}
	
	/**
	 * setListener入口
	 */
	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		updatepwd_submit.setOnClickListener(this);
	}
	
	
	/**
	 * Handles the password-change reply; only the single-entity callback and netError do anything.
	 */
	class DataCallBack implements DataPaseCallBack<RegistrationEntity>{

		@Override
		public void callback(List<RegistrationEntity> atts) {
			
		}

		@Override
		public void callback(RegistrationEntity atts) {
			Toast.makeText(UpdatePwdActivity.this, "修改成功", Toast.LENGTH_LONG).show();
			// Stores the unencoded new password so the comparison at submit keeps matching. The
			// value saved is the one captured when submit was tapped.
			savePreferenceString("password", inputnewPwd);
			loaddingTimeoutUtil.stop();
			Bundle bundle = new Bundle();
			bundle.putBoolean("other", false);
			gotoActivity(LoginActivity.class, false, bundle);
		}

		@Override
		public void netError() {
			// A network error only stops the dialog and shows no message.
			loaddingTimeoutUtil.stop();
		}

		@Override
		public void empty() {
			
		}
		
	}


}
