/*
 * Extends ScrollView so that every scroll change passes the new vertical offset to one
 * ScrollListener. The listener set last replaces any earlier one, and setting null stops the
 * reports.
 */
package com.belvodex.syh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 项目详情的ScrollView：滚动时把纵向位置报告给 ScrollListener（用于吸顶和加载更多）
 */
public class NearProjectScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public NearProjectScrollView(Context context) {
        super(context);
    }

    public NearProjectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearProjectScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only t, the new top offset in pixels, is passed on. The horizontal and old values are
        // dropped.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(t);
        }
    }

    public interface ScrollListener {
        void onScroll(int y);
    }
}
