/*
 * Event carrying an int code and a large set of optional values: a user id, position and channel,
 * a ShareInfo, a TeamDetailInfo, a SingleInfo and nine strings. Only the constructor taking an int
 * sets the code; the no-argument one leaves it at 0. Every other field holds null or 0 until its
 * setter is called, and no setter checks or copies what it gets, so readers must handle missing
 * values.
 */
package com.belvodex.syh.event;

import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.entites.TeamDetailInfo;

public class TeamEvent implements Event {
    private int event;
    /**
     * userid, position and channel are separate ints that all default to 0, and there is no range
     * check on any of them.
     */
    private int userid;
    private int position;
    private int channel;
    /**
     * Object fields are kept by reference, so changes made to the ShareInfo, TeamDetailInfo or
     * SingleInfo after they are set are visible through the getters.
     */
    private ShareInfo share;
    private TeamDetailInfo info;
    private SingleInfo industry;
    private String name;
    /**
     * areaCode and areaName are two independent strings; setting one leaves the other unchanged.
     */
    private String areaCode;
    private String areaName;
    private String join;
    private String condition;
    private String declaration;
    private String notice;
    private String place;
    /**
     * dynamicId is a string with no link to the other fields here, and it reads null until
     * setDynamicId runs.
     */
    private String dynamicId;

    public TeamEvent() {
    }

    public TeamEvent(int event) {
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

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public ShareInfo getShare() {
        return share;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public TeamDetailInfo getInfo() {
        return info;
    }

    public void setInfo(TeamDetailInfo info) {
        this.info = info;
    }

    public SingleInfo getIndustry() {
        return industry;
    }

    public void setIndustry(SingleInfo industry) {
        this.industry = industry;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getJoin() {
        return join;
    }

    public void setJoin(String join) {
        this.join = join;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

}
