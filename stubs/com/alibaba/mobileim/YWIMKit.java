// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.ChattingFragment;
import com.alibaba.mobileim.kit.TBConversationFragment;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.alibaba.wxlib.util.SysUtil;

/** The kit of one user: services, screens and notifications. */
public class YWIMKit {

    final String userId;
    final String appKey;
    volatile boolean loggedIn;
    private boolean mEnableNotification;
    private YWConversation mOpenConversation;
    private final IYWContactService mContactService;
    private final IYWTribeService mTribeService;
    private final IYWConversationService mConversationService;
    private final IYWLoginService mLoginService;
    private final YWIMCore mIMCore;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        mContactService = new IYWContactService(new Runnable() {
            @Override
            public void run() {
                mConversationService.profilesChanged();
            }
        });
        mTribeService = new IYWTribeService(userId);
        mConversationService = new IYWConversationService(userId, appKey, mContactService, mTribeService,
                new IYWConversationService.Receiver() {
                    @Override
                    public void onReceive(YWConversation conversation, YWMessage message) {
                        notifyReceived(conversation, message);
                    }
                });
        mLoginService = new IYWLoginService(this);
        mIMCore = new YWIMCore(this);
    }

    public void setEnableNotification(boolean enable) {
        mEnableNotification = enable;
    }

    public IYWConversationService getConversationService() {
        return mConversationService;
    }

    public IYWLoginService getLoginService() {
        return mLoginService;
    }

    public YWIMCore getIMCore() {
        return mIMCore;
    }

    public IYWContactService getContactService() {
        return mContactService;
    }

    public IYWTribeService getTribeService() {
        return mTribeService;
    }

    public IYWCrossContactProfileCallback getCrossProfileCallback() {
        return mContactService.getCrossContactProfileCallback();
    }

    /** The chat with that user; its arguments are a Bundle the caller may add to. */
    public Fragment getChattingFragment(String targetUserId, String targetAppKey) {
        YWConversation conversation = mConversationService.getConversationCreater()
                .createConversationIfNotExist(YWContactFactory.createAPPContact(targetUserId, targetAppKey));
        return chatting(conversation);
    }

    /** The chat of that tribe; its arguments are a Bundle the caller may add to. */
    public Fragment getTribeChattingFragment(long tribeId) {
        return chatting(mConversationService.getTribeConversation(tribeId));
    }

    /** A new list of this kit's user; the lists of other users leave their screens. */
    public Fragment getConversationFragment() {
        TBConversationFragment.removeOthers(userId);
        return TBConversationFragment.create(userId, appKey);
    }

    private Fragment chatting(YWConversation conversation) {
        return ChattingFragment.create(userId, appKey, conversation.getConversationId());
    }

    /** Kit internal: the chat screen showing now (its messages raise no notification), or null. */
    public void setOpenConversation(YWConversation conversation) {
        mOpenConversation = conversation;
    }

    private void notifyReceived(YWConversation conversation, YWMessage message) {
        Application app = SysUtil.getApplication();
        if (!loggedIn || !mEnableNotification || app == null || conversation == mOpenConversation) {
            return;
        }
        IMNotification advice = AdviceBinder.getAdvice(PointCutEnum.NOTIFICATION_POINTCUT, IMNotification.class);
        if (advice == null || advice.needQuiet(conversation, message)) {
            return;
        }
        int unread = conversation.getUnreadCount();
        Intent intent = advice.getCustomNotificationIntent(conversation, message, unread);
        if (intent == null) {
            return;
        }
        CharSequence tips = advice.getNotificationTips(conversation, message, unread, IMSmilyCache.getInstance());
        if (tips == null) {
            tips = new YWContactHeadLoadHelper(mContactService, appKey).showName(conversation) + ": " + conversation.getLatestContent();
        }
        String title = advice.getAppName();
        if (title == null) {
            title = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        }
        int icon = advice.getNotificationIconResID();
        if (icon == 0) {
            icon = app.getApplicationInfo().icon;
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("aliwx_im", title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(app, "aliwx_im");
        } else {
            builder = new Notification.Builder(app);
        }
        int defaults = 0;
        if (advice.needSound(conversation, message)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (advice.needVibrator(conversation, message)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(app, conversation.getConversationId().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(icon).setContentTitle(title).setContentText(tips).setDefaults(defaults)
                .setContentIntent(pending).setAutoCancel(true).setNumber(unread);
        nm.notify(conversation.getConversationId().hashCode(), builder.build());
    }
}
