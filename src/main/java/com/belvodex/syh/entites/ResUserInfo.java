/*
 * Holds four yes/no facts about a resource and the current user, plus a resource order id. Each
 * boolean is read through an isIsX accessor and written through setIsX. All four start false, so
 * an object that was never filled reads as not deleted, not published and not bought.
 */
package com.belvodex.syh.entites;

/**
 * 关于资源，用户和购买资源的信息。
 */

public class ResUserInfo {

    private boolean isResourceDeleted;
    private boolean isUserPublished;
    private boolean isResourceOrderBuyerDeleted;
    private boolean isUserBought;
    /**
     * Null until set; none of the booleans depend on it.
     */
    private String resourcOrderId;

    public String getResourcOrderId() {
        return resourcOrderId;
    }

    public void setResourcOrderId(String resourcOrderId) {
        this.resourcOrderId = resourcOrderId;
    }

    public boolean isIsResourceDeleted() {
        return isResourceDeleted;
    }

    public void setIsResourceDeleted(boolean isResourceDeleted) {
        this.isResourceDeleted = isResourceDeleted;
    }

    public boolean isIsUserPublished() {
        return isUserPublished;
    }

    public void setIsUserPublished(boolean isUserPublished) {
        this.isUserPublished = isUserPublished;
    }

    public boolean isIsResourceOrderBuyerDeleted() {
        return isResourceOrderBuyerDeleted;
    }

    public void setIsResourceOrderBuyerDeleted(boolean isResourceOrderBuyerDeleted) {
        this.isResourceOrderBuyerDeleted = isResourceOrderBuyerDeleted;
    }

    public boolean isIsUserBought() {
        return isUserBought;
    }

    public void setIsUserBought(boolean isUserBought) {
        this.isUserBought = isUserBought;
    }
}
