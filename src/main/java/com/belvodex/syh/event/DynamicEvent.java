/*
 * Event carrying an int code plus a mix of ids, text, numeric positions, a ShareInfo and a list of
 * image strings. The constructors set nothing but the code. Every other field holds its Java
 * default, null or 0, until its setter runs, so readers must check which values were filled for a
 * given code.
 */
package com.belvodex.syh.event;

import com.belvodex.syh.entites.ShareInfo;
import java.util.List;

public class DynamicEvent implements Event {
    private int event;
    private String id;
    private int userid;
    private String tag;
    private String url;
    /**
     * index and position are separate ints that both default to 0; nothing here ties one to the
     * other.
     */
    private int index;
    private int position;
    private int spread;
    private int channel;
    private ShareInfo share;
    /**
     * The setter keeps the list reference it is given and the getter returns it unchanged, so
     * later edits to that list show up in this event too.
     */
    private List<String> listImg;

    /**
     * Leaves the code at 0; it reads 0 until setEvent is called.
     */
    public DynamicEvent() {
    }

    public DynamicEvent(int event) {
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSpread() {
        return spread;
    }

    public void setSpread(int spread) {
        this.spread = spread;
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

    public List<String> getListImg() {
        return listImg;
    }

    public void setListImg(List<String> listImg) {
        this.listImg = listImg;
    }

}
