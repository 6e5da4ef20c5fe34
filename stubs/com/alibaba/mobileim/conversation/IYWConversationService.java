// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.conversation;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.tribe.IYWTribeService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The conversations of one user, in memory. getConversationList() is the live list the
 * conversation screen shows (top ones first, then newest first); a conversation joins it with
 * its first message. A message sent to another user, or to a tribe, is copied into the receiver's
 * own conversation there, unread.
 */
public class IYWConversationService {

    /** Kit internal: told of every message this user receives. */
    public interface Receiver {
        void onReceive(YWConversation conversation, YWMessage message);
    }

    private final String mUserId;
    private final String mAppKey;
    private final IYWContactService mContacts;
    private final IYWTribeService mTribes;
    private final Receiver mReceiver;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, YWConversation> mAll = new HashMap<>();
    private final List<YWConversation> mList = new ArrayList<>();
    private final List<IYWConversationListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<IYWTribePushListener> mTribeListeners = new CopyOnWriteArrayList<>();
    private final List<Runnable> mViewRefreshers = new CopyOnWriteArrayList<>();
    private final YWConversationCreater mCreater = new YWConversationCreater(this);

    /** Kit internal. */
    public IYWConversationService(String userId, String appKey, IYWContactService contacts, IYWTribeService tribes,
                                  Receiver receiver) {
        mUserId = userId;
        mAppKey = appKey;
        mContacts = contacts;
        mTribes = tribes;
        mReceiver = receiver;
    }

    public void addConversationListener(IYWConversationListener listener) {
        mListeners.add(listener);
    }

    public void removeConversationListener(IYWConversationListener listener) {
        mListeners.remove(listener);
    }

    public void addTribePushListener(IYWTribePushListener listener) {
        mTribeListeners.add(listener);
    }

    public void removeTribePushListener(IYWTribePushListener listener) {
        mTribeListeners.remove(listener);
    }

    public List<YWConversation> getConversationList() {
        return mList;
    }

    public YWConversationCreater getConversationCreater() {
        return mCreater;
    }

    /** The tribe's conversation, created (and the tribe joined) when there is none. */
    public YWConversation getTribeConversation(long tribeId) {
        synchronized (this) {
            YWConversation c = mAll.get("tribe" + tribeId);
            if (c == null) {
                YWTribe tribe = mTribes.join(tribeId);
                c = new YWConversation(this, "tribe" + tribeId, YWConversationType.Tribe, new YWTribeConversationBody(tribe));
                mAll.put(c.id, c);
            }
            return c;
        }
    }

    /** Null when this user has no conversation with that user. */
    public YWConversation getConversationByUserId(String userId) {
        synchronized (this) {
            return mAll.get("p2p" + userId);
        }
    }

    public YWConversation getConversationByConversationId(String conversationId) {
        synchronized (this) {
            return mAll.get(conversationId);
        }
    }

    /** Drops the conversation and its messages; null is ignored. */
    public void deleteConversation(YWConversation conversation) {
        if (conversation == null) {
            return;
        }
        synchronized (this) {
            mAll.remove(conversation.id);
            mList.remove(conversation);
            conversation.messages.clear();
            conversation.unread = 0;
            conversation.unreadAt = false;
        }
        changed();
    }

    /** Clears the unread count; null is ignored. */
    public void markReaded(YWConversation conversation) {
        if (conversation == null) {
            return;
        }
        synchronized (this) {
            if (conversation.unread == 0 && !conversation.unreadAt) {
                return;
            }
            conversation.unread = 0;
            conversation.unreadAt = false;
        }
        changed();
    }

    public void setTopConversation(YWConversation conversation) {
        synchronized (this) {
            conversation.top = true;
            sort();
        }
        changed();
    }

    YWConversation p2p(String userId, String appKey) {
        synchronized (this) {
            YWConversation c = mAll.get("p2p" + userId);
            if (c == null) {
                c = new YWConversation(this, "p2p" + userId, YWConversationType.P2P,
                        new YWP2PConversationBody(YWContactFactory.createAPPContact(userId, appKey)));
                mAll.put(c.id, c);
            }
            return c;
        }
    }

    /**
     * In this stub a message reaches its receivers only inside the same process, unlike the real
     * SDK, which carries it through the OpenIM servers. The message is stamped with this user and
     * the current time, and a copy is stored here. For a P2P conversation, the message is then
     * handed straight to the other user's kit instance. For a tribe, it goes to the kit instance
     * of each member other than the sender.
     */
    void send(YWConversation conversation, YWMessage message) {
        message.authorUserId = mUserId;
        message.time = System.currentTimeMillis();
        add(conversation, message.copyFor(conversation.id), false);
        changed();
        if (conversation.type == YWConversationType.P2P) {
            String to = ((YWP2PConversationBody) conversation.body).getContact().getUserId();
            if (!to.equals(mUserId)) {
                YWAPI.getIMKitInstance(to, mAppKey).getConversationService().receiveP2P(message);
            }
        } else if (conversation.type == YWConversationType.Tribe) {
            long tribeId = ((YWTribeConversationBody) conversation.body).getTribe().getTribeId();
            for (String member : IYWTribeService.members(tribeId)) {
                if (!member.equals(mUserId)) {
                    YWAPI.getIMKitInstance(member, mAppKey).getConversationService().receiveTribe(tribeId, message);
                }
            }
        }
    }

    private void receiveP2P(YWMessage message) {
        if (YWAPI.getYWSDKGlobalConfig().enableBlackList() && mContacts.isBlackContact(message.authorUserId, mAppKey)) {
            return;
        }
        YWConversation c = p2p(message.authorUserId, mAppKey);
        YWMessage copy = message.copyFor(c.id);
        add(c, copy, false);
        changed();
        mReceiver.onReceive(c, copy);
    }

    private void receiveTribe(long tribeId, YWMessage message) {
        final YWConversation c = getTribeConversation(tribeId);
        final YWMessage copy = message.copyFor(c.id);
        String name = mContacts.getWXIMContact(mUserId).getShowName();
        String nick = IYWTribeService.nick(tribeId, mUserId);
        String content = copy.getContent() == null ? "" : copy.getContent();
        boolean at = content.contains("@" + name) || (nick != null && content.contains("@" + nick));
        add(c, copy, at);
        changed();
        final YWTribe tribe = ((YWTribeConversationBody) c.body).getTribe();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<YWMessage> messages = new ArrayList<>();
                messages.add(copy);
                for (IYWTribePushListener l : mTribeListeners) {
                    l.onPushMessage(tribe, messages);
                }
            }
        });
        if (!IYWTribeService.isNotAlert(mUserId, tribeId)) {
            mReceiver.onReceive(c, copy);
        }
    }

    private void add(YWConversation c, YWMessage message, boolean at) {
        synchronized (this) {
            c.messages.add(message);
            c.latestTime = message.time;
            if (!message.authorUserId.equals(mUserId)) {
                c.unread++;
                c.unreadAt |= at;
            }
            if (!mList.contains(c)) {
                mList.add(c);
            }
            mAll.put(c.id, c);
            sort();
        }
    }

    private void sort() {
        Collections.sort(mList, new Comparator<YWConversation>() {
            @Override
            public int compare(YWConversation a, YWConversation b) {
                if (a.top != b.top) {
                    return a.top ? -1 : 1;
                }
                return Long.compare(b.latestTime, a.latestTime);
            }
        });
    }

    /** Kit internal: the kit's own screens, redrawn when contact profiles change. */
    public void addViewRefresher(Runnable refresher) {
        mViewRefreshers.add(refresher);
    }

    public void removeViewRefresher(Runnable refresher) {
        mViewRefreshers.remove(refresher);
    }

    /**
     * Kit internal: contact profiles changed. Only the kit's screens redraw; the conversations
     * did not change, so the app's conversation listeners are not told.
     */
    public void profilesChanged() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Runnable r : mViewRefreshers) {
                    r.run();
                }
            }
        });
    }

    /** Kit internal: tells the listeners, on the main thread, that something changed. */
    public void changed() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IYWConversationListener l : mListeners) {
                    l.onItemUpdated();
                }
            }
        });
    }
}
