// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;

/**
 * Sign-in of a kit's user. There is no account server: any password is taken, but the user id
 * must be the kit's own. The last signed-in user id is kept for the next start until logout.
 */
public class IYWLoginService {

    private final YWIMKit mKit;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    IYWLoginService(YWIMKit kit) {
        mKit = kit;
    }

    public void login(YWLoginParam param, final IWxCallback callback) {
        if (TextUtils.isEmpty(param.userId) || !param.userId.equals(mKit.userId)) {
            post(callback, false, "user id " + param.userId + " does not belong to this kit");
            return;
        }
        mKit.loggedIn = true;
        IMAutoLoginInfoStoreUtil.setLoginUserId(mKit.userId);
        post(callback, true, null);
    }

    public void logout(IWxCallback callback) {
        mKit.loggedIn = false;
        IMAutoLoginInfoStoreUtil.setLoginUserId(null);
        post(callback, true, null);
    }

    private void post(final IWxCallback callback, final boolean success, final String error) {
        if (callback == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onError(-1, error);
                }
            }
        });
    }
}
