/*
 * Serves a ListView in which every row uses one layout. The constructor registers a single
 * ItemViewDelegate that accepts every item, so MultiItemTypeAdapter's type lookup always resolves
 * to it. Its binding is passed on to the subclass's convert.
 */
package com.belvodex.syh.ui.base.adapter;

import android.content.Context;

import java.util.List;

/**
 * 单布局列表的adapter：所有条目都用同一个布局，子类只需实现convert
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);

        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                // The qualified call reaches the outer abstract convert. Inside the anonymous
                // class, an unqualified convert would call the delegate itself and recurse without
                // end.
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    @Override
    protected abstract void convert(ViewHolder viewHolder, T item, int position);
}
