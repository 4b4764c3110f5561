/*
 * Declares a class with no fields or methods.
 */
package com.dalrevex.xiaotaotao.tools;

public class OtherPlatmLogin {
	
}
