/*
 * Result of a phone check: two permission flags, a cost, the phone number and a count. All are set
 * and read as plain fields, and nothing checks one against another.
 */
package com.belvodex.syh.entites;

public class CheckPhoneInfo {

	private boolean allowCall;
	private boolean receiveCall;
	/**
	 * If never set, the int fields read 0 and the flags read false.
	 */
	private int costBean;

	private String cellPhone;
	private int helibeanNum;

	public boolean isAllowCall() {
		return allowCall;
	}

	public void setAllowCall(boolean allowCall) {
		this.allowCall = allowCall;
	}

	public boolean isReceiveCall() {
		return receiveCall;
	}

	public void setReceiveCall(boolean receiveCall) {
		this.receiveCall = receiveCall;
	}

	public int getCostBean() {
		return costBean;
	}

	public void setCostBean(int costBean) {
		this.costBean = costBean;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public int getHelibeanNum() {
		return helibeanNum;
	}

	public void setHelibeanNum(int helibeanNum) {
		this.helibeanNum = helibeanNum;
	}
}
