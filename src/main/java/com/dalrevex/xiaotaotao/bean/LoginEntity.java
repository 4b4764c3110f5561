/*
 * Profile of the logged-in user, all as Strings. Most fields have both a getter and a setter, but
 * is_has has only a getter, so this class can read it but not set it.
 */
package com.dalrevex.xiaotaotao.bean;

/**
 * 登录用户
 */
public class LoginEntity {
	private String id;
	private String nick_name;
	private String img;
	private String sex;
	private String intro;
	private String birthday;
	private String zhuanye;
	private String school_name;
	private String home_phone;
	private String province;
	private String city;
	/**
	 * Spelled distict here, while PersionInfoEntity uses district, so copying between the two must
	 * match these names by hand.
	 */
	private String distict;
	// "1" 表示已有简历
	private String is_has;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getZhuanye() {
		return zhuanye;
	}

	public void setZhuanye(String zhuanye) {
		this.zhuanye = zhuanye;
	}

	public String getSchool_name() {
		return school_name;
	}

	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}

	public String getHome_phone() {
		return home_phone;
	}

	public void setHome_phone(String home_phone) {
		this.home_phone = home_phone;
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

	public String getDistict() {
		return distict;
	}

	public void setDistict(String distict) {
		this.distict = distict;
	}

	public String getIs_has() {
		return is_has;
	}
}
