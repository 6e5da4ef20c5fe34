/*
 * Bundles a MissionRewardEntity with two string lists and supports Java serialization; every
 * reward value, amounts and counts included, is kept as text. Serializing it walks into
 * missionReward and both lists, so each of those must be serializable at run time too.
 */
package com.belvodex.syh.entites;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing fields makes earlier serialized forms fail to load.
 */
public class RedBagTaskReleaseInfo implements Serializable {
    private MissionRewardEntity missionReward;
    /**
     * Declared as List, which is not Serializable itself; serialization succeeds only if the
     * actual list stored here is serializable, as ArrayList is.
     */
    private List<String> areaList;
    private List<String> imageList;

    public MissionRewardEntity getMissionReward() {
        return missionReward;
    }

    public void setMissionReward(MissionRewardEntity missionReward) {
        this.missionReward = missionReward;
    }

    public List<String> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<String> areaList) {
        this.areaList = areaList;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * Implements Serializable because the outer class holds it in a field; without that,
     * serializing RedBagTaskReleaseInfo would throw NotSerializableException.
     */
    public static class MissionRewardEntity implements Serializable {
        private String title;
        private String description;
        private String amount;
        private String missionRewardType;
        private String missionRewardTypeName;
        private String period;
        /**
         * redPacketAmount and redPacketNum are strings with no format check here, so callers parse
         * them before any arithmetic.
         */
        private String redPacketAmount;
        private String redPacketNum;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getMissionRewardType() {
            return missionRewardType;
        }

        public void setMissionRewardType(String missionRewardType) {
            this.missionRewardType = missionRewardType;
        }

        public String getMissionRewardTypeName() {
            return missionRewardTypeName;
        }

        public void setMissionRewardTypeName(String missionRewardTypeName) {
            this.missionRewardTypeName = missionRewardTypeName;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getRedPacketAmount() {
            return redPacketAmount;
        }

        public void setRedPacketAmount(String redPacketAmount) {
            this.redPacketAmount = redPacketAmount;
        }

        public String getRedPacketNum() {
            return redPacketNum;
        }

        public void setRedPacketNum(String redPacketNum) {
            this.redPacketNum = redPacketNum;
        }

    }
}
