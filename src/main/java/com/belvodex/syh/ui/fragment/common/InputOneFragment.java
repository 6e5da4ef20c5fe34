/*
 * Shows a single-line text editor whose title, hint and validation rule depend on the integer
 * "from" handed to newInstance, so one screen serves several one-field edits. newInstance packs
 * the starting value and mode into a bundle, getIntentExtra reads them back, and initViews sets
 * the labels and pre-fills the field. On save, the text is trimmed and checked with the HeliUtil
 * matcher for that mode. Only if it matches does save hide the keyboard, post a PageEvent or
 * TeamEvent on the RxBus carrying the text, and go back. If it does not match, nothing is posted
 * and the screen stays open.
 */
package com.belvodex.syh.ui.fragment.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.event.PageEvent;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;

/**
 * 单行输入（姓名、昵称、公司、邮箱、团队名称）
 */
public class InputOneFragment extends BaseFragment {
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvSave;

    /**
     * Mode selector read from the bundle: 1 name, 2 nickname, 3 company, 4 and 5 email, 6 team
     * name. Any other value leaves the title and hint as laid out and makes save do nothing.
     */
    private int intFrom=0;
    private String strValue="";

    /**
     * getIntentExtra reads the two values back under the same keys, "value" and "from", so the
     * keys must stay in step.
     */
    public static InputOneFragment newInstance(String value, int from) {
        InputOneFragment fragment = new InputOneFragment();
        Bundle b = new Bundle();
        b.putString("value", value);
        b.putInt("from", from);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        // Bundle.getString yields null when the key is missing, and setEditText treats null like
        // empty through TextUtils.isEmpty.
        strValue= b.getString("value");
        intFrom=b.getInt("from");
    }

    @Override
    protected void initViews() {
        etInput.requestFocus();
        switch (intFrom){
            case 1:
                tvTitle.setText(R.string.register_name);
                etInput.setHint(R.string.register_name_hint);
                break;
            case 2:
                tvTitle.setText(R.string.register_nickname);
                etInput.setHint(R.string.register_nickname_hint);
                break;
            case 3:
                tvTitle.setText(R.string.register_company);
                etInput.setHint(R.string.register_company_hint);
                break;
            // Modes 4 and 5 share a title and hint and differ only in save: mode 4 accepts an
            // empty address, mode 5 does not.
            case 4:
            case 5:
                tvTitle.setText(R.string.page_email_title);
                etInput.setHint(R.string.page_email_hint);
                break;
            case 6:
                tvTitle.setText(R.string.team_name);
                etInput.setHint(R.string.team_name_hint);
                break;
            default:
                break;
        }
        tvSave.setText(R.string.page_save);
        setEditText();

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Swallow the enter key so the input stays on one line
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.iv_back)
    void backClick(){
        // The keyboard is hidden before leaving so it does not stay up over the previous screen.
        HeliUtil.setHideInput(getMActivity(),etInput);
        back();
    }

    @OnClick(R.id.tv_right)
    void rightClick(){
        save();
    }

    @Override
    public boolean onBack() {
        // The system back path hides the keyboard too, then returns whatever the base class
        // decides.
        HeliUtil.setHideInput(getMActivity(),etInput);
        return super.onBack();
    }

    /**
     * Sets the passed value once, when the view is built, with the caret placed after it. For
     * example, "abc" ends with the caret at 3.
     */
    private void setEditText() {
        if (TextUtils.isEmpty(strValue)){
            etInput.setText("");
        }else {
            etInput.setText(strValue);
            etInput.setSelection(strValue.length());
        }
    }

    private void save(){
        // Spaces at both ends are dropped before validation, so "  Ann " is checked and sent as
        // "Ann", and input of only spaces becomes "".
        String str=etInput.getText().toString().trim();
        switch (intFrom){
            case 1:
                if (HeliUtil.nameMatch(str)){
                    HeliUtil.setHideInput(getMActivity(),etInput);
                    // Each mode posts a different PageEvent number paired with one setter: 1 with
                    // setName, 2 with setNick, 5 with setCompany and 8 with setEmail.
                    PageEvent event=new PageEvent(1);
                    event.setName(str);
                    RxBusHelper.getInstance().post(event);
                    back();
                }
                break;
            case 2:
                if (HeliUtil.nickMatch(str)){
                    HeliUtil.setHideInput(getMActivity(),etInput);
                    PageEvent event=new PageEvent(2);
                    event.setNick(str);
                    RxBusHelper.getInstance().post(event);
                    back();
                }
                break;
            case 3:
                if (HeliUtil.companyMatch(str)){
                    HeliUtil.setHideInput(getMActivity(),etInput);
                    PageEvent event=new PageEvent(5);
                    event.setCompany(str);
                    RxBusHelper.getInstance().post(event);
                    back();
                }
                break;
            case 4:
                // In mode 4 an empty field skips emailMatch and is posted as "" with code 8, so
                // clearing the address is a valid save. Non-empty text must still pass emailMatch.
                if (TextUtils.isEmpty(str)){
                    HeliUtil.setHideInput(getMActivity(),etInput);
                    PageEvent event=new PageEvent(8);
                    event.setEmail(str);
                    RxBusHelper.getInstance().post(event);
                    back();
                }else {
                    if (HeliUtil.emailMatch(str)){
                        HeliUtil.setHideInput(getMActivity(),etInput);
                        PageEvent event=new PageEvent(8);
                        event.setEmail(str);
                        RxBusHelper.getInstance().post(event);
                        back();
                    }
                }
                break;
            case 5:
                // Mode 5 has no empty branch: "" goes straight to emailMatch, and save proceeds
                // only if that accepts it.
                if (HeliUtil.emailMatch(str)){
                    HeliUtil.setHideInput(getMActivity(),etInput);
                    PageEvent event=new PageEvent(8);
                    event.setEmail(str);
                    RxBusHelper.getInstance().post(event);
                    back();
                }
                break;
            case 6:
                if (HeliUtil.teamNameMatch(str)){
                    HeliUtil.setHideInput(getMActivity(),etInput);
                    // A team name goes out as a TeamEvent with code 1 instead of a PageEvent.
                    TeamEvent event=new TeamEvent(1);
                    event.setName(str);
                    RxBusHelper.getInstance().post(event);
                    back();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_input_one;
    }
}
