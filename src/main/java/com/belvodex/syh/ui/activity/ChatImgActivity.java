/*
 * Shows one image from the "img" extra full screen, loaded at the size HeliUtil.getMaxImg gives,
 * with zooming enabled after it loads. A download button saves the same image in the background
 * and reports the outcome with a toast. isLoad links the two: it turns true only in the loader's
 * onComplete callback, so taps before a successful load do nothing. The back key and the back icon
 * both remove the activity from ScreenManager.
 */
package com.belvodex.syh.ui.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.ui.base.BaseActivity;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.HeliUtil;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看大图
 */
public class ChatImgActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * Set only in onComplete and never reset. A failed load leaves it false, so saving stays
     * disabled.
     */
    private boolean isLoad;

    private String strImg;

    @Override
    public int getLayout() {
        return R.layout.activity_img;
    }

    @Override
    protected void getIntentExtra() {
        strImg = getIntent().getExtras().getString("img");
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.page_card);
        ivRight.setImageResource(R.drawable.img_download);
        ImageLoaderHelper.setImageLoader(HeliUtil.getMaxImg(strImg), ivImg,R.drawable.card_default, new ImageLoaderHelper.OnImageListener() {
            @Override
            public void onComplete() {
                isLoad = true;
                pbLoading.setVisibility(View.GONE);
                // The zoom attacher is created only after the image is loaded, and update
                // recalculates its scaling for the loaded drawable.
                PhotoViewAttacher mAttacher = new PhotoViewAttacher(ivImg);
                mAttacher.update();
            }

            @Override
            public void onFail() {
                pbLoading.setVisibility(View.GONE);
                // On failure a placeholder image replaces the card default.
                ivImg.setImageResource(R.drawable.ic_picture_loadfailed);
            }
        });
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        // Popping from ScreenManager is the only close step on this path; onBackPressed uses super
        // first and then pops as well.
        ScreenManager.getScreenManager().popActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenManager.getScreenManager().popActivity(this);
    }

    @OnClick(R.id.iv_right)
    void downloadClck() {
        // 保存图片
        if (isLoad) {
            new imgTask().execute(HeliUtil.getMaxImg(strImg));
        }
    }

    /**
     * Saving runs off the UI thread in doInBackground. The Boolean result is turned into a success
     * or failure toast on the UI thread.
     */
    private class imgTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            return FileUtil.getFile(ChatImgActivity.this).saveProjectImg(params[0]);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                HeliUtil.setToast(R.string.img_download_suc);
            } else {
                HeliUtil.setToast(R.string.img_download_fail);
            }
        }
    }

    @Override
    public String getMobclickAgent() {
        return getString(R.string.page_card);
    }
}
