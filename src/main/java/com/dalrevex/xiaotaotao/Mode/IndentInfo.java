/*
 * Holds one order with its buyer, shop, delivery and courier details, all as strings, plus the
 * list of goods in it. Because it implements Serializable, every field must be serializable too,
 * which is why the goods element type also implements it. No serialVersionUID is declared, so the
 * default one computed from the class's structure applies.
 */
package com.dalrevex.xiaotaotao.Mode;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单 (travels to OrderInfoActivity in an Intent)
 */
public class IndentInfo implements Serializable {
	private String order_id;
	private String order_sn;
	private String order_status;
	private String order_type;
	private String shop_id;
	private String shop_name;
	private String img;
	private String service_tel;
	private String add_time;
	/**
	 * Money and status values such as shipping_fee and order_status stay as text; code that adds
	 * or compares them has to parse them first.
	 */
	private String shipping_fee;
	private String takeout;
	private String shipping_condition;
	private String consignee;
	private String tel;
	private String address;
	private String real_name;
	private String cour_phone;
	/**
	 * Null until setGoods is called; the list object is serialized along with the order, so it
	 * must be a serializable implementation such as ArrayList.
	 */
	private List<OrderGoods> goods;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getService_tel() {
		return service_tel;
	}

	public void setService_tel(String service_tel) {
		this.service_tel = service_tel;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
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

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getCour_phone() {
		return cour_phone;
	}

	public void setCour_phone(String cour_phone) {
		this.cour_phone = cour_phone;
	}

	public List<OrderGoods> getGoods() {
		return goods;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through getGoods.
	 */
	public void setGoods(List<OrderGoods> goods) {
		this.goods = goods;
	}
}
