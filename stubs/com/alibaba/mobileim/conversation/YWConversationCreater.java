// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public class YWConversationCreater {

    private final IYWConversationService service;

    YWConversationCreater(IYWConversationService service) {
        this.service = service;
    }

    /** The P2P conversation with that contact, created when there is none. */
    public YWConversation createConversationIfNotExist(IYWContact contact) {
        return service.p2p(contact.getUserId(), contact.getAppKey());
    }
}
