/*
 * String status codes for failure, success and network error.
 */
package com.dalrevex.xiaotaotao.tools;

public class Error {
	public static final String FAILED = "0";
	public static final String OK = "1";
	public static final String NETERROR = "-1";
}
