// Stand-in for the maker's library com.loopeer imagegroupview: marks an album activity whose UI the library makes.
package com.loopeer.android.librarys.imagegroupview.uimanager.recycler;

public interface IGUIPattern {
}
