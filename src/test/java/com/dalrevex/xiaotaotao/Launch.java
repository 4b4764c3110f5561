package com.dalrevex.xiaotaotao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dalrevex.xiaotaotao.activities.WelActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a device would, with Robolectric as the host: the local backend, a
 * location fix, the launcher (WelActivity), its 3 s wait, then MainActivity and its four tabs.
 * Each screen it opens is written to target/screens/. Run it with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	private static final String[][] FIX = { { "location.latitude", "23.1291" }, { "location.longitude", "113.3645" },
			{ "location.province", "广东省" }, { "location.city", "广州市" }, { "location.district", "天河区" },
			{ "location.street", "天河路" }, { "location.address", "广东省广州市天河区天河路" } };

	/** Before the application starts: the backend, and a location fix unless one is given. */
	@BeforeClass
	public static void host() {
		TestServer.start();
		for (String[] setting : FIX) {
			if (System.getProperty(setting[0]) == null) {
				System.setProperty(setting[0], setting[1]);
			}
		}
	}

	@Test
	public void start() throws Exception {
		WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
		shot(wel, "1-welcome");
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Intent next = shadowOf(wel).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		settle();
		shot(main, "2-home");
		String[] tabs = { "button_dayBuy", "button_shopCart", "button_personCenter" };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(main.getResources().getIdentifier(tabs[i], "id", main.getPackageName())).performClick();
			settle();
			shot(main, (i + 3) + "-" + tabs[i].substring(7));
		}
	}

	/** Lets the backend's replies arrive and the main thread handle them. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static void shot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: target/screens/" + name + ".png (" + activity.getClass().getSimpleName() + ")");
	}
}
