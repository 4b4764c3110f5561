/*
 * Fetches another user's profile by reusing StoreGoodsDetailService's request and reply handling
 * as is.
 */
package com.dalrevex.xiaotaotao.service;

import com.androidquery.AQuery;

import java.util.Map;

import org.json.JSONObject;

/**
 * 他人资料: "1" passes the whole reply on, "0" calls netError.
 */
public class PersonSelfService extends StoreGoodsDetailService {
	public PersonSelfService(DataPaseCallBack<JSONObject> dataPaseCallBack) {
		super(dataPaseCallBack);
	}

	/**
	 * A pass-through: the same url, AQuery and params go to the inherited fetch.
	 */
	public void getPersonSelfData(String url, AQuery aq, Map<String, Object> params) {
		getStoreGoodsDetailData(url, aq, params);
	}
}
