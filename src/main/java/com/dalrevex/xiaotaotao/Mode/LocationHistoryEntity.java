/*
 * The int field named id becomes the auto-increment key, so DbUtils leaves it out on insert and
 * writes the new row id back, while the six strings become TEXT columns. Only addrStr has a
 * getter, yet DbUtils still fills every field on load by setting it directly.
 */
package com.dalrevex.xiaotaotao.Mode;

/**
 * 定位历史，存在本地数据库（DbUtils）。
 */
public class LocationHistoryEntity {
	private int id;
	private String lat;
	private String lng;
	private String province;
	private String city;
	private String district;
	private String addrStr;

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
