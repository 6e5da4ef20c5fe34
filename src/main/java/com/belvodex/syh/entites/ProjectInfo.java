/*
 * Serializable holder for one project post: publisher, project and team details, audit and bid
 * state, counters for comments, shares and praise, image lists and a list of praising users.
 * Everything is reached through plain getters and setters and nothing is computed. Each setter
 * overwrites one field and each getter returns it as stored, lists included, so changing a
 * returned list changes this object. Most yes/no values are int or String codes, while isVip,
 * isPraised and fromTeam are real booleans.
 */
package com.belvodex.syh.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectInfo implements Serializable {

	/**
	 * A fixed value rather than a computed one. Adding or removing fields does not by itself make
	 * old serialized copies unreadable: on reading, unknown fields are dropped and new ones keep
	 * their defaults.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * An int, so a missing value reads 0 rather than null, unlike the String projectId.
	 */
	private int userId;         //发布资源的userId
	private String projectName; // 项目推荐会名称
	private String projectFinalName; // 为空
	private String projectId; // 项目id
	private int isProxy;
	/**
	 * Starts as an empty list, so getPraiseUserList() returns non-null until
	 * setPraiseUserList(null) or a mapper puts null here.
	 */
	private List<PraiseUserListEntity> praiseUserList = new ArrayList<PraiseUserListEntity>();
	private String date; // 资源发布时间 上面显示日的字符串
	private String positionName; // 留言位置
	private String userAvatar; // 发布资源人的头像
	private String userAreaName; // 发布资源人的区域
	private String sex; // 性别
	private String realName; // 姓氏
	private String outline; // 不跟url了
	private String outlineN; // 跟url了
	/**
	 * isAssort, isCollected and isPartner use the 1/2 codes listed beside them. An unset field
	 * reads 0, which matches neither code.
	 */
	private int isAssort; //是否针对所有跑男分配: 1是 2否
	private int isCollected; // 1：已收藏 ；2：未收藏
	/**
	 * These codes are held as text, so checks must compare with strings such as "1" rather than
	 * the int 1. state and isUserBuyProject work the same way.
	 */
	private String auditStatus; //审核状态：1审核中,2审核失败,3审核成功
	private String failReason;
	private int isPartner; // 是否可以点合伙人按钮 1 是 2 否
	/**
	 * Initialised empty like praiseUserList. Because its accessors are
	 * setNProjectImageList/getNProjectImageList, bean tools see a property named
	 * NProjectImageList, while a field-based mapper uses the key nProjectImageList.
	 */
	private List<String> nProjectImageList = new ArrayList<String>(); // 不带宽高限制的图片
	private int commentNum; // 留言数目
	private String distance; // 留言距离
	private int shareNum; // 转发条数
	/**
	 * An int flag kept next to the int shareNum count, and nothing here keeps the two consistent.
	 */
	private int isShared;//是否转发
	private String shareUrl; //转发url
	private int praiseNum; //点赞数目
	private String ownerName;   //合伙人发布者昵称
	private String isUserBuyProject; // 1 是 2 否
	private String state; // 0 未审核 1：未中标 2：审核中 3：已中标 4 已放弃
	/**
	 * Defaults to 0, which is the first type listed beside it, so an object whose type was never
	 * set reads as that type.
	 */
	private int projectType; // 0 招商项目  1 孵化器项目
	/**
	 * Held as text, so the ranges listed beside it are display strings, not numbers to compare.
	 */
	private String amountInvested; // 孵化器项目投资额度：1~100W、 101~300W 、 300W元以上
	private String stageName; // 孵化器项目阶段
	private String stageId; // 孵化器阶段id
	private String categoryName; // 孵化器领域
	private String categoryId; // 孵化器领域id
	/**
	 * teamId is an int and reads 0 when never set, while teamName and teamImageUrl read null.
	 */
	private int teamId;
	private String teamImageUrl;
	private String teamName;
	private boolean fromTeam;
	/**
	 * A real boolean that starts false, unlike the int flags above.
	 */
	private boolean isVip;
	private String age;

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public void setAuditStatus(String auditStatus){
		this.auditStatus = auditStatus;
	}

	public void setProjectAreaName(String projectAreaName){
		this.projectAreaName = projectAreaName;
	}

	public void setAge(String age){
		this.age = age;
	}

	public void setUserId(int userId){
		this.userId = userId;
	}

	public void setIsProxy(int isProxy){
		this.isProxy = isProxy;
	}

	public void setFailReason(String failReason){
		this.failReason = failReason;
	}

	public void setOwnerName(String ownerName){
		this.ownerName = ownerName;
	}

	public void setIsUserBuyProject(String isUserBuyProject){
		this.isUserBuyProject = isUserBuyProject;
	}

	public void setPraiseNum(int praiseNum){
		this.praiseNum = praiseNum;
	}

	public void setCommentNum(int commentNum){
		this.commentNum = commentNum;
	}

	public void setShareUrl(String shareUrl){
		this.shareUrl = shareUrl;
	}

	public void setIsShared(int isShared){
		this.isShared = isShared;
	}

	public void setProjectFinalName(String projectFinalName){
		this.projectFinalName = projectFinalName;
	}

	public void setProjectName(String projectName){
		this.projectName = projectName;
	}

	public void setSex(String sex){
		this.sex = sex;
	}

	public void setState(String state){
		this.state = state;
	}

	public void setIsAssort(int isAssort){
		this.isAssort = isAssort;
	}

	public void setUserAreaName(String userAreaName){
		this.userAreaName = userAreaName;
	}

	public void setProjectId(String projectId){
		this.projectId = projectId;
	}

	public void setUserAvatar(String userAvatar){
		this.userAvatar = userAvatar;
	}

	public void setDate(String date){
		this.date = date;
	}

	public void setShareNum(int shareNum){
		this.shareNum = shareNum;
	}

	public void setDistance(String distance){
		this.distance = distance;
	}

	public void setPositionName(String positionName){
		this.positionName = positionName;
	}

	public void setIsPartner(int isPartner){
		this.isPartner = isPartner;
	}

	public void setOutlineN(String outlineN){
		this.outlineN = outlineN;
	}

	public void setProjectAreaId(String projectAreaId){
		this.projectAreaId = projectAreaId;
	}

	public void setRealName(String realName){
		this.realName = realName;
	}

	public void setIsCollected(int isCollected){
		this.isCollected = isCollected;
	}

	/**
	 * Stores the given list itself, not a copy. Passing null makes getNProjectImageList() return
	 * null.
	 */
	public void setNProjectImageList(List<String> nProjectImageList){
		this.nProjectImageList = nProjectImageList;
	}

	public void setPraiseUserList(List<PraiseUserListEntity> praiseUserList){
		this.praiseUserList = praiseUserList;
	}

	public boolean getIsVip(){
		return this.isVip;
	}

	public String getAuditStatus(){
		return this.auditStatus;
	}

	public String getProjectAreaName(){
		return this.projectAreaName;
	}
	/**
	 * Declared after its accessors. Placement has no effect because the field has no initializer
	 * and instance methods can only run on a constructed object.
	 */
	private String projectAreaName; // 发布资源人的区域

	public String getAge(){
		return this.age;
	}

	public int getUserId(){
		return this.userId;
	}

	public int getIsProxy(){
		return this.isProxy;
	}

	public String getFailReason(){
		return this.failReason;
	}

	public String getOwnerName(){
		return this.ownerName;
	}

	public String getIsUserBuyProject(){
		return this.isUserBuyProject;
	}

	public int getPraiseNum(){
		return this.praiseNum;
	}

	public int getCommentNum(){
		return this.commentNum;
	}

	public String getShareUrl(){
		return this.shareUrl;
	}

	public int getIsShared(){
		return this.isShared;
	}

	public String getProjectFinalName(){
		return this.projectFinalName;
	}

	public String getProjectName(){
		return this.projectName;
	}

	public String getSex(){
		return this.sex;
	}

	public String getState(){
		return this.state;
	}

	public int getIsAssort(){
		return this.isAssort;
	}

	public String getUserAreaName(){
		return this.userAreaName;
	}

	public String getProjectId(){
		return this.projectId;
	}

	public String getUserAvatar(){
		return this.userAvatar;
	}

	public String getDate(){
		return this.date;
	}

	public int getShareNum(){
		return this.shareNum;
	}

	public String getDistance(){
		return this.distance;
	}

	public String getPositionName(){
		return this.positionName;
	}

	public int getIsPartner(){
		return this.isPartner;
	}

	public String getOutlineN(){
		return this.outlineN;
	}

	public String getProjectAreaId(){
		return this.projectAreaId;
	}

	public String getRealName(){
		return this.realName;
	}

	public int getIsCollected(){
		return this.isCollected;
	}

	public List<String> getNProjectImageList(){
		return this.nProjectImageList;
	}

	public List<PraiseUserListEntity> getPraiseUserList(){
		return this.praiseUserList;
	}

	/**
	 * Like projectAreaName, declared after its accessors. It has no initial value and reads null
	 * until setProjectAreaId runs.
	 */
	private String projectAreaId; // 未知


	/**
	 * A boolean that starts false. No code here ties it to praiseNum or praiseUserList.
	 */
	private boolean isPraised;
	/**
	 * A second image list, independent of nProjectImageList. It also starts empty, so its getter
	 * is non-null unless the list is replaced with null.
	 */
	private List<String> projectImages = new ArrayList<String>(); // 不带宽高限制的图片

	public String getOutline() {
		return outline;
	}

	public void setOutline(String outline) {
		this.outline = outline;
	}

	public boolean getIsPraised() {
		return isPraised;
	}

	public void setIsPraised(boolean isPraised) {
		this.isPraised = isPraised;
	}

	public List<String> getProjectImages() {
		return projectImages;
	}

	public void setProjectImages(List<String> projectImages) {
		this.projectImages = projectImages;
	}

	public int getProjectType() {
		return projectType;
	}

	public void setProjectType(int projectType) {
		this.projectType = projectType;
	}

	public String getAmountInvested() {
		return amountInvested;
	}

	public void setAmountInvested(String amountInvested) {
		this.amountInvested = amountInvested;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public String getStageId() {
		return stageId;
	}

	public void setStageId(String stageId) {
		this.stageId = stageId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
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

	public void setFromTeam(boolean fromTeam) {
		this.fromTeam = fromTeam;
	}

	/**
	 * Implements Serializable so that praiseUserList can be written along with the outer object.
	 * It declares no serialVersionUID, so the JVM derives one from the class shape, and changes to
	 * its members can make earlier serialized copies unreadable.
	 */
	public static class PraiseUserListEntity implements Serializable {

		private String avatarUrl;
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
}
