/*
 * Event carrying an int code, a position, a SingleInfo and eight strings, including a where code
 * and where name pair. The two constructors differ only in whether the code is set, and every
 * other field starts null or 0. Nothing here validates the strings, so an email value, for
 * example, is stored exactly as given.
 */
package com.belvodex.syh.event;

import com.belvodex.syh.entites.SingleInfo;

public class PageEvent implements Event {
    private int event;
    /**
     * Reads 0 whether or not setPosition was called, so an unset position can't be told apart from
     * 0.
     */
    private int position;
    /**
     * Held by reference; the getter hands back the same SingleInfo object that was set.
     */
    private SingleInfo info;
    private String name;
    private String nick;
    private String card;
    private String company;
    private String email;
    private String product;
    /**
     * As far as this class goes, whereCode and whereName are unrelated fields; setting one does
     * not update the other.
     */
    private String whereCode;
    private String whereName;

    public PageEvent() {
    }

    public PageEvent(int event) {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getWhereCode() {
        return whereCode;
    }

    public void setWhereCode(String whereCode) {
        this.whereCode = whereCode;
    }

    public String getWhereName() {
        return whereName;
    }

    public void setWhereName(String whereName) {
        this.whereName = whereName;
    }

}
