/*
 * Holds a title and content string plus two int values, isShow and isp, whose meanings the class
 * does not define. Each is read and written directly.
 */
package com.belvodex.syh.entites;

public class PartnerDialogInfo {
    private String title;
    private String content;
    /**
     * An int rather than a boolean, so it reads 0 until set.
     */
    private int isShow;
    /**
     * An int that defaults to 0. No set of values is defined here.
     */
    private int isp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getIsp() {
        return isp;
    }

    public void setIsp(int isp) {
        this.isp = isp;
    }

}
