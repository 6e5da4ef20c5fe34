// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.utility;

import android.content.Context;

import com.alibaba.wxlib.util.SysUtil;

/** The user id of the last successful login, kept until logout. */
public class IMAutoLoginInfoStoreUtil {

    private static final String KEY = "aliwx_auto_login_user";

    public static String getLoginUserId() {
        Context context = SysUtil.getApplication();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(IMPrefsTools.PREFS, Context.MODE_PRIVATE).getString(KEY, null);
    }

    /** Kit internal: set on login, cleared (null) on logout. */
    public static void setLoginUserId(String userId) {
        Context context = SysUtil.getApplication();
        if (context != null) {
            context.getSharedPreferences(IMPrefsTools.PREFS, Context.MODE_PRIVATE).edit().putString(KEY, userId).apply();
        }
    }
}
