// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import java.util.List;

/** Called on the main thread with the tribe messages another member sent to this user. */
public interface IYWTribePushListener {

    void onPushMessage(YWTribe tribe, List<YWMessage> messages);
}
