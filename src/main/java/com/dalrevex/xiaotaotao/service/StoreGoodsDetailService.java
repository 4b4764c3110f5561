/*
 * Requests store goods details with AQuery and passes the raw JSON reply to the callback without
 * parsing it. A null reply or status "0" calls netError, and status "1" hands over the whole
 * object, status field included.
 */
package com.dalrevex.xiaotaotao.service;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreGoodsDetailService{
	private DataPaseCallBack<JSONObject> dataPaseCallBack = null;
	public StoreGoodsDetailService(DataPaseCallBack<JSONObject> dataPaseCallBack) {
		this.dataPaseCallBack = dataPaseCallBack;
	}
	/*
	 * 通过网络去获取数据
	 */
	public void getStoreGoodsDetailData(String url, AQuery aq, Map<String, Object> params){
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
						// The caller must read "info" or any other field itself, since nothing is
						// extracted here.
						dataPaseCallBack.callback(json);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
