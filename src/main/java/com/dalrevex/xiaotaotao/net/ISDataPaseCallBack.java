/*
 * Receives the outcome of an audit-status request, adding audit() and heimingdan() to the usual
 * data, empty and error cases.
 */
package com.dalrevex.xiaotaotao.net;

import java.util.List;

/**
 * 审核状态类接口
 */
public interface ISDataPaseCallBack <T>
{
	
	public void callback(List<T> data);
	
	public void callback(T data);
	
	public void empty();
	
	public void audit();
	
	public void netError();
	
	public void heimingdan();

}
