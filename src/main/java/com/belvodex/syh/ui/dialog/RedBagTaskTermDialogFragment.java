/*
 * Lets the user pick a duration on a wheel of day_num-formatted labels for 1 to 15, and posts it
 * in a RedBagTaskEvent with code 4 when OK is tapped. getIntentExtra takes the starting term from
 * the bundle, falling back to the label for "1". onStart fills the list once, builds the adapter
 * with the current selection and scrolls the wheel to it. Each fling end updates selTerm and the
 * adapter's highlight. Cancel dismisses without posting.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.BornYearAdapter;
import com.belvodex.syh.event.RedBagTaskEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.wheelview.TosGallery;
import com.belvodex.syh.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class RedBagTaskTermDialogFragment extends BaseDialogFragment {

    /**
     * Filled by initCalendarData the first time and never cleared, so later onStart calls reuse
     * the same labels.
     */
    private List<String> listTerm = new ArrayList<>();
    private WheelView termWheel;
    private BornYearAdapter adapter;

    private String selTerm = "";
    /**
     * Default day count, kept as a string because it is passed to day_num formatting.
     */
    private String defSel = "1";

    private int startTerm = 1;
    /**
     * Exclusive upper bound: the loop runs from 1 to 15, giving 15 labels.
     */
    private int endTerm = 16;

    private Button btnCancel;
    private Button btnOk;

    public static RedBagTaskTermDialogFragment newInstance(String term) {
        RedBagTaskTermDialogFragment fragment = new RedBagTaskTermDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("term", term);
        fragment.setBundle(bundle);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        selTerm = getBundle().getString("term");
        // An empty or missing term falls back to day_num with "1". This matches the first wheel
        // label because both go through the same format call.
        if (TextUtils.isEmpty(selTerm)) {
            selTerm = HeliUtil.getFormatString(R.string.day_num, defSel);
        }
    }

    @Override
    protected void initViews(View v) {
        btnCancel = (Button) v.findViewById(R.id.btn_cancel);
        btnOk = (Button) v.findViewById(R.id.btn_ok);
        termWheel = (WheelView) v.findViewById(R.id.wheel_year);

        termWheel.setOnEndFlingListener(mListener);
        btnCancel.setOnClickListener(new clickListener());
        btnOk.setOnClickListener(new clickListener());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart. The list is built only the first time, but a new adapter is set
        // each time, seeded with the latest selTerm, so the wheel returns to the last pick.
        initCalendarData();
        adapter = new BornYearAdapter(getMActivity(), listTerm, selTerm);
        termWheel.setAdapter(adapter);
        // indexOf matches by formatted text, so the passed term has to be in the same day_num
        // format as the labels to be found.
        termWheel.setSelection(listTerm.indexOf(selTerm));
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_born;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    dismissAllowingStateLoss();
                    break;
                case R.id.btn_ok:
                    // Posts selTerm, which holds the last fling result, or the initial term if the
                    // wheel was never flung.
                    dismissAllowingStateLoss();
                    RedBagTaskEvent event = new RedBagTaskEvent(4);
                    event.setTerm(selTerm);
                    RxBusHelper.getInstance().post(event);
                    break;
            }
        }

    }

    private void initCalendarData() {
        if (listTerm.isEmpty()) {
            for (int i = startTerm; i < endTerm; i++) {
                listTerm.add(HeliUtil.getFormatString(R.string.day_num, String.valueOf(i)));
            }
        }
    }

    private TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {

        @Override
        public void onEndFling(TosGallery v) {
            // The selected position indexes listTerm directly because the adapter was built from
            // that same list.
            int pos = v.getSelectedItemPosition();
            String term = listTerm.get(pos);
            setTerm(term);
        }
    };

    private void setTerm(String term) {
        // Skips the adapter update when the fling ends on the label that is already selected.
        if (!term.equals(selTerm)) {
            selTerm = term;
            adapter.update(selTerm);
        }
    }

}
