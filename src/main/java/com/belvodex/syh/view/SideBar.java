/*
 * Draws a vertical index of 28 entries, an up arrow, A to Z and #, each in an equal slice of the
 * view's height, and maps touches to a slice. While a finger is down, the bar gets a shaded
 * background, the touched entry is highlighted and shown in an optional TextView, and the listener
 * hears each change of entry. Lifting or cancelling clears the highlight and hides the TextView.
 */
package com.belvodex.syh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的字母索引条。第0项回到顶部，其后为 A-Z 和 #。
 * 触摸时回调 (index, letter)，letter 与通讯录的排序字母一致（全拼首字母，小写；# 为没有拼音的）
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the highlighted entry, or -1 when nothing is touched. Repeat events on the same
     * entry are skipped by comparing against it.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView textDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 触摸时在中间显示当前字母的TextView
     */
    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        float singleHeight = (float) height / LETTERS.length;
        // Text fills 80% of a slice but is no larger than 12sp. For example, a height of 560 gives
        // slices of 20 and text of 16, unless 12sp is smaller.
        float textSize = Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            float xPos = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // The baseline sits a third of the text size below the slice's centre, which roughly
            // centres the glyph vertically.
            float yPos = singleHeight * i + singleHeight / 2f + textSize / 3f;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // The paint is reset after each entry, which is why colour, typeface, anti-aliasing
            // and size are all set again on every pass.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        // The slice under the finger. For example, y 150 on a 560-pixel view gives (int) (150 /
        // 560 * 28) = 7, the letter G. Indices outside 0 to 27 are skipped below.
        int index = (int) (y / getHeight() * LETTERS.length);
        // Lifting or cancelling resets the bar wherever the finger is.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            choose = -1;
            invalidate();
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        setBackgroundColor(0x22000000);
        if (index != choose && index >= 0 && index < LETTERS.length) {
            if (listener != null) {
                // Letters are passed in lower case; the arrow at index 0 and # at the end go out
                // unchanged.
                listener.onTouchingLetterChanged(index, index == 0 || index == LETTERS.length - 1
                        ? LETTERS[index] : LETTERS[index].toLowerCase());
            }
            if (textDialog != null) {
                textDialog.setText(LETTERS[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
            choose = index;
            invalidate();
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(int index, String letter);
    }
}
