/*
 * Holds a code and a name with a check flag that starts false; each field is read and written
 * directly through its getter and setter, with no checks on the values.
 */
package com.belvodex.syh.entites;

public class IndustryInfo {
    private String code;
    private String name;
    private boolean check;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
