/*
 * Shows the same full-height photo pager for single selection. The bottom bar is hidden, and the
 * confirm button posts ImageEvent code 8 with the path of the photo currently shown, then closes
 * the popup. showWindow copies the list and start position, and getView inflates and wires the
 * layout. The position field is shared by the page listener, the title and the confirm handler, so
 * it always names the visible photo.
 */
package com.belvodex.syh.img;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.PhotoInfo;
import com.belvodex.syh.event.ImageEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.util.AnimationUtil;
import com.belvodex.syh.util.HeliUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片单选预览弹窗
 */
public class PreviewSingleWindow {
    private Context ctx = null;
    private PopupWindow popupWindow = null;

    private TextView tvTitle = null;
    private ImageView ivBack = null;
    private Button btnOk = null;
    private RelativeLayout layoutTop = null;
    private RelativeLayout layoutBottom = null;

    private ViewPager mViewpager = null;

    private boolean isUp = false;
    private int position = 0;

    private List<PhotoInfo> listPhoto = new ArrayList<>();

    public PreviewSingleWindow(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * The given position is stored as-is; only page changes update it afterwards. It must be a
     * valid index into the list, because the confirm handler reads that element.
     */
    public void showWindow(View parent, List<PhotoInfo> list, int position) {
        listPhoto.clear();
        listPhoto.addAll(list);
        this.position = position;
        View view = getView();
        // The ctx must be an Activity, because it is cast to one to get the popup height.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                HeliUtil.getHeight((Activity) ctx));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @SuppressLint("InflateParams")
    private View getView() {
        View view = LayoutInflater.from(ctx).inflate(R.layout.pop_img_preview, null);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        layoutTop = (RelativeLayout) view.findViewById(R.id.layout_top);
        layoutBottom = (RelativeLayout) view.findViewById(R.id.layout_bottom);
        // The bottom bar holds the multi-select controls, which this window does not use, so it is
        // hidden and made non-clickable.
        layoutBottom.setVisibility(View.GONE);
        layoutBottom.setClickable(false);
        mViewpager = (ViewPager) view.findViewById(R.id.vp_app);

        setCountTitle();
        mViewpager.setAdapter(new pagerAdapter());
        // The page listener is added after this jump, so moving to the starting page does not call
        // onPageSelected; position is already correct.
        mViewpager.setCurrentItem(position);

        ivBack.setOnClickListener(new clickListener());
        btnOk.setOnClickListener(new clickListener());
        // Adds the listener alongside any others already registered, rather than replacing them.
        mViewpager.addOnPageChangeListener(new pageListener());

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new backListener());
        return view;
    }

    /**
     * The title shows a one-based index, e.g. position 4 of 20 photos formats with "5" and "20".
     */
    private void setCountTitle() {
        tvTitle.setText(HeliUtil.getFormatString(R.string.img_preview_title, Integer.toString(position + 1),
                Integer.toString(listPhoto.size())));
    }

    private class pagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return listPhoto == null ? 0 : listPhoto.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PhotoPreview, which is also returned as its key;
            // isViewFromObject matches pages by identity.
            PhotoPreview photoPreview = new PhotoPreview(ctx);
            ((ViewPager) container).addView(photoPreview);
            PhotoInfo info = listPhoto.get(position);
            photoPreview.loadImage(info.getPath());
            photoPreview.setOnClickListener(photoItemClickListener);
            return photoPreview;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Tapping a photo slides the bars out or back, and isUp records which way they went last.
     * setFillAfter keeps them at the end position.
     */
    private View.OnClickListener photoItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isUp) {
                new AnimationUtil(ctx, R.anim.translate_up).setInterpolator(new LinearInterpolator()).setFillAfter(true).startAnimation(layoutTop);
                new AnimationUtil(ctx, R.anim.translate_down).setInterpolator(new LinearInterpolator()).setFillAfter(true).startAnimation(layoutBottom);
                isUp = true;
            } else {
                new AnimationUtil(ctx, R.anim.translate_down_current).setInterpolator(new LinearInterpolator()).setFillAfter(true).startAnimation(layoutTop);
                new AnimationUtil(ctx, R.anim.translate_up_current).setInterpolator(new LinearInterpolator()).setFillAfter(true).startAnimation(layoutBottom);
                isUp = false;
            }
        }
    };

    private class backListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Returning false leaves the key event unconsumed even after the popup is dismissed.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {//只拦截KeyDown的按键事件
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                }
            }
            return false;
        }
    }

    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    popupWindow.dismiss();
                    break;
                case R.id.btn_ok:
                    //传回上一界面
                    ImageEvent event = new ImageEvent(8);
                    // The path is taken from the page currently shown, which onPageSelected keeps
                    // current through position.
                    event.setPath(listPhoto.get(position).getPath());
                    RxBusHelper.getInstance().post(event);
                    popupWindow.dismiss();
                    break;
            }
        }
    }

    private class pageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pos) {
            // The index is kept in step so that both the title and the confirm handler refer to
            // the photo on screen.
            position = pos;
            setCountTitle();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
