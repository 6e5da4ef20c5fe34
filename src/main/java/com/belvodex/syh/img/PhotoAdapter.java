/*
 * Supplies the cells of a photo grid, sizing every cell as a square so that three cells and two
 * spacing gaps fill the given screen width. getView reuses a PhotoItem handed back by the list
 * when it can, otherwise builds one with the shared square layout params. It then binds the
 * position, image, checked state and click callback from the model at that position.
 */
package com.belvodex.syh.img;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.PhotoInfo;

import java.util.List;

/**
 * 图片网格 适配器，每行三列
 */
public class PhotoAdapter extends ImgBaseAdapter<PhotoInfo> {
    private int itemWidth = 0;
    private PhotoItem.onPhotoItemClickListener mCallback;
    private PhotoItem.onPhotoItemCheckedListener listener;
    private AbsListView.LayoutParams itemLayoutParams;

    private PhotoAdapter(Context context, List<PhotoInfo> models) {
        super(context, models);
    }

    public PhotoAdapter(Context context, List<PhotoInfo> models, int screenWidth,
                        PhotoItem.onPhotoItemCheckedListener listener,
                        PhotoItem.onPhotoItemClickListener mCallback) {
        this(context, models);
        setItemWidth(screenWidth);
        this.listener = listener;
        this.mCallback = mCallback;
    }

    private void setItemWidth(int screenWidth) {
        int horizentalSpace = context.getResources().getDimensionPixelSize(R.dimen.img_grid_spacing);
        // Integer division drops any remainder, so the row may be a few pixels short, e.g.
        // screenWidth 1080 and spacing 10 give (1080 - 20) / 3 = 353 per cell.
        itemWidth = (screenWidth - horizentalSpace * 2) / 3;
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoItem item;
        // A recycled view of any other type is not reused. Only newly built items get the square
        // layout params; reused PhotoItems still carry them.
        if (convertView == null || !(convertView instanceof PhotoItem)) {
            item = new PhotoItem(context, listener);
            item.setLayoutParams(itemLayoutParams);
            convertView = item;
        } else {
            item = (PhotoItem) convertView;
        }

        // Every field is rebound on each call because a recycled item still shows the previous
        // photo's position, image and selection.
        item.setPosition(position);
        item.setImageDrawable(models.get(position));
        item.setSelected(models.get(position).isChecked());
        item.setOnClickListener(mCallback);
        return convertView;
    }
}
