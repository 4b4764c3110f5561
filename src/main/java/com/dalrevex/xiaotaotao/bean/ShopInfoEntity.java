/*
 * Mutable holder for thirteen String shop fields, the same as those in DimeStoreEntity minus id,
 * code_img, funs_count and shop_shipping. Values pass through getters and setters unchanged, with
 * no validation or type conversion, so numeric-looking fields stay text until a caller parses
 * them.
 */
package com.dalrevex.xiaotaotao.bean;

public class ShopInfoEntity {
	private String shop_name;
	private String own_name;
	private String service_tel;
	private String shop_notice;
	private String takeout;
	private String desc;
	private String promote_words;
	private String shop_skin;
	/**
	 * The only identifier in this type; unlike DimeStoreEntity there is no separate id field to
	 * keep in step.
	 */
	private String shop_id;
	private String own_img;
	private String img;
	/**
	 * Kept as text like the other fields; a caller sorting by it must parse it first, since string
	 * order puts "10" before "9".
	 */
	private String km;
	private String shipping_condition;

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getOwn_name() {
		return own_name;
	}

	public void setOwn_name(String own_name) {
		this.own_name = own_name;
	}

	public String getService_tel() {
		return service_tel;
	}

	public void setService_tel(String service_tel) {
		this.service_tel = service_tel;
	}

	public String getShop_notice() {
		return shop_notice;
	}

	public void setShop_notice(String shop_notice) {
		this.shop_notice = shop_notice;
	}

	public String getTakeout() {
		return takeout;
	}

	public void setTakeout(String takeout) {
		this.takeout = takeout;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPromote_words() {
		return promote_words;
	}

	public void setPromote_words(String promote_words) {
		this.promote_words = promote_words;
	}

	public String getShop_skin() {
		return shop_skin;
	}

	public void setShop_skin(String shop_skin) {
		this.shop_skin = shop_skin;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getOwn_img() {
		return own_img;
	}

	public void setOwn_img(String own_img) {
		this.own_img = own_img;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getKm() {
		return km;
	}

	public void setKm(String km) {
		this.km = km;
	}

	public String getShipping_condition() {
		return shipping_condition;
	}

	public void setShipping_condition(String shipping_condition) {
		this.shipping_condition = shipping_condition;
	}

	/**
	 * Output follows declaration order; a field added later needs a matching entry here to appear,
	 * and unset fields print as null.
	 */
	@Override
	public String toString() {
		return "ShopInfoEntity [shop_name=" + shop_name + ", own_name="
				+ own_name + ", service_tel=" + service_tel + ", shop_notice="
				+ shop_notice + ", takeout=" + takeout + ", desc=" + desc
				+ ", promote_words=" + promote_words + ", shop_skin="
				+ shop_skin + ", shop_id=" + shop_id + ", own_img=" + own_img
				+ ", img=" + img + ", km=" + km + ", shipping_condition="
				+ shipping_condition + "]";
	}

	
}
