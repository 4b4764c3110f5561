/*
 * Registers a user through AQuery and turns the JSON reply into DataPaseCallBack calls. Status "1"
 * maps the whole reply into a RegistrationEntity with Gson, "0" calls empty(), and "-1" or a null
 * reply calls netError(). Other status values produce no call.
 */
package com.dalrevex.xiaotaotao.net;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.dalrevex.xiaotaotao.bean.RegistrationEntity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册用户
 */
public class RegisterService {
	
	/**
	 * Assigned once by the constructor; all outcomes of getRegister go here.
	 */
	private DataPaseCallBack<RegistrationEntity> dataPaseCallBack;

	public RegisterService(DataPaseCallBack<RegistrationEntity> dataPaseCallBack) {
		this.dataPaseCallBack = dataPaseCallBack;
	}

	public void getRegister(String url,AQuery aq,Map<String, String> params) {
		aq.ajax(url, params, JSONObject.class,new AjaxCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject object,AjaxStatus status) {
				super.callback(url, object, status);
				// A null object is handled first, because every later branch reads "status" from
				// it.
				if (object == null) {
					dataPaseCallBack.netError();
					return;
				}
				try {
					if(object.getString("status").equals("-1")){
						dataPaseCallBack.netError();
					}
					else if(object.getString("status").equals("1")){
						// The full reply object, "status" included, is serialized with toString
						// and mapped by Gson.
						RegistrationEntity regisers = new Gson().fromJson(object.toString(), RegistrationEntity.class);
						dataPaseCallBack.callback(regisers);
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
