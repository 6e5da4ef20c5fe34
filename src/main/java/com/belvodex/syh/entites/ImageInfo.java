/*
 * Pairs two strings, flag and image, with getters and setters and no logic; both start null.
 */
package com.belvodex.syh.entites;

public class ImageInfo {
    private String flag;
    private String image;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
