/*
 * Pairs a category cid with its name, both strings, with plain accessors.
 */
package com.dalrevex.xiaotaotao.Mode;

/**
 * 兼职分类
 */
public class PartJobSort {
	private String cid;
	private String name;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
