/*
 * Requests a validation code through AQuery and maps the reply's "status" onto a DataPaseCallBack.
 * Status "1" turns the full reply into a RegistrationEntity with Gson, "0" calls empty(), and "-1"
 * or a null reply calls netError(). An unlisted status, or a reply without a "status" key,
 * produces no callback.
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
 * 验证码
 */
public class RegistrationCodeService {
	/**
	 * Set only by the constructor; it receives each outcome of getValidateCode.
	 */
	private DataPaseCallBack<RegistrationEntity> dataPaseCallBack;

	public RegistrationCodeService(DataPaseCallBack<RegistrationEntity> dataPaseCallBack) {
		this.dataPaseCallBack = dataPaseCallBack;
	}

	public void getValidateCode(String url,AQuery aq,Map<String, String> params) {
		aq.ajax(url, params, JSONObject.class,new AjaxCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject object,AjaxStatus status) {
				super.callback(url, object, status);
				// A null reply is treated exactly like status "-1", so callers see a single error
				// path.
				if (object == null) {
					dataPaseCallBack.netError();
					return;
				}
				try {
					if(object.getString("status").equals("-1")){
						dataPaseCallBack.netError();
					}
					else if(object.getString("status").equals("1")){
						// The whole reply is parsed, not a nested "info" field, so
						// RegistrationEntity fields match the reply's top-level keys.
						RegistrationEntity registracodes = new Gson().fromJson(object.toString(), RegistrationEntity.class);
						dataPaseCallBack.callback(registracodes);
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
