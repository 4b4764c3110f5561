/*
 * Robolectric tests for the order, courier and ranking screens, all run against one local backend
 * and its seed data. TestServer.start runs once before any test, and each test builds its
 * activities by hand, following started intents through the shadows because Robolectric never
 * launches them. The static helpers are shared: open picks the acting user, rows and row read list
 * data past any header wrapper, and toast and TestServer.until hold a test until the backend's
 * reply shows up on screen. The backend keeps its state between tests, so a change one test makes
 * shows up in what another sees.
 */
package com.dalrevex.xiaotaotao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.activities.AgreementActivity;
import com.dalrevex.xiaotaotao.activities.MyReceiveActivity;
import com.dalrevex.xiaotaotao.activities.MyWhoeOrderActivity;
import com.dalrevex.xiaotaotao.activities.NearbyDetailsActivity;
import com.dalrevex.xiaotaotao.activities.OrderInfoActivity;
import com.dalrevex.xiaotaotao.activities.RunSingleMemberAcyicity;
import com.dalrevex.xiaotaotao.activities.SchoolStartActivity;
import com.dalrevex.xiaotaotao.bean.ReceivedOrder;
import com.dalrevex.xiaotaotao.fragment.PersonCenterFragment;
import com.dalrevex.xiaotaotao.tools.Utils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders, the courier application, taking orders and the courier ranking, on the seed's orders and couriers. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
	/**
	 * Unlike Launch.host, this sets the location properties even when they were already given, so
	 * every run of this class sees the same fix.
	 */
	@BeforeClass
	public static void server() {
		TestServer.start();
		System.setProperty("location.latitude", "23.1291");
		System.setProperty("location.longitude", "113.3645");
		System.setProperty("location.city", "广州市");
		System.setProperty("location.district", "天河区");
	}

	/**
	 * The user_id preference is written before the activity is built and set up, so anything that
	 * reads it during setup sees this user; i may be null.
	 */
	static <T extends Activity> T open(String user, Class<T> c, Intent i) {
		Utils.savePreferenceString("user_id", user, RuntimeEnvironment.getApplication());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/**
	 * A ListView with header or footer views wraps its adapter in HeaderViewListAdapter;
	 * unwrapping it makes index 0 the first data row and the count the number of data rows.
	 */
	static ListAdapter rows(ListView l) {
		ListAdapter a = l.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/**
	 * Passes a null convertView, so each call inflates a fresh view from the adapter's current
	 * data rather than reading an on-screen child.
	 */
	static View row(ListView l, int i) {
		return rows(l).getView(i, null, l);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Only the latest toast is compared, so a toast with the same text left over from earlier also
	 * satisfies this check.
	 */
	static void toast(String s) throws Exception {
		TestServer.until(() -> s.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(s, ShadowToast.getTextOfLatestToast());
	}

	/** The drawable resource the view shows as its background. */
	static int face(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	// Buyer 3's orders, newest first: 6 taken by courier 1 (confirm), then 5, 4, 3 received (delete).
	@Test
	public void myOrdersConfirmDeleteOpenAndBack() throws Exception {
		// User 3 is the buyer whose four orders are described in the comment above.
		MyWhoeOrderActivity a = open("3", MyWhoeOrderActivity.class, null);
		ListView list = a.findViewById(R.id.listView_whole);
		TestServer.until(() -> list.getAdapter() != null);
		assertEquals(4, rows(list).getCount());
		View taken = row(list, 0).findViewById(R.id.tv_order_form);
		// The two expected backgrounds are read from the rows themselves, so the later wait can
		// compare row 0 against the delete face.
		int confirm = face(taken), delete = face(row(list, 1).findViewById(R.id.tv_order_form));
		assertEquals(R.drawable.querenshouhuo, confirm);
		assertEquals(R.drawable.deleteorder, delete);

		taken.performClick();
		toast("确认收货成功");
		// The same view is clicked again after the confirm, and this time a different toast is
		// expected.
		taken.performClick();
		toast("你已经确认收货过了");
		// Row 0 is rebuilt on each check, so the wait ends only once the list shows the confirmed
		// order with the delete face.
		TestServer.until(() -> face(row(list, 0).findViewById(R.id.tv_order_form)) == delete);
		row(list, 0).findViewById(R.id.tv_order_form).performClick();
		toast("删除订单成功");
		TestServer.until(() -> rows(list).getCount() == 3);
		assertEquals(3, rows(list).getCount());

		// The intent this click starts is built into OrderInfoActivity by hand, and its fields
		// must show the seed order.
		list.performItemClick(null, 1, 0);
		OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("201602290001", text(info.getWindow().getDecorView(), R.id.tv_oeder_sn));
		assertEquals("¥28.00", text(info.getWindow().getDecorView(), R.id.tv_pay_price));
		assertEquals("李小快", text(info.getWindow().getDecorView(), R.id.real_name));
		assertEquals(2, ((ListView) info.findViewById(R.id.lv_myorder_list)).getAdapter().getCount());

		// The back key goes straight to onKeyDown, and the MainActivity it starts must come up on
		// the personal-centre fragment.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertTrue(StartTest.shown(main) instanceof PersonCenterFragment);

		// The buyer's delete leaves order 6 with courier 1: in the orders taken and in the ranking.
		MyReceiveActivity courier = open("1", MyReceiveActivity.class, new Intent().putExtra("cour_id", "1"));
		// The "has" button is clicked first; the list on pager page 1 is then read as the
		// courier's taken orders.
		courier.findViewById(R.id.rbtn_my_receive_has).performClick();
		ListView orders = (ListView) ((ViewPager) courier.findViewById(R.id.vp_myreceive)).getChildAt(1);
		TestServer.until(() -> orders.getAdapter() != null);
		// The flag is ORed across every row, so order 201603020001 is found wherever it sits in
		// the list.
		boolean kept = false;
		for (int i = 0; i < rows(orders).getCount(); i++) {
			kept |= "201603020001".equals(((ReceivedOrder) rows(orders).getItem(i)).getOrder_sn());
		}
		assertTrue(kept);
		ListView money = Robolectric.buildActivity(SchoolStartActivity.class).setup().get().findViewById(R.id.money_start_listview);
		TestServer.until(() -> money.getAdapter() != null);
		View first = row(money, 0);
		// The three figures are joined into one string, so a single assertion reports all of them
		// on a mismatch.
		assertEquals("张小跑 38.00 3", text(first, R.id.school_start_user_name) + " " + text(first, R.id.school_totalprice) + " " + text(first, R.id.school_totalnum));
	}

	/**
	 * Order matters here: the first receiveResult answers the gallery pick with a content Uri, and
	 * the second answers the request that pick caused, the crop, with a 150 by 150 bitmap in the
	 * data extra.
	 */
	static void photo(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rb_setPhoto2).performClick();
		ShadowActivity s = shadowOf(a);
		s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void courierApplicationIsRefusedIncompleteThenInReview() throws Exception {
		// The form is reached the same way a user reaches it, by accepting the agreement.
		AgreementActivity agree = open("1401", AgreementActivity.class, null);
		agree.findViewById(R.id.tv_jieshou).performClick();
		RunSingleMemberAcyicity a = Robolectric.buildActivity(RunSingleMemberAcyicity.class, shadowOf(agree).getNextStartedActivity()).setup().get();
		EditText phone = a.findViewById(R.id.runsing_phone);
		// A seven-digit number must be rejected on the field itself through setError.
		phone.setText("1380000");
		a.findViewById(R.id.runsing_apply).performClick();
		assertNotNull(phone.getError());
		phone.setText("13800001401");
		a.findViewById(R.id.runsing_apply).performClick();
		// With a valid phone, the toast lists every missing field at once; the photo line appears
		// twice, once for each photo slot.
		assertEquals("真实姓名不能为空\n学校不能为空\n学号不能为空\n照片不能为空\n照片不能为空\n", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.runsing_name)).setText("周小送");
		AutoCompleteTextView school = a.findViewById(R.id.AutoCompleteTextView01);
		// The school is set to the first suggestion the field's own adapter offers.
		school.setText((CharSequence) school.getAdapter().getItem(0));
		((TextView) a.findViewById(R.id.runsing_student)).setText("201640001");
		a.findViewById(R.id.runsing_woman).performClick();
		photo(a, R.id.runsing_add_img);
		photo(a, R.id.runsing_shenfenzheng);
		a.findViewById(R.id.runsing_apply).performClick();
		toast("申请已提交，请等待审核");

		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		main.findViewById(R.id.myReceive).performClick();
		// The courier entry on the main screen now reports that the application is still in
		// review.
		toast("你申请的跑单员，还在审核中");
	}

	@Test
	public void courierTakesANearbyOrder() throws Exception {
		// Idling the main looper first runs any tasks still queued before the activity is built.
		shadowOf(Looper.getMainLooper()).idle();
		MyReceiveActivity a = open("1", MyReceiveActivity.class, new Intent().putExtra("cour_id", "1"));
		ViewPager vp = a.findViewById(R.id.vp_myreceive);
		ListView near = (ListView) vp.getChildAt(0), taken = (ListView) vp.getChildAt(1);
		TestServer.until(() -> near.getAdapter() != null);
		assertEquals("张小跑", text(a.getWindow().getDecorView(), R.id.number_start));
		// The row count and the first row's add time are saved before the take: the count checks
		// that the nearby list shrinks by one, and the time finds the order again in the taken
		// list.
		int n = rows(near).getCount();
		String time = text(row(near, 0), R.id.myreceiver_addtime);
		assertTrue(n > 0);

		row(near, 0).findViewById(R.id.myreceivce_confirm_the_order).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		toast("接单成功");
		TestServer.until(() -> rows(near).getCount() == n - 1 && taken.getAdapter() != null);
		assertEquals(n - 1, rows(near).getCount());
		// A successful take moves the pager to page 1.
		assertEquals(1, vp.getCurrentItem());
		int i = 0;
		while (!time.equals(text(row(taken, i), R.id.myreceive_xiadan_time))) {
			i++;
		}
		// i indexes the unwrapped adapter, while performItemClick takes ListView positions, so the
		// header count is added; with one header and i = 2 the position is 3.
		taken.performItemClick(null, i + taken.getHeaderViewsCount(), 0);
		NearbyDetailsActivity details = Robolectric.buildActivity(NearbyDetailsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertTrue(((ListView) details.findViewById(R.id.lv_myorder_list)).getAdapter().getCount() > 0);

		a.findViewById(R.id.rl_more).performClick();
		// rl_more opens the ranking screen.
		assertEquals(SchoolStartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * v must sit somewhere under vp. The loop climbs until it reaches the pager's direct child,
	 * and that child's index is compared with the current page.
	 */
	static boolean shows(ViewPager vp, View v) {
		while (v.getParent() != vp) {
			v = (View) v.getParent();
		}
		return vp.indexOfChild(v) == vp.getCurrentItem();
	}

	@Test
	public void rankingTabsShowTheirLists() throws Exception {
		SchoolStartActivity a = Robolectric.buildActivity(SchoolStartActivity.class).setup().get();
		ViewPager vp = a.findViewById(R.id.vp_school_start_viewpager);
		ListView money = a.findViewById(R.id.money_start_listview), number = a.findViewById(R.id.number_start_listview);
		TestServer.until(() -> money.getAdapter() != null);
		// Courier 1's figures grow when myOrdersConfirmDeleteOpenAndBack confirms order 6 (it checks them there), courier 2's
		// number when ReloadAfterLoadMoreTest has an order of 0.00 received.
		assertEquals("张小跑", text(row(number, 0), R.id.school_start_user_name));
		// The second row of the count ranking must show 李小快 with 30.00.
		assertEquals("李小快 30.00", text(row(number, 1), R.id.school_start_user_name) + " " + text(row(number, 1), R.id.school_totalprice));
		a.findViewById(R.id.money_select).performClick();
		// After the money button is clicked, the page holding the money list is current; the
		// number button then brings back the number list.
		assertTrue(shows(vp, money));
		a.findViewById(R.id.number_select).performClick();
		assertTrue(shows(vp, number));
	}
}
