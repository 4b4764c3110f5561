// Stand-in for the QQ sign-in SDK. Sign-in is never granted; logout has nothing to undo.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void logout(Context context) {
	}
}
