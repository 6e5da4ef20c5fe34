/*
 * Shows one zoomable image filling a frame: the constructor puts a PhotoView inside, loadImage
 * hands a path to the shared image loader, and a tap on the image is passed on as a click on the
 * whole preview.
 */
package com.belvodex.syh.img;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 预览页中的一张可缩放图片
 */
public class PhotoPreview extends FrameLayout {

    private PhotoView ivContent;
    private View.OnClickListener clickListener;

    public PhotoPreview(Context context) {
        super(context);
        ivContent = new PhotoView(context);
        addView(ivContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ivContent.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (clickListener != null) {
                    clickListener.onClick(PhotoPreview.this);
                }
            }
        });
    }

    /**
     * 本地图片路径，或 http 开头的网络地址
     */
    public void loadImage(String path) {
        if (path == null) {
            return;
        }
        String uri = path.startsWith("http") || path.startsWith("file://") ? path : "file://" + path;
        ImageLoader.getInstance().displayImage(uri, ivContent);
    }

    /**
     * super is not called, so the listener is only kept here and fires through the image's tap
     * callback.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }
}
