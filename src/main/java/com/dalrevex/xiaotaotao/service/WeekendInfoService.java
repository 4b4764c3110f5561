/*
 * Fetches one weekend detail via AQuery, parses the "info" string with Gson into a WeekendDetail
 * and passes it to the stored callback. A null reply or status "0" calls netError, while other
 * statuses and a missing status key produce no call.
 */
package com.dalrevex.xiaotaotao.service;

import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.dalrevex.xiaotaotao.Mode.WeekendDetail;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeekendInfoService{
	private DataPaseCallBack<WeekendDetail> dataPaseCallBack;
	public WeekendInfoService(DataPaseCallBack<WeekendDetail> dataPaseCallBack) {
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
                        WeekendDetail  weekendInfos = new Gson().fromJson(json.getString("info"), WeekendDetail.class);
						// Logs the parsed object's toString under the tag "XXX" before delivery;
						// String.valueOf makes a null result print as "null" instead of throwing.
						Log.d("XXX",String.valueOf(weekendInfos));
						dataPaseCallBack.callback(weekendInfos);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
