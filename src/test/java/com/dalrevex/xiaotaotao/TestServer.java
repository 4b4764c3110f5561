package com.dalrevex.xiaotaotao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Starts the local backend (stubs/server) once per test JVM on a free port and points the app at
 * it through the setting UrlUtil reads. Call it before UrlUtil loads (e.g. in @BeforeClass).
 */
public final class TestServer {
	public static synchronized void start() {
		// The setting, not a field, tells whether it runs: Robolectric may load this class more than once.
		if (System.getProperty("backend.host") == null) {
			try {
				int port = new Backend(new File("stubs/server")).start(0);
				System.setProperty("backend.host", "http://127.0.0.1:" + port);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Sets the location stand-in's fix, pairs of a name (latitude, city, ...) and a value, or clears it. */
	public static void locate(String[] fix, boolean on) {
		for (int i = 0; i < fix.length; i += 2) {
			if (on) {
				System.setProperty("location." + fix[i], fix[i + 1]);
			} else {
				System.clearProperty("location." + fix[i]);
			}
		}
	}

	/** Makes every backend method fail (503, a null reply in the app) as a lost network would, or answer again. */
	public static void offline(boolean on) {
		System.setProperty("backend.offline", String.valueOf(on));
	}

	/** Runs the main looper, where AQuery calls back, until the condition holds (10 s at most). */
	public static void until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
