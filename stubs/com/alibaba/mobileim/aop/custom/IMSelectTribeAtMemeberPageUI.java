// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.aop.custom;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;

/** The title of the page that picks a tribe member to @. */
public class IMSelectTribeAtMemeberPageUI {

    public IMSelectTribeAtMemeberPageUI(Pointcut pointcut) {
    }

    public View getCustomTitle(Activity activity, Context context, LayoutInflater inflater) {
        return null;
    }
}
