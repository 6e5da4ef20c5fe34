/*
 * Mutable record of one sale order: order id, price, a numeric state with its description, the
 * buyer's id, nickname and avatar URL, and an update time string. Each field has one getter and
 * one setter, and nothing is checked or derived.
 */
package com.belvodex.syh.entites;

public class HelpReleaseSaleInfo {
    /**
     * The numeric state and stateDesc are set by separate calls, and no code here keeps the text
     * matching the number. state reads 0 until set.
     */
    private int state;
    private String resourceSellOrderId;
    private String stateDesc;
    private String buyerNickName;
    private String buyerAvatarUrl;
    private String buyerId;
    private String updateTimeStr;
    /**
     * The price travels as text, so formatting and parsing are left to callers.
     */
    private String resourceSellPrice;

    public String getResourceSellPrice() {
        return resourceSellPrice;
    }

    public void setResourceSellPrice(String resourceSellPrice) {
        this.resourceSellPrice = resourceSellPrice;
    }

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public void setUpdateTimeStr(String updateTimeStr) {
        this.updateTimeStr = updateTimeStr;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public String getBuyerNickName() {
        return buyerNickName;
    }

    public void setBuyerNickName(String buyerNickName) {
        this.buyerNickName = buyerNickName;
    }

    public String getBuyerAvatarUrl() {
        return buyerAvatarUrl;
    }

    public void setBuyerAvatarUrl(String buyerAvatarUrl) {
        this.buyerAvatarUrl = buyerAvatarUrl;
    }

    public String getResourceSellOrderId() {
        return resourceSellOrderId;
    }

    public void setResourceSellOrderId(String resourceSellOrderId) {
        this.resourceSellOrderId = resourceSellOrderId;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }
}
