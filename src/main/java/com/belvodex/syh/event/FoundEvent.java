/*
 * Event carrying only an int code, which the constructor sets and setEvent can change later.
 */
package com.belvodex.syh.event;

public class FoundEvent implements Event {
    private int event;

    public FoundEvent(int event) {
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
