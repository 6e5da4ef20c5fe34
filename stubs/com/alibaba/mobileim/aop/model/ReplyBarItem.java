// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.aop.model;

import android.view.View;

/** One button of the chat screen's expanded reply bar. */
public class ReplyBarItem {

    private int itemId;
    private int itemImageRes;
    private String itemLabel;
    private View.OnClickListener onClickListener;
    private boolean needHide;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemImageRes(int itemImageRes) {
        this.itemImageRes = itemImageRes;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public void setOnClicklistener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setNeedHide(boolean needHide) {
        this.needHide = needHide;
    }

    // read by the kit's chat fragment
    public int getItemImageRes() {
        return itemImageRes;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public boolean isNeedHide() {
        return needHide;
    }
}
