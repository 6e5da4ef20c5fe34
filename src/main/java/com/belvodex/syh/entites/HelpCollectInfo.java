/*
 * Mutable data holder for one collected item: identifier, title, price, publish and display dates,
 * area name, an order id and several yes/no flags. Each field has a plain getter and setter with
 * no checks and no derived values. Every String field stays null and every boolean stays false
 * until its setter runs or a mapper fills it.
 */
package com.belvodex.syh.entites;

public class HelpCollectInfo {
    private String id;
    private String title;
    private String price;
    private String publishTimeStr;
    private boolean purchased;
    /**
     * Stored independently of id and of purchased, and no code here ties them together.
     */
    private String  resourceOrderId;
    /**
     * The field keeps the is prefix while its accessors drop it. A field-based JSON mapper
     * therefore uses the key isAssort, while bean-style tools see a property called assort. The
     * same split applies to isShared and isProxy.
     */
    private boolean isAssort;
    private String showDate;
    private String supportHelOther;
    private String areaName;
    private boolean isShared;
    private boolean isProxy;
    /**
     * The only field here with no counterpart in HelpInfo, which otherwise shares most of these
     * names. It starts false.
     */
    private boolean checked;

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

    public String getPublishTimeStr() {
        return publishTimeStr;
    }

    public void setPublishTimeStr(String publishTimeStr) {
        this.publishTimeStr = publishTimeStr;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public String getResourceOrderId() {
        return resourceOrderId;
    }

    public void setResourceOrderId(String resourceOrderId) {
        this.resourceOrderId = resourceOrderId;
    }

    public boolean isAssort() {
        return isAssort;
    }

    public void setAssort(boolean assort) {
        isAssort = assort;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getSupportHelOther() {
        return supportHelOther;
    }

    public void setSupportHelOther(String supportHelOther) {
        this.supportHelOther = supportHelOther;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public boolean isProxy() {
        return isProxy;
    }

    public void setProxy(boolean proxy) {
        isProxy = proxy;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
