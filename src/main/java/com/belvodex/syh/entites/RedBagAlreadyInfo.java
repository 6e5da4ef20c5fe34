/*
 * Holds an id, a title and a ready-to-show creation date string, written and read through plain
 * accessors with no checks. An id that was never set reads 0, and unset strings read null.
 */
package com.belvodex.syh.entites;

public class RedBagAlreadyInfo {
    private int id;
    private String title;
    private String createDateShow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateDateShow() {
        return createDateShow;
    }

    public void setCreateDateShow(String createDateShow) {
        this.createDateShow = createDateShow;
    }

}
