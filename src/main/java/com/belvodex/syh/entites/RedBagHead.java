/*
 * Carries the header data for one red bag: the sender's identity, title, amount and packet counts,
 * a flag, timing and prompt text, a progress value and share text. Counts and amounts are Strings,
 * so any arithmetic on them needs parsing first; only countdown (long) and progress (int) are
 * numeric. Values change only through setters.
 */
package com.belvodex.syh.entites;

public class RedBagHead {

    /**
     * id
     * userId
     * title
     * nickName
     * amount
     * avatarUrl
     * redPacketNum
     * redPacketAmount
     * remainPacketNum
     * createDateShow
     * flag
     */

    private String id;
    private String userId;
    private String title;
    /**
     * Written by both setNickName and setAnswerUserNickName, so whichever runs last decides what
     * getNickName returns. No separate answer-user nickname field exists.
     */
    private String nickName;
    private String amount;
    private String avatarUrl;

    /**
     * redPacketNum, redPacketAmount and remainPacketNum are independent Strings. Nothing here
     * checks that the remainder stays within the total, so "3" left of "5" and "7" left of "5" are
     * both accepted.
     */
    private String redPacketNum;
    private String redPacketAmount;
    private String remainPacketNum;
    private String flag;
    private String createDateShow;
    private String times;
    private String promptInfo;
    /**
     * A long, so it can hold values beyond the int limit of 2,147,483,647; it starts at 0.
     */
    private long countdown;
    private int progress;
    /**
     * A String, not a boolean, so a caller testing it must compare text and handle null when it
     * was never set.
     */
    private String isCheckAllAnswers;
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareUrl;

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * Does nothing beyond default initialisation: Strings are null, countdown is 0L and progress
     * is 0.
     */
    public RedBagHead() {
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAnswerUserNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public String getPromptInfo() {
        return promptInfo;
    }

    public void setPromptInfo(String promptInfo) {
        this.promptInfo = promptInfo;
    }

    public String getIsCheckAllAnswers() {
        return isCheckAllAnswers;
    }

    public void setIsCheckAllAnswers(String isCheckAllAnswers) {
        this.isCheckAllAnswers = isCheckAllAnswers;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRedPacketNum() {
        return redPacketNum;
    }

    public void setRedPacketNum(String redPacketNum) {
        this.redPacketNum = redPacketNum;
    }

    public String getRedPacketAmount() {
        return redPacketAmount;
    }

    public void setRedPacketAmount(String redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public String getRemainPacketNum() {
        return remainPacketNum;
    }

    public void setRemainPacketNum(String remainPacketNum) {
        this.remainPacketNum = remainPacketNum;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCreateDateShow() {
        return createDateShow;
    }

    public void setCreateDateShow(String createDateShow) {
        this.createDateShow = createDateShow;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
