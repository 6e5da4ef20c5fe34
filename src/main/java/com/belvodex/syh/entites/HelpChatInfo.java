/*
 * Groups an order id, a resource id and an openImId string with two nested records of the same
 * shape, one under buyer and one under seller. Each nested record holds an int user id, a nickname
 * and an avatar URL. All access goes through getters and setters with no logic.
 */
package com.belvodex.syh.entites;

public class HelpChatInfo {
    private String orderId;
    private String resourceId;
    private String openImId;
    /**
     * Both references stay null until they are set, so a caller must check them before reading
     * getBuyer().getUserId() or any of the seller's fields.
     */
    private BuyerEntity buyer;
    private SellerEntity seller;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getOpenImId() {
        return openImId;
    }

    public void setOpenImId(String openImId) {
        this.openImId = openImId;
    }

    public BuyerEntity getBuyer() {
        return buyer;
    }

    public void setBuyer(BuyerEntity buyer) {
        this.buyer = buyer;
    }

    public SellerEntity getSeller() {
        return seller;
    }

    public void setSeller(SellerEntity seller) {
        this.seller = seller;
    }

    /**
     * Has the same fields as SellerEntity but is a distinct type, so a buyer object can't be
     * passed where a seller is expected without copying its fields across.
     */
    public static class BuyerEntity {
        private int userId;
        private String nickName;
        private String avatarUrl;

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

    }

    /**
     * Static nested like BuyerEntity; its int userId reads as 0 until set.
     */
    public static class SellerEntity {
        private int userId;
        private String nickName;
        private String avatarUrl;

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

    }
}
