/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.dalrevex.xiaotaotao.service;

public class WindUpIndentService{
}
