/*
 * Reads the "newsid" string and the serializable "share" ShareInfo from the extras. It then builds
 * a LetterReviewFragment from both. getTag returns that fragment's getFragmentTag, so getFragment
 * must be called before it.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.chat.LetterReviewFragment;

/**
 * 信件回顾页面
 */
public class LetterReviewActivity extends BaseFragmentActivity {

    private String newsId;
    private ShareInfo shareInfo;
    private BaseFragment fragment;

    @Override
    protected void getIntentExtra() {
        Bundle bundle = getIntent().getExtras();
        newsId = bundle.getString("newsid");
        // The cast assumes the "share" extra was stored as a ShareInfo; a missing extra gives
        // null, which is passed on as is.
        shareInfo = (ShareInfo) bundle.getSerializable("share");
    }

    @Override
    public Fragment getFragment() {
        fragment = LetterReviewFragment.newInstance(newsId, shareInfo);
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
