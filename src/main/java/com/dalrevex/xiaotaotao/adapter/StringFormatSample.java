/*
 * Prints one String.format result using explicit argument indexes: %1$d takes 99, %2$s takes
 * "abc".
 */
package com.dalrevex.xiaotaotao.adapter;

/**
 * 测试字符串的格式化
 * 
 */
public class StringFormatSample {

	public static void main(String[] args) {
		// 正常的使用
		String str = String.format("格式参数$的使用：%1$d,%2$s",
				 99, "abc");
		System.out.println(str); // 格式参数$的使用：99,abc
	}

}
