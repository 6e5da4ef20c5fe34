/*
 * Mutable record of one entry with an id, title, amount, flag, nickname and avatar URL. Setters
 * fill it and getters read it back, with no checks or conversion.
 */
package com.belvodex.syh.entites;

public class RedBagChatInfo {
    private int id;
    private String title;
    /**
     * The amount is kept as text, so any arithmetic or comparison needs the caller to parse it
     * first. Nothing here checks its format.
     */
    private String amount;
    private int flag;
    private String nickName;
    private String avatarUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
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

}
