/*
 * A lighter profile than UserInfo: an id, nickname, avatar, position and degree names, last-login
 * text, an evaluation count and score, an identity flag, and three lists of single-field entries
 * for industries, products and areas. Accessors hold values as given without copying, so a list
 * passed to a setter is shared with the caller, and an unset list reads null.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class UserSimpleInfo {
    private int userId;
    /**
     * Spelled nickname here, unlike nickName in UserInfo, so the two classes do not share that
     * property name.
     */
    private String nickname;
    private String avatarUrl;
    private String positionName;
    private String degreeName;
    private String lastLoginTimeShow;
    private int evaluationNum;
    /**
     * A float score next to an int count; nothing here ties one to the other, and both read zero
     * when unset.
     */
    private float evaluationScore;
    private int identityFlag;
    /**
     * Each element type wraps one string; industrys holds names only, with no code as
     * UserInfo.Industry has.
     */
    private List<IndustrysEntity> industrys;
    private List<ProductsEntity> products;
    private List<HauntsEntity> haunts;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public String getLastLoginTimeShow() {
        return lastLoginTimeShow;
    }

    public void setLastLoginTimeShow(String lastLoginTimeShow) {
        this.lastLoginTimeShow = lastLoginTimeShow;
    }

    public int getEvaluationNum() {
        return evaluationNum;
    }

    public void setEvaluationNum(int evaluationNum) {
        this.evaluationNum = evaluationNum;
    }

    public float getEvaluationScore() {
        return evaluationScore;
    }

    public void setEvaluationScore(float evaluationScore) {
        this.evaluationScore = evaluationScore;
    }

    public int getIdentityFlag() {
        return identityFlag;
    }

    public void setIdentityFlag(int identityFlag) {
        this.identityFlag = identityFlag;
    }

    public List<IndustrysEntity> getIndustrys() {
        return industrys;
    }

    public void setIndustrys(List<IndustrysEntity> industrys) {
        this.industrys = industrys;
    }

    public List<ProductsEntity> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsEntity> products) {
        this.products = products;
    }

    public List<HauntsEntity> getHaunts() {
        return haunts;
    }

    public void setHaunts(List<HauntsEntity> haunts) {
        this.haunts = haunts;
    }

    /**
     * Static nested, so it can be built without a UserSimpleInfo instance; it holds only the
     * industry name.
     */
    public static class IndustrysEntity {
        private String industryName;

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

    }

    /**
     * The same shape as UserInfo.Product but a separate type, so values are not assignable between
     * them without copying.
     */
    public static class ProductsEntity {
        private String productName;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

    }

    /**
     * Carries only an area name; unlike UserInfo.Where, it has no area code.
     */
    public static class HauntsEntity {
        private String areaName;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

    }
}
