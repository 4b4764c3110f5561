/*
 * Posts params to a URL with AQuery and reports the JSON reply through the DataPaseCallBack given
 * at construction. A null reply or status "1" goes to netError, while status "0" passes the whole
 * reply object to callback.
 */
package com.dalrevex.xiaotaotao.service;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ElseService{
	private DataPaseCallBack<JSONObject> dataPaseCallBack = null;
	public ElseService(DataPaseCallBack<JSONObject> dataPaseCallBack) {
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
					// Any other status value calls nothing; a missing status key throws a
					// JSONException that is only printed.
					if (json.getString("status").equals("0")) {
						dataPaseCallBack.callback(json);
					}else if(json.getString("status").equals("1")){
						dataPaseCallBack.netError();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
