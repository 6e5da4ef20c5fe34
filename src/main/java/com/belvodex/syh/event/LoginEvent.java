/*
 * Event with an int code, a phone string and a tag. Its only constructor takes no arguments, so
 * the code stays 0 until setEvent is called.
 */
package com.belvodex.syh.event;

public class LoginEvent implements Event {
    private int event;
    private String phone;
    private String tag;

    public LoginEvent() {
    }

    @Override
    public int getEvent() {
        return event;
    }

    @Override
    public void setEvent(int event) {
        this.event = event;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
