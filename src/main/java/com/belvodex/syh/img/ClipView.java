/*
 * Draws a crop mask, a translucent dark frame with a clear centre window edged by thin bg_layout
 * lines. The window is either a square or a wider inset rectangle, both derived only from the
 * view's width and height. After each draw, the view calls a single optional listener.
 * AvatarCutWindow uses that callback to start loading its image and repeats this same geometry
 * when cutting.
 */
package com.belvodex.syh.img;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belvodex.syh.R;

/**
 * 图像裁剪阴影
 */
public class ClipView extends View {

    /**
     * 窗口形状，1为正方形，其他为铺开的矩形
     */
    private int shape = 1;
    /**
     * 完成监听器，当绘画完成时调用
     */
    private OnDrawListenerComplete listenerComplete;

    public ClipView(Context context) {
        super(context);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does not call invalidate, so a new shape appears only on the next draw.
     */
    public void setShape(int sp) {
        shape = sp;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        int left;
        // Allocated on every draw.
        Paint paint = new Paint();

        if (shape == 1) {
            // Translucent black for the shaded area around the window.
            paint.setColor(0xAA000000);
            left = height / 2;                  // 正方形宽高
            // Four bands (top, left, right, bottom) cover everything except the centre square. For
            // 1080×1600, the side is 800 and the clear window spans x 140–940 and y 400–1200.
            canvas.drawRect(0, 0, width, height / 4, paint);
            canvas.drawRect(0, height / 4, (width - left) / 2, height * 3 / 4, paint);
            canvas.drawRect((width + left) / 2, height / 4, width, height * 3 / 4, paint);
            canvas.drawRect(0, height * 3 / 4, width, height, paint);

            // One-pixel lines in this colour sit just outside the window's edges.
            paint.setColor(getResources().getColor(R.color.bg_layout));

            canvas.drawRect((width - left) / 2 - 1, height / 4 - 1, (width + left) / 2 + 1, height / 4, paint);
            canvas.drawRect((width - left) / 2 - 1, height / 4, (width - left) / 2, height * 3 / 4, paint);
            canvas.drawRect((width + left) / 2, height / 4, (width + left) / 2 + 1, height * 3 / 4, paint);
            canvas.drawRect((width - left) / 2 - 1, height * 3 / 4, (width + left) / 2 + 1, height * 3 / 4 + 1, paint);
        } else {
            paint.setColor(0xAA000000);
            left = height / 2;                  // 正方形宽高
            // The margin is a quarter of the leftover width. For 1080×1600 it is 70, so the clear
            // window spans x 70–1010 and y 470–1130.
            int top = (width - left) / 4;       // 矩形的边距
            canvas.drawRect(0, 0, width, height / 4 + top, paint);
            canvas.drawRect(0, height / 4 + top, top, height * 3 / 4 - top, paint);
            canvas.drawRect(width - top, height / 4 + top, width, height * 3 / 4 - top, paint);
            canvas.drawRect(0, height * 3 / 4 - top, width, height, paint);

            paint.setColor(getResources().getColor(R.color.bg_layout));
            canvas.drawRect(top - 1, height / 4 + top - 1, (width + left) / 2 + top + 2, height / 4 + top, paint);
            canvas.drawRect(top - 1, height / 4 + top, top, height * 3 / 4 - top, paint);
            canvas.drawRect(width - top, height / 4 + top - 1, width - top + 1, height * 3 / 4 - top + 1, paint);
            canvas.drawRect(top - 1, height * 3 / 4 - top, (width + left) / 2 + top + 2, height * 3 / 4 - top + 1, paint);
        }

        // Fires after every draw for as long as a listener is set. The caller removes it if it
        // wants a single call.
        if (listenerComplete != null) {
            listenerComplete.onDrawCompelete(); // 绘画完成后，调用监听接口
        }
    }

    /**
     * 增加一个画完监听
     * @param listener
     */
    public void addOnDrawCompleteListener(OnDrawListenerComplete listener) {
        // Holds at most one listener, so each add replaces the previous one.
        listenerComplete = listener;
    }

    /**
     * 移除一个画完监听
     */
    public void removeOnDrawCompleteListener() {
        listenerComplete = null;
    }

    /**
     * 创建一个监听接口，当绘画完成时通知
     */
    public interface OnDrawListenerComplete {

        void onDrawCompelete();
    }
}
