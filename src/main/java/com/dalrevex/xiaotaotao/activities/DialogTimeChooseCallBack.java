/*
 * Single-method callback that receives a chosen date and time as one string.
 */
package com.dalrevex.xiaotaotao.activities;

public interface DialogTimeChooseCallBack {
    void onTimeChoose(String dateTime);
}
