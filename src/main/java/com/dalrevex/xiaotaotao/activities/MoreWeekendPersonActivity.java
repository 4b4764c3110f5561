/*
 * Shows the users attached to one item, whose id comes from the launching intent, and opens a
 * user's own page when a row is tapped. initView shows the loading dialog, sends the request and
 * then binds the views. The reply arrives in DataMoreCallBack, which stops the dialog, turns each
 * element of info.user_img into a UserImg with Gson and gives the list a new MorePersonAdapter.
 */
package com.dalrevex.xiaotaotao.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalrevex.xiaotaotao.Mode.UserImg;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.MorePersonAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.DayBuyNearShopService;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreWeekendPersonActivity extends BaseActivity {
	
	private ListView listView_more_weekend;
	private LoaddingTimeoutUtil loaddingTimeoutUtil;
	private TextView reback;
	private TextView category;
	private ImageView search;
	private TextView title;
	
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
		setContentView(R.layout.activity_moreweekend);
		loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
		// The dialog is closed by DataMoreCallBack on either a reply or a network error. The empty
		// callback leaves it open.
		loaddingTimeoutUtil.dialogShow();
		// The request is sent before findView runs. The reply handler writes to
		// listView_more_weekend, so it depends on the reply being handled after findView has set
		// that field.
		initData();
		findView();
	}


	private void initData() {
		getMoreApplyPerson();
	}

	private void findView() {
		category = (TextView) findViewById(R.id.tv_category);
		search = (ImageView) findViewById(R.id.search_take_away);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.string_more_person);
		search.setVisibility(View.GONE);
		category.setVisibility(View.GONE);
		reback=(TextView) findViewById(R.id.tv_take_reback);
		category.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		
		listView_more_weekend=(ListView) findViewById(R.id.listView_more_weekend);
	}

	
	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		listView_more_weekend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//跳到人的个人主页
				UserImg img=(UserImg) parent.getItemAtPosition(position);
				Bundle bundle=new Bundle();
				// The tapped row's user_id goes to PersonSelfActivity under the "user_id" key.
				bundle.putString("user_id", img.getUser_id());
				gotoActivity(PersonSelfActivity.class, false, bundle);
			}
		});

	}
	/**
	 * 获取全部申请的人
	 */
	private void getMoreApplyPerson() {
		// getExtras() must return non-null and carry an "id" string. Only the first page of up to
		// ten users is requested, and no later page is ever asked for.
		String id=getIntent().getExtras().getString("id");
		DayBuyNearShopService getMoreJobPersonService = new DayBuyNearShopService(new DataMoreCallBack());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		params.put("page", 1);
		params.put("size", 10);
		getMoreJobPersonService.getShopList(UrlUtil.MOREWEEKENDPERSON, aQuery,params);
	}
	class DataMoreCallBack implements DataPaseCallBack<JSONObject> {

		@Override
		public void callback(List<JSONObject> list) {

		}

		@Override
		public void callback(JSONObject object) {
			loaddingTimeoutUtil.stop();
			try {
				// "info" must be an object holding a "user_img" array. If either is missing, a
				// JSONException skips to the catch, and the list is left without an adapter.
				JSONObject person=(JSONObject) object.get("info");
				JSONArray array=person.getJSONArray("user_img");
				List<UserImg> imgs=new ArrayList<UserImg>();
				if (array.length()>0) {
				for (int i = 0; i < array.length(); i++) {
					UserImg img=new Gson().fromJson(array.getString(i), UserImg.class);
					imgs.add(img);
				}
				}
				// An empty user_img array still sets an adapter, over an empty list.
				listView_more_weekend.setAdapter(new MorePersonAdapter(MoreWeekendPersonActivity.this, imgs));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void netError() {
			// On a network error the dialog is closed but the list is left as it was.
			loaddingTimeoutUtil.stop();
		}
		@Override
		public void empty() {

		}
	}
}
