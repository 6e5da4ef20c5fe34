/*
 * Summarizes one team: area, image, industry, member and moment counts, id, name, leader and
 * member flags, and VIP and partner status. Defaults are null for Strings, 0 for ints and false
 * for booleans, so an unset isLeader reads as 0, not leader.
 */
package com.belvodex.syh.entites;

public class TeamInfo {
	
	private String areaName;
	private String imageUrl;
	private String industryName;
	private int isLeader;//0否、1是
	/**
	 * isMember carries no documented values here; like isLeader it is an int and defaults to 0.
	 */
	private int isMember;
	/**
	 * The counts are Strings, so parse them before comparing or summing.
	 */
	private String memberNum;
	private String momentsNum;
	/**
	 * teamId is an int here, while TeamDetailInfo and TeamSettingInfo keep teamId as a String.
	 */
	private int teamId;
	private String teamName;
	private boolean vip;
	private boolean partner;
	
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	public void setIsLeader(int isLeader) {
		this.isLeader = isLeader;
	}

	public void setIsMember(int isMember) {
		this.isMember = isMember;
	}

	public void setMemberNum(String memberNum) {
		this.memberNum = memberNum;
	}

	public void setMomentsNum(String momentsNum) {
		this.momentsNum = momentsNum;
	}


	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}


	public String getAreaName() {
		return areaName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getIndustryName() {
		return industryName;
	}

	public int getIsLeader() {
		return isLeader;
	}

	public int getIsMember() {
		return isMember;
	}

	public String getMemberNum() {
		return memberNum;
	}

	public String getMomentsNum() {
		return momentsNum;
	}

	public int getTeamId() {
		return teamId;
	}

	public String getTeamName() {
		return teamName;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public boolean isPartner() {
		return partner;
	}

	public void setPartner(boolean partner) {
		this.partner = partner;
	}
	
	
	
}
