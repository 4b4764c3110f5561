/*
 * Keeps a lazily created, process-wide stack of activities. Pages add themselves, and AppExit
 * finishes every one still open, then forgets them all.
 */
package com.dalrevex.xiaotaotao.tools;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/** 记录打开的页面，退出时全部关闭 */
public class AppManager {
	private static AppManager instance;
	private final Stack<Activity> activities = new Stack<Activity>();

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** 关闭所有记录的页面 */
	public void AppExit(Context context) {
		for (Activity activity : activities) {
			// Pages already finishing are skipped, so finish is not called on them again.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
