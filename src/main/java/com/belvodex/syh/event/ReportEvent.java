/*
 * Event holding an int code and a content string; content reads null until setContent is called
 * and is stored exactly as passed.
 */
package com.belvodex.syh.event;

public class ReportEvent implements Event {
    private int event;
    private String content;

    public ReportEvent(int event) {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
