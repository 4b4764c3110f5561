/*
 * Holds another user's short profile as six strings with plain accessors and no checks. age and
 * sex stay as given text, img is only a stored string, and unset fields stay null.
 */
package com.dalrevex.xiaotaotao.Mode;

/**
 * 他人的简要资料
 */
public class PersonSelf {
	private String img;
	private String sex;
	private String age;
	private String intro;
	private String school_name;
	private String zhuanye;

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

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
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
}
