// Stand-in for the maker's library com.ralmebex: dp/sp to pixel conversions against an activity's display metrics.
package com.ralmebex.utilities;

import android.app.Activity;
import android.util.TypedValue;

public class DensityUtils {

    public static float dp2px(float dp, Activity activity) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                activity.getResources().getDisplayMetrics());
    }

    public static float sp2px(float sp, Activity activity) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                activity.getResources().getDisplayMetrics());
    }
}
