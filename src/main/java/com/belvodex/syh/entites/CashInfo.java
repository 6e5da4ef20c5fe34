/*
 * Carries payout account details: a UnionPay account and its opening bank, an Alipay account, and
 * a type string. Each one is stored and returned unchanged through plain accessors.
 */
package com.belvodex.syh.entites;

public class CashInfo {

	private String unionpayAccount;
	private String unionpayOpeningBank;

	public String getUnionpayAccount() {
		return unionpayAccount;
	}

	public void setUnionpayAccount(String unionpayAccount) {
		this.unionpayAccount = unionpayAccount;
	}

	public String getUnionpayOpeningBank() {
		return unionpayOpeningBank;
	}

	public void setUnionpayOpeningBank(String unionpayOpeningBank) {
		this.unionpayOpeningBank = unionpayOpeningBank;
	}

	private String alipayAccount;

	public String getAlipayAccount() {
		return alipayAccount;
	}

	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}

	/**
	 * No value of type is checked here, so any string, including null, is kept as given.
	 */
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
