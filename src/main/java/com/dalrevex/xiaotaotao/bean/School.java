/*
 * A school record with its location and add time; id is an int while the other fields are Strings.
 */
package com.dalrevex.xiaotaotao.bean;

/**
 * 学校
 */
public class School {
	/**
	 * An int defaults to 0, so a School built without setId reads as id 0.
	 */
	private int id;
	private String school_name;
	private String province;
	private String city;
	private String district;
	/**
	 * addr is held apart from province, city and district, and no combined address is built here.
	 */
	private String addr;
	private String add_time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSchool_name() {
		return school_name;
	}

	public void setSchool_name(String school_name) {
		this.school_name = school_name;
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

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}
