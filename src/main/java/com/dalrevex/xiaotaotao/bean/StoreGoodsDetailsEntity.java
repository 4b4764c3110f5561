/*
 * Full detail of one goods item: ids, name, image, description, market and shop prices, its shop's
 * nick, takeout and shipping condition, an is_add value and its Attribute list. Many names match
 * GoodsEntity's, so a cart line can be filled field by field. The price is named shop_price here
 * and goods_price in GoodsEntity.
 */
package com.dalrevex.xiaotaotao.bean;

import java.util.List;

/**
 * 商品详情
 */
public class StoreGoodsDetailsEntity {
	/**
	 * id and goods_id are separate Strings; nothing here ties one to the other.
	 */
	private String id;
	private String goods_id;
	private String goods_sn;
	private String goods_name;
	private String goods_img;
	private String goods_desc;
	/**
	 * Both prices are Strings, e.g. "12.00" and "9.90", so finding a difference needs parsing.
	 */
	private String market_price;
	private String shop_price;
	private String shop_id;
	private String shop_nick;
	private String takeout;
	private String shipping_condition;
	private String is_add;
	/**
	 * May be null when the goods has no attributes, and RowAdapter then shows no rows; each
	 * Attribute in a non-null list needs infos set for PopWindowApater.
	 */
	private List<Attribute> attribute;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getGoods_desc() {
		return goods_desc;
	}

	public void setGoods_desc(String goods_desc) {
		this.goods_desc = goods_desc;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getShop_price() {
		return shop_price;
	}

	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_nick() {
		return shop_nick;
	}

	public void setShop_nick(String shop_nick) {
		this.shop_nick = shop_nick;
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

	public String getIs_add() {
		return is_add;
	}

	public void setIs_add(String is_add) {
		this.is_add = is_add;
	}

	public List<Attribute> getAttribute() {
		return attribute;
	}

	public void setAttribute(List<Attribute> attribute) {
		this.attribute = attribute;
	}
}
