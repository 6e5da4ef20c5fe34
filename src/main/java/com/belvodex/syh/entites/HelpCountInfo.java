/*
 * Gson-mapped count holder with two nested objects, each carrying one integer read from the key
 * underway, finished or other.
 */
package com.belvodex.syh.entites;

import com.google.gson.annotations.SerializedName;

public class HelpCountInfo {

    /**
     * bought : {"underway":0}
     * sold : {"underway":0}
     */
    private BoughtEntity bought;
    private SoldEntity sold;

    public void setBought(BoughtEntity bought) {
        this.bought = bought;
    }

    public void setSold(SoldEntity sold) {
        this.sold = sold;
    }

    /**
     * Either entity stays null when its key is missing from the input, so these getters may return
     * null.
     */
    public BoughtEntity getBought() {
        return bought;
    }

    public SoldEntity getSold() {
        return sold;
    }

    /**
     * Gson fills underway from whichever of underway, finished or other appears. If several appear
     * in one object, the last one read ends up in the field. If none appear, the int stays 0.
     */
    public static class BoughtEntity {
        /**
         * underway : 0
         */
        @SerializedName(value="underway",alternate = {"finished","other"})
        private int underway;

        public void setUnderway(int underway) {
            this.underway = underway;
        }

        public int getUnderway() {
            return underway;
        }
    }

    /**
     * Same shape and alternate-key mapping as BoughtEntity, but a separate type, so a change to
     * one is not picked up by the other.
     */
    public static class SoldEntity {
        /**
         * underway : 0
         */
        @SerializedName(value="underway",alternate = {"finished","other"})
        private int underway;

        public void setUnderway(int underway) {
            this.underway = underway;
        }

        public int getUnderway() {
            return underway;
        }
    }
}
