/*
 * Binds a list of image URL strings into item_member_img rows and falls back to a placeholder
 * chosen once in the constructor.
 */
package com.belvodex.syh.adapter;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;

import java.util.List;

public class MemberImgAdapter extends CommonAdapter<String> {
    public static int DEFAULT_AVATAR = 1;
    public static int DEFAULT_PROJECT = 2;
    private int defaultImg;

    public MemberImgAdapter(Context context, List<String> datas, int defaultimg) {
        super(context, R.layout.item_member_img, datas);
        // Only DEFAULT_AVATAR selects the avatar placeholder; DEFAULT_PROJECT and any other value
        // fall through to iv_default.
        if (defaultimg == DEFAULT_AVATAR) {
            defaultImg = R.drawable.avatar_default;
        } else {
            defaultImg = R.drawable.iv_default;
        }
    }

    @Override
    protected void convert(ViewHolder holder, String info, int position) {
        holder.setImageUrl(R.id.iv_img, info, defaultImg);
    }
}
