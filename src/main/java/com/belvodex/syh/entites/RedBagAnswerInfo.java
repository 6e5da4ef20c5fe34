/*
 * Holds one answer to a missionReward as a plain bean: who posted it and who answered, the answer
 * text with its state and refusal reason, picture links, share text, and flags for contact and
 * call receipt. There is no logic. Each field is read and written only through its own getter and
 * setter, so a value stays as received until a setter replaces it. Unset Strings and the List read
 * as null, ints as 0 and booleans as false.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class RedBagAnswerInfo {

    /**
     * id
     * title
     * nickName
     * createDateShow
     * avatarUrl
     * userId
     * missionRewardId
     * answerId
     * answerUserId
     * answer
     * answerState
     * answerStateName
     * isTransmit
     * transmitUserNickName
     * answerUserNickName
     * answerUserIdentity
     * answerShowDate
     * remarkable
     * answerUserAvaterUrl
     */

    private String id;
    private String missionRewardTitle;
    private String missionRewardId;
    private String nickName;
    /**
     * Held as an int while answerState is a String. RedBagSendInfo.DataListEntity also types
     * answerUserIdentity as an int, so this value copies across without conversion.
     */
    private int answerUserIdentity;
    private String title;
    private String createDateShow;
    private String avatarUrl;
    private String answerRefuseReason;

    private String userId;
    /**
     * A String here, while RedBagSendInfo.DataListEntity holds answerUserId as an int. Copying
     * between them needs String.valueOf one way and Integer.parseInt the other, and parseInt
     * throws NumberFormatException on non-digit text.
     */
    private String answerUserId;
    private String answer;
    /**
     * answerState and answerStateName are set separately; nothing here keeps the code and its
     * display name in step.
     */
    private String answerState;
    private String answerStateName;
    private String answerShowDate;
    /**
     * A boolean here, but a String in RedBagJoinInfo, so the two cannot be assigned to each other
     * directly.
     */
    private boolean remarkable;
    private String answerUserAvaterUrl;
    private String answerId;

    /**
     * Callers must use getIsTransmit and setIsTransmit, since there is no isTransmit() accessor. A
     * library that reads fields directly sees the name isTransmit.
     */
    private boolean isTransmit;
    private String transmitUserNickName;
    private String answerUserNickName;
    /**
     * setPicUrls stores the given list reference and getPicUrls returns that same reference, so a
     * caller that later changes the list also changes this object's list. It is null until set.
     */
    private List<String> picUrls;
    private boolean showContact;
    /**
     * These four share fields carry the same names and String types as those in RedBagHead. Each
     * is set on its own, with no default text.
     */
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareUrl;

    /**
     * Starts at 0 until set; nothing in this class interprets the value.
     */
    private int missionRewardFlag;
    /**
     * This flag, answerUserReceiveCall and showContact are independent booleans; nothing here ties
     * one to another.
     */
    private boolean missionRewardUserReceiveCall;
    private boolean answerUserReceiveCall;

    public int getMissionRewardFlag() {
        return missionRewardFlag;
    }

    public void setMissionRewardFlag(int missionRewardFlag) {
        this.missionRewardFlag = missionRewardFlag;
    }

    public boolean isShowContact() {
        return showContact;
    }

    public void setShowContact(boolean showContact) {
        this.showContact = showContact;
    }

    public boolean isMissionRewardUserReceiveCall() {
        return missionRewardUserReceiveCall;
    }

    public void setMissionRewardUserReceiveCall(boolean missionRewardUserReceiveCall) {
        this.missionRewardUserReceiveCall = missionRewardUserReceiveCall;
    }

    public boolean isAnswerUserReceiveCall() {
        return answerUserReceiveCall;
    }

    public void setAnswerUserReceiveCall(boolean answerUserReceiveCall) {
        this.answerUserReceiveCall = answerUserReceiveCall;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMissionRewardId() {
        return missionRewardId;
    }

    public void setMissionRewardId(String missionRewardId) {
        this.missionRewardId = missionRewardId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateDateShow() {
        return createDateShow;
    }

    public void setCreateDateShow(String createDateShow) {
        this.createDateShow = createDateShow;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAnswerRefuseReason() {
        return answerRefuseReason;
    }

    public void setAnswerRefuseReason(String answerRefuseReason) {
        this.answerRefuseReason = answerRefuseReason;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAnswerUserId() {
        return answerUserId;
    }

    public void setAnswerUserId(String answerUserId) {
        this.answerUserId = answerUserId;
    }

    public String getMissionRewardTitle() {
        return missionRewardTitle;
    }

    public void setMissionRewardTitle(String missionRewardTitle) {
        this.missionRewardTitle = missionRewardTitle;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerState() {
        return answerState;
    }

    public void setAnswerState(String answerState) {
        this.answerState = answerState;
    }

    public boolean getIsTransmit() {
        return isTransmit;
    }

    public void setIsTransmit(boolean isTransmit) {
        this.isTransmit = isTransmit;
    }

    public String getAnswerStateName() {
        return answerStateName;
    }

    public void setAnswerStateName(String answerStateName) {
        this.answerStateName = answerStateName;
    }

    public String getAnswerShowDate() {
        return answerShowDate;
    }

    public void setAnswerShowDate(String answerShowDate) {
        this.answerShowDate = answerShowDate;
    }

    public boolean getRemarkable() {
        return remarkable;
    }

    public void setRemarkable(boolean remarkable) {
        this.remarkable = remarkable;
    }

    public String getAnswerUserAvaterUrl() {
        return answerUserAvaterUrl;
    }

    public void setAnswerUserAvaterUrl(String answerUserAvaterUrl) {
        this.answerUserAvaterUrl = answerUserAvaterUrl;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getTransmitUserNickName() {
        return transmitUserNickName;
    }

    public void setTransmitUserNickName(String transmitUserNickName) {
        this.transmitUserNickName = transmitUserNickName;
    }

    public String getAnswerUserNickName() {
        return answerUserNickName;
    }

    public void setAnswerUserNickName(String answerUserNickName) {
        this.answerUserNickName = answerUserNickName;
    }

    public int getAnswerUserIdentity() {
        return answerUserIdentity;
    }

    public void setAnswerUserIdentity(int answerUserIdentity) {
        this.answerUserIdentity = answerUserIdentity;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
