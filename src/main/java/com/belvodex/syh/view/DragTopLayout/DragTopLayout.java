/*
 * A FrameLayout with a header and a content view. The content slides vertically between two
 * positions: covering the header down to collapseOffset from the top, or sitting just below the
 * header. A ViewDragHelper drives drags, flings and animated moves, and its callback writes the
 * live position into contentTop. onLayout places the content at contentTop while a drag or settle
 * is running, and otherwise at the position that opened implies. Drags are intercepted only while
 * setTouchMode(true) marks the content as scrolled to its top.
 */
package com.belvodex.syh.view.DragTopLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.belvodex.syh.R;

/**
 * 上下两部分的布局：下面的内容可向上拖动盖住上面的头部（收起），向下拖回（展开）。
 * 子View由 dtlTopView / dtlDragContentView 指定，默认第0个为头部、第1个为内容。
 * setTouchMode(true) 表示内容已滚到顶，此时拖动由本布局处理；false 时交给内容滚动
 */
public class DragTopLayout extends FrameLayout {

    private int topViewId;
    private int dragContentViewId;
    private View topView;
    private View dragContentView;
    private ViewDragHelper dragHelper;
    private int collapseOffset;
    private boolean overDrag = true;
    private boolean shouldIntercept = true;
    private boolean opened = true;
    private int contentTop = -1;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragTopLayout);
        collapseOffset = a.getDimensionPixelSize(R.styleable.DragTopLayout_dtlCollapseOffset, 0);
        overDrag = a.getBoolean(R.styleable.DragTopLayout_dtlOverDrag, true);
        opened = a.getBoolean(R.styleable.DragTopLayout_dtlOpen, true);
        topViewId = a.getResourceId(R.styleable.DragTopLayout_dtlTopView, 0);
        dragContentViewId = a.getResourceId(R.styleable.DragTopLayout_dtlDragContentView, 0);
        a.recycle();
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Without ids, the first child is the header and the second is the content. A missing
        // child leaves its field null, and the layout then skips it.
        topView = topViewId != 0 ? findViewById(topViewId) : getChildAt(0);
        dragContentView = dragContentViewId != 0 ? findViewById(dragContentViewId) : getChildAt(1);
    }

    private int topViewHeight() {
        return topView == null ? 0 : topView.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (dragContentView != null) {
            // The content is exactly the layout height minus collapseOffset, so when collapsed it
            // ends at the bottom. With height 1000 and offset 100 it is 900 tall: it spans 100 to
            // 1000 when collapsed, and 300 to 1200 under a 300px header.
            int height = getMeasuredHeight() - collapseOffset;
            dragContentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (topView != null) {
            topView.layout(0, 0, right - left, topView.getMeasuredHeight());
        }
        if (dragContentView != null) {
            // While the helper drags or settles, layout keeps the live position, so a layout pass
            // does not snap the content. When the helper is idle, the position comes from opened
            // again.
            if (contentTop < 0 || dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                contentTop = opened ? topViewHeight() : collapseOffset;
            }
            dragContentView.layout(0, contentTop, right - left, contentTop + dragContentView.getMeasuredHeight());
        }
    }

    /**
     * 展开头部
     */
    public void openTopView(boolean anim) {
        opened = true;
        moveTo(topViewHeight(), anim);
    }

    public void closeTopView(boolean anim) {
        opened = false;
        moveTo(collapseOffset, anim);
    }

    private void moveTo(int top, boolean anim) {
        if (dragContentView == null) {
            return;
        }
        // smoothSlideViewTo returns false when the content is already at the target, so the jump
        // path then sets contentTop and lays out again.
        if (anim && dragContentView.getWidth() > 0
                && dragHelper.smoothSlideViewTo(dragContentView, dragContentView.getLeft(), top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            contentTop = top;
            requestLayout();
        }
    }

    public void setOverDrag(boolean overDrag) {
        this.overDrag = overDrag;
    }

    /**
     * true：内容已在顶部，拖动由本布局处理
     */
    public void setTouchMode(boolean shouldIntercept) {
        this.shouldIntercept = shouldIntercept;
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!shouldIntercept || dragContentView == null) {
            // Cancelling clears the helper's tracked gesture, and returning false leaves the touch
            // to the children, such as the scrolling content.
            dragHelper.cancel();
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragContentView == null) {
            return super.onTouchEvent(event);
        }
        try {
            dragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs each frame during an animated move or a release settle, and keeps posting frames
        // until the helper reports it has stopped.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == dragContentView;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // The range is at least 1, so the helper still has a vertical range when the header is
            // no taller than collapseOffset.
            return Math.max(1, topViewHeight() - collapseOffset);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // With a 300px header, offset 100 and layout height 1000, the content moves between
            // 100 and 300, or down to 1000 when overDrag is on.
            int max = overDrag ? getHeight() : topViewHeight();
            return Math.max(collapseOffset, Math.min(top, max));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentTop = top;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int open = topViewHeight();
            int middle = (open + collapseOffset) / 2;
            // Any downward velocity opens and any upward velocity closes. A release at rest uses
            // the midpoint: with header 300 and offset 100 the midpoint is 200, so a top at 250
            // opens.
            boolean toOpen = yvel > 0 || (yvel == 0 && contentTop > middle);
            // opened is set before settling, so the idle layout after the settle keeps the chosen
            // end.
            opened = toOpen;
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), toOpen ? open : collapseOffset);
            ViewCompat.postInvalidateOnAnimation(DragTopLayout.this);
        }
    }
}
