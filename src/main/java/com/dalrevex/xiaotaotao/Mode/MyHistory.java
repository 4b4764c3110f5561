/*
 * Holds one withdrawal record as six strings with plain accessors and no logic. money, status and
 * both times are kept as given text, so sorting by add_time or summing money needs parsing first;
 * unset fields stay null.
 */
package com.dalrevex.xiaotaotao.Mode;

/**
 * 提现记录
 */
public class MyHistory {
	private String money;
	private String card_no;
	private String card_type;
	private String status;
	private String add_time;
	private String end_time;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}
