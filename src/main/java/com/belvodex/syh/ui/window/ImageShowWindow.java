/*
 * Shows a list of images full screen in a bottom-anchored popup that pages between them.
 * showWindow copies the URLs and builds one page view per URL through loadImg. getView then wires
 * the pager, its adapter and a row of position dots before the popup is shown; the adapter only
 * attaches and detaches those prebuilt views. Each page shows a local thumbnail while the larger
 * image loads, then makes whichever image stays visible zoomable, and a tap or the back key closes
 * the popup. selPosition is shared by the dot builder, the pager's start page and the page-change
 * listener.
 */
package com.belvodex.syh.ui.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belvodex.syh.R;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.HeliUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageShowWindow {
    /**
     * Cast to Activity in showWindow, so it has to be an Activity.
     */
    private Context ctx;
    private PopupWindow popupWindow = null;
    /**
     * listImg and listView stay index-aligned: pager page i is the view built from URL i.
     */
    private List<String> listImg = new ArrayList<>();
    private List<View> listView = new ArrayList<>();
    private ViewPager viewPager;
    private LinearLayout layoutDots;
    private List<View> dots = new ArrayList<>();
    /**
     * Index of the highlighted image; set from showWindow's argument and updated on each page
     * change.
     */
    private int selPosition;

    public ImageShowWindow(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * position must be an index within list, since both the dots and the pager's start page use
     * it. Each call replaces both lists and creates a fresh popup.
     */
    public void showWindow(View parent, List<String> list, int position) {
        listImg.clear();
        listImg.addAll(list);
        listView.clear();
        for (String url : listImg) {
            listView.add(loadImg(url));//初始化大图View
        }
        // Set before getView because setDots and setCurrentItem both read it.
        this.selPosition = position;
        View view = getView();
        // The height comes from HeliUtil.getHeight on the context cast to Activity, so a
        // non-Activity context fails here.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, HeliUtil.getHeight((Activity) ctx));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 获取View
     */
    @SuppressLint("InflateParams")
    private View getView() {
        View view = LayoutInflater.from(ctx).inflate(R.layout.pop_img_show, null);
        viewPager = (ViewPager) view.findViewById(R.id.vp_img);
        layoutDots = (LinearLayout) view.findViewById(R.id.layout_dot);
        // Dots are built before the adapter and listener, so each page index the listener can
        // receive already has a dot.
        setDots();
        viewPager.setAdapter(new ImgAdapter());
        viewPager.addOnPageChangeListener(new MyPageChangeListener());
        viewPager.setCurrentItem(selPosition);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new backListener());
        return view;
    }

    /**
     * 按返回键
     */
    private class backListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Closes on the down event of the back key; returning false leaves the event
            // unconsumed.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {// 按下
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                }
            }
            return false;
        }
    }

    /**
     * 加载图片
     */
    private View loadImg(String minUrl) {
        // Builds one pager page from pop_img_chat: a progress bar, the large image and a thumbnail
        // under a RelativeLayout root.
        RelativeLayout layout = new RelativeLayout(ctx);
        LayoutInflater.from(ctx).inflate(R.layout.pop_img_chat, layout, true);
        final ProgressBar pbWait = (ProgressBar) layout.findViewById(R.id.pb_loading_vpp);
        final ImageView ivImg = (ImageView) layout.findViewById(R.id.iv_content_vpp);
        final ImageView ivSmall = (ImageView) layout.findViewById(R.id.iv_small);
        // The thumbnail is loaded only when FileUtil maps the URL to a non-empty local path;
        // otherwise only the progress bar shows until loading ends.
        String path = FileUtil.getFile(ctx).getImagePath(minUrl);
        if (!TextUtils.isEmpty(path)) {
            ImageLoaderHelper.setImageLocal(path, ivSmall);
        }
        // The larger image comes from HeliUtil.getMaxImg(minUrl), with iv_default as its
        // placeholder.
        ImageLoaderHelper.setImageLoader(HeliUtil.getMaxImg(minUrl), ivImg, R.drawable.iv_default, new ImageLoaderHelper.OnImageListener() {
            @Override
            public void onComplete() {
                // On success the thumbnail is hidden and zoom is attached to the large image,
                // whose tap closes the popup.
                pbWait.setVisibility(View.GONE);
                ivSmall.setVisibility(View.GONE);
                PhotoViewAttacher mAttacher = new PhotoViewAttacher(ivImg);
                mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        popupWindow.dismiss();
                    }
                });
                mAttacher.update();
            }

            @Override
            public void onFail() {
                // On failure the large image is hidden and the thumbnail becomes the zoomable
                // view, followed by a network error toast.
                pbWait.setVisibility(View.GONE);
                ivImg.setVisibility(View.GONE);
                PhotoViewAttacher mAttacher = new PhotoViewAttacher(ivSmall);
                mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        popupWindow.dismiss();
                    }
                });
                mAttacher.update();
                HeliUtil.setToast(R.string.net_wrong);
            }
        });
        return layout;
    }


    /**
     * 初始化图标
     */
    private void setDots() {
        // Clears earlier dots so a second showWindow replaces the row instead of appending to it.
        dots.clear();
        layoutDots.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // One dot per image; for example, 4 URLs with selPosition 2 give normal, normal, focused,
        // normal.
        int size = listImg.size();
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.view_vp_dot, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_dot);
            if (i == selPosition) {
                iv.setImageResource(R.drawable.dot_focused);
            } else {
                iv.setImageResource(R.drawable.dot_normal);
            }
            dots.add(view);
            layoutDots.addView(view, params);
        }
    }

    /**
     * 图片滑动事件
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Index of the dot last drawn as focused, starting at 0.
         */
        private int oldPosition = 0;

        @Override
        public void onPageSelected(int position) {
            // Moves the focused drawable from the previously selected dot to the new one.
            selPosition = position;
            ((ImageView) dots.get(oldPosition).findViewById(R.id.iv_dot)).setImageResource(R.drawable.dot_normal);
            ((ImageView) dots.get(position).findViewById(R.id.iv_dot)).setImageResource(R.drawable.dot_focused);
            oldPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    }


    /**
     * 大图Adapter
     */
    private class ImgAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count equals the URL count, matching the prebuilt views.
            return listImg.size();
        }

        /**
         * Pages are prebuilt, so destroying one only detaches its view from the pager and keeps it
         * in listView for later reuse.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(listView.get(position));
        }

        /**
         * Attaches the stored view and returns it as its own key, which isViewFromObject checks by
         * identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(listView.get(position));
            return listView.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Defers to PagerAdapter's default, which reports items as unchanged.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }
}
