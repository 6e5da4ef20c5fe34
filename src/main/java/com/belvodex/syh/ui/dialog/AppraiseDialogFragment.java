/*
 * A rating dialog that shows a title, an avatar, a nickname, a star bar and a text box, and passes
 * the typed text and the rating to a callback supplied by the caller when the main button is
 * pressed. Callers set it up through the chained setters before it is shown, because initViews
 * reads those fields only once, when it builds the views. The close icon and the main button share
 * one listener type that switches on the view id. The rating is tracked by a change listener, but
 * it is read again from the bar at submit time.
 */
package com.belvodex.syh.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.ui.base.BaseDialogFragment;

public class AppraiseDialogFragment extends BaseDialogFragment {
    private TextView tvTitle = null;
    private Button btnOne = null;
    private ImageView ivAvatar;
    private TextView tvNick;
    private EditText etContent;
    private ImageView ivClose;
    /**
     * These hold string resource ids. A value of 0 means unset, and getTitle and getBtnText then
     * fall back to default strings.
     */
    private int title, btnText;
    private CallBack mCallBack = null;
    private RatingBar rbRating;
    private float mRating;
    private String avatar, nick;

    public static AppraiseDialogFragment getInstance() {
        return new AppraiseDialogFragment();
    }


    public interface CallBack {
        void onClick(String content, float rating);
    }


    @Override
    protected void initViews(View v) {
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvNick = (TextView) v.findViewById(R.id.tv_nick);
        etContent = (EditText) v.findViewById(R.id.et_content);
        btnOne = (Button) v.findViewById(R.id.btn_one);
        ivAvatar = (ImageView) v.findViewById(R.id.iv_avatar);
        ivClose = (ImageView) v.findViewById(R.id.iv_close);
        rbRating = (RatingBar) v.findViewById(R.id.rb_rating);

        tvTitle.setText(getTitle());
        btnOne.setText(getBtnText());
        // The avatar and the nickname are applied only when a setter supplied them; otherwise the
        // layout's own content stays.
        if (avatar != null) {
            ImageLoaderHelper.setImageLoader(avatar, ivAvatar, R.drawable.avatar_default);
        }
        if (nick != null) {
            tvNick.setText(nick);
        }

        btnOne.setOnClickListener(new ClickListener());
        ivClose.setOnClickListener(new ClickListener());
        // The rating listener is attached only when the layout contains the bar.
        if (rbRating != null) {
            rbRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                    mRating = v;
                }
            });
        }
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                    dismissAllowingStateLoss();
                    break;
                case R.id.btn_one:
                    // Pressing the main button with no callback, or with text longer than 500
                    // characters after trimming, returns early. The dialog stays open and nothing
                    // is sent.
                    if (etContent.getText() == null) return;
                    String content = etContent.getText().toString().trim();
                    if (content == null) content = "";
                    if (mCallBack == null || content.length() > 500) return;
                    // The rating is read straight from the bar at submit time, so the value sent
                    // matches the bar even if the change listener never fired.
                    mRating = rbRating.getRating();
                    mCallBack.onClick(content, mRating);
                    // The dialog is dismissed only after the callback has run.
                    dismissAllowingStateLoss();
                    break;
            }
        }
    }


    @Override
    public int getLayout() {
        return R.layout.dialog_redbag_appraise;
    }

    public AppraiseDialogFragment setTitle(int title) {
        this.title = title;
        return this;
    }

    public AppraiseDialogFragment setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public AppraiseDialogFragment setNick(String nick) {
        this.nick = nick;
        return this;
    }

    public AppraiseDialogFragment setBtnText(int btnText) {
        this.btnText = btnText;
        return this;
    }

    public AppraiseDialogFragment setCallBack(CallBack callback) {
        mCallBack = callback;
        return this;
    }

    private int getTitle() {
        // For example, if setTitle was never called, title is 0 and R.string.dialog_title is
        // shown.
        return title != 0 ? title : R.string.dialog_title;
    }


    private int getBtnText() {
        return btnText == 0 ? R.string.ok : btnText;
    }
}
