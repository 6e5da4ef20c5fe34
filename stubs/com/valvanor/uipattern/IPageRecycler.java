// Stand-in for the maker's library com.valvanor: an activity that shows a list loaded page by page (the LoaderDelegate asks it for its adapter and pages).
package com.valvanor.uipattern;

import com.ralmebex.http.BaseResponse;
import com.ralmebex.ui.adapter.RxRecyclerAdapter;
import com.valvanor.host.LoaderHost;

import java.util.List;

import io.reactivex.Flowable;

public interface IPageRecycler<T> extends LoaderHost {

    RxRecyclerAdapter<T> createRecyclerViewAdapter();

    /** Items the adapter shows besides the loaded ones (headers, footers). */
    int getExtraItemCount();

    /** The request of one page; null when nothing is to be requested. */
    Flowable<? extends BaseResponse<List<T>>> requestData(String offset, String page, String pageSize);

    /** True when pages are asked for by offset, false when by page number. */
    boolean requestIsOffset();
}
