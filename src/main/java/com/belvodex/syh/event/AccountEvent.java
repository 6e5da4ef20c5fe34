/*
 * Event carrying only an int code, which the constructor fixes and setEvent can replace later; no
 * range is checked on it.
 */
package com.belvodex.syh.event;

public class AccountEvent implements Event {
    private int event;

    public AccountEvent(int event) {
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
