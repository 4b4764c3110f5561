/*
 * Shows the orders of the user whose id is kept in preferences as a paged, pull-to-refresh list,
 * and opens a detail screen for a tapped order. initView shows a loading dialog and calls
 * initData, which sends user_id, page and size to the order-list URL. The nested DataCallBack
 * turns the reply's info array into IndentInfo objects. It then uses the page number and result
 * count to decide whether to rebuild the adapter and whether more pages can be pulled. Refresh,
 * load-more and the adapter's callback all reuse initData after adjusting the shared page counter
 * mPager.
 */
package com.dalrevex.xiaotaotao.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalrevex.xiaotaoatao.tools.XListView;
import com.dalrevex.xiaotaotao.MainActivity;
import com.dalrevex.xiaotaotao.Mode.IndentInfo;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.WholeOrderAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.MyOrderService;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyWhoeOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener, WholeOrderAdapter.WholeCallBack{

	private TextView title, reback,category;
	private ImageView search;
	private XListView listView;
	private LoaddingTimeoutUtil loaddingTimeoutUtil;
	private WholeOrderAdapter adapter;
	/**
	 * Page that initData requests next; 1 means a fresh list, and onLoadMore raises it before each
	 * further request.
	 */
	private int mPager = 1;
	/**
	 * Sent to the server as the page size and also used as the end-of-data test: a reply shorter
	 * than this stops load-more.
	 */
	private int mSize = 10;
	/**
	 * pageOrders holds only the latest reply, while orders is the list shown, replaced on page 1
	 * and extended on later pages.
	 */
	List<IndentInfo> pageOrders;
	List<IndentInfo> orders;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person_addressManager:
			gotoActivity(AddManagerActivity.class, false);
			break;
		case R.id.tv_take_reback:
			gotoActivity(MainActivity.class, true);
			savePreferenceString("orderbacks", "1");
			break;
		default:
			break;
		}

	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_whole_order);
		loaddingTimeoutUtil = new LoaddingTimeoutUtil(this); 
		loaddingTimeoutUtil.dialogShow();
		reback = (TextView) findViewById(R.id.tv_take_reback);
		search = (ImageView) findViewById(R.id.search_take_away);
		listView = (XListView) findViewById(R.id.listView_whole);
		category = (TextView) findViewById(R.id.tv_category);
		category.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
		category.setVisibility(View.GONE);
		search.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.string_orderList);
		// 设置监听，实现刷新
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);

		initData();
	}

	private void initData() {
		MyOrderService myOrderService = new MyOrderService(new DataCallBack());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", Utils.getPreferenceString("user_id", context));
		params.put("page", mPager);
		params.put("size", mSize);
		// The result is delivered to DataCallBack rather than returned here.
		myOrderService.getShopList(UrlUtil.GETMYORDERLIST, aQuery, params);
		
	}
	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items in the list are IndentInfo objects; the tapped one goes to OrderInfoActivity under
		// the key "OK".
		IndentInfo indentInfo = (IndentInfo) parent.getItemAtPosition(position);
			Bundle mBundle =new Bundle();
			mBundle.putSerializable("OK", indentInfo);
			gotoActivity(OrderInfoActivity.class, false,mBundle);
	}

	class DataCallBack implements DataPaseCallBack<JSONObject> {
		
		public void callback(List<JSONObject> list) {

		}

		@Override
		public void callback(JSONObject object) {
			
			// Dismisses the dialog shown in initView before the reply is inspected.
			loaddingTimeoutUtil.stop();
			try {
				JSONArray jsonArray = object.getJSONArray("info");

				// Rebuilt for every reply, so an empty info array yields an empty page that still
				// runs through the branching below.
				pageOrders = new ArrayList<IndentInfo>();

				Gson gson = new Gson();

				if (jsonArray.length() > 0) {

					for (int i = 0; i < jsonArray.length(); i++) {

						IndentInfo indentInfo = gson.fromJson(jsonArray.getString(i), IndentInfo.class);
						pageOrders.add(indentInfo);
					}
				}else {
					T.show(MyWhoeOrderActivity.this, getResources().getString(R.string.string_tishi1), Toast.LENGTH_LONG);
				}

				loadSet();
				// Page 1 replaces the whole shown list with this reply, as after a
				// pull-to-refresh.
				if (mPager == 1) {
					orders = pageOrders;
				}
				
				// Example: page 1 with 7 orders (fewer than 10) means everything fits, so
				// load-more is switched off and a new adapter is built; page 3 with 4 orders keeps
				// the current adapter and stops both gestures; any full page of 10 leaves both
				// gestures on.
				if (pageOrders.size() < mSize && mPager == 1) {
					listView.setPullLoadEnable(pageOrders.size());
					listView.setPullRefreshEnable(true);
					listView.setPullLoadEnable(false);
					adapter = new WholeOrderAdapter(MyWhoeOrderActivity.this, orders, MyWhoeOrderActivity.this);
					listView.setAdapter(adapter);
				} else if (pageOrders.size() < mSize && mPager != 1) {

					listView.setPullRefreshEnable(false);
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullRefreshEnable(true);
					listView.setPullLoadEnable(true);
					adapter = new WholeOrderAdapter(MyWhoeOrderActivity.this, orders, MyWhoeOrderActivity.this);
					listView.setAdapter(adapter);

				}
				// Later pages are appended only after the branching above, so the notify call
				// below is what brings them on screen.
				if (mPager !=1) {
					
					orders.addAll(pageOrders);
					
				}
				adapter.notifyDataSetChanged();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		public void empty() {


		}

		/**
		 * On a network failure the list is emptied and both pull gestures are disabled.
		 */
		public void netError() {
			loaddingTimeoutUtil.stop();
			listView.setPullRefreshEnable(false);
			listView.setPullLoadEnable(false);
			listView.setAdapter(null);
			T.show(MyWhoeOrderActivity.this, getResources().getString(R.string.string_tishi14), Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * Ends whichever pull animation started the request and stamps the header with the current
	 * time.
	 */
	private void loadSet() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(getTime());	
	}
	
	@Override
	public void onRefresh() {
		mPager = 1;
		initData();
		
	}
	@Override
	public void onLoadMore() {
		// The raised page number makes the callback append the reply instead of replacing the
		// list.
		mPager++;
		initData();
	}
	
	/**
	 * Current time as year.month.day followed by 24-hour hours:minutes:seconds, shown as the last
	 * refresh time.
	 */
	private String getTime(){
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		Date d1 = new Date();
		return format.format(d1);
	}
	@Override
	public void onCallback() {
		mPager = 1;
		initData();
		adapter.notifyDataSetChanged();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to MainActivity and sets the same "orderbacks" preference as the
		// on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			gotoActivity(MainActivity.class, true);
			savePreferenceString("orderbacks", "1");
		}
		return false;
		
	}
}
