/*
 * TAG also names the preferences file; d and e discard messages.
 */
package com.belvodex.syh.util;

public class LogUtil {

    public static final String TAG = "com.belvodex";

    public static void d(String msg) {
    }

    public static void e(String msg) {
    }
}
