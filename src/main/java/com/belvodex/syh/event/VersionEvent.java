/*
 * Carries one int event code that can be read and replaced through the Event interface's getter
 * and setter.
 */
package com.belvodex.syh.event;

public class VersionEvent implements Event {
    private int event;

    public VersionEvent(int event) {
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
