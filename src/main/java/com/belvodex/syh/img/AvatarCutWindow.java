/*
 * Shows a full-width popup in which the user pans and pinches an image under a ClipView mask, then
 * saves the masked area. showWindow opens the popup and hooks ClipView's draw callback. The first
 * draw loads the file, a worker thread shrinks it to the window width, and a handler fits it into
 * ivImg. On OK, the popup view is captured, the window region that ClipView draws is cut from the
 * capture and saved under a timestamp name. That name is then posted in an ImageEvent through
 * RxBusHelper, the bitmap is recycled and the popup closes. The Context must be an Activity.
 */
package com.belvodex.syh.img;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.belvodex.syh.R;
import com.belvodex.syh.event.ImageEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.HeliUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 头像裁切窗口类
 */
public class AvatarCutWindow {

    private Context ctx = null;
    private PopupWindow popupWindow = null;
    private ImageView ivBack = null;
    private Button btnOk = null;
    private ImageView ivImg = null;
    private ClipView mClipView = null;
    private ProgressBar pbWait = null;
    private View popView = null;
    /**
     * Echoed unchanged in the posted ImageEvent.
     */
    private String strTag;
    private String strPath = "";

    // 矩阵，都是为了改变图片的
    private Bitmap bitmap;
    /**
     * matrix is the transform shown on ivImg. savedMatrix snapshots it when a gesture starts, so
     * each move is applied from that fixed base.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    /**
     * 1 selects the square crop and any other value selects the rectangle. showWindow sets this
     * and ClipView's shape from the same argument, so the drawn window and the cut region match.
     */
    private int shape = 1;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Finger spacing when the second finger went down. A later spacing divided by this value gives
     * the pinch scale.
     */
    private float oldDist = 1f;
    /**
     * Shows the image 10% larger than the fitted size after it loads.
     */
    private float scaleRate = 1.1f;
    /**
     * Popup height, measured once from the Activity.
     */
    private final int height;


    /**
     * The popup view is inflated once here and reused by every showWindow call. Both this cast and
     * the ones in createBitmap fail unless ctx is an Activity.
     */
    public AvatarCutWindow(Context ctx) {
        this.ctx = ctx;
        this.popView = getView();
        height = HeliUtil.getHeight((Activity) ctx);
    }

    /**
     * 显示窗口
     * @param view
     */
    public void showWindow(View view, String path, String tag,int sp) {
        strPath = path;
        strTag = tag;
        shape = sp;
        // A new PopupWindow wraps the same popView on each call.
        popupWindow = new PopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Adding the listener after the popup is shown makes ClipView's next draw start loading
        // the image.
        mClipView.setShape(sp);
        mClipView.addOnDrawCompleteListener(new drawListener());
    }

    @SuppressLint("InflateParams")
    private View getView() {
        View view = LayoutInflater.from(ctx).inflate(R.layout.pop_avatar_cut,null);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        ivImg = (ImageView) view.findViewById(R.id.iv_img);
        mClipView = (ClipView) view.findViewById(R.id.cv);
        pbWait = (ProgressBar) view.findViewById(R.id.pb);

        // Both controls share one listener class, which tells them apart by view id.
        ivBack.setOnClickListener(new clickListener());
        btnOk.setOnClickListener(new clickListener());
        // Focus in touch mode lets backListener receive the back key.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new backListener());
        ivImg.setOnTouchListener(new touchListener());
        return view;
    }

    /**
     * 点击按钮事件
     */
    private synchronized void clickToOk() {
        // A Handler built without a Looper binds to the calling UI thread, so handleMessage runs
        // there after the crop and save posted to the same thread below.
        final Handler handlerPost = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Re-enables the button that the click handler disabled.
                btnOk.setEnabled(true);
                ImageEvent event = new ImageEvent(6);
                event.setPath((String) msg.obj);
                event.setTag(strTag);
                RxBusHelper.getInstance().post(event);

                // ivImg is cleared before the recycle so that it never draws a recycled bitmap.
                if (bitmap != null) {
                    ivImg.setImageBitmap(null);
                    bitmap.recycle();
                }
                popupWindow.dismiss();
            }
        };
        // The posted runnable runs after onClick returns, so btnOk is already disabled when the
        // capture and save run.
        btnOk.post(new Runnable() {
            @Override
            public void run() {
                String avatar = getPath();
                Message msg = new Message();
                msg.obj = avatar;
                handlerPost.sendMessage(msg);
            }
        });
    }

    @SuppressLint("FloatMath")
    private float spacing(MotionEvent event) {
        // Distance between pointers 0 and 1; for example, offsets of 60 and 80 give 100. It is
        // reached only while two pointers are down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        // Average of the two pointers, used as the pinch pivot.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    private class touchListener implements View.OnTouchListener {

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            ImageView view = (ImageView) v;
            // Masking removes the pointer index from the action, so a second finger's down or up
            // event matches its case.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // 主点按下
                case MotionEvent.ACTION_DOWN:
                    savedMatrix.set(matrix);
                    start.set(event.getX(), event.getY());
                    mode = DRAG;
                    break;
                // 副点按下
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = spacing(event);
                    // Two fingers closer than 10 px do not start a zoom, which keeps oldDist from
                    // being a tiny divisor.
                    if (oldDist > 10f) {
                        savedMatrix.set(matrix);
                        midPoint(mid, event);
                        mode = ZOOM;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                // Lifting any finger ends the gesture. The finger still down moves nothing until a
                // new ACTION_DOWN.
                case MotionEvent.ACTION_POINTER_UP:
                    mode = NONE;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == DRAG) { //拖动
                        // Resetting to savedMatrix and applying the total offset from start means
                        // moves never stack on each other.
                        matrix.set(savedMatrix);
                        matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);// 平移
                    } else if (mode == ZOOM) { //缩放
                        float newDist = spacing(event);
                        if (newDist > 10f) {
                            matrix.set(savedMatrix);
                            // For example, fingers 100 px apart that spread to 150 give a scale of
                            // 1.5 around mid.
                            float scale = newDist / oldDist;
                            matrix.postScale(scale, scale, mid.x, mid.y);// 縮放
                        }
                    }
                    break;
            }
            // The matrix is pushed to the view on every event, including events that changed
            // nothing.
            view.setImageMatrix(matrix);
            return true;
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
                    clickToOk();
                    // Keeps repeat taps from starting a second save until handlerPost re-enables
                    // the button.
                    btnOk.setEnabled(false);
                    break;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public void loadImg() {
        // Built on the thread that calls loadImg, which is the UI thread when called from the draw
        // callback. By then ivImg has a size.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pbWait.setVisibility(View.GONE);
                int widthOrg = bitmap.getWidth();
                int heightOrg = bitmap.getHeight();
                int widthTargetReal = ivImg.getWidth();
                int heightTargetReal = ivImg.getHeight();
                int move_x = widthTargetReal / 2;
                int move_y = heightTargetReal / 2;
                float scale_x = 1f, scale_y = 1f;


                // The image is only ever shrunk, with width checked first. If the image already
                // fits, the scale stays at 1.
                if (widthOrg > widthTargetReal) {
                    scale_x = widthTargetReal * 1.0f / widthOrg;
                    scale_y = scale_x;
                } else {
                    if (heightOrg > heightTargetReal) {
                        scale_y = heightTargetReal * 1.0f / heightOrg;
                        scale_x = scale_y;
                    }
                }
                float px_x = widthOrg * scale_x / 2;
                float px_y = heightOrg * scale_y / 2;

                ivImg.setScaleType(ImageView.ScaleType.MATRIX);
                matrix.reset();
                // For ivImg 1080×1600 and a bitmap 1080×1920, the fit scale is 0.833. The matrix
                // scales by 0.917 and translates by (45, −80), which centres a 990×1760 image in
                // the view.
                matrix.postScale(scaleRate * scale_x, scaleRate * scale_y);
                matrix.postTranslate(move_x - scaleRate * px_x, move_y - scaleRate * px_y);
                ivImg.setImageMatrix(matrix);
                ivImg.setImageBitmap(bitmap);
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Shrinking runs off the UI thread. The empty message then hands control back to
                // the handler.
                createBitmap();
                Message message = new Message();
                handler.sendMessage(message);
            }
        }).start();
    }

    private void createBitmap() {
        int windowWidth = HeliUtil.getWidthPixels((Activity) ctx);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        //缩放比例是按照 layout界面宽度的比例进行缩放
        float scale = bitmapWidth <= windowWidth ?  0 : (float) windowWidth / bitmapWidth;
        int newWidth = scale == 0 ?  bitmapWidth : (int)(bitmapWidth * scale);
        int newHeight = scale == 0 ?  bitmapHeight : (int)(bitmapHeight * scale);
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }


    /**
     * 获取最终的图片
     * @return
     */
    private String getPath() {
        // The capture covers the whole popup view, so the cut below must use coordinates within
        // popView.
        Bitmap viewBitmap = takeScreenShot();
        // ivImg's size stands in for ClipView's, so the two views need the same size for the cut
        // to match the drawn window.
        int width = ivImg.getWidth();
        int height = ivImg.getHeight();
        Bitmap finalBitmap = null;
        if (shape == 1) {
            // Mirrors ClipView shape 1. Here top is the x offset and leftTop the y offset. For
            // width 1080 and height 1600, the side is 800, x is 140 and y is 400 + getTop(). A
            // square wider than the view is cut at its edges, as ClipView shows it.
            int top = Math.max(0, (width - height / 2) / 2);
            int leftTop = height / 4 + getTop();
            finalBitmap = Bitmap.createBitmap(viewBitmap, top, leftTop, Math.min(width, height / 2), height / 2);
        } else {
            // Mirrors ClipView's rectangle with margin (width - height/2)/4. For 1080×1600 the
            // margin is 70, giving x 70, y 470 + getTop(), and size 940×660. A rectangle wider
            // than the view is cut at its edges.
            int top = Math.max(0, (width - height / 2) / 4);
            int leftTop = height / 4 + (width - height / 2) / 4 + getTop();
            finalBitmap = Bitmap.createBitmap(viewBitmap, top, leftTop, Math.min(width, width - (width - height / 2) / 2), height / 2 - (width - height / 2) / 2);
        }
        if (viewBitmap != null) {
            // Releases the drawing cache that takeScreenShot built.
            popView.destroyDrawingCache();
        }
        // The millisecond timestamp is both the saved file's name and the value returned to the
        // event.
        long time = System.currentTimeMillis();
        FileUtil.getFile(ctx).saveBitmap(String.valueOf(time), finalBitmap);
        if (finalBitmap != null) {
            finalBitmap.recycle();
        }
        return String.valueOf(time);
    }

    // 获取当前屏幕的截图
    private Bitmap takeScreenShot() {
        popView.setDrawingCacheEnabled(true);
        popView.buildDrawingCache();
        return popView.getDrawingCache();
    }

    private int getTop() {
        // The result is ivImg's on-screen y minus the status bar height.
        int[] location = new int[2];
        ivImg.getLocationOnScreen(location);
        int y = location[1];
        return y - HeliUtil.getStatusBarHeight(ctx);
    }


    /**
     * 视图绘画完成后再加载图片
     */
    private class drawListener implements ClipView.OnDrawListenerComplete {

        @Override
        public void onDrawCompelete() {

            // Removed first, so later redraws of ClipView do not load the image again.
            mClipView.removeOnDrawCompleteListener();

            bitmap = ImageLoader.getInstance().loadImageSync("file://" + strPath);

            // On a failed load, the spinner is hidden and a toast is shown, and no image is
            // placed.
            if (bitmap == null) {
                pbWait.setVisibility(View.GONE);
                HeliUtil.setToast(R.string.img_cut_wrong);
            } else {
                loadImg();
            }
        }
    }

    /**
     * 监听返回按钮
     */
    private class backListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && (keyCode == KeyEvent.KEYCODE_BACK)) {
                popupWindow.dismiss();
            }
            // Returning false leaves the back event unconsumed, so it still goes on to other
            // handlers.
            return false;
        }
    }
}
