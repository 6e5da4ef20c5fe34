/*
 * List adapter that shows one photo per row, at full width minus margins and a 4:3 height. Unlike
 * the grid adapter it adds no placeholder cell, so the rows match the given photos one to one, and
 * Update copies the given list as it is.
 */
package com.belvodex.syh.img;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.PhotoInfo;
import com.belvodex.syh.util.HeliUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器.
 */
public class ImgAddListAdapter extends BaseAdapter {
    private Context ctx = null;
    private List<PhotoInfo> list = new ArrayList<>();
    private RelativeLayout.LayoutParams itemLayoutParams;
    private int horizentalNum = 1;  // 每行显示的Item个数
    private int itemWidth = 0;
    private String strTag;

    public ImgAddListAdapter(Activity activity, List<PhotoInfo> infos, String tag) {
        this.ctx = activity;
        this.strTag = tag;

        list.clear();
        list.addAll(infos);

        if (list == null) {
            list = new ArrayList<>();
        }
        int width =  HeliUtil.getWidthPixels(activity);
        setItemWidth(width);
    }

    /**
     * 按照屏幕宽度计算得到的每个Item的宽度
     *
     * @param screenWidth
     */
    private void setItemWidth(int screenWidth) {
        int horizentalSpace = ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin);
        int rightMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.half_margin);
        int leftMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin);
        // With one item per row the gap term is zero, so the width is the screen width minus
        // item_margin and half_margin.
        itemWidth = (screenWidth - (horizentalNum - 1) * horizentalSpace - leftMargin - rightMargin) / horizentalNum;
        // Divides before multiplying, so the height rounds down in steps of three. For example, a
        // width of 1000 or 1001 gives 250 * 3 = 750.
        itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth / 4 * 3);
    }

    public void Update(List<PhotoInfo> infos) {
        list.clear();
        for (PhotoInfo info : infos) {
            list.add(info);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectImgItem item = null;
        if (convertView == null || !(convertView instanceof PhotoItem)) {
            // List cells always get 0 as their add value.
            item = new ProjectImgItem(ctx, strTag, 0);
            item.setLayoutParams(itemLayoutParams);
            item.setParams(itemWidth);
            convertView = item;
        } else {
            item = (ProjectImgItem) convertView;
        }

        PhotoInfo info = list.get(position);
        item.setImgInfo(info, position);
        item.imgPhoto();
        return convertView;
    }
}
