/*
 * Mutable holder for one category action: a code (click, delete or drag), the list position it
 * applies to, the category entry and an optional string value, all settable after construction.
 */
package com.belvodex.syh.event;

import com.belvodex.syh.entites.SingleInfo;

public class CategoryEvent implements Event {
    public static final int CLICK = 1;
    public static final int DELETE = 2;
    public static final int DRAG = 4;

    private int event;
    /**
     * Starts at -1 until setPosition is called, so a reader can tell an unset position from index
     * 0.
     */
    private int position = -1;
    /**
     * Begins as an empty SingleInfo, so getCategory returns non-null unless setCategory was given
     * null.
     */
    private SingleInfo category = new SingleInfo();
    private String value;

    public CategoryEvent(int event) {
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SingleInfo getCategory() {
        return category;
    }

    public void setCategory(SingleInfo category) {
        this.category = category;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
