/*
 * Reads and writes string and boolean values in one private preferences file, and turns passwords
 * into the MD5 hex form the tests also post to the backend.
 */
package com.dalrevex.xiaotaotao.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {
	/** Utils 与 BaseActivity 共用的偏好文件 */
	private static final String PREFERENCES = "xiaotaotao";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static void savePreferenceString(String key, String value, Context context) {
		// commit writes synchronously, so the value is stored before this returns and the next
		// read sees it.
		preferences(context).edit().putString(key, value).commit();
	}

	/** 未保存过时返回 "" */
	public static String getPreferenceString(String key, Context context) {
		return preferences(context).getString(key, "");
	}

	public static void savePreferenceBoolean(String key, boolean value, Context context) {
		preferences(context).edit().putBoolean(key, value).commit();
	}

	/** 读取 savePreferenceBoolean 保存的值 */
	public static boolean getPreferenceBoolean(String key, Context context) {
		// A key never saved reads as false.
		return preferences(context).getBoolean(key, false);
	}

	/** 密码的 MD5，小写十六进制 */
	public static String encode(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns the signed byte into 0–255, so -1 prints as "ff" and 10
				// as "0a". The 16 digest bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java requires every platform to provide MD5 and UTF-8, so both cases are rethrown
			// unchecked.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 经 Utils 打开的进度框：没有打开过，就没有要关的 */
	public static void closeProgressDialog() {
	}
}
