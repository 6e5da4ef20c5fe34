/*
 * A three-button dialog inflated from dialog_team_add. The create and search buttons each dismiss
 * the dialog and post a TeamPermissionEvent on the RxBus, with codes 2 and 3 respectively, while
 * cancel only dismisses. ButterKnife binds the clicks to the view that the base class inflates in
 * onCreateView. newInstance hands out one static instance, which onDestroy clears.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.event.TeamPermissionEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseDialogFragment;

public class TeamAddDialogFragment extends BaseDialogFragment {

    /**
     * Cleared in onDestroy only while it still refers to the instance being destroyed.
     */
    private static TeamAddDialogFragment mTeamAddDialogFragment = null;

    public static TeamAddDialogFragment newInstance() {
        if (mTeamAddDialogFragment == null) {
            mTeamAddDialogFragment = new TeamAddDialogFragment();
        }
        return mTeamAddDialogFragment;
    }

    @OnClick(R.id.tv_create)
    void createClick() {
        // dismissAllowingStateLoss lets the dismissal go ahead even after the host has saved its
        // state, where a plain dismiss would throw.
        dismissAllowingStateLoss();
        TeamPermissionEvent event = new TeamPermissionEvent(2);
        RxBusHelper.getInstance().post(event);
    }

    @OnClick(R.id.tv_search)
    void searchClick() {
        dismissAllowingStateLoss();
        TeamPermissionEvent event = new TeamPermissionEvent(3);
        RxBusHelper.getInstance().post(event);
    }

    @OnClick(R.id.tv_cancel)
    void cancelClick() {
        dismissAllowingStateLoss();
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_team_add;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to use the view returned by super; without it none of the three @OnClick
        // methods would ever be called.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTeamAddDialogFragment == this) {
            mTeamAddDialogFragment = null;
        }
    }
}
