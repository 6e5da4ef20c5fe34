/*
 * Supplies a list with a single placeholder row built from an optional image and up to two text
 * lines. The three chainable setters only store resource ids, and getView reads them each time the
 * row is drawn, so values set after the adapter is attached show on the next redraw. An id of 0,
 * the int default when a setter was never called, hides the matching view instead of filling it.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.syh.R;

public class EmptyAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater mInflater = null;

    /**
     * Drawable and string resource ids; 0 means unset and makes getView hide that view.
     */
    private int emptyimg;
    private int emptytext;
    private int emptytextOther;

    public EmptyAdapter(Context ctx) {
        this.ctx = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    public EmptyAdapter setEmptyImage(@DrawableRes int resId) {
        this.emptyimg = resId;
        return this;
    }

    public EmptyAdapter setEmptyText(@StringRes int resId) {
        this.emptytext = resId;
        return this;
    }

    public EmptyAdapter setEmptyTextOther(@StringRes int resId) {
        this.emptytextOther = resId;
        return this;
    }

    @Override
    public int getCount() {
        // Always one row, whatever was configured, so the list never reports itself as empty.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated anew on every call; convertView is not reused.
        View view = mInflater.inflate(R.layout.view_empty_null, null);
        ImageView ivEmpty = (ImageView) view.findViewById(R.id.iv_null);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tv_null);
        TextView tvEmptyOther = (TextView)view.findViewById(R.id.tv_null_other);

        if (emptyimg != 0) {
            ivEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(emptyimg);
        }else {
            ivEmpty.setVisibility(View.GONE);
        }

        if (emptytext != 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText(emptytext);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }

        if (emptytextOther != 0) {
            tvEmptyOther.setVisibility(View.VISIBLE);
            tvEmptyOther.setText(emptytextOther);
        } else {
            tvEmptyOther.setVisibility(View.GONE);
        }

        return view;
    }
}
