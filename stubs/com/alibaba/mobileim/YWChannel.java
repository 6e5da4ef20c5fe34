// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim;

import android.content.res.Resources;

import com.alibaba.wxlib.util.SysUtil;

public class YWChannel {

    /** The application's resources. */
    public static Resources getResources() {
        return SysUtil.getApplication().getResources();
    }
}
