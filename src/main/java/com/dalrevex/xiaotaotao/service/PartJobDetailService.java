/*
 * Loads one part-job detail with AQuery and returns it as a PartJobDetail through the stored
 * callback. A null reply or status "0" reports netError, and status "1" is parsed from "info" into
 * a single object, not a list.
 */
package com.dalrevex.xiaotaotao.service;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.dalrevex.xiaotaotao.Mode.PartJobDetail;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PartJobDetailService{
	private DataPaseCallBack<PartJobDetail> dataPaseCallBack;
	public PartJobDetailService(DataPaseCallBack<PartJobDetail> dataPaseCallBack) {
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
                        PartJobDetail  partJobDetail = new Gson().fromJson(json.getString("info"), PartJobDetail.class);
						// The top-level "is_add" field sits outside "info", so Gson never sees it
						// and it is copied in by hand; a missing "is_add" throws and skips the
						// callback.
						if(partJobDetail !=null){
                            partJobDetail.setIs_add(json.getString("is_add"));
                        }
						dataPaseCallBack.callback(partJobDetail);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
