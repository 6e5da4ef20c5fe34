// Stand-in for the maker's library com.loopeer imagegroupview: marks an album activity that shows its images in a grid.
package com.loopeer.android.librarys.imagegroupview.uimanager;

public interface IGRecycler {
}
