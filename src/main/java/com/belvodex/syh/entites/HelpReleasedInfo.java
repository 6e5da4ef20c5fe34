/*
 * Carries a resource id, title, price and display date as strings plus an int state, through plain
 * getters and setters with no checks.
 */
package com.belvodex.syh.entites;

public class HelpReleasedInfo {
    private String resourceId;
    private String title;
    private String price;
    /**
     * An int, 0 until set, unlike the text stateDesc in HelpBusinessInfo; nothing maps one to the
     * other.
     */
    private int state;
    private String showDate;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

}
