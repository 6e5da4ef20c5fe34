/*
 * Draws the image clipped to a rounded rectangle or an oval that fills the area inside the
 * padding, then strokes a border along the same shape when the border width is positive. The
 * constructor reads the corner radii, border width, border color and oval flag once from styled
 * attributes. Each riv_ attribute falls back to its unprefixed twin and then to a default. onDraw
 * rebuilds the shape from the current size on every pass, so a size change needs no extra call.
 */
package com.belvodex.syh.view.roundimg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belvodex.syh.R;

/**
 * 圆角或圆形的ImageView，可带边框。属性见 R.styleable.RoundedImageView（riv_corner_radius、riv_border_width、riv_border_color、riv_oval 等）
 */
public class RoundImageView extends ImageView {

    /**
     * Eight values, an x and a y radius per corner in the order top-left, top-right, bottom-right,
     * bottom-left, which is the layout Path.addRoundRect expects; the constructor replaces this
     * array.
     */
    private float[] radii = new float[8];
    private float borderWidth;
    private int borderColor;
    private boolean oval;
    /**
     * The path and the rect are reset and refilled on each onDraw rather than allocated there.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle is passed as the default style attribute and 0 as the default style resource;
        // the TypedArray is recycled once the last value has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        // Each read is nested: the riv_ name wins, then the unprefixed name, then the default;
        // getDimension returns pixels, so corner_radius alone at 8dp yields 8dp converted for the
        // screen density.
        float radius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius,
                a.getDimension(R.styleable.RoundedImageView_corner_radius, 0));
        // Each corner defaults to the shared radius, so riv_corner_radius=10dp with
        // riv_corner_radius_top_left=0 gives a square top-left corner and three rounded ones.
        float topLeft = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_left,
                a.getDimension(R.styleable.RoundedImageView_corner_radius_top_left, radius));
        float topRight = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_right,
                a.getDimension(R.styleable.RoundedImageView_corner_radius_top_right, radius));
        float bottomRight = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_right,
                a.getDimension(R.styleable.RoundedImageView_corner_radius_bottom_right, radius));
        float bottomLeft = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_left,
                a.getDimension(R.styleable.RoundedImageView_corner_radius_bottom_left, radius));
        radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        borderWidth = a.getDimension(R.styleable.RoundedImageView_riv_border_width,
                a.getDimension(R.styleable.RoundedImageView_border_width, 0));
        // With no color attribute the border is opaque black.
        borderColor = a.getColor(R.styleable.RoundedImageView_riv_border_color,
                a.getColor(R.styleable.RoundedImageView_border_color, 0xFF000000));
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval,
                a.getBoolean(R.styleable.RoundedImageView_oval, false));
        a.recycle();
        // STROKE draws only the outline, with a width equal to borderWidth.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The content box inside the padding: a 100x100 view with 10px padding on every side gives
        // (10,10,90,90).
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        path.reset();
        // In oval mode the corner radii are not used.
        if (oval) {
            path.addOval(rect, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }
        // The clip is undone before the border is drawn, so it applies only to ImageView's own
        // drawing and does not stay on the canvas.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // A stroke is centred on its path, so the box is inset by half the width to keep the
            // whole stroke inside it: a width of 4 turns (10,10,90,90) into (12,12,88,88), and the
            // left stroke then covers 10 to 14.
            float half = borderWidth / 2;
            rect.inset(half, half);
            if (oval) {
                canvas.drawOval(rect, borderPaint);
            } else {
                // The clip path was built on the box before the inset, so the border path is built
                // again on the inset rect.
                path.reset();
                path.addRoundRect(rect, radii, Path.Direction.CW);
                canvas.drawPath(path, borderPaint);
            }
        }
    }
}
