/*
 * One value of an Attribute. PopWindowApater adds two spaces after each attr_value, so "S" and "M"
 * show as "S  M  ".
 */
package com.dalrevex.xiaotaotao.bean;

/**
 * 规格的一个取值
 */
public class Infos {
	private String attr_id;
	private String attr_value;

	public String getAttr_id() {
		return attr_id;
	}

	public void setAttr_id(String attr_id) {
		this.attr_id = attr_id;
	}

	public String getAttr_value() {
		return attr_value;
	}

	public void setAttr_value(String attr_value) {
		this.attr_value = attr_value;
	}
}
