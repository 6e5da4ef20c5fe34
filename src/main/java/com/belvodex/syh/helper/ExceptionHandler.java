/*
 * Records crashes and reports them on a later run. When installed as a thread's uncaught-exception
 * handler, it saves the throwable through FileUtil and kills the process. uploadError, when the
 * error preference holds a value, sends the saved text to the server. The local copy is deleted
 * only once a response arrives. The singleton keeps the first Context it was given.
 */
package com.belvodex.syh.helper;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static volatile ExceptionHandler mHandler;
    private static Context ctx;

    private ExceptionHandler() {
    }

    /**
     * The first caller's Context is stored with the instance; later calls return the same handler
     * and ignore their argument.
     */
    public static ExceptionHandler getInstance(Context context) {
        if (mHandler == null) {
            synchronized (ExceptionHandler.class) {
                if (mHandler == null) {
                    mHandler = new ExceptionHandler();
                    ctx = context;
                }
            }
        }
        return mHandler;
    }

    /**
     * No earlier handler is called; the process ends right after the save.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 保存异常信息
        FileUtil.getFile(ctx).saveError(ex);
        // 退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Uploads only when the value stored under the error key is non-empty. The saved text is read
     * through FileUtil and sent as errMsg. Deletion happens in onResponse alone, so a failed
     * request leaves the file for a later call.
     */
    public void uploadError() {
        String token = SharedPreferencesUtil.getSharedString("error");
        if (!TextUtils.isEmpty(token)) {
            String error = FileUtil.getFile(ctx).getError();
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("errMsg", error);
            RequestUtil.dangerPostRequest(HeliApplication.getContext(),
                    "http://mobile.example/app/setting/sendErrMsg", map, "tag", lisError);
        }
    }

    private RequestUtil.OnResponseListener lisError = new RequestUtil.OnResponseListener() {

        @Override
        public void onCodeResponse(RequestInfo info) {
            info.setCode("");
        }

        @Override
        public void onResponse(RequestInfo info) {
            FileUtil.getFile(ctx).deleteError();
        }

        @Override
        public void onErrorResponse() {

        }
    };
}
