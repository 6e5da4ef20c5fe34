/*
 * Lays out a list of tags as chips in horizontal rows that are created as needed inside this
 * vertical layout. setTags only stores the list, and drawItemView rebuilds every row from it. The
 * first draw happens on the first global layout, and until then drawItemView does nothing. When a
 * chip would not fit the current row's width, it either starts a new row or is dropped, depending
 * on the row mode. Taps on a chip, and on the delete icon of TYPE_DELETE chips, go to separate
 * listeners with the tag and its index.
 */
package com.belvodex.syh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.ProjectTagInfo;
import com.belvodex.syh.util.HeliUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectionPicker extends LinearLayout {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_DELETE = 2;
    /**
     * Values of the row attribute. With ROW_ONE, items that overflow the first row are dropped;
     * with ROW_MANY they wrap onto new rows.
     */
    public static final int ROW_ONE = 0;
    public static final int ROW_MANY = 1;
    private List<ProjectTagInfo> listTag = new ArrayList<>();
    /**
     * Holds pixels after construction. One full margin is the horizontal gap between items in a
     * row, and the vertical space is split as half on top and half below each item.
     */
    private int mItemMargin = 10;
    private int rowCount = 1;    //设置行显示个数
    /**
     * Set by drawItemView right before each addItemView call, telling it whether to start a new
     * row.
     */
    private boolean newLine = false;
    /**
     * Width from the last onSizeChanged, used as the space available in each row.
     */
    private int mWidth;
    private LayoutInflater mInflater;
    /**
     * Row currently receiving items; it is null after clearUi, so the next add creates a row.
     */
    private LinearLayout mRow;
    private boolean mInitialized; //UI等待加载完成才允许点动其它方法
    private ViewTreeObserver mViewTreeObserver;
    private OnItemClickListener mClickListener;
    private OnIconClickListener mIconListener;

    public CollectionPicker(Context context) {
        this(context, null);
    }

    public CollectionPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectionPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.CollectionPicker);
        // Attribute 0 is the item margin, defaulting to 10 converted through HeliUtil.pixelToDp.
        // Attribute 1 is the row mode, whose default of 1 equals ROW_MANY, so wrapping is the
        // default.
        mItemMargin = (int) typeArray.getDimension(0, HeliUtil.pixelToDp(getContext(), mItemMargin));
        rowCount = typeArray.getInt(1, 1);
        typeArray.recycle();

        setOrientation(LinearLayout.VERTICAL);

        mViewTreeObserver = getViewTreeObserver();
        // The listener stays registered, but the flag limits it to a single draw on the first
        // global layout, which comes after layout has stored the width through onSizeChanged.
        mViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!mInitialized) {
                    mInitialized = true;
                    drawItemView();
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only records the width; existing rows are not rebuilt until drawItemView is called
        // again.
        mWidth = w;
    }

    /**
     * totalPadding tracks the width already used in the current row, starting from the left plus
     * right padding. indexFrontView is the index of the item that opened that row.
     */
    public void drawItemView() {
        if (mInitialized) {
            clearUi();
            float totalPadding = getPaddingLeft() + getPaddingRight();

            int indexFrontView = 0;

            for (int i = 0, len = listTag.size(); i < len; i++) {
                final ProjectTagInfo info = listTag.get(i);
                final int position = i;

                // The type must be one of the three TYPE constants, because any other value gives
                // a null view and this call then throws.
                View itemLayout = createItemView(info.getType());
                itemLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClickListener != null) {
                            // position is the item's index in listTag when the chips were drawn;
                            // later list changes are not reflected until the next drawItemView.
                            mClickListener.onClick(info, position);
                        }
                    }
                });
                TextView itemTextView = (TextView) itemLayout.findViewById(R.id.tv_tag);
                itemTextView.setText(info.getName());
                // 初始化View样式
                switch (info.getType()) {
                    case TYPE_NORMAL:
                        itemTextView.setTextColor(getResources().getColor(R.color.text_gray_nor));
                        itemTextView.setBackgroundResource(R.drawable.project_tag_border_selector);
                        break;
                    case TYPE_ADD:
                        itemTextView.setTextColor(getResources().getColor(R.color.text_white_nor));
                        itemTextView.setBackgroundResource(R.drawable.project_tag_new_border);
                        break;
                    // Delete chips get no background here. Their icon is shown and reports to the
                    // icon listener, while a tap elsewhere on the chip still goes to the item
                    // listener.
                    case TYPE_DELETE:
                        itemTextView.setTextColor(getResources().getColor(R.color.text_gray_sel));
                        ImageView itemIcon = (ImageView) itemLayout.findViewById(R.id.iv_delete);
                        itemIcon.setVisibility(View.VISIBLE);
                        itemIcon.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mIconListener != null) {
                                    mIconListener.onClick(info, position);
                                }
                            }
                        });
                        break;
                }

                LayoutParams itemParams = getItemLayoutParams();

                // Width counts the measured text, the text view's side padding and one margin. For
                // example, 70 px of text, 10 px padding on each side and a 10 px margin gives 100.
                float itemWidth = itemTextView.getPaint().measureText(info.getName()) + itemTextView.getPaddingLeft() +
                        itemTextView.getPaddingRight() + mItemMargin;

                // Example with mWidth 300, padding 20 and items 100 wide. Item 0: 120 < 300 fits,
                // total 120. Item 1: 220 fits and gets a margin, total 230. Item 2: 330 ≥ 300
                // overflows, so the total restarts at 20 and becomes 120.
                if (mWidth <= totalPadding + itemWidth) {
                    // 多行显示时换行，单行时不再添加
                    if (rowCount == ROW_MANY) {
                        indexFrontView = i;
                        // The item opens the new row without checking that it fits, so an item
                        // wider than the row stands alone. If mWidth is still 0, every item gets
                        // its own row.
                        totalPadding = getPaddingLeft() + getPaddingRight();

                        newLine = true;
                        addItemView(itemLayout, itemParams);
                    }
                } else {
                    // Every item except the one that opened the row gets half a margin added to
                    // its left margin, while a full margin is added to the used width.
                    if(i != indexFrontView) {
                        itemParams.leftMargin = itemParams.leftMargin + (mItemMargin / 2);
                        totalPadding += mItemMargin;
                    }

                    newLine = false;
                    addItemView(itemLayout, itemParams);
                }

                totalPadding += itemWidth;
            }
        }
    }

    private View createItemView(int type) {
        View view = null;
        switch (type) {
            case TYPE_NORMAL:
            case TYPE_ADD:
                view = mInflater.inflate(R.layout.item_project_tag, this, false);
                break;
            case TYPE_DELETE:
                view = mInflater.inflate(R.layout.item_product_sel, this, false);
                break;
        }
        return view;
    }

    private LinearLayout.LayoutParams getItemLayoutParams() {
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Half a margin above and below each item puts one full margin between stacked rows.
        itemParams.bottomMargin = mItemMargin / 2;
        itemParams.topMargin = mItemMargin / 2;

        return itemParams;
    }

    /**
     * 清空所有行
     */
    private void clearUi() {
        // Removing the rows also removes every chip inside them.
        removeAllViews();
        mRow = null;
    }

    /**
     * 根据插入的控件创建行并添加
     *
     * @param itemView     控件View
     * @param chipParams   控件LayoutParams参数
     */
    private void addItemView(View itemView, ViewGroup.LayoutParams chipParams) {
        // A row is created when none exists yet or when drawItemView flagged a wrap; the new row
        // fills the width and takes its height from its items.
        if (mRow == null || newLine) {
            mRow = new LinearLayout(getContext());
            mRow.setGravity(Gravity.LEFT);
            mRow.setOrientation(LinearLayout.HORIZONTAL);

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mRow.setLayoutParams(params);

            addView(mRow);
        }

        mRow.addView(itemView, chipParams);
    }

    /**
     * 获取标签列表
     * @return
     */
    public List<ProjectTagInfo> getTags() {
        // Returns the stored list itself; changes to it show only after drawItemView.
        return listTag;
    }

    /**
     * 设置标签列表, 需要调用 CollectionPicker.drawItemView 显示控件
     * @param list
     */
    public void setTags(List<ProjectTagInfo> list) {
        // Stores the given list object rather than a copy, so clearTags later empties the caller's
        // list too.
        this.listTag = list;
    }

    /**
     * 获取标签个数
     * @return
     */
    public int getCount() {
        return listTag.size();
    }

    /**
     * 清空标签列表
     */
    public void clearTags() {
        // Empties the list without redrawing; rows already on screen stay until drawItemView runs.
        this.listTag.clear();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setOnIconClickListener(OnIconClickListener clickListener) {
        mIconListener = clickListener;
    }

    public interface OnItemClickListener {
        public void onClick(ProjectTagInfo tag, int position);
    }

    public interface OnIconClickListener {
        public void onClick(ProjectTagInfo tag, int position);
    }
}
