/*
 * Receives a request outcome: network error, one result, a list, or empty.
 */
package com.dalrevex.xiaotaotao.service;

import java.util.List;

public interface DataPaseCallBack<T> {   
    public void netError();

    public void callback(T data);

    public void callback(List<T> data);

    public void empty();
}
