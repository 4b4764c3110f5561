/*
 * Like MorePerson, but the UserImg list is named user_img and typed as List, so any List
 * implementation is accepted and stored by reference.
 */
package com.dalrevex.xiaotaotao.Mode;

import java.util.List;

public class MoreWeekend {
	private String apply_count;
	private List<UserImg> user_img;

	public List<UserImg> getUser_img() {
		return user_img;
	}

	public void setUser_img(List<UserImg> user_img) {
		this.user_img = user_img;
	}

	public String getApply_count() {
		return apply_count;
	}

	public void setApply_count(String apply_count) {
		this.apply_count = apply_count;
	}

}
