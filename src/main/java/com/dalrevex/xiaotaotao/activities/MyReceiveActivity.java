/*
 * Two-page screen in a ViewPager. Page 0 lists orders to take near the location stored in
 * IApplication, and page 1 lists orders the user has taken, fetched page by page by user_id.
 * Swiping clicks the matching radio button, and checking a button moves the pager and reloads that
 * page's data. Every load shows the loading dialog. The replies go to MyReceive or YiJieOrder,
 * which stop the dialog, end the pull animations and rebuild the adapters. Both adapters call back
 * into callback or callbackJiedan, which resets paging and reloads both lists.
 */
package com.dalrevex.xiaotaotao.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalrevex.xiaotaoatao.tools.XListView;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.Courier;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.MyReceiverAdapter;
import com.dalrevex.xiaotaotao.adapter.MyReceiverYijieAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.base.CommonPagerAdapter;
import com.dalrevex.xiaotaotao.bean.Order_info;
import com.dalrevex.xiaotaotao.bean.ReceivedOrder;
import com.dalrevex.xiaotaotao.bean.WoyaojiedanEntity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.GosnUtil;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiveActivity extends BaseActivity implements
		MyReceiverYijieAdapter.MyreCallBack, MyReceiverAdapter.JiedanCallBack, XListView.IXListViewListener {
	private TextView reback;
	private TextView category;
	private TextView title;
	private ImageView search;
	private RadioGroup rGroup;// 选项组
	private ViewPager viewpager;
	private XListView listView;
	private XListView listView2;
	private View view;
	private View view2;
	private RelativeLayout more;
	private TextView moneystart, numberstart;
	/**
	 * These alias this activity, so each adapter can call back to reload.
	 */
	private MyReceiverYijieAdapter.MyreCallBack back = this;
	private MyReceiverAdapter.JiedanCallBack jiedancall = this;
	private LoaddingTimeoutUtil loaddingTimeoutUtil;
	private TextView receiveOrder;
	/**
	 * Comes from the launching intent and is passed unchanged to both adapters.
	 */
	String cour_id;
	MyReceiverYijieAdapter yijieAdapter;
	MyReceiverAdapter myReceiverAdapter;
	/**
	 * The taken orders shown on page 1. A first-page reply replaces it, and later pages are
	 * appended to the same list.
	 */
	List<ReceivedOrder> yijies;
	/**
	 * Only the first two entries are read, to fill the two header texts.
	 */
	List<Courier> couriers;
	List<Order_info> woyao;
	/**
	 * Rebuilt from scratch on every page-0 reply.
	 */
	List<Order_info> orders;
	List<List<Order_info>> lsit;
	/**
	 * One page counter is used by both lists; onRefresh and every fresh load of the received list
	 * reset it to 1, and onLoadMore raises it.
	 */
	private int mPager = 1;// 列表的开始页面
	/**
	 * A reply shorter than this is taken to be the last page of taken orders.
	 */
	private int mSize = 10;// 每次刷新列表的个数

	@Override
	public void initView() {
		setContentView(R.layout.activity_myreceive);
		loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
		cour_id = getIntent().getStringExtra("cour_id");
		findViewById();
	}

	@SuppressLint("CutPasteId")
	private void findViewById() {
		viewpager = (ViewPager) findViewById(R.id.vp_myreceive);
		rGroup = (RadioGroup) findViewById(R.id.rg_my_receive);
		view = LayoutInflater.from(this).inflate(R.layout.fragment_nearly,
				null);
		// Both page layouts use the same list id, so each list is looked up inside its own
		// inflated view.
		listView = (XListView) view.findViewById(R.id.lv_near_list);
		view2 = LayoutInflater.from(this).inflate(R.layout.fragment_nearly_yijie,
				null);
		listView2 = (XListView) view2.findViewById(R.id.lv_near_list);
		
		// Both lists share this activity as their listener. onRefresh therefore has to tell them
		// apart by the pager's current page.
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView2.setXListViewListener(this);
		listView2.setPullRefreshEnable(true);

		View headView = getLayoutInflater().inflate(
				R.layout.item_myreceive_headview, null);
		more = (RelativeLayout) headView.findViewById(R.id.rl_more);
		moneystart = (TextView) headView.findViewById(R.id.money_start);
		numberstart = (TextView) headView.findViewById(R.id.number_start);
		// The header is added only to page 0 and cannot be selected.
		listView.addHeaderView(headView, null, false);
		category = (TextView) findViewById(R.id.category);
		title = (TextView) findViewById(R.id.title);
		receiveOrder = (TextView) findViewById(R.id.receiveOrder);
		title.setText(R.string.string_myreceive);
		category.setText(R.string.string_received);
		category.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		category.setVisibility(View.GONE);
		search = (ImageView) findViewById(R.id.search);
		search.setVisibility(View.GONE);
		reback = (TextView) findViewById(R.id.tv_reback);
		initChargeViewPager();
		// Only page 0 is loaded at start. Page 1 first loads when its radio button gets checked.
		LoadDatajiedan();
	}

	private void initChargeViewPager() {
		List<View> pagerViews = new ArrayList<View>();

		pagerViews.add(view);
		pagerViews.add(view2);
		CommonPagerAdapter commonPagerAdapter = new CommonPagerAdapter(
				pagerViews);
		viewpager.setAdapter(commonPagerAdapter);
		viewpager.setCurrentItem(0);
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		receiveOrder.setOnClickListener(this);
		more.setOnClickListener(this);
		initListener();
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ReceivedOrder yijieorder = (ReceivedOrder) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(MyReceiveActivity.this,
						NearbyDetailsActivity.class);
				Bundle bundle = new Bundle();
				// Page 1 rows hold ReceivedOrder items, passed whole under "yijie".
				bundle.putSerializable("yijie", yijieorder);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * Sends whatever mPager holds, so callers set or change the page counter before calling this.
	 */
	private void LoadDatayijie() {
		loaddingTimeoutUtil.dialogShow();
		YiJieOrder yijieorder = new YiJieOrder();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id",
				Utils.getPreferenceString("user_id", context));
		params.put("page", mPager);
		params.put("size", mSize);
		StoreGoodsDetailService yijie = new StoreGoodsDetailService(yijieorder);
		yijie.getStoreGoodsDetailData(
				UrlUtil.GETSREIVEDORDERS, aq, params);

	}

	/**
	 * No page or size is sent, so the available orders always come back as a single list.
	 */
	private void LoadDatajiedan() {
		loaddingTimeoutUtil.dialogShow();
		MyReceive myReceive = new MyReceive();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("city", IApplication.City);
		params.put("district", IApplication.District);
		params.put("lng", IApplication.lng);
		params.put("lat", IApplication.lat);
		StoreGoodsDetailService jiedan = new StoreGoodsDetailService(myReceive);
		jiedan.getStoreGoodsDetailData(
				UrlUtil.GETSELFNEARBYORDERLIST, aq, params);

	}

	protected void initListener() {
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int pos) {
				viewpager.setCurrentItem(pos);
				// The radio buttons must be in page order. Clicking a button that is already
				// checked fires no change, so a tap that moved the pager does not trigger a second
				// load.
				rGroup.getChildAt(pos).performClick();
			}
		});

		rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				// 我要接单
				case R.id.rbtn_my_receive_receive:
					viewpager.setCurrentItem(0);
					LoadDatajiedan();
					break;
				// 已接接单
				case R.id.rbtn_my_receive_has:
					viewpager.setCurrentItem(1);
					// Switching back to page 1 always starts again from its first page.
					mPager = 1;
					LoadDatayijie();
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_reback:
			finish();
			break;
		case R.id.receiveOrder:
			T.show(this, "接单", Toast.LENGTH_SHORT);
			break;
		case R.id.rl_more:
			// The header's "more" row opens SchoolStartActivity.
			gotoActivity(SchoolStartActivity.class, false);
			break;
		}
	}

	@Override
	public void callback() {
		// Taking or changing an order affects both lists, so both reload from the first page.
		mPager = 1;
		LoadDatajiedan();
		LoadDatayijie();
	}

	@Override
	public void callbackJiedan() {
		mPager = 1;
		LoadDatajiedan();
		LoadDatayijie();
	}

	class MyReceive implements DataPaseCallBack<JSONObject> {

		@Override
		public void callback(List<JSONObject> list) {
		}

		@Override
		public void callback(JSONObject object) {
			loaddingTimeoutUtil.stop();
			try {
				JSONArray entries = object.getJSONArray("info");
				orders = new ArrayList<Order_info>();
				if (entries.length() > 0) {
					for (int i = 0; i < entries.length(); i++) {
						JSONArray orderinfoArray = entries.getJSONObject(i)
								.getJSONArray("order_info");
						if (orderinfoArray.length() > 0) {
							for (int j = 0; j < orderinfoArray.length(); j++) {
								Order_info order = new Gson().fromJson(
										orderinfoArray.getString(j),
										Order_info.class);
								// The enclosing element is parsed again for every order. For
								// example, an element with three orders gives three Order_info,
								// each carrying its own WoyaojiedanEntity copy of that element.
								WoyaojiedanEntity jiedan = new Gson().fromJson(
										entries.getString(i),
										WoyaojiedanEntity.class);
								order.setWoyaojiedan(jiedan);
								orders.add(order);
							}
						}
					}
				}
				loadwoyao();
				listView.setPullRefreshEnable(true);
				// Load-more stays off because this list is never paged.
				listView.setPullLoadEnable(false);
				listView.setAdapter(new MyReceiverAdapter(
						MyReceiveActivity.this, orders, jiedancall, cour_id,
						viewpager));
				couriers = new ArrayList<Courier>();
				GosnUtil<Courier> util = new GosnUtil<Courier>();
				util.gsonFromList(object, couriers, Courier.class, "courier");
				// The reply must carry at least two courier entries. The first fills the money
				// header text and the second the number header text.
				moneystart.setText(couriers.get(0).getUser_info());
				numberstart.setText(couriers.get(1).getUser_info());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
			// Ends the pull animation but keeps the orders already shown.
			loadwoyao();
		}

		@Override
		public void empty() {
		}
	}

	class YiJieOrder implements DataPaseCallBack<JSONObject> {

		@Override
		public void callback(List<JSONObject> list) {
		}

		@Override
		public void callback(JSONObject object) {
			loaddingTimeoutUtil.stop();
			try {
				List<ReceivedOrder> receiveds = new ArrayList<ReceivedOrder>();
				GosnUtil<ReceivedOrder> util = new GosnUtil<ReceivedOrder>();
				util.gsonFromList(object, receiveds, ReceivedOrder.class, "info");
				// Ends both the refresh and load-more animations before the branches below change
				// which pull actions are enabled.
				loadSet();
				if(mPager==1){
					yijies=receiveds;
				}
				// Example with mSize 10: page 1 returning 10 takes the last branch, which turns
				// load-more on. Page 2 returning 4 takes the middle branch, which appends and
				// turns both pull actions off.
				if (receiveds.size() < mSize && mPager == 1) {
					listView2.setPullLoadEnable(receiveds.size());
					listView2.setPullRefreshEnable(true);
					listView2.setPullLoadEnable(false);
					yijieAdapter=new MyReceiverYijieAdapter(
							MyReceiveActivity.this, yijies,
							back, cour_id,viewpager);
					listView2.setAdapter(yijieAdapter);
				} else if (receiveds.size() < mSize && mPager != 1) {
					listView2.setPullRefreshEnable(false);
					listView2.setPullLoadEnable(false);
				} else {
					listView2.setPullRefreshEnable(true);
					listView2.setPullLoadEnable(true);
					yijieAdapter=new MyReceiverYijieAdapter(
							MyReceiveActivity.this, yijies,
							back, cour_id,viewpager);
					listView2.setAdapter(yijieAdapter);
				}
				// Appending after the adapter choice grows the same list the adapter already
				// holds. Page 1 must have run first so that yijies and yijieAdapter exist.
				if (mPager != 1) {
					yijies.addAll(receiveds);
				}
				yijieAdapter.notifyDataSetChanged();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
			loadSet();
			// The failed page is asked for again by the next load-more.
			if (mPager != 1) {
				mPager--;
			}
		}

		@Override
		public void empty() {
		}
	}

	/**
	 * Stops both pull animations on the taken list and stamps the refresh header with the current
	 * time.
	 */
	private void loadSet() {
		listView2.stopRefresh();
		listView2.stopLoadMore();
		listView2.setRefreshTime(getTime());
	}

	/**
	 * Only refresh is stopped, since load-more is never enabled on the page-0 list.
	 */
	private void loadwoyao() {
		listView.stopRefresh();
		listView.setRefreshTime(getTime());
		
	}

	@Override
	public void onRefresh() {
		// The page-0 load ignores the counter, so the reset only matters when page 1 is refreshed.
		mPager = 1;
		// The pulled list is the one on screen: page 0 holds the orders to take.
		if(viewpager.getCurrentItem()==0){
			LoadDatajiedan();
		}else{
			LoadDatayijie();
		}
	}

	@Override
	public void onLoadMore() {
		// Only the taken list ever has load-more enabled, so the next page is always requested for
		// that list. A failed page is undone in YiJieOrder.netError.
		mPager++;
		LoadDatayijie();
	}

	/**
	 * Current local time in the yyyy.MM.dd HH:mm:ss pattern, used for the refresh headers.
	 */
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		Date d1 = new Date();
		return format.format(d1);
	}
}
