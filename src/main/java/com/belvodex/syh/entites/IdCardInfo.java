/*
 * Mutable record of one identity-verification request: document number, real name, URLs of the
 * submitted images, review state, rejection reason, user id and application time. Each field has a
 * plain getter and setter with no checks. Nothing is derived from the state code, so callers
 * interpret it themselves.
 */
package com.belvodex.syh.entites;

public class IdCardInfo {
    private String backPicUrl;  //证件反面url
    private String cardNum;     //证件号码
    private String cerifyPicUrl;    //认证图片url （ 上传身份证认证使用）
    private String frontPicUrl; //证件正面url
    private String fullPicUrl;  //半身照url （ 上传身份证认证使用）
    private String name;    //真实姓名
    /**
     * An object whose state was never set reads 0, the same value listed beside the field for
     * awaiting review. A missing state therefore cannot be told apart from that case here.
     */
    private int state;  //-1：未申请 0：认证待审核 1：认证通过 2：认证未通过
    private String userId;  //实名id
    /**
     * Only setRefuseReason changes this field, and nothing here clears it when state changes.
     */
    private String refuseReason;//拒绝原因


    public void setBackPicUrl(String backPicUrl) {
        this.backPicUrl = backPicUrl;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCerifyPicUrl(String cerifyPicUrl) {
        this.cerifyPicUrl = cerifyPicUrl;
    }

    public void setFrontPicUrl(String frontPicUrl) {
        this.frontPicUrl = frontPicUrl;
    }

    public void setFullPicUrl(String fullPicUrl) {
        this.fullPicUrl = fullPicUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBackPicUrl() {
        return backPicUrl;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCerifyPicUrl() {
        return cerifyPicUrl;
    }

    public String getFrontPicUrl() {
        return frontPicUrl;
    }

    public String getFullPicUrl() {
        return fullPicUrl;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    /**
     * Declared after the methods but behaves like any other field. It is held as a double, so
     * callers needing an integer time must convert it.
     */
    private double applicationTime;

    public double getApplicationTime() {
        return applicationTime;
    }

    public void setApplicationTime(double applicationTime) {
        this.applicationTime = applicationTime;
    }
}
