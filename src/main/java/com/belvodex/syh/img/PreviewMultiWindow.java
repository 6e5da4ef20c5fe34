/*
 * Shows a full-height popup that pages through photos and lets the user tick or untick each one,
 * up to a maximum count. showWindow copies the list and stores the start position, current count
 * and cap, then getView inflates the layout and wires the listeners. The position field is shared
 * by the page listener, the checkbox listener and the title. Ticks set the checked flag on the
 * PhotoInfo objects and report each change as ImageEvent code 9; the confirm button posts code 8
 * and closes. The isPageChange flag marks checkbox changes made by code, so they are not counted
 * as user selections.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
 * 图片多选预览弹窗
 */
public class PreviewMultiWindow {
    private Context ctx = null;
    private PopupWindow popupWindow = null;

    private TextView tvTitle = null;
    private ImageView ivBack = null;
    private Button btnOk = null;
    private CheckBox cbSel = null;
    private RelativeLayout layoutTop = null;
    private RelativeLayout layoutBottom = null;

    private ViewPager mViewpager = null;

    /**
     * True while the top and bottom bars are slid off screen; photoItemClickListener toggles it on
     * each tap.
     */
    private boolean isUp = false;
    /**
     * Set just before code changes the checkbox, so checkListener skips that change instead of
     * counting it.
     */
    private boolean isPageChange = false;
    private int position = 0;
    private int max;
    /**
     * Starts from the count passed to showWindow and is kept in step with every counted tick and
     * untick.
     */
    private int selCount = 0;

    private List<PhotoInfo> listPhoto = new ArrayList<>();

    public PreviewMultiWindow(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * The list is copied, but its PhotoInfo objects are shared. Changes made with setChecked are
     * therefore visible to the caller's list.
     */
    public void showWindow(View parent, List<PhotoInfo> list, int position, int count, int max) {
        listPhoto.clear();
        listPhoto.addAll(list);
        this.max = max;
        this.position = position;
        selCount = count;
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
        mViewpager = (ViewPager) view.findViewById(R.id.vp_app);
        cbSel = (CheckBox) view.findViewById(R.id.cb_sel);

        // The checkbox listener is not yet attached here. The flag is reset right afterwards so
        // that the first user tick is counted.
        isPageChange = true;
        if (listPhoto.get(position).isChecked()) {
            cbSel.setChecked(true);
        } else {
            cbSel.setChecked(false);
        }
        isPageChange = false;

        setCountTitle();
        setButtonText();
        mViewpager.setAdapter(new pagerAdapter());
        // The page listener is attached only after this jump, so moving to the starting page does
        // not call onPageSelected.
        mViewpager.setCurrentItem(position);

        ivBack.setOnClickListener(new clickListener());
        btnOk.setOnClickListener(new clickListener());
        cbSel.setOnCheckedChangeListener(new checkListener());
        mViewpager.setOnPageChangeListener(new pageListener());

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new backListener());
        return view;
    }

    /**
     * The title shows a one-based index, e.g. position 0 of 12 photos formats with "1" and "12".
     */
    private void setCountTitle() {
        tvTitle.setText(HeliUtil.getFormatString(R.string.img_preview_title, Integer.toString(position + 1),
                Integer.toString(listPhoto.size())));
    }

    private void setButtonText() {
        // With nothing selected, the confirm button is disabled and shows the plain label;
        // otherwise the label includes the count.
        if (selCount == 0) {
            btnOk.setText(R.string.ok);
            btnOk.setEnabled(false);
            btnOk.setBackgroundResource(R.drawable.btn_green_sel);
        } else {
            btnOk.setText(HeliUtil.getFormatString(R.string.img_ok1, Integer.toString(selCount)));
            btnOk.setEnabled(true);
            btnOk.setBackgroundResource(R.drawable.btn_green_selector);
        }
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
     * Tapping a photo slides both bars out or back. setFillAfter keeps them at the end position of
     * the animation.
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
                    // Event code 8 carries no payload here; the selection itself was already
                    // reported through the code 9 events.
                    RxBusHelper.getInstance().post(new ImageEvent(8));
                    popupWindow.dismiss();
                    break;
            }
        }
    }

    private class checkListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A change made by code clears the flag and is not counted. Since CompoundButton only
            // notifies on a real state change, the callers also reset the flag themselves.
            if (isPageChange) {
                isPageChange = false;
            } else {
                PhotoInfo info = listPhoto.get(position);
                if (isChecked) {
                    // At the cap, e.g. max 9 with selCount 9, a toast is shown and the box is
                    // unticked again. The flag is set first, so that untick re-enters this
                    // listener without decrementing the count.
                    if (selCount >= max) {
                        HeliUtil.setToast(HeliUtil.getFormatString(R.string.img_max, String.valueOf
                                (max)));
                        // 回退勾选时不再计数
                        isPageChange = true;
                        cbSel.setChecked(false);
                        return;
                    }
                    info.setChecked(true);
                    selCount += 1;
                } else {
                    info.setChecked(false);
                    // Unticking lowers the count. Only the user can reach this branch, because
                    // unticks made by code are flagged.
                    selCount -= 1;
                }
                setButtonText();
                //传回上一界面进行刷新
                ImageEvent event = new ImageEvent(9);
                // Code 9 reports the new state, the page index and the updated count, so the
                // previous screen can refresh that item and its count.
                event.setCheck(isChecked);
                event.setPosition(position);
                event.setCount(selCount);
                RxBusHelper.getInstance().post(event);
            }
        }
    }

    private class pageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pos) {
            // The position is updated before anything else, so that the checkbox sync, the title
            // and later ticks all use the newly shown photo.
            position = pos;
            PhotoInfo info = listPhoto.get(position);
            isPageChange = true;
            // The flag is raised so this sync is not counted. It is cleared afterwards in case the
            // state did not change and the listener never ran.
            if (info.isChecked()) {
                cbSel.setChecked(true);
            } else {
                cbSel.setChecked(false);
            }
            isPageChange = false;
            setCountTitle();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
