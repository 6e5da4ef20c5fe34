// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.alibaba.wxlib.util.SysUtil;

import java.util.HashMap;
import java.util.Map;

/** Entry point: one kit per user id, kept for the life of the process. */
public class YWAPI {

    private static final Map<String, YWIMKit> sKits = new HashMap<>();
    private static YWSDKGlobalConfig sDefaultConfig;

    public static void init(Application application, String appKey) {
        if (SysUtil.getApplication() == null) {
            SysUtil.setApplication(application);
        }
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        YWIMKit kit = sKits.get(userId);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            // the user signed in last time is signed in again when the app's config asks for it
            kit.loggedIn = getYWSDKGlobalConfig().enableAutoLogin()
                    && userId.equals(IMAutoLoginInfoStoreUtil.getLoginUserId());
            sKits.put(userId, kit);
        }
        return kit;
    }

    /** The YWSDKGlobalConfig the app bound, else one with every switch off. */
    public static synchronized YWSDKGlobalConfig getYWSDKGlobalConfig() {
        YWSDKGlobalConfig config = AdviceBinder.getAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, YWSDKGlobalConfig.class);
        if (config != null) {
            return config;
        }
        if (sDefaultConfig == null) {
            sDefaultConfig = new YWSDKGlobalConfig(null);
        }
        return sDefaultConfig;
    }
}
