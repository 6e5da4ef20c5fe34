/*
 * Holds one user's notification settings for one team, keyed by id, teamId and userId as Strings,
 * with three int flags that default to 0.
 */
package com.belvodex.syh.entites;

public class TeamSettingInfo {
	private int chatMsgNotification;//是否屏蔽消息免打扰 0否、1是
	/**
	 * Like chatMsgNotification, commentNotification and momentsNotification take 0 or 1 and start
	 * at 0, so an unset object reads 0 for all three.
	 */
	private int commentNotification;//0否、1是
	private String id;
	private int momentsNotification;//0否、1是
	private String teamId;
	private String userId;
	
	public void setChatMsgNotification(int chatMsgNotification) {
		this.chatMsgNotification = chatMsgNotification;
	}

	public void setCommentNotification(int commentNotification) {
		this.commentNotification = commentNotification;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMomentsNotification(int momentsNotification) {
		this.momentsNotification = momentsNotification;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}


	public int getChatMsgNotification() {
		return chatMsgNotification;
	}

	public int getCommentNotification() {
		return commentNotification;
	}

	public String getId() {
		return id;
	}

	public int getMomentsNotification() {
		return momentsNotification;
	}

	public String getTeamId() {
		return teamId;
	}

	public String getUserId() {
		return userId;
	}
	
}
