/*
 * Holds a user's name, image and intro text as plain strings with getters and setters.
 */
package com.dalrevex.xiaotaotao.Mode;

/**
 * 明星小哥的用户信息
 */
public class User_info {
	private String user_name;
	private String img;
	private String intro;

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
