// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.aop.custom;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.List;

/** What the chat screen does. A true result means handled here; null or 0 leaves the kit's own. */
public class IMChattingPageOperateion {

    public IMChattingPageOperateion(Pointcut pointcut) {
    }

    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        return false;
    }

    public boolean onNumberClick(Activity activity, String number, View view) {
        return false;
    }

    public List<ReplyBarItem> getCustomReplyBarItemList(Fragment fragment, YWConversation conversation, List<ReplyBarItem> replyBarItemList) {
        return replyBarItemList;
    }

    public int getFastReplyResId(YWConversation conversation) {
        return 0;
    }

    public boolean onFastReplyClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public int getRecordResId(YWConversation conversation) {
        return 0;
    }

    public boolean onRecordItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public View getCustomMessageViewWithoutHead(Fragment fragment, YWMessage message, YWConversation conversation) {
        return null;
    }

    public View getCustomGeoMessageView(Fragment fragment, YWMessage message) {
        return null;
    }

    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        return false;
    }

    public boolean onMessageLongClick(Fragment fragment, YWMessage message) {
        return false;
    }

    public boolean useInCallMode(Fragment fragment, YWMessage message) {
        return false;
    }

    /** Text the kit sends when the chat opens; null sends nothing. */
    public String messageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
        return null;
    }

    public View getCustomMessageView(Fragment fragment, YWMessage message) {
        return null;
    }
}
