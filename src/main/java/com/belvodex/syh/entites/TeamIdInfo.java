/*
 * Pairs an int teamId with an image URL and openImId. When unset, teamId reads 0 and the Strings
 * read null; teamId is an int here, unlike the String in TeamDetailInfo.
 */
package com.belvodex.syh.entites;

public class TeamIdInfo {
	private String imageUrl;
	private int teamId;
	private String openImId;

	
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getTeamId() {
		return teamId;
	}

	public void setOpenImId(String openImId) {
		this.openImId = openImId;
	}


	public String getOpenImId() {
		return openImId;
	}
	
	
}
