/*
 * Shows another user's brief profile. initView shows a loading dialog, then requests SELFBRIEFINFO
 * for the user_id extra, then finds the views. DataSelfCallBack parses the response's "info" into
 * PersonSelf and fills the sex, intro, age, school and major fields and the round avatar. findView
 * runs after the request is issued, so the callback's writes to the views rely on findView having
 * finished first.
 */
package com.dalrevex.xiaotaotao.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.PersonSelf;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.PersonSelfService;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.view.CircleImageView;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonSelfActivity extends BaseActivity {

	private TextView reback, title, category;
	private TextView tv_zhuanye, tv_school_name;
	private TextView tv_nick_age, tv_intro, tv_sex;
	private CircleImageView img_person_small;
	private LoaddingTimeoutUtil loaddingTimeoutUtil;

	private ImageView search;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_take_reback:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_personself);
		loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
		loaddingTimeoutUtil.dialogShow();
		initdata();
		findView();
	}

	private void findView() {
		reback = (TextView) findViewById(R.id.tv_take_reback);
		title = (TextView) findViewById(R.id.title);
		category = (TextView) findViewById(R.id.tv_category);
		search = (ImageView) findViewById(R.id.search_take_away);
		search.setVisibility(View.GONE);
		category.setVisibility(View.GONE);
		title.setText(getResources().getString(R.string.string_oneslef_message));
		img_person_small = (CircleImageView) findViewById(R.id.img_person_small);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_intro = (TextView) findViewById(R.id.tv_intro);
		tv_nick_age = (TextView) findViewById(R.id.tv_nick_age);
		tv_school_name = (TextView) findViewById(R.id.tv_school_name);
		tv_zhuanye = (TextView) findViewById(R.id.tv_zhuanye);
	}

	private void initdata() {
		// The launching intent must carry extras with "user_id"; if getExtras() returns null, this
		// call throws.
		String user_id = getIntent().getExtras().getString("user_id");
		PersonSelfService personSelfService = new PersonSelfService(
				new DataSelfCallBack());
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		personSelfService.getPersonSelfData(UrlUtil.SELFBRIEFINFO,
				aQuery, map);
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
	}

	class DataSelfCallBack implements DataPaseCallBack<JSONObject> {

		@Override
		public void empty() {
		}

		@Override
		public void callback(List<JSONObject> lsobject) {
			
			
		}

		@Override
		public void callback(JSONObject object) {
			// The dialog is stopped before parsing, so it closes even when parsing fails.
			loaddingTimeoutUtil.stop();

			try {
				PersonSelf personSelf = new Gson().fromJson(
						object.getString("info"), PersonSelf.class);

				// Sex codes: 0 shows man, 1 shows woman, and any other number leaves tv_sex
				// unchanged. A non-numeric value throws NumberFormatException, which neither catch
				// clause handles.
				switch (Integer.parseInt(personSelf.getSex())) {
				case 0:
					tv_sex.setText(getResources().getString(R.string.string_man));
					break;
				case 1:
					tv_sex.setText(getResources()
							.getString(R.string.string_women));
					break;
				}
				tv_intro.setText(personSelf.getIntro());
				tv_nick_age.setText(personSelf.getAge());
				tv_school_name.setText(personSelf.getSchool_name());
				tv_zhuanye.setText(personSelf.getZhuanye());

				// The image path is relative, so HOST is prefixed to build the URL.
				IApplication.getInstance(context).displayImage(
						UrlUtil.HOST + personSelf.getImg(), img_person_small,
						ImageLoaderUtil.mIconLoaderOptions);
				
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		/**
		 * netError and empty do nothing, so no message is shown and this code does not close the
		 * dialog.
		 */
		@Override
		public void netError() {

		}

	}

}
