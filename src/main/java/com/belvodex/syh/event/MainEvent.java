/*
 * Mutable message for an action chosen by one of the integer codes below, with optional payload:
 * two flags, a cid string and a foundNew count. Which payload fields a receiver reads depends on
 * the code; the class itself does not link fields to codes or check the code value.
 */
package com.belvodex.syh.event;

public class MainEvent implements Event {
    public static final int OPENIM = 1;
    public static final int CHATLIST = 2;
    /**
     * Codes are compared by plain equality; 3 is not assigned, and the numbering jumps from 2 to
     * 4.
     */
    public static final int SUBSCRIBE = 4;
    public static final int FOUND = 5;
    public static final int FOUND_NEW = 6;
    public static final int LOGIN_RANDOM = 7;
    public static final int COPARTNER = 8;

    private int event;
    /**
     * Payload fields start at Java defaults (false, null, 0) until their setters run.
     */
    private boolean subscribe;
    private boolean copartner;
    private String cid;
    private int foundNew;

    public MainEvent(int event) {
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

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isCopartner() {
        return copartner;
    }

    public void setCopartner(boolean copartner) {
        this.copartner = copartner;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getFoundNew() {
        return foundNew;
    }

    public void setFoundNew(int foundNew) {
        this.foundNew = foundNew;
    }
}
