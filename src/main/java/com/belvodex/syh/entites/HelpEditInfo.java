/*
 * Splits one record into a nested ResourceEntity of text fields and flags plus two top-level
 * string lists, areaIdList and picList. The outer object only holds references: nothing copies
 * data between it and the nested record, and no method checks any value. Compared with
 * HelpReleaseInfo, the lists sit outside the nested resource, and the boolean accessors use
 * isIs.../setIs... names.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class HelpEditInfo {
    /**
     * Null until setResource is called, so calling getResource().getTitle() on a fresh object
     * throws NullPointerException.
     */
    private ResourceEntity resource;
    /**
     * Both lists are stored by reference with no copy, so changes the caller makes after setting
     * them show through the getters.
     */
    private List<String> areaIdList;
    private List<String> picList;

    public ResourceEntity getResource() {
        return resource;
    }

    public void setResource(ResourceEntity resource) {
        this.resource = resource;
    }

    public List<String> getAreaIdList() {
        return areaIdList;
    }

    public void setAreaIdList(List<String> areaIdList) {
        this.areaIdList = areaIdList;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    /**
     * Static nested, so it can be built and filled on its own before being attached with
     * setResource.
     */
    public static class ResourceEntity {
        private String title;
        /**
         * Kept as text with no numeric check.
         */
        private String price;
        private String description;
        private String myPromise;
        private String categoryId;
        private String categoryContent;
        private String stageId;
        private String stageNameOther;
        /**
         * Spelled supportHelpOther here, while HelpReleaseInfo, HelpBuyInfo, HelpSaleInfo and
         * HelpSimpleInfo use supportHelOther, so copying between them needs an explicit mapping
         * for this field.
         */
        private String supportHelpOther;
        private boolean isAssort;
        private boolean isShared;
        private boolean isProxy;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMyPromise() {
            return myPromise;
        }

        public void setMyPromise(String myPromise) {
            this.myPromise = myPromise;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryContent() {
            return categoryContent;
        }

        public void setCategoryContent(String categoryContent) {
            this.categoryContent = categoryContent;
        }

        public String getStageId() {
            return stageId;
        }

        public void setStageId(String stageId) {
            this.stageId = stageId;
        }

        public String getStageNameOther() {
            return stageNameOther;
        }

        public void setStageNameOther(String stageNameOther) {
            this.stageNameOther = stageNameOther;
        }

        public String getSupportHelpOther() {
            return supportHelpOther;
        }

        public void setSupportHelpOther(String supportHelpOther) {
            this.supportHelpOther = supportHelpOther;
        }

        /**
         * isIsAssort/setIsAssort yield the JavaBeans property name isAssort, and isIsShared and
         * isIsProxy do the same for theirs, unlike the assort, shared and proxy properties of
         * HelpReleaseInfo.
         */
        public boolean isIsAssort() {
            return isAssort;
        }

        public void setIsAssort(boolean isAssort) {
            this.isAssort = isAssort;
        }

        public boolean isIsShared() {
            return isShared;
        }

        public void setIsShared(boolean isShared) {
            this.isShared = isShared;
        }

        public boolean isIsProxy() {
            return isProxy;
        }

        public void setIsProxy(boolean isProxy) {
            this.isProxy = isProxy;
        }

    }
}
