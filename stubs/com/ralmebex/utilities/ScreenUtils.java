// Stand-in for the maker's library com.ralmebex: dp/sp to whole pixels.
package com.ralmebex.utilities;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

public class ScreenUtils {

    public static int dpToPx(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int spToPx(float sp, Activity activity) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                activity.getResources().getDisplayMetrics()));
    }
}
