/*
 * Displays the current user's resume as text fields and a portrait, with an edit button. initView
 * inflates the layout and binds the views. setListener wires the back and edit buttons and starts
 * the request through GetData, using the user id from preferences. DatacallBack saves the whole
 * reply in preferences, then maps its "info" field with Gson onto PersionInfoEntity and copies
 * each value into its TextView. The edit button writes type "2" to preferences and opens
 * PersonInfoActivity with other set to false.
 */
package com.dalrevex.xiaotaotao.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.PersionInfoEntity;
import com.dalrevex.xiaotaotao.net.DataPaseCallBack;
import com.dalrevex.xiaotaotao.net.JianLiTimeService;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JianLiTimeLineActivity extends BaseActivity {

	private TextView title, category;
	private TextView reback;
	private ImageView img_jianliline;
	private TextView JianLiTimeName;// 姓名
	private TextView JianLiTimeAge;// 年龄
	private TextView JianLiTimeHeight;// 身高
	private TextView JianLiTimeCity;// 城市
	private TextView JianLiTimeSchoolName;// 学校
	private TextView JianLiTimeIntro;// 自我介绍
	private TextView JianLiTimePhone;// 电话
	private TextView JianLiTimeQq;// QQ
	private TextView JianLiTimeEmail;// 邮箱
	private TextView JianLiTimeExperience;// 工作体验
	private TextView jianlitime_grade;
	private TextView jianlitime_major;
	private TextView submit;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comeback2:
			finish();
			break;
		case R.id.bianji1:
			// Writes type "2" to preferences before navigating, so the value is already stored
			// when PersonInfoActivity starts.
			savePreferenceString("type", "2");
			Bundle bundle = new Bundle();
			bundle.putBoolean("other", false);
			gotoActivity(PersonInfoActivity.class, true, bundle);
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_jianli_line);
		findViewById();
	}

	/**
	 * Takes no arguments, so the calls inside it resolve to the framework's findViewById(int)
	 * overload and not to this method.
	 */
	private void findViewById() {
		category = (TextView) findViewById(R.id.bianji1);
		title = (TextView) findViewById(R.id.app_title);
		submit = (TextView) findViewById(R.id.submit);
		title.setText("简历");
		category.setText(R.string.string_jianlitime_edit);
		reback = (TextView) findViewById(R.id.comeback2);
		img_jianliline = (ImageView) findViewById(R.id.img_jianli_line);
		JianLiTimeName = (TextView) findViewById(R.id.jianlitime_name);
		JianLiTimeAge = (TextView) findViewById(R.id.jianlitime_age);
		JianLiTimeHeight = (TextView) findViewById(R.id.jianlitime_height);
		JianLiTimeCity = (TextView) findViewById(R.id.jianlitime_city);
		JianLiTimeSchoolName = (TextView) findViewById(R.id.jianlitime_school_name);
		JianLiTimeIntro = (TextView) findViewById(R.id.jianlitime_intro);
		JianLiTimePhone = (TextView) findViewById(R.id.jianli_line_phone);
		JianLiTimeQq = (TextView) findViewById(R.id.jianli_line_qq);
		JianLiTimeEmail = (TextView) findViewById(R.id.jianli_line_email);
		JianLiTimeExperience = (TextView) findViewById(R.id.jianli_line_experience);
		jianlitime_grade = (TextView) findViewById(R.id.jianlitime_grade);
		jianlitime_major = (TextView) findViewById(R.id.jianlitime_major);

	}

	/**
	 * Sends user_id as the only parameter, and each call gets a new DatacallBack to receive the
	 * reply.
	 */
	private void GetData(String user_id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", user_id);
		JianLiTimeService jianLiTimeService = new JianLiTimeService(
				new DatacallBack());
		jianLiTimeService.getJianLiTimeData(UrlUtil.MYRESUMEINFO, aq,
				params);
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		category.setOnClickListener(this);
		// The request starts here rather than in initView. The reply writes into the views bound
		// by findViewById, so that binding must happen before this call.
		GetData(Utils.getPreferenceString("user_id", context));
	}

	class DatacallBack implements DataPaseCallBack<JSONObject> {

		@Override
		public void callback(List<JSONObject> list) {

		}

		@Override
		public void callback(JSONObject object) {
			// The raw reply is saved under "jianlixinxi" before parsing, so it is stored even if
			// the "info" field is missing or malformed.
			savePreferenceString("jianlixinxi", object.toString());
			try {
				Gson gson = new Gson();
				// "info" is read as a string and then parsed by Gson. A missing key throws
				// JSONException and a malformed body throws JsonSyntaxException; both are caught
				// below before any TextView is set.
				PersionInfoEntity jianlitimes = gson.fromJson(
						object.getString("info"), PersionInfoEntity.class);
				JianLiTimeCity.setText(jianlitimes.getCity());
				JianLiTimeHeight.setText(jianlitimes.getHeight());
				JianLiTimeName.setText(jianlitimes.getName());
				JianLiTimeSchoolName.setText(jianlitimes.getSchool_name());
				JianLiTimeIntro.setText(jianlitimes.getIntro());
				JianLiTimeEmail.setText(jianlitimes.getEmail());
				JianLiTimePhone.setText(jianlitimes.getPhone());
				JianLiTimeQq.setText(jianlitimes.getQq());
				JianLiTimeExperience.setText(jianlitimes.getExperience());
				JianLiTimeAge.setText(jianlitimes.getAge());
				jianlitime_major.setText(jianlitimes.getMajor());
				jianlitime_grade.setText(jianlitimes.getGrade());
				// The image URL is the HOST prefix joined to the user_img path from the reply,
				// loaded with the shared icon options.
				IApplication.getInstance(context).displayImage(
						UrlUtil.HOST + jianlitimes.getUser_img(),
						img_jianliline, ImageLoaderUtil.mIconLoaderOptions);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (img_jianliline == null) {
				Bitmap bitmap = BitmapFactory
						.decodeFile(Utils.getPreferenceString("user_img",
								context));
				img_jianliline.setImageBitmap(bitmap);
			}

		}

		@Override
		public void netError() {

		}

		@Override
		public void empty() {

		}

	}

}
