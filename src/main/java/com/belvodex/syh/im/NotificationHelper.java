/*
 * Customizes IM message notifications: init enables them on the current kit, and the overrides
 * make them play a sound, never vibrate and never go quiet. The tap intent opens ChatActivity with
 * extras built from the conversation. A P2P chat passes the peer id and a chat type, a tribe chat
 * passes the tribe id with type 2, and any other conversation type gets a null intent.
 */
package com.belvodex.syh.im;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.belvodex.syh.R;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.ui.activity.ChatActivity;

public class NotificationHelper extends IMNotification{

    /**
     * Does nothing if IMloginHelper has no kit yet, so it must run after a kit exists.
     */
    public static void init() {
        YWIMKit imKit = IMloginHelper.getInstance().getIMKit();
        if (imKit != null) {
            imKit.setEnableNotification(true);
        }
    }

    public NotificationHelper(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return false;
    }

    @Override
    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return false;
    }

    @Override
    public boolean needSound(YWConversation conversation, YWMessage message) {
        return true;
    }

    @Override
    public CharSequence getNotificationTips(YWConversation conversation, YWMessage msg, int unReadCount, IMSmilyCache smilyCache) {
        return null;
    }

    @Override
    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage msg, int unReadCount) {
        // Stays null for conversation types other than P2P and Tribe.
        Intent intent = null;
        if (conversation.getConversationType() == YWConversationType.P2P) {
            YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();
            IYWContact contact = conversationBody.getContact();

            int type;
            try {
                // Each listed negative id uses itself as the type, so -97 gives type -97. Every
                // other id, including -94 and -90, gets type 1.
                int userId = Integer.parseInt(contact.getUserId());
                // special accounts use their own id as the chat type
                switch (userId) {
                    case -99:
                        type = -99;
                        break;
                    case -98:
                        type = -98;
                        break;
                    case -97:
                        type = -97;
                        break;
                    case -96:
                        type = -96;
                        break;
                    case -95:
                        type = -95;
                        break;
                    case -93:
                        type = -93;
                        break;
                    case -92:
                        type = -92;
                        break;
                    case -91:
                        type = -91;
                        break;
                    case -89:
                        type = -89;
                        break;
                    default:
                        type = 1;
                        break;
                }

                intent = new Intent(HeliApplication.getContext(), ChatActivity.class);
                intent.putExtra("user", userId);
                intent.putExtra("type", type);
                intent.putExtra("from", 7);
            } catch (Exception e) {
                intent = new Intent(HeliApplication.getContext(), ChatActivity.class);
                intent.putExtra("user", -100);
                intent.putExtra("from", 7);
            }
        } else if (conversation.getConversationType() == YWConversationType.Tribe) {
            YWTribe tribe = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe();

            String openImId = String.valueOf(tribe.getTribeId());

            intent = new Intent(HeliApplication.getContext(), ChatActivity.class);
            // The tribe id is passed as a string under the "team" key.
            intent.putExtra("team", openImId);
            intent.putExtra("type", 2);
            intent.putExtra("from", 7);
        }

        return intent;
    }

    @Override
    public int getNotificationIconResID() {
        return R.drawable.ic_launcher;
    }

    @Override
    public String getAppName() {
        return HeliApplication.getContext().getString(R.string.app_name);
    }
}
