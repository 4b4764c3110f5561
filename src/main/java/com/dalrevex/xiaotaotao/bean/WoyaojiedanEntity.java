/*
 * Shop address and image for a nearby order, reached through Order_info.getWoyaojiedan().
 */
package com.dalrevex.xiaotaotao.bean;

/**
 * 附近订单所属的店铺
 */
public class WoyaojiedanEntity {
	private String address;
	private String img;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
