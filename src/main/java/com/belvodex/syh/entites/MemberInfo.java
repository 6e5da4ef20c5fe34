/*
 * One member entry: a user id, a name, an avatar, position, product and area names, a distance and
 * a login date kept as strings, two int codes, a checked flag and a UserPermissionVO. Accessors
 * read and write fields directly, and checked is not derived from any other field.
 */
package com.belvodex.syh.entites;

public class MemberInfo {
    private int userId;
    private String name;
    private String avatar;
    private String positionName;
    private String productName;
    private String areaName;
    /**
     * A string, so no unit handling or number parsing happens here.
     */
    private String distance;
    /**
     * Kept as text with no date parsing.
     */
    private String loginDate;
    /**
     * An int rather than a boolean. The class gives its values no meaning, and it reads 0 when
     * unset.
     */
    private int isLeader;
    /**
     * An int that reads 0 when unset. Its allowed values are not defined in this class.
     */
    private int type;
    /**
     * Starts false and changes only through setChecked.
     */
    private boolean checked;
    /**
     * Null until set, and kept by reference.
     */
    private UserPermissionVO userPermissionVO;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(String loginDate) {
        this.loginDate = loginDate;
    }

    public int getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(int isLeader) {
        this.isLeader = isLeader;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public UserPermissionVO getUserPermissionVO() {
        return userPermissionVO;
    }

    public void setUserPermissionVO(UserPermissionVO userPermissionVO) {
        this.userPermissionVO = userPermissionVO;
    }

}
