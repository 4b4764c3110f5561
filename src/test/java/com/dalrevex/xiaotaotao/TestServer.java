package com.dalrevex.xiaotaotao;

import java.io.File;
import java.io.IOException;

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
}
