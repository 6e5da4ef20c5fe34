/*
 * Holds a phone number and a flag. The flag is read through isIsReceiveCall(), whose doubled
 * prefix comes from the field name isReceiveCall.
 */
package com.belvodex.syh.entites;

public class CallInfo {

	private String cellPhone;
	private boolean isReceiveCall;

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public boolean isIsReceiveCall() {
		return isReceiveCall;
	}

	public void setIsReceiveCall(boolean isReceiveCall) {
		this.isReceiveCall = isReceiveCall;
	}
}
