/*
 * Requests part-job categories with AQuery and delivers them as a PartJobSort list through the
 * stored callback. A null reply or status "0" calls netError, and status "1" has its "info" text
 * parsed by Gson.
 */
package com.dalrevex.xiaotaotao.service;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrevex.xiaotaotao.Mode.PartJobSort;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PartJobCateGoryService{
	private DataPaseCallBack<PartJobSort> dataPaseCallBack;
	public PartJobCateGoryService(DataPaseCallBack<PartJobSort> dataPaseCallBack) {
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
					// Other status values, or a missing status key (JSONException, only printed),
					// leave the listener with no call at all.
					if (json.getString("status").equals("0")) {
						dataPaseCallBack.netError();
					}else if(json.getString("status").equals("1")){
                        // The anonymous TypeToken subclass captures List<PartJobSort>, so each
                        // array element becomes a PartJobSort.
                        List<PartJobSort> partJobSort = new Gson().fromJson(json.getString("info"), new TypeToken<List<PartJobSort>>(){}.getType());
						dataPaseCallBack.callback(partJobSort);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
