// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public class YWTribeConversationBody {

    private final YWTribe tribe;

    YWTribeConversationBody(YWTribe tribe) {
        this.tribe = tribe;
    }

    public YWTribe getTribe() {
        return tribe;
    }
}
