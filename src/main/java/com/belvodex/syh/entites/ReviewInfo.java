/*
 * Carries one comment entry: the author's id, name and avatar, the comment text and a
 * ready-to-show date string. Accessors only store and return fields. A userId that was never set
 * reads 0, which callers cannot tell apart from a real id of 0.
 */
package com.belvodex.syh.entites;

public class ReviewInfo {
    private int userId;
    private String userName;
    private String avatar;
    private String content;
    private String showDate;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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
