/*
 * Runs end-to-end account checks under Robolectric. Each test clicks through real screens from
 * MainActivity and waits on the TestServer backend, which is started once per class. The static
 * helpers chain together: click or type on a view, then wait with TestServer.until for a toast or
 * the next started intent. Then build that intent's activity and idle the main looper. Since other
 * tests call these helpers, changing their signatures reaches beyond this class.
 */
package com.dalrevex.xiaotaotao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.activities.AddManagerActivity;
import com.dalrevex.xiaotaotao.activities.AlertPhoneActivity;
import com.dalrevex.xiaotaotao.activities.CodeActivity;
import com.dalrevex.xiaotaotao.activities.ConfigForgotActivity;
import com.dalrevex.xiaotaotao.activities.DataActivity;
import com.dalrevex.xiaotaotao.activities.ForgetPwdActivity;
import com.dalrevex.xiaotaotao.activities.ForgottwoActivity;
import com.dalrevex.xiaotaotao.activities.JianLiTimeLineActivity;
import com.dalrevex.xiaotaotao.activities.LoginActivity;
import com.dalrevex.xiaotaotao.activities.MobilePhoneActivity;
import com.dalrevex.xiaotaotao.activities.MyWhoeOrderActivity;
import com.dalrevex.xiaotaotao.activities.MymoneyActivity;
import com.dalrevex.xiaotaotao.activities.OneslefManagerActivity;
import com.dalrevex.xiaotaotao.activities.RegisterActivity;
import com.dalrevex.xiaotaotao.activities.RegisterThreeActivity;
import com.dalrevex.xiaotaotao.activities.RegisterTwoActivity;
import com.dalrevex.xiaotaotao.activities.SelfConllectionActivity;
import com.dalrevex.xiaotaotao.activities.SettingActivity;
import com.dalrevex.xiaotaotao.activities.UpdatePwdActivity;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each from MainActivity's personal-centre tab against the local backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	@BeforeClass
	public static void server() {
		// Started before any test so every request in the class has a server. The tests share its
		// data, which is why most of them make fresh phone numbers.
		TestServer.start();
	}

	// ---- driving the screens (PersonalJobsTest uses these too) ----

	/** A phone nobody has registered yet. */
	static String fresh() {
		// Builds "139" plus eight digits from the clock in microseconds, zero-padded, so a
		// remainder of 42 gives "13900000042".
		return "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
	}

	/** A fresh user registered straight at the backend (password "abc123"): its phone. */
	static String newUser() throws Exception {
		String phone = fresh();
		// Registers without using the screens. The backend receives the MD5 hex of the password,
		// with school and region fields left empty.
		TakeawayJobsTest.post("go_userRegister", "user_name=" + phone + "&password=" + Utils.encode("abc123") + "&school_name=&province=&city=&district=");
		return phone;
	}

	/** MainActivity on the personal-centre tab. */
	static MainActivity center() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.button_personCenter);
		// Idling the main looper runs the work posted by the tab switch before the caller looks at
		// any views.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Logged in through the avatar's LoginActivity, back on the personal-centre tab. */
	static MainActivity loggedIn(String phone, String password) throws Exception {
		LoginActivity login = open(center(), R.id.image_toxiang, LoginActivity.class);
		submit(login, phone, password);
		// The MainActivity returned is a new instance built from the login's started intent, not
		// the one center() made.
		return next(login, MainActivity.class);
	}

	static void submit(LoginActivity login, String phone, String password) throws Exception {
		type(login, R.id.ed_user_name, phone);
		type(login, R.id.ed_password, password);
		// The toast count is taken before the click, so the wait ends on a new toast (login
		// refused) or on the login finishing (login accepted).
		int toasts = ShadowToast.shownToastCount();
		click(login, R.id.login);
		TestServer.until(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits for the toast. */
	static void sees(String toast) throws Exception {
		TestServer.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** Waits for the next screen the activity starts. */
	static Intent started(Activity from) throws Exception {
		Intent[] next = new Intent[1];
		// The array lets the lambda store the intent, since a lambda can only capture effectively
		// final locals.
		TestServer.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	static <T extends Activity> T build(Class<T> cls, Intent intent) {
		// Checks that the intent targets cls before building it, so a wrong screen fails here
		// rather than later as a cast error.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Follows the activity to the next screen, which must be cls. */
	static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
		return build(cls, started(from));
	}

	static <T extends Activity> T open(Activity from, int id, Class<T> cls) throws Exception {
		click(from, id);
		return next(from, cls);
	}

	/** Asks a code for the phone (the register layout); the code screen that follows, the code typed in. */
	static <T extends Activity> T code(Activity ask, String phone, Class<T> cls) throws Exception {
		type(ask, R.id.ed_phone_num, phone);
		click(ask, R.id.validate);
		Intent code = started(ask);
		T check = build(cls, code);
		// The code screen's intent carries the code as the "validateCode" extra, so typing it in
		// lets that screen's check pass.
		type(check, R.id.entercode, code.getStringExtra("validateCode"));
		return check;
	}

	// ---- the jobs ----

	@Test
	public void logsInAndTheCentreShowsTheUser() throws Exception {
		MainActivity main = center();
		LoginActivity login = open(main, R.id.image_toxiang, LoginActivity.class);
		// Empty fields are refused with a toast. Then a wrong password for the seeded user
		// 13800000002 gets the error toast, and the login screen stays open.
		submit(login, "", "");
		sees("请输入手机号和密码");
		submit(login, "13800000002", "654321");
		sees("手机号或密码错误");
		assertFalse(login.isFinishing());
		submit(login, "13800000002", "123456");
		// The right password leads to a new MainActivity showing that user's nickname.
		main = next(login, MainActivity.class);
		assertEquals("小林", text(main, R.id.tv_nickname));
		ImageView avatar = (ImageView) main.findViewById(R.id.image_toxiang);
		// The avatar loads asynchronously; the rounded drawable appears only after the image
		// loader has displayed it.
		TestServer.until(() -> avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
		assertTrue(avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
	}

	@Test
	public void registersThenLogsIn() throws Exception {
		String phone = fresh();
		LoginActivity login = open(center(), R.id.image_toxiang, LoginActivity.class);
		RegisterThreeActivity three = code(open(login, R.id.tv_register, RegisterActivity.class), phone, RegisterThreeActivity.class);
		String right = text(three, R.id.entercode);
		// A wrong code must be refused first; the right one, kept in right, is then put back.
		type(three, R.id.entercode, "000000");
		click(three, R.id.next);
		sees("验证码有误");
		type(three, R.id.entercode, right);
		RegisterTwoActivity two = open(three, R.id.next, RegisterTwoActivity.class);
		type(two, R.id.register_password, "abc123");
		click(two, R.id.tv_sheng_register);
		// Confirming the region dialog untouched fills the three region fields with its defaults.
		ShadowDialog.getLatestDialog().findViewById(R.id.query).performClick();
		assertEquals("广东省 深圳市 南山区", text(two, R.id.tv_sheng_register) + " " + text(two, R.id.tv_shi_register) + " " + text(two, R.id.tv_qu_register));
		click(two, R.id.tv_school_register);
		// Picks the first school in the dialog's list.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_school)).performItemClick(0);
		assertEquals("深圳大学", text(two, R.id.tv_school_register));
		click(two, R.id.register);
		LoginActivity again = next(two, LoginActivity.class);
		// Submitting the same phone a second time must be refused by the backend.
		click(two, R.id.register);
		sees("该用户已被注册");

		submit(again, phone, "abc123");
		assertTrue(again.isFinishing());
		// A successful login stores the phone under the "user_name" preference.
		assertEquals(phone, Utils.getPreferenceString("user_name", again));
	}

	@Test
	public void forgottenPasswordIsReplaced() throws Exception {
		String phone = newUser();
		LoginActivity login = open(center(), R.id.image_toxiang, LoginActivity.class);
		ForgottwoActivity two = code(open(login, R.id.tv_forget_pwd, ForgetPwdActivity.class), phone, ForgottwoActivity.class);
		ConfigForgotActivity config = open(two, R.id.next, ConfigForgotActivity.class);
		// The reset screen shows the phone from the code step, disabled so it cannot be edited.
		assertEquals(phone, text(config, R.id.forgot_username));
		assertFalse(config.findViewById(R.id.forgot_username).isEnabled());
		type(config, R.id.forgot_psd, "new456");
		type(config, R.id.forgot_confirm, "new456");
		click(config, R.id.forgot_submit);
		LoginActivity again = next(config, LoginActivity.class);
		// The old password must now fail and the new one succeed.
		submit(again, phone, "abc123");
		sees("手机号或密码错误");
		submit(again, phone, "new456");
		assertTrue(again.isFinishing());

		// The register screen in forgot-password mode sets the password too.
		assertEquals(MainActivity.class.getName(), started(again).getComponent().getClassName());
		// Setting "forger_password" to "1" switches RegisterTwoActivity to reset mode. Its button
		// reads 确定, and the password it sends replaces the old one.
		Utils.savePreferenceString("forger_password", "1", again);
		RegisterTwoActivity reset = build(RegisterTwoActivity.class, new Intent(again, RegisterTwoActivity.class).putExtra("phone_num", phone));
		assertEquals("确定", text(reset, R.id.register));
		type(reset, R.id.register_password, "new789");
		click(reset, R.id.register);
		LoginActivity last = next(reset, LoginActivity.class);
		assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());
		submit(last, phone, "new789");
		assertTrue(last.isFinishing());
	}

	@Test
	public void changesThePasswordInSettings() throws Exception {
		String phone = newUser();
		SettingActivity setting = open(loggedIn(phone, "abc123"), R.id.setting, SettingActivity.class);
		UpdatePwdActivity update = open(setting, R.id.setting_update_pwd, UpdatePwdActivity.class);
		type(update, R.id.et_setting_original_pwd, "abc999");
		type(update, R.id.et_setting_input_newpwd, "xyz789");
		type(update, R.id.et_setting_confirm_newpwd, "xyz789");
		click(update, R.id.updatepwd_submit);
		sees("原密码有误");
		type(update, R.id.et_setting_original_pwd, "abc123");
		click(update, R.id.updatepwd_submit);
		LoginActivity login = next(update, LoginActivity.class);
		// Confirms at the backend directly that the new password now logs in.
		assertTrue(TakeawayJobsTest.post("go_userLogin", "user_name=" + phone + "&password=" + Utils.encode("xyz789")).contains("\"status\":\"1\""));
		// Still logged in (the login screen may be left): the new password is the original one now.
		update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
		type(update, R.id.et_setting_original_pwd, "xyz789");
		type(update, R.id.et_setting_input_newpwd, "xyz000");
		type(update, R.id.et_setting_confirm_newpwd, "xyz000");
		// Built with no preceding screen, so it relies on the saved login state to know the user.
		login = open(update, R.id.updatepwd_submit, LoginActivity.class);
		submit(login, phone, "xyz000");
		assertTrue(login.isFinishing());
	}

	@Test
	public void accountRequestsEndWhenOffline() throws Exception {
		String phone = newUser();
		UpdatePwdActivity update = open(open(loggedIn(phone, "abc123"), R.id.setting, SettingActivity.class), R.id.setting_update_pwd, UpdatePwdActivity.class);
		// All three screens are opened while the server is up, so only the submissions below run
		// offline.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		RegisterTwoActivity two = open(code(open(login, R.id.tv_register, RegisterActivity.class), fresh(), RegisterThreeActivity.class), R.id.next, RegisterTwoActivity.class);
		TestServer.offline(true);
		try {
			submit(login, phone, "abc123");
			// Offline, the login shows the same wrong-credentials toast and stays open.
			sees("手机号或密码错误");
			assertFalse(login.isFinishing());
			type(two, R.id.register_password, "abc123");
			type(update, R.id.et_setting_original_pwd, "abc123");
			type(update, R.id.et_setting_input_newpwd, "xyz789");
			type(update, R.id.et_setting_confirm_newpwd, "xyz789");
			for (Activity a : new Activity[] { two, update }) {
				click(a, a == two ? R.id.register : R.id.updatepwd_submit);
				Dialog loading = ShadowDialog.getLatestDialog();
				// For both register and password update, the loading dialog must close even though
				// no reply comes.
				TestServer.until(() -> !loading.isShowing());
				assertFalse(loading.isShowing());
			}
		} finally {
			// Restored in finally, so a failing assert does not leave later tests offline.
			TestServer.offline(false);
		}
	}

	@Test
	public void changesThePhoneInSettings() throws Exception {
		String phone = newUser(), other = fresh();
		SettingActivity setting = open(loggedIn(phone, "abc123"), R.id.setting, SettingActivity.class);
		// The code is requested for the new number, other, not for the account's current phone.
		CodeActivity check = code(open(setting, R.id.setting_alter_phone, AlertPhoneActivity.class), other, CodeActivity.class);
		MobilePhoneActivity mobile = open(check, R.id.next, MobilePhoneActivity.class);
		type(mobile, R.id.ed_phone_num, other);
		click(mobile, R.id.confirm);
		assertEquals(SettingActivity.class.getName(), started(mobile).getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The unchanged password logs in with the new phone, which shows the change reached the
		// backend.
		submit(login, other, "abc123");
		assertTrue(login.isFinishing());
	}

	@Test
	public void settingsSwitchPushAndLogOut() throws Exception {
		String phone = newUser();
		MainActivity main = loggedIn(phone, "abc123");
		String id = Utils.getPreferenceString("user_id", main);
		// Login sets the push alias to the stored user id, and each tap on tuisong clears or
		// restores it.
		assertEquals(id, MiPushClient.alias);
		SettingActivity setting = open(main, R.id.setting, SettingActivity.class);
		click(setting, R.id.tuisong);
		assertNull(MiPushClient.alias);
		click(setting, R.id.tuisong);
		assertEquals(id, MiPushClient.alias);

		click(setting, R.id.logout);
		assertEquals(LoginActivity.class.getName(), started(setting).getComponent().getClassName());
		// Logout clears the stored user_id. A fresh centre then shows the logged-out label, and
		// its rows lead to login.
		assertEquals("", Utils.getPreferenceString("user_id", setting));
		main = center();
		assertEquals("未登录，点击头像登录", text(main, R.id.tv_nickname));
		click(main, R.id.oneslef_manager);
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void centreRowsOpenTheirScreensOrLogin() throws Exception {
		// rows and screens are parallel arrays: when logged in, rows[i] must open screens[i].
		int[] rows = { R.id.image_toxiang, R.id.realy_myorder, R.id.wholeOrder, R.id.tv_my_money, R.id.oneslef_manager,
				R.id.person_jianli, R.id.relay_collection, R.id.relay_data, R.id.person_addressManager, R.id.setting };
		Class<?>[] screens = { OneslefManagerActivity.class, MyWhoeOrderActivity.class, MyWhoeOrderActivity.class,
				MymoneyActivity.class, OneslefManagerActivity.class, JianLiTimeLineActivity.class, SelfConllectionActivity.class,
				DataActivity.class, AddManagerActivity.class, SettingActivity.class };
		MainActivity main = center();
		for (int row : rows) {
			click(main, row);
			// Logged out, every row except setting opens LoginActivity.
			assertEquals((row == R.id.setting ? SettingActivity.class : LoginActivity.class).getName(), started(main).getComponent().getClassName());
		}
		// 13800000005 has a resume (seed): get_myResumeInfo sends the resume row to the resume view.
		main = loggedIn("13800000005", "123456");
		// Checks that the login stored is_hass as "1" before relying on where the resume row
		// leads.
		assertEquals("1", Utils.getPreferenceString("is_hass", main));
		for (int i = 0; i < rows.length; i++) {
			click(main, rows[i]);
			// Logged in, the avatar opens OneslefManagerActivity instead of the login screen.
			assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
		}
	}
}
