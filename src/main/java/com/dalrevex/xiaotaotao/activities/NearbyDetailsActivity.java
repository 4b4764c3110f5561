/*
 * Shows the goods of one accepted order, handed in through the launch intent, as a list with a
 * back button that closes the screen.
 */
package com.dalrevex.xiaotaotao.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.NearbyAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.ReceivedOrder;

public class NearbyDetailsActivity extends BaseActivity {

	private ListView listview;
	private TextView title;
	private TextView tv_take_reback;
	ReceivedOrder order;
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
		Intent intent=getIntent();
		// Read before setContentView; the intent must carry extras holding a ReceivedOrder under
		// "yijie", since getExtras() returns null when there are none.
		order=(ReceivedOrder) intent.getExtras().getSerializable("yijie");
		setContentView(R.layout.activity_nearbydetails);
		listview=(ListView) findViewById(R.id.lv_myorder_list);
		title=(TextView) findViewById(R.id.title);
		tv_take_reback=(TextView) findViewById(R.id.tv_take_reback);
		initData();

	}
	private void initData(){
		title.setText("已接订单详情");
		// Only the order's goods list is displayed, handed straight to NearbyAdapter.
		listview.setAdapter(new NearbyAdapter(this,order.getGoods()));
	}
	@Override
	public void setListener() {
		tv_take_reback.setOnClickListener(this);
	}

}
