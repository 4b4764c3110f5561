/*
 * Loads the collection list by reusing StoreGoodsDetailService's request and reply handling
 * unchanged.
 */
package com.dalrevex.xiaotaotao.service;

import com.androidquery.AQuery;

import java.util.Map;

import org.json.JSONObject;

/**
 * 我的收藏: "1" passes the whole reply on, "0" calls netError.
 */
public class MyCollectionService extends StoreGoodsDetailService {
	public MyCollectionService(DataPaseCallBack<JSONObject> dataPaseCallBack) {
		super(dataPaseCallBack);
	}

	/**
	 * Only renames getStoreGoodsDetailData; url, aq and params pass through as given.
	 */
	public void getJobListByCid(String url, AQuery aq, Map<String, Object> params) {
		getStoreGoodsDetailData(url, aq, params);
	}
}
