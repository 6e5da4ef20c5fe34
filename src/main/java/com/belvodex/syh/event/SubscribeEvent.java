/*
 * Event carrying an int code, a position, a SingleInfo and values for date, money, unit and build,
 * all plain fields behind getters and setters. The no-argument constructor leaves the code at 0.
 */
package com.belvodex.syh.event;

import com.belvodex.syh.entites.SingleInfo;

public class SubscribeEvent implements Event {
    private int event;
    private int position;
    private SingleInfo info;
    /**
     * date and money are strings, so their format is whatever the sender stored; nothing here
     * parses or checks them.
     */
    private String date;
    private String money;
    /**
     * unit is an int that reads 0 when unset, with no range check.
     */
    private int unit;
    private String build;

    public SubscribeEvent() {
    }

    public SubscribeEvent(int event) {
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

    public SingleInfo getInfo() {
        return info;
    }

    public void setInfo(SingleInfo info) {
        this.info = info;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

}
