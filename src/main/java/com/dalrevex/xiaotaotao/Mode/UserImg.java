/*
 * Describes one applicant with user_id, img, nick_name, school_name, zhuanye, age and sex, all as
 * strings with plain accessors; MorePersonActivity reads user_id from it to open that person's
 * page.
 */
package com.dalrevex.xiaotaotao.Mode;

/**
 * 报名者
 */
public class UserImg {
	/**
	 * Passed as the "user_id" extra when a row in MorePersonActivity is tapped.
	 */
	private String user_id;
	private String img;
	private String nick_name;
	private String school_name;
	private String zhuanye;
	/**
	 * Age is stored as text, so no range or number check happens here.
	 */
	private String age;
	private String sex;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getSchool_name() {
		return school_name;
	}

	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}

	public String getZhuanye() {
		return zhuanye;
	}

	public void setZhuanye(String zhuanye) {
		this.zhuanye = zhuanye;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}
}
