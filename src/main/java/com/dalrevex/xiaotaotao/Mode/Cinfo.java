/*
 * Plain holder for one saved shop, each field a string with a matching getter and setter and no
 * logic, so unset fields stay null.
 */
package com.dalrevex.xiaotaotao.Mode;

/**
 * 收藏的店铺 (not bean.Cinfo, the shop header of a goods list)
 */
public class Cinfo {
	/**
	 * id and id_values are separate fields, both kept as text; neither is derived from the other.
	 */
	private String id;
	private String model_type;
	private String id_values;
	private String shop_name;
	private String img;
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

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}
