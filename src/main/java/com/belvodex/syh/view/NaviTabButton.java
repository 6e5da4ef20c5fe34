/*
 * Builds one navigation tab from an inflated layout holding an icon and a title, with a badge
 * attached to the layout's container. A tap on the container tells the hosting MainHomeActivity to
 * switch to the fragment at this tab's index. A double tap on tab 0 calls the activity's
 * chatDoubleListener. The host sets the index, title and both drawables, then calls
 * setSelectedButton to switch the icon and the title color.
 */
package com.belvodex.syh.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.helper.OnDoubleClickListener;
import com.belvodex.syh.ui.activity.MainHomeActivity;

//带Image的Tab控件
public class NaviTabButton extends FrameLayout {
    private Context ctx;
    private int mIndex;
    private TextView tvTitle;
    private ImageView mImage;
    private BadgeView badgeView;
    private Drawable unselectedImg;

    private Drawable selectedImg;

    public NaviTabButton(Context context) {
        this(context,null);
    }

    public NaviTabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviTabButton(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be a MainHomeActivity, since both tap handlers cast it.
        ctx = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_navi_tab_button, this, true);

        LinearLayout container = (LinearLayout)findViewById(R.id.layout_container);
        mImage = (ImageView) findViewById(R.id.iv_default);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        badgeView = new BadgeView(context);
        badgeView.setBadgeCount(0);
        badgeView.setTargetView(container);

        // mIndex is still 0 while the constructor runs, so the touch listener is attached on every
        // tab. The check inside re-reads mIndex at tap time and limits the action to tab 0.
        if (mIndex == 0){
            OnDoubleClickListener touchListener = new OnDoubleClickListener() {
                @Override
                public void onDoubleClick(View view) {
                    if (mIndex == 0){
                        ((MainHomeActivity)ctx).chatDoubleListener();
                    }
                }

                @Override
                public void onClick(View view) {
                }
            };
            container.setOnTouchListener(touchListener);
        }

        // The handler reads mIndex when tapped, so setIndex only has to be called before the first
        // tap.
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainHomeActivity)ctx).setFragmentChange(mIndex);
            }
        };
        container.setOnClickListener(clickListener);
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setUnselectedImage(Drawable _img) {
        unselectedImg = _img;
    }

    public void setSelectedImage(Drawable _img) {
        selectedImg = _img;
    }


    /**
     * isSelected is a boxed Boolean, so passing null throws on unboxing.
     */
    private void setSelectedColor(Boolean isSelected){
        if(isSelected){
            tvTitle.setTextColor(getResources().getColor(R.color.text_green_nor));
        }else {
            tvTitle.setTextColor(getResources().getColor(R.color.text_gray_nor));
        }
    }

    /**
     * Both drawables should be set first; an unset one is null and leaves the icon empty.
     */
    public void setSelectedButton(Boolean isSelected){
        setSelectedColor(isSelected);
        if (isSelected){
            mImage.setImageDrawable(selectedImg);
        }else {
            mImage.setImageDrawable(unselectedImg);
        }
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    /**
     * The badge starts at 0 from the constructor and is updated here with each new unread count.
     */
    public void setUnreadNotify(int unreadNum){
        badgeView.setBadgeCount(unreadNum);
    }
}
