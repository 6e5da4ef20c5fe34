/*
 * Message for a team action identified only by its code (normal join, create, in or
 * create-refresh), with no other payload.
 */
package com.belvodex.syh.event;

public class TeamPermissionEvent implements Event {
    public static final int TEAM_JOIN_NORMAL = 1;
    public static final int TEAM_CREATE = 2;
    public static final int TEAM_IN = 3;
    public static final int TEAM_CREATE_REFRESH = 4;

    private int event;

    /**
     * Event stays 0, matching no code, until setEvent runs.
     */
    public TeamPermissionEvent() {

    }

    public TeamPermissionEvent(int event) {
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
}
