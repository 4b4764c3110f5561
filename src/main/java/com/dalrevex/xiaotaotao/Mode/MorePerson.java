/*
 * Pairs an apply_count string with an ArrayList of UserImg; the setter keeps the caller's list
 * itself, not a copy, and no toString is defined.
 */
package com.dalrevex.xiaotaotao.Mode;

import java.util.ArrayList;

public class MorePerson {
	private String apply_count;
	private ArrayList<UserImg> list;

	public ArrayList<UserImg> getList() {
		return list;
	}

	public void setList(ArrayList<UserImg> list) {
		this.list = list;
	}

	public String getApply_count() {
		return apply_count;
	}

	public void setApply_count(String apply_count) {
		this.apply_count = apply_count;
	}

}
