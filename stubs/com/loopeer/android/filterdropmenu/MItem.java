// Stand-in for the maker's library com.loopeer.android.filterdropmenu: a choice of a multi-level filter menu.
package com.loopeer.android.filterdropmenu;

public class MItem extends FilterItem {

    public MItem(String name, String value) {
        super(name, value);
    }
}
