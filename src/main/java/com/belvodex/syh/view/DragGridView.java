/*
 * A GridView whose items can be dragged to new positions once dragging is enabled and the adapter
 * implements DragGridBaseAdapter. dispatchTouchEvent records the pressed item on down and starts a
 * drag once the finger passes the touch slop. On each later move it asks the adapter to move the
 * dragged item to the slot under the finger and hides that slot. dispatchDraw paints a translucent
 * snapshot of the item under the finger. Positions below start never move, and nothing can be
 * dropped onto them.
 */
package com.belvodex.syh.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可拖动排序的GridView。setDrag(true) 后按住一项拖动：该项跟随手指，经过其他项时调用
 * adapter 的 reorderItems 交换位置。setStart 设定可拖动的起始位置，之前的项固定不动
 */
public class DragGridView extends GridView {

    /**
     * 只有第0项固定
     */
    public static final int MOVE_START_0 = 1;
    /**
     * 第0、1项固定
     */
    public static final int MOVE_START_1 = 2;

    private boolean isDrag = false;
    /**
     * start is the first movable position. The default MOVE_START_0 is 1, so position 0 stays
     * fixed.
     */
    private int start = MOVE_START_0;
    private DragGridBaseAdapter dragAdapter;

    private int downX, downY;
    private int downPosition = INVALID_POSITION;
    private int dragPosition = INVALID_POSITION;
    private boolean dragging = false;
    private Bitmap dragBitmap;
    private int offsetX, offsetY;
    private int moveX, moveY;
    private final int touchSlop;
    private final Paint dragPaint = new Paint();

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // An alpha of 200 out of 255 makes the floating snapshot slightly see-through.
        dragPaint.setAlpha(200);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter disables dragging, because dispatchTouchEvent passes straight through
        // when dragAdapter is null.
        if (adapter instanceof DragGridBaseAdapter) {
            dragAdapter = (DragGridBaseAdapter) adapter;
        } else {
            dragAdapter = null;
        }
    }

    public boolean isDrag() {
        return isDrag;
    }

    public void setDrag(boolean drag) {
        this.isDrag = drag;
        if (!drag) {
            stopDrag();
        }
    }

    public void setStart(int start) {
        this.start = start;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isDrag || dragAdapter == null) {
            return super.dispatchTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // The down event still reaches the grid, so taps and clicks work as usual until a
                // drag begins.
                downPosition = pointToPosition(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only from a real, movable item, and only after the finger has
                // moved more than the touch slop along either axis.
                if (!dragging && downPosition != INVALID_POSITION && downPosition >= start
                        && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    startDrag(downPosition);
                    // A copy of the event turned into ACTION_CANCEL makes the grid drop its
                    // pressed state and any pending click, because it will not see the rest of the
                    // gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    moveX = x;
                    moveY = y;
                    swapTo(pointToPosition(x, y));
                    invalidate();
                    // Move events during a drag are consumed, so the grid does not scroll
                    // underneath.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    stopDrag();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startDrag(int position) {
        // Children are indexed from the first visible position: with item 12 at the top, position
        // 14 is child 2. If no view is found, no drag starts, and the next move tries again.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null) {
            return;
        }
        dragBitmap = Bitmap.createBitmap(Math.max(1, child.getWidth()), Math.max(1, child.getHeight()),
                Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(dragBitmap));
        // Keeping the touch point's offset inside the item holds the snapshot under the finger at
        // the spot where it was grabbed.
        offsetX = downX - child.getLeft();
        offsetY = downY - child.getTop();
        moveX = downX;
        moveY = downY;
        dragPosition = position;
        dragging = true;
        dragAdapter.setHideItem(position);
    }

    private void swapTo(int position) {
        // Gaps between items give INVALID_POSITION and are ignored, as are fixed positions and the
        // slot the item already holds.
        if (position == INVALID_POSITION || position < start || position == dragPosition) {
            return;
        }
        // For example, dragging item 2 over item 5 calls reorderItems(2, 5). Slot 5 is then hidden
        // as the dragged item's new place.
        dragAdapter.reorderItems(dragPosition, position);
        dragPosition = position;
        dragAdapter.setHideItem(position);
    }

    private void stopDrag() {
        // Items are unhidden only after a real drag. The snapshot is recycled, and invalidate
        // removes it from the screen.
        if (dragging && dragAdapter != null) {
            dragAdapter.setHideItem(INVALID_POSITION);
        }
        dragging = false;
        dragPosition = INVALID_POSITION;
        downPosition = INVALID_POSITION;
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the snapshot floats above them.
        if (dragging && dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, moveX - offsetX, moveY - offsetY, dragPaint);
        }
    }

    public interface DragGridBaseAdapter {
        /**
         * 把 oldPosition 的项移到 newPosition
         */
        void reorderItems(int oldPosition, int newPosition);

        /**
         * 隐藏正在拖动的项，INVALID_POSITION(-1) 时全部显示
         */
        void setHideItem(int hidePosition);
    }
}
