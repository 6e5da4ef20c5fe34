// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.tcms.env;

import android.content.Context;

public class EnvManager {

    private static final EnvManager sInstance = new EnvManager();

    public static EnvManager getInstance() {
        return sInstance;
    }

    /** There is one environment here: the in-memory service counts as online. */
    public TcmsEnvType getCurrentEnvType(Context context) {
        return TcmsEnvType.ONLINE;
    }
}
