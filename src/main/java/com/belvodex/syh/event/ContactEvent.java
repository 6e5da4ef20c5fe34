/*
 * Event with an int code, a user id and two independent boolean flags; only the code comes from
 * the constructor.
 */
package com.belvodex.syh.event;

public class ContactEvent implements Event {
    private int event;
    private int userid;
    /**
     * Both flags start false, and nothing here stops both from being true at once; readers decide
     * how to treat that case.
     */
    private boolean delete;
    private boolean refresh;

    public ContactEvent(int event) {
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

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

}
