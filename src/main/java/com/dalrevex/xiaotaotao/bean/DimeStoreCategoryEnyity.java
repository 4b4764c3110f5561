/*
 * A top-level category name with its list of Subcategory entries, each carrying its own cat_id and
 * shop_id.
 */
package com.dalrevex.xiaotaotao.bean;

import java.util.List;

/**
 * 便利店一级分类
 */
public class DimeStoreCategoryEnyity {
	private String cat_name;
	private List<Subcategory> subcategory;

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public List<Subcategory> getSubcategory() {
		return subcategory;
	}

	public void setSubcategory(List<Subcategory> subcategory) {
		this.subcategory = subcategory;
	}
}
