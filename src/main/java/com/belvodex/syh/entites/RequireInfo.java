/*
 * Holds a text body and a list of image strings. The setter keeps the given list itself, so later
 * changes to that list show through the getter.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class RequireInfo {
    private String content;
    private List<String> imageList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

}
