package com.dalrevex.xiaotaotao.service;

import org.json.JSONObject;

/**
 * 我的订单: the whole reply, as DayBuyNearShopService.getShopList hands it on.
 */
public class MyOrderService extends DayBuyNearShopService {
	public MyOrderService(DataPaseCallBack<JSONObject> dataPaseCallBack) {
		super(dataPaseCallBack);
	}
}
