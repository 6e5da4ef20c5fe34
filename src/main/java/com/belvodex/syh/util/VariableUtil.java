/*
 * Keeps login and session values in two places: fields of the HeliApplication object and
 * SharedPreferencesUtil. Getters read the field first and fall back to storage when it holds its
 * unset marker: -1 for sign, 0 for user and stamps, empty for strings. Setters compare with their
 * getter and write both places only on a change. The fallback does not copy the stored value into
 * the field, so each get reads preferences until a setter runs.
 */
package com.belvodex.syh.util;

import android.text.TextUtils;

import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.model.Account;
import com.belvodex.syh.utils.AccountUtils;

public class VariableUtil {

    private static HeliApplication getContext() {

        return HeliApplication.getContext();
    }

    /**
     * 签名标志位
     *
     * @param sign 签名标志位
     */
    public static void setSign(int sign) {
        // A first setSign(1) with nothing stored is skipped, since getSign already returns the
        // stored default of 1.
        if (getSign() != sign) {
            getContext().setSign(sign);
            SharedPreferencesUtil.setSharedInt("sign", sign);
        }
    }

    /**
     * 获得签名标志位
     *
     * @return 签名标志位
     */
    public static int getSign() {
        int sign = getContext().getSign();
        if (sign == -1) {
            sign = SharedPreferencesUtil.getSharedInt("sign");
        }
        return sign;
    }

    public static void setUser(int user) {
        if (getUser() != user) {
            getContext().setLoginUserId(user);
            SharedPreferencesUtil.setSharedInt("userid", user);
        }
        // The Kotlin screens (AccountUtils) run as the same account; logging out (0) signs them out.
        Account account = AccountUtils.getCurrentAccount();
        // This account check runs on every call; setUser(42) keeps an account whose id is "42" and
        // replaces any other.
        if (user <= 0) {
            AccountUtils.clear();
        } else if (account == null || !String.valueOf(user).equals(account.getId())) {
            account = new Account();
            account.setId(String.valueOf(user));
            AccountUtils.saveAccount(account);
        }
    }

    public static int getUser() {
        int userid = getContext().getLoginUserId();

        if (userid == 0) {
            // With nothing stored this yields 0, no user.
            userid = SharedPreferencesUtil.getSharedInt("userid", 0);
        }
        return userid;
    }

    public static void setServerStamp(long stamp) {
        if (getServerStamp() != stamp) {
            getContext().setServerStamp(stamp);
            SharedPreferencesUtil.setSharedLong("server", stamp);
        }
    }

    public static long getServerStamp() {
        long stamp = getContext().getServerStamp();

        // Zero is the unset marker, so a stamp of 0 in memory always reads "server" from storage.
        if (stamp == 0) {
            stamp = SharedPreferencesUtil.getSharedLong("server");
        }
        return stamp;
    }

    public static void setLocalStamp(long stamp) {
        if (getLocalStamp() != stamp) {
            getContext().setLocalStamp(stamp);
            SharedPreferencesUtil.setSharedLong("locale", stamp);
        }
    }

    public static long getLocalStamp() {
        long stamp = getContext().getLocalStamp();

        if (stamp == 0) {
            stamp = SharedPreferencesUtil.getSharedLong("locale");
        }
        return stamp;
    }

    public static void setKey(String key) {
        // getKey falls back to a stored string whose default is empty, so equals is called on a
        // non-null value.
        if (!getKey().equals(key)) {
            getContext().setStrKey(key);
            SharedPreferencesUtil.setSharedString("k1", key);
        }
    }

    public static String getKey() {
        String key = getContext().getStrKey();
        if (TextUtils.isEmpty(key)) {
            key = SharedPreferencesUtil.getSharedString("k1");
        }
        return key;
    }

    public static void setToken(String token) {
        if (!getToken().equals(token)) {
            getContext().setToken(token);
            SharedPreferencesUtil.setSharedString("token", token);
        }
    }

    public static String getToken() {
        String token = getContext().getToken();
        if (TextUtils.isEmpty(token)) {
            token = SharedPreferencesUtil.getSharedString("token");
        }
        return token;
    }
}
