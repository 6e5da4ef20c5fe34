/*
 * Holds one record made of many independent fields: ids and texts, two string lists, several
 * boolean flags, contact strings and a few ints, all read and written only through getters and
 * setters. No method reads more than one field, so fields may be set in any order and none depends
 * on another. References start null, ints start at 0 and booleans start false until set. Its
 * boolean accessors follow two naming patterns, which matters to any code that finds properties by
 * their JavaBeans names.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class HelpBuyInfo {
    private String id;
    /**
     * An int, so a record whose user id was never set reports 0, and this class alone can't tell
     * that apart from a real 0.
     */
    private int userId;
    private String title;
    /**
     * Kept as text, so any formatting is stored as given, with no numeric parsing or check.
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
     * Both list setters keep the caller's reference without copying it, so the record and the
     * caller share one list, and either list may be null.
     */
    private List<String> areaList;
    private List<String> picList;
    /**
     * isAssort, isShared and isProxy use is-prefixed getters with setAssort-style setters, which
     * gives JavaBeans property names assort, shared and proxy.
     */
    private boolean isAssort;
    private boolean isShared;
    private boolean isProxy;
    private String nickName;
    private String avatarUrl;
    private String positionName;
    private String phone;
    private String openImId;
    /**
     * A time kept as text; nothing here parses it, so its format is whatever the setter was given.
     */
    private String lastLoginTime;
    /**
     * An int with no range check; the setter stores any value it receives.
     */
    private int identityAuthentication;
    /**
     * isCanDelete and isRemarked use getIsX/setIsX accessors, so their JavaBeans property names
     * keep the is prefix, unlike assort, shared and proxy above.
     */
    private boolean isCanDelete;
    private boolean isRemarked;
    /**
     * Read through getShowHeliSecret rather than an is-prefixed method; false until set.
     */
    private boolean showHeliSecret;
    /**
     * An int with no range check, 0 until set.
     */
    private int showPage;
    /**
     * Kept as one string; nothing here splits it or parses it into separate records.
     */
    private String operationRecords;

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

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOpenImId() {
        return openImId;
    }

    public void setOpenImId(String openImId) {
        this.openImId = openImId;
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

    public boolean getIsCanDelete() {
        return isCanDelete;
    }

    public void setIsCanDelete(boolean isCanDelete) {
        this.isCanDelete = isCanDelete;
    }

    public boolean getIsRemarked() {
        return isRemarked;
    }

    public void setIsRemarked(boolean isRemarked) {
        this.isRemarked = isRemarked;
    }

    public boolean getShowHeliSecret() {
        return showHeliSecret;
    }

    public void setShowHeliSecret(boolean showHeliSecret) {
        this.showHeliSecret = showHeliSecret;
    }

    public int getShowPage() {
        return showPage;
    }

    public void setShowPage(int showPage) {
        this.showPage = showPage;
    }

    public String getOperationRecords() {
        return operationRecords;
    }

    public void setOperationRecords(String operationRecords) {
        this.operationRecords = operationRecords;
    }

}
