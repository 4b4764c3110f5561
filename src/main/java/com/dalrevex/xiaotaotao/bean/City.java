/*
 * Filled entirely by the constructor and has no setters, so a row is fixed once built; region_type
 * and agency_id have no getters here.
 */
package com.dalrevex.xiaotaotao.bean;

/**
 * 地区表（address.db）的一行：省、市、区县。
 */
public class City {
	private String region_id;
	private String parent_id;
	private String region_name;
	private String region_type;
	private String agency_id;

	/**
	 * Arguments follow the field order shown, all as Strings.
	 */
	public City(String region_id, String parent_id, String region_name, String region_type, String agency_id) {
		this.region_id = region_id;
		this.parent_id = parent_id;
		this.region_name = region_name;
		this.region_type = region_type;
		this.agency_id = agency_id;
	}

	public String getRegion_id() {
		return region_id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getRegion_name() {
		return region_name;
	}
}
