/*
 * Pairs a search string with an int type. An unset type reads 0, and the string stays null until
 * it is set.
 */
package com.belvodex.syh.entites;

public class SearchInfo {
    private String search;
    private int type;

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
