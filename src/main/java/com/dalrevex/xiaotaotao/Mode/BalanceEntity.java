/*
 * Carries the two wallet amounts as strings exactly as given; nothing is parsed, so arithmetic on
 * them needs a conversion first.
 */
package com.dalrevex.xiaotaotao.Mode;

/**
 * 我的钱包：余额与提现中的金额
 */
public class BalanceEntity {
	private String user_money;
	private String withdraw_money;

	public String getUser_money() {
		return user_money;
	}

	public void setUser_money(String user_money) {
		this.user_money = user_money;
	}

	public String getWithdraw_money() {
		return withdraw_money;
	}

	public void setWithdraw_money(String withdraw_money) {
		this.withdraw_money = withdraw_money;
	}
}
