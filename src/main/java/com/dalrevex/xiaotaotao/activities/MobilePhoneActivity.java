/*
 * Changes the account phone number. onClick validates the typed number with RuleCheckUtils and, if
 * it is valid, posts user_id and mobile to the modify endpoint. On success, DataCallBack saves the
 * number as the new user_name and returns to SettingActivity; a network error shows a failure
 * message.
 */
package com.dalrevex.xiaotaotao.activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.RuleCheckUtils;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改手机号码：验证通过后填写新号码
 */
public class MobilePhoneActivity extends BaseActivity {
	private TextView reback, title, confirm;
	private EditText ed_phone_num;
	private String mobile;

	@Override
	public void initView() {
		setContentView(R.layout.activity_mobilephone);
		reback = (TextView) findViewById(R.id.tv_take_reback);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.string_alert_phone);
		ed_phone_num = (EditText) findViewById(R.id.ed_phone_num);
		confirm = (TextView) findViewById(R.id.confirm);
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_take_reback:
			finish();
			break;
		case R.id.confirm:
			// Not trimmed, so the check sees the raw text.
			mobile = ed_phone_num.getText().toString();
			// An invalid number sends nothing; the check also receives the EditText itself.
			if (RuleCheckUtils.isRightPhone(ed_phone_num, mobile)) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("user_id", getPreferenceString("user_id"));
				params.put("mobile", mobile);
				// The callback reads mobile later, so it must be set before this request.
				new StoreGoodsDetailService(new DataCallBack()).getStoreGoodsDetailData(UrlUtil.MODIFY_MOBILE, aq, params);
			}
			break;
		}
	}

	class DataCallBack implements DataPaseCallBack<JSONObject> {

		@Override
		public void callback(JSONObject object) {
			// Replaces the saved user_name, so the stored login name becomes the new number.
			savePreferenceString("user_name", mobile);
			T.showShort(MobilePhoneActivity.this, R.string.string_alert_phone_ok);
			Intent intent = new Intent(MobilePhoneActivity.this, SettingActivity.class);
			// If SettingActivity is already in the task, CLEAR_TOP closes the pages above it, this
			// one included, instead of stacking a new copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		@Override
		public void netError() {
			T.showShort(MobilePhoneActivity.this, R.string.string_alert_phone_fail);
		}

		@Override
		public void callback(List<JSONObject> list) {
		}

		/**
		 * An empty reply does nothing, so the user sees no message.
		 */
		@Override
		public void empty() {
		}
	}
}
