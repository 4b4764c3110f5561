/*
 * Sends user feedback. The user id is read from preferences when the screen opens. A button tap
 * sends it with the typed text through a DayBuyNearShopService aimed at the FEEDBACK endpoint. The
 * server's "info" message is then shown as a toast, and the screen closes.
 */
package com.dalrevex.xiaotaotao.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.DayBuyNearShopService;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

	private EditText editText;
	private Button button;
	private String userId;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_feedback:
			String feedBackContent = editText.getText().toString();
			// Empty text sends nothing and shows a hint toast instead.
			if(!TextUtils.isEmpty(feedBackContent)){
				getFeedBack(feedBackContent);
			}else{
				T.show(this, this.getResources().getString(R.string.string_tishi9), Toast.LENGTH_LONG);
			}
			break;
		}
	};

	private void getFeedBack(String feedBackContent) {
		DayBuyNearShopService feedBackService = new DayBuyNearShopService(new DataCallBack());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", userId);
		params.put("msg_content", feedBackContent);
		// getShopList is called with the FEEDBACK url and the two fields, and its response comes
		// back through DataCallBack.
		feedBackService.getShopList(UrlUtil.FEEDBACK, aQuery, params);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_feedback);
		userId = Utils.getPreferenceString("user_id", this);
		editText = (EditText) findViewById(R.id.ed_feedback);
		button = (Button) findViewById(R.id.btn_feedback);
	}

	@Override
	public void setListener() {
		button.setOnClickListener(this);
	}
	
	class DataCallBack implements DataPaseCallBack<JSONObject>{

		@Override
		public void callback(List<JSONObject> list) {
			
		}

		@Override
		public void callback(JSONObject object) {
			try {
				// info is read with getString and then passed through Gson as a String. If either
				// step fails, the error is printed and the screen stays open.
				String string = new Gson().fromJson(object.getString("info"),String.class);
				T.show(FeedbackActivity.this, string, Toast.LENGTH_LONG);
				// The screen closes only after a successful parse, right after the toast.
				finish();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void netError() {
			// A network error keeps the screen and its typed text, so the user can tap again.
			T.show(FeedbackActivity.this, getResources().getString(R.string.string_tishi10), Toast.LENGTH_LONG);
		}

		@Override
		public void empty() {
			
		}
		
	}
}
