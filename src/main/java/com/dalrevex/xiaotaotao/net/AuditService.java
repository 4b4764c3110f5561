/*
 * Posts an audit-status request through AQuery and routes the JSON reply to an ISDataPaseCallBack
 * according to its "status" string. Status "1" hands over the whole reply object, "0" counts as a
 * network error, "-1" calls audit() and "-2" calls heimingdan().
 */
package com.dalrevex.xiaotaotao.net;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审核状态
 */
public class AuditService {

	/**
	 * Receives every outcome of getAudit; it is set only by the constructor.
	 */
	private ISDataPaseCallBack<JSONObject> dataPaseCallBack;

	public AuditService(ISDataPaseCallBack<JSONObject> dataPaseCallBack)
	{
		this.dataPaseCallBack = dataPaseCallBack;
	}
	
	public void getAudit(String url,AQuery aq,Map<String, Object> params)
	{
		aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
			
			@Override
			public void callback(String url, JSONObject object,
					AjaxStatus status) 
			{
				super.callback(url, object, status);
				// A null result is reported as a network failure, and the return keeps getString
				// from running on null.
				if (object == null) {
					dataPaseCallBack.netError();
					return;
				}
				// A missing "status" key makes getString throw, and any unlisted value matches no
				// branch; in both cases no callback fires.
				try {
					if(object.getString("status").equals("0"))
					{
						dataPaseCallBack.netError();
					}
					else if (object.getString("status").equals("1")) {
						dataPaseCallBack.callback(object);
					}
					else if (object.getString("status").equals("-1")) {
						dataPaseCallBack.audit();
					}
					else if (object.getString("status").equals("-2")) {
						dataPaseCallBack.heimingdan();
					}

					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}	

}
