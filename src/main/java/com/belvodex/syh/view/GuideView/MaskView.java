/*
 * A ViewGroup that fills the area it is given. dispatchDraw paints a black layer at the configured
 * alpha, clears the target rectangle out of it, and then draws the children on top. onLayout
 * places each child relative to mTargetRect, using the anchor, fit and dp offsets stored in its
 * LayoutParams. dispatchTouchEvent can let touches on the target fall through to the views
 * beneath.
 */
package com.belvodex.syh.view.GuideView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 引导遮罩的视图：半透明黑底，挖空目标区域，按锚点把提示组件放在目标四周
 */
class MaskView extends ViewGroup {

    private final RectF mTargetRect = new RectF();
    private final Paint mFullingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCorner = 0;
    private int mStyle = Component.ROUNDRECT;
    private boolean mOverlayTarget = false;
    private boolean mOutsideTouchable = false;

    MaskView(Context context) {
        super(context);
        setWillNotDraw(false);
        // Being clickable makes the mask consume touches everywhere except a pass-through target,
        // so views beneath don't receive them.
        setClickable(true);
        mFullingPaint.setColor(Color.BLACK);
        mFullingPaint.setAlpha(255);
        mEraser.setColor(Color.WHITE);
        // CLEAR erases whatever it covers in the layer, so the eraser's colour has no effect; only
        // its shape matters.
        mEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    void setAlpha255(int alpha) {
        mFullingPaint.setAlpha(alpha);
    }

    void setCorner(int corner) {
        mCorner = corner;
    }

    void setStyle(int style) {
        mStyle = style;
    }

    void setOverlayTarget(boolean overlay) {
        mOverlayTarget = overlay;
    }

    void setOutsideTouchable(boolean touchable) {
        mOutsideTouchable = touchable;
    }

    void setTargetRect(Rect rect) {
        mTargetRect.set(rect);
        invalidate();
    }

    void addComponent(View view, int anchor, int fit, int xOffset, int yOffset) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.anchor = anchor;
        params.fit = fit;
        params.offsetX = xOffset;
        params.offsetY = yOffset;
        addView(view, params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With outside touch allowed, touches on the highlighted target reach the views below.
        if (mOutsideTouchable && mTargetRect.contains(ev.getX(), ev.getY())) {
            // Returning false means this view does not handle the event, so the parent offers it
            // to the views beneath. ev coordinates and mTargetRect share the mask's coordinate
            // space.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mask takes the full size offered. Children are measured with an AT_MOST limit of
        // that size, so wrap_content children can't outgrow it.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST), 0, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST), 0, lp.height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            float left;
            float top;
            // Example: with a target of (100, 200, 300, 260) and an 80x40 child using
            // ANCHOR_BOTTOM and FIT_CENTER, left = 200 - 40 = 160 and top = 260.
            switch (lp.anchor) {
                case Component.ANCHOR_LEFT:
                    left = mTargetRect.left - cw;
                    top = fitVertical(lp.fit, ch);
                    break;
                case Component.ANCHOR_TOP:
                    left = fitHorizontal(lp.fit, cw);
                    top = mTargetRect.top - ch;
                    break;
                case Component.ANCHOR_RIGHT:
                    left = mTargetRect.right;
                    top = fitVertical(lp.fit, ch);
                    break;
                case Component.ANCHOR_BOTTOM:
                    left = fitHorizontal(lp.fit, cw);
                    top = mTargetRect.bottom;
                    break;
                // Any other anchor value centres the child on the target.
                default:
                    left = mTargetRect.centerX() - cw / 2f;
                    top = mTargetRect.centerY() - ch / 2f;
                    break;
            }
            // Offsets are in dp; offsetX = 10 at density 2 adds 20 px.
            left += lp.offsetX * density;
            top += lp.offsetY * density;
            child.layout((int) left, (int) top, (int) left + cw, (int) top + ch);
        }
    }

    /**
     * FIT_START aligns the left edges, FIT_END aligns the right edges, and anything else centres
     * on the target. fitVertical does the same for top and bottom.
     */
    private float fitHorizontal(int fit, int width) {
        if (fit == Component.FIT_START) {
            return mTargetRect.left;
        } else if (fit == Component.FIT_END) {
            return mTargetRect.right - width;
        }
        return mTargetRect.centerX() - width / 2f;
    }

    private float fitVertical(int fit, int height) {
        if (fit == Component.FIT_START) {
            return mTargetRect.top;
        } else if (fit == Component.FIT_END) {
            return mTargetRect.bottom - height;
        }
        return mTargetRect.centerY() - height / 2f;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The separate layer keeps CLEAR from erasing what is drawn beneath this view; only the
        // black fill in the layer is cut, and restoreToCount composites it back.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mFullingPaint);
        if (!mOverlayTarget) {
            if (mStyle == Component.CIRCLE) {
                // The circle's diameter equals the larger side of the rectangle.
                canvas.drawCircle(mTargetRect.centerX(), mTargetRect.centerY(),
                        Math.max(mTargetRect.width(), mTargetRect.height()) / 2f, mEraser);
            } else {
                canvas.drawRoundRect(mTargetRect, mCorner, mCorner, mEraser);
            }
        }
        canvas.restoreToCount(save);
        // Children are drawn after the layer is restored, so components sit above the mask and are
        // never erased.
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type are passed to generateLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height carry over, so anchor, fit and offsets take their defaults.
        return new LayoutParams(p.width, p.height);
    }

    static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * The defaults place a child below the target, centred, with no offset.
         */
        int anchor = Component.ANCHOR_BOTTOM;
        int fit = Component.FIT_CENTER;
        int offsetX = 0;
        int offsetY = 0;

        LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
