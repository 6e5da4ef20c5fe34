// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

/** The look of the conversation list. A null view or a negative item type leaves the kit's own. */
public class IMConversationListUI {

    public IMConversationListUI(Pointcut pointcut) {
    }

    public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
        return null;
    }

    public View getCustomEmptyViewInConversationUI(Context context) {
        return null;
    }

    public boolean enableSearchConversations(Fragment fragment) {
        return false;
    }

    /** "#rrggbb" background of conversations set on top; null for the kit's own. */
    public String getCustomTopConversationColor() {
        return null;
    }

    public int getCustomItemViewTypeCount() {
        return 0;
    }

    /** 0 .. getCustomItemViewTypeCount()-1 for a custom row, -1 for the kit's own row. */
    public int getCustomItemViewType(YWConversation conversation) {
        return -1;
    }

    public void onResume(Fragment fragment) {
    }

    public View getCustomItemView(Fragment fragment, YWConversation conversation, View convertView, int viewType,
                                  YWContactHeadLoadHelper headLoadHelper, ViewGroup parent) {
        return null;
    }
}
