/*
 * Base list adapter that keeps a list of items that is never null and answers count, item and id
 * from it, leaving getView to subclasses.
 */
package com.belvodex.syh.img;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表适配器基类，子类实现 getView
 */
public abstract class ImgBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> models;

    public ImgBaseAdapter(Context context, List<T> models) {
        this.context = context;
        this.models = models == null ? new ArrayList<T>() : models;
    }

    public void update(List<T> list) {
        // The given list itself replaces the old one and the view is told to redraw; null becomes
        // an empty list.
        models = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public T getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable across updates.
        return position;
    }
}
