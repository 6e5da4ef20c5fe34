/*
 * Configures a single-choice list dialog from the base class for picking a category, and posts the
 * choice on the RxBus. newInstance reuses one static instance and replaces its bundle, and
 * getIntentExtra reads the type and the preselected category from it. The type chooses the title,
 * the text and value array resources, and the event that carries the choice: type 2 posts a
 * TeamEvent and every other type a ReleaseEvent.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.event.ReleaseEvent;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseSingleDialogFragment;

import java.util.List;

public class ProjectCategoryDialogFragment extends BaseSingleDialogFragment {

    private static ProjectCategoryDialogFragment mProjectCategoryDialogFragment = null;

    /**
     * These defaults hold only until getIntentExtra reads the bundle, where getInt returns 0 for a
     * missing key.
     */
    private int intType = 1;
    private int intCategory = -1;

    public static ProjectCategoryDialogFragment newInstance(int type, int category) {
        if (mProjectCategoryDialogFragment == null) {
            mProjectCategoryDialogFragment = new ProjectCategoryDialogFragment();
        }
        Bundle b = new Bundle();
        b.putInt("category_type", type);
        b.putInt("category", category);
        mProjectCategoryDialogFragment.setBundle(b);
        return mProjectCategoryDialogFragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        intType = b.getInt("category_type");
        intCategory = b.getInt("category");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callback is set once the activity exists and sends the chosen SingleInfo with its
        // position; for type 2 that is a TeamEvent(2) with the industry set.
        setCallBack(new CallBack() {
            @Override
            public void onClick(SingleInfo info, int position) {
                if (intType == 2) {
                    TeamEvent event = new TeamEvent(2);
                    event.setIndustry(info);
                    event.setPosition(position);
                    RxBusHelper.getInstance().post(event);
                } else {
                    ReleaseEvent event = new ReleaseEvent(3);
                    event.setInfo(info);
                    event.setPosition(position);
                    RxBusHelper.getInstance().post(event);
                }
            }
        });
    }

    @Override
    public int getTitle() {
        int i;
        switch (intType) {
            case 2:
                i = R.string.register_title_industry;
                break;
            case 3:
                i = R.string.help_type;
                break;
            default:
                i = R.string.project_type_title;
                break;
        }
        return i;
    }

    @Override
    public int getSelection() {
        return intCategory;
    }

    @Override
    public int getText() {
        // Types 0 and 3 use the near text array and the mutual value array; every other type uses
        // the general category arrays.
        return intType == 0 || intType == 3 ? R.array.near_category_text : R.array.category_text;
    }

    @Override
    public int getValue() {
        return intType == 0 || intType == 3 ? R.array.mutual_category_value : R.array.category_value;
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
        // The static slot is cleared only while it still points to this instance, so a newer
        // instance stays stored.
        if (mProjectCategoryDialogFragment == this) {
            mProjectCategoryDialogFragment = null;
        }
    }
}
