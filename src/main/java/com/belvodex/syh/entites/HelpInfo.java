package com.belvodex.syh.entites;

/**
 * Mutable holder for one listed item: id, title, price, order id, area, display date and several
 * flags, each behind a plain getter and setter. Nothing is derived or checked. Strings start null
 * and booleans start false.
 */
public class HelpInfo {

    private String id;
    private String title;
    private String price;
    private String orderId;
    /**
     * Set independently of orderId. No code here fills one from the other, so a true value
     * alongside a null orderId is possible.
     */
    private boolean jumpToOrder;
    private boolean purchased;
    private boolean myPublish;
    /**
     * The field keeps the is prefix while its accessors drop it. Field-based mappers read the key
     * isAssort, while bean tools see a property named assort. isShared and isProxy follow the same
     * pattern.
     */
    private boolean isAssort;
    private String showDate;
    private String supportHelOther;
    private String areaName;
    private boolean isShared;
    private boolean isProxy;

    /**
     * Boolean getters in this class mix the getX form (purchased, myPublish) with the isX form
     * (jumpToOrder, shared, proxy, assort). Callers must use the exact names shown.
     */
    public boolean getPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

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

    public boolean getMyPublish() {
        return myPublish;
    }

    public void setMyPublish(boolean myPublish) {
        this.myPublish = myPublish;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isJumpToOrder() {
        return jumpToOrder;
    }

    public void setJumpToOrder(boolean jumpToOrder) {
        this.jumpToOrder = jumpToOrder;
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

    public boolean isAssort() {
        return isAssort;
    }

    public void setAssort(boolean assort) {
        isAssort = assort;
    }

    public String getSupportHelOther() {
        return supportHelOther;
    }

    public void setSupportHelOther(String supportHelOther) {
        this.supportHelOther = supportHelOther;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

}
