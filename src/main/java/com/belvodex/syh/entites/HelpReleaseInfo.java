/*
 * Holds a record of texts, two string lists, an int state and three boolean flags, read and
 * written only through getters and setters with no checks. It repeats the leading fields of
 * HelpBuyInfo and adds state, but it has no userId and none of the fields that follow isProxy in
 * HelpBuyInfo. The id is set with setId, and nothing here generates one.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class HelpReleaseInfo {
    private String id;
    private String title;
    /**
     * Kept as text, so any formatting is stored as given.
     */
    private String price;
    private String description;
    private String myPromise;
    private String categoryId;
    private String categoryContent;
    private String stageId;
    private String stageNameOther;
    /**
     * Spelled supportHelOther, matching HelpBuyInfo, HelpSaleInfo and HelpSimpleInfo.
     */
    private String supportHelOther;
    /**
     * The list setters keep the caller's reference with no copy, so later changes to that list
     * appear here, and either list may stay null.
     */
    private List<String> areaList;
    private List<String> picList;
    /**
     * An int with no range check, 0 until set; no method here changes it on its own.
     */
    private int state;
    /**
     * The isAssort/setAssort accessors give JavaBeans property names assort, shared and proxy,
     * unlike the isAssort-named properties of HelpEditInfo's ResourceEntity.
     */
    private boolean isAssort;
    private boolean isShared;
    private boolean isProxy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

}
