/*
 * Event holding an int code, an int channel and a ShareInfo; the constructor sets only the code.
 */
package com.belvodex.syh.event;

import com.belvodex.syh.entites.ShareInfo;

public class PublishEvent implements Event {
    private int event;
    /**
     * Channel is a bare int with no range check, and it reads 0 when unset.
     */
    private int channel;
    /**
     * The ShareInfo reference is kept exactly as given, null included.
     */
    private ShareInfo share;

    public PublishEvent(int event) {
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

}
