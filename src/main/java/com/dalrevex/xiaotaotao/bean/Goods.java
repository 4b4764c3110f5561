/*
 * One goods line inside ReceivedOrder. It must be Serializable because serializing a ReceivedOrder
 * writes its goods list too; otherwise that throws NotSerializableException.
 */
package com.dalrevex.xiaotaotao.bean;

import java.io.Serializable;

/**
 * 已接订单中的一件商品
 */
public class Goods implements Serializable {
	private String goods_name;
	private String goods_img;
	/**
	 * Count and price are text, so a line total needs both parsed, e.g. "2" and "3.50" give 7.00.
	 */
	private String goods_number;
	private String goods_price;

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_img() {
		return goods_img;
	}

	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
}
