package com.dalrevex.xiaotaotao.net;

import java.util.List;

/**
 * Receives a service's outcome: a list, a single item, an empty reply, or a network failure.
 */
public interface DataPaseCallBack<T> {
	
	public void callback(List<T> data);
	
	public void callback(T data);
	
	public void empty();
	
	public void netError();

}
