/*
 * Holds eleven int fields, each with a getter and setter that store and return it unchanged.
 * Nothing here adds, checks or relates them, and every unset field reads 0.
 */
package com.belvodex.syh.entites;

public class FoundNewInfo {

    /**
     * The fields keep the capitalised names shown, and the accessors are named after them. For
     * example, getHuoDong() reads HuoDong.
     */
    private int EnterpriseTaskHall;

    public int getEnterpriseTaskHall() {
        return EnterpriseTaskHall;
    }

    public void setEnterpriseTaskHall(int enterpriseTaskHall) {
        // No this. is needed here: the parameter is the lower-case enterpriseTaskHall, so it does
        // not hide the field.
        EnterpriseTaskHall = enterpriseTaskHall;
    }

    private int HuoDong;

    public int getHuoDong() {
        return HuoDong;
    }

    public void setHuoDong(int huodong) {
        HuoDong = huodong;
    }

    private int ShangyouQuan;

    public int getShangyouQuan() {
        return ShangyouQuan;
    }

    public void setShangyouQuan(int ShangyouQuan) {
        // Here the parameter has exactly the field's name, so this. is required. Without it, the
        // line would only assign the parameter to itself and the field would stay unchanged.
        this.ShangyouQuan = ShangyouQuan;
    }

    private int TuozhanRenmai;

    public int getTuozhanRenmai() {
        return TuozhanRenmai;
    }

    public void setTuozhanRenmai(int TuozhanRenmai) {
        this.TuozhanRenmai = TuozhanRenmai;
    }

    private int ShangyouHuzhu;

    public int getShangyouHuzhu() {
        return ShangyouHuzhu;
    }

    public void setShangyouHuzhu(int ShangyouHuzhu) {
        this.ShangyouHuzhu = ShangyouHuzhu;
    }

    private int GongchengInfo;

    public int getGongchengInfo() {
        return GongchengInfo;
    }

    public void setGongchengInfo(int GongchengInfo) {
        this.GongchengInfo = GongchengInfo;
    }

    private int HuzhuTuandui;

    public int getHuzhuTuandui() {
        return HuzhuTuandui;
    }

    public void setHuzhuTuandui(int HuzhuTuandui) {
        this.HuzhuTuandui = HuzhuTuandui;
    }

    /**
     * havaMissionReward is the only field that starts in lower case. Its accessors follow the same
     * get/set pattern.
     */
    private int havaMissionReward;

    public int getHavaMissionReward() {
        return havaMissionReward;
    }

    public void setHavaMissionReward(int havaMissionReward) {
        this.havaMissionReward = havaMissionReward;
    }

    private int YewuBangbang;

    public int getYewuBangbang() {
        return YewuBangbang;
    }

    public void setYewuBangbang(int yewuBangbang) {
        YewuBangbang = yewuBangbang;
    }

    private int ExperienceResource;

    public int getExperienceResource() {
        return ExperienceResource;
    }

    public void setExperienceResource(int experienceResource) {
        ExperienceResource = experienceResource;
    }

    private int HeliNews;

    public int getHeliNews() {
        return HeliNews;
    }

    public void setHeliNews(int heliNews) {
        HeliNews = heliNews;
    }
}
