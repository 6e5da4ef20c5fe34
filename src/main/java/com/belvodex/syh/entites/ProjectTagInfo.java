/*
 * A tag with a string id, a name and an int type. Tags are ordered by their ids read as integers.
 */
package com.belvodex.syh.entites;

public class ProjectTagInfo implements Comparable<ProjectTagInfo> {
    private String id;
    private String name;
    private int type;

    @Override
    public int compareTo(ProjectTagInfo another) {
        // Both ids are parsed with Integer.parseInt, so a null or non-numeric id throws
        // NumberFormatException. For ids "3" and "10" the result is 3 - 10 = -7, so "3" sorts
        // before "10", unlike string order.
        return Integer.parseInt(id) - Integer.parseInt(another.id);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

}
