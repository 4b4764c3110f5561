/*
 * Treats null, empty and whitespace-only strings alike as empty.
 */
package com.dalrevex.xiaotaotao.tools;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
