// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.conversation;

public class YWMessageChannel {

    public static YWMessage createCustomMessage(YWMessageBody body) {
        return new YWMessage(body, 66);
    }

    public static YWMessage createTribeCustomMessage(YWCustomMessageBody body) {
        return new YWMessage(body, 17);
    }

    public static YWMessage createTextMessage(String text) {
        YWMessageBody body = new YWMessageBody();
        body.content = text;
        body.setSummary(text);
        return new YWMessage(body, 0);
    }

    public static YWMessage createGeoMessage(double latitude, double longitude, String address) {
        return new YWMessage(new YWGeoMessageBody(latitude, longitude, address), 8);
    }
}
