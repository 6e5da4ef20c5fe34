// Stand-in for the maker's library com.loopeer imagegroupview (b and d are the names the app calls): dp and sp to pixels.
package com.loopeer.android.librarys.imagegroupview.utils;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** The same, for callers that give the value first. */
    public static int dpToPx(float dp, Context context) {
        return dpToPx(context, dp);
    }

    /** dp to whole pixels. */
    public static int b(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** sp to pixels, for text sizes. */
    public static float d(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }
}
