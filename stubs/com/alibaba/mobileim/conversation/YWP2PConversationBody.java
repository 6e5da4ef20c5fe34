// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public class YWP2PConversationBody {

    private final IYWContact contact;

    YWP2PConversationBody(IYWContact contact) {
        this.contact = contact;
    }

    public IYWContact getContact() {
        return contact;
    }
}
