/*
 * Plain entity of one stored area: five nullable boxed fields, set through three constructors or
 * the setters and read back through the getters, with no checks or other logic.
 */
package com.belvodex.syh.db.bean;

/**
 * Entity mapped to table AREA.
 */
public class Area {

    private Long id;
    private Integer code;
    private String name;
    private Integer link;
    private Integer type;

    public Area() {
    }

    /**
     * Sets the id alone and leaves code, name, link and type null, as the no-argument constructor
     * leaves all five.
     */
    public Area(Long id) {
        this.id = id;
    }

    public Area(Long id, Integer code, String name, Integer link, Integer type) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.link = link;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLink() {
        return link;
    }

    public void setLink(Integer link) {
        this.link = link;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
