package com.dalrevex.xiaotaotao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalrevex.xiaotaotao.activities.WelActivity;
import com.dalrevex.xiaotaotao.fragment.DayBuyFragment;
import com.dalrevex.xiaotaotao.fragment.IndexFragment;
import com.dalrevex.xiaotaotao.fragment.PersonCenterFragment;
import com.dalrevex.xiaotaotao.fragment.ShopCartFragment;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the welcome screen leads to MainActivity, whose tabs show their fragments. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Test
	public void welcomeLeadsToMainWhoseTabsSwitch() throws Exception {
		WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals(null, shadowOf(wel).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		Intent next = shadowOf(wel).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(wel.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(shown(main) instanceof IndexFragment);
		int[] tabs = { R.id.button_dayBuy, R.id.button_shopCart, R.id.button_personCenter, R.id.button_index };
		Class<?>[] fragments = { DayBuyFragment.class, ShopCartFragment.class, PersonCenterFragment.class, IndexFragment.class };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(fragments[i].isInstance(shown(main)));
		}
	}

	static Object shown(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
	}
}
