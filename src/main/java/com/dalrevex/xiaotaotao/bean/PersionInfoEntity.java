/*
 * Resume fields, all Strings, including age and height, so numeric checks need parsing first, e.g.
 * "20" becomes 20 only through Integer.parseInt.
 */
package com.dalrevex.xiaotaotao.bean;

/**
 * 简历
 */
public class PersionInfoEntity {
	/**
	 * Each getter returns null until its setter has run.
	 */
	private String name;
	/**
	 * Named gender here and sex in LoginEntity; both are Strings, and neither class maps one to
	 * the other.
	 */
	private String gender;
	private String age;
	private String height;
	private String grade;
	private String major;
	private String job_intension;
	private String email;
	/**
	 * qq and phone are Strings, which keeps leading zeros that a numeric type would drop, e.g.
	 * "0123".
	 */
	private String qq;
	private String phone;
	private String intro;
	private String experience;
	/**
	 * birthday is free text; nothing here checks its format.
	 */
	private String birthday;
	private String user_img;
	private String province;
	private String city;
	/**
	 * Spelled district here and distict in LoginEntity, so copying an address between them needs
	 * the names matched by hand.
	 */
	private String district;
	/**
	 * The same field name appears in LoginEntity and School, all as Strings.
	 */
	private String school_name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getJob_intension() {
		return job_intension;
	}

	public void setJob_intension(String job_intension) {
		this.job_intension = job_intension;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getUser_img() {
		return user_img;
	}

	public void setUser_img(String user_img) {
		this.user_img = user_img;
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
}
