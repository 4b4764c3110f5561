/*
 * Queries personal information via AQuery and dispatches the reply by its "status" string. Status
 * "1" maps the entire reply into a RegistrationEntity with Gson, "0" calls empty(), and "-1" or a
 * null reply calls netError().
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
 * 查询个人信息
 */
public class OneselfService {
	/**
	 * Set only by the constructor; it receives each outcome of getOneself.
	 */
	private DataPaseCallBack<RegistrationEntity> dataPaseCallBack;

	public OneselfService(DataPaseCallBack<RegistrationEntity> dataPaseCallBack)
	{
		this.dataPaseCallBack = dataPaseCallBack;
	}
	
	public void getOneself(String url,AQuery aq,Map<String, Object> params)
	{
		aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() 
		{
			@Override
			public void callback(String url, JSONObject object,
					AjaxStatus status) {
				super.callback(url, object, status);
				// A null object means no usable JSON arrived, so it is reported as a network error
				// before any key is read.
				if (object == null) {
					dataPaseCallBack.netError();
					return;
				}
				try {
					if(object.getString("status").equals("-1")){
						dataPaseCallBack.netError();
					}
					else if(object.getString("status").equals("1")){
						// The whole object is parsed, so RegistrationEntity fields are matched
						// against the reply's top-level keys, with "status" among them.
						RegistrationEntity reply = new Gson().fromJson(object.toString(), RegistrationEntity.class);
						dataPaseCallBack.callback(reply);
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
