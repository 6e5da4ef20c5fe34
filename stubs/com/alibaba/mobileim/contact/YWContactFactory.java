// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.contact;

public class YWContactFactory {

    public static IYWContact createAPPContact(String userId, String appKey) {
        return IYWContactService.contact(userId, appKey);
    }
}
