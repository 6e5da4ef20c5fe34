/*
 * Event with an int code from the constructor, plus a string project id, an int user id, an int
 * position and a tag, each set later through its own setter.
 */
package com.belvodex.syh.event;

public class ProjectEvent implements Event {
    private int event;
    private String projectId;
    private int userId;
    /**
     * userId and position both read 0 when never set, so a reader that needs them must rely on the
     * sender having called the setters.
     */
    private int position;
    private String tag;

    public ProjectEvent(int event) {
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
