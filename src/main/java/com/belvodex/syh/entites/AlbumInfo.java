/*
 * Mutable holder for an album's name, a count, a path and a check flag, where the count can be
 * raised one step at a time.
 */
package com.belvodex.syh.entites;

public class AlbumInfo {
    private String name;
    private int count;
    private String path;
    private boolean check;

    /**
     * Leaves check at its default of false; the four-argument constructor sets it explicitly.
     */
    public AlbumInfo(String name, int count, String path) {
        this.name = name;
        this.count = count;
        this.path = path;
    }

    public AlbumInfo(String name, int count, String path, boolean check) {
        this(name, count, path);
        this.check = check;
    }

    /**
     * Adds one to count in place; for example, a count of 4 becomes 5. Nothing here caps the
     * count.
     */
    public void increaseCount() {
        count++;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
