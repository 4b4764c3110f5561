/*
 * Drives the convenience-store, walking-street, goods-detail, cart-tab, checkout and address
 * screens under Robolectric against the backend that TakeawayJobsTest's setup starts. Each test
 * checks toasts, list counts, started intents and the local cart tables. The helpers idle, tap,
 * detail, fit and row move the main looper and the views forward so a test can then read a
 * screen's state; next, login, pay and pickAddress come from TakeawayJobsTest. Steps that change
 * shared state, such as offline mode and PayActivity.paid, are undone in finally blocks so the
 * tests that run later see the normal setting.
 */
package com.dalrevex.xiaotaotao;

import static com.dalrevex.xiaotaotao.AccountJobsTest.center;
import static com.dalrevex.xiaotaotao.AccountJobsTest.sees;
import static com.dalrevex.xiaotaotao.TakeawayJobsTest.login;
import static com.dalrevex.xiaotaotao.TakeawayJobsTest.next;
import static com.dalrevex.xiaotaotao.TakeawayJobsTest.pay;
import static com.dalrevex.xiaotaotao.TakeawayJobsTest.pickAddress;
import static com.dalrevex.xiaotaotao.TakeawayJobsTest.post;
import static com.dalrevex.xiaotaotao.TakeawayJobsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.db.sqlite.Selector;
import com.androidquery.util.DbUtils;
import com.dalrevex.xiaotaotao.Mode.AddressInfo;
import com.dalrevex.xiaotaotao.activities.AddAddressActivity;
import com.dalrevex.xiaotaotao.activities.AddManagerActivity;
import com.dalrevex.xiaotaotao.activities.AtOncePayForActivity;
import com.dalrevex.xiaotaotao.activities.CommonPayforActivity;
import com.dalrevex.xiaotaotao.activities.DimeStoreActivity;
import com.dalrevex.xiaotaotao.activities.DimeStoreCategoryActivity;
import com.dalrevex.xiaotaotao.activities.DimeStoreGoodListActivity;
import com.dalrevex.xiaotaotao.activities.GoodDetailActivity;
import com.dalrevex.xiaotaotao.activities.LoginActivity;
import com.dalrevex.xiaotaotao.activities.MyWhoeOrderActivity;
import com.dalrevex.xiaotaotao.activities.StoreSearchActivity;
import com.dalrevex.xiaotaotao.activities.StoreShowActivity;
import com.dalrevex.xiaotaotao.activities.WalkShopsGoodsActivity;
import com.dalrevex.xiaotaotao.bean.DimeStoreEntity;
import com.dalrevex.xiaotaotao.bean.GoodsEntity;
import com.dalrevex.xiaotaotao.bean.ShopIdsEntity;
import com.dalrevex.xiaotaotao.bean.StoreHistoryEntity;
import com.dalrevex.xiaotaotao.fragment.ShopCartFragment;
import com.dalrevex.xiaotaotao.tools.Utils;

import net.sourceforge.simcpux.PayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Convenience stores, walking-street shops, goods detail, the cart tab, the checkouts and addresses. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingJobsTest {
	/**
	 * Opened on the application, the context the screens run in. The cart assertions rely on it
	 * seeing the GoodsEntity and ShopIdsEntity rows that the taps stored.
	 */
	private final DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication());

	@BeforeClass
	public static void server() {
		// Reuses TakeawayJobsTest's class setup for the backend. Tests that need a location still
		// idle the main looper first so that the fix is delivered.
		TakeawayJobsTest.server();
	}

	static void idle() {
		// Runs the tasks queued on the main looper, so posted work such as a location fix or a
		// fragment transaction has taken effect before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the list (an XListView counts its header and footer) to hold n rows, then taps row i. */
	static void tap(AdapterView<?> list, int n, int i) throws Exception {
		TestServer.until(() -> list.getCount() == n);
		assertEquals(n, list.getCount());
		// The clicked view is passed as null and the position doubles as the id, so a listener
		// that reads the view would get null.
		list.performItemClick(null, i, i);
	}

	/** Opens the goods' detail and, once it shows, taps the view. */
	static GoodDetailActivity detail(String goodsId, String model, int click) throws Exception {
		// The takeout extra is {goods id, "0", model}. In these tests store goods use model "1"
		// and walking-street goods use "2", for example goods 7 of shop 4.
		Intent i = new Intent().putExtra("takeout", new String[] { goodsId, "0", model });
		GoodDetailActivity d = Robolectric.buildActivity(GoodDetailActivity.class, i).setup().get();
		// An empty name means the detail reply has not arrived yet. The offline test shows what
		// taps made before that point do.
		TestServer.until(() -> !text(d, R.id.goodsdetail_goods_name).isEmpty());
		d.findViewById(click).performClick();
		return d;
	}

	@Test
	public void storesNearBySearchKeepsFiveKeywordsAndOpensAStore() throws Exception {
		idle(); // the location fix arrives
		DimeStoreActivity stores = Robolectric.buildActivity(DimeStoreActivity.class).setup().get();
		ListView list = (ListView) stores.findViewById(R.id.listView_dime_store);
		// Before any search, the nearby list holds 4 rows.
		TestServer.until(() -> list.getCount() == 4);
		stores.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(stores.isFinishing()); // only Back leaves
		// Six searches find stores and the last finds none. The history checked below keeps five
		// entries, with 小卖, the last search that found stores, on top.
		for (String keyword : new String[] { "便利", "校园", "店", "部", "宿舍", "小卖", "没有这家" }) {
			stores.findViewById(R.id.store_search).performClick();
			StoreSearchActivity search = next(stores, StoreSearchActivity.class);
			((EditText) search.findViewById(R.id.search_key_word)).setText(keyword);
			search.findViewById(R.id.search).performClick();
			// A search either finishes with a result or stays open and shows a toast when nothing
			// matches, so the loop waits for whichever comes first.
			TestServer.until(() -> search.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
			if (search.isFinishing()) {
				// The search screen was built apart from the store list, so its result intent is
				// handed to the list by hand through receiveResult.
				shadowOf(stores).receiveResult(new Intent(stores, StoreSearchActivity.class), Activity.RESULT_OK, shadowOf(search).getResultIntent());
			}
		}
		// Only the last keyword failed, so its toast is the latest one, and the list still shows
		// the result of the 小卖 search.
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		assertEquals(3, list.getCount());
		assertEquals("宿舍小卖部", ((DimeStoreEntity) list.getItemAtPosition(1)).getShop_name());

		stores.findViewById(R.id.store_search).performClick();
		StoreSearchActivity search = next(stores, StoreSearchActivity.class);
		ListView history = (ListView) search.findViewById(R.id.listView);
		assertEquals(5, history.getCount());
		assertEquals("小卖", ((StoreHistoryEntity) history.getItemAtPosition(0)).getStore_name());
		// Clearing the history is checked right after the tap, with no wait.
		search.findViewById(R.id.store_history_delete).performClick();
		assertEquals(0, history.getCount());

		list.performItemClick(null, 1, 1);
		DimeStoreCategoryActivity store = next(stores, DimeStoreCategoryActivity.class);
		// Tapping position 1 opens that store's category screen with its id in the shop_id extra.
		assertEquals("101", store.getIntent().getStringExtra("shop_id"));
		ListView menus = (ListView) store.findViewById(R.id.lv_Menu_shop);
		TestServer.until(() -> menus.getCount() == 2);
		// The title and the menu count are joined in one string, so a single assertion checks
		// both.
		assertEquals("宿舍小卖部 2", text(store, R.id.title) + " " + menus.getCount());
	}

	@Test
	public void storeMenusSubcategoriesAndGoodsLeadToTheDetail() throws Exception {
		Intent i = new Intent().putExtra("shop_id", "3");
		DimeStoreCategoryActivity c = Robolectric.buildActivity(DimeStoreCategoryActivity.class, i).setup().get();
		ListView menus = (ListView) c.findViewById(R.id.lv_Menu_shop);
		AdapterView<?> subs = (AdapterView<?>) c.findViewById(R.id.gd_storelist);
		TestServer.until(() -> subs.getCount() == 2);
		// With room for only one row, menu 1 lies below the fold as it would on a small screen.
		// The tap then shows that such a row still switches the subcategories, here to a single
		// cell.
		fit(menus, 1);
		menus.performItemClick(null, 1, 1);
		tap(subs, 1, 0);
		DimeStoreGoodListActivity goods = next(c, DimeStoreGoodListActivity.class);
		tap((AdapterView<?>) goods.findViewById(R.id.gd_shoplist), 1, 0);
		// Goods reached from a store open the detail with model "1".
		assertArrayEquals(new String[] { "111", "0", "1" }, next(goods, GoodDetailActivity.class).getIntent().getStringArrayExtra("takeout"));

		DimeStoreCategoryActivity none = Robolectric.buildActivity(DimeStoreCategoryActivity.class, new Intent().putExtra("shop_id", "103")).setup().get();
		TestServer.until(() -> text(none, R.id.title).equals("新开便利店")); // a store with no menus yet
		assertEquals("新开便利店", text(none, R.id.title));
	}

	/** Lays the list out with room for n rows (as high as its first), as a small screen would. */
	static void fit(ListView list, int n) {
		// The new bottom is the top plus n times the first child's height, so the count holds only
		// if the rows are equally high; for example, 48 px rows and n = 1 give a 48 px list.
		// getChildAt(0) needs a list that is already laid out with at least one child.
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + n * list.getChildAt(0).getHeight());
	}

	@Test
	public void walkingStreetShopShowsItsCategoriesAndGoods() throws Exception {
		WalkShopsGoodsActivity w = Robolectric.buildActivity(WalkShopsGoodsActivity.class, new Intent().putExtra("shop_id", "4")).setup().get();
		ListView cats = (ListView) w.findViewById(R.id.lv_Menu_cat);
		AdapterView<?> goods = (AdapterView<?>) w.findViewById(R.id.gd_goodslist);
		TestServer.until(() -> cats.getCount() == 2);
		w.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(w.isFinishing()); // only Back leaves
		fit(cats, 1);
		cats.performItemClick(null, 1, 1); // below the fold, and with no goods yet
		// An empty category leaves the grid with no adapter at all rather than an empty one. Going
		// back to category 0 brings an adapter again.
		TestServer.until(() -> goods.getAdapter() == null);
		cats.performItemClick(null, 0, 0);
		TestServer.until(() -> goods.getAdapter() != null);
		tap(goods, 1, 0);
		GoodDetailActivity d = next(w, GoodDetailActivity.class);
		// Walking-street goods open the detail with model "2".
		assertArrayEquals(new String[] { "7", "0", "2" }, d.getIntent().getStringArrayExtra("takeout"));
		TestServer.until(() -> !text(d, R.id.goodsdetail_goods_name).isEmpty());
		// From the detail, this tap opens the shop page, whose takeout extra carries shop 4 and
		// model 2.
		d.findViewById(R.id.tv_go_goodlist).performClick();
		StoreShowActivity shop = next(d, StoreShowActivity.class);
		TestServer.until(() -> text(shop, R.id.store_show_shopname).equals("步行街奶茶铺"));
		assertArrayEquals(new String[] { "4", "1", "2" }, shop.getIntent().getStringArrayExtra("takeout"));
	}

	@Test
	public void goodsDetailCollectsAddsToTheCartOpensItAndBuysNow() throws Exception {
		// The add-to-cart tap happens before anyone is logged in, so it starts LoginActivity. The
		// test logs in and carries on with the same detail screen.
		GoodDetailActivity d = detail("5", "1", R.id.addShopCart);
		next(d, LoginActivity.class);
		login("13912000013");
		View icon = d.findViewById(R.id.tv_category);
		icon.performClick();
		// The collect icon's background switching to storeimage marks the goods as collected.
		TestServer.until(() -> shadowOf(icon.getBackground()).getCreatedFromResId() == R.drawable.storeimage);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// A second detail screen for the same goods, opened after the login, finds them collected,
		// so tapping the icon cancels the collection.
		detail("5", "1", R.id.tv_category); // collected for the user who logged in: the tap cancels it
		sees("取消收藏成功");

		d.findViewById(R.id.addShopCart).performClick();
		d.findViewById(R.id.addShopCart).performClick();
		detail("6", "1", R.id.addShopCart);
		// Goods 5 counts 2 from the two taps above, so the tap made before login added nothing.
		assertEquals("2", ((GoodsEntity) db.findFirst(Selector.from(GoodsEntity.class).where("goods_id", "=", "5"))).getGoods_number());
		assertEquals(1, db.findAll(ShopIdsEntity.class).size());
		// Goods 5 and 6 share one shop, so there is a single shop row: 2 × 6.50 + 2.00 = 15.00.
		assertEquals(2 * 6.5 + 2, db.findAll(ShopIdsEntity.class).get(0).getOrder_amount(), 0.001); // shop prices

		d.findViewById(R.id.go_shopCart).performClick();
		MainActivity main = next(d, MainActivity.class);
		idle();
		// The idle lets the fragment transaction run, so the cart fragment is in fl_content when
		// the check is made.
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof ShopCartFragment);
		d.findViewById(R.id.purchar).performClick();
		// Buy now opens the single-shop checkout with shop_id 3, the shop of goods 5.
		assertEquals("3", next(d, AtOncePayForActivity.class).getIntent().getStringExtra("shop_id"));
	}

	@Test
	public void cartTabTotalsTheCheckedRowsDeletesAndChecksOut() throws Exception {
		login("13912000014");
		for (String goods : new String[] { "5", "6", "7" }) {
			// Goods 7, from shop 4, is a walking-street item and opens with model "2".
			detail(goods, goods.equals("7") ? "2" : "1", R.id.addShopCart);
		}
		// The "go" flag makes MainActivity open on the cart tab; StartTest checks that this flag
		// resets to "0".
		Utils.savePreferenceString("go", "1", RuntimeEnvironment.getApplication());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		ListView rows = (ListView) main.findViewById(R.id.listView);
		CheckBox all = (CheckBox) main.findViewById(R.id.checkbox_all);
		assertTrue(all.isChecked());
		// Every row starts ticked: 6.50 + 2.00 + 10.00 = ¥18.50.
		assertEquals("¥18.50", text(main, R.id.tv_totalprice));

		row(rows, 1, R.id.checkbox).performClick();
		assertFalse(all.isChecked());
		// Unticking row 1, worth 2.00, leaves 16.50. After a tick change the total shows without
		// the ¥ sign, while a fresh open of the tab adds it.
		assertEquals("16.50", text(main, R.id.tv_totalprice));
		main.findViewById(R.id.button_shopCart).performClick(); // the tab opens again
		idle();
		assertEquals("¥16.50", text(main, R.id.tv_totalprice));
		// The tab was opened again, so the list and the select-all box are looked up afresh
		// instead of using the references taken before.
		rows = (ListView) main.findViewById(R.id.listView);
		all = (CheckBox) main.findViewById(R.id.checkbox_all);

		row(rows, 1, R.id.checkbox).performClick();
		assertTrue(all.isChecked());
		row(rows, 2, R.id.delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(db.findFirst(Selector.from(GoodsEntity.class).where("goods_id", "=", "7")));
		// Goods 7 was the only item of shop 4, so the delete removes both its goods row and its
		// shop row.
		assertNull(db.findFirst(Selector.from(ShopIdsEntity.class).where("shop_id", "=", "4")));

		all.performClick(); // unticking select-all after a delete with every row ticked
		// With nothing ticked the total is 0.00, and checking out only shows a toast.
		assertEquals("0.00", text(main, R.id.tv_totalprice));
		main.findViewById(R.id.tv_go_fayfor).performClick();
		assertEquals("您还没有勾选..", ShadowToast.getTextOfLatestToast());
		row(rows, 0, R.id.checkbox).performClick();
		main.findViewById(R.id.tv_go_fayfor).performClick();
		CommonPayforActivity c = next(main, CommonPayforActivity.class);
		// Only row 0, goods 5 at 6.50, reaches the checkout.
		assertEquals("¥ 6.50", ((TextView) row((ListView) c.findViewById(R.id.elv_goods), 0, R.id.zongji)).getText().toString());
	}

	/** The view in the list's row i as it shows. */
	static View row(ListView list, int i, int id) {
		// Idles first so pending adapter changes are laid out. getChildAt counts on-screen
		// children, so i equals the adapter position only while the list is scrolled to the top.
		idle();
		return list.getChildAt(i).findViewById(id);
	}

	@Test
	public void checkoutsPlaceOrdersPerShopAndAPaidOneEmptiesTheCart() throws Exception {
		String user = login("13912000015");
		// Goods 5 goes in twice, once through detail() and once through the extra tap, then goods
		// 7 from shop 4 is added.
		detail("5", "1", R.id.addShopCart).findViewById(R.id.addShopCart).performClick();
		detail("7", "2", R.id.addShopCart);
		// The address is added through the backend, so pickAddress has one to choose.
		post("addMyAddress", "user_id=" + user + "&consignee=小陈&tel=13912000015&province=广东省&city=广州市&district=天河区&address=东区3栋");
		CommonPayforActivity c = pickAddress(Robolectric.buildActivity(CommonPayforActivity.class).setup().get(), CommonPayforActivity.class);
		assertEquals("广东省广州市天河区东区3栋", text(c, R.id.tv_address));
		assertEquals("¥ 25.00", text(c, R.id.tv_total));
		// This flag is set only around this payment and cleared in finally, so later payments see
		// it false.
		PayActivity.paid = true;
		try {
			MyWhoeOrderActivity mine = next(pay(c), MyWhoeOrderActivity.class);
			// The paid checkout has emptied both cart tables.
			assertTrue(db.findAll(GoodsEntity.class).isEmpty() && db.findAll(ShopIdsEntity.class).isEmpty());
			ListView list = (ListView) mine.findViewById(R.id.listView_whole);
			TestServer.until(() -> list.getCount() == 4);
			assertEquals(4, list.getCount());
		} finally {
			PayActivity.paid = false;
		}

		// The buy-now intent that the detail started is built into its own activity by hand.
		Intent buy = shadowOf(detail("7", "2", R.id.purchar)).getNextStartedActivity();
		AtOncePayForActivity once = Robolectric.buildActivity(AtOncePayForActivity.class, buy).setup().get();
		row((ListView) once.findViewById(R.id.lv_goods), 0, R.id.img_jia).performClick();
		once = pickAddress(once, AtOncePayForActivity.class);
		// The plus button raises goods 7 to 2, so the total is 2 × 10.00 = ¥ 20.00.
		assertEquals("¥ 20.00", text(once, R.id.tv_total));
		assertTrue(pay(once).isFinishing());
		String orders = "user_id=" + user + "&page=1&size=10";
		String cancelled = "\"order_sn\":\"" + PayActivity.order_snss + "\",\"order_status\":\"2\"";
		TestServer.until(() -> post("getMyOrderList", orders).contains(cancelled));
		// This payment is not marked paid. The checkout still finishes, and the test waits until
		// the backend lists the order in PayActivity.order_snss with order_status "2".
		assertTrue(post("getMyOrderList", orders).contains(cancelled));
	}

	@Test
	public void addressesAreAddedWithAValidPhoneAndDeleted() throws Exception {
		idle(); // the location fix the new address starts from
		String user = login("13912000016");
		CommonPayforActivity checkout = Robolectric.buildActivity(CommonPayforActivity.class).setup().get();
		checkout.findViewById(R.id.linear_address).performClick();
		next(checkout, AddManagerActivity.class); // a checkout's pick, then the personal centre's own list
		MainActivity main = center();
		main.findViewById(R.id.person_addressManager).performClick();
		// The intent the personal centre started is built into a controller, so the manager can be
		// paused and resumed later to reload.
		ActivityController<AddManagerActivity> manager = Robolectric.buildActivity(AddManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		manager.get().findViewById(R.id.tvAddAddress).performClick();
		AddAddressActivity add = next(manager.get(), AddAddressActivity.class);
		add.findViewById(R.id.tv_category).performClick();
		// An empty form is refused with this toast.
		assertEquals("省，市，区，地址,收货人，手机号，学校为必填选项", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.ed_my_recever)).setText("小陈");
		((EditText) add.findViewById(R.id.ed_my_tel)).setText("1391200");
		add.findViewById(R.id.tv_category).performClick();
		// A seven-digit phone is refused and the screen stays open.
		assertFalse(add.isFinishing());
		((EditText) add.findViewById(R.id.ed_my_tel)).setText("13912000016");
		add.findViewById(R.id.tv_category).performClick();
		TestServer.until(add::isFinishing);
		assertTrue(add.isFinishing());
		// The save finishes the screen, but the test also waits until the backend lists the
		// address before reloading.
		TestServer.until(() -> post("getMyAddressList", "user_id=" + user).contains("小陈"));

		manager.pause().resume();
		ListView list = (ListView) manager.get().findViewById(R.id.lv_my_address);
		TestServer.until(() -> list.getAdapter() != null && list.getCount() == 1);
		// The address field was never typed; its 五山路 comes from the location fix idled at the
		// start.
		assertEquals("五山路", ((AddressInfo) list.getItemAtPosition(0)).getAddress());
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(manager.get()).getNextStartedActivity());
		// Tapping an address in the personal centre's own list neither starts a screen nor
		// finishes this one.
		assertFalse(manager.get().isFinishing());
		row(list, 0, R.id.linear_delete).performClick();
		// After the delete the list is left with no adapter.
		TestServer.until(() -> list.getAdapter() == null);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withTheNetworkLostScreensSaySoAndTapsDoNotCrash() throws Exception {
		login("13912000017");
		// The backend stays offline until the finally block, so every screen below meets failing
		// requests.
		TestServer.offline(true);
		try {
			Robolectric.buildActivity(DimeStoreGoodListActivity.class, new Intent().putExtra("cat_id", "4").putExtra("shop_id", "3")).setup();
			Dialog loading = ShadowDialog.getLatestDialog();
			TestServer.until(() -> !loading.isShowing());
			// The goods list's loading dialog closes once its request fails.
			assertFalse(loading.isShowing());
			Robolectric.buildActivity(DimeStoreActivity.class).setup();
			sees("暂无数据");

			// Add to the cart, buy now and collect, tapped before the details arrive (or after they failed).
			GoodDetailActivity d = Robolectric.buildActivity(GoodDetailActivity.class, new Intent().putExtra("takeout", new String[] { "5", "0", "1" })).setup().get();
			d.findViewById(R.id.addShopCart).performClick();
			d.findViewById(R.id.purchar).performClick();
			d.findViewById(R.id.tv_category).performClick();
			sees("你已经收藏过了");
			// Collecting before any details shows this toast, and neither buy now nor add to cart
			// starts a screen.
			assertNull(shadowOf(d).getNextStartedActivity());
			// The assertion accepts a null result as well as an empty list.
			assertTrue(db.findAll(GoodsEntity.class) == null || db.findAll(GoodsEntity.class).isEmpty());

			AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
			int[] fields = { R.id.ed_sheng, R.id.ed_shi, R.id.ed_qu, R.id.ed_my_address, R.id.ed_my_recever, R.id.ed_my_tel };
			String[] values = { "广东省", "广州市", "天河区", "五山路", "小陈", "13912000017" };
			for (int f = 0; f < fields.length; f++) {
				((EditText) add.findViewById(fields[f])).setText(values[f]);
			}
			add.findViewById(R.id.tv_category).performClick();
			sees("添加地址失败");
			// Saving fails with the backend down, and the screen stays open.
			assertFalse(add.isFinishing()); // what was typed stays to save again
		} finally {
			TestServer.offline(false);
		}
	}
}
