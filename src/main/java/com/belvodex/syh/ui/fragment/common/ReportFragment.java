/*
 * Runs a report screen for a project or a user: it loads the matching list of report reasons from
 * the server, lets the user tick exactly one reason, takes the explanation text from a ReportEvent
 * on the RxBus, and posts the report. The type from the bundle picks both the reason endpoint and
 * the report endpoint and its fields. The reason list, the chosen reason id (strType), the chosen
 * row (selPosition) and the explanation (strContent) are shared between the adapter, the event
 * handler and the send step. A send only goes out once both strType and strContent are non-empty.
 */
package com.belvodex.syh.ui.fragment.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.entites.ReasonInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.ReportEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.NoMoveListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Func:举报页面
 */
public class ReportFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lv_reason)
    NoMoveListView lvReason;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.layout_explain)
    RelativeLayout layoutExplain;

    /**
     * Zero selects the project endpoints and field names; every other value selects the user
     * endpoints.
     */
    private int intType = 0;            //0:项目 其他:用户
    private String reportId = "";       //被举报的项目或用户id
    private String flagId;
    private List<ReasonInfo> listReason = new ArrayList<>();
    private ReportAdapter mAdapter = null;
    private String strType = "";        //选中的举报id
    /**
     * Starts at 0, so the first tick clears the checked flag of row 0 before setting the new row.
     */
    private int selPosition = 0;
    private String strContent = "";     //举报说明
    private boolean isRefresh = false;

    /**
     * @param type     0:项目 1、2:用户
     * @param reportid 被举报的项目或用户id
     * @param flagid   type为2时上传的flagId
     */
    public static ReportFragment newInstance(int type, String reportid, String flagid) {
        // The bundle keys "type", "report_id" and "id" must match the keys that getIntentExtra
        // reads back.
        ReportFragment mReportFragment = new ReportFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("report_id", reportid);
        b.putString("id", flagid);
        mReportFragment.setBundle(b);
        return mReportFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_report;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        intType = b.getInt("type");
        reportId = b.getString("report_id");
        flagId = b.getString("id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set only here, so the reset in initViews runs once for each fragment instance and not on
        // every later initViews call.
        isRefresh = true;

        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event e) {

                // Only a ReportEvent whose event code is 1 is handled; it becomes the explanation
                // and is shown at once. Other events are ignored.
                if (e instanceof ReportEvent) {
                    ReportEvent event = (ReportEvent) e;
                    if (event.getEvent() == 1) {
                        strContent = event.getContent();
                        tvExplain.setText(strContent);
                    }
                }
            }
        });
        // The subscription is passed to addSub rather than being kept in a field.
        addSub(sub);
    }

    @Override
    protected void initViews() {

        // 是否需要刷新页面
        if (isRefresh) {
            // Clears any old explanation. The reasons are only requested when getNet() returns
            // true; otherwise the list stays empty.
            strContent = "";
            tvTitle.setText(R.string.report);
            tvRight.setText(R.string.chat_send);
            tvExplain.setText(strContent);
            if (getNet()) {
                getReasons();
            }

            // Clearing the flag keeps a chosen reason and the typed explanation when initViews
            // runs again later.
            isRefresh = false;
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    @OnClick(R.id.tv_right)
    void rightClick() {
        // The reason is checked before the explanation, so with both missing the user only sees
        // the report_no prompt.
        if (TextUtils.isEmpty(strType)) {
            startDialog(BaseOneDialogFragment.getInstance().setContent(R.string.report_no));
        } else if (TextUtils.isEmpty(strContent)) {
            startDialog(BaseOneDialogFragment.getInstance().setContent(R.string.explain_hint));
        } else {
            report();
        }
    }

    @OnClick(R.id.layout_explain)
    void explainClick() {
        // Opens the text input with the current explanation; the result comes back through the
        // ReportEvent handled in onCreate.
        startFragment(InputMoreFragment.newInstance(1,strContent,""));
    }

    /**
     * 举报原因回调
     */
    private RequestUtil.OnResponseListener lisReason = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {

            TypeToken<List<ReasonInfo>> token = new TypeToken<List<ReasonInfo>>() {
            };
            // Replaces the list reference, and the new adapter below is built over this same list,
            // so getView and the click handler read the rows the adapter shows.
            listReason = info.fromJson(info.getJson(), token);
            mAdapter = new ReportAdapter(R.layout.item_report, listReason);
            lvReason.setAdapter(mAdapter);
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
        }

        @Override
        public void onErrorResponse() {
            // On a failed request only a toast is shown; the list keeps its previous contents.
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 获取举报原因列表
     */
    private void getReasons() {

        progressShow(getFragmentTag());

        String url = "";
        if (intType == 0) // 项目举报
            url = "http://mobile.sample.example/app/setting/getProjectComplaints";
        else // 用户举报
            url = "http://mobile.sample.example/app/setting/getUserComplaints";

        // Sends no parameters; the choice of URL is the only difference between project and user
        // reasons.
        RequestUtil.postRequest(this, url, null,
                getFragmentTag(), lisReason);
    }


    /**
     * 举报回调
     */
    private RequestUtil.OnResponseListener lisReport = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // 举报成功弹框
            BaseOneDialogFragment dialog = BaseOneDialogFragment.getInstance()
                    .setTitle(R.string.report_suc_title).setContent(R.string.report_content).setCallBack(new BaseOneDialogFragment.CallBack() {
                        @Override
                        public void onClick() {
                            // The screen closes only after the user dismisses the success dialog.
                            back();
                        }
                    });
            startDialog(dialog);
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private void report() {
        String url = "";
        ArrayMap<String, String> map = new ArrayMap<>();
        // The two endpoints use different field names for the same three values: target id, reason
        // id and explanation.
        if (intType == 0) {
            url = "http://mobile.sample.example/app/project/report";
            map.put("projectId", reportId);
            map.put("reportReasonId", strType);
            map.put("description", strContent);
        } else {
            url = "http://mobile.sample.example/app/user/accuseUser";
            map.put("targetUserId", reportId);
            map.put("accuseType", strType);
            map.put("content", strContent);
            // The flag records which user case this is. Type 1 sends flag "1" and no flagId; any
            // other nonzero type, such as 2, sends flag "2" together with flagId.
            if (intType == 1) {
                map.put("flag", String.valueOf(1));
            } else {
                map.put("flag", String.valueOf(2));
                map.put("flagId", flagId);
            }
        }

        RequestUtil.postRequest(this, url, map,
                getFragmentTag(), lisReport);
    }

    /*****************************项目举报原因*****************************************/

    private class ReportAdapter extends ArrayAdapter<ReasonInfo> {

        /**
         * Holds the row view last ticked, so its check mark can be reset when another row is
         * chosen.
         */
        private CheckedTextView selText = null;     // 当前选择的举报原因

        public ReportAdapter(int resource, List<ReasonInfo> list) {
            super(getMActivity(), resource, list);
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            final CheckedTextView tv = (CheckedTextView) view.findViewById(R.id.tv_report);
            // Both the text and the checked state come from listReason, so the tick follows the
            // model flag and not the reused row view.
            ReasonInfo info = listReason.get(position);
            tv.setText(info.getComplaintDes());
            if (info.isChecked()) {
                lvReason.setItemChecked(position, true);
                tv.setCheckMarkDrawable(R.drawable.single_sel);
            } else {
                lvReason.setItemChecked(position, false);
                tv.setCheckMarkDrawable(R.drawable.dialog_single_selector);
            }

            // 设置背景
            tv.setBackgroundResource(R.drawable.layout_white_selector);
            // 响应选择框的点击事件
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row that is already checked does nothing, so a reason can be
                    // changed but not cleared. For example, with row 3 checked, tapping row 5
                    // unchecks row 3, ticks row 5, sets selPosition to 5 and sets strType to row
                    // 5's id.
                    if (!listReason.get(position).isChecked()) {
                        listReason.get(selPosition).setChecked(false);
                        if (selText != null) {
                            selText.setCheckMarkDrawable(R.drawable.dialog_single_selector);
                        }
                        listReason.get(position).setChecked(true);
                        lvReason.setItemChecked(position, true);
                        tv.setCheckMarkDrawable(R.drawable.single_sel);
                        selPosition = position;
                        selText = tv;

                        // This id is what report() sends as reportReasonId or accuseType.
                        strType = listReason.get(position).getId();
                    }
                }
            });
            return view;
        }
    }
}
