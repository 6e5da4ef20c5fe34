/*
 * Holds one message entry: sender name and avatar, content, a moment text and its id, a display
 * date and an int type. Each value is stored and returned as given.
 */
package com.belvodex.syh.entites;

public class DynamicMsgInfo {

	private String avatarUrl;
	private String content;
	private String id;
	private String moment;
	/**
	 * momentId and id are separate strings, and nothing here links one to the other.
	 */
	private String momentId;
	private String name;
	private String showDate;
	/**
	 * type reads 0 if never set, and the String fields read null.
	 */
	private int type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMoment(String moment) {
		this.moment = moment;
	}

	public void setMomentId(String momentId) {
		this.momentId = momentId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getContent() {
		return content;
	}

	public String getMoment() {
		return moment;
	}

	public String getMomentId() {
		return momentId;
	}

	public String getName() {
		return name;
	}

	public String getShowDate() {
		return showDate;
	}

	public int getType() {
		return type;
	}
}
