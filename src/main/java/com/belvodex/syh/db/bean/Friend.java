/*
 * Holds one row of the FRIEND table as plain nullable fields that FriendDao reads and writes
 * through the getters and setters. Every field is a boxed type, so null stands for a NULL column
 * rather than a default such as 0 or false. The thirteen-argument constructor takes values in the
 * same order as the table's columns, which is the order FriendDao.readEntity passes them.
 */
package com.belvodex.syh.db.bean;

/**
 * Entity mapped to table FRIEND.
 */
public class Friend {

    /**
     * Null until the row is inserted. FriendDao.updateKeyAfterInsert then sets it to the SQLite
     * rowid.
     */
    private Long id;
    private Integer user_id;
    private String nick_name;
    private String avatar;
    private String distance;
    private String position_name;
    /**
     * This field and the six Boolean fields after it are stored as INTEGER columns holding 1 or 0,
     * and left NULL when the field is null.
     */
    private Boolean partner;
    private Boolean vip1;
    private Boolean vip2;
    private Boolean vip3;
    private Boolean p1;
    private Boolean p2;
    private Boolean p3;

    public Friend() {
    }

    public Friend(Long id) {
        this.id = id;
    }

    /**
     * The argument order must stay in step with FriendDao.readEntity, which calls this constructor
     * positionally. Swapping two parameters of the same type, such as vip1 and vip2, would compile
     * but load each value into the wrong field.
     */
    public Friend(Long id, Integer user_id, String nick_name, String avatar, String distance, String position_name, Boolean partner, Boolean vip1, Boolean vip2, Boolean vip3, Boolean p1, Boolean p2, Boolean p3) {
        this.id = id;
        this.user_id = user_id;
        this.nick_name = nick_name;
        this.avatar = avatar;
        this.distance = distance;
        this.position_name = position_name;
        this.partner = partner;
        this.vip1 = vip1;
        this.vip2 = vip2;
        this.vip3 = vip3;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public Boolean getPartner() {
        return partner;
    }

    public void setPartner(Boolean partner) {
        this.partner = partner;
    }

    public Boolean getVip1() {
        return vip1;
    }

    public void setVip1(Boolean vip1) {
        this.vip1 = vip1;
    }

    public Boolean getVip2() {
        return vip2;
    }

    public void setVip2(Boolean vip2) {
        this.vip2 = vip2;
    }

    public Boolean getVip3() {
        return vip3;
    }

    public void setVip3(Boolean vip3) {
        this.vip3 = vip3;
    }

    public Boolean getP1() {
        return p1;
    }

    public void setP1(Boolean p1) {
        this.p1 = p1;
    }

    public Boolean getP2() {
        return p2;
    }

    public void setP2(Boolean p2) {
        this.p2 = p2;
    }

    public Boolean getP3() {
        return p3;
    }

    public void setP3(Boolean p3) {
        this.p3 = p3;
    }

}
