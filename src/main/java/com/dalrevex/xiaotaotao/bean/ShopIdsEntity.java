/*
 * One shop in the cart, with its nick, takeout, shipping condition and type; id has no accessor
 * here.
 */
package com.dalrevex.xiaotaotao.bean;

/**
 * 购物车里的店铺，存在本地数据库（DbUtils）；order_amount 是该店商品的累计金额。
 */
public class ShopIdsEntity {
	private int id;
	private String shop_id;
	private String shop_nick;
	private String takeout;
	/**
	 * shipping_condition stays a String, so comparing it with order_amount needs it parsed first.
	 */
	private String shipping_condition;
	private String type;
	/**
	 * A double that starts at 0.0. Sums carry binary rounding, e.g. 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private double order_amount;

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public void setShop_nick(String shop_nick) {
		this.shop_nick = shop_nick;
	}

	public void setTakeout(String takeout) {
		this.takeout = takeout;
	}

	public void setShipping_condition(String shipping_condition) {
		this.shipping_condition = shipping_condition;
	}

	public void setType(String type) {
		this.type = type;
	}

	public double getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(double order_amount) {
		this.order_amount = order_amount;
	}

	public String getShop_id() {
		return shop_id;
	}

	public String getShop_nick() {
		return shop_nick;
	}

	public String getTakeout() {
		return takeout;
	}

	public String getShipping_condition() {
		return shipping_condition;
	}

	public String getType() {
		return type;
	}
}
