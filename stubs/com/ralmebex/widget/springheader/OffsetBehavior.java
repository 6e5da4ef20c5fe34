// Stand-in for the maker's library com.ralmebex: a CoordinatorLayout behavior that keeps its child at a vertical offset from where it was laid out.
package com.ralmebex.widget.springheader;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public abstract class OffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private View view;
    private int layoutTop;
    private int offset;

    public OffsetBehavior() {
    }

    public OffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the child out as the parent would, then puts it back at the current offset. */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        view = child;
        layoutTop = child.getTop();
        applyCurrentOffset();
        return true;
    }

    /** Returns true when the offset changed; before the first layout it is only stored. */
    public boolean setOffset(int offset) {
        if (this.offset == offset) return false;
        this.offset = offset;
        applyCurrentOffset();
        return true;
    }

    public int getOffset() {
        return offset;
    }

    private void applyCurrentOffset() {
        if (view == null) return;
        ViewCompat.offsetTopAndBottom(view, offset - (view.getTop() - layoutTop));
    }
}
