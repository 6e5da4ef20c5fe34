/*
 * Reports team creation status: member and team numbers as Strings, counts of created and
 * in-progress teams as ints, and two booleans for information completeness and VIP. Ints default
 * to 0, booleans to false and Strings to null.
 */
package com.belvodex.syh.entites;

public class TeamCreateInfo {
	/**
	 * The member and team numbers here are Strings with no default, while createdNum and
	 * creatingNum are ints, so compare them only after parsing.
	 */
	private String commonMemberNum;
	private int createdNum;
	private int creatingNum;
	private boolean informationComplete;
	private boolean vip;
	private String vipMemberNum;
	private String vipTeamNum;
	public String getCommonMemberNum() {
		return commonMemberNum;
	}
	public void setCommonMemberNum(String commonMemberNum) {
		this.commonMemberNum = commonMemberNum;
	}
	public int getCreatedNum() {
		return createdNum;
	}
	public void setCreatedNum(int createdNum) {
		this.createdNum = createdNum;
	}
	public int getCreatingNum() {
		return creatingNum;
	}
	public void setCreatingNum(int creatingNum) {
		this.creatingNum = creatingNum;
	}
	public boolean isInformationComplete() {
		return informationComplete;
	}
	public void setInformationComplete(boolean informationComplete) {
		this.informationComplete = informationComplete;
	}
	public boolean isVip() {
		return vip;
	}
	public void setVip(boolean vip) {
		this.vip = vip;
	}
	public String getVipMemberNum() {
		return vipMemberNum;
	}
	public void setVipMemberNum(String vipMemberNum) {
		this.vipMemberNum = vipMemberNum;
	}
	public String getVipTeamNum() {
		return vipTeamNum;
	}
	public void setVipTeamNum(String vipTeamNum) {
		this.vipTeamNum = vipTeamNum;
	}
	
}
