/*
 * A confirmation dialog with a checkbox. Cancel just closes it, while OK closes it and reports the
 * checkbox state to a callback as 1 for checked or 0 for unchecked. The checkbox and both buttons
 * are bound through ButterKnife in onCreateView, and the callback has to be set through
 * setCallBack before OK is pressed.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.base.BaseDialogFragment;

public class MemberDeleteDialogFragment extends BaseDialogFragment {
    @BindView(R.id.cb_accept)
    CheckBox cbAccept;

    private int intAccept;

    public static MemberDeleteDialogFragment newInstance() {
        MemberDeleteDialogFragment fragment = new MemberDeleteDialogFragment();

        return fragment;
    }

    @OnClick(R.id.btn_cancel)
    void leftClick() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_ok)
    void rightClick() {
        // The checkbox is read after dismissing; the bound reference is still used for the read.
        dismissAllowingStateLoss();
        if (cbAccept.isChecked()) {
            intAccept = 1;
        } else {
            intAccept = 0;
        }

        // When no callback is set, the choice is dropped.
        if (mCallBack != null) {
            mCallBack.onClick(intAccept);
        }
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack callback) {
        mCallBack = callback;
    }

    public interface CallBack {
        void onClick(int accept);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_member_delete;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding fills cbAccept and hooks the button handlers onto the view returned by super.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
