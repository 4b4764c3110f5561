package com.dalrevex.xiaotaotao.service;

import com.androidquery.AQuery;

import java.util.Map;

import org.json.JSONObject;

/**
 * Same reply handling as StoreGoodsDetailService: "1" passes the whole reply on, "0" calls netError.
 */
public class DayBuyNearShopService extends StoreGoodsDetailService {
	public DayBuyNearShopService(DataPaseCallBack<JSONObject> dataPaseCallBack) {
		super(dataPaseCallBack);
	}

	public void getShopList(String url, AQuery aq, Map<String, Object> params) {
		getStoreGoodsDetailData(url, aq, params);
	}
}
