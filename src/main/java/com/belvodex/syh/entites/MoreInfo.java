/*
 * Pairs two int values, icon and text. The class's single constructor needs both, so every
 * instance is created with both values; there is no no-argument constructor.
 */
package com.belvodex.syh.entites;

public class MoreInfo {
    private int icon;
    private int text;

    public MoreInfo(int icon, int text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getText() {
        return text;
    }

    public void setText(int text) {
        this.text = text;
    }

}
