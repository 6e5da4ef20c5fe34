/*
 * Event holding an int code, an int page and a string text; page reads 0 and text reads null until
 * their setters run.
 */
package com.belvodex.syh.event;

public class ExpressEvent implements Event {
    private int event;
    /**
     * No bounds check is made, so a negative or out-of-range page is stored exactly as given.
     */
    private int page;
    private String text;

    public ExpressEvent(int event) {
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

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
