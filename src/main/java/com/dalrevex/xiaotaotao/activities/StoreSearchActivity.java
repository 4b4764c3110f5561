/*
 * Runs the store search screen. A keyword, together with the cached city, district and
 * coordinates, is posted to the convenience-store search endpoint, and a successful reply is
 * handed back to the calling activity as its result. Past keywords are kept in a local table
 * through DbUtils and listed under the search box, where they can be cleared or tapped to refill
 * it. The keyword field is shared between LoadData and the callback, which stores it in history
 * only after a reply arrives.
 */
package com.dalrevex.xiaotaotao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.db.sqlite.Selector;
import com.androidquery.exception.DbException;
import com.androidquery.util.DbUtils;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.RecordAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.DimeStoreEntity;
import com.dalrevex.xiaotaotao.bean.StoreHistoryEntity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class StoreSearchActivity extends BaseActivity {

	private EditText search_key_word;
	private TextView Search;
	private TextView good;
	private TextView reback;
	List<StoreHistoryEntity> StoreHistorys;
	List<DimeStoreEntity> search;
	private TextView delete;
	private ListView listView;
	DbUtils dbUtils;
	String keyword;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			LoadData();
			break;
		case R.id.reback:
			finish();
			break;
		case R.id.store_history_delete:
			try {
				// After every row is deleted, the query runs again and the adapter is rebuilt, so
				// the list shows the empty table instead of the old rows.
				dbUtils.deleteAll(StoreHistoryEntity.class);
				StoreHistorys = dbUtils.findAll(Selector
						.from(StoreHistoryEntity.class).orderBy("id", true)
						.limit(5));
				listView.setAdapter(new RecordAdapter(this, StoreHistorys));
			} catch (DbException e) {
				e.printStackTrace();
			}

			break;
		}
	}

	private void LoadData() {
		// The text is sent as it is; an empty box still sends a request.
		keyword = search_key_word.getText().toString();

		SearchCallBack searchCallBack = new SearchCallBack();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("keyword", keyword);
		params.put("type", 1);
		params.put("city", IApplication.City);
		params.put("district", IApplication.District);
		params.put("lng", IApplication.lng);
		params.put("lat", IApplication.lat);
		StoreGoodsDetailService storesearch = new StoreGoodsDetailService(
				searchCallBack);
		storesearch
				.getStoreGoodsDetailData(
						UrlUtil.SEARCHFORCONVENIENTSTORE,
						aq, params);

	}

	class SearchCallBack implements DataPaseCallBack<JSONObject> {

		@Override
		public void callback(JSONObject object) {
			// The raw reply goes back as a JSON string under "search" with RESULT_OK, and the
			// caller must parse it. finish() only schedules the close, so the history save below
			// it still runs.
			Intent intent = new Intent(StoreSearchActivity.this,
					DimeStoreActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("search", object.toString());
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();

			StoreHistoryEntity historys = new StoreHistoryEntity();
			historys.setStore_name(keyword);

			try {
				dbUtils.save(historys);
			} catch (DbException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void callback(List<JSONObject> object) {

		}

		@Override
		public void empty() {

		}

		/**
		 * Only network errors give feedback here; an empty result leaves the screen open with no
		 * message.
		 */
		@Override
		public void netError() {
			T.showShort(StoreSearchActivity.this, R.string.string_wushuju);
		}

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_search);
		dbUtils = DbUtils.create(context);
		listView = (ListView) findViewById(R.id.listView);
		search_key_word = (EditText) findViewById(R.id.search_key_word);
		Search = (TextView) findViewById(R.id.search);
		delete = (TextView) findViewById(R.id.store_history_delete);
		reback = (TextView) findViewById(R.id.reback);

		try {
			// Reads at most five history rows, ordered by id with the descending flag set, so the
			// newest keywords come first. If the query returns null, the list gets no adapter.
			StoreHistorys = dbUtils.findAll(Selector
					.from(StoreHistoryEntity.class).orderBy("id", true)
					.limit(5));
			if (StoreHistorys != null) {
				listView.setAdapter(new RecordAdapter(this, StoreHistorys));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setListener() {
		Search.setOnClickListener(this);
		delete.setOnClickListener(this);
		reback.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				StoreHistoryEntity historyss;
				// Tapping a history row only fills the search box; the user still has to press
				// search.
				historyss = (StoreHistoryEntity) parent
						.getItemAtPosition(position);
				search_key_word.setText(historyss.getStore_name());
			}
		});
	}
}
