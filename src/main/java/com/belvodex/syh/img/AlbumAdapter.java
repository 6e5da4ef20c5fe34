/*
 * Lists album names in plain text rows, building each row view in code instead of inflating a
 * layout.
 */
package com.belvodex.syh.img;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.AlbumInfo;

import java.util.List;

/**
 * 相册列表，每行显示相册名
 */
public class AlbumAdapter extends ImgBaseAdapter<AlbumInfo> {

    public AlbumAdapter(Context context, List<AlbumInfo> models) {
        super(context, models);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvName;
        // A recycled view is reused only when it is a TextView; anything else is replaced by a new
        // one.
        if (convertView instanceof TextView) {
            tvName = (TextView) convertView;
        } else {
            tvName = new TextView(context);
            // 16 dp converted to pixels, which is 32 px at density 2.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            tvName.setPadding(padding, padding, padding, padding);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvName.setTextColor(context.getResources().getColor(R.color.text_gray_nor));
            // AbsListView.LayoutParams, because the row sits directly inside a list-view parent.
            tvName.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        // Set on every call, because a recycled row still shows the name of the album it showed
        // before.
        tvName.setText(getItem(position).getName());
        return tvName;
    }
}
