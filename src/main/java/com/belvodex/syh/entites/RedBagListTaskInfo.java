/*
 * Plain holder pairing a user id, display name and avatar URL with a record id and an amount.
 * Every accessor just stores or returns its field unchanged.
 */
package com.belvodex.syh.entites;

public class RedBagListTaskInfo {
    private int id;
    private int userId;
    private String userShowName;
    private String avatarUrl;
    /**
     * Stored as a String rather than a number, so ordering or summing amounts means parsing each
     * value first.
     */
    private String redPacketAmount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserShowName() {
        return userShowName;
    }

    public void setUserShowName(String userShowName) {
        this.userShowName = userShowName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRedPacketAmount() {
        return redPacketAmount;
    }

    public void setRedPacketAmount(String redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

}
