/*
 * Mutable holder for a custom message: a type, title, content, image, link and link_str, all kept
 * as text.
 */
package com.belvodex.syh.entites;

public class CustomMsgInfo {
    /**
     * The type is a String here, while the other message holders in this package use an int type.
     */
    private String type;
    private String title;
    private String content;
    private String image;
    private String link;
    /**
     * Accessed as getLink_str and setLink_str, keeping the underscore from the field name.
     */
    private String link_str;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink_str() {
        return link_str;
    }

    public void setLink_str(String link_str) {
        this.link_str = link_str;
    }

}
