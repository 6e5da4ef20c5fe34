/*
 * Holds ten string fields and one int in a Serializable class, with a getter and a setter for each
 * field and no other behavior. Each field is a String or an int, so standard Java serialization
 * can write the whole object without extra work.
 */
package com.belvodex.syh.entites;

import java.io.Serializable;

public class HelpMsgInfo implements Serializable {
    /**
     * type and event are free text; nothing here limits them to a fixed set of values.
     */
    private String type;
    private String event;
    private String title;
    /**
     * Price is text; nothing here parses it or checks its range.
     */
    private String price;
    private String helpstr;
    private String areaname;
    /**
     * imageUrl and link are plain strings; nothing here checks that they are well-formed.
     */
    private String imageUrl;
    private String link;
    private String phoneNo;
    private String userName;
    /**
     * An int rather than a reference to a seller record, 0 until set, with no range check.
     */
    private int seller;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHelpstr() {
        return helpstr;
    }

    public void setHelpstr(String helpstr) {
        this.helpstr = helpstr;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSeller() {
        return seller;
    }

    public void setSeller(int seller) {
        this.seller = seller;
    }

}
