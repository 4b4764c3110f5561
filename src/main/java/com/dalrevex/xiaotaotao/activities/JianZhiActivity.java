/*
 * Lists part-time jobs page by page, with a category grid that filters the list. initData requests
 * the category list and the unfiltered job list for the current city and district. getJobListByCid
 * requests the jobs of one category. Each shows a loading dialog that its callbacks stop. mPager
 * and sort are the shared state: sort remembers the chosen category so onLoadMore asks the same
 * source for the next page, and mPager decides whether a reply replaces jobs or extends it.
 * SortDataCallBack adds a "100" entry to the category list, which stands for the unfiltered list.
 */
package com.dalrevex.xiaotaotao.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevex.xiaotaoatao.tools.XListView;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.PartJobInfo;
import com.dalrevex.xiaotaotao.Mode.PartJobSort;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.JianZhiAdapter;
import com.dalrevex.xiaotaotao.adapter.JianZhiSortGridViewAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.PartJobByCidService;
import com.dalrevex.xiaotaotao.service.PartJobCateGoryService;
import com.dalrevex.xiaotaotao.service.PartJobListService;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JianZhiActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView listView;

	private JianZhiSortGridViewAdapter jianZhiSortGridViewAdapter;

	private JianZhiAdapter jianZhiAdapter;

	private GridView gvContent;

	private TextView reback, category;

	/**
	 * Tracks whether the category grid is open; the category button flips this flag together with
	 * the grid's visibility.
	 */
	private boolean isShow = false;

	/**
	 * Category picked in the grid. It is null after a refresh, which makes load-more use the
	 * unfiltered list.
	 */
	PartJobSort sort;

	private int mPager = 1;

	private List<PartJobInfo> lists;

	/**
	 * Rows currently shown: a page 1 reply replaces it and later pages are appended to it.
	 */
	List<PartJobInfo> jobs;

	private LoaddingTimeoutUtil loaddingTimeoutUtil;

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_category_jz:
			if (isShow == false) {
				gvContent.setVisibility(View.VISIBLE);
				isShow = true;
			} else {
				gvContent.setVisibility(View.GONE);
				isShow = false;
			}
			break;
		case R.id.tv_reback_jz:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_jianzhi);
		loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
		findViewById();
		initData();
	}

	/**
	 * Categories are fetched again on every call, including each load-more of the unfiltered list,
	 * so the grid adapter is rebuilt each time.
	 */
	private void initData() {
		PartJobCateGoryService cateGoryService = new PartJobCateGoryService(
				new SortDataCallBack());
		cateGoryService.getApplyListData(
				UrlUtil.PARTJOBCATEGORY,
				aQuery, null);
		PartJobListService jobListService = new PartJobListService(
				new ListDataCallBack());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", mPager);
		// A page size of 10 matches the 10-row threshold the callbacks use to detect the last
		// page.
		params.put("size", 10);
		params.put("city", IApplication.City);
		params.put("district", IApplication.District);
		jobListService
				.getApplyListData(
						UrlUtil.PARTJOBLIST,
						aQuery, params);
		loaddingTimeoutUtil.dialogShow();
	}

	private void getJobListByCid(String cid) {
		PartJobByCidService jobListService = new PartJobByCidService(
				new GetListByCidCallBack());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", mPager);
		params.put("size", "10");
		params.put("cid", cid);
		jobListService
				.getJobListByCid(
						UrlUtil.PARTJOBLISTBYCID,
						aQuery, params);
		loaddingTimeoutUtil.dialogShow();
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		category.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PartJobInfo job = (PartJobInfo) parent
						.getItemAtPosition(position);
				Bundle bundle = new Bundle();
				if (job != null) {
					bundle.putString("id", job.getId());
					gotoActivity(JianZhiDetailActivity.class, false, bundle);
				}
			}
		});
		gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sort = (PartJobSort) parent.getItemAtPosition(position);
				// Choosing a category restarts from page 1, and the grid is hidden in both
				// branches.
				mPager = 1;
				// "100" is the local "all" category
				if (sort.getCid().equals("100")) {
					gvContent.setVisibility(View.GONE);
					initData();
				} else {
					gvContent.setVisibility(View.GONE);
					getJobListByCid(sort.getCid());
				}
			}
		});
	}

	private void findViewById() {
		listView = (XListView) findViewById(R.id.listView_jz);
		gvContent = (GridView) findViewById(R.id.gvContent);
		reback = (TextView) findViewById(R.id.tv_reback_jz);
		category = (TextView) findViewById(R.id.tv_category_jz);
		category.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				null);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
	}

	class ListDataCallBack implements DataPaseCallBack<PartJobInfo> {

		@Override
		public void callback(List<PartJobInfo> list) {
			loaddingTimeoutUtil.stop();
			loadSet();
			if (mPager == 1) {
				jobs = list;
			}
			// With 10 rows per page: page 1 returning 6 rows shows them and turns both pulls off.
			// Page 1 returning 10 rows keeps both on. Page 2 returning 3 rows turns both off, and
			// those rows are appended to jobs further down.
			if (list.size() < 10 && mPager == 1) {
				listView.setPullLoadEnable(list.size());
				listView.setPullRefreshEnable(false);
				listView.setPullLoadEnable(false);
				if (jobs != null) {
					jianZhiAdapter = new JianZhiAdapter(JianZhiActivity.this,
							jobs);
					listView.setAdapter(jianZhiAdapter);
				}
			} else if (list.size() < 10 && mPager != 1) {
				listView.setPullRefreshEnable(false);
				listView.setPullLoadEnable(false);
			} else if (list.size() == 0) {
				listView.setPullRefreshEnable(false);
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullRefreshEnable(true);
				listView.setPullLoadEnable(true);
				if (jobs != null) {
					jianZhiAdapter = new JianZhiAdapter(JianZhiActivity.this,
							jobs);
					listView.setAdapter(jianZhiAdapter);
				}
			}
			// Appending relies on jobs still holding the list set by an earlier page 1 reply.
			if (mPager != 1) {
				jobs.addAll(list);
			}
			jianZhiAdapter.notifyDataSetChanged();
		}

		@Override
		public void callback(PartJobInfo object) {

		}

		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
			loadSet();
			// Undoes the increment from onLoadMore. After a failed request for page 3, mPager is 2
			// again, so the next load-more asks for page 3 again.
			if (mPager > 1) {
				mPager--;
			}
			Toast.makeText(JianZhiActivity.this, R.string.string_wushuju,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void empty() {

		}

	}

	class SortDataCallBack implements DataPaseCallBack<PartJobSort> {

		@Override
		public void callback(List<PartJobSort> list) {
			loaddingTimeoutUtil.stop();
			// Appends the "all" entry with cid "100" after the server's categories; choosing it
			// calls initData instead of filtering by category.
			PartJobSort jobSort = new PartJobSort();
			jobSort.setCid("100");
			jobSort.setName("全部");
			list.add(jobSort);
			jianZhiSortGridViewAdapter = new JianZhiSortGridViewAdapter(
					JianZhiActivity.this, list);
			gvContent.setAdapter(jianZhiSortGridViewAdapter);
		}

		@Override
		public void callback(PartJobSort object) {

		}

		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
		}

		@Override
		public void empty() {

		}

	}

	class GetListByCidCallBack implements DataPaseCallBack<PartJobInfo> {

		@Override
		public void callback(List<PartJobInfo> list) {
			loaddingTimeoutUtil.stop();
			loadSet();
			// Load-more stays on only when a full page of exactly 10 rows arrives.
			listView.setPullLoadEnable(list.size() == 10);
			if (mPager != 1) {
				jobs.addAll(list);
				jianZhiAdapter.notifyDataSetChanged();
			} else if (list.size() != 0) {
				jobs = list;
				jianZhiAdapter = new JianZhiAdapter(JianZhiActivity.this,
						jobs);
				listView.setAdapter(jianZhiAdapter);
			}
		}

		@Override
		public void callback(PartJobInfo object) {
			// A single-object reply clears the list by removing its adapter.
			listView.setAdapter(null);
		}

		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
			loadSet();
			if (mPager > 1) {
				mPager--;
			} else {
				listView.setAdapter(null);
			}
			T.show(JianZhiActivity.this, "该区域没有兼职信息", Toast.LENGTH_SHORT);
		}

		@Override
		public void empty() {

		}

	}

	/**
	 * Ends both the pull-down and pull-up animations and stamps the current time on the header;
	 * every list reply calls this, on success or error.
	 */
	private void loadSet() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(getTime());
	}

	@Override
	public void onRefresh() {
		// Refresh also drops the chosen category, so it always reloads the unfiltered list from
		// page 1.
		mPager = 1;
		sort = null;
		initData();
	}

	@Override
	public void onLoadMore() {
		mPager++;
		// Uses the same source as the list on screen: the unfiltered list when no category or the
		// "100" entry is chosen, otherwise the chosen category.
		if (sort == null || sort.getCid().equals("100")) {
			initData();
		} else {
			getJobListByCid(sort.getCid());
		}
	}

	/**
	 * Builds the colon-separated timestamp shown as the last-refresh time.
	 */
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd: HH:mm:ss");
		Date d1 = new Date();
		return format.format(d1);
	}

}
