/*
 * Holds one release entry: title, outline, projectId, display date, source and sourceName, plus a
 * check flag. Text fields are written and read only through their setters and getters, and nothing
 * links source to sourceName.
 */
package com.belvodex.syh.entites;

public class ReleaseOnceInfo {

    private String title;
    private String outline;
    private String projectId;
    private String showDate;
    private String source;
    private String sourceName;
    /**
     * Starts false and changes only through setCheck; isCheck returns whatever was last set.
     */
    private boolean check;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getTitle() {
        return title;
    }

    public String getOutline() {
        return outline;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getShowDate() {
        return showDate;
    }

    public String getSource() {
        return source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
