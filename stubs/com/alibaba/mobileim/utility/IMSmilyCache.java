// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.text.SpannableString;

/**
 * Turns message text into what the list shows. The stand-in has no smiley images, so the text
 * stays as it is.
 */
public class IMSmilyCache {

    private static IMSmilyCache sInstance;

    private IMSmilyCache() {
    }

    public static synchronized IMSmilyCache getInstance() {
        if (sInstance == null) {
            sInstance = new IMSmilyCache();
        }
        return sInstance;
    }

    public CharSequence getSmilySpan(Context context, String text, int size, boolean enlarge) {
        return new SpannableString(text == null ? "" : text);
    }
}
