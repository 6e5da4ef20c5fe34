/*
 * Holds one promotion entry describing a user: identity, profile text, login and distance details,
 * membership flags, contact status and a nested UserPermissionVO. It has no logic beyond getters
 * and setters. Most String fields start as "" and the permission object is created eagerly, so a
 * fresh instance can be read without null checks, except for productName.
 */
package com.belvodex.syh.entites;

/**
 * 推广
 * 
 */
public class SpreadInfo {
	private int userId = 0;
	private String age = "";
	private String sex = "";
	private String avatarUrl = "";
	private String city = "";
	private String distance = "";
	private String loginTime = "";
	/**
	 * Unlike the other String fields, productName has no initializer, so getProductName returns
	 * null until setProductName is called.
	 */
	private String productName;
	private String positionName = "";
	private String nickName = "";
	private boolean isMember = false;
	private boolean isPartner = false;
	private boolean check = false;
	/**
	 * The default -1 matches neither documented value, so an unset instance can be told apart from
	 * both a contact and a non-contact.
	 */
	private int isMyContact = -1;//0：不是联系人 1：是联系人
	/**
	 * Each instance creates its own object, so getUserPermissionVO is non-null by default;
	 * setUserPermissionVO stores whatever reference it is given, including null.
	 */
	private UserPermissionVO userPermissionVO =new UserPermissionVO();

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public boolean isMember() {
		return isMember;
	}

	public void setIsMember(boolean isMember) {
		this.isMember = isMember;
	}

	public boolean isPartner() {
		return isPartner;
	}

	public void setIsPartner(boolean isPartner) {
		this.isPartner = isPartner;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public int getIsMyContact() {
		return isMyContact;
	}

	public void setIsMyContact(int isMyContact) {
		this.isMyContact = isMyContact;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public UserPermissionVO getUserPermissionVO() {
		return userPermissionVO;
	}

	public void setUserPermissionVO(UserPermissionVO userPermissionVO) {
		this.userPermissionVO = userPermissionVO;
	}
}
