/*
 * Sends login parameters through AQuery and maps the reply's "status" onto a DataPaseCallBack.
 * Status "1" parses the "info" field into a LoginEntity with Gson, "0" calls empty(), and "-1" or
 * a null reply calls netError().
 */
package com.dalrevex.xiaotaotao.net;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.dalrevex.xiaotaotao.bean.LoginEntity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginNetService {
	
	/**
	 * Receives the parsed LoginEntity or the empty and error outcomes.
	 */
	private DataPaseCallBack<LoginEntity> dataPaseCallBack;

	public LoginNetService(DataPaseCallBack<LoginEntity> dataPaseCallBack) {
		this.dataPaseCallBack = dataPaseCallBack;
	}

	public void getLoginData(String url,AQuery aq,Map<String, String> params) {
		aq.ajax(url, params, JSONObject.class,new AjaxCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject object,AjaxStatus status) {
				super.callback(url, object, status);
				if (object == null) {
					dataPaseCallBack.netError();
					return;
				}
				try {
					if(object.getString("status").equals("-1")){
						dataPaseCallBack.netError();
					}
					else if(object.getString("status").equals("1")){
						// Only the "info" value is mapped here, not the whole reply; getString
						// hands that value to Gson as a string.
						LoginEntity logins = new Gson().fromJson(object.getString("info"), LoginEntity.class);
						dataPaseCallBack.callback(logins);
					}
					else if(object.getString("status").equals("0")){
						dataPaseCallBack.empty();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
