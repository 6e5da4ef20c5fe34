// Stand-in for the maker's library com.loopeer.compatinset (class kept under the name the app calls): lets a layout draw under the status bar while keeping the other insets.
package com.loopeer.compatinset;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class b_2 {

    /** The view receives the window insets. */
    public static void a(View view) {
        view.setFitsSystemWindows(true);
    }

    /** Asks for the insets again once the view is attached. */
    public static void c(View view) {
        ViewCompat.requestApplyInsets(view);
    }

    /** The insets the layout pads itself by: all but the status bar's, which the content draws under. */
    public static Rect a(Rect insets) {
        return new Rect(insets.left, 0, insets.right, insets.bottom);
    }
}
