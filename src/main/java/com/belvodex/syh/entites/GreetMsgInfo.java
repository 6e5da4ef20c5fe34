/*
 * Mutable holder for one greeting message, carrying its id, a type with a typeId, the sender's id,
 * nickname and avatar, the content, a login time and a permission object.
 */
package com.belvodex.syh.entites;

public class GreetMsgInfo {
    /**
     * The message id is a String, while userId is an int.
     */
    private String id;
    private int type;
    /**
     * Kept as text alongside the int type; nothing here checks that the two agree.
     */
    private String typeId;
    private int userId;
    private String nickName;
    private String avatarUrl;
    private String content;
    /**
     * The login time is kept as text and is not parsed here.
     */
    private String loginTime;
    /**
     * Starts null, unlike ContactInfo, which creates one up front, so callers must check the
     * getter's result before using it.
     */
    private UserPermissionVO userPermissionVO;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public UserPermissionVO getUserPermissionVO() {
        return userPermissionVO;
    }

    public void setUserPermissionVO(UserPermissionVO userPermissionVO) {
        this.userPermissionVO = userPermissionVO;
    }

}
