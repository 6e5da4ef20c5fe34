/*
 * Holds an image URL, a click URL, a title string and an int show flag. Each is stored and
 * returned as given by its accessor pair.
 */
package com.belvodex.syh.entites;

public class FoundTopInfo {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * An int rather than a boolean, so it holds whatever number is set and reads 0 when unset.
     */
    private int isFindADShow;

    public int getIsFindADShow() {
        return isFindADShow;
    }

    public void setIsFindADShow(int isFindADShow) {
        this.isFindADShow = isFindADShow;
    }

    private String clickUrl;

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    private String findADShowTitle;

    public String getFindADShowTitle() {
        return findADShowTitle;
    }

    public void setFindADShowTitle(String findADShowTitle) {
        this.findADShowTitle = findADShowTitle;
    }
}
