// Stand-in for the maker's library com.loopeer imagegroupview: a UI manager that follows the album activity's life.
package com.loopeer.android.librarys.imagegroupview.uimanager;

public interface IGActivityLifecycleCallbacks {

    void onCreate();

    void onDestroy();
}
