// Stand-in for the maker's library com.loopeer.compatinset (class kept under the name the app calls): keeps a view's content below the status bar.
package com.loopeer.compatinset;

import android.content.Context;
import android.view.View;

public class c_2 {

    /** Adds the status bar's height to the view's top padding. */
    public static void a(View view) {
        Context context = view.getContext();
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
