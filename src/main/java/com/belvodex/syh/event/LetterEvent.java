/*
 * Event with an int code, a string news id and an int user id; only the code comes from the
 * constructor.
 */
package com.belvodex.syh.event;

public class LetterEvent implements Event {
    private int event;
    private String newsId;
    /**
     * Reads 0 until setUserId runs, and 0 is also a value the setter accepts, so the two cases
     * look the same.
     */
    private int userId;

    public LetterEvent(int event) {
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

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
