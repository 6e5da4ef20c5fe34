/*
 * Carries an int user id and four string fields (name, avatarUrl, content, showDate) through plain
 * getters and setters, with no validation.
 */
package com.belvodex.syh.entites;

public class HallReviewInfo {
    /**
     * An int, unlike the String userId in GuideInfo's records, so it reads as 0 until set, and
     * moving a value between the two needs an explicit conversion.
     */
    private int userId;
    private String name;
    private String avatarUrl;
    private String content;
    private String showDate;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

}
