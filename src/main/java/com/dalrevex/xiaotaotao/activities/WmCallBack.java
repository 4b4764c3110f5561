/*
 * Declares a single callback that hands over a money amount as a Double.
 */
package com.dalrevex.xiaotaotao.activities;

public interface WmCallBack {
    void callback(Double money);
}
