package com.belvodex.syh.http;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.belvodex.syh.entites.RequestInfo;

/** For the chat tests: a request through the app's HttpHelp, with the request's random string back (login answers are sealed with it). */
public final class ChatHttp {
    public interface Answer {
        void onAnswer(RequestInfo info, String random);

        void onError();
    }

    private ChatHttp() {
    }

    public static void post(Context ctx, String url, ArrayMap<String, String> map, final Answer answer) {
        HttpHelp.postRequest(ctx, url, map, "test", RequestInfo.class, new HttpHelp.OnResponseListener() {
            @Override
            public <T> void onResponse(boolean isNull, T response, String random) {
                answer.onAnswer((RequestInfo) response, random);
            }

            @Override
            public void onErrorResponse(String random) {
                answer.onError();
            }
        });
    }
}
