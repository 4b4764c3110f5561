// Stand-in for the push service client. It keeps the alias it is given (tests read it); nothing is ever pushed.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
	public static String alias;

	public static void setAlias(Context context, String alias, String category) {
		MiPushClient.alias = alias;
	}

	public static void unsetAlias(Context context, String alias, String category) {
		MiPushClient.alias = null;
	}
}
