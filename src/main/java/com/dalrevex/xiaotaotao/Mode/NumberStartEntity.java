/*
 * Bean with weeks, cour_id, totalnum, totalprice, earn_amount and a nested User_info. It has the
 * same fields as MoneyStartEntity, but its toString lists totalnum before totalprice, so log lines
 * from the two classes differ in order.
 */
package com.dalrevex.xiaotaotao.Mode;

public class NumberStartEntity {
	private String weeks;
	private String cour_id;
	/**
	 * Counts and amounts stay Strings: nothing here parses, sums or checks them, and unset ones
	 * read back as null.
	 */
	private String totalnum;
	private String totalprice;
	private String earn_amount;
	/**
	 * Stored by reference; the getter returns the same User_info object the setter received.
	 */
	private User_info userinfos;

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public User_info getUserinfos() {
		return userinfos;
	}

	public void setUserinfos(User_info userinfos) {
		this.userinfos = userinfos;
	}

	public String getWeeks() {
		return weeks;
	}

	public void setWeeks(String weeks) {
		this.weeks = weeks;
	}

	public String getCour_id() {
		return cour_id;
	}

	public void setCour_id(String cour_id) {
		this.cour_id = cour_id;
	}

	public String getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
	}

	public String getEarn_amount() {
		return earn_amount;
	}

	public void setEarn_amount(String earn_amount) {
		this.earn_amount = earn_amount;
	}

	@Override
	public String toString() {
		return "NumberStartEntity [weeks=" + weeks + ", cour_id=" + cour_id
				+ ", totalnum=" + totalnum + ", totalprice=" + totalprice
				+ ", earn_amount=" + earn_amount + ", userinfos=" + userinfos
				+ "]";
	}

}
