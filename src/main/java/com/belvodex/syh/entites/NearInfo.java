/*
 * One feed entry: an id, a name, content, a stage, a date, string coordinates, a new marker, a
 * viewer count with a list of viewer avatars, an ad flag with a LoadingAdInfo, and a checked flag.
 * Accessors store and return values directly. Nothing checks viewUserTotal against the size of
 * viewUserList, or keeps ad consistent with nearAd.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class NearInfo {
    private String id;
    private String name;
    private String content;
    private String stage;
    private String showdate;
    /**
     * Coordinates are stored as strings, with no parsing or range check here.
     */
    private String latitude;
    private String longitude;
    /**
     * An int that reads 0 when unset. The class assigns no meaning to its values.
     */
    private int isNew;
    private int viewUserTotal;
    /**
     * Null until set and kept by reference. Its element type is this class's own nested
     * ViewUserListEntity, which is distinct from NearProjectInfo.ViewUserListEntity even though
     * both hold only an avatar URL.
     */
    private List<ViewUserListEntity> viewUserList;
    /**
     * Independent of nearAd: setting either one leaves the other unchanged.
     */
    private boolean ad;
    private LoadingAdInfo nearAd;
    /**
     * Starts false and changes only through setChecked.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getShowdate() {
        return showdate;
    }

    public void setShowdate(String showdate) {
        this.showdate = showdate;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getViewUserTotal() {
        return viewUserTotal;
    }

    public void setViewUserTotal(int viewUserTotal) {
        this.viewUserTotal = viewUserTotal;
    }

    public List<ViewUserListEntity> getViewUserList() {
        return viewUserList;
    }

    public void setViewUserList(List<ViewUserListEntity> viewUserList) {
        this.viewUserList = viewUserList;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public LoadingAdInfo getNearAd() {
        return nearAd;
    }

    public void setNearAd(LoadingAdInfo nearAd) {
        this.nearAd = nearAd;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Static nested and holds a single avatar URL. Unlike the same-named type in NearProjectInfo
     * it is not Parcelable, so the two cannot be swapped for each other.
     */
    public static class ViewUserListEntity {
        private String avatarUrl;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

    }
}
