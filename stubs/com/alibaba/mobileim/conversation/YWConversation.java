// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.conversation;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

/** One conversation of one user: its messages in order, unread count and draft. */
public class YWConversation {

    final IYWConversationService service;
    final String id;
    final YWConversationType type;
    final Object body;
    final List<YWMessage> messages = new ArrayList<>();
    int unread;
    boolean unreadAt;
    boolean top;
    long latestTime;
    private Draft draft;

    YWConversation(IYWConversationService service, String id, YWConversationType type, Object body) {
        this.service = service;
        this.id = id;
        this.type = type;
        this.body = body;
    }

    public YWConversationType getConversationType() {
        return type;
    }

    /** YWP2PConversationBody or YWTribeConversationBody. */
    public Object getConversationBody() {
        return body;
    }

    public MessageLoader getMessageLoader() {
        return new MessageLoader();
    }

    public MessageSender getMessageSender() {
        return new MessageSender();
    }

    public int getUnreadCount() {
        synchronized (service) {
            return unread;
        }
    }

    public boolean hasUnreadAtMsg() {
        synchronized (service) {
            return unreadAt;
        }
    }

    /** What the list shows of the newest message; "" when there is none. */
    public String getLatestContent() {
        synchronized (service) {
            if (messages.isEmpty()) {
                return "";
            }
            String text = messages.get(messages.size() - 1).getShowText();
            return text == null ? "" : text;
        }
    }

    public long getLatestTimeInMillisecond() {
        synchronized (service) {
            return latestTime;
        }
    }

    /** The unsent text left in the chat screen, or null. */
    public Draft getConversationDraft() {
        synchronized (service) {
            return draft;
        }
    }

    /** Kit internal: the chat screen keeps its unsent text here (null or "" clears it). */
    public void setDraft(String content) {
        synchronized (service) {
            draft = content == null || content.length() == 0 ? null : new Draft(content);
        }
        service.changed();
    }

    /** Kit internal: whether it was set on top. */
    public boolean isTop() {
        synchronized (service) {
            return top;
        }
    }

    /** Kit internal: the conversation's id, as its messages name it. */
    public String getConversationId() {
        return id;
    }

    public class MessageLoader {

        /** The newest count messages, oldest first; also given to the callback. */
        public List<YWMessage> loadMessage(int count, final IWxCallback callback) {
            final List<YWMessage> result;
            synchronized (service) {
                int from = Math.max(0, messages.size() - count);
                result = new ArrayList<>(messages.subList(from, messages.size()));
            }
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
            return result;
        }

        public void deleteMessage(YWMessage message) {
            synchronized (service) {
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).msgId == message.msgId) {
                        messages.remove(i);
                        break;
                    }
                }
            }
            service.changed();
        }

        public void deleteAllMessage() {
            synchronized (service) {
                messages.clear();
                unread = 0;
                unreadAt = false;
            }
            service.changed();
        }
    }

    public class MessageSender {

        /** Stores the message here and delivers it to the other user or the tribe's members. */
        public void sendMessage(YWMessage message, long timeout, final IWxCallback callback) {
            service.send(YWConversation.this, message);
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
        }
    }

    public static class Draft {

        private final String content;

        Draft(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }
}
