/*
 * Pairs a category cid with its display name, both strings, through plain accessors.
 */
package com.dalrevex.xiaotaotao.Mode;

/**
 * 店铺分类
 */
public class Shopsfenlei {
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
