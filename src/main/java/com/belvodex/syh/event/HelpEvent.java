/*
 * Event with an int code and four strings (two ids, a price and a tag), each settable after
 * construction.
 */
package com.belvodex.syh.event;

public class HelpEvent implements Event {
    private int event;
    private String resId;
    private String orderId;
    /**
     * Price is kept as text, so no rounding, parsing or format check happens here; a value such as
     * "12.50" is stored and returned exactly as given.
     */
    private String price;
    private String tag;

    public HelpEvent(int event) {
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

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
