// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim;

public class YWLoginParam {

    final String userId;
    final String password;

    private YWLoginParam(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId, password);
    }
}
