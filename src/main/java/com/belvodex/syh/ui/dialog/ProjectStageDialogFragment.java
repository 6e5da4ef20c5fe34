/*
 * Configures a single-choice stage picker whose title, text array and value array depend on the
 * type passed to newInstance, and whose preselected row is the passed stage. getIntentExtra copies
 * both ints out of the bundle, and the base class queries the getters. When a row is picked, the
 * callback posts a ReleaseEvent with code 4 holding the chosen SingleInfo and its position. One
 * static instance is reused and cleared on destroy.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.event.ReleaseEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseSingleDialogFragment;

import java.util.List;

public class ProjectStageDialogFragment extends BaseSingleDialogFragment {

    private static ProjectStageDialogFragment mProjectStageDialogFragment = null;

    /**
     * These defaults apply only until getIntentExtra runs. Bundle.getInt returns 0 for a missing
     * key, and 0 is neither 1 nor 2.
     */
    private int intType = 1;
    private int intStage = -1;

    public static ProjectStageDialogFragment newInstance(int type, int stage) {
        if (mProjectStageDialogFragment == null) {
            mProjectStageDialogFragment = new ProjectStageDialogFragment();
        }
        Bundle b = new Bundle();
        b.putInt("stage_type", type);
        b.putInt("stage", stage);
        mProjectStageDialogFragment.setBundle(b);
        return mProjectStageDialogFragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        intType = b.getInt("stage_type");
        intStage = b.getInt("stage");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCallBack(new CallBack() {
            @Override
            public void onClick(SingleInfo info, int position) {
                ReleaseEvent event = new ReleaseEvent(4);
                event.setInfo(info);
                event.setPosition(position);
                RxBusHelper.getInstance().post(event);
            }
        });
    }

    @Override
    public int getTitle() {
        // Only type 2 gets the help_stage_null title; any other value, including 1, gets
        // project_stage_title.
        return intType == 2 ? R.string.help_stage_null : R.string.project_stage_title;
    }

    @Override
    public int getSelection() {
        return intStage;
    }

    @Override
    public int getText() {
        // Only type 1 uses the stage arrays. Every other type, including 2, pairs near_stage_text
        // with mutual_stage_value.
        return intType == 1 ? R.array.stage_text : R.array.near_stage_text;
    }

    @Override
    public int getValue() {
        return intType == 1 ? R.array.stage_value : R.array.mutual_stage_value;
    }

    @Override
    public boolean getType() {
        return true;
    }

    @Override
    public List<SingleInfo> getListData() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProjectStageDialogFragment == this) {
            mProjectStageDialogFragment = null;
        }
    }
}
