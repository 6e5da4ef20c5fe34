/*
 * Mutable message for share and gold-bean task outcomes, chosen by one of seven codes, with
 * payload fields for a share total, a bean amount, a channel number, an id and a tag. The code can
 * be passed to the constructor or set later.
 */
package com.belvodex.syh.event;

public class ShareEvent implements Event {
    public static final int TASK_COMPLETE = 1;//金豆任务完成
    public static final int BEAN_TOTAL = 2;  //添加金豆分享
    public static final int RELEASE_SUC = 3;//发布分享成功
    public static final int REDBAG_TASK_SUC = 4; //金豆红包任务完成
    public static final int SHARE_SUC = 5;  //分享成功
    public static final int SHARE_SET_COUNT = 6;  //更新推广分享次数
    public static final int PAID_SHARE_SUC = 7;  //推广分享成功

    private int event;
    /**
     * Held as a String, so a receiver that needs a number must parse it; it starts null.
     */
    private String total; //分享次数
    /**
     * Starts at 0, so an event sent without setBean reports no beans.
     */
    private int bean = 0;
    private int channel;
    private String id;
    private String tag;

    /**
     * Leaves event at 0, which matches none of the codes above until setEvent is called.
     */
    public ShareEvent() {

    }

    public ShareEvent(int event) {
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

    public int getBean() {
        return bean;
    }

    public void setBean(int bean) {
        this.bean = bean;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
