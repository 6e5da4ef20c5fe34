/*
 * Carries an id, title, content, image URL, share URL and type, all as strings, and implements
 * Serializable so the whole object can be passed in serialized form.
 */
package com.belvodex.syh.entites;

import java.io.Serializable;

/**
 * Every field is a String, so the object serializes with no further requirements. With no
 * serialVersionUID, adding or removing fields changes the value the runtime derives.
 */
public class ShareInfo implements Serializable {
    private String id;
    private String title;
    private String content;
    private String imgUrl;
    private String shareUrl;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
