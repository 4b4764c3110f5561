/*
 * Only store_name is readable; id has no accessor here.
 */
package com.dalrevex.xiaotaotao.bean;

/**
 * 店铺搜索记录，存在本地数据库（DbUtils）。
 */
public class StoreHistoryEntity {
	private int id;
	private String store_name;

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}
}
