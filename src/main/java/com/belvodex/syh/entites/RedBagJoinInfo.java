/*
 * Holds one participation record: invite text, display date, answer id and content, a state code
 * with its display name, a clickable switch, and the answering user's nickname, avatar link and
 * identity. It is a plain bean with one getter and setter per field. No logic ties state,
 * stateName and clickable together.
 */
package com.belvodex.syh.entites;

public class RedBagJoinInfo {

    /**
     * myInvite : 6094个
     * showDate : 2018/10/30 05:37
     * answerId
     * state : 0
     * clickable : true
     * stateName : 奖励发放中
     * remarkable : null
     * content
     * answerUserId
     * nickName
     * avaterUrl
     * identity : 9
     * partInTime : 1540930681000
     */

    private String myInvite;
    private String showDate;
    private String answerId;
    private String state;
    private boolean clickable;
    private String stateName;
    /**
     * A String here, unlike the boolean remarkable in RedBagAnswerInfo and RedBagSendInfo, so it
     * can be null and holds text rather than true or false.
     */
    private String remarkable;
    private String content;
    private String answerUserId;
    private String nickName;
    private String avaterUrl;
    private int identity;
    /**
     * A double keeps whole numbers exact up to 2^53 (about 9.0e15), so a 13-digit value like the
     * sample survives. Turning it into a long needs an explicit cast such as (long)
     * getPartInTime().
     */
    private double partInTime;

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getAvaterUrl() {
        return avaterUrl;
    }

    public void setAvaterUrl(String avaterUrl) {
        this.avaterUrl = avaterUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAnswerUserId() {
        return answerUserId;
    }

    public void setAnswerUserId(String answerUserId) {
        this.answerUserId = answerUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemarkable() {
        return remarkable;
    }

    public void setRemarkable(String remarkable) {
        this.remarkable = remarkable;
    }

    public double getPartInTime() {
        return partInTime;
    }

    public void setPartInTime(double partInTime) {
        this.partInTime = partInTime;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public boolean getClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getMyInvite() {
        return myInvite;
    }

    public void setMyInvite(String myInvite) {
        this.myInvite = myInvite;
    }
}
