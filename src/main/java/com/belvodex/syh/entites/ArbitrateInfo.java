/*
 * Mutable holder for one arbitration record: a resource id, a price, a remaining time, a winer
 * value, two participant records and a list of content entries, each nested type carrying its own
 * plain fields and accessors.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class ArbitrateInfo {
    private String resourceId;
    /**
     * The price is kept as text; nothing here parses or checks it.
     */
    private String price;
    /**
     * A long counter read and written as given; nothing here decrements it or compares it to a
     * clock.
     */
    private long remainTimeMills;
    /**
     * Plain int with no range check, so it is 0 until set.
     */
    private int winer;
    private User1Entity user1;
    private User2Entity user2;
    /**
     * Null until setContentList is called, and the getter returns the same list reference that was
     * set.
     */
    private List<ContentListEntity> contentList;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getRemainTimeMills() {
        return remainTimeMills;
    }

    public void setRemainTimeMills(long remainTimeMills) {
        this.remainTimeMills = remainTimeMills;
    }

    public int getWiner() {
        return winer;
    }

    public void setWiner(int winer) {
        this.winer = winer;
    }

    public User1Entity getUser1() {
        return user1;
    }

    public void setUser1(User1Entity user1) {
        this.user1 = user1;
    }

    public User2Entity getUser2() {
        return user2;
    }

    public void setUser2(User2Entity user2) {
        this.user2 = user2;
    }

    public List<ContentListEntity> getContentList() {
        return contentList;
    }

    public void setContentList(List<ContentListEntity> contentList) {
        this.contentList = contentList;
    }

    /**
     * User1Entity and User2Entity declare the same four fields and accessors but are distinct
     * types, so one cannot be assigned where the other is expected.
     */
    public static class User1Entity {
        private int userId;
        private String nickName;
        private String avatarUrl;
        /**
         * Exposed through isBuyer() and setBuyer(), so JavaBeans introspection reports the
         * property as buyer rather than isBuyer.
         */
        private boolean isBuyer;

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

        public boolean isBuyer() {
            return isBuyer;
        }

        public void setBuyer(boolean isBuyer) {
            this.isBuyer = isBuyer;
        }

    }

    public static class User2Entity {
        private int userId;
        private String nickName;
        private String avatarUrl;
        /**
         * Same accessor naming as in User1Entity: the bean property is buyer.
         */
        private boolean isBuyer;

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

        public boolean isBuyer() {
            return isBuyer;
        }

        public void setBuyer(boolean isBuyer) {
            this.isBuyer = isBuyer;
        }

    }

    /**
     * Each entry carries its own userId and type; nothing in this class ties an entry to user1 or
     * user2.
     */
    public static class ContentListEntity {
        private int userId;
        private int type;
        private String content;
        /**
         * The date is kept as text and is not parsed here.
         */
        private String showDate;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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
