/*
 * Describes a set of entries: total is a separate string, and dataList carries one DataListEntity
 * per person. Each entry holds ids, names, an avatar, a date, and a state code with its display
 * name. The outer object keeps only the list reference it is given, so a caller that adds to the
 * returned list changes this object's contents.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class RedBagTaskInfo {
    /**
     * Not derived from dataList, and nothing here keeps it equal to dataList.size().
     */
    private String total;
    private List<DataListEntity> dataList;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<DataListEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListEntity> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static, so instances can be created without an enclosing RedBagTaskInfo. Its userId is a
     * String, unlike the int user ids in sibling classes such as ReviewInfo, so matching across
     * them needs a conversion.
     */
    public static class DataListEntity {
        private String userId;
        private String nickName;
        private String avaterUrl;
        private int identity;
        private String invited;
        private String showDate;
        private String state;
        private String stateName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvaterUrl() {
            return avaterUrl;
        }

        public void setAvaterUrl(String avaterUrl) {
            this.avaterUrl = avaterUrl;
        }

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public String getInvited() {
            return invited;
        }

        public void setInvited(String invited) {
            this.invited = invited;
        }

        public String getShowDate() {
            return showDate;
        }

        public void setShowDate(String showDate) {
            this.showDate = showDate;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

    }
}
