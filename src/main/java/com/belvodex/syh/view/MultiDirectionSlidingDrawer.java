/*
 * Finds the handle and content children once inflation finishes. Measurement gives content the
 * full cross size, and the main-axis size minus the handle's thickness. Layout puts the handle on
 * the side facing the slide and then applies a translation to both views: 0 when open, and the
 * content's size when closed, which pushes the content out and leaves the handle at the far edge.
 * open and close set the translation at once; the animate variants run ObjectAnimators on
 * translationX or translationY. opened is the state of record, and the content's visibility
 * follows it.
 */
package com.belvodex.syh.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belvodex.syh.R;

/**
 * 可从四个方向拉出的抽屉。子View中 handle（把手，可无）和 content（内容）由属性指定id；
 * direction 为 rightToLeft/bottomToTop/leftToRight/topToBottom（内容滑出的方向）。
 * 关闭时内容移出自身区域并隐藏，把手留在边上
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {

    public static final int ORIENTATION_RTL = 0;
    public static final int ORIENTATION_BTT = 1;
    public static final int ORIENTATION_LTR = 2;
    public static final int ORIENTATION_TTB = 3;

    private static final int ANIMATION_DURATION = 250;

    private int handleId;
    private int contentId;
    private View handle;
    private View content;
    private int direction;
    private boolean allowSingleTap;
    private boolean animateOnClick;
    private boolean opened = false;
    private AnimatorSet animator;

    public MultiDirectionSlidingDrawer(Context context) {
        this(context, null);
    }

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiDirectionSlidingDrawer);
        // A missing attribute gives 0, which is treated below as no id.
        handleId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_handle, 0);
        contentId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_content, 0);
        // Without the attribute, the content slides in bottom to top.
        direction = a.getInt(R.styleable.MultiDirectionSlidingDrawer_direction, ORIENTATION_BTT);
        allowSingleTap = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_allowSingleTap, true);
        animateOnClick = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_animateOnClick, true);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        handle = handleId != 0 ? findViewById(handleId) : null;
        content = contentId != 0 ? findViewById(contentId) : null;
        // Without a content id, or if it isn't found, the last child that isn't the handle becomes
        // the content; with no handle, that is simply the last child.
        if (content == null) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                if (getChildAt(i) != handle) {
                    content = getChildAt(i);
                    break;
                }
            }
        }
        if (handle != null) {
            handle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With single tap disabled, a tap on the handle does nothing.
                    if (!allowSingleTap) {
                        return;
                    }
                    if (animateOnClick) {
                        animateToggle();
                    } else {
                        toggle();
                    }
                }
            });
        }
        if (content != null) {
            // The drawer starts closed. Layout applies the closed offset, and the content stays
            // hidden until opened.
            content.setVisibility(INVISIBLE);
        }
    }

    private boolean isVertical() {
        return direction == ORIENTATION_BTT || direction == ORIENTATION_TTB;
    }

    /**
     * Thickness of the handle along the sliding axis; 0 when there is no handle or it is GONE.
     */
    private int handleSize() {
        if (handle == null || handle.getVisibility() == GONE) {
            return 0;
        }
        return isVertical() ? handle.getMeasuredHeight() : handle.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (handle != null) {
            measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        }
        int hs = handleSize();
        if (content != null) {
            // For a vertical drawer 800 px tall with a 60 px handle, the content is measured at
            // exactly 740 px tall and full width. Math.max keeps the size from going negative when
            // the handle is larger than the drawer.
            int cw = isVertical() ? width : width - hs;
            int ch = isVertical() ? height - hs : height;
            content.measure(MeasureSpec.makeMeasureSpec(Math.max(0, cw), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, ch), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        int hs = handleSize();
        int hw = handle == null ? 0 : handle.getMeasuredWidth();
        int hh = handle == null ? 0 : handle.getMeasuredHeight();
        // The default case covers ORIENTATION_RTL and any unknown value. The handle is always
        // centred on the cross axis.
        switch (direction) {
            case ORIENTATION_TTB:
                layoutChild(content, 0, 0, w, h - hs);
                layoutChild(handle, (w - hw) / 2, h - hs, (w + hw) / 2, h);
                break;
            case ORIENTATION_BTT:
                layoutChild(handle, (w - hw) / 2, 0, (w + hw) / 2, hs);
                layoutChild(content, 0, hs, w, h);
                break;
            case ORIENTATION_LTR:
                layoutChild(content, 0, 0, w - hs, h);
                layoutChild(handle, w - hs, (h - hh) / 2, w, (h + hh) / 2);
                break;
            default:
                layoutChild(handle, 0, (h - hh) / 2, hs, (h + hh) / 2);
                layoutChild(content, hs, 0, w, h);
                break;
        }
        // Each layout pass reapplies the offset, so a resize keeps the closed position. This is
        // skipped while an animation runs, so layout doesn't snap the views out of it.
        if (animator == null || !animator.isRunning()) {
            applyOffset(opened ? 0 : closedOffset());
        }
    }

    private void layoutChild(View child, int l, int t, int r, int b) {
        if (child != null) {
            child.layout(l, t, r, b);
        }
    }

    /**
     * 关闭时内容和把手的位移
     */
    private float closedOffset() {
        // TTB and LTR have the content before the handle, so closing shifts both up or left
        // (negative); BTT and RTL shift down or right. For BTT with 740 px of content, both move
        // down 740 px and the handle ends flush with the bottom edge.
        int size = content == null ? 0 : (isVertical() ? content.getMeasuredHeight() : content.getMeasuredWidth());
        return direction == ORIENTATION_TTB || direction == ORIENTATION_LTR ? -size : size;
    }

    private void applyOffset(float offset) {
        // Both views move by the same amount, so the handle stays against the content's edge.
        for (View v : new View[]{content, handle}) {
            if (v == null) {
                continue;
            }
            if (isVertical()) {
                v.setTranslationY(offset);
            } else {
                v.setTranslationX(offset);
            }
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void open() {
        opened = true;
        if (content != null) {
            // The content is made visible before the offset is cleared, so it appears in place;
            // close hides it only after moving it.
            content.setVisibility(VISIBLE);
        }
        applyOffset(0);
    }

    public void close() {
        opened = false;
        applyOffset(closedOffset());
        if (content != null) {
            content.setVisibility(INVISIBLE);
        }
    }

    public void toggle() {
        if (opened) {
            close();
        } else {
            open();
        }
    }

    public void animateToggle() {
        if (opened) {
            animateClose();
        } else {
            animateOpen();
        }
    }

    public void animateOpen() {
        opened = true;
        if (content != null) {
            // The content is made visible first, so it can be seen sliding in.
            content.setVisibility(VISIBLE);
        }
        animateTo(0, null);
    }

    public void animateClose() {
        opened = false;
        animateTo(closedOffset(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling an AnimatorSet also delivers onAnimationEnd. When animateOpen
                // interrupts this close, opened is already true, so the content stays visible.
                if (!opened && content != null) {
                    content.setVisibility(INVISIBLE);
                }
            }
        });
    }

    private void animateTo(float offset, Animator.AnimatorListener listener) {
        if (animator != null) {
            // Cancelling first stops two sets from driving the same translation at once.
            animator.cancel();
        }
        String property = isVertical() ? "translationY" : "translationX";
        animator = new AnimatorSet();
        AnimatorSet.Builder builder = null;
        for (View v : new View[]{content, handle}) {
            if (v == null) {
                continue;
            }
            // With a single value, the animator starts from the view's current translation, so an
            // interrupted slide continues from where it stopped.
            ObjectAnimator anim = ObjectAnimator.ofFloat(v, property, offset);
            // Chaining with builder.with makes the content and handle animations start together.
            builder = builder == null ? animator.play(anim) : builder.with(anim);
        }
        animator.setDuration(ANIMATION_DURATION);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
