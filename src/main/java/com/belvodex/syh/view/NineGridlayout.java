/*
 * Shows up to nine image URLs as square cells in a grid and loads each one through the Universal
 * Image Loader singleton with a shared placeholder. setImg trims the list and picks the column
 * count. It then adds or removes ImageView children to match, starts the loads and requests
 * layout. onMeasure sizes the cells from the available width, and onLayout places them by row and
 * column using the same column count. A click reports the child's index to the registered
 * listener.
 */
package com.belvodex.syh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvodex.syh.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：最多9张；1张时占两列宽，4张时排成2x2，其余每行3张。点击图片回调 OnItemClickListerner
 */
public class NineGridlayout extends ViewGroup {

    private static final int MAX = 9;

    /**
     * Space between cells in pixels: 4dp converted with the screen density.
     */
    private int gap;
    /**
     * This is 3 normally and 2 when exactly four images are shown, so they form a 2x2 block.
     * onLayout reads it to find each cell's row and column.
     */
    private int columns = 3;
    private List<String> listImg = new ArrayList<>();
    private OnItemClickListerner listener;
    private DisplayImageOptions options;

    public NineGridlayout(Context context) {
        this(context, null);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.iv_default)
                .showImageForEmptyUri(R.drawable.iv_default)
                .showImageOnFail(R.drawable.iv_default)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    public void setImg(List<String> list) {
        listImg = new ArrayList<>();
        if (list != null) {
            // Only the first nine URLs are kept, and a null list leaves the grid empty. The
            // elements are copied into a new list, so later changes to the caller's list are not
            // seen.
            listImg.addAll(list.size() > MAX ? list.subList(0, MAX) : list);
        }
        int count = listImg.size();
        columns = count == 4 ? 2 : 3;
        // Reuse the image views that are already there.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(0xFFEEEEEE);
            // pos is captured when the child is created. Children are only added or removed at the
            // end, so child i always reports index i.
            final int pos = getChildCount();
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, pos);
                    }
                }
            });
            addView(iv, generateDefaultLayoutParams());
        }
        for (int i = 0; i < count; i++) {
            ImageLoader.getInstance().displayImage(listImg.get(i), (ImageView) getChildAt(i), options);
        }
        requestLayout();
    }

    public void setOnItemClickListerner(OnItemClickListerner listener) {
        this.listener = listener;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // The cell side fits three cells and two gaps into the inner width, even when columns is
        // 2. For example, width 330, no padding and gap 4 give (330 - 8) / 3 = 107.
        int cell = (width - getPaddingLeft() - getPaddingRight() - gap * 2) / 3;
        int height = 0;
        if (count == 1) {
            // A single image spans two cells and the gap between them, for example 107 * 2 + 4 =
            // 218 pixels square.
            int single = cell * 2 + gap;
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(single, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(single, MeasureSpec.EXACTLY));
            height = single;
        } else if (count > 1) {
            // Ceiling division: 5 images in 3 columns give (5 + 2) / 3 = 2 rows.
            int rows = (count + columns - 1) / columns;
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            height = rows * cell + (rows - 1) * gap;
        }
        // An empty grid takes no height at all, padding included.
        setMeasuredDimension(width, count == 0 ? 0 : height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // The side is read back from the measured size, so in the single-image case one larger
            // square is placed at row 0, column 0.
            int size = child.getMeasuredWidth();
            int row = i / columns;
            int col = i % columns;
            int left = getPaddingLeft() + col * (size + gap);
            int top = getPaddingTop() + row * (size + gap);
            child.layout(left, top, left + size, top + size);
        }
    }

    public interface OnItemClickListerner {
        void onItemClick(View view, int pos);
    }
}
