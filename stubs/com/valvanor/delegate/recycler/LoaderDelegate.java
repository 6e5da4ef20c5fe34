// Stand-in for the maker's library com.valvanor: the delegate of a LoaderHost; it loads the host's list page by page into its RecyclerView, with pull-to-refresh, load-more, progress, empty and error views.
package com.valvanor.delegate.recycler;

import android.app.Activity;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmebex.R;
import com.ralmebex.http.BaseResponse;
import com.ralmebex.ui.adapter.RxRecyclerAdapter;
import com.valvanor.delegate.ActivityDelegate;
import com.valvanor.host.LoaderHost;
import com.valvanor.page.listener.PageLoadListener;
import com.valvanor.uipattern.IPageRecycler;

import java.util.Collections;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@SuppressWarnings({"unchecked", "rawtypes"})
public class LoaderDelegate extends ActivityDelegate implements Recycler {

    private final LoaderHost host;
    /** Where the list's views are looked up: a fragment's view, or null for the activity's. */
    private final View root;
    private final PageLoader pageLoader = new PageLoader();

    private SwipeRefreshLayout refreshContainer;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private View errorView;
    private ContentLoadingProgressBar progressView;

    private RxRecyclerAdapter adapter;
    private PageLoadListener listener;
    private Disposable request;
    private boolean pagingEnabled = true;
    private boolean failed;

    public LoaderDelegate(Activity activity, LoaderHost host) {
        this(activity, host, null);
    }

    public LoaderDelegate(Activity activity, LoaderHost host, View root) {
        super(activity);
        this.host = host;
        this.root = root;
    }

    private View find(int id) {
        return root == null ? activity.findViewById(id) : root.findViewById(id);
    }

    /**
     * The host sets its own layout in its onCreate, after this delegate is made, so the views are
     * looked up here, then the adapter is made and the first page asked for.
     */
    @Override
    public void onPostCreate() {
        bindViews();
        if (host instanceof IPageRecycler) {
            adapter = ((IPageRecycler) host).createRecyclerViewAdapter();
        }
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            }
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1)) loadMore();
                }
            });
        }
        if (refreshContainer != null) {
            refreshContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    load(true);
                }
            });
        }
        reload();
    }

    private void bindViews() {
        View refresh = find(R.id.loopeer_view_refresh_container);
        if (refresh instanceof SwipeRefreshLayout) refreshContainer = (SwipeRefreshLayout) refresh;
        recyclerView = (RecyclerView) find(R.id.loopeer_view_recycler);
        if (recyclerView == null) {
            recyclerView = findRecyclerView(root == null ? activity.findViewById(android.R.id.content) : root);
        }
        emptyView = (TextView) find(R.id.loopeer_view_empty);
        errorView = find(R.id.loopeer_view_error);
        progressView = (ContentLoadingProgressBar) find(R.id.loopeer_view_progress);
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public ContentLoadingProgressBar getProgressView() {
        return progressView;
    }

    @Override
    public PageLoader getPageLoader() {
        return pageLoader;
    }

    @Override
    public void setLoadListener(PageLoadListener<?> listener) {
        this.listener = listener;
    }

    @Override
    public void setEmptyText(int textRes) {
        if (emptyView != null) emptyView.setText(textRes);
    }

    @Override
    public void setEmptyText(String text) {
        if (emptyView != null) emptyView.setText(text);
    }

    @Override
    public void setEmptyMessage(int textRes) {
        setEmptyText(textRes);
    }

    @Override
    public void setEmptyRes(int left, int top, int right, int bottom) {
        if (emptyView != null) {
            emptyView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    @Override
    public void setEmptyView(int left, int top, int right, int bottom) {
        setEmptyRes(left, top, right, bottom);
    }

    @Override
    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public void reload() {
        if (isEmpty() && progressView != null) progressView.show();
        load(true);
    }

    @Override
    public void refresh() {
        if (refreshContainer != null) refreshContainer.setRefreshing(true);
        load(true);
    }

    @Override
    public void finishLoading() {
        reload();
    }

    @Override
    public void setData(List<?> data) {
        setItems(data);
    }

    @Override
    public void setItems(List<?> items) {
        if (adapter != null) adapter.setItems(items);
        pageLoader.onItemsSet(items == null ? 0 : items.size());
        updateStateViews(false);
    }

    @Override
    public List<?> getItems() {
        return adapter == null ? Collections.emptyList() : adapter.getItems();
    }

    private void loadMore() {
        if (!pagingEnabled || pageLoader.isLoading() || !pageLoader.hasMore() || isEmpty()) return;
        load(false);
    }

    private void load(final boolean first) {
        if (!(host instanceof IPageRecycler)) return;
        if (request != null) request.dispose();
        IPageRecycler page = (IPageRecycler) host;
        String pageSize = String.valueOf(pageLoader.getPageSize());
        String offset = page.requestIsOffset() ? String.valueOf(pageLoader.getNextOffset(first)) : null;
        String pageNumber = String.valueOf(pageLoader.getNextPage(first));
        Flowable<? extends BaseResponse<List<?>>> flowable = page.requestData(offset, pageNumber, pageSize);
        if (flowable == null) {
            // Nothing to ask for: the host shows what it has.
            failed = false;
            onLoadFinished();
            return;
        }
        pageLoader.setLoading(true);
        failed = false;
        if (errorView != null) errorView.setVisibility(View.GONE);
        request = ((Flowable<BaseResponse<List<?>>>) flowable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPage(first, response),
                        error -> onError(error),
                        () -> onLoadFinished());
    }

    private void onPage(boolean first, BaseResponse<List<?>> response) {
        if (response == null || !response.isSuccessed()) {
            failed = true;
            if (listener != null) {
                listener.onLoadError(new IllegalStateException(response == null ? null : response.getMessage()));
            }
            return;
        }
        List<?> items = response.mData == null ? Collections.emptyList() : response.mData;
        if (adapter != null) {
            if (first) adapter.setItems(items);
            else adapter.addItems(items);
        }
        pageLoader.onPageLoaded(first, items.size(), response.getTotalCount());
        if (listener != null) {
            if (first) listener.onLoadSuccess(response);
            else listener.onLoadMoreSuccess(response);
        }
    }

    private void onError(Throwable error) {
        failed = true;
        if (listener != null) listener.onLoadError(error);
        onLoadFinished();
    }

    private void onLoadFinished() {
        pageLoader.setLoading(false);
        finishViews();
        updateStateViews(failed);
        if (listener != null) listener.onLoadComplete();
    }

    private void finishViews() {
        if (progressView != null) progressView.hide();
        if (refreshContainer != null) refreshContainer.setRefreshing(false);
    }

    /** The empty view shows on an empty list, the error view instead when the load failed. */
    private void updateStateViews(boolean failed) {
        boolean empty = isEmpty();
        if (errorView != null) errorView.setVisibility(empty && failed ? View.VISIBLE : View.GONE);
        if (emptyView != null) emptyView.setVisibility(empty && !failed ? View.VISIBLE : View.GONE);
    }

    private boolean isEmpty() {
        if (adapter == null) return true;
        int extra = host instanceof IPageRecycler ? ((IPageRecycler) host).getExtraItemCount() : 0;
        return adapter.getItemCount() - extra <= 0 && adapter.getItems().isEmpty();
    }

    @Override
    public void onDestroy() {
        if (request != null) request.dispose();
    }
}
