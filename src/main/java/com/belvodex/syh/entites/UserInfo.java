/*
 * Gathers a user's full profile in one mutable object: identity and names, personal and contact
 * text, area, degree and position codes with their names, counts and scores, several boolean
 * switches, URL lists, and nested lists of industries, products, areas and teams. Every accessor
 * stores or returns its field directly with no copying or validation, so a list handed to a setter
 * stays shared with the caller. Nested objects are reached only through the outer getters, and
 * nothing links the flat fields to the matching nested lists.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class UserInfo {
    /**
     * Primitive int, so an unset id reads 0 rather than null.
     */
    private int userId;
    /**
     * Kept separate from userId and held as text; nothing here derives one from the other.
     */
    private String userNum;
    /**
     * Three separate name fields. No getter falls back from one to another, so a caller choosing
     * which name to show must null-check each itself.
     */
    private String nickName;
    private String realName;
    private String remarkName;
    private String avatar;
    private String sex;
    /**
     * age and birth are independent strings; nothing computes age from birth or checks that they
     * agree.
     */
    private String age;
    private String birth;
    private String email;
    private String company;
    private String activity;
    private String task;
    /**
     * Each code field is paired with a name field that is set separately, so changing a code does
     * not update its name.
     */
    private String areaCode;
    private String areaName;
    private String degreeCode;
    private String degreeName;
    private String positionCode;
    private String positionName;
    /**
     * A single product name alongside listProduct; the two are not kept consistent here.
     */
    private String productName;
    /**
     * Distance is held as display text, so sorting users by it needs parsing first.
     */
    private String distance;
    private String lastLoginTimeShow;
    private int evaluationNum;
    /**
     * The score is a float and evaluationNum is an int count; nothing here ties the score to the
     * count.
     */
    private float evaluationScore;
    /**
     * identityFlag, isContact, partnerFlag and userState are raw ints. Their meaning is not
     * defined in this class, and unset values read 0.
     */
    private int identityFlag;
    private int isContact;
    /**
     * Unlike the other booleans, this one is exposed as getIsMember and setIsMember, so its
     * JavaBeans property name is isMember.
     */
    private boolean isMember;
    private int partnerFlag;
    private int userState;
    /**
     * projectNum is stored, not computed from projectImageUrlList, so the count and the list size
     * can differ.
     */
    private int projectNum;
    private String projectTitle;
    /**
     * momentNum is likewise stored independently of momentImageUrlList and momentContent.
     */
    private int momentNum;
    private String momentContent;
    /**
     * Counts are plain ints with no lower bound enforced, so a negative value that is set here is
     * returned as is.
     */
    private int subscribeCount;
    private int sendRedPacketNum;
    private int partInRedPacketNum;
    /**
     * Stored as a String with no format check.
     */
    private String vip3Earnings;
    private boolean isCompleteTask;
    private boolean isHavePartnerNewMsg;
    /**
     * Plain boolean that defaults to false when never set. Its accessors follow the isX and setX
     * pattern, so the bean property is receiveCall.
     */
    private boolean receiveCall;
    /**
     * The lists below are stored by reference: each getter returns the same instance its setter
     * received. An unset list reads null rather than empty, so callers must null-check before
     * iterating.
     */
    private List<String> fanAvatarUrlList;
    private List<String> momentImageUrlList;
    private List<String> projectImageUrlList;
    private List<String> userBrowSecondProjectNames;
    /**
     * These nested lists overlap the flat fields: listWhere entries carry areaCode and areaName
     * like the top-level pair, and listProduct carries productName. No method keeps them in step.
     */
    private List<Industry> listIndustry;
    private List<Product> listProduct;
    private List<Where> listWhere;
    private List<QueryTeamVOListEntity> queryTeamVOList;
    private UserInfoVOEntity userInfoVO;
    /**
     * Held and returned as given; this class does not inspect it.
     */
    private UserPermissionVO userPermissionVO;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDegreeCode() {
        return degreeCode;
    }

    public void setDegreeCode(String degreeCode) {
        this.degreeCode = degreeCode;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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

    public int getIsContact() {
        return isContact;
    }

    public void setIsContact(int isContact) {
        this.isContact = isContact;
    }

    public boolean getIsMember() {
        return isMember;
    }

    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public int getPartnerFlag() {
        return partnerFlag;
    }

    public void setPartnerFlag(int partnerFlag) {
        this.partnerFlag = partnerFlag;
    }

    public int getUserState() {
        return userState;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public int getProjectNum() {
        return projectNum;
    }

    public void setProjectNum(int projectNum) {
        this.projectNum = projectNum;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public int getMomentNum() {
        return momentNum;
    }

    public void setMomentNum(int momentNum) {
        this.momentNum = momentNum;
    }

    public String getMomentContent() {
        return momentContent;
    }

    public void setMomentContent(String momentContent) {
        this.momentContent = momentContent;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public int getSendRedPacketNum() {
        return sendRedPacketNum;
    }

    public void setSendRedPacketNum(int sendRedPacketNum) {
        this.sendRedPacketNum = sendRedPacketNum;
    }

    public int getPartInRedPacketNum() {
        return partInRedPacketNum;
    }

    public void setPartInRedPacketNum(int partInRedPacketNum) {
        this.partInRedPacketNum = partInRedPacketNum;
    }

    public String getVip3Earnings() {
        return vip3Earnings;
    }

    public void setVip3Earnings(String vip3Earnings) {
        this.vip3Earnings = vip3Earnings;
    }

    /**
     * The getter is named isCompleteTask and the setter setCompleteTask, so a tool reading bean
     * properties sees completeTask, while one reading fields sees isCompleteTask.
     */
    public boolean isCompleteTask() {
        return isCompleteTask;
    }

    public void setCompleteTask(boolean isCompleteTask) {
        this.isCompleteTask = isCompleteTask;
    }

    /**
     * Same pattern: the bean property is havePartnerNewMsg, while the field is
     * isHavePartnerNewMsg.
     */
    public boolean isHavePartnerNewMsg() {
        return isHavePartnerNewMsg;
    }

    public void setHavePartnerNewMsg(boolean isHavePartnerNewMsg) {
        this.isHavePartnerNewMsg = isHavePartnerNewMsg;
    }

    public boolean isReceiveCall() {
        return receiveCall;
    }

    public void setReceiveCall(boolean receiveCall) {
        this.receiveCall = receiveCall;
    }

    public List<String> getFanAvatarUrlList() {
        return fanAvatarUrlList;
    }

    public void setFanAvatarUrlList(List<String> fanAvatarUrlList) {
        this.fanAvatarUrlList = fanAvatarUrlList;
    }

    public List<String> getMomentImageUrlList() {
        return momentImageUrlList;
    }

    public void setMomentImageUrlList(List<String> momentImageUrlList) {
        this.momentImageUrlList = momentImageUrlList;
    }

    public List<String> getProjectImageUrlList() {
        return projectImageUrlList;
    }

    public void setProjectImageUrlList(List<String> projectImageUrlList) {
        this.projectImageUrlList = projectImageUrlList;
    }

    public List<String> getUserBrowSecondProjectNames() {
        return userBrowSecondProjectNames;
    }

    public void setUserBrowSecondProjectNames(List<String> userBrowSecondProjectNames) {
        this.userBrowSecondProjectNames = userBrowSecondProjectNames;
    }

    /**
     * Returns the stored list itself, so adding to it changes this UserInfo.
     */
    public List<Industry> getListIndustry() {
        return listIndustry;
    }

    public void setListIndustry(List<Industry> listIndustry) {
        this.listIndustry = listIndustry;
    }

    public List<Product> getListProduct() {
        return listProduct;
    }

    public void setListProduct(List<Product> listProduct) {
        this.listProduct = listProduct;
    }

    public List<Where> getListWhere() {
        return listWhere;
    }

    public void setListWhere(List<Where> listWhere) {
        this.listWhere = listWhere;
    }

    /**
     * Returns null until set, so callers can iterate safely only after a null check.
     */
    public List<QueryTeamVOListEntity> getQueryTeamVOList() {
        return queryTeamVOList;
    }

    public void setQueryTeamVOList(List<QueryTeamVOListEntity> queryTeamVOList) {
        this.queryTeamVOList = queryTeamVOList;
    }

    /**
     * Returns null until setUserInfoVO is called; nothing creates a default instance.
     */
    public UserInfoVOEntity getUserInfoVO() {
        return userInfoVO;
    }

    public void setUserInfoVO(UserInfoVOEntity userInfoVO) {
        this.userInfoVO = userInfoVO;
    }

    public UserPermissionVO getUserPermissionVO() {
        return userPermissionVO;
    }

    public void setUserPermissionVO(UserPermissionVO userPermissionVO) {
        this.userPermissionVO = userPermissionVO;
    }

    /**
     * The nested classes are static, so each can be created on its own without a UserInfo
     * instance. Each only stores and returns its fields. Industry keeps a code and a name that are
     * set independently.
     */
    public static class Industry {
        private String industryCode;
        private String industryName;

        public String getIndustryCode() {
            return industryCode;
        }

        public void setIndustryCode(String industryCode) {
            this.industryCode = industryCode;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

    }

    /**
     * Wraps a single productName, the same shape as the flat productName field on UserInfo.
     */
    public static class Product {
        private String productName;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

    }

    /**
     * Holds the code and name of one area, mirroring UserInfo's own areaCode and areaName pair.
     */
    public static class Where {
        private String areaCode;
        private String areaName;

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

    }

    /**
     * One team entry. isLeader is an int, not a boolean, and reads 0 when unset.
     */
    public static class QueryTeamVOListEntity {
        private String teamId;
        private String teamName;
        private String imageUrl;
        private int isLeader;

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getIsLeader() {
            return isLeader;
        }

        public void setIsLeader(int isLeader) {
            this.isLeader = isLeader;
        }

    }

    /**
     * Holds only businessCardShow, a string returned exactly as set.
     */
    public static class UserInfoVOEntity {
        private String businessCardShow;

        public String getBusinessCardShow() {
            return businessCardShow;
        }

        public void setBusinessCardShow(String businessCardShow) {
            this.businessCardShow = businessCardShow;
        }

    }
}
