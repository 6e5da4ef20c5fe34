/*
 * A ListView that works as a vertical picker: when scrolling stops, it finds the visible row whose
 * middle lies nearest the list's middle, smooth-scrolls that row to the centre and then calls the
 * end-fling listener. The scroll listener set in the constructor drives this. An idle state after
 * a user scroll starts snapToCenter. The idle state that ends the snap's own scroll is marked by
 * snapping, and it fires the callback instead of snapping again. onLayout pads the top and bottom
 * by half the free height, so the first and last rows can reach the centre.
 */
package com.belvodex.syh.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可滚动选择的列表：停下时把最靠近中线的一项滚到正中并选中，然后回调 OnEndFlingListener
 */
public class TosGallery extends ListView {

    private OnEndFlingListener endFlingListener;
    /**
     * Set by setSelection and by every snap, and returned by getSelectedItemPosition in place of
     * ListView's own selection.
     */
    private int selectedPosition = 0;
    /**
     * Read from the first child's height; the padding math treats it as the height of every row.
     */
    private int itemHeight = 0;
    /**
     * True from the start of a snap scroll until the idle state that ends it.
     */
    private boolean snapping = false;

    public TosGallery(Context context) {
        this(context, null);
    }

    public TosGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setDividerHeight(0);
        // Rows may draw inside the top and bottom padding, so the rows around the centred one stay
        // visible.
        setClipToPadding(false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (snapping) {
                        snapping = false;
                        notifyEndFling();
                    } else {
                        snapToCenter();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            int h = getChildAt(0).getHeight();
            // The padding is only redone when the row height changes; setPadding asks for another
            // layout, and that pass then finds the height unchanged. Example: a list 300 high with
            // 60-high rows gets pad 120, so a row whose top sits at 120 spans 120 to 180, centred
            // on 150.
            if (h > 0 && h != itemHeight) {
                itemHeight = h;
                // Clamped to 0 when a row is taller than the list.
                int pad = Math.max(0, (getHeight() - itemHeight) / 2);
                setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
                setSelectionFromTop(selectedPosition, pad);
            }
        }
    }

    private void snapToCenter() {
        if (getChildCount() == 0) {
            return;
        }
        int center = getHeight() / 2;
        int best = -1;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child from 100 to 160 has its middle at 130; with the centre at 150 its distance
            // is 20.
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - center);
            // A strict comparison, so on a tie the upper row wins.
            if (distance < bestDistance) {
                bestDistance = distance;
                // Turns the child index into an adapter position.
                best = getFirstVisiblePosition() + i;
            }
        }
        if (best < 0) {
            return;
        }
        selectedPosition = best;
        // Within 1px counts as centred, so the callback fires at once and no scroll is started.
        if (bestDistance <= 1) {
            notifyEndFling();
        } else {
            snapping = true;
            // Same offset as the padding: 300/2 - 60/2 = 120. It falls back to the first child's
            // height before onLayout has recorded one.
            int top = getHeight() / 2 - (itemHeight > 0 ? itemHeight : getChildAt(0).getHeight()) / 2;
            smoothScrollToPositionFromTop(best, top, 200);
        }
    }

    private void notifyEndFling() {
        if (endFlingListener != null) {
            endFlingListener.onEndFling(this);
        }
    }

    @Override
    public void setSelection(int position) {
        // A negative position is ignored and the previous selection is kept.
        if (position < 0) {
            return;
        }
        selectedPosition = position;
        // Offset by the top padding, which places the row in the centre slot once onLayout has set
        // that padding.
        setSelectionFromTop(position, getPaddingTop());
    }

    @Override
    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public void setOnEndFlingListener(OnEndFlingListener listener) {
        this.endFlingListener = listener;
    }

    public interface OnEndFlingListener {
        void onEndFling(TosGallery v);
    }
}
