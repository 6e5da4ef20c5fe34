/*
 * Grid adapter that shows the picked photos in square cells, four to a row, sized from the screen
 * width. It keeps its own copy of the list. While fewer than max photos are present, it appends an
 * empty PhotoInfo with state 0 at the end as the add cell. Each cell is a ProjectImgItem that
 * receives the host tag and add.
 */
package com.belvodex.syh.img;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.PhotoInfo;
import com.belvodex.syh.util.HeliUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格适配器.
 */
public class ImgAddGridAdapter extends BaseAdapter {
    private Context ctx = null;
    private List<PhotoInfo> list = new ArrayList<>();
    private AbsListView.LayoutParams itemLayoutParams;
    private int horizentalNum = 4;  // 每行显示的Item个数
    private int itemWidth = 0;
    private String strTag;
    private int max;
    private int add;

    public ImgAddGridAdapter(Activity activity, List<PhotoInfo> infos, String tag, int max, int add) {
        this.ctx = activity;
        this.strTag = tag;
        this.max = max;
        this.add = add;

        list.clear();
        list.addAll(infos);

        if (list == null) {
            list = new ArrayList<>();
        }
        // For example, max 9 with 3 photos gives 4 cells, while 9 photos give 9 cells and no add
        // cell.
        if (list.size() < max) {
            addInfo();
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
        int horizentalSpace = ctx.getResources().getDimensionPixelOffset(R.dimen.half_margin);
        int rightMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.half_margin);
        int leftMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin);
        // Subtracts three gaps and both margins, then splits the rest four ways. With, for
        // example, a 1080 screen, half_margin 8 and item_margin 16: (1080 - 24 - 16 - 8) / 4 =
        // 258.
        itemWidth = (screenWidth - (horizentalNum - 1) * horizentalSpace - leftMargin - rightMargin) / horizentalNum;
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }

    private void addInfo() {
        PhotoInfo info = new PhotoInfo();
        info.setState(0);
        list.add(info);
    }

    public void Update(List<PhotoInfo> infos) {
        list.clear();
        // A null list leaves only the add cell.
        if (infos == null) {
            addInfo();
        } else {
            for (PhotoInfo info : infos) {
                list.add(info);
            }
            if (list.size() < max) {
                addInfo();
            }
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
        // Reuses the view handed back by the list when possible; otherwise it builds a new cell
        // with the square size.
        if (convertView == null || !(convertView instanceof PhotoItem)) {
            item = new ProjectImgItem(ctx, strTag, add);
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
