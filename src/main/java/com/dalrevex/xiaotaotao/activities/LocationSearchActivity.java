/*
 * Lets the user pick an address: either the current location in IApplication.AddrStr or one stored
 * as a LocationHistoryEntity row. Both paths go through choose, which saves the address and a flag
 * to preferences and closes the page.
 */
package com.dalrevex.xiaotaotao.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.exception.DbException;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.LocationHistoryEntity;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置：当前定位与历史定位，选中后首页标题显示该地址
 */
public class LocationSearchActivity extends BaseActivity {
	private TextView reback, title, tv_current;
	private ListView lv_history;

	@Override
	public void initView() {
		setContentView(R.layout.activity_location_search);
		reback = (TextView) findViewById(R.id.tv_take_reback);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.string_location);
		tv_current = (TextView) findViewById(R.id.tv_current);
		tv_current.setText(IApplication.AddrStr);
		lv_history = (ListView) findViewById(R.id.lv_history);
		List<String> addresses = new ArrayList<String>();
		try {
			// Each history row adds its address string; duplicate addresses appear as separate
			// rows.
			for (LocationHistoryEntity history : dbUtils.findAll(LocationHistoryEntity.class)) {
				addresses.add(history.getAddrStr());
			}
		} catch (DbException e) {
			// On a database error, the list shows whatever rows were read before the failure.
			e.printStackTrace();
		}
		lv_history.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, addresses));
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		tv_current.setOnClickListener(this);
		lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter holds plain strings, so the clicked item is the address itself.
				choose((String) parent.getItemAtPosition(position));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_take_reback:
			finish();
			break;
		case R.id.tv_current:
			choose(IApplication.AddrStr);
			break;
		}
	}

	private void choose(String address) {
		savePreferenceString("address_ding", address);
		// Set to "11" together with address_ding on either kind of pick, before the page closes.
		savePreferenceString("dingweilishis", "11");
		finish();
	}
}
