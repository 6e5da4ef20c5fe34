// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.kit.contact;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Puts heads (avatars) into image views; names come from the app's profile callback first. */
public class YWContactHeadLoadHelper {

    private static final int NO_HEAD_COLOR = 0xFFB0BEC5;

    private final IYWContactService mContacts;
    private final String mAppKey;

    /** Kit internal. */
    public YWContactHeadLoadHelper(IYWContactService contacts, String appKey) {
        mContacts = contacts;
        mAppKey = appKey;
    }

    public void setCustomOrTribeHeadView(ImageView view, int defaultResId, String url) {
        if (defaultResId != 0) {
            view.setImageResource(defaultResId);
        } else {
            view.setImageDrawable(new ColorDrawable(NO_HEAD_COLOR));
        }
        if (!TextUtils.isEmpty(url) && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, view);
        }
    }

    public void setHeadView(ImageView view, YWConversation conversation) {
        String url = null;
        if (conversation.getConversationType() == YWConversationType.P2P) {
            url = contact(((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId()).getAvatarPath();
        }
        setCustomOrTribeHeadView(view, 0, url);
    }

    /** Kit internal: the user's profile, from the app's callback when it knows the user. */
    public IYWContact contact(String userId) {
        IYWCrossContactProfileCallback cross = mContacts.getCrossContactProfileCallback();
        IYWContact contact = cross == null ? null : cross.onFetchContactInfo(userId, mAppKey);
        return contact != null ? contact : mContacts.getWXIMContact(userId);
    }

    /** Kit internal: the name a conversation is shown under. */
    public String showName(YWConversation conversation) {
        if (conversation.getConversationType() == YWConversationType.Tribe) {
            return ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeName();
        }
        String name = contact(((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId()).getShowName();
        return name == null ? "" : name;
    }
}
