/*
 * Holds one shipping address as plain strings, with a getter and setter per field and no checks,
 * so any field is null until set and nothing is parsed or validated here.
 */
package com.dalrevex.xiaotaotao.Mode;

/**
 * 收货地址
 */
public class AddressInfo {
	/**
	 * Kept as text, so comparing ids means comparing strings.
	 */
	private String address_id;
	private String consignee;
	private String tel;
	private String province;
	private String city;
	private String district;
	/**
	 * school_name is stored apart from the free-form address field.
	 */
	private String school_name;
	private String address;

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getSchool_name() {
		return school_name;
	}

	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
