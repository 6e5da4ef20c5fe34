// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {

    void onDisconnect(int code, String info);

    void onReConnecting();

    void onReConnected();
}
