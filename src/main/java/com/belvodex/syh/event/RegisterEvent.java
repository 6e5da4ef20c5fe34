/*
 * Mutable message carrying one registration choice, chosen by the code BORN, AREA, DUTY or
 * INDUSTRY. Each code has its own fields: the birth string, the city code and name plus province
 * name, the duty text and value, or the industry name and code. A sender fills the fields for its
 * code and leaves the rest at their defaults.
 */
package com.belvodex.syh.event;

public class RegisterEvent implements Event {
    public static final int BORN = 1;
    public static final int AREA = 2;
    public static final int DUTY = 3;
    public static final int INDUSTRY = 4;

    private int event;
    /**
     * Strings default to empty instead of null, so a reader can compare or measure them without a
     * null check unless a setter was passed null.
     */
    private String born = "";
    /**
     * -1 stands for no city chosen and stays so until setCityCode runs.
     */
    private int citycode = -1;
    private String cityname = "";
    private String provinceName = "";
    private String dutyText = "";
    private String dutyValue = "";
    private String industryName = "";
    private String industryCode = "";

    public RegisterEvent(int event) {
        this.event = event;
    }

    @Override
    public int getEvent() {
        return event;
    }

    @Override
    public void setEvent(int event) {
        this.event = event;
    }

    public String getBorn() {
        return born;
    }

    public void setBorn(String born) {
        this.born = born;
    }

    public int getCityCode() {
        return citycode;
    }

    /**
     * The parameter is named areacode, but the value lands in citycode and is what getCityCode
     * returns.
     */
    public void setCityCode(int areacode) {
        this.citycode = areacode;
    }

    public String getCityName() {
        return cityname;
    }

    /**
     * Likewise, areaname is stored in cityname.
     */
    public void setCityName(String areaname) {
        this.cityname = areaname;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getDutyText() {
        return dutyText;
    }

    public void setDutyText(String dutyText) {
        this.dutyText = dutyText;
    }

    public String getDutyValue() {
        return dutyValue;
    }

    public void setDutyValue(String dutyValue) {
        this.dutyValue = dutyValue;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }
}
