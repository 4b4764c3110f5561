/*
 * Mutable holder for one shop record of seventeen String fields, covering identity, owner details,
 * images, notice, promotion text, shipping values and a km value. Every field, numeric-looking
 * ones included, is kept as a String and passes through getters and setters unchanged and
 * unvalidated, so callers parse any numbers themselves.
 */
package com.dalrevex.xiaotaotao.bean;

public class DimeStoreEntity {
	/**
	 * Two identifiers are held separately, id and shop_id; nothing here ties one to the other, so
	 * setting one leaves the other unchanged.
	 */
	private String id;
	private String shop_name;
	private String own_name;
	private String service_tel;
	private String shop_notice;
	private String takeout;
	private String code_img;
	private String desc;
	private String promote_words;
	/**
	 * Held as text, so a count of 12 is stored as the string "12" and must be parsed by the caller
	 * before any arithmetic.
	 */
	private String funs_count;
	private String shop_skin;
	private String shop_shipping;
	private String own_img;
	private String shop_id;
	private String shipping_condition;
	private String img;
    /**
     * Also text; no unit conversion or numeric check happens on set or get, so a value like "abc"
     * is accepted as readily as "1.5".
     */
    private String km;
    
	public String getShipping_condition() {
		return shipping_condition;
	}

	public void setShipping_condition(String shipping_condition) {
		this.shipping_condition = shipping_condition;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getCode_img() {
		return code_img;
	}

	public void setCode_img(String code_img) {
		this.code_img = code_img;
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

	public String getFuns_count() {
		return funs_count;
	}

	public void setFuns_count(String funs_count) {
		this.funs_count = funs_count;
	}

	public String getShop_skin() {
		return shop_skin;
	}

	public void setShop_skin(String shop_skin) {
		this.shop_skin = shop_skin;
	}

	public String getShop_shipping() {
		return shop_shipping;
	}

	public void setShop_shipping(String shop_shipping) {
		this.shop_shipping = shop_shipping;
	}

	public String getOwn_img() {
		return own_img;
	}

	public void setOwn_img(String own_img) {
		this.own_img = own_img;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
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

	/**
	 * Lists every field in declaration order, so a newly added field must be appended here by hand
	 * to show up in logs; null fields print as the text null.
	 */
	@Override
	public String toString() {
		return "DimeStoreEntity [id=" + id + ", shop_name=" + shop_name
				+ ", own_name=" + own_name + ", service_tel=" + service_tel
				+ ", shop_notice=" + shop_notice + ", takeout=" + takeout
				+ ", code_img=" + code_img + ", desc=" + desc
				+ ", promote_words=" + promote_words + ", funs_count="
				+ funs_count + ", shop_skin=" + shop_skin + ", shop_shipping="
				+ shop_shipping + ", own_img=" + own_img + ", shop_id="
				+ shop_id + ", shipping_condition=" + shipping_condition
				+ ", img=" + img + ", km=" + km + "]";
	}

	


}
