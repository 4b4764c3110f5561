/*
 * Checks start-up: the welcome screen's timed move to MainActivity, the bottom tabs putting their
 * fragments in fl_content, the one-shot preference flags that choose a tab on resume, and the
 * double-back exit. The main looper is idled by hand after each step because the welcome delay and
 * the fragment changes run as posted tasks. shown reads whichever fragment is in fl_content at
 * that moment.
 */
package com.dalrevex.xiaotaotao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.androidquery.util.DbUtils;
import com.dalrevex.xiaotaotao.Mode.PosterImg;
import com.dalrevex.xiaotaotao.activities.LocationSearchActivity;
import com.dalrevex.xiaotaotao.activities.WelActivity;
import com.dalrevex.xiaotaotao.fragment.DayBuyFragment;
import com.dalrevex.xiaotaotao.fragment.IndexFragment;
import com.dalrevex.xiaotaotao.fragment.PersonCenterFragment;
import com.dalrevex.xiaotaotao.fragment.ShopCartFragment;
import com.dalrevex.xiaotaotao.tools.Utils;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start: the welcome screen leads to MainActivity, whose tabs show their fragments; its flags and its exit. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@BeforeClass
	public static void server() {
		// Starts the test backend once for the class.
		TestServer.start();
	}

	@Test
	public void welcomeLeadsToMainWhoseTabsSwitch() throws Exception {
		WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals(null, shadowOf(wel).getNextStartedActivity());
		// Nothing has started after 2 seconds but MainActivity has after 3, so the welcome delay
		// lies between them.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		Intent next = shadowOf(wel).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(wel.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(shown(main) instanceof IndexFragment);
		// The tabs are ordered so that each click changes the fragment, and the last one returns
		// to the index.
		int[] tabs = { R.id.button_dayBuy, R.id.button_shopCart, R.id.button_personCenter, R.id.button_index };
		Class<?>[] fragments = { DayBuyFragment.class, ShopCartFragment.class, PersonCenterFragment.class, IndexFragment.class };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(fragments[i].isInstance(shown(main)));
		}
	}

	@Test
	public void flagsOpenTheirTabsOnceAndBackTwiceLeaves() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		Object[][] flags = { { "go", "1", ShopCartFragment.class }, { "loginss", "11", PersonCenterFragment.class },
				{ "shopping_crat", "1", ShopCartFragment.class }, { "shenhe", "11", IndexFragment.class },
				{ "dingweilishis", "11", IndexFragment.class }, { "orderbacks", "1", PersonCenterFragment.class } };
		for (Object[] flag : flags) {
			// A tab other than the expected one is shown first, so the assertion proves the flag
			// switched the tab.
			main.findViewById(flag[2] == IndexFragment.class ? R.id.button_dayBuy : R.id.button_index).performClick();
			Utils.savePreferenceString((String) flag[0], (String) flag[1], main);
			// The flags are read on resume, so a pause and resume applies the one just saved.
			c.pause().resume();
			assertTrue(((Class<?>) flag[2]).isInstance(shown(main)));
			// Each flag is reset to "0" after use, so it opens its tab only once.
			assertEquals("0", Utils.getPreferenceString((String) flag[0], main));
		}

		Activity other = Robolectric.buildActivity(LocationSearchActivity.class).setup().get();
		DbUtils db = DbUtils.create(main);
		db.save(new PosterImg());
		// The first Back only shows a toast, while the second finishes MainActivity, the other
		// open activity, and clears the PosterImg table.
		main.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing() && other.isFinishing());
		assertEquals(0, db.findAll(PosterImg.class).size());
	}

	static Object shown(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
	}
}
