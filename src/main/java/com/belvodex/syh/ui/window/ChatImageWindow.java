/*
 * Shows a chat image full-screen in a popup. showWindow inflates the layout, and during inflation
 * loadImg puts any locally cached copy into a small view while a larger version, whose URL
 * HeliUtil.getMaxImg derives from the same url, loads into the main view. Then the popup opens at
 * the bottom of parent. When the load completes, the spinner and small copy are hidden and the
 * main view becomes zoomable through PhotoViewAttacher. On failure the main view is hidden, the
 * small copy becomes zoomable instead, and a network-error toast appears. Tapping the zoomable
 * image, or pressing the back key, dismisses the popup.
 */
package com.belvodex.syh.ui.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.belvodex.syh.R;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.HeliUtil;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ChatImageWindow {

    private Context ctx = null;
    private String minUrl;
    private PopupWindow popupWindow = null;
    private ProgressBar pbWait = null;
    private ImageView ivImg = null, ivSmall = null;

    /**
     * ctx must be an Activity, because showWindow casts it to one to get the popup height.
     */
    public ChatImageWindow(Context ctx) {
        this.ctx = ctx;
    }

    public void showWindow(View parent, String url) {
        // Set before getView, since loadImg reads minUrl while the view is being inflated.
        minUrl = url;
        View view = getView();
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                HeliUtil.getHeight((Activity) ctx));
        // Focusable so the content view receives the back key that backListener handles.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @SuppressLint("InflateParams")
    private View getView() {
        View view = LayoutInflater.from(ctx).inflate(R.layout.pop_img_chat, null);
        pbWait = (ProgressBar) view.findViewById(R.id.pb_loading_vpp);
        ivImg = (ImageView) view.findViewById(R.id.iv_content_vpp);
        ivSmall = (ImageView) view.findViewById(R.id.iv_small);

        loadImg();

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new backListener());
        return view;
    }

    private class backListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                }
            }
            // Returns false so the key event is never consumed, even when it dismissed the popup.
            return false;
        }

    }

    private void loadImg() {
        String path = FileUtil.getFile(ctx).getImagePath(minUrl);
        // An empty path means no local copy, and then nothing is loaded into ivSmall.
        if (!TextUtils.isEmpty(path)) ImageLoaderHelper.setImageLocal(path, ivSmall);

        ImageLoaderHelper.setImageLoader(HeliUtil.getMaxImg(minUrl), ivImg,
                R.drawable.iv_default, new ImageLoaderHelper.OnImageListener() {

                    @Override
                    public void onComplete() {
                        pbWait.setVisibility(View.GONE);
                        ivSmall.setVisibility(View.GONE);

                        // The attacher is created only after the image has loaded. update()
                        // recomputes its scaling for the drawable now in the view.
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
                        pbWait.setVisibility(View.GONE);
                        ivImg.setVisibility(View.GONE);

                        // Fallback: the small copy gets the zoom and tap-to-dismiss behaviour that
                        // the main image would have had.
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
    }

}
