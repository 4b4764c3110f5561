/*
 * Plain mutable holder for four shop text fields (takeout, shipping condition, notice and name),
 * each read and written through its own getter and setter with no checks or conversion.
 */
package com.dalrevex.xiaotaotao.bean;

public class Cinfo {
	private String takeout;
	private String shipping_condition;
	private String shop_notice;
	private String shop_name;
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
	public String getShop_notice() {
		return shop_notice;
	}
	public void setShop_notice(String shop_notice) {
		this.shop_notice = shop_notice;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	/**
	 * Builds a one-line debug string of all four fields; an unset field prints as the text null
	 * rather than throwing.
	 */
	@Override
	public String toString() {
		return "Cinfo [takeout=" + takeout + ", shipping_condition="
				+ shipping_condition + ", shop_notice=" + shop_notice
				+ ", shop_name=" + shop_name + "]";
	}
	
	
}
