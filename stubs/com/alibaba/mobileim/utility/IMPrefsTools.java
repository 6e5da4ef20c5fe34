// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.utility;

import android.content.Context;

/** The kit's own preferences file. */
public class IMPrefsTools {

    static final String PREFS = "aliwx_prefs";

    public static void setStringPrefs(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
