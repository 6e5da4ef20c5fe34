/*
 * Event whose constructor fixes only the int code. The other six values, five strings and an int
 * user id, stay null or 0 until their setters run, so readers must not assume any of them was
 * filled.
 */
package com.belvodex.syh.event;

public class ChatEvent implements Event {
    private int event;
    private String redbagId;
    private String title;
    /**
     * Kept as a String, not a number, so any text is accepted and nothing is parsed or checked
     * here.
     */
    private String amount;
    private String name;
    private String avatar;
    /**
     * Defaults to 0 when never set, which a reader can't tell apart from a real id of 0.
     */
    private int authorUserid;

    public ChatEvent(int event) {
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

    public String getRedbagId() {
        return redbagId;
    }

    public void setRedbagId(String redbagId) {
        this.redbagId = redbagId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAuthorUserid() {
        return authorUserid;
    }

    public void setAuthorUserid(int authorUserid) {
        this.authorUserid = authorUserid;
    }

}
