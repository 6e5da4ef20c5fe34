/*
 * Models a list of sent answers: a total, rows of DataListEntity, and an AdditionalDataMapEntity
 * that declares no fields. Each row is a plain bean holding answer text, transmit details, answer
 * state, answering-user data and a missionRewardId; its booleans are read through getIsTransmit
 * and getRemarkable. Reading dataList or additionalDataMap before it is set gives null.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class RedBagSendInfo {

    /**
     * total : 6
     * dataList
     * additionalDataMap : {}
     */

    private AdditionalDataMapEntity additionalDataMap;
    /**
     * Text, not a number, so comparing it with dataList.size() needs parsing first. Nothing here
     * keeps the two equal.
     */
    private String total;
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
     * Declares no fields, so an instance holds nothing. Any keys a populated map might carry have
     * no place in this class, and a library that fills fields by name drops them.
     */
    public static class AdditionalDataMapEntity {
    }

    /**
     * Shares most field names with RedBagAnswerInfo, so a row can be copied field by field. The
     * exception is answerUserId, which is an int here and a String there.
     */
    public static class DataListEntity {
        /**
         * transmitUserNickName
         * answer : 发送3
         * isTransmit : true
         * answerId
         * answerUserId
         * answerState : 9
         * answerUserNickName
         * answerUserAvaterUrl
         * answerUserIdentity : 9
         * answerShowDate : 10/14 17:11
         * remarkable : false
         * missionRewardId
         */

        private String transmitUserNickName;
        private String answer;
        private boolean isTransmit;
        private String answerId;
        /**
         * An int, so ids past 2,147,483,647 or ids containing non-digit characters cannot be
         * stored here.
         */
        private int answerUserId;
        /**
         * A String, while answerUserIdentity is an int even though both samples are single digits.
         * Compare the state with equals on text and the identity with ==.
         */
        private String answerState;
        private String answerUserNickName;
        private String answerUserAvaterUrl;
        private int answerUserIdentity;
        private String answerShowDate;
        private boolean remarkable;
        private String missionRewardId;

        public boolean getRemarkable() {
            return remarkable;
        }

        public void setRemarkable(boolean remarkable) {
            this.remarkable = remarkable;
        }

        public String getMissionRewardId() {
            return missionRewardId;
        }

        public void setMissionRewardId(String missionRewardId) {
            this.missionRewardId = missionRewardId;
        }

        public int getAnswerUserId() {
            return answerUserId;
        }

        public void setAnswerUserId(int answerUserId) {
            this.answerUserId = answerUserId;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnswerUserAvaterUrl() {
            return answerUserAvaterUrl;
        }

        public void setAnswerUserAvaterUrl(String answerUserAvaterUrl) {
            this.answerUserAvaterUrl = answerUserAvaterUrl;
        }

        public String getAnswerState() {
            return answerState;
        }

        public void setAnswerState(String answerState) {
            this.answerState = answerState;
        }

        public String getAnswerId() {
            return answerId;
        }

        public void setAnswerId(String answerId) {
            this.answerId = answerId;
        }

        public String getTransmitUserNickName() {
            return transmitUserNickName;
        }

        public void setTransmitUserNickName(String transmitUserNickName) {
            this.transmitUserNickName = transmitUserNickName;
        }

        public boolean getIsTransmit() {
            return isTransmit;
        }

        public void setIsTransmit(boolean isTransmit) {
            this.isTransmit = isTransmit;
        }

        public String getAnswerUserNickName() {
            return answerUserNickName;
        }

        public void setAnswerUserNickName(String answerUserNickName) {
            this.answerUserNickName = answerUserNickName;
        }

        public int getAnswerUserIdentity() {
            return answerUserIdentity;
        }

        public void setAnswerUserIdentity(int answerUserIdentity) {
            this.answerUserIdentity = answerUserIdentity;
        }

        public String getAnswerShowDate() {
            return answerShowDate;
        }

        public void setAnswerShowDate(String answerShowDate) {
            this.answerShowDate = answerShowDate;
        }
    }
}
