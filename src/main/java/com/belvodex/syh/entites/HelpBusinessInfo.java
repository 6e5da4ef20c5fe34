/*
 * Holds six string fields (orderId, title, price, avatarUrl, showDate, stateDesc) behind getters
 * and setters; each field is null until its setter runs, and nothing is checked.
 */
package com.belvodex.syh.entites;

public class HelpBusinessInfo {
    private String orderId;
    private String title;
    /**
     * Price is text, so the setter stores whatever formatting it receives; nothing here parses or
     * compares it as a number.
     */
    private String price;
    private String avatarUrl;
    private String showDate;
    /**
     * Text, not a numeric code like the int state in HelpReleasedInfo, and nothing here maps one
     * to the other.
     */
    private String stateDesc;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

}
