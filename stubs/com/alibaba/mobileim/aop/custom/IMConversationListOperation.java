// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

/** Clicks in the conversation list. */
public class IMConversationListOperation {

    public IMConversationListOperation(Pointcut pointcut) {
    }

    /** True when the click is handled here. */
    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }
}
