/*
 * Holds three status code constants compared as strings, with OK as "1" and NETERROR as "0".
 */
package com.dalrevex.xiaotaotao.excepiton;

public class Error {
     public static  final String OK="1";
     public static  final String NETERROR="0";
     public static  final String FAILED="";
}
