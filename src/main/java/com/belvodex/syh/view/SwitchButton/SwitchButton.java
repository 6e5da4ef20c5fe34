/*
 * Draws a toggle whose track and thumb come from drawables when set, or otherwise from rounded
 * rectangles in configured colours. Checked state is inherited from CompoundButton, which toggles
 * on click. setChecked also sets progress to 0 or 1, and onDraw uses progress to put the thumb at
 * the left or right end. The preferred size comes from the thumb dimensions, the margin and
 * measureFactor. Pressed-state changes trigger a redraw so the thumb can show its pressed colour.
 */
package com.belvodex.syh.view.SwitchButton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.belvodex.syh.R;

/**
 * 开关按钮：点击切换选中状态（CompoundButton 的 setChecked 和 OnCheckedChangeListener），
 * 滑块在开/关两端间移动。底色和滑块可用图片（onDrawable/offDrawable/thumbDrawable）或颜色
 */
public class SwitchButton extends CompoundButton {

    private Drawable onDrawable, offDrawable, thumbDrawable;
    private int onColor, offColor, thumbColor, thumbPressedColor;
    private float thumbMargin, thumbWidth, thumbHeight, radius;
    /**
     * Track width as a multiple of the thumb width, 2 by default.
     */
    private float measureFactor;
    /**
     * Thumb position from 0 at the left to 1 at the right. Only the constructor and setChecked
     * assign it, so it is always 0 or 1.
     */
    private float progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        onDrawable = a.getDrawable(R.styleable.SwitchButton_onDrawable);
        offDrawable = a.getDrawable(R.styleable.SwitchButton_offDrawable);
        thumbDrawable = a.getDrawable(R.styleable.SwitchButton_thumbDrawable);
        thumbMargin = a.getDimension(R.styleable.SwitchButton_thumb_margin, 2 * density);
        thumbWidth = a.getDimension(R.styleable.SwitchButton_thumb_width, 24 * density);
        thumbHeight = a.getDimension(R.styleable.SwitchButton_thumb_height, 24 * density);
        onColor = a.getColor(R.styleable.SwitchButton_onColor, 0xFF4CD964);
        offColor = a.getColor(R.styleable.SwitchButton_offColor, 0xFFE3E3E3);
        thumbColor = a.getColor(R.styleable.SwitchButton_thumbColor, 0xFFFFFFFF);
        thumbPressedColor = a.getColor(R.styleable.SwitchButton_thumbPressedColor, 0xFFF2F2F2);
        // -1 means no fixed radius, so the track and thumb each use half their height and get
        // round ends.
        radius = a.getDimension(R.styleable.SwitchButton_radius, -1);
        measureFactor = a.getFloat(R.styleable.SwitchButton_measureFactor, 2f);
        a.recycle();
        setClickable(true);
        setFocusable(true);
        // Starts at the end that matches the initial checked state.
        progress = isChecked() ? 1 : 0;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        progress = checked ? 1 : 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred size at density 2 with the defaults: width 48 * 2 + 4 * 2 = 104 and height 48
        // + 8 = 56 pixels, plus padding. resolveSize lets an exact or smaller bound win.
        int width = (int) (thumbWidth * measureFactor + thumbMargin * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (thumbHeight + thumbMargin * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // With the default radius of -1, r is half the track height.
        float r = radius >= 0 ? radius : rect.height() / 2;
        Drawable back = isChecked() ? onDrawable : offDrawable;
        if (back != null) {
            back.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            back.draw(canvas);
        } else {
            paint.setColor(isChecked() ? onColor : offColor);
            canvas.drawRoundRect(rect, r, r, paint);
        }
        // The thumb shrinks if the view was laid out smaller than preferred, keeping thumbMargin
        // clear on each side.
        float thumbH = Math.min(thumbHeight, rect.height() - thumbMargin * 2);
        float thumbW = Math.min(thumbWidth, rect.width() - thumbMargin * 2);
        // The left edge moves across the free width. For example, a track 104 wide at x 0 with
        // margin 4 and thumb 48 gives 4 at progress 0 and 4 + 48 = 52 at progress 1, leaving 4 at
        // the right.
        float left = rect.left + thumbMargin + (rect.width() - thumbMargin * 2 - thumbW) * progress;
        float top = rect.top + (rect.height() - thumbH) / 2;
        if (thumbDrawable != null) {
            thumbDrawable.setBounds((int) left, (int) top, (int) (left + thumbW), (int) (top + thumbH));
            thumbDrawable.draw(canvas);
        } else {
            paint.setColor(isPressed() ? thumbPressedColor : thumbColor);
            // With a fixed track radius, the thumb uses that radius minus the margin, not below
            // zero, so its corners follow the track's inset.
            float tr = radius >= 0 ? Math.max(0, radius - thumbMargin) : thumbH / 2;
            canvas.drawRoundRect(new RectF(left, top, left + thumbW, top + thumbH), tr, tr, paint);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
}
