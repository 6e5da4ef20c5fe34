/*
 * Shows a red bag task card with avatar, nickname, amount and a status line. newInstance passes
 * these through the bundle, and getIntentExtra reads them back before initViews fills the views.
 * The type chooses the message and button label: 1, 2 and 3 use fixed strings, and 4 shows the
 * caller's title. Close only dismisses. OK dismisses and, for type 4, posts a ChatEvent with code
 * 2 carrying the bag's details; any other type posts a RedBagTaskEvent with code 8 carrying only
 * the task id.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.event.ChatEvent;
import com.belvodex.syh.event.RedBagTaskEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.roundimg.RoundImageView;

public class RedBagTaskDialogFragment extends BaseDialogFragment {

    private int taskId;
    private int intType;
    private String strAvatar;
    private String strName;
    private String strAmount;
    private String strTitle;
    private int authorUserid;

    /**
     * The bundle keys here must match those read in getIntentExtra. The name is stored under
     * "nickname" and the author id under "user".
     */
    public static RedBagTaskDialogFragment newInstance(int id, int type, String avatar, String name, String amount, String title, int authoruserId) {
        RedBagTaskDialogFragment fragment = new RedBagTaskDialogFragment();
        Bundle b = new Bundle();
        b.putInt("task", id);
        b.putInt("type", type);
        b.putString("avatar", avatar);
        b.putString("nickname", name);
        b.putString("amount", amount);
        b.putString("title", title);
        b.putInt("user", authoruserId);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        taskId = b.getInt("task");
        intType = b.getInt("type");
        strAvatar = b.getString("avatar");
        strName = b.getString("nickname");
        strAmount = b.getString("amount");
        strTitle = b.getString("title");
        authorUserid = b.getInt("user");
    }

    ImageView ivClose;
    RoundImageView ivAvatar;
    TextView tvName;
    TextView tvContent;
    TextView tvMoney;
    Button btnOk;

    @Override
    protected void initViews(View v) {
        ivClose = (ImageView) v.findViewById(R.id.iv_close);
        ivAvatar = (RoundImageView) v.findViewById(R.id.iv_avatar);
        tvName = (TextView) v.findViewById(R.id.tv_name);
        tvContent = (TextView) v.findViewById(R.id.tv_content);
        tvMoney = (TextView) v.findViewById(R.id.tv_money);
        btnOk = (Button) v.findViewById(R.id.btn_ok);

        // A type outside 1 to 4 leaves the layout's own content and button text unchanged.
        switch (intType) {
            case 1:
                tvContent.setText(R.string.redbag_task_ing);
                btnOk.setText(R.string.redbag_rob);
                break;
            case 2:
                tvContent.setText(R.string.redbag_task_complete);
                btnOk.setText(R.string.redbag_ok);
                break;
            case 3:
                tvContent.setText(R.string.redbag_task_overdue);
                btnOk.setText(R.string.redbag_ok);
                break;
            case 4:
                tvContent.setText(strTitle);
                btnOk.setText(R.string.redbag_open);
                break;
        }

        // Avatar, name and amount are filled for every type, unlike tvContent, which is set only
        // for types 1 to 4.
        ImageLoaderHelper.setImageLoader(strAvatar, ivAvatar, R.drawable.avatar_default);
        tvName.setText(strName);
        // The amount stays a string and goes into the me_balance format as given, with no numeric
        // parsing.
        tvMoney.setText(HeliUtil.getFormatString(R.string.me_balance, strAmount));

        clickListener click = new clickListener();
        ivClose.setOnClickListener(click);
        btnOk.setOnClickListener(click);

    }

    @Override
    public int getLayout() {
        return R.layout.dialog_redbag_task_do;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                    dismissAllowingStateLoss();
                    break;
                case R.id.btn_ok:
                    dismissAllowingStateLoss();
                    if (intType == 4) {
                        ChatEvent event = new ChatEvent(2);
                        event.setTitle(strTitle);
                        event.setName(strName);
                        event.setAvatar(strAvatar);
                        event.setAmount(strAmount);
                        // The task id goes out as a string in the ChatEvent, but as an int in the
                        // RedBagTaskEvent below.
                        event.setRedbagId(String.valueOf(taskId));
                        event.setAuthorUserid(authorUserid);
                        RxBusHelper.getInstance().post(event);
                    } else {
                        RedBagTaskEvent event = new RedBagTaskEvent(8);
                        event.setTaskId(taskId);
                        RxBusHelper.getInstance().post(event);
                    }
                    break;
            }
        }

    }

}
