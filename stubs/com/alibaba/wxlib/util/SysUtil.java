// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

public class SysUtil {

    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    /** The application given to setApplication (or to YWAPI.init); the stand-in's own parts read it. */
    public static Application getApplication() {
        return sApplication;
    }

    public static boolean isMainProcess() {
        if (sApplication == null) {
            return true;
        }
        String name = processName(sApplication);
        return name == null || name.equals(sApplication.getPackageName());
    }

    /** The stand-in runs no separate push service process. */
    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }

    private static String processName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
