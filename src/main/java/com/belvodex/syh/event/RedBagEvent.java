/*
 * Event with an int code, an int user id, a reason string and an untyped Object payload; only the
 * code is set by the constructor.
 */
package com.belvodex.syh.event;

public class RedBagEvent implements Event {
    private int event;
    private int userId;
    private String reason;
    /**
     * Typed as Object, so a reader must cast it to whatever the sender stored; a wrong cast fails
     * with a ClassCastException at the reader, not here.
     */
    private Object object;

    public RedBagEvent(int event) {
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

}
