/*
 * Hosts the album picker: it reads the extras that openImg puts into the intent and builds an
 * ImgAlbumFragment from them.
 */
package com.belvodex.syh.img;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;

public class ImgActivity extends BaseFragmentActivity {
    private int count = 1;
    private String tag;
    private int arrange;
    private ImgAlbumFragment fragment;
    private boolean cut;
    private int intShape;

    @Override
    protected void getIntentExtra() {
        Bundle b = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, which overrides the default of 1.
        count = b.getInt("count");
        tag = b.getString("fragment_tag");
        arrange = b.getInt("arrange");
        cut = b.getBoolean("cut");
        intShape = b.getInt("img_shape");
    }

    @Override
    public Fragment getFragment() {
        fragment = ImgAlbumFragment.newInstance(tag, count, arrange, cut, intShape);
        return fragment;
    }

    /**
     * Depends on getFragment having already created the fragment.
     */
    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
