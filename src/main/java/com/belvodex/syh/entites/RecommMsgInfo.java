/*
 * Groups recommended entries under one showDate. The outer object holds the date and a list of
 * ChildrenEntity items. Each child carries a resource id, a title, a price, a date, an area,
 * category and stage ids and names, a help string and a record URL, all as strings, plus four
 * boolean flags. Accessors read and write fields directly. Nothing checks that ids match their
 * names or that a child's showDate equals the outer one.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class RecommMsgInfo {
    private String showDate;
    /**
     * Null until setChildren is called. The list is kept by reference, so changes through
     * getChildren affect this object.
     */
    private List<ChildrenEntity> children;

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public List<ChildrenEntity> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenEntity> children) {
        this.children = children;
    }

    /**
     * Static nested with no link back to the outer object, so a child can be built and used on its
     * own.
     */
    public static class ChildrenEntity {
        private String resourceId;
        private String title;
        /**
         * Kept as a string, so no number parsing, currency handling or rounding happens here.
         */
        private String price;
        /**
         * A separate date string per child, independent of the outer showDate.
         */
        private String showDate;
        private String areaName;
        /**
         * Set separately from categoryName, and nothing here keeps the two matched.
         */
        private String categoryId;
        private String categoryName;
        /**
         * Set separately from stageName, with no link kept between them.
         */
        private String stageId;
        private String stageName;
        private String supportHelpOther;
        /**
         * A plain string with no URL check. It is independent of isVip2, so setting one does not
         * set the other.
         */
        private String vip2PushRecordUrl;
        /**
         * These four booleans use is-prefixed field names, but their accessors are
         * isAssort/setAssort, isShared/setShared, isProxy/setProxy and isVip2/setVip2. By bean
         * naming the properties are assort, shared, proxy and vip2. Each flag defaults to false.
         */
        private boolean isAssort;
        private boolean isShared;
        private boolean isProxy;
        private boolean isVip2;

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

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

        public String getShowDate() {
            return showDate;
        }

        public void setShowDate(String showDate) {
            this.showDate = showDate;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getStageId() {
            return stageId;
        }

        public void setStageId(String stageId) {
            this.stageId = stageId;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public String getSupportHelpOther() {
            return supportHelpOther;
        }

        public void setSupportHelpOther(String supportHelpOther) {
            this.supportHelpOther = supportHelpOther;
        }

        public String getVip2PushRecordUrl() {
            return vip2PushRecordUrl;
        }

        public void setVip2PushRecordUrl(String vip2PushRecordUrl) {
            this.vip2PushRecordUrl = vip2PushRecordUrl;
        }

        public boolean isAssort() {
            return isAssort;
        }

        public void setAssort(boolean isAssort) {
            this.isAssort = isAssort;
        }

        public boolean isShared() {
            return isShared;
        }

        public void setShared(boolean isShared) {
            this.isShared = isShared;
        }

        public boolean isProxy() {
            return isProxy;
        }

        public void setProxy(boolean isProxy) {
            this.isProxy = isProxy;
        }

        public boolean isVip2() {
            return isVip2;
        }

        /**
         * Only this setter changes isVip2. It leaves vip2PushRecordUrl as it was.
         */
        public void setVip2(boolean isVip2) {
            this.isVip2 = isVip2;
        }

    }
}
