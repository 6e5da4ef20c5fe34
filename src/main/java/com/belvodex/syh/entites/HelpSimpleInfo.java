/*
 * Holds a record of texts, two string lists, four boolean flags and two ints, each with its own
 * getter and setter and no further logic. It shares most fields with HelpBuyInfo but adds
 * isCollected and keeps pictures in picListN. It has no phone, openImId, isCanDelete, isRemarked,
 * showHeliSecret, showPage or operationRecords. Unset references are null, ints are 0 and booleans
 * are false.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class HelpSimpleInfo {
    private String id;
    /**
     * An int, so an unset record reports user 0.
     */
    private int userId;
    private String title;
    /**
     * Kept as text with no numeric parsing or check.
     */
    private String price;
    private String description;
    private String myPromise;
    private String categoryId;
    private String categoryContent;
    private String stageId;
    private String stageNameOther;
    private String supportHelOther;
    /**
     * areaList and picListN keep the caller's list references, so changes made through the
     * caller's list show here, and either may be null.
     */
    private List<String> areaList;
    /**
     * Named picListN with getPicListN/setPicListN, so code written against a getPicList accessor,
     * as in HelpBuyInfo, does not reach this field.
     */
    private List<String> picListN;
    /**
     * is-prefixed getters with setAssort-style setters give JavaBeans property names assort,
     * shared, proxy and collected.
     */
    private boolean isAssort;
    private boolean isShared;
    private boolean isProxy;
    /**
     * False until setCollected is called; nothing here updates it in response to any other field.
     */
    private boolean isCollected;
    private String nickName;
    private String avatarUrl;
    /**
     * Only stored and returned; no method here derives it.
     */
    private String positionName;
    /**
     * A time kept as text and never parsed here.
     */
    private String lastLoginTime;
    /**
     * Stored as any int with no range check, 0 until set.
     */
    private int identityAuthentication;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMyPromise() {
        return myPromise;
    }

    public void setMyPromise(String myPromise) {
        this.myPromise = myPromise;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryContent() {
        return categoryContent;
    }

    public void setCategoryContent(String categoryContent) {
        this.categoryContent = categoryContent;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getStageNameOther() {
        return stageNameOther;
    }

    public void setStageNameOther(String stageNameOther) {
        this.stageNameOther = stageNameOther;
    }

    public String getSupportHelOther() {
        return supportHelOther;
    }

    public void setSupportHelOther(String supportHelOther) {
        this.supportHelOther = supportHelOther;
    }

    public List<String> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<String> areaList) {
        this.areaList = areaList;
    }

    public List<String> getPicListN() {
        return picListN;
    }

    public void setPicListN(List<String> picListN) {
        this.picListN = picListN;
    }

    public boolean isAssort() {
        return isAssort;
    }

    public void setAssort(boolean isAssort) {
        this.isAssort = isAssort;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean isShared) {
        this.isShared = isShared;
    }

    public boolean isProxy() {
        return isProxy;
    }

    public void setProxy(boolean isProxy) {
        this.isProxy = isProxy;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public int getIdentityAuthentication() {
        return identityAuthentication;
    }

    public void setIdentityAuthentication(int identityAuthentication) {
        this.identityAuthentication = identityAuthentication;
    }

}
