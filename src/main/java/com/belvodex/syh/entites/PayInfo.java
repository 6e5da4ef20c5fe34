/*
 * Holds an order's type, number, name, content, price, notify URL, nonce, timestamp and signature.
 * All of them are strings with direct accessors and no checks.
 */
package com.belvodex.syh.entites;

public class PayInfo {
    private String type;
    private String orderno;
    private String ordername;
    private String ordercontent;
    /**
     * Kept as a string, so no number parsing or rounding happens in this class.
     */
    private String price;
    /**
     * The underscore is kept in both the field and its accessors, getNotify_url and setNotify_url.
     */
    private String notify_url;
    private String nonceStr;
    /**
     * A string, so no time parsing or unit conversion happens here.
     */
    private String timeStamp;
    /**
     * Stored as given. Nothing in this class computes the signature or checks it against the other
     * fields, so callers must set it after the fields it covers.
     */
    private String sign;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getOrdername() {
        return ordername;
    }

    public void setOrdername(String ordername) {
        this.ordername = ordername;
    }

    public String getOrdercontent() {
        return ordercontent;
    }

    public void setOrdercontent(String ordercontent) {
        this.ordercontent = ordercontent;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
