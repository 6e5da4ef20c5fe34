/*
 * A two-level list of name and URL pairs. Each entry holds a name, a URL and a list of
 * sub-entries, and each sub-entry is only a name and a URL. Accessors assign and return fields
 * directly.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class LetterMenuInfo {
    private String name;
    private String url;
    /**
     * Null until set. It is kept by reference, so changes to the caller's list show here.
     */
    private List<SubNewsSettingListEntity> subNewsSettingList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<SubNewsSettingListEntity> getSubNewsSettingList() {
        return subNewsSettingList;
    }

    public void setSubNewsSettingList(List<SubNewsSettingListEntity> subNewsSettingList) {
        this.subNewsSettingList = subNewsSettingList;
    }

    /**
     * Static nested with no link back to its parent. The nesting stops here because this type
     * holds no list of its own.
     */
    public static class SubNewsSettingListEntity {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
