/*
 * A nearby order awaiting pickup, with amount, takeout, shop name, customer sex, destination and
 * times as Strings, plus the shop's WoyaojiedanEntity for its address and image.
 */
package com.dalrevex.xiaotaotao.bean;

/**
 * 附近待接的订单; woyaojiedan is set locally from the entry that holds it
 */
public class Order_info {
	private String order_id;
	/**
	 * order_amount is text such as "25.00"; parse it before doing arithmetic.
	 */
	private String order_amount;
	private String takeout;
	private String shop_name;
	private String sex;
	private String toaddress;
	/**
	 * best_time and add_time stay as received Strings and are not parsed into times.
	 */
	private String best_time;
	private String add_time;
	/**
	 * Null on a new object until setWoyaojiedan runs, so reading its address or img needs that
	 * call first.
	 */
	private WoyaojiedanEntity woyaojiedan;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public String getTakeout() {
		return takeout;
	}

	public void setTakeout(String takeout) {
		this.takeout = takeout;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getToaddress() {
		return toaddress;
	}

	public void setToaddress(String toaddress) {
		this.toaddress = toaddress;
	}

	public String getBest_time() {
		return best_time;
	}

	public void setBest_time(String best_time) {
		this.best_time = best_time;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public WoyaojiedanEntity getWoyaojiedan() {
		return woyaojiedan;
	}

	public void setWoyaojiedan(WoyaojiedanEntity woyaojiedan) {
		this.woyaojiedan = woyaojiedan;
	}
}
