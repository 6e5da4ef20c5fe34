/*
 * Event holding an int code from the constructor and a tag string that stays null until setTag
 * runs.
 */
package com.belvodex.syh.event;

public class SearchEvent implements Event {
    private int event;
    private String tag;

    public SearchEvent(int event) {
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
