// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.fundamental.widget;

import android.app.Activity;
import android.app.AlertDialog;

/** The kit's alert dialog: a plain AlertDialog. */
public class WxAlertDialog {

    public static class Builder extends AlertDialog.Builder {

        public Builder(Activity activity) {
            super(activity);
        }
    }
}
