/*
 * Sends params to url through AQuery and reduces the JSON reply to one string for the callback
 * given at construction. A null reply or status "0" calls netError, and status "1" passes the
 * "info" value. Any other status calls nothing.
 */
package com.dalrevex.xiaotaotao.service;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名兼职: status "1" passes the "info" message on as a String, "0" calls netError.
 */
public class GoAppleJobService{
	private DataPaseCallBack<String> dataPaseCallBack;
	public GoAppleJobService(DataPaseCallBack<String> dataPaseCallBack) {
		this.dataPaseCallBack = dataPaseCallBack;
	}
	/*
	 * 通过网络去获取数据
	 */
	public void getApplyListData(String url, AQuery aq, Map<String, Object> params){
		aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				super.callback(url, json, status);
				if (json == null) {
					dataPaseCallBack.netError();
					return;
				}
				try {
					if (json.getString("status").equals("0")) {
						dataPaseCallBack.netError();
					}else if(json.getString("status").equals("1")){
						dataPaseCallBack.callback(json.getString("info"));
					}
				} catch (JSONException e) {
					// A missing "status" or "info" field ends here: the stack trace is printed and
					// neither callback method runs.
					e.printStackTrace();
				}
			}
		});
	}
}
