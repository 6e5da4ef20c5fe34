/*
 * Lets the user pick a date range and posts the choice on RxBusHelper. The range is either one
 * preset row, built from the near_search_time arrays, or a custom start and end date. newInstance
 * stores the type and incoming value in the bundle, getIntentExtra reads them, and initViews
 * builds the rows and default dates from them. selPosition is the shared state: initViews,
 * itemClick and TimeAdapter.getView set it, startClick and endClick clear it, and saveClick reads
 * it to choose between posting the preset row or the custom range. New start and end dates arrive
 * as bus events 3 and 4, which the subscriber made in onCreate writes into strStart and strEnd.
 */
package com.belvodex.syh.ui.fragment.found;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.SubscribeEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.dialog.NearDateDialogFragment;
import com.belvodex.syh.util.DateUtil;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.NoMoveListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class SearchDateFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lv_search)
    NoMoveListView lvSearch;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;

    //获取初始数据来源
    private int intType = 1, selPosition = -1;
    /**
     * strValue is the incoming choice, either one preset value or "start,end". strStart and strEnd
     * hold the custom range that tvStart and tvEnd show.
     */
    private String strValue = "", strStart = "", strEnd = "";

    //初始化下拉列表
    private List<SingleInfo> listTime = new ArrayList<>();
    private TimeAdapter mAdapter = null;
    /**
     * Becomes true only when strValue matched a preset in initViews, and is read only there to
     * choose the default dates.
     */
    private boolean isSel = false;

    /**
     * Each call builds a fresh fragment. from becomes intType, which picks the title and the
     * posted event id, and time becomes strValue.
     */
    public static SearchDateFragment newInstance(int from, String time) {
        SearchDateFragment mSearchDateFragment = new SearchDateFragment();
        Bundle b = new Bundle();
        b.putInt("date_type", from);
        b.putString("date", time);
        mSearchDateFragment.setBundle(b);
        return mSearchDateFragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        // getInt gives 0 when the key is absent, and 0 falls to the default branches, which set no
        // title and no event id.
        intType = b.getInt("date_type");
        strValue = b.getString("date");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only SubscribeEvent instances are handled here, and of those only ids 3 and 4. Each
        // updates both the stored date and its label, so saveClick sees what the user sees.
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event instanceof SubscribeEvent) {
                    SubscribeEvent mEvent = (SubscribeEvent) event;
                    switch (mEvent.getEvent()) {
                        //接收创建的开始时间
                        case 3:
                            strStart = mEvent.getDate();
                            tvStart.setText(strStart);
                            break;
                        //接收创建的结束时间
                        case 4:
                            strEnd = mEvent.getDate();
                            tvEnd.setText(strEnd);
                            break;
                        default:

                            break;
                    }
                }
            }
        });
        addSub(sub);
    }

    @Override
    protected void initViews() {
        //设置下拉列表
        String[] text = getResources().getStringArray(R.array.near_search_time_text);
        String[] value = getResources().getStringArray(R.array.near_search_time_value);

        // Clearing first keeps a repeated call from appending the rows twice.
        listTime.clear();
        int len = text.length;
        for (int i = 0; i < len; i++) {
            SingleInfo info = new SingleInfo();
            info.setId(i);
            info.setText(text[i]);
            // The value array must have at least as many entries as the text array, or value[i]
            // throws.
            info.setValue(value[i]);
            // A null strValue never matches, because equals(null) is false. It then counts as
            // empty in the branch below.
            if (value[i].equals(strValue)) {
                selPosition = i;
                info.setChecked(true);
                isSel = true;
            } else {
                info.setChecked(false);
            }
            listTime.add(info);
        }
        mAdapter = new TimeAdapter(R.layout.item_near_date, listTime);
        lvSearch.setAdapter(mAdapter);

        //设置默认开始结束日期
        if (isSel) {
            // A preset match and an empty value both fill the custom fields: the end is the
            // current date and the start is DateUtil.getLastMonthDate of that end.
            strEnd = DateUtil.getCurrentDate();
            strStart = DateUtil.getLastMonthDate(strEnd);
        } else {
            if (TextUtils.isEmpty(strValue)) {
                strEnd = DateUtil.getCurrentDate();
                strStart = DateUtil.getLastMonthDate(strEnd);
            } else {
                // This branch needs a comma: "A,B" gives start A and end B, while a value without
                // a comma throws on custom[1].
                String[] custom = strValue.split(",");
                strStart = custom[0];
                strEnd = custom[1];
            }
        }

        // Types 1, 2 and 3 each pick a title string, and any other type leaves the title the
        // layout sets.
        switch (intType) {
            case 1:
                tvTitle.setText(R.string.near_search_time);
                break;
            case 2:
                tvTitle.setText(R.string.detail_start);
                break;
            case 3:
                tvTitle.setText(R.string.project_time);
                break;
            default:

                break;
        }
        tvRight.setText(R.string.page_save);
        tvStart.setText(strStart);
        tvEnd.setText(strEnd);
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    @OnClick(R.id.tv_right)
    void saveClick() {
        SubscribeEvent event = new SubscribeEvent();
        // The type maps to the posted event id: 1 posts 1, 2 posts 2 and 3 posts 9.
        switch (intType) {
            case 1:
                event.setEvent(1);
                break;

            case 2:
                event.setEvent(2);
                break;

            case 3:
                event.setEvent(9);
                break;

            default:

                break;
        }

        // -1 means no preset row is checked, so the custom range is posted.
        if (selPosition == -1) {
            // When DateUtil.CompareDate rejects the pair, only the near_search_date_max toast
            // shows and the page stays open.
            boolean bool = DateUtil.CompareDate(strStart, strEnd);
            if (bool) {
                back();
                // The custom branch posts the range joined as "start,end" with no row, while the
                // preset branch below posts an empty date with the row.
                event.setDate(strStart + "," + strEnd);
                event.setInfo(null);
                RxBusHelper.getInstance().post(event);
            } else {
                HeliUtil.setToast(R.string.near_search_date_max);
            }
        } else {
            back();
            event.setDate("");
            event.setInfo(listTime.get(selPosition));
            RxBusHelper.getInstance().post(event);
        }
    }

    @OnClick(R.id.tv_start)
    void startClick() {
        // Tapping a date unchecks any preset, so the next save takes the custom branch.
        if (selPosition > -1) {
            listTime.get(selPosition).setChecked(false);
            mAdapter.notifyDataSetChanged();
            selPosition = -1;
        }
        // The current start is passed along with 1, and endClick passes the end with 2.
        startDialog(NearDateDialogFragment.newInstance(strStart, 1));
    }

    @OnClick(R.id.tv_end)
    void endClick() {
        if (selPosition > -1) {
            listTime.get(selPosition).setChecked(false);
            mAdapter.notifyDataSetChanged();
            selPosition = -1;
        }
        startDialog(NearDateDialogFragment.newInstance(strEnd, 2));
    }

    @OnItemClick(R.id.lv_search)
    void itemClick(int position) {
        // Tapping the checked row unchecks it and sets selPosition to -1. Tapping another row
        // checks it and unchecks the previous one.
        SingleInfo info = listTime.get(position);
        if (info.isChecked()) {
            selPosition = -1;
            info.setChecked(false);
        } else {
            info.setChecked(true);
            // itemClick does not store the new position. For example, with selPosition 2, tapping
            // row 4 unchecks row 2 and checks row 4, and getView sets selPosition to 4 when it
            // draws that row.
            if (selPosition > -1 && selPosition != position) {
                listTime.get(selPosition).setChecked(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_near_search_date;
    }

    /**
     * The adapter reads listTime directly, so changes to SingleInfo flags show after
     * notifyDataSetChanged.
     */
    private class TimeAdapter extends ArrayAdapter<SingleInfo> {

        public TimeAdapter(int resource, List<SingleInfo> list) {
            super(getMActivity(), resource, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // With only a layout id, ArrayAdapter requires the row layout itself to be a TextView.
            // findViewById here returns that same view when its id is tv_date, and setText
            // replaces the text ArrayAdapter took from toString.
            View view = super.getView(position, convertView, parent);
            CheckedTextView tv = (CheckedTextView) view.findViewById(R.id.tv_date);
            SingleInfo info = listTime.get(position);
            tv.setText(info.getText());

            if (info.isChecked()) {
                // Drawing a checked row writes selPosition, which is how a selection made in
                // itemClick reaches saveClick.
                selPosition = position;
                // Keeps the ListView's own checked state in step with the SingleInfo flag.
                lvSearch.setItemChecked(position, true);
                tv.setCheckMarkDrawable(R.drawable.single_sel);
                tv.setTextColor(getResources().getColor(R.color.text_green_nor));
            } else {
                lvSearch.setItemChecked(position, false);
                tv.setCheckMarkDrawable(R.drawable.single_nor);
                tv.setTextColor(getResources().getColor(R.color.text_gray_sel));
            }

            return view;
        }
    }

}
