/*
 * Event holding an int code from the constructor plus a second int, code. That second value is not
 * set by the constructor, so it reads 0 until setCode is called.
 */
package com.belvodex.syh.event;

public class AreaEvent implements Event {
    private int event;
    private int code;

    public AreaEvent(int event) {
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

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
