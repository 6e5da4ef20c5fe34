/*
 * Shows a confirmation with a single OK button. Tapping it dismisses the dialog and posts a
 * RedBagTaskEvent with code 9 through RxBusHelper.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belvodex.syh.R;
import com.belvodex.syh.event.RedBagTaskEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseDialogFragment;

public class RedBagSendOkDialogFragment extends BaseDialogFragment {

    private Button btnOk;

    public static RedBagSendOkDialogFragment newInstance() {
        RedBagSendOkDialogFragment fragment = new RedBagSendOkDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate, so whatever the base class sets up there is in place
        // first.
        OutSide(false);
    }

    @Override
    protected void initViews(View v) {
        btnOk = (Button) v.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new clickListener());
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_redbag_send_ok;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only the OK button is given this listener, so one case covers every click.
                case R.id.btn_ok:
                    dismissAllowingStateLoss();
                    // The event carries no data beyond its code.
                    RedBagTaskEvent event = new RedBagTaskEvent(9);
                    RxBusHelper.getInstance().post(event);
                    break;
            }
        }

    }

}
