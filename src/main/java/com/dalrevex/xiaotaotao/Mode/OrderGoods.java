/*
 * Holds one goods line of an order as strings with plain accessors. It implements Serializable
 * because IndentInfo keeps a list of these and is itself serialized; without it, serializing an
 * order with goods fails with NotSerializableException. goods_price and goods_number are text, so
 * a line total needs both parsed, e.g. "2.50" and "3" give 7.50.
 */
package com.dalrevex.xiaotaotao.Mode;

import java.io.Serializable;

/**
 * 订单中的一件商品
 */
public class OrderGoods implements Serializable {
	private String goods_id;
	private String goods_sn;
	private String goods_name;
	private String goods_img;
	private String goods_attr;
	private String goods_price;
	private String goods_number;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_sn() {
		return goods_sn;
	}

	public void setGoods_sn(String goods_sn) {
		this.goods_sn = goods_sn;
	}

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

	public String getGoods_attr() {
		return goods_attr;
	}

	public void setGoods_attr(String goods_attr) {
		this.goods_attr = goods_attr;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}
}
