/*
 * Loads store entries through AQuery and maps the JSON reply onto a DataPaseCallBack by its
 * "status" string. Status "1" yields a list of DimeStoreEntity produced by GosnUtil from the
 * "info" key, "0" calls empty(), and "-1" or a null reply calls netError(). Other status values
 * fire nothing.
 */
package com.dalrevex.xiaotaotao.net;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dalrevex.xiaotaotao.bean.DimeStoreEntity;
import com.dalrevex.xiaotaotao.tools.GosnUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小店请求网络
 */
public class DimeStoreService {
	/**
	 * Set once in the constructor, from its dataPaseCall argument.
	 */
	private DataPaseCallBack<DimeStoreEntity> dataPaseCallBack;
	
	public DimeStoreService(DataPaseCallBack<DimeStoreEntity> dataPaseCall)
	{
		this.dataPaseCallBack= dataPaseCall;
		
	}
	
	public void getDimeStoreData(String url,AQuery aq,Map<String, String> params){
		
		aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
			
			@Override
			public void callback(String url, JSONObject object,AjaxStatus status) 
			{
				super.callback(url, object, status);
				// A null reply is checked first; otherwise getString would throw a
				// NullPointerException that the JSONException catch does not handle.
				if(object == null)
				{
					dataPaseCallBack.netError();
					return;
				}
				try {
					if(object.getString("status").equals("-1"))
					{
						dataPaseCallBack.netError();
					}
					else if (object.getString("status").equals("1")) {
						// This list starts empty and is filled only through the GosnUtil call
						// before callback(List) receives it.
						List<DimeStoreEntity> dimestores = new ArrayList<DimeStoreEntity>();
						GosnUtil<DimeStoreEntity> util = new GosnUtil<DimeStoreEntity>();
						util.gsonFromList(object, dimestores, DimeStoreEntity.class,"info");
						dataPaseCallBack.callback(dimestores);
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
