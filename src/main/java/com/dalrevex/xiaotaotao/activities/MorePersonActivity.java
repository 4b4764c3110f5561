/*
 * Lists every applicant of one job. initView sends the "id" extra to GetMoreJobPersonService. The
 * list callback flattens the UserImg entries of all returned MorePerson groups into one list for
 * MorePersonAdapter. Tapping a row opens PersonSelfActivity with that person's user_id.
 */
package com.dalrevex.xiaotaotao.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.Mode.MorePerson;
import com.dalrevex.xiaotaotao.Mode.UserImg;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.MorePersonAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.GetMoreJobPersonService;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报名某个兼职的所有人，点击进入其个人主页
 */
public class MorePersonActivity extends BaseActivity {
	private TextView reback, title;
	private ListView listView_more_person;

	@Override
	public void initView() {
		setContentView(R.layout.activity_moreperson);
		reback = (TextView) findViewById(R.id.tv_take_reback);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.string_more_person);
		listView_more_person = (ListView) findViewById(R.id.listView_more_person);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", getIntent().getStringExtra("id"));
		// The adapter is set only in the reply callback, so the list stays empty until data
		// arrives.
		new GetMoreJobPersonService(new DataCallBack()).getApplyListData(UrlUtil.MOREAPPLYPARTJOBPERSON, aQuery, params);
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		listView_more_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The cast assumes the adapter yields UserImg items, as built in the callback
				// below.
				bundle.putString("user_id", ((UserImg) parent.getItemAtPosition(position)).getUser_id());
				gotoActivity(PersonSelfActivity.class, false, bundle);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_take_reback) {
			finish();
		}
	}

	class DataCallBack implements DataPaseCallBack<MorePerson> {

		@Override
		public void callback(List<MorePerson> data) {
			List<UserImg> persons = new ArrayList<UserImg>();
			// Groups are joined in reply order; e.g. groups of 2 and 3 people give 5 rows.
			for (MorePerson person : data) {
				persons.addAll(person.getList());
			}
			listView_more_person.setAdapter(new MorePersonAdapter(MorePersonActivity.this, persons));
		}

		@Override
		public void callback(MorePerson data) {
		}

		/**
		 * Network errors and empty replies leave the list without an adapter, so nothing is shown.
		 */
		@Override
		public void netError() {
		}

		@Override
		public void empty() {
		}
	}
}
