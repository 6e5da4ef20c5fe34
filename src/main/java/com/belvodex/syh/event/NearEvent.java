/*
 * Event holding an int code from the constructor and an int user id that reads 0 until setUserId
 * is called.
 */
package com.belvodex.syh.event;

public class NearEvent implements Event {
    private int event;
    private int userId;

    public NearEvent(int event) {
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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
