// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.channel.event;

/** Result of an asynchronous kit call; the kit answers on the main thread. */
public interface IWxCallback {

    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
