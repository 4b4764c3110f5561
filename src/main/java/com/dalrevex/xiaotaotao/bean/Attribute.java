/*
 * One specification name with its values; PopWindowApater reads infos for each row, so infos must
 * be set before display.
 */
package com.dalrevex.xiaotaotao.bean;

import java.util.List;

/**
 * 商品规格
 */
public class Attribute {
	private String attr_name;
	private List<Infos> infos;

	public String getAttr_name() {
		return attr_name;
	}

	public void setAttr_name(String attr_name) {
		this.attr_name = attr_name;
	}

	public List<Infos> getInfos() {
		return infos;
	}

	public void setInfos(List<Infos> infos) {
		this.infos = infos;
	}
}
