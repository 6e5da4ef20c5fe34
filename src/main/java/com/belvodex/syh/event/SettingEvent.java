/*
 * Mutable message for a settings action chosen by PHONE_RECEIVE, IDENTITY_SETTING or
 * IDENTITY_CASH, with one boolean payload.
 */
package com.belvodex.syh.event;

public class SettingEvent implements Event {
    public static final int PHONE_RECEIVE = 1;
    public static final int IDENTITY_SETTING = 2;
    public static final int IDENTITY_CASH = 3;
    private int event;
    /**
     * False until setReceive is called.
     */
    private boolean receive;

    public SettingEvent(int event) {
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

    public boolean isReceive() {
        return receive;
    }

    public void setReceive(boolean receive) {
        this.receive = receive;
    }


}
