/*
 * A single-choice dialog for sex, built on BaseSingleDialogFragment. newInstance reuses one static
 * instance and gives it a bundle holding the sex string. getIntentExtra maps that string to its
 * position in the R.array.sex string array, and getSelection returns that position as the
 * preselected row. Picking a row posts a PageEvent of type 3 on the RxBus carrying the clicked
 * info and position. onDestroy clears the static so that the next newInstance builds a fresh
 * dialog.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.event.PageEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseSingleDialogFragment;

import java.util.List;

public class SexDialogFragment extends BaseSingleDialogFragment {

    /**
     * Shared instance handed out by newInstance; each call replaces its bundle rather than
     * creating a new dialog.
     */
    private static SexDialogFragment mSexDialogFragment = null;
    private String strSex = "";
    /**
     * Index of strSex in R.array.sex, or -1 when nothing has matched.
     */
    private int intSex = -1;

    public static SexDialogFragment newInstance(String sex) {
        if (mSexDialogFragment == null) {
            mSexDialogFragment = new SexDialogFragment();
        }
        Bundle b = new Bundle();
        b.putString("sex", sex);
        mSexDialogFragment.setBundle(b);
        return mSexDialogFragment;
    }


    @Override
    public void getIntentExtra() {
        strSex = getBundle().getString("sex");
        String[] zu = getResources().getStringArray(R.array.sex);
        int len = zu.length;
        // Linear search with exact, case-sensitive equals, where the first match wins; with an
        // array of {A, B} and sex "B", intSex becomes 1, and a null string matches nothing.
        for (int i = 0; i < len; i++) {
            if (zu[i].equals(strSex)) {
                intSex = i;
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each row click becomes a PageEvent with the clicked SingleInfo and its position; the
        // dialog does not keep the choice itself.
        setCallBack(new CallBack() {
            @Override
            public void onClick(SingleInfo info, int position) {
                PageEvent event = new PageEvent(3);
                event.setInfo(info);
                event.setPosition(position);
                RxBusHelper.getInstance().post(event);
            }
        });
    }

    @Override
    public int getTitle() {
        return R.string.single_sex;
    }

    @Override
    public int getSelection() {
        return intSex;
    }

    @Override
    public int getText() {
        return R.array.sex;
    }

    @Override
    public int getValue() {
        return R.array.sex;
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
        // The identity check stops an older instance being destroyed from clearing a newer one
        // already stored in the static.
        if (mSexDialogFragment == this) {
            mSexDialogFragment = null;
        }
    }
}
