// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.contact;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.conversation.YWConversation;

public interface IYWContactHeadClickListener {

    void onUserHeadClick(Fragment fragment, YWConversation conversation, String userId, String appKey, boolean isConversationListPage);

    void onCustomHeadClick(Fragment fragment, YWConversation conversation);

    void onTribeHeadClick(Fragment fragment, YWConversation conversation, long tribeId);
}
