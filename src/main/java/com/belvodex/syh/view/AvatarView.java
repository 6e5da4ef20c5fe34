/*
 * Shows a round avatar image with an optional badge text laid over it, both taken from the
 * inflated view_avatar layout. setAvatar fills the image either from a string passed to
 * ImageLoaderHelper or from a local drawable resource. setType sets the badge's text size from the
 * view's current width, and its text, background and visibility from the user's permission flags.
 */
package com.belvodex.syh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.UserPermissionVO;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.view.roundimg.RoundImageView;

/**
 * 用户头像
 */
public class AvatarView extends FrameLayout {

    /**
     * Image view from the inflated layout; both setAvatar overloads write into it.
     */
    RoundImageView ivAvatar;
    /**
     * Badge text view, looked up by the iv_type id; only setType changes it.
     */
    TextView tvCopartner;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById lookups below must run after this call.
        LayoutInflater.from(context).inflate(R.layout.view_avatar, this);
        ivAvatar = (RoundImageView) findViewById(R.id.iv_avatar);
        tvCopartner = (TextView) findViewById(R.id.iv_type);
    }

    /**
     * 设置用戶头像
     *
     * @param avatar
     */
    public void setAvatar(String avatar) {
        ImageLoaderHelper.setImageLoader(avatar, ivAvatar, R.drawable.avatar_default);
    }

    /**
     * 设置本地图片
     *
     * @param avatar
     */
    public void setAvatar(int avatar) {
        ivAvatar.setImageResource(avatar);
    }

    /**
     * 设置头像权限
     *
     * @param user
     */
    public void setType(final UserPermissionVO user) {

        // Posted so getWidth is read on a later turn of the message queue, when the view has
        // usually been laid out; read before layout it would be 0 and always pick the smaller
        // sp_copartner size. user must not be null, since it is only read inside the task.
        post(new Runnable() {
            @Override
            public void run() {
                // Views narrower than img_dynamic_avatar_size get sp_copartner and others get
                // sp_navi; both are read as pixel sizes and set in px units, so they are not
                // scaled a second time.
                if (getWidth() < getResources().getDimensionPixelOffset(R.dimen.img_dynamic_avatar_size)) {
                    tvCopartner.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimensionPixelSize(R.dimen.sp_copartner));
                } else {
                    tvCopartner.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimensionPixelSize(R.dimen.sp_navi));
                }
                // The flags are checked in the order P1, P2, P3, so a user with several set only
                // shows the first match; with none set the badge is GONE and takes no space.
                if (user.isP1()) {
                    tvCopartner.setText(R.string.copartner_1);
                    tvCopartner.setBackgroundResource(R.drawable.bg_copartner_1);
                    tvCopartner.setVisibility(VISIBLE);
                } else if (user.isP2()) {
                    tvCopartner.setText(R.string.copartner_2);
                    tvCopartner.setBackgroundResource(R.drawable.bg_copartner_2);
                    tvCopartner.setVisibility(VISIBLE);
                } else if (user.isP3()) {
                    tvCopartner.setText(R.string.copartner_2);
                    tvCopartner.setBackgroundResource(R.drawable.bg_copartner_3);
                    tvCopartner.setVisibility(VISIBLE);
                } else {
                    tvCopartner.setVisibility(GONE);
                }
            }
        });

    }
}
