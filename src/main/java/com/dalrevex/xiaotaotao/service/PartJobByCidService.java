/*
 * Loads the part-time jobs of one category through AQuery and turns the reply's "info" array into
 * a List of PartJobInfo for the callback. A null reply goes to netError before any field is read.
 * Status "0" also calls netError, status "1" delivers the list, and other statuses call nothing.
 */
package com.dalrevex.xiaotaotao.service;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrevex.xiaotaotao.Mode.PartJobInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PartJobByCidService{
	private DataPaseCallBack<PartJobInfo> dataPaseCallBack;
	public PartJobByCidService(DataPaseCallBack<PartJobInfo> dataPaseCallBack) {
		this.dataPaseCallBack = dataPaseCallBack;
	}
	/*
	 * 通过网络去获取数据
	 */
	public void getJobListByCid(String url, AQuery aq, Map<String, Object> params){
		// 按分类加载兼职列表
		aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				super.callback(url, json, status);
				if (json == null) {
					dataPaseCallBack.netError();
					return;
				}
				try {
					// Status "0" calls netError and "1" delivers the list parsed from "info".
					if (json.getString("status").equals("0")) {
						dataPaseCallBack.netError();
					}else if(json.getString("status").equals("1")){
						// TypeToken keeps the List<PartJobInfo> element type, which erasure would
						// otherwise lose, so Gson fills real PartJobInfo objects.
						List<PartJobInfo> list = new Gson().fromJson(json.getString("info"), new TypeToken<List<PartJobInfo>>(){}.getType());
						dataPaseCallBack.callback(list);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
