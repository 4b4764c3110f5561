/*
 * Tests the part-time job screens, the weekend event screens and the my-data list with Robolectric
 * against TestServer, with the location given as system properties. The login helper writes the
 * preferences a login leaves, so a test changes user, major or resume state just by calling it
 * before opening a screen. Helpers open activities from started intents after checking their
 * target class, read texts from activities or views, build rows through the adapter and collect
 * job names. Tests wait with TestServer.until for loads and use TestServer.offline to take the
 * error paths; the last test only builds screens that no other screen starts.
 */
package com.dalrevex.xiaotaotao;

import static com.dalrevex.xiaotaotao.AccountJobsTest.sees;
import static com.dalrevex.xiaotaotao.ReloadAfterLoadMoreTest.more;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.Mode.PartJobInfo;
import com.dalrevex.xiaotaotao.activities.*;
import com.dalrevex.xiaotaotao.tools.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Part-time jobs, weekend events and "my data" against the local backend, and the screens nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class JobWeekendJobsTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
		// These properties carry the location the job list filters by; the expected jobs below are
		// those of this area.
		System.setProperty("location.latitude", "23.13");
		System.setProperty("location.longitude", "113.36");
		System.setProperty("location.city", "广州市");
		System.setProperty("location.district", "天河区");
	}

	/** The prefs LoginActivity leaves for the user. */
	static void login(String id, String zhuanye, String hasResume) {
		Context c = RuntimeEnvironment.getApplication();
		Utils.savePreferenceString("user_id", id, c);
		// loginresult holds the login reply as JSON with the user's id and zhuanye; is_hass "1" or
		// "0" marks whether a resume exists, as the sign-up test shows.
		Utils.savePreferenceString("loginresult", "{\"status\":\"1\",\"info\":{\"id\":\"" + id + "\",\"zhuanye\":\"" + zhuanye + "\"}}", c);
		Utils.savePreferenceString("is_hass", hasResume, c);
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		// Fails the test if the intent targets another class, then builds and sets up that
		// activity from the intent.
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static <T extends Activity> T open(Class<T> c, String key, String value) {
		return open(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, value));
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static String text(Object o, int id) {
		// Accepts an activity, searched through its decor view, or any view such as a built list
		// row.
		View v = o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : (View) o;
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static View row(ListView l, int i) {
		// Builds a fresh row view from the adapter, so the check reads the item's data without
		// depending on what the list has laid out.
		return l.getAdapter().getView(i, null, l);
	}

	static List<String> jobs(ListView l) {
		List<String> names = new ArrayList<String>();
		// Only PartJobInfo items are named and other entries are skipped; with no adapter the
		// result is empty.
		for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
			if (l.getAdapter().getItem(i) instanceof PartJobInfo) {
				names.add(((PartJobInfo) l.getAdapter().getItem(i)).getName());
			}
		}
		return names;
	}

	@Test
	public void jobsOfTheAreaFilterByCategoryAndOpenTheDetail() throws Exception {
		shadowOf(Looper.getMainLooper()).idle(); // the location fix
		JianZhiActivity a = Robolectric.buildActivity(JianZhiActivity.class).setup().get();
		ListView list = a.findViewById(R.id.listView_jz);
		AdapterView<?> grid = a.findViewById(R.id.gvContent);
		TestServer.until(() -> grid.getAdapter() != null && jobs(list).size() > 0);
		// Before any filter, the two jobs of the area are listed.
		assertEquals(Arrays.asList("初中数学家教", "超市周末促销"), jobs(list));
		a.findViewById(R.id.tv_category_jz).performClick();
		assertEquals(View.VISIBLE, grid.getVisibility());
		// The third category cell reads 全部.
		assertEquals("全部", text(grid.getAdapter().getView(2, null, grid), R.id.tv_part_job_sort));
		// Category 1 leaves only the supermarket job.
		grid.performItemClick(null, 1, 1);
		TestServer.until(() -> jobs(list).size() == 1);
		assertEquals("超市周末促销", jobs(list).get(0));
		grid.performItemClick(null, 0, 0); // 家教: 22 jobs, of any area
		// The first page holds 10 of the 22; the two load-more steps are expected to reach 20 and
		// then all 22.
		TestServer.until(() -> jobs(list).size() == 10);
		more(list, PartJobInfo::getName, 20);
		more(list, PartJobInfo::getName, 22);
		// Back on 全部 the two area jobs return; the click at position 2 is expected to open job 2.
		grid.performItemClick(null, 2, 2);
		TestServer.until(() -> jobs(list).size() == 2);
		list.performItemClick(null, 2, 2);
		assertEquals("2", open(JianZhiDetailActivity.class, next(a)).getIntent().getStringExtra("id"));
	}

	@Test
	public void signingUpForAJobNeedsALoginAndAResumeAndCounts() throws Exception {
		JianZhiDetailActivity a = open(JianZhiDetailActivity.class, "id", "1");
		// Without a user_id the sign-up leads to LoginActivity; logged in with is_hass "0" it
		// leads to PersonInfoActivity instead.
		a.findViewById(R.id.tv_sign_in).performClick();
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
		login("1", "计算机", "0");
		a = open(JianZhiDetailActivity.class, "id", "1");
		a.findViewById(R.id.tv_sign_in).performClick();
		assertEquals(PersonInfoActivity.class.getName(), next(a).getComponent().getClassName());

		login("1", "计算机", "1");
		// With a resume the count starts at 已报名(0) and the button reads 报名; each tap toggles
		// between signing up and cancelling, and the count follows.
		JianZhiDetailActivity b = open(JianZhiDetailActivity.class, "id", "1");
		TextView sign2 = b.findViewById(R.id.tv_sign_in), count2 = b.findViewById(R.id.tv_joined_num);
		TestServer.until(() -> count2.getText().toString().equals("已报名(0)"));
		assertEquals("报名", sign2.getText().toString());
		b.findViewById(R.id.img_address).performClick();
		// The address icon passes the job's address as the job extra.
		assertEquals("广州市天河区五山路", next(b).getStringExtra("job"));
		sign2.performClick();
		TestServer.until(() -> count2.getText().toString().equals("已报名(1)"));
		assertEquals("取消", sign2.getText().toString());
		LinearLayout joined = b.findViewById(R.id.linear_joined);
		// The first avatar of the joined row opens that applicant's page with user_id 1.
		joined.getChildAt(0).performClick();
		assertEquals("1", open(PersonSelfActivity.class, next(b)).getIntent().getStringExtra("user_id"));
		sign2.performClick();
		TestServer.until(() -> count2.getText().toString().equals("已报名(0)"));
		assertEquals("报名", sign2.getText().toString());

		// Six applicants: five avatars, then the ellipsis opens them all.
		JianZhiDetailActivity c = open(JianZhiDetailActivity.class, "id", "2");
		LinearLayout joined2 = c.findViewById(R.id.linear_joined);
		TestServer.until(() -> joined2.getChildCount() == 6);
		// Child 5 is the sixth, the ellipsis after the five avatars.
		joined2.getChildAt(5).performClick();
		ListView persons = open(MorePersonActivity.class, next(c)).findViewById(R.id.listView_more_person);
		TestServer.until(() -> persons.getAdapter() != null);
		assertEquals(6, persons.getAdapter().getCount());
		assertEquals("小林", text(row(persons, 1), R.id.moreperson_user_name));
	}

	@Test
	public void aLostNetworkLeavesTheJobAndWeekendScreensUsable() throws Exception {
		login("1", "计算机", "1");
		AdapterView<?> grid = Robolectric.buildActivity(JianZhiActivity.class).setup().get().findViewById(R.id.gvContent);
		TestServer.until(() -> grid.getAdapter() != null);
		JianZhiDetailActivity a;
		TestServer.offline(true);
		try {
			// Offline, picking a category shows the no-jobs message, and the detail of job 3 never
			// loads.
			grid.performItemClick(null, 0, 0);
			sees("该区域没有兼职信息");
			a = open(JianZhiDetailActivity.class, "id", "3");
			a.findViewById(R.id.tv_sign_in).performClick();
			TestServer.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // 报名 has failed
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// Both list screens built offline show 暂无数据; resetting the toasts makes the second
			// check come from WeekDayActivity rather than the job list.
			Robolectric.buildActivity(JianZhiActivity.class).setup();
			sees("暂无数据");
			ShadowToast.reset();
			Robolectric.buildActivity(WeekDayActivity.class).setup();
			sees("暂无数据");
		} finally {
			TestServer.offline(false);
		}
		// The job's detail never came: 报名 signs up.
		a.findViewById(R.id.tv_sign_in).performClick();
		// Back online, the same tap signs up and the button turns to 取消.
		TestServer.until(() -> text(a, R.id.tv_sign_in).equals("取消"));
		assertEquals("取消", text(a, R.id.tv_sign_in));
	}

	@Test
	public void leavingAnEventStopsItsSlideShow() throws Exception {
		login("1", "计算机", "1");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WeekDayInfoActivity.class).putExtra("week_id", "2");
		ActivityController<WeekDayInfoActivity> c = Robolectric.buildActivity(WeekDayInfoActivity.class, i).setup();
		ViewPager pager = c.get().findViewById(R.id.vp_week);
		TestServer.until(() -> pager.getAdapter() != null);
		// The pager still on page 0 after the wait shows that no turn of the slide show reached it
		// once the screen was destroyed.
		c.pause().stop().destroy();
		Thread.sleep(3500); // the slide show's second turn is due after 3 s
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void weekendListShowsApplicantsAndOpensEventsForUsersOnly() throws Exception {
		WeekDayActivity a = Robolectric.buildActivity(WeekDayActivity.class).setup().get();
		ListView list = a.findViewById(R.id.xlistView);
		TestServer.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// Row 1 is the first event, 白云山徒步, whose avatar row has six children; the sixth opens the
		// full applicant list.
		View first = row(list, 1);
		assertEquals("白云山徒步", text(first, R.id.tv_topic));
		assertEquals("6人", text(first, R.id.tv_signed_up));
		LinearLayout avatars = first.findViewById(R.id.linear_user_img);
		assertEquals(6, avatars.getChildCount());
		avatars.getChildAt(5).performClick();
		ListView persons = open(MoreWeekendPersonActivity.class, next(a)).findViewById(R.id.listView_more_weekend);
		TestServer.until(() -> persons.getAdapter() != null);
		assertEquals(6, persons.getAdapter().getCount());
		// The applicant's sex: user 1 is a man, user 2 a woman.
		assertEquals("男", text(row(persons, 0), R.id.moreperson_uer_sex));
		assertEquals("女", text(row(persons, 1), R.id.moreperson_uer_sex));

		// Without a user the tap on an event leads to login; as user 2 it opens the event with its
		// week_id.
		list.performItemClick(null, 1, 1);
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
		login("2", "英语", "1");
		list.performItemClick(null, 1, 1);
		assertEquals("1", next(a).getStringExtra("week_id"));
	}

	@Test
	public void joiningAnEventNeedsAProfileAndSwitchesTheButtonAndTheCount() throws Exception {
		// An empty zhuanye leaves the profile incomplete: applying sends the user to
		// OneslefManagerActivity instead of joining.
		login("1", "", "1");
		WeekDayInfoActivity a = open(WeekDayInfoActivity.class, "week_id", "2");
		TestServer.until(() -> text(a, R.id.tv_topic).length() > 0);
		assertEquals("东湖骑行", text(a, R.id.tv_topic));
		assertEquals("申请加入", text(a, R.id.tv_apply_join));
		assertEquals("2016-04-10 09:00", text(a, R.id.tv_activity_time));
		assertEquals("13900000004", text(a, R.id.tv_phone));
		// The event description is loaded into the WebView as data with a base URL, and must
		// contain 自带单车.
		assertTrue(shadowOf((WebView) a.findViewById(R.id.wb_detail)).getLastLoadDataWithBaseURL().data.contains("自带单车"));
		assertEquals(2, ((ViewPager) a.findViewById(R.id.vp_week)).getAdapter().getCount());
		a.findViewById(R.id.tv_apply_join).performClick();
		assertEquals(OneslefManagerActivity.class.getName(), next(a).getComponent().getClassName());
		a.findViewById(R.id.img_address_weeks).performClick();
		// The map icon passes the event's address as the job extra.
		assertEquals("武汉市东湖绿道", open(JianZhiMapActivity.class, next(a)).getIntent().getStringExtra("job"));

		login("1", "计算机", "1");
		WeekDayInfoActivity b = open(WeekDayInfoActivity.class, "week_id", "2");
		TestServer.until(() -> text(b, R.id.tv_topic).length() > 0);
		b.findViewById(R.id.tv_apply_join).performClick();
		// Joining turns the button to 取消加入, and a newly built weekend list shows 1人 on the row at
		// position 2.
		TestServer.until(() -> text(b, R.id.tv_apply_join).equals("取消加入"));
		ListView list = Robolectric.buildActivity(WeekDayActivity.class).setup().get().findViewById(R.id.xlistView);
		TestServer.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		assertEquals("1人", text(row(list, 2), R.id.tv_signed_up));
		// Tapping again leaves the event, restoring 申请加入 with a 取消成功 toast.
		b.findViewById(R.id.tv_apply_join).performClick();
		TestServer.until(() -> text(b, R.id.tv_apply_join).equals("申请加入"));
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myDataListsTheEventsJoinedAndOpensThem() throws Exception {
		login("101", "会计", "1");
		// User 101 has joined one event, whose row opens WeekDayInfoActivity with week_id 1.
		DataActivity a = Robolectric.buildActivity(DataActivity.class).setup().get();
		ListView list = a.findViewById(R.id.datalistView);
		TestServer.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		assertEquals(3, list.getAdapter().getCount()); // header, one event, footer
		assertEquals("白云山徒步", text(row(list, 1), R.id.tv_collect_name));
		list.performItemClick(null, 1, 1);
		assertEquals("1", open(WeekDayInfoActivity.class, next(a)).getIntent().getStringExtra("week_id"));
	}

	@Test
	public void screensThatNothingStartsShowWhatTheirCodeSets() {
		// Each of these screens is only built and must not be finishing after setup.
		Class<?>[] plain = { ShopManagerActivity.class, AddGoodsActivity.class, EditGoodsActivity.class,
				GoodManagerActivity.class, SchoolShopActivity.class, ArgumentActivity.class, AppListActivity.class, SearchActivity.class };
		for (Class<?> c : plain) {
			Activity s = Robolectric.buildActivity(c.asSubclass(Activity.class)).setup().get();
			assertTrue(c.getSimpleName(), !s.isFinishing());
		}
		ArrayList<View> title = new ArrayList<View>();
		// ShopInfoActivity must show the text 店铺信息 exactly once.
		Robolectric.buildActivity(ShopInfoActivity.class).setup().get().getWindow().getDecorView().findViewsWithText(title, "店铺信息", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, title.size());
		ShopIntroduceActivity intro = Robolectric.buildActivity(ShopIntroduceActivity.class).setup().get();
		ListView samples = intro.findViewById(R.id.listView_info);
		assertEquals(5, samples.getAdapter().getCount()); // the header and four sample rows from testData/Data
		assertEquals("贵族世家牛排", text(row(samples, 1), R.id.tv_daybuy_good_name));
		WeekDayPublishActivity publish = Robolectric.buildActivity(WeekDayPublishActivity.class).setup().get();
		// The publish button only shows a 发布 toast.
		publish.findViewById(R.id.publish).performClick();
		assertEquals("发布", ShadowToast.getTextOfLatestToast());
	}
}
