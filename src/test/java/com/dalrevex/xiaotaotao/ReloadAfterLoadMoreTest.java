package com.dalrevex.xiaotaotao;

import static com.dalrevex.xiaotaotao.AccountJobsTest.sees;
import static com.dalrevex.xiaotaotao.OrderJobsTest.face;
import static com.dalrevex.xiaotaotao.OrderJobsTest.open;
import static com.dalrevex.xiaotaotao.OrderJobsTest.row;
import static com.dalrevex.xiaotaotao.TakeawayJobsTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalrevex.xiaotaoatao.tools.XListView;
import com.dalrevex.xiaotaotao.Mode.Ginfo;
import com.dalrevex.xiaotaotao.Mode.IndentInfo;
import com.dalrevex.xiaotaotao.Mode.PartJobInfo;
import com.dalrevex.xiaotaotao.Mode.WeekendList;
import com.dalrevex.xiaotaotao.activities.JianZhiActivity;
import com.dalrevex.xiaotaotao.activities.MyReceiveActivity;
import com.dalrevex.xiaotaotao.activities.MyWhoeOrderActivity;
import com.dalrevex.xiaotaotao.activities.SelfConllectionActivity;
import com.dalrevex.xiaotaotao.activities.WeekDayActivity;
import com.dalrevex.xiaotaotao.bean.ReceivedOrder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Function;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** After 查看更多, the reloads of five lists show page 1 afresh, each row once; a lost network does not end 查看更多. Jobs are looked up in 武汉市武昌区 (21 jobs). */
@RunWith(RobolectricTestRunner.class)
public class ReloadAfterLoadMoreTest {
	private static final String[] FIX = { "latitude", "30.54", "longitude", "114.36", "city", "武汉市", "district", "武昌区" };

	@BeforeClass
	public static void server() {
		TestServer.start();
		TestServer.locate(FIX, true);
	}

	@AfterClass
	public static void noFix() {
		TestServer.locate(FIX, false);
	}

	/** The key of each row the list shows, header and footer left out. */
	@SuppressWarnings("unchecked")
	static <T> List<String> keys(ListView l, Function<T, String> key) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
			Object item = l.getAdapter().getItem(i);
			if (item != null) {
				out.add(key.apply((T) item));
			}
		}
		return out;
	}

	/** Taps the footer's 查看更多 and waits for the rows of the next page. */
	static <T> void more(ListView l, Function<T, String> key, int rows) throws Exception {
		((ViewGroup) l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l)).getChildAt(0).performClick();
		TestServer.until(() -> keys(l, key).size() == rows);
		assertEquals(rows, keys(l, key).size());
	}

	/** Taps 查看更多 with the backend offline and lets the failure land; 查看更多 then asks for that page again. */
	static <T> void moreOffline(ListView l, Function<T, String> key, int rows) throws Exception {
		TestServer.offline(true);
		try {
			more(l, key, rows);
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			TestServer.offline(false);
		}
	}

	/** Waits for the reload to change the row count from what it was, then checks that page 1 shows, each row once. */
	static <T> List<String> pageOne(ListView l, Function<T, String> key, int was) throws Exception {
		TestServer.until(() -> keys(l, key).size() != was);
		List<String> rows = keys(l, key);
		assertEquals(10, rows.size());
		assertEquals(10, new HashSet<String>(rows).size());
		return rows;
	}

	@Test
	public void favouritesTabSwitchAndDeleteShowPageOne() throws Exception {
		String[] goods = { "1", "2", "3", "4", "5", "6", "7", "21", "22", "23", "101" };
		for (String id : goods) {
			post("add_selfCollection", "user_id=1801&type=0&model_type=1&id_values=" + id);
		}
		SelfConllectionActivity a = open("1801", SelfConllectionActivity.class, null);
		ListView list = a.findViewById(R.id.lv_collect_right);
		Function<Ginfo, String> id = Ginfo::getId_values;
		TestServer.until(() -> keys(list, id).size() == 10);
		moreOffline(list, id, 10);
		more(list, id, 11);
		a.findViewById(R.id.rb_goods_collection).performClick();
		pageOne(list, id, 11);

		more(list, id, 11);
		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_delete).performClick();
		sees("取消收藏成功");
		assertFalse(pageOne(list, id, 11).contains("101"));
	}

	/** Places 11 orders of 0.00 for the buyer and returns their numbers, oldest first, joined by ",". */
	static String elevenOrders(String user) throws Exception {
		StringBuilder orders = new StringBuilder();
		for (int i = 0; i < 11; i++) {
			orders.append(",{\"shop_id\":\"1\",\"order_type\":\"0\",\"shipping_fee\":0,\"goods\":[]}");
		}
		return new JSONObject(post("go_payforCommon", "user_id=" + user + "&consignee=林&tel=1380000" + user + "&address=一舍&orders="
				+ URLEncoder.encode("[" + orders.substring(1) + "]", "UTF-8"))).getString("info");
	}

	@Test
	public void myOrdersConfirmShowsPageOneWithTheNewStatus() throws Exception {
		String sns = elevenOrders("1802");
		// The newest order, first in the list, is paid and taken by courier 2; at 0.00 it leaves the money ranking as it is.
		String newest = sns.substring(sns.lastIndexOf(',') + 1);
		post("wx_cancleOrder", "code=0&order_sns=" + newest);
		post("go_accepteOrder", "cour_id=2&order_id=" + Integer.parseInt(newest.substring(8)));

		MyWhoeOrderActivity a = open("1802", MyWhoeOrderActivity.class, null);
		ListView list = a.findViewById(R.id.listView_whole);
		Function<IndentInfo, String> sn = IndentInfo::getOrder_sn;
		TestServer.until(() -> keys(list, sn).size() == 10);
		more(list, sn, 11);
		assertEquals(R.drawable.querenshouhuo, face(row(list, 0).findViewById(R.id.tv_order_form)));
		row(list, 0).findViewById(R.id.tv_order_form).performClick();
		sees("确认收货成功");
		assertEquals(newest, pageOne(list, sn, 11).get(0));
		assertEquals(R.drawable.deleteorder, face(row(list, 0).findViewById(R.id.tv_order_form)));
	}

	@Test
	public void courierReceivedOrdersPullAndTabSwitchShowPageOne() throws Exception {
		// Courier 2 (user 4) takes 11 paid orders of 0.00; taken, not received, they leave the ranking as it is.
		String sns = elevenOrders("1803");
		post("wx_cancleOrder", "code=0&order_sns=" + sns);
		for (String sn : sns.split(",")) {
			post("go_accepteOrder", "cour_id=2&order_id=" + Integer.parseInt(sn.substring(8)));
		}
		int total = new JSONObject(post("get_receivedOrders", "user_id=4&page=1&size=20")).getJSONArray("info").length();
		MyReceiveActivity a = open("4", MyReceiveActivity.class, new Intent().putExtra("cour_id", "2"));
		XListView list = (XListView) ((ViewPager) a.findViewById(R.id.vp_myreceive)).getChildAt(1);
		Function<ReceivedOrder, String> sn = ReceivedOrder::getOrder_sn;
		a.findViewById(R.id.rbtn_my_receive_has).performClick();
		// Pulled before any reply has come, the list reloads itself; both page 1 replies land before 查看更多.
		XListViewTest.pull(list);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, keys(list, sn).size());
		moreOffline(list, sn, 10);
		more(list, sn, total);
		a.findViewById(R.id.rbtn_my_receive_receive).performClick();
		a.findViewById(R.id.rbtn_my_receive_has).performClick();
		pageOne(list, sn, total);
	}

	@Test
	public void jobCategoriesShowTheirFirstPage() throws Exception {
		shadowOf(Looper.getMainLooper()).idle(); // the location fix
		JianZhiActivity a = Robolectric.buildActivity(JianZhiActivity.class).setup().get();
		ListView list = a.findViewById(R.id.listView_jz);
		AdapterView<?> grid = a.findViewById(R.id.gvContent);
		Function<PartJobInfo, String> name = PartJobInfo::getName;
		TestServer.until(() -> grid.getAdapter() != null && keys(list, name).size() == 10);
		more(list, name, 20);
		a.findViewById(R.id.tv_category_jz).performClick();
		grid.performItemClick(null, 1, 1); // 促销: one job, in 天河区
		TestServer.until(() -> keys(list, name).size() != 20);
		assertEquals("[超市周末促销]", keys(list, name).toString());
		grid.performItemClick(null, 2, 2); // 全部
		pageOne(list, name, 1);
	}

	/** 查看更多 while the backend is down shows 暂无数据 and keeps the rows; tapped again, it loads the next page. */
	static <T> void moreAfterLostNetwork(ListView l, Function<T, String> key, int rows, int next) throws Exception {
		moreOffline(l, key, rows);
		sees("暂无数据");
		ShadowToast.reset();
		more(l, key, next);
	}

	@Test
	public void jobAndWeekendListsLoadTheNextPageAfterALostNetwork() throws Exception {
		shadowOf(Looper.getMainLooper()).idle(); // the location fix
		ListView jobs = Robolectric.buildActivity(JianZhiActivity.class).setup().get().findViewById(R.id.listView_jz);
		Function<PartJobInfo, String> name = PartJobInfo::getName;
		TestServer.until(() -> keys(jobs, name).size() == 10);
		moreAfterLostNetwork(jobs, name, 10, 20);
		more(jobs, name, 21); // page 2 was a full one

		ListView weekends = Robolectric.buildActivity(WeekDayActivity.class).setup().get().findViewById(R.id.xlistView);
		Thread.sleep(300); // both page 1 replies, of the start and of the resume
		shadowOf(Looper.getMainLooper()).idle();
		moreAfterLostNetwork(weekends, WeekendList::getTopic, 10, 12);
	}

	@Test
	public void weekendListComesBackOnPageOne() throws Exception {
		ActivityController<WeekDayActivity> c = Robolectric.buildActivity(WeekDayActivity.class).setup();
		ListView list = c.get().findViewById(R.id.xlistView);
		Function<WeekendList, String> topic = WeekendList::getTopic;
		// Both page 1 replies, of the start and of the first resume, land before 查看更多.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, keys(list, topic).size());
		more(list, topic, 12);
		c.pause().resume();
		pageOne(list, topic, 12);
	}
}
