// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.conversation;

public class YWGeoMessageBody extends YWMessageBody {

    private final double latitude;
    private final double longitude;
    private final String address;

    YWGeoMessageBody(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.content = address;
        setSummary(address);
    }

    public String getAddress() {
        return address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
