/*
 * Models a list result: a total, a list of DataListEntity rows, and an AdditionalDataMapEntity of
 * aggregate values. Each nested type is a plain getter-and-setter bean. The outer object only
 * holds references to the list and the map entity; reading either before it is set returns null,
 * so a caller iterating dataList must check for null first. The nested classes are static, so they
 * can be created without an outer instance.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class RedBagInfo {

    /**
     * total : 1
     * dataList
     * additionalDataMap : {"amountSum":"3","times":"8/11","redPacketNumSum":3}
     */

    private AdditionalDataMapEntity additionalDataMap;
    /**
     * A String, so comparing it with dataList.size() needs Integer.parseInt first. Nothing here
     * keeps the two equal: total "1" alongside a list of three rows is accepted.
     */
    private String total;
    /**
     * setDataList stores the caller's list reference, so later changes through that reference show
     * through getDataList.
     */
    private List<DataListEntity> dataList;

    public AdditionalDataMapEntity getAdditionalDataMap() {
        return additionalDataMap;
    }

    public void setAdditionalDataMap(AdditionalDataMapEntity additionalDataMap) {
        this.additionalDataMap = additionalDataMap;
    }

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
     * Aggregates over the rows. Because times is a String, it can hold both forms seen in the
     * samples, a plain count and a slash-separated pair. Because amountSum is text, a decimal like
     * the sample stays exactly as sent instead of becoming a binary double.
     */
    public static class AdditionalDataMapEntity {

        /**
         * amountSum : 39.28
         * times : 10
         * redPacketNumSum : 32
         */

        private String amountSum;
        private String times;
        /**
         * An int, unlike the String packet counts in DataListEntity, so summing rows into it means
         * parsing each row's redPacketNum.
         */
        private int redPacketNumSum;

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getAmountSum() {
            return amountSum;
        }

        public void setAmountSum(String amountSum) {
            this.amountSum = amountSum;
        }

        public int getRedPacketNumSum() {
            return redPacketNumSum;
        }

        public void setRedPacketNumSum(int redPacketNumSum) {
            this.redPacketNumSum = redPacketNumSum;
        }
    }

    /**
     * One row of the list. Its booleans are read and written through getIsMine,
     * getIsParticipatedIn and getIsNew and their matching setIsX methods, not through isX()
     * accessors.
     */
    public static class DataListEntity {

        /**
         * id
         * title
         * amount
         * avatarUrl
         * redPacketNum
         * redPacketAmount
         * times
         * userId
         * isMine
         * shareNum
         * acceptNum
         * createDateShow
         * isParticipatedIn
         * isNew
         */
        private String endDateShow;
        private boolean isParticipatedIn;
        private String id;
        private String title;
        private String amount;
        private String avatarUrl;
        private String redPacketNum;
        private String redPacketAmount;
        private String times;
        /**
         * An int here but a String in RedBagHead and RedBagAnswerInfo, so matching a row to those
         * objects needs a conversion. Values past 2,147,483,647 do not fit.
         */
        private int userId;
        private boolean isMine;
        /**
         * shareNum, acceptNum and unconfirmedNum are counts kept as Strings with no link between
         * them. Parse them before comparing, since as text "10" sorts before "9".
         */
        private String shareNum;
        private String acceptNum;
        private String unconfirmedNum;
        private String createDateShow;
        /**
         * The same String type as RedBagHead.flag; no value is interpreted here.
         */
        private String flag;
        private boolean isNew;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRedPacketNum() {
            return redPacketNum;
        }

        public void setRedPacketNum(String redPacketNum) {
            this.redPacketNum = redPacketNum;
        }

        public String getEndDateShow() {
            return endDateShow;
        }

        public void setEndDateShow(String endDateShow) {
            this.endDateShow = endDateShow;
        }

        public boolean getIsParticipatedIn() {
            return isParticipatedIn;
        }

        public void setIsParticipatedIn(boolean isParticipatedIn) {
            this.isParticipatedIn = isParticipatedIn;
        }

        public String getRedPacketAmount() {
            return redPacketAmount;
        }

        public void setRedPacketAmount(String redPacketAmount) {
            this.redPacketAmount = redPacketAmount;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public boolean getIsMine() {
            return isMine;
        }

        public void setIsMine(boolean isMine) {
            this.isMine = isMine;
        }

        public String getShareNum() {
            return shareNum;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        public String getUnconfirmedNum() {
            return unconfirmedNum;
        }

        public void setUnconfirmedNum(String unconfirmedNum) {
            this.unconfirmedNum = unconfirmedNum;
        }

        public String getCreateDateShow() {
            return createDateShow;
        }

        public void setCreateDateShow(String createDateShow) {
            this.createDateShow = createDateShow;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getAcceptNum() {
            return acceptNum;
        }

        public void setAcceptNum(String acceptNum) {
            this.acceptNum = acceptNum;
        }

        public boolean getIsNew() {
            return isNew;
        }

        public void setIsNew(boolean isNew) {
            this.isNew = isNew;
        }
    }
}
