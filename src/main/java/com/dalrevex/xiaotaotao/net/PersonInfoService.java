/*
 * Submits edited personal information through AQuery and reports the result to a DataPaseCallBack.
 * Status "1" converts the full reply into a RegistrationEntity with Gson, "0" calls empty(), and
 * "-1" or a null reply calls netError(). Any other status is ignored.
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
 * 个人信息修改
 */
public class PersonInfoService {
	/**
	 * Holds the receiver for getPersonInfoData results; it is set only by the constructor.
	 */
	private DataPaseCallBack<RegistrationEntity> dataPaseCallBack;

	public PersonInfoService(DataPaseCallBack<RegistrationEntity> dataPaseCallBack)
	{
		this.dataPaseCallBack = dataPaseCallBack;
	}
	
	public void getPersonInfoData(String url, AQuery aq,Map<String, Object> params)
	{
		aq.ajax(url,  params, JSONObject.class, new AjaxCallback<JSONObject>() {
			
			@Override
			public void callback(String url, JSONObject object,AjaxStatus status) {
				super.callback(url, object, status);
				// Without this early return, reading "status" from a null reply would throw
				// outside the JSONException handler.
				if (object == null) {
					dataPaseCallBack.netError();
					return;
				}
				try {
					if(object.getString("status").equals("-1"))
					{
						dataPaseCallBack.netError();
					}
					else if(object.getString("status").equals("1"))
					{
						// The entire reply, not a nested field, is mapped, so entity fields
						// correspond to the reply's top-level keys.
						RegistrationEntity persioninfos = new Gson().fromJson(object.toString(), RegistrationEntity.class);
						dataPaseCallBack.callback(persioninfos);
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
