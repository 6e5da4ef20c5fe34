/*
 * Holds one step of a step bar: a display name and an int icon value, both readable and
 * replaceable through plain getters and setters.
 */
package com.belvodex.syh.view.partner.stepview;

/**
 * 步骤条的一步：文字和图标
 */
public class StepBean {

    private String name;
    private int icon;

    public StepBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
