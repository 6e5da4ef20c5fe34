/*
 * Event carrying a whole form's worth of values: text fields, paired type and stage entries, an
 * area code and name, a list of image strings and three boolean flags. The constructor sets only
 * the int code, and every other field reads null or false until its setter runs, so a reader must
 * check what was filled. Getters return fields as stored, with no copying or validation.
 */
package com.belvodex.syh.event;

import java.util.List;

public class HelpReleaseEvent implements Event {
    private int event;
    private String title;
    private String describe;
    private String promise;
    private String other;
    /**
     * Type, stage and area each come as two separate strings, a text and a value or code. Nothing
     * here keeps a pair in step, so setting one leaves the other as it was.
     */
    private String typeText;
    private String typeValue;
    private String stageText;
    private String stageValue;
    private String areaCode;
    private String areaName;
    /**
     * Held by reference: the list passed to setListImg is the one getListImg returns, so edits by
     * either side are shared.
     */
    private List<String> listImg;
    /**
     * All three flags start false and change only through their setters.
     */
    private boolean assort;
    private boolean proxy;
    private boolean share;

    public HelpReleaseEvent(int event) {
        this.event = event;
    }

    @Override
    public int getEvent() {
        return event;
    }

    @Override
    public void setEvent(int event) {
        this.event = event;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPromise() {
        return promise;
    }

    public void setPromise(String promise) {
        this.promise = promise;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public String getStageText() {
        return stageText;
    }

    public void setStageText(String stageText) {
        this.stageText = stageText;
    }

    public String getStageValue() {
        return stageValue;
    }

    public void setStageValue(String stageValue) {
        this.stageValue = stageValue;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<String> getListImg() {
        return listImg;
    }

    public void setListImg(List<String> listImg) {
        this.listImg = listImg;
    }

    public boolean isAssort() {
        return assort;
    }

    public void setAssort(boolean assort) {
        this.assort = assort;
    }

    public boolean isProxy() {
        return proxy;
    }

    public void setProxy(boolean proxy) {
        this.proxy = proxy;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

}
