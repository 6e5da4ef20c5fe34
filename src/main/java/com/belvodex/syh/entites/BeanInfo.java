/*
 * Mutable holder pairing an integer bean amount with text content and a time string.
 */
package com.belvodex.syh.entites;

public class BeanInfo {
    private int bean;
    private String content;
    /**
     * The time is kept as text and is not parsed here.
     */
    private String time;

    public int getBean() {
        return bean;
    }

    public void setBean(int bean) {
        this.bean = bean;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
