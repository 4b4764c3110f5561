/*
 * Plain holder for one saved goods item, six string fields with matching accessors and no logic;
 * it mirrors Mode.Cinfo, with goods_name and goods_img in place of shop_name and img.
 */
package com.dalrevex.xiaotaotao.Mode;

/**
 * 收藏的商品
 */
public class Ginfo {
	/**
	 * Unset fields stay null, and add_time is plain text, not a parsed date.
	 */
	private String id;
	private String model_type;
	private String id_values;
	private String goods_name;
	private String goods_img;
	private String add_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModel_type() {
		return model_type;
	}

	public void setModel_type(String model_type) {
		this.model_type = model_type;
	}

	public String getId_values() {
		return id_values;
	}

	public void setId_values(String id_values) {
		this.id_values = id_values;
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

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}
