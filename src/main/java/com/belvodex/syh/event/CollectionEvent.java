/*
 * Event holding an int code, three string ids and a boolean flag, each set and read through plain
 * accessors with no checks.
 */
package com.belvodex.syh.event;

public class CollectionEvent implements Event {
    private int event;
    private String resId;
    private String orderId;
    private String projectId;
    /**
     * False until setCollect(true) runs; the class never changes it on its own.
     */
    private boolean collect;

    /**
     * The no-argument form leaves the code at 0, so setEvent must be called if any other code is
     * needed.
     */
    public CollectionEvent() {
    }

    public CollectionEvent(int event) {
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

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

}
