// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.conversation;

/** Called on the main thread after the conversation list or a conversation changed. */
public interface IYWConversationListener {

    void onItemUpdated();
}
