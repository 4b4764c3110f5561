/*
 * Hands a string result from a shared dialog back to its caller.
 */
package com.dalrevex.xiaotaotao.service;

/**
 * 公用Dialog的回调处理
 *
 */
public interface DialogCallBack {
    void dcallback(String data);
}
