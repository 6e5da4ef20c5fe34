/*
 * Plain holder for one team record: a Long key plus three team fields, read and written through
 * getters and setters.
 */
package com.belvodex.syh.db.bean;

public class Team {

    /**
     * Boxed Long, so the key can stay null until one is assigned.
     */
    private Long id;
    private String openim_teamid;
    private Integer team_id;
    private String team_avatar;

    /**
     * An instance can be built empty, from the key alone, or with all four fields at once. Fields
     * left out stay null.
     */
    public Team() {
    }

    public Team(Long id) {
        this.id = id;
    }

    public Team(Long id, String openim_teamid, Integer team_id, String team_avatar) {
        this.id = id;
        this.openim_teamid = openim_teamid;
        this.team_id = team_id;
        this.team_avatar = team_avatar;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOpenim_teamid() {
        return openim_teamid;
    }

    public void setOpenim_teamid(String openim_teamid) {
        this.openim_teamid = openim_teamid;
    }

    public Integer getTeam_id() {
        return team_id;
    }

    public void setTeam_id(Integer team_id) {
        this.team_id = team_id;
    }

    public String getTeam_avatar() {
        return team_avatar;
    }

    public void setTeam_avatar(String team_avatar) {
        this.team_avatar = team_avatar;
    }

}
