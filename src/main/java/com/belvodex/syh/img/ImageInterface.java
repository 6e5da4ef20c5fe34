/*
 * Host contract that ImageHelper queries for limits, layout, its fragment and image adding.
 */
package com.belvodex.syh.img;

import com.belvodex.syh.ui.base.BaseFragment;

public interface ImageInterface {
    int getMaxCount();

    int getImgType();

    int getImgArrange();

    BaseFragment getFragment();

    void imgAdd();
}
