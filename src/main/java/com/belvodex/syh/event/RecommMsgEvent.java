/*
 * Mutable message for a recommendation list action, identified by LIST_CLICK and carrying the
 * recommendation id, a vip2 flag and a vip URL.
 */
package com.belvodex.syh.event;

public class RecommMsgEvent implements Event {
    public static final int LIST_CLICK = 1;

    private int event;
    /**
     * The id and URL stay null and the flag false until set.
     */
    private String recommId;
    private boolean isVip2;
    private String vipUrl;

    public RecommMsgEvent(int event) {
        this.event = event;
    }

    @Override
    public int getEvent() {
        return event;
    }

    @Override
    public void setEvent(int event) {

    }

    public String getRecommId() {
        return recommId;
    }

    public void setRecommId(String recommId) {
        this.recommId = recommId;
    }

    public boolean isVip2() {
        return isVip2;
    }

    public void setVip2(boolean vip2) {
        isVip2 = vip2;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }
}
