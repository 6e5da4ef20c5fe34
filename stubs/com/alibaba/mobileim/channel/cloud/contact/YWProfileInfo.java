// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.channel.cloud.contact;

/** One fetched profile. */
public class YWProfileInfo {

    public String userId;
}
