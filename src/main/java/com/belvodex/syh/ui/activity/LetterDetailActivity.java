/*
 * Reads the "newsid" extra and passes it to a new LetterDetailFragment. getTag delegates to
 * getFragmentTag on that fragment and relies on getFragment having run.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.chat.LetterDetailFragment;

/**
 * 信件详情页面
 */
public class LetterDetailActivity extends BaseFragmentActivity {

    private String newsId;
    private BaseFragment fragment;

    @Override
    protected void getIntentExtra() {
        // The key is the lowercase "newsid", the same key LetterReviewActivity reads.
        newsId = getIntent().getExtras().getString("newsid");
    }

    @Override
    public Fragment getFragment() {
        fragment = LetterDetailFragment.newInstance(newsId);
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
