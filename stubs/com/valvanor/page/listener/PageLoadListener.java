// Stand-in for the maker's library com.valvanor: callbacks of a page loader; each does nothing unless overridden.
package com.valvanor.page.listener;

import com.ralmebex.http.BaseResponse;

import java.util.List;

public abstract class PageLoadListener<T> {

    public PageLoadListener() {
    }

    /** After every load, successful or not. */
    public void onLoadComplete() {
    }

    /** The first page arrived. */
    public void onLoadSuccess(BaseResponse<List<T>> result) {
    }

    /** A further page arrived. */
    public void onLoadMoreSuccess(BaseResponse<List<T>> result) {
    }

    public void onLoadError(Throwable error) {
    }
}
