/*
 * Data holder for one project entry: publisher details, title and outline, counts, praise and vip
 * flags, share data, an image list and team fields. Setters and getters store and return each
 * value as given, with no checks or copying. The field types are mixed: isPartner is an int, isVip
 * and praised are booleans, and isPublisher and assistantFlag are Strings.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class HallProjectInfo {

	private String age;
	private String assistantFlag;
	private String avatarUrl;
	private int commentNum;
	private int isPartner;
	private String isPublisher;
	/**
	 * isVip is read through getIsVip() and set through setIsVip(). In contrast, fromTeam is read
	 * through isFromTeam().
	 */
	private boolean isVip;
	/**
	 * The accessors for nTitle are getNTitle and setNTitle, with the n capitalised.
	 */
	private String nTitle;
	private String outline;
	private String positionName;
	private int praiseNum;
	/**
	 * praised is read with getPraised(), not an is-prefixed getter.
	 */
	private boolean praised;
	/**
	 * projectId is a String, while userId and teamId are ints.
	 */
	private String projectId;
	private String projectType;
	/**
	 * publishDate is kept as the given string and is not parsed here. The same holds for age and
	 * userDistance.
	 */
	private String publishDate;
	private String sex;
	private int shareNum;
	private String title;
	private String userAreaId;
	private String userAreaName;
	private String userDistance;
	private int userId;
	private String userName;
	private String shareImage;
	/**
	 * imageList starts null, and both of its accessors pass the same list object through. A change
	 * made to the caller's list after setImageList therefore shows here.
	 */
	private List<String> imageList;
	private String shareContent;
	private String shareUrl;
	private String shareTitle;
	/**
	 * If never set, teamId reads 0 while teamImageUrl and teamName stay null.
	 */
	private int teamId;
	private String teamImageUrl;
	private String teamName;
	/**
	 * fromTeam defaults to false, and nothing here ties it to teamId or teamName.
	 */
	private boolean fromTeam;

	public void setAge(String age) {
		this.age = age;
	}

	public void setAssistantFlag(String assistantFlag) {
		this.assistantFlag = assistantFlag;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setIsPartner(int isPartner) {
		this.isPartner = isPartner;
	}

	public void setIsPublisher(String isPublisher) {
		this.isPublisher = isPublisher;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public void setNTitle(String nTitle) {
		this.nTitle = nTitle;
	}

	public void setOutline(String outline) {
		this.outline = outline;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public void setPraised(boolean praised) {
		this.praised = praised;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserAreaId(String userAreaId) {
		this.userAreaId = userAreaId;
	}

	public void setUserAreaName(String userAreaName) {
		this.userAreaName = userAreaName;
	}

	public void setUserDistance(String userDistance) {
		this.userDistance = userDistance;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Stores the caller's list itself, not a copy, and accepts null.
	 */
	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	public String getAge() {
		return age;
	}

	public String getAssistantFlag() {
		return assistantFlag;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public int getIsPartner() {
		return isPartner;
	}

	public String getIsPublisher() {
		return isPublisher;
	}

	public boolean getIsVip() {
		return isVip;
	}

	public String getNTitle() {
		return nTitle;
	}

	public String getOutline() {
		return outline;
	}

	public String getPositionName() {
		return positionName;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public boolean getPraised() {
		return praised;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getProjectType() {
		return projectType;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getSex() {
		return sex;
	}

	public int getShareNum() {
		return shareNum;
	}

	public String getTitle() {
		return title;
	}

	public String getUserAreaId() {
		return userAreaId;
	}

	public String getUserAreaName() {
		return userAreaName;
	}

	public String getUserDistance() {
		return userDistance;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Returns the stored list itself. A null result means setImageList was never called or was
	 * given null.
	 */
	public List<String> getImageList() {
		return imageList;
	}

	public String getShareImage() {
		return shareImage;
	}

	public void setShareImage(String shareImage) {
		this.shareImage = shareImage;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public int getTeamId() {
		return teamId;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public String getTeamImageUrl() {
		return teamImageUrl;
	}

	public void setTeamImageUrl(String teamImageUrl) {
		this.teamImageUrl = teamImageUrl;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public boolean isFromTeam() {
		return fromTeam;
	}

	/**
	 * Only sets the flag. It does not touch teamId, teamName or teamImageUrl.
	 */
	public void setFromTeam(boolean fromTeam) {
		this.fromTeam = fromTeam;
	}

}
