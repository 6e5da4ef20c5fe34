/*
 * Lets the user pick one option from a list, or type free text, for one of three categories chosen
 * by "type", then posts the choice on the RxBus and leaves. initViews loads parallel text and
 * value arrays for the type, builds one SingleInfo per entry, and pre-checks the entry whose value
 * equals the passed value. If no entry matches, it puts the passed text into the free-text field
 * instead. selPosition holds the checked row, or -1 when none is checked. List taps, the "other"
 * label and touches on the field keep selPosition and the row flags in step, and rightClick uses
 * it to choose between the row and the typed text. setSel posts a RedBagTaskEvent or
 * HelpReleaseEvent by type and goes back.
 */
package com.belvodex.syh.ui.fragment.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTouch;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.event.HelpReleaseEvent;
import com.belvodex.syh.event.RedBagTaskEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包任务和有求必应类型选择
 */
public class ReleaseTypeFragment extends BaseFragment {
    @BindView(R.id.lv_type)
    ListView lvType;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_other)
    EditText etOther;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * 1 selects task types, 2 help types, 3 stages; the same number picks the arrays, the title
     * and the event posted in setSel.
     */
    private int intType;
    private String strValue;
    private String strText;
    /**
     * These two arrays are read together by index, so the value array needs at least as many
     * entries as the text array.
     */
    private String[] zuText;
    private String[] zuValue;

    private List<SingleInfo> listType=new ArrayList<>();
    private ReleaseTypeFragment.TypeAdapter mAdapter = null;
    /**
     * Index of the checked row, or -1 when none is checked. The click handlers change it, and
     * TypeAdapter.getView also sets it whenever it draws a checked row.
     */
    private int selPosition=-1;
    /**
     * True when the passed value matched a row; in that case the saved free text is not put back
     * in the field.
     */
    private boolean isSel=false;

    public static ReleaseTypeFragment newInstance(int type,String value,String text) {
        ReleaseTypeFragment fragment = new ReleaseTypeFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("value", value);
        b.putString("text", text);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        intType= b.getInt("type");
        strValue=b.getString("value");
        strText=b.getString("text");
    }

    @Override
    protected void initViews() {
        switch (intType){
            case 1:
                zuText=getResources().getStringArray(R.array.task_type_text);
                zuValue=getResources().getStringArray(R.array.task_type_value);
                break;
            case 2:
                zuText=getResources().getStringArray(R.array.help_type_text);
                zuValue= getResources().getStringArray(R.array.category_value);
                break;
            case 3:
                zuText=getResources().getStringArray(R.array.help_stage_text);
                zuValue=getResources().getStringArray(R.array.stage_value);
                break;
            default:
                break;
        }
        // Cleared first so that building the view again does not add a second copy of every row.
        listType.clear();
        int len=zuText.length;
        for (int i = 0; i < len; i++) {
            SingleInfo singleInfo=new SingleInfo();
            singleInfo.setId(i);
            singleInfo.setText(zuText[i]);
            singleInfo.setValue(zuValue[i]);
            // The match is made on the value, not the text. If strValue equals zuValue[2], row 2
            // starts checked and selPosition becomes 2. A null strValue matches nothing.
            if (zuValue[i].equals(strValue)){
                selPosition=i;
                singleInfo.setChecked(true);
                isSel=true;
            }else {
                singleInfo.setChecked(false);
            }
            listType.add(singleInfo);
        }
        mAdapter = new ReleaseTypeFragment.TypeAdapter(R.layout.item_near_date, listType);
        lvType.setAdapter(mAdapter);

        // The free text is restored only when no row matched, so a row and typed text never start
        // active together.
        if (!isSel && !TextUtils.isEmpty(strText)){
            etOther.setText(strText);
        }
        switch (intType){
            case 1:
                tvTitle.setText(R.string.task_type);
                break;
            case 2:
                tvTitle.setText(R.string.help_type);
                break;
            case 3:
                tvTitle.setText(R.string.detail_stage);
                break;
            default:
                break;
        }
        tvRight.setText(R.string.page_save);

        etOther.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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
        back();
    }

    @OnClick(R.id.tv_right)
    void rightClick(){
        HeliUtil.setHideInput(getMActivity(),etOther);
        // With no row checked, the typed text decides: for example, "My own" is sent with the last
        // value in the array.
        if (selPosition == -1) {
            strText=etOther.getText().toString().trim();
            if (TextUtils.isEmpty(strText)) {
                // Only the stage type may be saved blank; it posts "" as both text and value. The
                // other types show a toast and stay open.
                if (intType==3){
                    strValue="";
                    setSel();
                }else {
                    HeliUtil.setToast(R.string.help_type_null);
                }
            }else {
                // Free text uses the last value ("other")
                strValue=zuValue[zuValue.length-1];
                setSel();
            }
        }else {
            // A checked row sends its own text and value, and anything typed in the field is
            // ignored.
            strText=listType.get(selPosition).getText();
            strValue=listType.get(selPosition).getValue();
            setSel();
        }
    }

    @OnItemClick(R.id.lv_type)
    void itemClick(int position){
        // Choosing a row clears the field and takes away its focus, so the row and free text are
        // never both in use.
        etOther.setText("");
        etOther.setFocusable(false);
        etOther.setFocusableInTouchMode(false);
        HeliUtil.setHideInput(getMActivity(),etOther);
        SingleInfo singleInfo = listType.get(position);
        // Tapping the checked row again unchecks it and sets selPosition to -1. Tapping another
        // row checks it and unchecks the old one. For example, with row 1 checked, tapping row 3
        // unchecks 1 and sets selPosition to 3.
        if (singleInfo.isChecked()) {
            selPosition = -1;
            singleInfo.setChecked(false);
        } else {
            singleInfo.setChecked(true);
            if (selPosition > -1) {
                if (selPosition != position) {
                    SingleInfo info = listType.get(selPosition);
                    info.setChecked(false);
                }
            }
            selPosition= position;
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_other)
    void otherClick(){
        // Focus is re-enabled here because itemClick turned it off.
        etOther.setFocusable(true);
        etOther.setFocusableInTouchMode(true);
        etOther.requestFocus();
        HeliUtil.showSoftInput(getMActivity(),etOther);
        // Switching to free text unchecks any row and resets selPosition to -1, so rightClick
        // reads the typed text.
        if (selPosition>-1){
            SingleInfo info = listType.get(selPosition);
            info.setChecked(false);
            mAdapter.notifyDataSetChanged();
            selPosition=-1;
        }
    }

    @OnTouch(R.id.et_other)
    boolean otherTouch() {
        etOther.setFocusable(true);
        etOther.setFocusableInTouchMode(true);
        etOther.requestFocus();
        HeliUtil.showSoftInput(getMActivity(),etOther);
        if (selPosition>-1){
            SingleInfo info = listType.get(selPosition);
            info.setChecked(false);
            mAdapter.notifyDataSetChanged();
            selPosition=-1;
        }
        return false;
    }

    /**
     * The event depends on the type; for a type outside 1 to 3 nothing is posted, but the screen
     * still goes back.
     */
    private void setSel(){
        switch (intType){
            case 1:
                // Task types post RedBagTaskEvent code 2, help types HelpReleaseEvent code 4, and
                // stages HelpReleaseEvent code 3 through the stage setters.
                RedBagTaskEvent event=new RedBagTaskEvent(2);
                event.setTypeText(strText);
                event.setTypeValue(strValue);
                RxBusHelper.getInstance().post(event);
                break;
            case 2:
                HelpReleaseEvent event1=new HelpReleaseEvent(4);
                event1.setTypeText(strText);
                event1.setTypeValue(strValue);
                RxBusHelper.getInstance().post(event1);
                break;
            case 3:
                HelpReleaseEvent event2=new HelpReleaseEvent(3);
                event2.setStageText(strText);
                event2.setStageValue(strValue);
                RxBusHelper.getInstance().post(event2);
                break;
            default:
                break;
        }
        back();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_redbag_task_type;
    }


    /*****************单选****************/
    private class TypeAdapter extends ArrayAdapter<SingleInfo> {
        /**
         * The adapter uses the same list object as listType, so flag changes appear after
         * notifyDataSetChanged.
         */
        public TypeAdapter(int resource, List<SingleInfo> list) {
            super(getMActivity(), resource, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView inflates or reuses the row and sets its text from the item's toString;
            // the lines below overwrite that text.
            View view = super.getView(position, convertView, parent);
            //获取该行布局
            final CheckedTextView tv = (CheckedTextView) view.findViewById(R.id.tv_date);
            //获取当前项的实例
            SingleInfo singleInfo = listType.get(position);
            tv.setText(singleInfo.getText());
            if (singleInfo.isChecked()) {
                // Drawing a checked row writes its index back into selPosition and sets the
                // ListView's own check state, keeping both in step with the row flags.
                selPosition=position;
                lvType.setItemChecked(position, true);
                tv.setCheckMarkDrawable(R.drawable.single_sel);
                tv.setTextColor(getResources().getColor(R.color.text_green_nor));
            } else {
                lvType.setItemChecked(position, false);
                tv.setCheckMarkDrawable(R.drawable.single_nor);
                tv.setTextColor(getResources().getColor(R.color.text_gray_sel));
            }
            return view;
        }
    }
}
