// Stand-in for the maker's library com.ralmebex: a RecyclerView adapter over a list of items; subclasses make and bind the item views.
package com.ralmebex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RxRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    private final List<T> items = new ArrayList<>();

    public RxRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getLayoutInflater() {
        return inflater;
    }

    /** Makes the view holder of one item. */
    public abstract RecyclerView.ViewHolder createView(LayoutInflater inflater, ViewGroup parent, int viewType);

    /** Shows item at position in holder. */
    public abstract void bindView(T item, int position, RecyclerView.ViewHolder holder);

    /** Replaces the items; null empties the list. */
    public void setItems(List<? extends T> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    /** Appends the items of a further page. */
    public void addItems(List<? extends T> moreItems) {
        if (moreItems == null || moreItems.isEmpty()) return;
        int start = items.size();
        items.addAll(moreItems);
        notifyItemRangeInserted(start, moreItems.size());
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createView(inflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView(items.get(position), position, holder);
    }
}
