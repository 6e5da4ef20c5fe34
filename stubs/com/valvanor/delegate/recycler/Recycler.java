// Stand-in for the maker's library com.valvanor: what a list activity can do with its page-loaded list.
package com.valvanor.delegate.recycler;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;

import com.valvanor.page.listener.PageLoadListener;

import java.util.List;

public interface Recycler {

    RecyclerView getRecyclerView();

    ContentLoadingProgressBar getProgressView();

    PageLoader getPageLoader();

    void setLoadListener(PageLoadListener<?> listener);

    void setEmptyText(@StringRes int textRes);

    void setEmptyText(String text);

    void setEmptyMessage(@StringRes int textRes);

    /** Drawables around the empty text, 0 for none. */
    void setEmptyRes(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom);

    void setEmptyView(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom);

    void setPagingEnabled(boolean enabled);

    /** Loads the first page again, showing the progress view while the list is empty. */
    void reload();

    /** Loads the first page again under the pull-to-refresh indicator. */
    void refresh();

    /** The host has finished reading what its requests need: loads the first page. */
    void finishLoading();

    /** Shows these items without a request, as the whole list. */
    void setData(List<?> data);

    /** Replaces the items shown; null empties the list. */
    void setItems(List<?> items);

    List<?> getItems();
}
