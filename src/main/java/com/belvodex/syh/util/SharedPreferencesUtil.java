/*
 * Reads and writes typed values in one SharedPreferences file through the application object from
 * HeliApplication.getContext, so callers pass only a key. Each setter opens an editor, stores one
 * value and applies it.
 */
package com.belvodex.syh.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.belvodex.syh.app.HeliApplication;

@SuppressLint("NewApi")
public class SharedPreferencesUtil {

    private static SharedPreferences getShared(Context ctx) {
        // Every value shares one private file named by LogUtil.TAG, so keys must be unique across
        // all callers.
        return ctx.getSharedPreferences(LogUtil.TAG, android.content.Context.MODE_PRIVATE);
    }

    private static HeliApplication getContext() {

        return HeliApplication.getContext();
    }


    public static void setSharedString(String key, String str) {
        SharedPreferences.Editor edit = getShared(getContext()).edit();
        edit.putString(key, str);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        edit.apply();
    }

    public static void setSharedBool(String key, boolean b) {
        SharedPreferences.Editor edit = getShared(getContext()).edit();
        edit.putBoolean(key, b);
        edit.apply();
    }

    @SuppressLint("NewApi")
    public static void setSharedInt(String key, int value) {
        SharedPreferences.Editor edit = getShared(getContext()).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static void setSharedLong(String key, long value) {
        SharedPreferences.Editor edit = getShared(getContext()).edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public static String getSharedString(String key) {
        // A missing key gives an empty string here, false for booleans and 0 for longs.
        return getShared(getContext()).getString(key, "");
    }

    public static Boolean getSharedBool(String key) {
        return getShared(getContext()).getBoolean(key, false);
    }

    public static Boolean getSharedBool(String key, boolean bool) {
        return getShared(getContext()).getBoolean(key, bool);
    }


    public static int getSharedInt(String key) {
        // The default is 1, not 0. VariableUtil.getSign gets 1 when nothing was ever stored.
        return getShared(getContext()).getInt(key, 1);
    }


    public static int getSharedInt(String key, int value) {
        return getShared(getContext()).getInt(key, value);
    }

    public static long getSharedLong(String key) {
        return getShared(getContext()).getLong(key, 0);
    }
}
