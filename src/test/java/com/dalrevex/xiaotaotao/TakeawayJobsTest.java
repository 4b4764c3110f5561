/*
 * Drives the takeaway screens under Robolectric against the local backend started once for the
 * class, with a fixed location set before any activity runs. The static helpers are shared by the
 * tests: post talks to the backend directly to seed or inspect data, login registers and signs in
 * a phone through the real LoginActivity, next follows the intent an activity just started, and
 * cart reads the local cart table. Each test builds its activities itself and waits on visible
 * state with TestServer.until, because the backend replies arrive off the main thread.
 */
package com.dalrevex.xiaotaotao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.util.DbUtils;
import com.dalrevex.xiaotaoatao.tools.XListView;
import com.dalrevex.xiaotaotao.Mode.IndentInfo;
import com.dalrevex.xiaotaotao.Mode.ShopsList;
import com.dalrevex.xiaotaotao.activities.AddManagerActivity;
import com.dalrevex.xiaotaotao.activities.GoodListActivity;
import com.dalrevex.xiaotaotao.activities.IndentIsTrueActivity;
import com.dalrevex.xiaotaotao.activities.LoginActivity;
import com.dalrevex.xiaotaotao.activities.MyWhoeOrderActivity;
import com.dalrevex.xiaotaotao.activities.StoreShowActivity;
import com.dalrevex.xiaotaotao.activities.TakeAwayActivity;
import com.dalrevex.xiaotaotao.bean.WmGoodsEntity;
import com.dalrevex.xiaotaotao.tools.UrlUtil;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.wxapi.WXPayEntryActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.sourceforge.simcpux.PayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Takeaway: the shops near by, a shop's menu and cart, its shop page, the checkout and the pay result. */
@RunWith(RobolectricTestRunner.class)
public class TakeawayJobsTest {
	@BeforeClass
	public static void server() {
		// Started before the properties below so that every activity built in this class has the
		// backend to reach.
		TestServer.start();
		// Each pair becomes the system property "location." plus its key.
		String[][] fix = { { "latitude", "23.1291" }, { "longitude", "113.3645" }, { "province", "广东省" }, { "city", "广州市" },
				{ "district", "天河区" }, { "street", "五山路" }, { "address", "广东省广州市天河区五山路" } };
		for (String[] s : fix) {
			// Set without checking for an existing value, so these always win over any location
			// given when the tests are launched.
			System.setProperty("location." + s[0], s[1]);
		}
	}

	/** Posts the form to the backend's method and returns the reply. */
	static String post(String method, String form) throws Exception {
		// The URL is the app's own base address plus the method name, so the helper hits the same
		// endpoints the screens use.
		HttpURLConnection c = (HttpURLConnection) new URL(UrlUtil.APPURL + "/" + method).openConnection();
		// Enabling output makes HttpURLConnection send a POST; the form is written as raw UTF-8
		// bytes with no content type set here.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		// Reading the input stream throws for an error status, so a failed call fails the test
		// instead of returning an error body.
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			// The delimiter \A matches only at the start of input, so the single token is the
			// whole reply; an empty reply makes next() throw.
			return in.useDelimiter("\\A").next();
		}
	}

	/** Registers the phone on the backend, logs it in through LoginActivity and returns its user_id. */
	static String login(String phone) throws Exception {
		// The registration reply is not checked, so a phone that already exists still goes on to
		// log in.
		post("go_userRegister", "user_name=" + phone + "&password=" + Utils.encode("123456"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("other", true)).setup().get();
		((EditText) login.findViewById(R.id.ed_user_name)).setText(phone);
		((EditText) login.findViewById(R.id.ed_password)).setText("123456");
		// Logging in is asynchronous; the activity finishing is the only signal waited for.
		login.findViewById(R.id.login).performClick();
		TestServer.until(login::isFinishing);
		// Read from the preference the login wrote, so callers get the id the app itself will use.
		return Utils.getPreferenceString("user_id", login);
	}

	/** The Back key pressed and released. */
	static void back(Activity a) {
		// Both events are sent because the framework acts on the release of a Back press it
		// tracked from the down event.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Consumes the next started intent, checks it targets cls and brings that activity up to
	 * resumed; if nothing was started, getComponent on null fails the test.
	 */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static List<WmGoodsEntity> cart() throws Exception {
		// Opens the database the app uses and returns every cart row; a DbException propagates and
		// fails the test.
		return DbUtils.create(RuntimeEnvironment.getApplication()).findAll(WmGoodsEntity.class);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Picks the address added for the phone in AddManagerActivity (opened by the checkout) and follows it back. */
	static <T extends Activity> T pickAddress(Activity checkout, Class<T> cls) throws Exception {
		checkout.findViewById(R.id.linear_address).performClick();
		AddManagerActivity manager = next(checkout, AddManagerActivity.class);
		ListView list = (ListView) manager.findViewById(R.id.lv_my_address);
		// The adapter is set only once the address list has come back from the backend.
		TestServer.until(() -> list.getAdapter() != null);
		// Row 0 is the address the test posted just before, since the phone has no other.
		list.performItemClick(null, 0, 0);
		// The manager is expected to start cls with the chosen address rather than return a
		// result.
		return next(manager, cls);
	}

	@Test
	public void shopsNearByFilterByCategoryAndOpenTheMenu() throws Exception {
		// Runs the posted location fix first, so the shop list is requested with it.
		shadowOf(Looper.getMainLooper()).idle(); // the location fix arrives
		TakeAwayActivity a = Robolectric.buildActivity(TakeAwayActivity.class).setup().get();
		ListView shops = (ListView) a.findViewById(R.id.listView);
		TestServer.until(() -> shops.getAdapter() != null);
		// Two shops lie near the fixed location before any filter.
		assertEquals(2, shops.getCount());
		a.findViewById(R.id.tv_category).performClick();
		ListView cats = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_listview);
		cats.performItemClick(null, 1, 1);
		// Category row 1 narrows the list to one shop.
		TestServer.until(() -> shops.getCount() == 1);
		assertEquals("老街粥铺", ((ShopsList) shops.getItemAtPosition(0)).getShop_name());
		shops.performItemClick(null, 0, 0);
		// Tapping the remaining shop opens its menu with shop_id "2".
		assertEquals("2", next(a, GoodListActivity.class).getIntent().getStringExtra("shop_id"));
	}

	@Test
	public void menuPagesCategoriesAndKeepsTheCartUntilLeavingIsConfirmed() throws Exception {
		// The shop left in the preference does not win over the shop tapped.
		Utils.savePreferenceString("shop_id", "2", RuntimeEnvironment.getApplication());
		GoodListActivity g = Robolectric.buildActivity(GoodListActivity.class, new Intent().putExtra("shop_id", "1")).setup().get();
		// The title becomes the shop name only after the shop's reply, so it marks the first load
		// as done.
		TestServer.until(() -> text(g, R.id.title).equals("川味小馆"));
		ListView menu = (ListView) g.findViewById(R.id.lvMenu);
		ListView goods = (ListView) g.findViewById(R.id.lvContent);
		ShoppingJobsTest.fit(menu, 1);
		menu.performItemClick(null, 1, 1);
		TestServer.until(() -> goods.getCount() == 12);
		// Calls the list callbacks directly rather than scrolling; counts step 12 to 13 and back.
		g.onLoadMore();
		TestServer.until(() -> goods.getCount() == 13);
		g.onRefresh(); // page 1 again, and the next page after it
		// A refresh must replace rows, not append, so the count returns to 12.
		TestServer.until(() -> goods.getCount() == 12);
		assertEquals(12, goods.getCount());
		g.onLoadMore();
		TestServer.until(() -> goods.getCount() == 13);
		assertEquals(13, goods.getCount());

		// The row's button adds one; the dialog's + and - change the count and the total.
		goods.getAdapter().getView(1, null, goods).findViewById(R.id.tv_add_cart).performClick();
		// Only one goods is in the cart, so get(0) is that row.
		assertEquals("1", cart().get(0).getGoods_number());
		goods.performItemClick(null, 1, 0);
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.im_jia).performClick();
		d.findViewById(R.id.im_jia).performClick();
		assertEquals("3", ((TextView) d.findViewById(R.id.tv_food_n)).getText().toString());
		d.findViewById(R.id.im_jian).performClick();
		// Three after two presses of +, then one -, leaves 2 in the cart.
		assertEquals("2", cart().get(0).getGoods_number());
		// With 2 of one goods at 4.00, each costs 2.00.
		assertEquals("4.00", text(g, R.id.tv_indent_zongjia));

		// Back asks first: cancel keeps the cart and the screen, confirm empties the cart.
		back(g);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Dialog button handlers post their work, so the looper is idled before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(g.isFinishing());
		assertEquals(1, cart().size());
		back(g);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(g.isFinishing());
		assertTrue(cart().isEmpty());

		// Shop 102 has no goods, yet the title must still load.
		GoodListActivity none = Robolectric.buildActivity(GoodListActivity.class, new Intent().putExtra("shop_id", "102")).setup().get();
		TestServer.until(() -> text(none, R.id.title).equals("新开小馆")); // a shop with no goods yet
		assertEquals("新开小馆", text(none, R.id.title));

		TestServer.offline(true);
		try {
			// Built while the backend is offline, so every request on this screen fails.
			GoodListActivity lost = Robolectric.buildActivity(GoodListActivity.class, new Intent().putExtra("shop_id", "1")).setup().get();
			Dialog loading = ShadowDialog.getLatestDialog();
			// The loading dialog closing shows the failed request has been handled.
			TestServer.until(() -> !loading.isShowing());
			XListView list = (XListView) lost.findViewById(R.id.lvContent);
			// A pull with no category chosen and no data must leave the screen open.
			XListViewTest.pull(list); // before any category is picked
			assertFalse(lost.isFinishing());
		} finally {
			TestServer.offline(false);
		}
	}

	@Test
	public void shopPageFromFavouritesCollectsAndUncollects() throws Exception {
		Intent open = new Intent().putExtra("takeout", new String[] { "2", "1", "0" });
		StoreShowActivity s = Robolectric.buildActivity(StoreShowActivity.class, open).setup().get();
		TestServer.until(() -> text(s, R.id.store_show_shopname).equals("老街粥铺"));
		s.findViewById(R.id.tv_category).performClick();
		// Collecting while logged out sends the user to LoginActivity first.
		next(s, LoginActivity.class);

		login("13912000003");
		// Tapping again after logging in collects the shop.
		s.findViewById(R.id.tv_category).performClick(); // back from logging in
		TestServer.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		StoreShowActivity s3 = Robolectric.buildActivity(StoreShowActivity.class, open).setup().get();
		View icon = s3.findViewById(R.id.tv_category);
		// A fresh page for the same shop reads the collected state from the backend and shows
		// storeimage.
		TestServer.until(() -> shadowOf(icon.getBackground()).getCreatedFromResId() == R.drawable.storeimage);
		icon.performClick();
		// Tapping the collected icon uncollects and switches to cancelstoreimage.
		TestServer.until(() -> shadowOf(icon.getBackground()).getCreatedFromResId() == R.drawable.cancelstoreimage);
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkoutPlacesTheOrderWhichStaysUnpaidUnlessATestPays() throws Exception {
		GoodListActivity g = Robolectric.buildActivity(GoodListActivity.class, new Intent().putExtra("shop_id", "1")).setup().get();
		ListView goods = (ListView) g.findViewById(R.id.lvContent);
		TestServer.until(() -> goods.getCount() > 2);
		// Not logged in yet, so this tap only opens LoginActivity.
		g.findViewById(R.id.btn_go_stop).performClick();
		next(g, LoginActivity.class);
		String user = login("13912000004");
		g.findViewById(R.id.btn_go_stop).performClick();
		// Logged in but with an empty cart, checkout refuses with 暂无数据.
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		goods.getAdapter().getView(1, null, goods).findViewById(R.id.tv_add_cart).performClick();
		g.findViewById(R.id.btn_go_stop).performClick();
		// Posted after checkout starts but before the address list is opened, so the list picks it
		// up.
		post("addMyAddress", "user_id=" + user + "&consignee=小陈&tel=13912000004&province=广东省&city=广州市&district=天河区&address=五山路1号");
		IndentIsTrueActivity c = pickAddress(next(g, IndentIsTrueActivity.class), IndentIsTrueActivity.class);
		assertEquals("广东省广州市天河区五山路1号", text(c, R.id.tv_address));
		assertEquals("¥ 18.00", text(c, R.id.tv_total));
		pay(c);
		// The order number is kept to tell this unpaid order from the paid one later.
		String sn = PayActivity.order_snss;
		String orders = "user_id=" + user + "&page=1&size=10";
		// Status "2" is the state the unpaid order is left in; the cart keeps its row.
		TestServer.until(() -> post("getMyOrderList", orders).contains("\"order_status\":\"2\""));
		assertEquals(1, cart().size());

		// A static flag shared across tests, so it is reset in finally to keep other tests on the
		// unpaid path.
		PayActivity.paid = true;
		try {
			// A second checkout with no intent extras.
			WXPayEntryActivity wx = pay(Robolectric.buildActivity(IndentIsTrueActivity.class).setup().get());
			TestServer.until(() -> post("getMyOrderList", orders).contains("\"order_status\":\"1\""));
			assertTrue(cart().isEmpty());
			MyWhoeOrderActivity mine = next(wx, MyWhoeOrderActivity.class);
			ListView list = (ListView) mine.findViewById(R.id.listView_whole);
			// Four entries; positions 1 and 2 are read as the two orders.
			TestServer.until(() -> list.getCount() == 4);
			Map<String, String> status = new HashMap<String, String>();
			// Keyed by order number, so the check does not depend on which order is listed first.
			for (int i = 1; i <= 2; i++) {
				IndentInfo o = (IndentInfo) list.getItemAtPosition(i);
				status.put(o.getOrder_sn(), o.getOrder_status());
			}
			assertEquals("1", status.get(PayActivity.order_snss));
			assertEquals("2", status.get(sn));
		} finally {
			PayActivity.paid = false;
		}
	}

	/** Submits the checkout and follows it through the pay stand-in to WXPayEntryActivity. */
	static WXPayEntryActivity pay(Activity checkout) throws Exception {
		checkout.findViewById(R.id.tv_submit).performClick();
		// Submitting places the order asynchronously; peek leaves the intent for next to consume.
		TestServer.until(() -> shadowOf(checkout).peekNextStartedActivity() != null);
		return next(next(checkout, PayActivity.class), WXPayEntryActivity.class);
	}
}
