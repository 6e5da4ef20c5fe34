/*
 * Holds the full detail of one team: location, industry, announcement and declaration text,
 * counts, IM team id, leader and member flags, VIP and partner flags, image lists, invite and
 * share texts, level and joining terms. The class is Serializable, so every field value must be
 * serializable too. Flags use 0/1 ints for isLeader, isMember and isDenied but booleans for vip
 * and partner.
 */
package com.belvodex.syh.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeamDetailInfo implements Serializable{
	/**
	 * Fixed at 1L so field changes that keep the stream compatible do not break reading previously
	 * serialized instances.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every String field has no initializer, so its getter returns null until set.
	 */
	private String address;
	private String announcement;
	private String areaId;
	private String areaName;
	private String createDateShow;
	private String declaration;
	private String detailAddress;
	private String firstMoment;
	private String industryId;
	private String industryName;
	private int isLeader;//0是普通群员，1是群主
	/**
	 * isMember has no documented encoding in this class; as an int it defaults to 0.
	 */
	private int isMember;
	/**
	 * memberNum and momentsNum are counts kept as Strings, so they need parsing before arithmetic
	 * or ordering.
	 */
	private String memberNum;
	private String momentsNum;
	private String openImTeamId;
	private boolean partner;
	/**
	 * teamId is a String here but an int in TeamInfo and TeamIdInfo, so moving an id between them
	 * needs a conversion.
	 */
	private String teamId;
	private String teamName;
	private boolean vip;
	/**
	 * Both lists start as empty ArrayLists, so their getters are non-null by default. The setters
	 * store the caller's list reference itself, so later edits by either side are shared, and a
	 * null or non-serializable List replaces the default.
	 */
	private List<String> imageUrlList = new ArrayList<String>();
	private List<String> teamMemberImageUrlList = new ArrayList<String>();//团队成员图片
	private String inviteUrl;//邀请链接
	/**
	 * Defaults to 0, the not-denying value, until set.
	 */
	private int isDenied;//拒绝所有请求立项入群0是不拒绝，1是拒绝
	private String shareTitle;//分享标题
	private String shareContent;//分享内容
	private String shareImageUrl;//分享图片
	private String teamLevel;//队级
	/**
	 * joinCondition and joinRule, like teamLevel, are free Strings with no default and no
	 * validation here.
	 */
	private String joinCondition;
	private String joinRule;
	


	public String getJoinRule() {
		return joinRule;
	}

	public void setJoinRule(String joinRule) {
		this.joinRule = joinRule;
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

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setCreateDateShow(String createDateShow) {
		this.createDateShow = createDateShow;
	}

	public void setDeclaration(String declaration) {
		this.declaration = declaration;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public void setFirstMoment(String firstMoment) {
		this.firstMoment = firstMoment;
	}

	public void setIndustryId(String industryId) {
		this.industryId = industryId;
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

	public void setOpenImTeamId(String openImTeamId) {
		this.openImTeamId = openImTeamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public void setImageUrlList(List<String> imageUrlList) {
		this.imageUrlList = imageUrlList;
	}

	public void setTeamMemberImageUrlList(List<String> teamMemberImageUrlList) {
		this.teamMemberImageUrlList = teamMemberImageUrlList;
	}

	public String getAddress() {
		return address;
	}

	public String getAnnouncement() {
		return announcement;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getCreateDateShow() {
		return createDateShow;
	}

	public String getDeclaration() {
		return declaration;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public String getFirstMoment() {
		return firstMoment;
	}

	public String getIndustryId() {
		return industryId;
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

	public String getOpenImTeamId() {
		return openImTeamId;
	}

	public String getTeamId() {
		return teamId;
	}

	public String getTeamName() {
		return teamName;
	}

	public String getInviteUrl() {
		return inviteUrl;
	}

	public void setInviteUrl(String inviteUrl) {
		this.inviteUrl = inviteUrl;
	}

	public int getIsDenied() {
		return isDenied;
	}

	public void setIsDenied(int isDenied) {
		this.isDenied = isDenied;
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

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to it changes this object's contents.
	 */
	public List<String> getImageUrlList() {
		return imageUrlList;
	}

	public List<String> getTeamMemberImageUrlList() {
		return teamMemberImageUrlList;
	}

	public String getTeamLevel() {
		return teamLevel;
	}

	public void setTeamLevel(String teamLevel) {
		this.teamLevel = teamLevel;
	}

	public String getJoinCondition() {
		return joinCondition;
	}

	public void setJoinCondition(String joinCondition) {
		this.joinCondition = joinCondition;
	}

}
