package com.dalrevex.xiaotaotao.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.androidquery.AQuery;
import com.dalrevex.xiaotaotao.TestServer;
import com.dalrevex.xiaotaotao.bean.LoginEntity;
import com.dalrevex.xiaotaotao.bean.RegistrationEntity;
import com.dalrevex.xiaotaotao.tools.UrlUtil;
import com.dalrevex.xiaotaotao.tools.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's account services against the local backend: register, taken phone, login, wrong password. */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/** Which callback the service called ("callback", "empty", "netError"), and with what. */
	static class Got<T> implements DataPaseCallBack<T> {
		String call;
		T value;
		public void callback(List<T> list) { call = "list"; }
		public void callback(T t) { call = "callback"; value = t; }
		public void empty() { call = "empty"; }
		public void netError() { call = "netError"; }

		Got<T> await() throws InterruptedException {
			for (int i = 0; call == null && i < 1000; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			return this;
		}
	}

	@Test
	public void registersAPhoneThenLogsInWithIt() throws Exception {
		AQuery aq = new AQuery(RuntimeEnvironment.getApplication());
		Map<String, String> reg = new HashMap<String, String>();
		reg.put("user_name", "13912340007");
		reg.put("password", Utils.encode("secret7"));
		reg.put("province", "广东省");
		reg.put("city", "广州市");
		reg.put("district", "天河区");
		reg.put("school_name", "暨南大学");
		Got<RegistrationEntity> first = new Got<RegistrationEntity>(), again = new Got<RegistrationEntity>();
		new RegisterService(first).getRegister(UrlUtil.USERREGISTER, aq, reg);
		assertEquals("callback", first.await().call);
		new RegisterService(again).getRegister(UrlUtil.USERREGISTER, aq, reg);
		assertEquals("empty", again.await().call);

		Map<String, String> login = new HashMap<String, String>();
		login.put("user_name", "13912340007");
		login.put("password", Utils.encode("secret7"));
		Got<LoginEntity> in = new Got<LoginEntity>(), wrong = new Got<LoginEntity>();
		new LoginNetService(in).getLoginData(UrlUtil.USERLOGIN, aq, login);
		assertEquals("暨南大学", in.await().value.getSchool_name());
		login.put("password", Utils.encode("secret8"));
		new LoginNetService(wrong).getLoginData(UrlUtil.USERLOGIN, aq, login);
		assertEquals("empty", wrong.await().call);
	}
}
