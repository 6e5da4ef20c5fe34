/*
 * Binds the app's chat, conversation, notification, tribe @-member and global-config classes to
 * OpenIM SDK pointcuts, then starts the SDK through IMloginHelper. Everything happens only in the
 * main process, so other processes of the app neither bind these classes nor initialize the SDK.
 */
package com.belvodex.syh.im;

import android.app.Application;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.wxlib.util.SysUtil;
import com.belvodex.syh.ui.fragment.ChatListUI;
import com.belvodex.syh.ui.fragment.chat.ChattingUserUI;
import com.belvodex.syh.ui.fragment.chat.TribeAtList;

public class OpenIMHelper {

    public static void initSDK(Application application) {
        //只在主进程初始化UI和SDK
        if(SysUtil.isMainProcess()) {
            //所有切面都在初始化SDK之前绑定
            AdviceBinder.bindAdvice(
                    PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUserUI.class);//聊天界面定制接口

            // Paired with the UI binding above: the chat screen gets its layout from
            // ChattingUserUI and its behaviour hooks from ChattingOperation.
            AdviceBinder.bindAdvice(
                    PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, ChattingOperation.class);

            AdviceBinder.bindAdvice(
                    PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, ChatListUI.class);//会话界面定制接口
            AdviceBinder.bindAdvice(
                    PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, ChatListOperation.class);

            AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT,
                    NotificationHelper.class);//通知UI定制接口

            AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT,
                    YWSDKGlobalConfigSample.class);//SDK的全局配置项，例如启动是否做自动登录的动作

            // Supplies the member picker for @-mentions in tribes, a feature that
            // YWSDKGlobalConfigSample switches on through enableTheTribeAtRelatedCharacteristic.
            AdviceBinder.bindAdvice(PointCutEnum.TRIBE_ACTIVITY_SELECT_AT_MEMBER, TribeAtList.class);

            // Runs only after every bindAdvice call above, and on the same Application object
            // passed to this method.
            IMloginHelper.getInstance().initSDK(application);
        }
    }
}
