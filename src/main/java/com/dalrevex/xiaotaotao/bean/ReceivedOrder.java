/*
 * An accepted order with its status, shop, consignee contact, two address fields, takeout value,
 * time and goods list. Java serialization writes every field, so each Goods in goods must also be
 * Serializable, which Goods is.
 */
package com.dalrevex.xiaotaotao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已接订单 (travels to NearbyDetailsActivity in an Intent)
 */
public class ReceivedOrder implements Serializable {
	private String order_sn;
	private String order_status;
	private String shop_name;
	private String img;
	private String consignee;
	/**
	 * tel is a String, so leading zeros and dashes are kept.
	 */
	private String tel;
	private String address;
	private String fromaddr;
	private String takeout;
	/**
	 * add_time is kept as received text, not parsed.
	 */
	private String add_time;
	/**
	 * Serialization also needs the runtime list class to be Serializable, as ArrayList is.
	 */
	private List<Goods> goods;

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

	public String getFromaddr() {
		return fromaddr;
	}

	public void setFromaddr(String fromaddr) {
		this.fromaddr = fromaddr;
	}

	public String getTakeout() {
		return takeout;
	}

	public void setTakeout(String takeout) {
		this.takeout = takeout;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public List<Goods> getGoods() {
		return goods;
	}

	public void setGoods(List<Goods> goods) {
		this.goods = goods;
	}
}
