/*
 * Holds five text fields (weeks, cour_id, totalprice, earn_amount, user_info) behind plain getters
 * and setters, with a toString for logging. Nothing is validated, so every field starts as null
 * and any value, null included, is stored as given.
 */
package com.dalrevex.xiaotaotao.Mode;

/**
 * 小哥
 * 
 */
public class Courier {
	private String weeks;
	private String cour_id;
	/**
	 * Kept as a String, like earn_amount; nothing here parses it as a number or checks its format.
	 */
	private String totalprice;
	private String earn_amount;
	private String user_info;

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

	public String getUser_info() {
		return user_info;
	}

	public void setUser_info(String user_info) {
		this.user_info = user_info;
	}

	@Override
	public String toString() {
		return "Courier [weeks=" + weeks + ", cour_id=" + cour_id
				+ ", totalprice=" + totalprice + ", earn_amount="
				+ earn_amount + ", user_info=" + user_info + "]";
	}

	
	
}
