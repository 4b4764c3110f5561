/*
 * Runs the settings screen: it routes taps on the logout, back, change-password, feedback and
 * change-phone rows, and keeps a push toggle in step with a stored flag. Most rows first read the
 * stored user_id and send the user to LoginActivity when it is empty. Logout clears the session
 * preferences and the push alias together. The toggle writes the "tuisongs" value that
 * findViewById reads back on the next visit, so both must agree on "1" for on and "2" for off.
 */
package com.dalrevex.xiaotaotao.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.util.DbUtils;
import com.tencent.tauth.Tencent;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DialogCallBack;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.view.ToggleButton;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
	public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
	private TextView logout;
	private TextView reback;
	private TextView update_pwd;
	private TextView alter_phone;
	private LinearLayout linear_feedback;
	private TextView phone;
	private EditText edText;
	ToggleButton toggleBtn;
	DbUtils dbUtils;
	private TextView title;
	private DialogCallBack phoneCallback;
	private Tencent mTencent;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Order matters during logout: the push alias is removed while user_id is still stored,
		// because the lines after it blank that key. The QQ logout runs only when the third-party
		// flag reads "1".
		case R.id.logout:
			
			savePreferenceString("zhuxiao", "1"); 
			// The null check guards the equals call below; a missing flag skips the QQ logout.
			if(Utils.getPreferenceString("disanfangqq", context)!=null){
			if(Utils.getPreferenceString("disanfangqq", context).equals("1")){
				//清空登录第三方登录信息
				mTencent=Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
				mTencent.logout(SettingActivity.this);
			}}
			MiPushClient.unsetAlias(SettingActivity.this,getPreferenceString("user_id"), null);
			// Each session key is overwritten with an empty string rather than removed, so the
			// empty-string checks elsewhere in this class read the user as logged out.
			savePreferenceString("user_id", "");
			Utils.savePreferenceString("user_name", "", context);
			Utils.savePreferenceString("password", "", context);
			Utils.savePreferenceString("weekendapply", "", context);
			Utils.savePreferenceString("loginresult", "", context);
			Utils.savePreferenceString("jianlixinxi", "", context);
			Utils.savePreferenceString("disanfangqq", "", context);
			Utils.savePreferenceString("isflays", "", context);
			Utils.savePreferenceString("tianjias", "", context);
			Utils.savePreferenceString("is_hass", "", context);
			savePreferenceBoolean("is_has",false);
			
			Bundle bundle_jl = new Bundle();
			bundle_jl.putBoolean("other", false);
			gotoActivity(LoginActivity.class, false, bundle_jl);
  
			T.show(this, "注销", Toast.LENGTH_SHORT);
			break;
		case R.id.comeback6:
			finish();
			break;
		case R.id.setting_update_pwd:
			// An empty user_id means no session, so the user goes to LoginActivity. A QQ session,
			// flagged "1", gets a refusal toast instead of the password screen.
			String usid = Utils.getPreferenceString("user_id", this);
			if (!usid.equals("")) {
				if(Utils.getPreferenceString("disanfangqq",context).equals("1")){
					Toast.makeText(SettingActivity.this, "第三方登陆，不能修改密码", Toast.LENGTH_SHORT).show();
				}else{
			    gotoActivity(UpdatePwdActivity.class, false);
				}
			} else {
				Bundle bundle = new Bundle();
				bundle.putBoolean("other", false);
				gotoActivity(LoginActivity.class, false, bundle);
			}

			break;
		case R.id.linear_feedback:
			// 跳到意见反馈的界面
			String user_id = Utils.getPreferenceString("user_id", SettingActivity.this);
			if (!TextUtils.isEmpty(user_id)) {
				gotoActivity(FeedbackActivity.class, false);
			} else {
				Bundle bundle = new Bundle();
				bundle.putBoolean("other", false);
				gotoActivity(LoginActivity.class, false, bundle);
			}
			break;
		case R.id.setting_alter_phone:

			// Unlike the other redirects in this class, this one opens LoginActivity without the
			// "other" extra.
			if (!Utils.getPreferenceString("user_id", context).equals("")) {
				gotoActivity(AlertPhoneActivity.class, false);
			} else {
				gotoActivity(LoginActivity.class, false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_setting);
		findViewById();
	}

	public void findViewById() {
		logout = (TextView) findViewById(R.id.logout);
		reback = (TextView) findViewById(R.id.comeback6);
		alter_phone = (TextView) findViewById(R.id.setting_alter_phone);
		linear_feedback = (LinearLayout) findViewById(R.id.linear_feedback);
		update_pwd = (TextView) findViewById(R.id.setting_update_pwd);
		toggleBtn = (ToggleButton) findViewById(R.id.tuisong);
		// Restores the toggle from "tuisongs": "1" turns it on, "2" turns it off, and an empty
		// value also turns it on, so push defaults to on. Any other value leaves the button in its
		// layout state.
		String tuisongs=Utils.getPreferenceString("tuisongs", context);
		if(tuisongs.equals("1")){
			toggleBtn.setToggleOn();
		}
		else if(tuisongs.equals("2")){
		toggleBtn.setToggleOff();
		}
		else if(TextUtils.isEmpty(Utils.getPreferenceString("tuisongs", context))){
			toggleBtn.setToggleOn();
		}
		
	}

	@Override
	public void setListener() {
		logout.setOnClickListener(this);
		reback.setOnClickListener(this);
		update_pwd.setOnClickListener(this);
		linear_feedback.setOnClickListener(this);
		alter_phone.setOnClickListener(this);
		toggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {

				// Turning push on registers the alias under the current user_id only when one is
				// stored, then saves "1". Turning it off saves "2" and removes the alias. Each
				// branch also sets the button state to match the saved value.
				if (on) {
					if(!TextUtils.isEmpty(Utils.getPreferenceString("user_id", SettingActivity.context))){
					String userid=Utils.getPreferenceString("user_id", SettingActivity.context);
					MiPushClient.setAlias(SettingActivity.this, userid, null);}
					
					Utils.savePreferenceString("tuisongs", "1",SettingActivity.context);
					toggleBtn.setToggleOn();
				} else {
					Utils.savePreferenceString("tuisongs", "2",SettingActivity.context);
					toggleBtn.setToggleOff();
					MiPushClient.unsetAlias(SettingActivity.this,getPreferenceString("user_id"), null);
				}
			}
		});

	}
	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}

	/**
	 * 修改手机号码Dialog
	 */
	private void PhoneDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit,
				null);
		builder.create();
		edText = (EditText) view.findViewById(R.id.edit);
		builder.setView(view);
		builder.setTitle(getResources().getString(R.string.string_send_phone));
		builder.setNegativeButton(
				getResources().getString(R.string.string_cencle),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(
				getResources().getString(R.string.string_confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						if (!TextUtils.isEmpty(edText.getText().toString())) {
							String dianhua = edText.getText().toString();
							phone.setText(dianhua);
						}else{
							T.show(SettingActivity.this, "请输入电话", Toast.LENGTH_LONG);
						}
					}
				});
		builder.show();
	}
}
