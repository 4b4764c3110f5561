/*
 * Requests store categories through AQuery and turns the JSON reply into calls on a
 * DataPaseCallBack. A "status" of "1" produces a list built with the "info" key, "0" calls
 * empty(), and "-1" or a null reply calls netError(). Any other status fires no callback, and
 * neither does a reply without a "status" key, because getString throws and the catch only prints
 * the error.
 */
package com.dalrevex.xiaotaotao.net;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dalrevex.xiaotaotao.bean.DimeStoreCategoryEnyity;
import com.dalrevex.xiaotaotao.tools.GosnUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小店分类网络请求
 */
public class DimeStoreCategoryService {

	/**
	 * Target of every result from getDimeStoreCategoryData; it is set only by the constructor.
	 */
	private DataPaseCallBack<DimeStoreCategoryEnyity> dataPaseCallBack;

	public DimeStoreCategoryService(DataPaseCallBack<DimeStoreCategoryEnyity> dataPaseCallBack)
	{
		this.dataPaseCallBack = dataPaseCallBack;
	}

	public void getDimeStoreCategoryData(String url,AQuery aq,Map<String, String> params)
	{
		aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
			
			@Override
			public void callback(String url, JSONObject object,
					AjaxStatus status) {
				super.callback(url, object, status);
				if(object == null)
				{
					// A null object stands for a failed request or an unparsable reply, so it is
					// reported the same way as status "-1".
					dataPaseCallBack.netError();
					return;
				}
				try {
					if(object.getString("status").equals("-1"))
					{
						dataPaseCallBack.netError();
					}
					else if (object.getString("status").equals("1")) {
						// Each successful reply gets a new list, which GosnUtil receives with the
						// "info" key before it is passed to callback(List).
						List<DimeStoreCategoryEnyity> dimestorecateforys = new ArrayList<DimeStoreCategoryEnyity>();
						GosnUtil<DimeStoreCategoryEnyity> util = new GosnUtil<DimeStoreCategoryEnyity>();
						util.gsonFromList(object, dimestorecateforys, DimeStoreCategoryEnyity.class,"info");
						dataPaseCallBack.callback(dimestorecateforys);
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
