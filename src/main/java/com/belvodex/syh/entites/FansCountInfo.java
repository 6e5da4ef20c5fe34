/*
 * Counts and flags for one user: fans and team counts, partner and vip flags, and a
 * UserPermissionVO. Each is stored and returned as given.
 */
package com.belvodex.syh.entites;

public class FansCountInfo {

	private int fansCount;
	private boolean partner;

	private boolean vip;
	/**
	 * Starts as a new object, so the getter returns non-null until a setter replaces it, possibly
	 * with null.
	 */
	private UserPermissionVO userPermissionVO = new UserPermissionVO();
	private int teamCount;

	public int getTeamCount() {
		return teamCount;
	}

	public void setTeamCount(int teamCount) {
		this.teamCount = teamCount;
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

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public UserPermissionVO getUserPermissionVO() {
		return userPermissionVO;
	}

	public void setUserPermissionVO(UserPermissionVO userPermissionVO) {
		this.userPermissionVO = userPermissionVO;
	}
}
