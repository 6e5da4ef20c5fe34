/*
 * Holds one row of the SEARCH table as nullable fields, which SearchDao binds and reads by column
 * order.
 */
package com.belvodex.syh.db.bean;

/**
 * Entity mapped to table SEARCH.
 */
public class Search {

    private Long id;
    private String search;
    private Integer type;
    private Long time;

    public Search() {
    }

    public Search(Long id) {
        this.id = id;
    }

    /**
     * The argument order id, search, type, time is the column order SearchDao.readEntity relies on
     * when it calls this constructor.
     */
    public Search(Long id, String search, Integer type, Long time) {
        this.id = id;
        this.search = search;
        this.type = type;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

}
