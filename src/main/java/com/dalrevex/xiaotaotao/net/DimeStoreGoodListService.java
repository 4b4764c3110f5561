/*
 * Fetches a store's goods list through AQuery and reports the reply to a DataPaseCallBack. Status
 * "1" becomes a list of GoodsListsEntity built with the reply's "info" key, "0" becomes empty(),
 * and "-1" or a null reply becomes netError(). An unknown status, or a reply with no "status" key,
 * produces no callback.
 */
package com.dalrevex.xiaotaotao.net;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dalrevex.xiaotaotao.bean.GoodsListsEntity;
import com.dalrevex.xiaotaotao.tools.GosnUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小店商品列表网络请求
 */
public class DimeStoreGoodListService {
	/**
	 * Set only in the constructor; every reply of getDimeStoreGoodListData is reported here.
	 */
	private DataPaseCallBack<GoodsListsEntity> dataPaseCallBack;

	public DimeStoreGoodListService(DataPaseCallBack<GoodsListsEntity> dataPaseCallBack)
	{
		this.dataPaseCallBack = dataPaseCallBack;
	}

	public void getDimeStoreGoodListData(String url,AQuery aq,Map<String, String> params)
	{
		aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
			
			@Override
			public void callback(String url, JSONObject object,
					AjaxStatus status) {
				super.callback(url, object, status);
				// The return matters because the getString calls below would fail on a null
				// object.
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
						// A new list is made for every reply, so lists handed to the callback are
						// never reused between requests.
						List<GoodsListsEntity> subgoodlist = new ArrayList<GoodsListsEntity>();
						GosnUtil<GoodsListsEntity> util = new GosnUtil<GoodsListsEntity>();
						util.gsonFromList(object, subgoodlist, GoodsListsEntity.class,"info");
						dataPaseCallBack.callback(subgoodlist);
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
