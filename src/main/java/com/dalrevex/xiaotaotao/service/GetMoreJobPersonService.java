/*
 * Fetches a list of MorePerson entries from a URL with AQuery and hands the result to the
 * DataPaseCallBack given at construction. The reply must hold a "status" field; "1" means success
 * and its "info" string is parsed by Gson as a JSON array, while "0" or a null reply reports
 * netError. Other status values, and a missing key, produce no call.
 */
package com.dalrevex.xiaotaotao.service;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrevex.xiaotaotao.Mode.MorePerson;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取申请兼职列表
 *
 */

public class GetMoreJobPersonService{
	private DataPaseCallBack<MorePerson> dataPaseCallBack;
	public GetMoreJobPersonService(DataPaseCallBack<MorePerson> dataPaseCallBack) {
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
                        String person = json.getString("info");
					}else if(json.getString("status").equals("1")){
						// The TypeToken keeps the List element type, so Gson builds MorePerson
						// objects rather than generic maps.
						List<MorePerson> person = new Gson().fromJson(json.getString("info"), new TypeToken<List<MorePerson>>(){}.getType());
						dataPaseCallBack.callback(person);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
