// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.conversation;

/**
 * One message. Sub types: 0 text, 8 geo, 66 custom, 17 tribe custom. Each conversation that holds
 * it has its own copy, named by that conversation's id.
 */
public class YWMessage {

    private static long sNextId = 1;

    final long msgId;
    final YWMessageBody body;
    final int subType;
    String authorUserId;
    String conversationId;
    long time;

    YWMessage(YWMessageBody body, int subType) {
        synchronized (YWMessage.class) {
            this.msgId = sNextId++;
        }
        this.body = body;
        this.subType = subType;
    }

    private YWMessage(YWMessage from, String conversationId) {
        this.msgId = from.msgId;
        this.body = from.body;
        this.subType = from.subType;
        this.authorUserId = from.authorUserId;
        this.time = from.time;
        this.conversationId = conversationId;
    }

    YWMessage copyFor(String conversationId) {
        return new YWMessage(this, conversationId);
    }

    /** The text, the custom content (JSON) or, when a body has no content, its summary. */
    public String getContent() {
        return body.getContent() != null ? body.getContent() : body.getSummary();
    }

    /** What a list shows of the message: the summary, else the content. */
    String getShowText() {
        String summary = body.getSummary();
        return summary != null && summary.length() > 0 ? summary : getContent();
    }

    public YWMessageBody getMessageBody() {
        return body;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getSubType() {
        return subType;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }
}
