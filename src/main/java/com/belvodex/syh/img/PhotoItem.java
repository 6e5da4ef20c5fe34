/*
 * A grid cell with a centre-cropped photo and a checkbox at the top right. Taps on the checkbox go
 * to the checked listener with the cell's position, and taps on the photo go to the click
 * listener. The owner applies the selected look through setSelected, setChecked and setUnChecked.
 */
package com.belvodex.syh.img;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.PhotoInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片网格中的一格：图片和右上角的选择框。点选择框回调 onPhotoItemCheckedListener，点图片回调 onPhotoItemClickListener
 */
public class PhotoItem extends FrameLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private ImageView ivPhoto;
    private CheckBox cbPhoto;
    private onPhotoItemCheckedListener listener;
    private onPhotoItemClickListener clickListener;
    private int position;
    /**
     * True while the checkbox is changed in code, so those changes are not reported as user
     * choices.
     */
    private boolean silent = false;

    public PhotoItem(Context context, onPhotoItemCheckedListener listener) {
        super(context);
        this.listener = listener;
        ivPhoto = new ImageView(context);
        ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivPhoto, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cbPhoto = new CheckBox(context);
        cbPhoto.setButtonDrawable(R.drawable.cb_nor);
        LayoutParams cbParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cbParams.gravity = Gravity.TOP | Gravity.RIGHT;
        addView(cbPhoto, cbParams);
        cbPhoto.setOnCheckedChangeListener(this);
        ivPhoto.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A tap only reports the change; the dimming and the cb_sel drawable appear only when the
        // owner calls setSelected or setChecked.
        if (!silent && listener != null) {
            listener.onCheckedChanged(this, position, isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Reports the position last given to setPosition, so a reused cell must be given its
            // new position.
            clickListener.onItemClick(position);
        }
    }

    public void setImageDrawable(PhotoInfo info) {
        ImageLoader.getInstance().displayImage("file://" + info.getPath(), ivPhoto);
    }

    /**
     * 选中后图片变暗
     */
    public void setChecked() {
        // ARGB 0x66000000 lays black at about 40 % opacity over the photo.
        ivPhoto.setColorFilter(0x66000000);
        cbPhoto.setButtonDrawable(R.drawable.cb_sel);
    }

    public void setUnChecked() {
        ivPhoto.clearColorFilter();
        cbPhoto.setButtonDrawable(R.drawable.cb_nor);
    }

    /**
     * 取消选择框的勾选，不回调监听
     */
    public void setCheckBoxUn() {
        silent = true;
        // Only the checkbox state changes; the dimming and the drawable stay as they were.
        cbPhoto.setChecked(false);
        silent = false;
    }

    @Override
    public void setSelected(boolean selected) {
        silent = true;
        cbPhoto.setChecked(selected);
        silent = false;
        if (selected) {
            setChecked();
        } else {
            setUnChecked();
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * An overload, not the View method: it stores the listener that taps on the photo call.
     */
    public void setOnClickListener(onPhotoItemClickListener l) {
        this.clickListener = l;
    }

    public interface onPhotoItemCheckedListener {
        void onCheckedChanged(PhotoItem view, int position, boolean isChecked);
    }

    public interface onPhotoItemClickListener {
        void onItemClick(int position);
    }
}
