/*
 * A single-choice dialog for the education degree, with options taken from the degree_text and
 * degree_value arrays. It preselects the entry whose value matches the degree passed in, and when
 * an entry is picked it posts a type 4 PageEvent carrying the item and its position. newInstance
 * reuses one static instance and gives it a new bundle each time, and onDestroy clears that
 * instance.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.event.PageEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseSingleDialogFragment;

import java.util.List;

public class DegreeDialogFragment extends BaseSingleDialogFragment {

    private static DegreeDialogFragment mDegreeDialogFragment = null;
    /**
     * This stays -1 until getIntentExtra finds a matching value.
     */
    private int intDegree = -1;
    private String strDegree = "";


    public static DegreeDialogFragment newInstance(String degree) {
        if (mDegreeDialogFragment == null) {
            mDegreeDialogFragment = new DegreeDialogFragment();
        }

        Bundle b = new Bundle();
        b.putString("degree", degree);

        mDegreeDialogFragment.setBundle(b);

        return mDegreeDialogFragment;
    }

    @Override
    public void getIntentExtra() {
        strDegree = getBundle().getString("degree");


        // Finds the index of the incoming degree value. intDegree is -1 when nothing
        // matches or the value is null.
        intDegree = -1;
        String[] values = getResources().getStringArray(R.array.degree_value);
        int len = values.length;
        // The first match wins. For example, a degree equal to values[2] gives intDegree = 2.
        for (int i = 0; i < len; i++) {
            if (values[i].equals(strDegree)) {
                intDegree = i;
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is installed once the activity exists, and it posts every pick on the RxBus.
        setCallBack(new CallBack() {
            @Override
            public void onClick(SingleInfo info, int position) {
                PageEvent event = new PageEvent(4);
                event.setInfo(info);
                event.setPosition(position);
                RxBusHelper.getInstance().post(event);
            }
        });
    }

    @Override
    public int getTitle() {
        return R.string.single_degrees;
    }

    @Override
    public List<SingleInfo> getListData() {
        return null;
    }

    @Override
    public int getSelection() {
        return intDegree;
    }

    @Override
    public int getText() {
        return R.array.degree_text;
    }

    @Override
    public int getValue() {
        return R.array.degree_value;
    }

    @Override
    public boolean getType() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still refers to this instance.
        if (mDegreeDialogFragment == this) {
            mDegreeDialogFragment = null;
        }
    }
}
