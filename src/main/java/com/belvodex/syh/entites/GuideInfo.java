/*
 * Holds one list of nested records, each a set of six string fields (id, userId, name, avatarUrl,
 * content, showDate), reached only through getters and setters that do no checks.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class GuideInfo {
    /**
     * Null until setDataList is called, and the setter keeps the caller's list reference without
     * copying it, so later changes to that list show through getDataList.
     */
    private List<DataListEntity> dataList;

    public List<DataListEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListEntity> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static nested, so instances can be created without an outer GuideInfo; every field, userId
     * included, is a String and starts null.
     */
    public static class DataListEntity {
        private String id;
        private String userId;
        private String name;
        private String avatarUrl;
        private String content;
        private String showDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getShowDate() {
            return showDate;
        }

        public void setShowDate(String showDate) {
            this.showDate = showDate;
        }

    }
}
