// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.gingko.model.tribe;

/** A group chat. The kit creates one the first time a user opens its id. */
public class YWTribe {

    private final long tribeId;
    private final String tribeName;

    /** Kit internal. */
    public YWTribe(long tribeId, String tribeName) {
        this.tribeId = tribeId;
        this.tribeName = tribeName;
    }

    public long getTribeId() {
        return tribeId;
    }

    public String getTribeName() {
        return tribeName;
    }

    public YWTribeType getTribeType() {
        return YWTribeType.CHATTING_TRIBE;
    }
}
