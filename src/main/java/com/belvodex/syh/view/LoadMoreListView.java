/*
 * Turns a ListView into a pull-up loader that registers itself as its own scroll listener. When
 * scrolling stops with the last row visible and loading is enabled, it shows a footer, adding it
 * on first use, and calls the OnLoadMoreListener. The loadFrom value, read from the view's
 * attributes and changeable through setType, picks which of two footer layouts is inflated.
 * setCanLoadMore switches loading on or off, and a ScrollListener receives the first visible
 * position on every scroll.
 */
package com.belvodex.syh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvodex.syh.R;

/**
 * Listview上拉加载更多
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private Context ctx;
    private RelativeLayout mFooterView;
    private LinearLayout layoutFooter;
    private OnLoadMoreListener mOnLoadMoreListener;
    private ScrollListener mScrollListener;
    private boolean mCanLoadMore = true;

    private int loadFrom;
    public static int LOAD_NORMAL = 0;
    public static int LOAD_NEAR = 1;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ctx = context;
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.LoadMoreListView);
        // Reads index 0 of the LoadMoreListView styleable; when the attribute is absent, the
        // normal footer layout is used.
        loadFrom = typeArray.getInt(0,LOAD_NORMAL);
        typeArray.recycle();

        // The footer layout sits inside this wrapper, so setType can swap the layout while the
        // wrapper stays attached as the list footer.
        layoutFooter = new LinearLayout(ctx);
        if (loadFrom == LOAD_NEAR){
            mFooterView = (RelativeLayout) LayoutInflater.from(context).inflate( R.layout.view_more_loader_near, null);
        }else {
            mFooterView = (RelativeLayout) LayoutInflater.from(context).inflate( R.layout.view_more_loader, null);
        }
        layoutFooter.addView(mFooterView);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With loading disabled, the footer is hidden on any scroll-state change and no load is
        // requested.
        if (!mCanLoadMore) {
            if (getFooterViewsCount() > 0) {
                setGone();
            }
            return;
        }

        // getCount includes the footer once it has been added, so after the first load the trigger
        // is the footer row itself coming into view. This fires on every idle stop at the bottom,
        // so onLoadMore may be called again before an earlier load finishes unless the caller
        // turns loading off.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // The footer is added with no data and as non-selectable, so it is not treated as a
            // list item.
            if (getFooterViewsCount() == 0)
                addFooterView(layoutFooter, null, false);
            else
                setVisible();
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.Scroll(firstVisibleItem);
        }
    }

    public void setType(int type){
        //重设类型
        loadFrom = type;
        if (loadFrom == LOAD_NEAR){
            mFooterView = (RelativeLayout) LayoutInflater.from(ctx).inflate( R.layout.view_more_loader_near, null);
        }else {
            mFooterView = (RelativeLayout) LayoutInflater.from(ctx).inflate( R.layout.view_more_loader, null);
        }
        layoutFooter.removeAllViews();
        layoutFooter.addView(mFooterView);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        if (mCanLoadMore) {
            if (getFooterViewsCount() == 0) {
                addFooterView(layoutFooter, null, false);
            } else if (mFooterView != null) {
                setVisible();
            }
        } else {
            // Disabling hides only the inner layout; the wrapper stays in the list as an empty
            // footer.
            if (getFooterViewsCount() > 0) {
                setGone();
            }
        }
    }

    private void setVisible() {
        mFooterView.setVisibility(View.VISIBLE);
    }

    private void setGone() {
        mFooterView.setVisibility(View.GONE);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
    public boolean getCanLoadMore() {
        return mCanLoadMore;
    }

    public interface ScrollListener {
        void Scroll(int firstVisibleItem);
    }
    public void setScrollListener(ScrollListener mScrollListener) {
        this.mScrollListener = mScrollListener;
    }
}
