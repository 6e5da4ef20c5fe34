/*
 * Handler that only keeps a context; the no-argument Handler constructor binds it to the
 * constructing thread's looper.
 */
package com.belvodex.syh.view.banner;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	Context context;

    public CycleViewPagerHandler(Context context) {
            this.context = context;
    }

}
