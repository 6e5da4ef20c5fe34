/*
 * Mutable record that pairs a sold resource (id, title, order id) with an income value, two time
 * strings, a display name, arbitration text and an integer state. All fields are exposed through
 * plain getters and setters. Nothing is validated or derived, so Strings read null and state reads
 * 0 until set.
 */
package com.belvodex.syh.entites;

public class HelpMeInfo {
    private String id;
    /**
     * Held as a String, so any arithmetic needs parsing by the caller, and a missing value stays
     * null.
     */
    private String transmitIncome;
    private String resourceSellTitle;
    /**
     * time1 and time2 are plain strings. No order or format between them is enforced here.
     */
    private String time2;
    private String time1;
    private String resourceSellId;
    private String showName;
    /**
     * arbitrationInfo and arbitrationResult are set separately, so either may be null while the
     * other holds text.
     */
    private String arbitrationInfo;
    private String arbitrationResult;
    /**
     * Reads 0 when never set. No range of codes is checked here.
     */
    private int state;
    private String resourceSellOrderId;

    public void setId(String id) {
        this.id = id;
    }

    public void setTransmitIncome(String transmitIncome) {
        this.transmitIncome = transmitIncome;
    }

    public void setResourceSellTitle(String resourceSellTitle) {
        this.resourceSellTitle = resourceSellTitle;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public void setResourceSellId(String resourceSellId) {
        this.resourceSellId = resourceSellId;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getId() {
        return id;
    }

    public String getTransmitIncome() {
        return transmitIncome;
    }

    public String getResourceSellTitle() {
        return resourceSellTitle;
    }

    public String getTime2() {
        return time2;
    }

    public String getTime1() {
        return time1;
    }

    public String getResourceSellId() {
        return resourceSellId;
    }

    public String getShowName() {
        return showName;
    }

    public String getArbitrationInfo() {
        return arbitrationInfo;
    }

    public void setArbitrationInfo(String arbitrationInfo) {
        this.arbitrationInfo = arbitrationInfo;
    }

    public String getArbitrationResult() {
        return arbitrationResult;
    }

    public void setArbitrationResult(String arbitrationResult) {
        this.arbitrationResult = arbitrationResult;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getResourceSellOrderId() {
        return resourceSellOrderId;
    }

    public void setResourceSellOrderId(String resourceSellOrderId) {
        this.resourceSellOrderId = resourceSellOrderId;
    }
}
