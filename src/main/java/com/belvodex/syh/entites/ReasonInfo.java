/*
 * A complaint reason with a string id and description. Its checked flag starts false and changes
 * only through setChecked.
 */
package com.belvodex.syh.entites;

public class ReasonInfo {
    private String id;
    private String complaintDes;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComplaintDes() {
        return complaintDes;
    }

    public void setComplaintDes(String complaintDes) {
        this.complaintDes = complaintDes;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
