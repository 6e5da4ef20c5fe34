/*
 * Mutable holder for one contact: an integer id, a nickname, an avatar, a duty, a from value, a
 * type, sort and pinyin-style strings, and a permission object.
 */
package com.belvodex.syh.entites;

public class ContactInfo {
    /**
     * Integer id, unlike the String id in GreetMsgInfo.
     */
    private int id;
    private String nickname;
    private String avatar;
    private String duty;
    private String from;
    private int type;
    /**
     * sort, quanpin and jianpin are plain strings stored as given; nothing in this class derives
     * them from nickname.
     */
    private String sort;
    private String quanpin;
    private String jianpin;
    /**
     * Starts as a new instance, so the getter returns non-null unless setUserPermissionVO is given
     * null.
     */
    private UserPermissionVO userPermissionVO = new UserPermissionVO();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getQuanpin() {
        return quanpin;
    }

    public void setQuanpin(String quanpin) {
        this.quanpin = quanpin;
    }

    public String getJianpin() {
        return jianpin;
    }

    public void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }

    public UserPermissionVO getUserPermissionVO() {
        return userPermissionVO;
    }

    public void setUserPermissionVO(UserPermissionVO userPermissionVO) {
        this.userPermissionVO = userPermissionVO;
    }

}
