/*
 * Robolectric tests for the personal-centre screens, driven through the helpers of
 * AccountJobsTest: loggedIn signs in and returns MainActivity, open clicks a view and builds the
 * activity it starts, and next, started and build follow the intents that are started. Most tests
 * sign in a fresh user from newUser, so their edits start from an empty profile, while the wallet
 * and favourites tests use the seed user 13800000005. The backend starts once for the class and
 * keeps what each test changes, such as the lower balance after a withdrawal or a removed
 * favourite. Two local helpers answer the photo pick and crop results and pick rows from the
 * dialog list, and info reads the JSON replies the app keeps in its preferences.
 */
package com.dalrevex.xiaotaotao;

import static com.dalrevex.xiaotaotao.AccountJobsTest.build;
import static com.dalrevex.xiaotaotao.AccountJobsTest.click;
import static com.dalrevex.xiaotaotao.AccountJobsTest.loggedIn;
import static com.dalrevex.xiaotaotao.AccountJobsTest.newUser;
import static com.dalrevex.xiaotaotao.AccountJobsTest.next;
import static com.dalrevex.xiaotaotao.AccountJobsTest.open;
import static com.dalrevex.xiaotaotao.AccountJobsTest.sees;
import static com.dalrevex.xiaotaotao.AccountJobsTest.started;
import static com.dalrevex.xiaotaotao.AccountJobsTest.text;
import static com.dalrevex.xiaotaotao.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dalrevex.xiaotaoatao.tools.XListView;
import com.dalrevex.xiaotaotao.Mode.Cinfo;
import com.dalrevex.xiaotaotao.Mode.Ginfo;
import com.dalrevex.xiaotaotao.Mode.MyHistory;
import com.dalrevex.xiaotaotao.activities.AgreementActivity;
import com.dalrevex.xiaotaotao.activities.FeedbackActivity;
import com.dalrevex.xiaotaotao.activities.FreeTimeActivity;
import com.dalrevex.xiaotaotao.activities.GoodDetailActivity;
import com.dalrevex.xiaotaotao.activities.GoodListActivity;
import com.dalrevex.xiaotaotao.activities.HistoryActivity;
import com.dalrevex.xiaotaotao.activities.JianLiTimeLineActivity;
import com.dalrevex.xiaotaotao.activities.MymoneyActivity;
import com.dalrevex.xiaotaotao.activities.OneslefManagerActivity;
import com.dalrevex.xiaotaotao.activities.PersonInfoActivity;
import com.dalrevex.xiaotaotao.activities.PersonSelfActivity;
import com.dalrevex.xiaotaotao.activities.RunSingleMemberAcyicity;
import com.dalrevex.xiaotaotao.activities.SelfConllectionActivity;
import com.dalrevex.xiaotaotao.activities.SettingActivity;
import com.dalrevex.xiaotaotao.activities.SystemNoticeActivity;
import com.dalrevex.xiaotaotao.activities.WithdrawalActivity;
import com.dalrevex.xiaotaotao.tools.Utils;

import java.io.File;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The personal-centre jobs, logged in, against the local backend. 13800000005 is the seed's user with a wallet and favourites. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
	/**
	 * Only the backend is started here; unlike OrderJobsTest, no location properties are set.
	 */
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/** Taps the photo, answers the gallery pick, then the crop (under Robolectric nobody else does). */
	static void pickPhoto(Activity a, int id) throws Exception {
		// The tap itself must start the gallery pick, because no choice dialog is answered here,
		// unlike OrderJobsTest.photo. The two results then go, in order, to the pick request and
		// to the crop request it caused.
		click(a, id);
		shadowOf(a).receiveResult(started(a), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		shadowOf(a).receiveResult(started(a), Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
	}

	/** The info of a reply the app keeps in a preference. */
	static JSONObject info(Activity a, String key) throws Exception {
		// Throws JSONException if the stored text is not a JSON object holding an info object.
		return new JSONObject(Utils.getPreferenceString(key, a)).getJSONObject("info");
	}

	static void pick(int row) {
		// Clicks a row of the lv_school list in the latest dialog; the resume test uses it for the
		// job-intention choice, whose row 9 text is checked later.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_school)).performItemClick(row);
	}

	@Test
	public void editsTheProfile() throws Exception {
		// A fresh user has an empty profile, so saving with only the home phone must list the four
		// missing fields.
		MainActivity main = loggedIn(newUser(), "abc123");
		OneslefManagerActivity edit = open(main, R.id.oneslef_manager, OneslefManagerActivity.class);
		type(edit, R.id.oneself_home_phone, "13912345678");
		click(edit, R.id.bianji);
		sees("生日不能为空\n学校不能为空\n昵称不能为空\n专业不能为空\n");
		type(edit, R.id.oneself_petname, "阿陶");
		click(edit, R.id.oneself_radio_man);
		type(edit, R.id.AutoCompleteTextView01, "深圳大学");
		type(edit, R.id.oneself_zhunaye, "数学");
		click(edit, R.id.tv_oneself_birthday);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so (1999, 1, 3) is 3 February and the field must read
		// 1999-02-03.
		date.updateDate(1999, 1, 3);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the dialog's button before the field is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1999-02-03", text(edit, R.id.tv_oneself_birthday));
		pickPhoto(edit, R.id.img_oneself);
		click(edit, R.id.bianji);
		main = next(edit, MainActivity.class);
		assertEquals("阿陶", text(main, R.id.tv_nickname));
		JSONObject user = info(main, "loginresult");
		// substring(0, 8) keeps only the path prefix /upload/ of the saved image; sex 0 follows
		// from the man button clicked above.
		assertEquals("/upload/ 0 1999-02-03", user.getString("img").substring(0, 8) + " " + user.getString("sex") + " " + user.getString("birthday"));
	}

	@Test
	public void fillsTheResumeThenViewsIt() throws Exception {
		MainActivity main = loggedIn(newUser(), "abc123");
		PersonInfoActivity form = open(main, R.id.person_jianli, PersonInfoActivity.class);
		FreeTimeActivity free = open(form, R.id.linear_free_time, FreeTimeActivity.class);
		// Only two slots are picked, tv_a_1 and tv_p_7; the free_time string checked later has 1
		// only at the first and last of its fourteen places.
		click(free, R.id.tv_a_1);
		click(free, R.id.tv_p_7);
		click(free, R.id.tv_sure);
		// Both buttons go back to this form; 返回 keeps what 确定 kept.
		free = open(form, R.id.linear_free_time, FreeTimeActivity.class);
		// The back button must finish the activity and start nothing, leaving the form as it was.
		click(free, R.id.tv_free_reback);
		assertTrue(free.isFinishing());
		assertNull(shadowOf(free).getNextStartedActivity());
		// fields and values are parallel arrays: each value is typed into the field at the same
		// index.
		int[] fields = { R.id.et_personinfo_name, R.id.et_personinfo_height, R.id.tv_personinfo_birthday, R.id.AutoCompleteTextView01,
				R.id.et_personinfo_zhuanye, R.id.et_personinfo_nianji, R.id.et_personinfo_phone, R.id.et_personinfo_qq,
				R.id.et_personinfo_email, R.id.et_personinfo_intro, R.id.et_personinfo_experience };
		String[] values = { "林小", "160", "1999-02", "深圳大学", "数学", "大一", "13912345678", "10001", "lin@example.com", "认真", "家教一年" };
		for (int i = 0; i < fields.length; i++) {
			type(form, fields[i], values[i]);
		}
		click(form, R.id.person_radio_woman);
		click(form, R.id.shengshiqu);
		// The region dialog is confirmed without changing anything in it.
		ShadowDialog.getLatestDialog().findViewById(R.id.query).performClick();
		click(form, R.id.tv_personinfo_job_intension);
		pick(9);
		pickPhoto(form, R.id.img_persioninfo);
		// Offline, the save ends its wait and the form stays.
		TestServer.offline(true);
		// The finally block turns the backend back on even if the assertion fails, so later tests
		// can still reach it.
		try {
			click(form, R.id.submit);
			// The waiting dialog is the latest dialog, and the failed save must close it while the
			// form stays open.
			TestServer.until(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			TestServer.offline(false);
		}
		click(form, R.id.submit);
		// Back online, the same submit saves and starts MainActivity, storing the gender and the
		// path of a local image file in preferences.
		assertEquals(MainActivity.class.getName(), started(form).getComponent().getClassName());
		assertEquals("女", Utils.getPreferenceString("gender", form));
		assertTrue(new File(Utils.getPreferenceString("user_img", form)).isFile());

		// MainActivity (single task) comes back on the centre, which now opens the resume view.
		JianLiTimeLineActivity view = open(main, R.id.person_jianli, JianLiTimeLineActivity.class);
		// The fields fill only after the backend replies, so the test waits until the name is not
		// empty.
		TestServer.until(() -> text(view, R.id.jianlitime_name).length() > 0);
		int[] shown = { R.id.jianlitime_name, R.id.jianlitime_city, R.id.jianlitime_school_name, R.id.jianlitime_major, R.id.jianli_line_phone };
		String[] expected = { "林小", "深圳市", "深圳大学", "数学", "13912345678" };
		for (int i = 0; i < shown.length; i++) {
			assertEquals(expected[i], text(view, shown[i]));
		}
		assertTrue(info(view, "jianlixinxi").getString("user_img").startsWith("/upload/"));
		assertEquals("10000000000001", info(view, "jianlixinxi").getString("free_time"));
		PersonInfoActivity again = open(view, R.id.bianji1, PersonInfoActivity.class);
		// Reopening the form must restore the job intention picked from row 9 and the woman
		// button.
		assertEquals("家教", text(again, R.id.tv_personinfo_job_intension));
		assertTrue(((RadioButton) again.findViewById(R.id.person_radio_woman)).isChecked());
	}

	@Test
	public void showsAnotherUsersBriefProfile() throws Exception {
		// No one signs in here; the profile shown is user 1's, named in the intent.
		PersonSelfActivity self = build(PersonSelfActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonSelfActivity.class).putExtra("user_id", "1"));
		TestServer.until(() -> text(self, R.id.tv_school_name).length() > 0);
		assertEquals("男 华南理工大学 计算机 跑得快", text(self, R.id.tv_sex) + " " + text(self, R.id.tv_school_name) + " "
				+ text(self, R.id.tv_zhuanye) + " " + text(self, R.id.tv_intro));
		// The expected age is the current year minus 1996, so the check stays valid from year to
		// year.
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1996), text(self, R.id.tv_nick_age));
	}

	@Test
	public void withdrawsFromTheWalletAndSeesTheHistory() throws Exception {
		// The seed user starts with 50.00 available.
		MymoneyActivity wallet = open(loggedIn("13800000005", "123456"), R.id.tv_my_money, MymoneyActivity.class);
		TestServer.until(() -> text(wallet, R.id.money_available).equals("50.00"));
		WithdrawalActivity withdraw = open(wallet, R.id.submit_withdraw, WithdrawalActivity.class);
		type(withdraw, R.id.withdrawal_number, "6222000011112222");
		// 80 is more than the 50.00 balance and is refused; "." is then refused as a bad amount.
		type(withdraw, R.id.withdrawal_money, "80");
		click(withdraw, R.id.withdrawal_submit);
		sees("提现金额不能大于余额");
		type(withdraw, R.id.withdrawal_money, ".");
		click(withdraw, R.id.withdrawal_submit);
		sees("金额格式不正确\n");
		// 20 is accepted: 50.00 - 20 leaves 30.00 available, 20.00 withdrawn and the total still
		// 50.
		type(withdraw, R.id.withdrawal_money, "20");
		click(withdraw, R.id.withdrawal_submit);
		MymoneyActivity after = next(withdraw, MymoneyActivity.class);
		TestServer.until(() -> text(after, R.id.money_available).equals("30.00"));
		assertEquals("30.00 ¥20.00 ¥50.0", text(after, R.id.money_available) + " " + text(after, R.id.money_withdrawal) + " " + text(after, R.id.money_total));

		HistoryActivity history = open(after, R.id.submit_history, HistoryActivity.class);
		XListView list = (XListView) history.findViewById(R.id.lv_history);
		TestServer.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		MyHistory row = (MyHistory) list.getItemAtPosition(1);
		// The row read is the withdrawal just made: its amount, the card typed in, and status 0.
		assertEquals("20 6222000011112222 0", row.getMoney() + " " + row.getCard_no() + " " + row.getStatus());
	}

	@Test
	public void sendsFeedback() throws Exception {
		SettingActivity setting = open(loggedIn(newUser(), "abc123"), R.id.setting, SettingActivity.class);
		FeedbackActivity feedback = open(setting, R.id.linear_feedback, FeedbackActivity.class);
		// An empty submit is refused before anything is sent.
		click(feedback, R.id.btn_feedback);
		sees("请输入反馈内容");
		type(feedback, R.id.ed_feedback, "希望多些夜宵店");
		click(feedback, R.id.btn_feedback);
		sees("感谢您的反馈");
		// A sent feedback finishes the screen.
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void listsOpensAndCancelsFavourites() throws Exception {
		SelfConllectionActivity favourites = open(loggedIn("13800000005", "123456"), R.id.relay_collection, SelfConllectionActivity.class);
		XListView shops = (XListView) favourites.findViewById(R.id.lv_collect_left);
		XListView goods = (XListView) favourites.findViewById(R.id.lv_collect_right);
		TestServer.until(() -> shops.getAdapter() != null && goods.getAdapter() != null);
		// The list positions are read from each XListView; the first shop and the first good
		// checked are seed favourites.
		assertEquals("川味小馆", ((Cinfo) shops.getItemAtPosition(1)).getShop_name());
		assertEquals("回锅肉饭", ((Ginfo) goods.getItemAtPosition(1)).getGoods_name());
		ViewPager pager = (ViewPager) favourites.findViewById(R.id.vp_my_collection);
		// Each tab button moves the pager to its page: goods to page 1 and shops to page 0.
		click(favourites, R.id.rb_goods_collection);
		assertEquals(1, pager.getCurrentItem());
		click(favourites, R.id.rb_store_collection);
		assertEquals(0, pager.getCurrentItem());

		// A shop row opens the shop's goods list, and a goods row opens that good's detail.
		shadowOf(shops).performItemClick(1);
		assertEquals(GoodListActivity.class.getName(), started(favourites).getComponent().getClassName());
		shadowOf(goods).performItemClick(1);
		assertEquals(GoodDetailActivity.class.getName(), started(favourites).getComponent().getClassName());
		// The delete button is taken from a freshly inflated row view; after it, the goods list
		// shrinks from three to two and the shop list keeps three.
		goods.getAdapter().getView(1, null, goods).findViewById(R.id.tv_delete).performClick();
		sees("取消收藏成功");
		TestServer.until(() -> goods.getAdapter().getCount() == 2);
		assertEquals(2, goods.getAdapter().getCount());
		assertEquals(3, shops.getAdapter().getCount());
	}

	@Test
	public void agreementOpensTheCourierFormAndAPosterTheNotice() throws Exception {
		MainActivity main = loggedIn(newUser(), "abc123");
		click(main, R.id.button_index);
		// The index tab is shown and its queued work run before the courier entry is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		AgreementActivity agreement = open(main, R.id.myReceive, AgreementActivity.class);
		// The agreement page is a bundled asset loaded by URL.
		assertEquals("file:///android_asset/xieyi.html", shadowOf((WebView) agreement.findViewById(R.id.agreement_webView)).getLastLoadedUrl());
		click(agreement, R.id.tv_jieshou);
		assertEquals(RunSingleMemberAcyicity.class.getName(), started(agreement).getComponent().getClassName());

		// The fourth poster (model_type 4) carries the notice.
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		TestServer.until(() -> pager.getAdapter() != null);
		// The jump to page 3 is made without animation; then each page the pager holds is clicked
		// in turn, each started intent is taken, and only the one for SystemNoticeActivity is
		// kept.
		pager.setCurrentItem(3, false);
		Intent notice = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			notice = SystemNoticeActivity.class.getName().equals(next.getComponent().getClassName()) ? next : notice;
		}
		SystemNoticeActivity shown = build(SystemNoticeActivity.class, notice);
		// The notice is loaded as data through loadDataWithBaseURL, not by URL, so its text is
		// read from that call.
		assertEquals("开学季：新用户首单免配送费。", shadowOf((WebView) shown.findViewById(R.id.agreement_webView)).getLastLoadDataWithBaseURL().data);
	}
}
