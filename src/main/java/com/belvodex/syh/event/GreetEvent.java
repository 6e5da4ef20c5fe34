/*
 * Event with an int code, two string ids and an int user id; only the code is set by the
 * constructor, and the rest come through setters.
 */
package com.belvodex.syh.event;

public class GreetEvent implements Event {
    private int event;
    private String msgId;
    private String projectId;
    /**
     * Spelled userId here, while some sibling events use userid; the accessor names follow this
     * spelling, getUserId and setUserId.
     */
    private int userId;

    public GreetEvent(int event) {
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

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
