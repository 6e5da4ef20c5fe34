// Stand-in for the maker's library com.valvanor: the part of an activity's UI that a delegate runs, following the activity's lifecycle.
package com.valvanor.delegate;

import android.app.Activity;

public abstract class ActivityDelegate {

    protected final Activity activity;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void init() {
    }

    public void onPostCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
