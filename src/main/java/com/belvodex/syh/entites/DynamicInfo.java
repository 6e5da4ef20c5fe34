/*
 * Data holder for one feed item: poster details, text, counts, share data, image and praise lists,
 * and a type with its id, title and icon. Setters and getters store and return each value as
 * given, lists included, with no copying or checking. The nested PraiseUserListEntity holds the
 * avatar URL and user id of one praising user. Only userPermissionVO starts non-null; every other
 * reference field is null until set.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class DynamicInfo {

	private String age;
	private String areaId;
	private String areaName;
	private String avatar;
	private int commentNum;
	/**
	 * age and distance are Strings, so they are kept as given text and no arithmetic is done on
	 * them here.
	 */
	private String distance;
	/**
	 * id is a String while userId is an int, so the two keys cannot stand in for each other.
	 */
	private String id;
	/**
	 * isPartner, isPraised, isShared, isProxy and isAssort are ints rather than booleans. They
	 * hold whatever number is stored, and an unset one reads 0.
	 */
	private int isPartner;
	private int isPraised;
	private String outline;
	private String positionName;
	private int praiseNum;
	private String publishDateShow;
	private String sex;
	private String shareImageUrl;
	private int shareNum;
	private String shareUrl;
	private String title;
	private int userId;
	private String userIdShow;
	private String userName;
	private String userTeamProjectNum;
	private String shareTitle;
	private String shareContent;
    private int isShared;
	private String webUrl;
	/**
	 * The four list fields start null, so each getter returns null until its setter runs. Check
	 * for null before iterating.
	 */
	private List<String> imageUrlList;
	private List<PraiseUserListEntity> praiseUserList;
	private List<String> teamProjectCommentShowVOList;
	private List<String> userProjectNameList;
	private int isProxy;
	private int isAssort;
	/**
	 * focused is the only boolean field, and its getter is isFocused().
	 */
	private boolean focused;
	/**
	 * type is an int code. typeId, typeTitle and iconUrl are separate strings, and nothing here
	 * ties them to it.
	 */
	private int type;
	private String typeId;
	private String typeTitle;
	private String iconUrl;

	/**
	 * Starts as a fresh UserPermissionVO, so getUserPermissionVO() on a new object is non-null.
	 * Passing null to setUserPermissionVO removes that default.
	 */
	private UserPermissionVO userPermissionVO = new UserPermissionVO();

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsPartner(int isPartner) {
		this.isPartner = isPartner;
	}

	public void setIsPraised(int isPraised) {
		this.isPraised = isPraised;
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

	public void setPublishDateShow(String publishDateShow) {
		this.publishDateShow = publishDateShow;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserIdShow(String userIdShow) {
		this.userIdShow = userIdShow;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserTeamProjectNum(String userTeamProjectNum) {
		this.userTeamProjectNum = userTeamProjectNum;
	}

	/**
	 * Keeps the caller's list itself, so later changes the caller makes to it show through
	 * getImageList().
	 */
	public void setImageUrlList(List<String> imageUrlList) {
		this.imageUrlList = imageUrlList;
	}

	/**
	 * Same as the other list setters: the given list is stored by reference, and null is accepted.
	 */
	public void setPraiseUserList(List<PraiseUserListEntity> praiseUserList) {
		this.praiseUserList = praiseUserList;
	}

	public void setTeamProjectCommentShowVOList(
			List<String> teamProjectCommentShowVOList) {
		this.teamProjectCommentShowVOList = teamProjectCommentShowVOList;
	}

	public void setUserProjectNameList(List<String> userProjectNameList) {
		this.userProjectNameList = userProjectNameList;
	}

	public String getAge() {
		return age;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public String getDistance() {
		return distance;
	}

	public String getId() {
		return id;
	}

	public int getIsPartner() {
		return isPartner;
	}

	public int getIsPraised() {
		return isPraised;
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

	public String getPublishDateShow() {
		return publishDateShow;
	}

	public String getSex() {
		return sex;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public int getShareNum() {
		return shareNum;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getTitle() {
		return title;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserIdShow() {
		return userIdShow;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserTeamProjectNum() {
		return userTeamProjectNum;
	}
    
	
	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}


	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this object.
	 */
	public List<String> getImageUrlList() {
		return imageUrlList;
	}

	public List<PraiseUserListEntity> getPraiseUserList() {
		return praiseUserList;
	}

	public List<String> getTeamProjectCommentShowVOList() {
		return teamProjectCommentShowVOList;
	}

	public List<String> getUserProjectNameList() {
		return userProjectNameList;
	}

	public int getIsShared() {
		return isShared;
	}

	public void setIsShared(int isShared) {
		this.isShared = isShared;
	}

	/**
	 * Static nested class, so its instances need no enclosing DynamicInfo and can be created on
	 * their own as list elements.
	 */
	public static class PraiseUserListEntity {
		private String avatarUrl;
		/**
		 * userId reads 0 until set, and avatarUrl reads null.
		 */
		private int userId;

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public int getUserId() {
			return userId;
		}
	}

	public int getIsProxy() {
		return isProxy;
	}

	public void setIsProxy(int isProxy) {
		this.isProxy = isProxy;
	}

	public int getIsAssort() {
		return isAssort;
	}

	public void setIsAssort(int isAssort) {
		this.isAssort = isAssort;
	}

	public boolean isFocused() {
		return focused;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeTitle() {
		return typeTitle;
	}

	public void setTypeTitle(String typeTitle) {
		this.typeTitle = typeTitle;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public UserPermissionVO getUserPermissionVO() {
		return userPermissionVO;
	}

	/**
	 * Accepts null, which replaces the default object created at construction.
	 */
	public void setUserPermissionVO(UserPermissionVO userPermissionVO) {
		this.userPermissionVO = userPermissionVO;
	}

}
