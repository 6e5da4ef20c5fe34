/*
 * Event carrying an int code, a task id, a RedBagListTaskInfo, several strings including paired
 * type and area entries, and a list of image strings. Only the code is set by the constructor. The
 * rest keep their Java defaults, null or 0, until their setters run.
 */
package com.belvodex.syh.event;

import com.belvodex.syh.entites.RedBagListTaskInfo;
import java.util.List;

public class RedBagTaskEvent implements Event {
    private int event;
    /**
     * taskId is a separate int from taskInfo; setting one neither fills nor checks the other, so
     * the two can disagree.
     */
    private int taskId;
    private RedBagListTaskInfo taskInfo;
    private String title;
    private String detail;
    private String term;
    /**
     * Each text and value pair, here and for the area below, is two independent strings with no
     * link kept between them.
     */
    private String typeText;
    private String typeValue;
    private String areaCode;
    private String areaName;
    /**
     * Stored and returned by reference with no copy, so a list changed after setListImg also
     * changes what getListImg returns.
     */
    private List<String> listImg;

    public RedBagTaskEvent(int event) {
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

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public RedBagListTaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(RedBagListTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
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

    public List<String> getListImg() {
        return listImg;
    }

    public void setListImg(List<String> listImg) {
        this.listImg = listImg;
    }

}
