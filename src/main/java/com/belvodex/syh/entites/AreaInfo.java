/*
 * Mutable holder for an area's code, name, type, link, count and check flag, ordered by its
 * integer code alone.
 */
package com.belvodex.syh.entites;

public class AreaInfo implements Comparable<AreaInfo> {
    private int code;
    private String name;
    private int type;
    private int link;
    private int count;
    private boolean check;

    @Override
    public int compareTo(AreaInfo another) {
        // Sorts ascending by code; for example, codes 110000 and 120000 give -10000, so the first
        // comes first. Every other field is ignored, and equal codes compare as 0.
        return code - another.code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLink() {
        return link;
    }

    public void setLink(int link) {
        this.link = link;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
