/*
 * Carries fifteen text fields for one record (shop_name, own_name, service_tel, notices, images,
 * counts and the is_add flag) as a plain bean. Each setter stores its argument unchanged and each
 * getter returns it, with no validation or conversion, so unset fields read back as null. toString
 * joins the fields into one line for logging.
 */
package com.dalrevex.xiaotaotao.Mode;

public class Detail {
	/**
	 * id and shop_id are separate fields, both free text; neither is checked for being set or for
	 * matching the other.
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
	 * funs_count is a String, so a count arrives and leaves as text; comparing or summing it needs
	 * a parse first.
	 */
	private String funs_count;
	private String shop_skin;
	private String shop_shipping;
	private String own_img;
	private String shop_id;
	/**
	 * is_add is kept as text rather than a boolean, so its meaning rests on whatever string is
	 * set; this class applies no check.
	 */
	private String is_add;
	public String getIs_add() {
		return is_add;
	}
	public void setIs_add(String is_add) {
		this.is_add = is_add;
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
	@Override
	public String toString() {
		// Builds the text by concatenation in field declaration order, from id through shop_id; a
		// null field appears as the word null. For example, a fresh Detail with only id set to 7
		// prints id=7, then shop_name=null and so on.
		return "Detail [id=" + id + ", shop_name=" + shop_name + ", own_name="
				+ own_name + ", service_tel=" + service_tel + ", shop_notice="
				+ shop_notice + ", takeout=" + takeout + ", code_img="
				+ code_img + ", desc=" + desc + ", promote_words="
				+ promote_words + ", funs_count=" + funs_count + ", shop_skin="
				+ shop_skin + ", shop_shipping=" + shop_shipping + ", own_img="
				+ own_img + ", shop_id=" + shop_id +  "]";
	}
	
}
