/*
 * Wraps one inflated list row and stores itself as that row's tag. ViewHolder.get uses the tag to
 * recognise a recycled convertView and reuse both the view and its cache of children. Child views
 * are fetched through getView, which caches findViewById results by id. Every setter goes through
 * getView and returns the holder, so calls can be chained.
 */
package com.belvodex.syh.ui.base.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表条目的ViewHolder：包着一个条目的布局，按id缓存子View，并提供常用的设置方法
 */
public class ViewHolder {
    /**
     * An id that was not found is stored as null, and get returns null for it. The lookup is
     * therefore simply repeated on the next call.
     */
    private final SparseArray<View> mViews;
    private final View mConvertView;
    private final Context mContext;
    private final int mLayoutId;
    /**
     * This is not final because get updates it when a recycled holder is handed to a new position.
     */
    private int mPosition;

    public ViewHolder(Context context, View itemView, ViewGroup parent, int position, int layoutId) {
        mContext = context;
        mConvertView = itemView;
        mLayoutId = layoutId;
        mPosition = position;
        mViews = new SparseArray<View>();
        // This tag is what get checks to recognise a recycled row.
        mConvertView.setTag(this);
    }

    /**
     * Reuses the holder kept on convertView when it was inflated from the same layout; otherwise
     * inflates the layout and makes a new holder for it.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A null convertView, a missing tag or a tag of another type all lead to a fresh
        // inflation.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // A view inflated for another layout is not reused. For example, a layout A row
            // offered for layout B is inflated anew.
            if (holder.mLayoutId == layoutId) {
                holder.mPosition = position;
                return holder;
            }
        }
        // Passing parent gives correct layout params. Not attaching lets the ListView add the view
        // itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView, parent, position, layoutId);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getItemPosition() {
        return mPosition;
    }

    /**
     * 通过id获取控件，找过一次的控件会缓存起来
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong expected type fails with ClassCastException at the
        // caller.
        return (T) view;
    }

    /**
     * The tag of the child view as text, or null when it has none.
     */
    public String getTag(int viewId) {
        Object tag = getView(viewId).getTag();
        return tag == null ? null : tag.toString();
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * textRes is a string resource id. An int argument picks this overload, not the CharSequence
     * one.
     */
    public ViewHolder setText(int viewId, int textRes) {
        TextView tv = getView(viewId);
        tv.setText(textRes);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * This takes a color resource id, which is resolved through the context. setTextColor above
     * expects the color value itself.
     */
    public ViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        view.setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }

    public ViewHolder setTypeface(Typeface typeface, int... viewIds) {
        // The same typeface goes to each id. With no ids, nothing changes.
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
        }
        return this;
    }

    public ViewHolder setCompoundDrawablesWithIntrinsicBounds(int viewId, Drawable left, Drawable top,
                                                             Drawable right, Drawable bottom) {
        TextView view = getView(viewId);
        view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * Loads the picture at url into the ImageView. The default drawable shows while loading, when
     * the url is empty and when loading fails.
     */
    public ViewHolder setImageUrl(int viewId, String url, int defaultRes) {
        ImageView view = getView(viewId);
        // TextUtils.isEmpty covers both null and "". In either case the default is set directly,
        // without the loader.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defaultRes);
        } else {
            // The options are rebuilt on every call. Images are cached in memory and on disk, and
            // EXIF orientation is applied.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultRes)
                    .showImageForEmptyUri(defaultRes)
                    .showImageOnFail(defaultRes)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            ImageLoader.getInstance().displayImage(url, view, options);
        }
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // false maps to GONE rather than INVISIBLE, so the hidden view takes no space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        // This throws ClassCastException when the view does not implement Checkable.
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder setLayoutParams(int viewId, ViewGroup.LayoutParams params) {
        View view = getView(viewId);
        view.setLayoutParams(params);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
