/*
 * Describes one photo by a path, a URL and a maxUrl, with an int state and a checked flag. Nothing
 * here links the path to either URL.
 */
package com.belvodex.syh.entites;

public class PhotoInfo {
    private String path;
    private String url;
    private String maxUrl;
    /**
     * An int that reads 0 when unset. Its values are not defined in this class.
     */
    private int state;
    /**
     * Starts false and changes only through setChecked.
     */
    private boolean checked;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMaxUrl() {
        return maxUrl;
    }

    public void setMaxUrl(String maxUrl) {
        this.maxUrl = maxUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
