/*
 * Requests data from the given url and passes the raw JSON reply to a DataPaseCallBack when
 * "status" is "1". It calls empty() for "0" and netError() for "-1" or a null reply, and it does
 * no parsing beyond reading "status".
 */
package com.dalrevex.xiaotaotao.net;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JianLiTimeService {

	/**
	 * Receives the unparsed reply object; it is set only by the constructor.
	 */
	private DataPaseCallBack<JSONObject> dataPaseCallBack;

	public JianLiTimeService(DataPaseCallBack<JSONObject> dataPaseCallBack)
	{
		this.dataPaseCallBack = dataPaseCallBack;
	}

	public void getJianLiTimeData(String url,AQuery aq,Map<String, String> params)
	{
		aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() { 

			@Override
			public void callback(String url, JSONObject object,
					AjaxStatus status) {
				super.callback(url, object, status);
				if (object == null) {
					dataPaseCallBack.netError();
					return;
				}
				// A missing "status" key throws a JSONException that is only printed, so the
				// caller gets no callback; the same happens for unlisted status values.
				try {
					if(object.getString("status").equals("-1"))
					{
						dataPaseCallBack.netError();
					}
					else if (object.getString("status").equals("1")) {
						dataPaseCallBack.callback(object);
					}
					else if (object.getString("status").equals("0")) {
						dataPaseCallBack.empty();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
