/*
 * Makes a CoordinatorLayout child act as a spring footer. When a vertical nested scroll keeps
 * going after its target can't scroll further, the unconsumed distance builds up in overScroll. An
 * exponential curve maps that to an offset that drops below restOffset by less than springLength.
 * Scrolling back first undoes that pull before the content moves, and stopping the gesture
 * animates the offset back to restOffset. Offset and state changes go to an optional
 * SpringListener, and nested scrolls are accepted only while hasMore is true.
 */
package com.ralmebex.widget.springheader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class SpringNoMoreFooterBehavior extends OffsetBehavior<View> {
    public static final int STATE_DRAGGING = 2;
    public static final int STATE_SETTLING = 3;
    public static final int STATE_IDLE = 1;

    /**
     * setState compares against this, so the listener hears each change once.
     */
    private int state = STATE_IDLE;

    private boolean offsetInitialized;
    private ValueAnimator settleAnimator;
    private CancelableEndListener settleListener;

    /**
     * Accumulated pull distance, negative while the footer is pulled. The offset is computed from
     * it, except when a gesture starts and it is rebuilt from the offset.
     */
    private float overScroll;

    /**
     * Sentinel for fields not set yet; onLayoutChild replaces each with the parent height.
     */
    private static final int UNSET_VALUE = Integer.MIN_VALUE;

    private int restOffset = UNSET_VALUE;
    private int scrollRange = UNSET_VALUE;
    private int springLength = UNSET_VALUE;

    private boolean hasMore = false;

    private SpringListener listener;

    public interface SpringListener {
        void onStateChanged(int newState);

        void onScrolled(int offset, float fraction, int restOffset);

        void onOffsetChanged(int headerHeight);
    }

    public SpringNoMoreFooterBehavior() {
    }

    public SpringNoMoreFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRestOffset(int offset) {
        this.restOffset = offset;
    }

    public void setSpringLength(int length) {
        this.springLength = length;
        // scrollRange is the divisor for the fraction passed to onScrolled, so the fraction is
        // relative to the spring length.
        this.scrollRange = length;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        final boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        final int parentHeight = parent.getHeight();
        if (listener != null) {
            listener.onOffsetChanged(child.getHeight());
        }
        // With no explicit rest offset the footer rests at the parent height.
        if (restOffset == UNSET_VALUE) {
            setRestOffset(parentHeight);
        }
        if (springLength == UNSET_VALUE) {
            setSpringLength(parentHeight);
        }
        // The first offset is applied only once and through the base class, so later layouts keep
        // the current position and no onScrolled is sent for it.
        if (!offsetInitialized) {
            super.setOffset(restOffset);
            offsetInitialized = true;
        }
        return handled;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        final boolean started = (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
        // Any running settle stops on a vertical scroll even when hasMore is false.
        if (started && settleAnimator != null && settleAnimator.isRunning()) {
            settleAnimator.cancel();
        }
        return started && hasMore;
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout parent, View child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        // Rebuilds overScroll from the current offset, so a drag that interrupts a settle
        // continues from where the animation left the view.
        overScroll = computeOverScrollFromOffset();
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target,
                                  int dx, int dy, int[] consumed) {
        if (dy < 0 && overScroll < 0) {
            // A scroll back larger than the remaining pull clamps overScroll to zero, fully
            // releasing the footer.
            if (dy < overScroll) {
                consumed[1] = dy - (int) overScroll;
                overScroll = 0;
            } else {
                // Otherwise the whole dy is consumed and moves overScroll toward zero.
                overScroll -= dy;
                consumed[1] = dy;
            }
            int offset = computeOffsetFromOverScroll();
            setOffset(offset);
            setState(STATE_DRAGGING);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout parent, View child, View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Only downward leftovers past the target's end pull the footer further.
        if (dyUnconsumed > 0) {
            overScroll -= dyUnconsumed;
            setOffset(computeOffsetFromOverScroll());
            setState(STATE_DRAGGING);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, View child, View target) {
        settle(STATE_IDLE);
    }

    /**
     * Animates from the current offset to restOffset over 200 ms and moves to targetState when
     * done. If already at rest, it switches state at once.
     */
    private void settle(final int targetState) {
        final int currentOffset = getOffset();
        final int targetOffset = restOffset;
        if (currentOffset == targetOffset) {
            setState(targetState);
        } else {
            setState(STATE_SETTLING);
            // The animator and its listener are built once and reused. Later calls cancel any
            // running run and only update the target state.
            if (settleAnimator == null) {
                settleAnimator = new ValueAnimator();

                settleAnimator.setDuration(200); //ms
                settleAnimator.setInterpolator(new DecelerateInterpolator());

                settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        SpringNoMoreFooterBehavior.this.setOffset((int) animation.getAnimatedValue());
                    }
                });

                settleListener = new CancelableEndListener(targetState);
                settleAnimator.addListener(settleListener);
            } else {
                if (settleAnimator.isRunning()) {
                    settleAnimator.cancel();
                }
                settleListener.setTargetState(targetState);
            }
            settleAnimator.setIntValues(currentOffset, targetOffset);
            settleAnimator.start();
        }
    }

    @Override
    public boolean setOffset(int offset) {
        if (listener != null) {
            // Fraction example: restOffset 2000, offset 1368, scrollRange 1000 gives (1368 - 2000)
            // / 1000 = -0.632.
            listener.onScrolled(offset, (offset - restOffset) / (float) scrollRange, restOffset);
        }
        return super.setOffset(offset);
    }

    /**
     * Moves the view without notifying the listener.
     */
    protected void applyOffset(int offset) {
        super.setOffset(offset);
    }

    private void setState(int state) {
        if (state != this.state) {
            this.state = state;
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }
    }

    /**
     * Only STATE_IDLE is accepted, and nothing happens if the state is already idle; any other
     * value throws.
     */
    public void settleToIdle(int targetState) {
        switch (targetState) {
            case STATE_IDLE: {
                if (targetState != state) {
                    settle(targetState);
                }
                break;
            }
            default: {
                throw new IllegalArgumentException("Illegal state argument: " + targetState);
            }
        }
    }

    /**
     * Example: springLength 1000, overScroll -2000 gives power -1, exp 0.368, coeff 0.632, offset
     * restOffset - 632. Deeper pulls approach but never reach restOffset - springLength.
     */
    private int computeOffsetFromOverScroll() {
        double power = overScroll / springLength / 2;
        double coeff = 1 - Math.exp(power);
        return (int) (-springLength * coeff + restOffset);
    }

    /**
     * Inverse of computeOffsetFromOverScroll: a relative offset of -632 with springLength 1000
     * gives log(0.368) * 2000 ≈ -2000.
     */
    private int computeOverScrollFromOffset() {
        float relativeOffset = getRelativeOffset();
        double coeff = Math.log(1 + relativeOffset / springLength);
        return (int) (coeff * springLength * 2);
    }

    public int getRelativeOffset() {
        return getOffset() - restOffset;
    }

    public void setListener(SpringListener listener) {
        this.listener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * ValueAnimator calls onAnimationEnd after onAnimationCancel too, so the canceled flag keeps a
     * canceled settle from setting the target state. onAnimationStart clears the flag for each
     * run.
     */
    private class CancelableEndListener extends AnimatorListenerAdapter {

        private boolean canceled;
        private int targetState;

        public CancelableEndListener(int targetState) {
            this.targetState = targetState;
        }

        public void setTargetState(int targetState) {
            this.targetState = targetState;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            canceled = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            canceled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!canceled) {
                setState(targetState);
            }
        }
    }
}
