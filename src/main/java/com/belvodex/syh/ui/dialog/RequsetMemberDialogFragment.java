/*
 * Two-button dialog whose top and bottom labels come from requset_heli_member and
 * requset_other_member. The base class reports which button was pressed, and the callback posts a
 * TeamEvent through RxBusHelper: code 18 for the top button or 19 for the bottom one. newInstance
 * hands out one shared instance until onDestroy clears it.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;

import com.belvodex.syh.R;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseBtnsDialogFragment;

public class RequsetMemberDialogFragment extends BaseBtnsDialogFragment {

    private static RequsetMemberDialogFragment mRequsetMemberDialogFragment = null;

    public static RequsetMemberDialogFragment newInstance() {
        if (mRequsetMemberDialogFragment == null) {
            mRequsetMemberDialogFragment = new RequsetMemberDialogFragment();
        }
        return mRequsetMemberDialogFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any other ButtonType falls through the switch and posts nothing.
        setCallBack(new CallBack() {
            @Override
            public void onClick(ButtonType type) {
                switch (type) {
                    case BUTTON_TOP:// 嘿哩队员
                        RxBusHelper.getInstance().post(new TeamEvent(18));
                        break;
                    case BUTTON_BOTTOM:// 非嘿哩队员
                        RxBusHelper.getInstance().post(new TeamEvent(19));
                        break;
                }
            }
        });
    }

    @Override
    public int getTop() {
        return R.string.requset_heli_member;
    }

    @Override
    public int getBottom() {
        return R.string.requset_other_member;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static only while it still points at this fragment, so the next newInstance
        // call builds a fresh one.
        if (mRequsetMemberDialogFragment == this) {
            mRequsetMemberDialogFragment = null;
        }
    }
}
