/*
 * Groups weeks, cour_id, the text totals totalprice, totalnum and earn_amount, and a nested
 * User_info object as a plain bean. It holds the same fields as NumberStartEntity and differs only
 * in field order and toString order.
 */
package com.dalrevex.xiaotaotao.Mode;

public class MoneyStartEntity {

	private String weeks;
	private String cour_id;
	private String totalprice;
	private String totalnum;
	private String earn_amount;
	/**
	 * Unlike Courier's user_info String, this is a User_info object; the setter keeps the
	 * reference passed in, so later changes to that object show through here.
	 */
	private User_info userinfos;
	
	public String getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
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

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getEarn_amount() {
		return earn_amount;
	}

	public void setEarn_amount(String earn_amount) {
		this.earn_amount = earn_amount;
	}

	@Override
	public String toString() {
		return "MoneyStartEntity [weeks=" + weeks + ", cour_id=" + cour_id
				+ ", totalprice=" + totalprice + ", totalnum=" + totalnum
				+ ", earn_amount=" + earn_amount + ", userinfos=" + userinfos
				+ "]";
	}


}
