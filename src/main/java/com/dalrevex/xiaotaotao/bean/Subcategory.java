/*
 * A second-level category with its own shop_id, held in DimeStoreCategoryEnyity.subcategory; all
 * three fields are Strings and stay null until set.
 */
package com.dalrevex.xiaotaotao.bean;

/**
 * 便利店二级分类
 */
public class Subcategory {
	private String cat_id;
	private String cat_name;
	private String shop_id;

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
}
