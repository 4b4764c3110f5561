/*
 * Holds an apply_count string and a UserImg list named imgs, as MorePerson does. Unlike
 * MorePerson, it has a toString, which prints the list's own text form, or null.
 */
package com.dalrevex.xiaotaotao.Mode;

import java.util.List;

public class PersonList {
	private String apply_count;
	private List<UserImg> imgs;

	@Override
	public String toString() {
		return "PersonList [apply_count=" + apply_count + ", imgs=" + imgs
				+ "]";
	}

	public String getApply_count() {
		return apply_count;
	}

	public void setApply_count(String apply_count) {
		this.apply_count = apply_count;
	}

	public List<UserImg> getImgs() {
		return imgs;
	}

	public void setImgs(List<UserImg> imgs) {
		this.imgs = imgs;
	}

}
