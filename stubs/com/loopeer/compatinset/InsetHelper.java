// Stand-in for the maker's library com.loopeer.compatinset: window inset facts for a view.
package com.loopeer.compatinset;

import android.app.Activity;
import android.view.View;

public class InsetHelper {

    private final View view;

    public InsetHelper(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /** The status bar's height in pixels, 0 where the system names none. */
    public int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
