/*
 * Shows a paged list of weekend entries in an XListView, 10 per page. initView and onResume
 * request page 1, pull-to-refresh resets to page 1 and load-more asks for the next page.
 * DataWeekCallback makes a page-1 reply the adapter's list and appends later pages to it, turning
 * off both pulls when a page comes back short. Tapping an entry opens its detail screen when a
 * "user_id" preference is stored, otherwise the login screen.
 */
package com.dalrevex.xiaotaotao.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevex.xiaotaoatao.tools.XListView;
import com.dalrevex.xiaotaotao.Mode.WeekendList;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.WeekDayAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.WeekendListService;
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

public class WeekDayActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener,AdapterView.OnItemClickListener{
	private TextView reback, category;
	private ImageView search;
	private TextView title;
	/**
	 * Reset to 1 by onResume and onRefresh, raised by onLoadMore and lowered again by netError.
	 */
	private int mPager = 1;// 页码
	private int mSize = 10;// 每页请求10条数据
	/**
	 * Grows with every delivered page and is not cleared when paging restarts at 1.
	 */
	private List<WeekendList> receivedItems;
	WeekDayAdapter weekDayAdapter;
	/**
	 * Backing list of the adapter: replaced by a page-1 reply, appended to by later pages.
	 */
	List<WeekendList> lists;
	private XListView listView;
	private LoaddingTimeoutUtil loaddingTimeoutUtil;

	

	@Override
	public void initView() {
		setContentView(R.layout.activity_weekday);
		loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
		loaddingTimeoutUtil.dialogShow();
		receivedItems = new ArrayList<WeekendList>();
		findViewById();
		initData();
	}

	@Override
	protected void onResume() {
		mPager = 1;
		initData();
		super.onResume();
	}
	/*
	 * 周末搭档集合回调接口
	 */
	class DataWeekCallback implements DataPaseCallBack<WeekendList> {

		@Override
		public void callback(List<WeekendList> group) {
			loaddingTimeoutUtil.stop();
			loadSet();
			// A page-1 reply becomes the list itself, so appending later pages grows that same
			// object.
			if (mPager == 1) {
				lists = group;
			}
			// A first page shorter than mSize means nothing more to load, e.g. 4 items: both pulls
			// are disabled and an adapter is built over those 4.
			if (group.size() < mSize && mPager == 1) {
				listView.setPullLoadEnable(group.size());
				listView.setPullRefreshEnable(false);
				listView.setPullLoadEnable(false);
				weekDayAdapter = new WeekDayAdapter(WeekDayActivity.this, lists);
				listView.setAdapter(weekDayAdapter);
			}else if (group.size() < mSize && mPager !=1) {
				listView.setPullRefreshEnable(false);
				listView.setPullLoadEnable(false);
			}else{
				listView.setPullRefreshEnable(true);
				listView.setPullLoadEnable(true);
				weekDayAdapter = new WeekDayAdapter(WeekDayActivity.this, lists);
				listView.setAdapter(weekDayAdapter);
			}
			// Appending after the adapter choice means notifyDataSetChanged below shows the new
			// items.
			if (mPager != 1) {
				lists.addAll(group);
			}
			weekDayAdapter.notifyDataSetChanged();
			for(int i=0;i<group.size();i++){
				receivedItems.add(group.get(i));
			}
		}

		
		@Override
		public void callback(WeekendList object) {
			loaddingTimeoutUtil.stop();
		}

		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
			loadSet();
			// Undoes onLoadMore's increment so the next load-more asks for the same page; page 1
			// is never lowered.
			if (mPager > 1) {
				mPager--;
			}
			Toast.makeText(WeekDayActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void empty() {
			loaddingTimeoutUtil.stop();
		}

	}

	private void initData() {
		DataWeekCallback dataWeekCallback = new DataWeekCallback();
		WeekendListService weekendListService = new WeekendListService(dataWeekCallback);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", mPager);
		params.put("size", mSize);
		weekendListService.getApplyListData(
				UrlUtil.WEEKENDLIST, aQuery, params);
	}

	/**
	 * 初始化view
	 */
	private void findViewById() {
		listView = (XListView) findViewById(R.id.xlistView);
		reback = (TextView) findViewById(R.id.tv_take_reback);
		title = (TextView) findViewById(R.id.title);
		category = (TextView) findViewById(R.id.tv_category);
		search = (ImageView) findViewById(R.id.search_take_away);
		search.setVisibility(View.GONE);
		category.setVisibility(View.GONE);
		title.setText(getResources().getString(R.string.string_weekday)); // 设置标题
		listView.setXListViewListener(this);
		// 设置刷新
		listView.setPullRefreshEnable(true);
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		category.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_take_reback:
			WeekDayActivity.this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// An empty "user_id" sends the user to LoginActivity with "other" set to true instead of
		// the detail screen.
		String user_id = Utils.getPreferenceString("user_id", this);
		if (!TextUtils.isEmpty(user_id)) {
			WeekendList mWeekList = (WeekendList) parent.getItemAtPosition(position);
			Bundle bundle = new Bundle();
			bundle.putString("week_id", mWeekList.getId());
			gotoActivity(WeekDayInfoActivity.class, false, bundle);
		}else{
			Bundle bundlels = new Bundle();
			bundlels.putBoolean("other", true);
			gotoActivity(LoginActivity.class, false, bundlels);
			T.showShort(WeekDayActivity.this, "请您先登录");
		}
	}
	
		/**
		 * 数据加载设置
		 */

		private void loadSet() {
			listView.stopRefresh();// 下拉刷新
			listView.stopLoadMore(); // 加载更多
			listView.setRefreshTime(getTime());// 设置刷新时间
		}

		@Override
		public void onRefresh() {
			mPager = 1;
			initData();
		}

		@Override
		public void onLoadMore() {
			mPager++;
			initData();
		}

		/**
		 * 返回系统当前时间
		 */
		private String getTime() {
			// Produces the timestamp text that loadSet shows as the list's last refresh time.
			SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd: HH:mm:ss");
			Date date = new Date();
			return format.format(date);
		}

}
