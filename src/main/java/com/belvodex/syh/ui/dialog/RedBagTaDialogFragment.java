/*
 * Single-choice dialog over the ta string array, which serves as both the shown text and the
 * values, with no preselected row. A caller passes its row callback through setItemCallBack, which
 * returns this for chaining. onActivityCreated then hands that callback to the base class.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.ui.base.BaseSingleDialogFragment;

import java.util.List;

public class RedBagTaDialogFragment extends BaseSingleDialogFragment {

    /**
     * Never changed in this class, so getSelection always returns -1.
     */
    private int position = -1;
    /**
     * Held until onActivityCreated forwards it to setCallBack; a value set after that point is not
     * forwarded by this class.
     */
    private CallBack callback;

    public static RedBagTaDialogFragment newInstance() {
        return new RedBagTaDialogFragment();
    }

    public RedBagTaDialogFragment setItemCallBack(CallBack callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (callback != null) {
            setCallBack(callback);
        }
    }

    @Override
    public int getTitle() {
        return R.string.redbag_ta_free;
    }

    @Override
    public int getSelection() {
        return position;
    }

    @Override
    public int getText() {
        return R.array.ta;
    }

    @Override
    public int getValue() {
        return R.array.ta;
    }

    @Override
    public boolean getType() {
        return false;
    }

    @Override
    public List<SingleInfo> getListData() {
        return null;
    }
}
