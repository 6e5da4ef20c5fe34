/*
 * Gives the OpenIM SDK fixed global settings. OpenIMHelper binds this class to the global-config
 * pointcut. Each boolean override returns true, which turns on auto-login, tribe @-mentions, the
 * blacklist, contact-avatar compression, input status, read receipts and conversation drafts. The
 * profile refresh gap is one fixed value.
 */
package com.belvodex.syh.im;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

/**
 * ImSDK 全局配置指示类
 */

public class YWSDKGlobalConfigSample extends YWSDKGlobalConfig{

    /**
     * Volatile, so that the unlocked null check in getInstance never sees a partly built object
     * from another thread.
     */
    public static volatile YWSDKGlobalConfigSample mInstance = null;

    private YWSDKGlobalConfigSample(Pointcut mPointcut) {
        super(mPointcut);
    }

    /**
     * Uses double-checked locking. The first check skips the lock once the instance exists. The
     * second check, inside the lock, stops two threads that both saw null from each creating an
     * instance. The instance is built with a null Pointcut.
     */
    public static YWSDKGlobalConfigSample getInstance(){
        if(mInstance == null){
            synchronized (YWSDKGlobalConfigSample.class){
                if(mInstance == null){
                    mInstance = new YWSDKGlobalConfigSample(null);
                }
            }
        }
        return mInstance;
    }

    /**
     * 是否启动时自动登录
     * @return 是否自动登录
     */
    @Override
    public boolean enableAutoLogin() {
        return true;
    }

    @Override
    public boolean enableTheTribeAtRelatedCharacteristic() {
        return true;
    }


    /**
     * 是否启用黑名单功能
     * @return
     */
    @Override
    public boolean enableBlackList() {
        return true;
    }

    /**
     * 是否启用联系人头像压缩功能
     *
     * @return
     */
    @Override
    public boolean enableCompressContactHead() {
        return true;
    }

    /**
     * 是否启用输入状态功能
     *
     * @return
     */
    @Override
    public boolean enableInputStatus() {
        return true;
    }

    /**
     * 是否启用已读状态功能
     *
     * @return
     */
    @Override
    public boolean enableMsgReadStatus() {
        return true;
    }

    /**
     * 是否启用会话草稿功能
     *
     * @return
     */
    @Override
    public boolean enableConversationDraft() {
        return true;
    }

    /**
     * 设置我的账号头像和昵称重新从服务器更新时间间隔
     * @return
     */
    @Override
    public long getReadyProfileReUpdateTimeGap() {
        // 60 × 60 × 24 = 86400, which is one day if the value is read as seconds.
        return 60 * 60 * 24;
    }
}
