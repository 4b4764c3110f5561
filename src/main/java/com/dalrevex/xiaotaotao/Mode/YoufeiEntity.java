/*
 * Holds an int id with shop_id, takeout and shipping_condition strings as a plain bean, plus a
 * toString for logging.
 */
package com.dalrevex.xiaotaotao.Mode;

public class YoufeiEntity {
	/**
	 * The only int field in this class: when unset it reads 0 rather than null, so toString on a
	 * new instance prints id=0, shop_id=null.
	 */
	private int id;
	private String shop_id;
	private String takeout;
	private String shipping_condition;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getShop_id() {
		return shop_id;
	}
	
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	
	public String getTakeout() {
		return takeout;
	}
	
	public void setTakeout(String takeout) {
		this.takeout = takeout;
	}
	
	public String getShipping_condition() {
		return shipping_condition;
	}
	
	public void setShipping_condition(String shipping_condition) {
		this.shipping_condition = shipping_condition;
	}
	@Override
	public String toString() {
		return "YoufeiEntity [id=" + id + ", shop_id=" + shop_id + ", takeout="
				+ takeout + ", shipping_condition=" + shipping_condition + "]";
	}
	
	
}
