/*
 * Holds one listing entry: type name, content text, id, cash number and display date, set and read
 * only through plain setters and getters.
 */
package com.belvodex.syh.entites;

public class ShopperInfo {
    /**
     * typeName : "公司"
     * content : "网页制作公司"
     * id : "4e4d71a7f9094f629530877eed5cccfb"
     * cashNum : 5
     * showDate : "15分钟前"
     */

    private String typeName;
    private String content;
    private String id;
    /**
     * A String although the sample shows a bare number, so totals or comparisons need
     * Integer.parseInt or similar first.
     */
    private String cashNum;
    private String showDate;

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCashNum(String cashNum) {
        this.cashNum = cashNum;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getCashNum() {
        return cashNum;
    }

    public String getShowDate() {
        return showDate;
    }
}
