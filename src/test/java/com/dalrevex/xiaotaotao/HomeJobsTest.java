/*
 * Drives MainActivity through Robolectric against TestServer, the local backend started once for
 * the class with a fixed location that is switched off again after the class. The main helper
 * repeats the real start: WelActivity runs, the looper idles three seconds and MainActivity is
 * built from the intent the welcome screen started. Tests then click views, wait with
 * TestServer.until for replies that come asynchronously, and check the screens started (compared
 * by short class name), the preferences written, the DbUtils cache and the pickers. Several tests
 * switch to the daily-buy tab and back so that the home tab is built again from stored data.
 */
package com.dalrevex.xiaotaotao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.util.DbUtils;
import com.google.gson.Gson;
import com.dalrevex.xiaotaotao.Mode.LocationHistoryEntity;
import com.dalrevex.xiaotaotao.Mode.PosterImg;
import com.dalrevex.xiaotaotao.Mode.Shopsfenlei;
import com.dalrevex.xiaotaotao.activities.LocationSearchActivity;
import com.dalrevex.xiaotaotao.activities.PersonInfoActivity;
import com.dalrevex.xiaotaotao.activities.RegisterTwoActivity;
import com.dalrevex.xiaotaotao.activities.WelActivity;
import com.dalrevex.xiaotaotao.bean.GoodsInfoEntity;
import com.dalrevex.xiaotaotao.bean.ShopInfoEntity;
import com.dalrevex.xiaotaotao.tools.AssetsDatabaseManager;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.view.CommonDialog;
import com.dalrevex.xiaotaotao.view.ScrollerNumberPicker;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab (posters, school sync, location, tiles, pickers) and the daily-buy tab, from the start. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	/**
	 * Key and value pairs handed to TestServer.locate; the address value is what the title and the
	 * saved location history are checked against.
	 */
	private static final String[] FIX = { "latitude", "23.1291", "longitude", "113.3645", "province", "广东省", "city", "广州市",
			"district", "天河区", "street", "天河路", "address", "广东省广州市天河区天河路" };

	@BeforeClass
	public static void host() {
		TestServer.start();
		// The location is switched on for every test of the class and switched off in noFix.
		TestServer.locate(FIX, true);
	}

	@AfterClass
	public static void noFix() {
		TestServer.locate(FIX, false);
	}

	/** The start as a user has it: the welcome screen, then MainActivity on the home tab. */
	static ActivityController<MainActivity> main() {
		WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
		// Three seconds of looper time let the welcome screen start its next activity, whose
		// intent is then taken from the shadow.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		return Robolectric.buildActivity(MainActivity.class, shadowOf(wel).getNextStartedActivity()).setup();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent started(Activity a) throws Exception {
		// Waits until some activity has been started, since some starts follow network replies,
		// then consumes that intent so a later call sees the next one.
		TestServer.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	static String screen(Intent intent) {
		// Keeps only the text after the last dot, so .activities.GoodListActivity becomes
		// GoodListActivity.
		return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	static String pref(String key) {
		return Utils.getPreferenceString(key, RuntimeEnvironment.getApplication());
	}

	/** Taps the page of the pager the user sees at that position. */
	static Intent tapPoster(MainActivity main, int page) throws Exception {
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		// Jumps without animation, then measures and lays out the pager at its own size so its
		// children get positions; the child whose left edge equals the scroll offset is the page
		// on screen and gets the click.
		pager.setCurrentItem(page, false);
		pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
		pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				pager.getChildAt(i).performClick();
			}
		}
		return started(main);
	}

	@Test
	public void postersFillThePagerAndTheCacheAndOpenByType() throws Exception {
		MainActivity main = main().get();
		TestServer.until(() -> ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter() != null);
		DbUtils db = DbUtils.create(main);
		// The server's four posters are all stored as PosterImg rows.
		assertEquals(4, db.findAll(PosterImg.class).size());
		// Each pair is the screen a poster opens and the shop_id preference it writes, for the
		// first three pages; the fourth page opens a notice with its text as extra.
		String[][] opens = { { "GoodListActivity", "1" }, { "DimeStoreCategoryActivity", "3" }, { "WalkShopsGoodsActivity", "4" } };
		for (int i = 0; i < opens.length; i++) {
			assertEquals(opens[i][0], screen(tapPoster(main, i)));
			assertEquals(opens[i][1], pref("shop_id"));
		}
		Intent notice = tapPoster(main, 3);
		assertEquals("SystemNoticeActivity", screen(notice));
		assertEquals("开学季：新用户首单免配送费。", notice.getStringExtra("content"));

		// Next time the pager is built from the cache, here holding a weekend poster.
		db.deleteAll(PosterImg.class);
		db.save(new Gson().fromJson("{img:'/img/poster3.png',shop_id:'1',model_type:'3'}", PosterImg.class));
		// Leaving for the daily-buy tab and coming back to the index tab builds the home tab
		// again, which now reads the one cached row.
		main.findViewById(R.id.button_dayBuy).performClick();
		main.findViewById(R.id.button_index).performClick();
		idle();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
		Intent event = tapPoster(main, 0);
		// The model_type 3 poster opens WeekDayInfoActivity and passes its shop_id "1" as week_id.
		assertEquals("WeekDayInfoActivity", screen(event));
		assertEquals("1", event.getStringExtra("week_id"));
	}

	/** The posters' timer threads alive, as java.util.Timer names them. */
	static int timers() {
		// Counts live threads whose name starts with Timer-; the test compares against the count
		// taken before it, not against zero.
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			n += t.getName().startsWith("Timer-") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void postersTurnOverAsManyAsThereAreWhileTheirTabIsUp() throws Exception {
		int before = timers();
		MainActivity main = main().get();
		TestServer.until(() -> ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter() != null);
		DbUtils db = DbUtils.create(main);
		db.deleteAll(PosterImg.class);
		for (int i = 1; i <= 2; i++) {
			// Two cached posters of model_type 1 replace the server's four, so the rebuilt pager
			// has two pages.
			db.save(new Gson().fromJson("{img:'/img/poster" + i + ".png',shop_id:'1',model_type:'1'}", PosterImg.class));
		}
		main.findViewById(R.id.button_dayBuy).performClick();
		main.findViewById(R.id.button_index).performClick();
		idle();
		// The home tab gone stops its turning; the new one turns its two posters, the third turn back to the first.
		TestServer.until(() -> timers() == before + 1);
		assertEquals(before + 1, timers());
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		// Waits for the automatic turn to page 1, then allows up to four seconds for the next turn
		// to wrap back to page 0; a pager that stayed on page 1 would fail the assertion.
		TestServer.until(() -> pager.getCurrentItem() == 1);
		long second = System.currentTimeMillis();
		TestServer.until(() -> pager.getCurrentItem() == 0 || System.currentTimeMillis() - second > 4000);
		assertEquals(0, pager.getCurrentItem());
	}

	static void drag(View picker, int rows) {
		// One row is taken as 36 dp, so dy is rows times 36 times density in pixels; a negative
		// count drags upward. Down, move and up share one timestamp, so the picker sees a single
		// jump.
		float y = 200, dy = rows * 36 * picker.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + dy, 0));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void schoolSyncFeedsTheChainedRegionAndSchoolPickers() throws Exception {
		main();
		SQLiteDatabase region = AssetsDatabaseManager.getManager().getDatabase("region.db3");
		// Waits for the school sync to leave six rows in the xtt_school table of the bundled
		// region.db3 database.
		TestServer.until(() -> DatabaseUtils.queryNumEntries(region, "xtt_school") == 6);
		assertEquals(6, DatabaseUtils.queryNumEntries(region, "xtt_school"));

		RegisterTwoActivity register = Robolectric.buildActivity(RegisterTwoActivity.class).setup().get();
		register.findViewById(R.id.tv_qu_register).performClick();
		Dialog area = ShadowDialog.getLatestDialog();
		ScrollerNumberPicker province = (ScrollerNumberPicker) area.findViewById(R.id.province);
		ScrollerNumberPicker city = (ScrollerNumberPicker) area.findViewById(R.id.city);
		ScrollerNumberPicker county = (ScrollerNumberPicker) area.findViewById(R.id.couny);
		// The pickers start on 广东省深圳市南山区; a one-row drag of the city gives 广州市 with its first
		// district, and moving the province changes city and district with it.
		assertEquals("广东省深圳市南山区", province.getSelectedText() + city.getSelectedText() + county.getSelectedText());
		drag(city, 1);
		assertEquals("广州市天河区", city.getSelectedText() + county.getSelectedText());
		drag(province, 1);
		assertEquals("湖北省武汉市洪山区", province.getSelectedText() + city.getSelectedText() + county.getSelectedText());
		// Dragging back up returns to 广东省 with 广州市天河区, the choice the confirm button copies into
		// the three fields.
		drag(province, -1);
		area.findViewById(R.id.query).performClick();
		assertFalse(area.isShowing());
		assertEquals("广东省广州市天河区", text(register, R.id.tv_sheng_register) + text(register, R.id.tv_shi_register) + text(register, R.id.tv_qu_register));

		// The schools of the district, the two synced ones among them.
		register.findViewById(R.id.tv_school_register).performClick();
		ListView schools = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_school);
		// Two schools of 天河区 are listed; the click at position 1 picks 暨南大学.
		assertEquals(2, schools.getCount());
		schools.performItemClick(null, 1, 1);
		assertEquals("暨南大学", text(register, R.id.tv_school_register));

		// The resume offers all schools, and its job picker returns its choice too.
		PersonInfoActivity resume = Robolectric.buildActivity(PersonInfoActivity.class,
				new Intent().putExtra("other", false)).setup().get();
		// The resume's autocomplete adapter holds all six synced schools, not only those of one
		// district.
		assertEquals(6, ((AutoCompleteTextView) resume.findViewById(R.id.AutoCompleteTextView01)).getAdapter().getCount());
		resume.findViewById(R.id.tv_personinfo_job_intension).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_school)).performItemClick(null, 1, 1);
		assertEquals("安保", text(resume, R.id.tv_personinfo_job_intension));
	}

	@Test
	public void locationShowsInTheTitleIsSavedOnceAndIsChosenFromTheHistory() throws Exception {
		ActivityController<MainActivity> c = main();
		MainActivity main = c.get();
		// The title shows the address value of the location handed to TestServer.
		assertEquals("广东省广州市天河区天河路", text(main, R.id.app_title));
		DbUtils db = DbUtils.create(main);
		main.findViewById(R.id.button_dayBuy).performClick();
		main.findViewById(R.id.button_index).performClick();
		idle();
		// One history row after the home tab was built twice: the same address is not stored
		// again.
		assertEquals(1, db.findAll(LocationHistoryEntity.class).size());

		// An earlier address saved by hand gives the history a second row, which the click at
		// position 1 is expected to pick.
		LocationHistoryEntity earlier = new LocationHistoryEntity();
		earlier.setAddrStr("湖北省武汉市洪山区珞喻路");
		db.save(earlier);
		main.findViewById(R.id.app_title).performClick();
		LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class, started(main)).setup().get();
		((ListView) search.findViewById(R.id.lv_history)).performItemClick(null, 1, 1);
		assertTrue(search.isFinishing());
		// Pausing and resuming MainActivity after the search screen has finished makes the title
		// show the chosen address.
		c.pause().resume();
		idle();
		assertEquals("湖北省武汉市洪山区珞喻路", text(main, R.id.app_title));

		// Two taps on the locate icon, then the screen goes: no fix comes to the home tab gone.
		main.findViewById(R.id.ivLoc).performClick();
		main.findViewById(R.id.ivLoc).performClick();
		c.pause().stop().destroy();
		// Idling after destroy runs whatever the two taps queued; the test only needs this to
		// complete without error.
		idle();
	}

	/** Taps "my orders to take" as the user and returns the screen it opens, or the toast it shows. */
	static String receive(MainActivity main, String user) throws Exception {
		// Sets the user before the tap and records the toast count, then waits for either a
		// started screen or a new toast.
		Utils.savePreferenceString("user_id", user, main);
		int toasts = ShadowToast.shownToastCount();
		main.findViewById(R.id.myReceive).performClick();
		TestServer.until(() -> shadowOf(main).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
		Intent next = shadowOf(main).getNextStartedActivity();
		// A started screen is reported with its cour_id extra appended when present, so user 1
		// yields MyReceiveActivity1.
		return next == null ? ShadowToast.getTextOfLatestToast() : screen(next) + Objects.toString(next.getStringExtra("cour_id"), "");
	}

	@Test
	public void tilesOpenTheirScreensAndMyReceiveChecksTheCourier() throws Exception {
		MainActivity main = main().get();
		// Each tile, in order, must open the screen at the same index of screens.
		int[] tiles = { R.id.takeAway, R.id.dimeStore, R.id.weekday, R.id.jianzhi };
		String[] screens = { "TakeAwayActivity", "DimeStoreActivity", "WeekDayActivity", "JianZhiActivity" };
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			assertEquals(screens[i], screen(started(main)));
		}
		main.findViewById(R.id.more).performClick();
		Dialog more = ShadowDialog.getLatestDialog();
		assertTrue(more instanceof CommonDialog && more.isShowing());
		more.findViewById(R.id.tvConfirm).performClick();
		assertFalse(more.isShowing());

		// With no user_id stored yet, the tap leads to LoginActivity with other set to true.
		main.findViewById(R.id.myReceive).performClick();
		Intent login = started(main);
		assertEquals("LoginActivity", screen(login));
		assertTrue(login.getBooleanExtra("other", false));
		assertEquals("MyReceiveActivity1", receive(main, "1"));
		// User 1 is a courier and gets the orders screen with cour_id 1; user 2 is sent to the
		// agreement.
		assertEquals("AgreementActivity", receive(main, "2"));
		// Offline, the check takes its error path, the one of a user who is no courier.
		TestServer.offline(true);
		try {
			assertEquals("AgreementActivity", receive(main, "2"));
		} finally {
			TestServer.offline(false);
		}
		// Users 11 and 12 get toasts instead of a screen: under review and blacklisted.
		assertEquals("你申请的跑单员，还在审核中", receive(main, "11"));
		assertEquals("黑名单", receive(main, "12"));
	}

	static Object item(AdapterView<?> list, int pos) {
		return list.getItemAtPosition(pos);
	}

	static void search(MainActivity main, String keyword) {
		((EditText) main.findViewById(R.id.ed_search_menu)).setText(keyword);
		main.findViewById(R.id.linear_search).performClick();
	}

	@Test
	public void dayBuyListsNearbyWalkShopsByCategoryAndSearchesShopsAndGoods() throws Exception {
		MainActivity main = main().get();
		main.findViewById(R.id.button_dayBuy).performClick();
		idle();
		ListView shops = (ListView) main.findViewById(R.id.lv_near_list);
		AdapterView<?> categories = (AdapterView<?>) main.findViewById(R.id.gd_shop_sort);
		AdapterView<?> goods = (AdapterView<?>) main.findViewById(R.id.gd_shopgridView);
		// The nearby shops, the categories and the goods load by separate requests, so all three
		// adapters are waited for.
		TestServer.until(() -> shops.getAdapter() != null && categories.getAdapter() != null && goods.getAdapter() != null);
		// Nearest first; the walking-street shop in another district is not listed.
		assertEquals(2, shops.getCount());
		assertEquals("步行街烧烤摊", ((ShopInfoEntity) item(shops, 0)).getShop_name());
		assertEquals("0.3", ((ShopInfoEntity) item(shops, 0)).getKm());
		assertEquals(3, goods.getCount());

		main.findViewById(R.id.tv_category).performClick();
		assertEquals(View.VISIBLE, categories.getVisibility());
		assertEquals("饮品", ((Shopsfenlei) item(categories, 0)).getName());
		// Choosing the first category, 饮品, leaves one shop and hides the category grid again.
		categories.performItemClick(null, 0, 0);
		TestServer.until(() -> shops.getCount() == 1);
		assertEquals("步行街奶茶铺", ((ShopInfoEntity) item(shops, 0)).getShop_name());
		assertEquals(View.GONE, categories.getVisibility());
		shops.performItemClick(null, 0, 0);
		Intent shop = started(main);
		assertEquals("WalkShopsGoodsActivity", screen(shop));
		assertEquals("步行街奶茶铺", shop.getStringExtra("shop_name"));
		// Opening the shop stores its id 4 in the shop_id preference besides passing its name.
		assertEquals("4", pref("shop_id"));

		// While the shop list shows, the keyword searches shops; a keyword that matches nothing
		// only raises a toast and leaves the list.
		search(main, "烧烤");
		TestServer.until(() -> "步行街烧烤摊".equals(((ShopInfoEntity) item(shops, 0)).getShop_name()));
		assertEquals(1, shops.getCount());
		search(main, "火锅");
		TestServer.until(() -> "没有搜索到相关信息...".equals(ShadowToast.getTextOfLatestToast()));

		// After switching to goods browsing, the same search box searches goods.
		main.findViewById(R.id.nearby_day_browsing).performClick();
		search(main, "奶茶");
		TestServer.until(() -> goods.getCount() == 1);
		goods.performItemClick(null, 0, 0);
		String[] detail = started(main).getStringArrayExtra("takeout");
		// The three takeout strings joined give the goods id followed by "02".
		assertEquals(((GoodsInfoEntity) item(goods, 0)).getGoods_id() + "02", detail[0] + detail[1] + detail[2]);
		assertEquals("10.00", ((GoodsInfoEntity) item(goods, 0)).getShop_price());
	}
}
