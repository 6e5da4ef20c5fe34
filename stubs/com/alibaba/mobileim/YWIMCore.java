// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.tribe.IYWTribeService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The kit's services without UI. */
public class YWIMCore {

    private final YWIMKit mKit;
    /** Held for the app; the in-memory service never loses its connection, so none is called. */
    private final List<IYWConnectionListener> mConnectionListeners = new CopyOnWriteArrayList<>();

    YWIMCore(YWIMKit kit) {
        mKit = kit;
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        mConnectionListeners.add(listener);
    }

    public void removeConnectionListener(IYWConnectionListener listener) {
        mConnectionListeners.remove(listener);
    }

    public IYWConversationService getConversationService() {
        return mKit.getConversationService();
    }

    public IYWContactService getContactService() {
        return mKit.getContactService();
    }

    public IYWTribeService getTribeService() {
        return mKit.getTribeService();
    }

    public long getServerTime() {
        return System.currentTimeMillis();
    }
}
