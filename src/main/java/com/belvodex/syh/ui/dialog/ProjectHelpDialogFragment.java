/*
 * Builds the rows for a multi-choice help dialog from the project_help string array. When the base
 * class fires the callback, it posts a ReleaseEvent with code 5 carrying that list through
 * RxBusHelper. newInstance wraps the caller's list in a serializable ListSingle. getIntentExtra
 * either relabels those entries with the array's strings by index or, when nothing usable came in,
 * builds a fresh unchecked entry per string with its index as id. The base dialog reads rows
 * through getListData and the title through getTitle.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.ListSingle;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.event.ReleaseEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseManyDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ProjectHelpDialogFragment extends BaseManyDialogFragment {

    private static ProjectHelpDialogFragment mProjectHelpDialogFragment = null;

    public static ProjectHelpDialogFragment newInstance(List<SingleInfo> list) {
        if (mProjectHelpDialogFragment == null) {
            mProjectHelpDialogFragment = new ProjectHelpDialogFragment();
        }
        Bundle b = new Bundle();
        b.putSerializable("help", new ListSingle(list));
        mProjectHelpDialogFragment.setBundle(b);
        return mProjectHelpDialogFragment;
    }

    private List<SingleInfo> listMany = null;

    @Override
    public void getIntentExtra() {
        // A missing "help" entry yields null here, which leads to the fresh list built below.
        ListSingle many = (ListSingle) getBundle().getSerializable("help");

        if (many == null) {
            listMany = new ArrayList<>();
        } else {
            listMany = many.getList();
            // Relabels by index, so entry i gets help[i]. setText changes only the text, so each
            // entry keeps the rest of its state, such as its checked flag, as passed in.
            if (listMany != null && !listMany.isEmpty()) {
                String[] help = getResources().getStringArray(R.array.project_help);
                int len = help.length;
                for (int i = 0; i < len; i++) {
                    listMany.get(i).setText(help[i]);
                }
            }
        }
        // Covers a missing bundle entry as well as a null or empty list. For example, a
        // three-string array yields entries with ids 0, 1 and 2, all unchecked.
        if (listMany == null || listMany.isEmpty()) {
            listMany = new ArrayList<>();
            String[] help = getResources().getStringArray(R.array.project_help);
            int len = help.length;
            for (int i = 0; i < len; i++) {
                SingleInfo info = new SingleInfo();
                info.setId(i);
                info.setText(help[i]);
                info.setChecked(false);
                listMany.add(info);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callback is set in onActivityCreated, so it is rebuilt each time that runs. It posts
        // listMany itself, the same list object that getListData returns, rather than a copy.
        setCallBack(new CallBack() {
            @Override
            public void onClick() {
                ReleaseEvent event = new ReleaseEvent(5);
                event.setHelp(listMany);
                RxBusHelper.getInstance().post(event);
            }
        });
    }

    @Override
    public int getTitle() {
        return R.string.project_help_title;
    }

    @Override
    public List<SingleInfo> getListData() {
        return listMany;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProjectHelpDialogFragment == this) {
            mProjectHelpDialogFragment = null;
        }
    }
}
