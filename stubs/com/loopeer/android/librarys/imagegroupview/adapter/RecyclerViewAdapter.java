// Stand-in for the maker's library com.loopeer imagegroupview: the album's RecyclerView adapter over a list of items.
package com.loopeer.android.librarys.imagegroupview.adapter;

import android.content.Context;

import com.ralmebex.ui.adapter.RxRecyclerAdapter;

public abstract class RecyclerViewAdapter<T> extends RxRecyclerAdapter<T> {

    public RecyclerViewAdapter(Context context) {
        super(context);
    }
}
