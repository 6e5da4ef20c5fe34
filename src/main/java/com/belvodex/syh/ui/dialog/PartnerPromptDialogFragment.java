/*
 * Shows a prompt with a title, body text, a close icon, two buttons and a check box. The text
 * comes from the bundle set by newInstance and is read in getIntentExtra, before initViews puts it
 * into the views. Ticking the box writes a "partner" preference, which holds the user id when
 * VariableUtil.getSign() returns 2 and 0 otherwise. The right button opens a web page for that
 * user when the sign is 2, and the login screen otherwise.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseDialogFragment;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;

public class PartnerPromptDialogFragment extends BaseDialogFragment {

    private String strTitle, strContent;

    private TextView tvTitle, tvContent;
    private ImageView ivClose;
    private Button btnLeft, btnRight;
    private CheckBox cbPartner;

    public static PartnerPromptDialogFragment newInstance(String title, String content) {
        PartnerPromptDialogFragment dialog = new PartnerPromptDialogFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("content", content);
        dialog.setBundle(b);
        return dialog;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        // With no bundle the dialog dismisses itself, and the title and content stay null.
        if (b == null) {
            dismiss();
        } else {
            strTitle = b.getString("title");
            strContent = b.getString("content");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OutSide(false);
    }

    @Override
    protected void initViews(View v) {
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvContent = (TextView) v.findViewById(R.id.tv_content);
        ivClose = (ImageView) v.findViewById(R.id.iv_close);
        btnLeft = (Button) v.findViewById(R.id.btn_left);
        btnRight = (Button) v.findViewById(R.id.btn_right);
        cbPartner = (CheckBox) v.findViewById(R.id.cb_partner);

        tvTitle.setText(strTitle);
        tvContent.setText(strContent);

        // One listener instance handles the close icon and both buttons by switching on the view
        // id.
        clickListener click = new clickListener();
        ivClose.setOnClickListener(click);
        btnLeft.setOnClickListener(click);
        btnRight.setOnClickListener(click);

        cbPartner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the box, or checking it while the sign is not 2, both write 0, so
                // only a checked box with sign 2 stores a non-zero user id.
                if (isChecked) {
                    if (VariableUtil.getSign() == 2) {
                        SharedPreferencesUtil.setSharedInt("partner", VariableUtil.getUser());
                    } else {
                        SharedPreferencesUtil.setSharedInt("partner", 0);
                    }
                } else {
                    SharedPreferencesUtil.setSharedInt("partner", 0);
                }
            }
        });
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The close icon and the left button only dismiss; what the right button does depends
            // on the sign value.
            switch (v.getId()) {
                case R.id.iv_close:
                    dismissAllowingStateLoss();
                    break;
                case R.id.btn_left:
                    dismissAllowingStateLoss();
                    break;
                case R.id.btn_right:
                    // With sign 2 the dialog is dismissed and WebActivity receives a url built
                    // from the user id. Otherwise the dialog stays open and LoginActivity starts
                    // with "login" set to 6.
                    if (VariableUtil.getSign() == 2) {
                        dismissAllowingStateLoss();
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("url", "http://mobile.example/app/partner/forward?userId=" + String.valueOf(VariableUtil.getUser()));
                        startActivity(WebActivity.class, map);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 6);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_partner;
    }
}
