/*
 * Event with an int code, a position, one SingleInfo, a list of SingleInfo and four strings; only
 * the code is set by the constructor.
 */
package com.belvodex.syh.event;

import com.belvodex.syh.entites.SingleInfo;
import java.util.List;

public class ReleaseEvent implements Event {
    private int event;
    private int position;
    /**
     * info holds a single entry and help holds a list of them; the class keeps no relation between
     * the two, and either may be null.
     */
    private SingleInfo info;
    /**
     * The list is kept by reference: the setter neither copies it nor guards against null, and the
     * getter returns that same list.
     */
    private List<SingleInfo> help;
    private String name;
    private String overview;
    private String owner;
    private String survey;

    public ReleaseEvent(int event) {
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SingleInfo getInfo() {
        return info;
    }

    public void setInfo(SingleInfo info) {
        this.info = info;
    }

    public List<SingleInfo> getHelp() {
        return help;
    }

    public void setHelp(List<SingleInfo> help) {
        this.help = help;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getSurvey() {
        return survey;
    }

    public void setSurvey(String survey) {
        this.survey = survey;
    }

}
