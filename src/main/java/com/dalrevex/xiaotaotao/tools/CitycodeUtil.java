/*
 * Holds one lazily created instance, which every getSingleton call returns.
 */
package com.dalrevex.xiaotaotao.tools;

/** CityPicker 持有的单例 */
public class CitycodeUtil {
	private static CitycodeUtil singleton;

	public static CitycodeUtil getSingleton() {
		if (singleton == null) {
			singleton = new CitycodeUtil();
		}
		return singleton;
	}
}
