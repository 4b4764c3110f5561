/*
 * Shows a toast in one call. Each overload fills in the duration, and the resource-id forms first
 * load the text through the context.
 */
package com.dalrevex.xiaotaotao.tools;

import android.content.Context;
import android.widget.Toast;

/** Toast 的简写 */
public class T {
	public static void show(Context context, CharSequence message, int duration) {
		Toast.makeText(context, message, duration).show();
	}

	public static void showShort(Context context, CharSequence message) {
		show(context, message, Toast.LENGTH_SHORT);
	}

	/**
	 * resId must name a string resource; getString resolves it for the context's current
	 * configuration.
	 */
	public static void showShort(Context context, int resId) {
		show(context, context.getString(resId), Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context, CharSequence message) {
		show(context, message, Toast.LENGTH_LONG);
	}

	public static void showLong(Context context, int resId) {
		show(context, context.getString(resId), Toast.LENGTH_LONG);
	}
}
