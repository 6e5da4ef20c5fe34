/*
 * Backs a ListView whose rows are chosen per item by registered ItemViewDelegates. getItemViewType
 * asks the delegates, in the order they were added, whether they accept the item, and the first
 * match's key becomes the view type. getView uses that type to get the layout, obtains a new or
 * recycled ViewHolder, and binds it through convert. Delegates must all be added before the
 * ListView first reads getViewTypeCount.
 */
package com.belvodex.syh.ui.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 多布局列表的adapter：每种条目由一个ItemViewDelegate决定布局和绑定
 */
public class MultiItemTypeAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;

    /**
     * Delegates by view type; the type is the order in which they were added.
     */
    private final SparseArray<ItemViewDelegate<T>> delegates = new SparseArray<ItemViewDelegate<T>>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        // The key is the current count, so the first delegate gets type 0 and the next type 1.
        // Types therefore stay within 0..getViewTypeCount()-1, which BaseAdapter requires.
        delegates.put(delegates.size(), itemViewDelegate);
        return this;
    }

    private boolean useItemViewDelegateManager() {
        return delegates.size() > 0;
    }

    @Override
    public int getViewTypeCount() {
        if (useItemViewDelegateManager()) {
            return delegates.size();
        }
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (useItemViewDelegateManager()) {
            T item = mDatas.get(position);
            // The first delegate that accepts the item wins. A catch-all delegate added early
            // hides every later one.
            for (int i = 0; i < delegates.size(); i++) {
                if (delegates.valueAt(i).isForViewType(item, position)) {
                    return delegates.keyAt(i);
                }
            }
            // An item that no delegate accepts fails here rather than producing an unknown view
            // type.
            throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position
                    + " in data source");
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewDelegate<T> delegate = delegates.get(getItemViewType(position));
        int layoutId = delegate.getItemViewLayoutId();
        // The holder is reused only when convertView was inflated from this same layout.
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    /**
     * Binds the item with the delegate whose isForViewType accepts it.
     */
    protected void convert(ViewHolder viewHolder, T item, int position) {
        // The type lookup runs again here, once more per row. A subclass that overrides convert,
        // as CommonAdapter does, skips this lookup.
        delegates.get(getItemViewType(position)).convert(viewHolder, item, position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow rows only until the data changes.
        return position;
    }
}
