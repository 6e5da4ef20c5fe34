/*
 * A Toast subclass that only passes its context to the Toast constructor.
 */
package com.belvodex.syh.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 自定义视图的Toast（由HeliUtil设置视图、位置和时长）
 */
public class HeliToast extends Toast {

    public HeliToast(Context context) {
        super(context);
    }
}
