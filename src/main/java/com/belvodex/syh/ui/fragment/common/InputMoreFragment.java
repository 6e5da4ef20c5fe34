/*
 * Runs one shared text editor whose title, button text, hint and character limit depend on an
 * integer mode passed through newInstance and read in getIntentExtra. Saving trims the text and
 * checks it against the mode's limits, showing a toast on failure. A valid text is either posted
 * as a typed RxBus event before the screen closes, or, for a team report and for a notice with a
 * team id, sent in a POST request whose listener decides what follows. In modes 1, 7 and 8 leaving
 * may first show a confirmation dialog, and a TeamEvent with code 11 closes the screen.
 */
package com.belvodex.syh.ui.fragment.common;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.HelpReleaseEvent;
import com.belvodex.syh.event.PageEvent;
import com.belvodex.syh.event.RedBagTaskEvent;
import com.belvodex.syh.event.ReportEvent;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.util.HeliUtil;

import rx.Subscription;
import rx.functions.Action1;

public class InputMoreFragment extends BaseFragment {

    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_num_max)
    TextView tvNumMax;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvOk;

    /**
     * Mode selector, 1 to 9, read from the "from" argument; initViews, backClick, saveClick and
     * onBack each switch on it, and a value outside 1 to 9 gets no title or limit and a save
     * button that does nothing.
     */
    private int intFrom = 0;
    /**
     * Starting text passed in; it prefills the editor, decides isSave and isNoticeNew, is the
     * baseline judgeInput compares against, and is replaced by the saved text before a notice
     * request.
     */
    private String strValue = "";
    /**
     * Team id argument; in mode 3 an empty value keeps the notice local, otherwise it is sent with
     * the notice or report request.
     */
    private String teamId;

    /**
     * Per-mode character limits, used both as LengthFilter caps on the editor and in the save
     * checks on the trimmed text; modes 1 and 4 share REPORT_MAX, 3 and 9 share NOTICE_MAX, 7 and
     * 8 share TASK_TITLE_MAX.
     */
    private int REPORT_MAX = 50, DECLARATION_MAX = 60, NOTICE_MAX = 1000, CONDITION_MAX = 300,
            JOIN_MAX = 200, TASK_TITLE_MAX = 30;
    /**
     * Set only in mode 3: true when the notice started empty, which makes lisNotice post event
     * code 14 instead of 15.
     */
    private boolean isNoticeNew;
    /**
     * True only in mode 7 or 8 when the starting text was empty; back then asks for confirmation
     * whatever the current text is.
     */
    private boolean isSave = false;

    /**
     * value prefills the editor, from picks the mode and id is the team id; the keys match the
     * ones read in getIntentExtra.
     */
    public static InputMoreFragment newInstance(int from, String value, String id) {
        InputMoreFragment fragment = new InputMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        bundle.putInt("from", from);
        bundle.putString("team", id);
        fragment.setBundle(bundle);
        return fragment;
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_input_more;
    }


    @Override
    public void getIntentExtra() {
        Bundle bundle = getBundle();
        strValue = bundle.getString("value");
        intFrom = bundle.getInt("from");
        teamId = bundle.getString("team");
    }

    /**
     * Subscribes to the shared RxBus and hands the subscription to the base class through addSub;
     * a TeamEvent with code 11 closes this screen, and every other event is ignored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>
                () {
            @Override
            public void call(Event event) {
                if (event instanceof TeamEvent) {
                    TeamEvent te = (TeamEvent) event;
                    if (te.getEvent() == 11) {
                        back();
                    }
                }
            }
        });
        addSub(sub);
    }

    @Override
    protected void initViews() {
        // Runs before the switch and relies on intFrom and strValue already being loaded by
        // getIntentExtra. Example: mode 7 opened with "" sets isSave, mode 7 opened with "Old
        // title" does not.
        if ((intFrom == 7 || intFrom == 8) && TextUtils.isEmpty(strValue)) {
            isSave = true;
        }
        etDetail.requestFocus();
        // The counter starts at 0 and is recomputed by the watch listener on each edit.
        tvNum.setText("0");
        // Hidden by default; only modes 6 and 9 show the header, each with its own text.
        tvHeader.setVisibility(View.GONE);
        switch (intFrom) {
            case 1:
                tvTitle.setText(R.string.supplement_explain);
                tvOk.setText(R.string.ok);
                tvNumMax.setText(HeliUtil.getFormatString(R.string.input_max, String
                        .valueOf(REPORT_MAX)));
                etDetail.setHint(R.string.explain_hint);
                InputFilter[] filterReport = {new InputFilter.LengthFilter(REPORT_MAX)};
                etDetail.setFilters(filterReport);
                break;
            case 2:
                tvTitle.setText(R.string.team_declaration);
                tvOk.setText(R.string.page_save);
                tvNumMax.setText(HeliUtil.getFormatString(R.string.input_max, String
                        .valueOf(DECLARATION_MAX)));
                etDetail.setHint(R.string.team_declaration_hint);
                InputFilter[] filtersDeclaration = {new InputFilter.LengthFilter(DECLARATION_MAX)};
                etDetail.setFilters(filtersDeclaration);
                break;
            case 3:
                tvTitle.setText(R.string.team_notice);
                tvOk.setText(R.string.page_save);
                tvNumMax.setText(HeliUtil.getFormatString(R.string.input_max, String
                        .valueOf(NOTICE_MAX)));
                etDetail.setHint(R.string.team_notice_hint);
                InputFilter[] filterNotice = {new InputFilter.LengthFilter(NOTICE_MAX)};
                etDetail.setFilters(filterNotice);
                if (TextUtils.isEmpty(strValue)) {
                    isNoticeNew = true;
                } else {
                    isNoticeNew = false;
                }
                break;
            case 4:
                tvTitle.setText(R.string.report);
                tvOk.setText(R.string.ok);
                tvNumMax.setText(HeliUtil.getFormatString(R.string.input_max, String
                        .valueOf(REPORT_MAX)));
                etDetail.setHint(R.string.team_report_hint);
                InputFilter[] filterReports = {new InputFilter.LengthFilter(REPORT_MAX)};
                etDetail.setFilters(filterReports);
                break;
            case 5:
                tvTitle.setText(R.string.team_condition);
                tvOk.setText(R.string.page_save);
                tvNumMax.setText(HeliUtil.getFormatString(R.string.input_max, String
                        .valueOf(CONDITION_MAX)));
                etDetail.setHint(R.string.team_condition_hint);
                InputFilter[] filterCondition = {new InputFilter.LengthFilter(CONDITION_MAX)};
                etDetail.setFilters(filterCondition);
                break;
            case 6:
                tvHeader.setVisibility(View.VISIBLE);
                tvHeader.setText(R.string.apply_reason);
                tvTitle.setText(R.string.apply_content);
                tvOk.setText(R.string.apply_comment);
                tvNumMax.setText(HeliUtil.getFormatString(R.string.input_max, String
                        .valueOf(JOIN_MAX)));
                etDetail.setHint(R.string.apply_note);
                InputFilter[] filterJoin = {new InputFilter.LengthFilter(JOIN_MAX)};
                etDetail.setFilters(filterJoin);
                break;
            case 7:
                tvTitle.setText(R.string.task_title);
                tvOk.setText(R.string.page_save);
                tvNumMax.setText(HeliUtil.getFormatString(R.string.input_max, String
                        .valueOf(TASK_TITLE_MAX)));
                InputFilter[] filterTask = {new InputFilter.LengthFilter(TASK_TITLE_MAX)};
                etDetail.setFilters(filterTask);
                break;
            case 8:
                tvTitle.setText(R.string.help_title);
                tvOk.setText(R.string.page_save);
                etDetail.setHint(R.string.help_title_input_hint);
                tvNumMax.setText(HeliUtil.getFormatString(R.string.input_max, String
                        .valueOf(TASK_TITLE_MAX)));
                InputFilter[] filterHelp = {new InputFilter.LengthFilter(TASK_TITLE_MAX)};
                etDetail.setFilters(filterHelp);
                break;
            case 9:
                tvHeader.setVisibility(View.VISIBLE);
                tvHeader.setText(R.string.page_product_header);
                tvTitle.setText(R.string.page_product);
                tvOk.setText(R.string.page_save);
                tvNumMax.setText(HeliUtil.getFormatString(R.string.input_max, String
                        .valueOf(NOTICE_MAX)));
                etDetail.setHint("");
                InputFilter[] filterProduct = {new InputFilter.LengthFilter(NOTICE_MAX)};
                etDetail.setFilters(filterProduct);
                break;
        }
        // The prefill comes after the filters are installed, so a longer starting value is cut to
        // the mode's limit; the cursor is then moved to the end when there is text.
        etDetail.setText(strValue);
        if (!TextUtils.isEmpty(strValue)) {
            etDetail.setSelection(etDetail.getText().length());
        }
        etDetail.addTextChangedListener(new watch());
        // Returns true, consuming the action, only when it comes from an Enter key event; actions
        // that arrive without a KeyEvent are not consumed.
        etDetail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_back)
    void backClick() {
        // Modes 1, 7 and 8 may stop to ask before leaving; every other mode hides the soft
        // keyboard and goes back at once. Mode 1 asks only when judgeInput sees a change from the
        // starting text, modes 7 and 8 whenever isSave is set.
        switch (intFrom) {
            case 1:
                if (judgeInput()) {
                    reportCancel();
                } else {
                    HeliUtil.setHideInput(getMActivity(), etDetail);
                    back();
                }
                break;
            case 7:
                if (isSave) {
                    redbagCancel();
                } else {
                    HeliUtil.setHideInput(getMActivity(), etDetail);
                    back();
                }
                break;
            case 8:
                if (isSave) {
                    helpCancel();
                } else {
                    HeliUtil.setHideInput(getMActivity(), etDetail);
                    back();
                }
                break;
            default:
                HeliUtil.setHideInput(getMActivity(), etDetail);
                back();
                break;
        }

    }

    /**
     * 保存并评论
     */
    @OnClick(R.id.tv_right)
    void saveClick() {
        // Each mode has its own validator. Modes 1, 2, 5, 6, 7, 8 and 9 post an RxBus event and
        // close, while mode 4, and mode 3 with a team id, go to the server first. Mode 4 checks
        // getNet before validating, and reportTeam checks it again before sending.
        switch (intFrom) {
            case 1:
                saveReport();
                break;
            case 2:
                saveDeclaration();
                break;
            case 3:
                saveNotice();
                break;
            case 4:
                if (getNet()) {
                    reportTeam();
                }
                break;
            case 5:
                saveCondition();
                break;
            case 6:
                joinWithApply();
                break;
            case 7:
                saveTaskTitle();
                break;
            case 8:
                saveHelpTitle();
                break;
            case 9:
                saveProducts();
                break;
        }
    }

    /**
     * 返回键
     */
    @Override
    public boolean onBack() {
        // Mirrors backClick for the hardware back key but does not call back() itself: it returns
        // false where a confirmation dialog was opened and true otherwise, leaving the outcome to
        // the caller.
        switch (intFrom) {
            case 1:
                if (judgeInput()) {
                    reportCancel();
                    return false;
                } else {
                    HeliUtil.setHideInput(getMActivity(), etDetail);
                    return true;
                }
            case 7:
                if (isSave) {
                    redbagCancel();
                    return false;
                } else {
                    HeliUtil.setHideInput(getMActivity(), etDetail);
                    return true;
                }
            case 8:
                if (isSave) {
                    helpCancel();
                    return false;
                } else {
                    HeliUtil.setHideInput(getMActivity(), etDetail);
                    return true;
                }
            default:
                HeliUtil.setHideInput(getMActivity(), etDetail);
                return true;
        }
    }

    /**
     * Trims the current text and compares it with the starting value. Example: a starting value of
     * "late" with the text " late " counts as unchanged; a null starting value never equals the
     * text, so the text always counts as changed.
     */
    private boolean judgeInput() {
        String content = etDetail.getText().toString().trim();
        return !content.equals(strValue);
    }

    /**
     * Keeps tvNum at the trimmed character count, so "  ab " shows 2; only onTextChanged does any
     * work.
     */
    private class watch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int len = etDetail.getText().toString().trim().length();
            tvNum.setText(String.valueOf(len));

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 保存红包任务的标题
     */
    private void saveTaskTitle() {
        // Checks run in order: empty, then over TASK_TITLE_MAX. Only a title that passes both
        // hides the keyboard, is sent as RedBagTaskEvent code 1 and closes the screen.
        String str = etDetail.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            HeliUtil.setToast(R.string.task_title_null);
        } else if (str.length() > TASK_TITLE_MAX) {
            HeliUtil.setToast(R.string.task_title_max);
        } else {
            HeliUtil.setHideInput(getMActivity(), etDetail);
            RedBagTaskEvent event = new RedBagTaskEvent(1);
            event.setTitle(str);
            RxBusHelper.getInstance().post(event);
            back();
        }
    }

    /**
     * 保存小e互助的标题
     */
    private void saveHelpTitle() {
        // Same checks as saveTaskTitle with help-specific messages; a passing title goes out as
        // HelpReleaseEvent code 1.
        String str = etDetail.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            HeliUtil.setToast(R.string.help_title_null);
        } else if (str.length() > TASK_TITLE_MAX) {
            HeliUtil.setToast(R.string.help_title_max);
        } else {
            HeliUtil.setHideInput(getMActivity(), etDetail);
            HelpReleaseEvent event = new HelpReleaseEvent(1);
            event.setTitle(str);
            RxBusHelper.getInstance().post(event);
            back();
        }
    }

    /**
     * Mode 6 join text must be non-empty and at most JOIN_MAX characters; it is then posted as
     * TeamEvent code 21 and the screen closes.
     */
    private void joinWithApply() {
        String str = etDetail.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            HeliUtil.setToast(R.string.team_join_null);
        } else if (str.length() > JOIN_MAX) {
            HeliUtil.setToast(R.string.team_join_max);
        } else {
            HeliUtil.setHideInput(getMActivity(), etDetail);
            TeamEvent event = new TeamEvent(21);
            event.setJoin(str);
            RxBusHelper.getInstance().post(event);
            back();
        }
    }

    /**
     * 反馈
     */
    private void saveReport() {
        // Also reached from the reportCancel dialog, so the same checks guard both paths; a valid
        // text is posted as ReportEvent code 1.
        String content = etDetail.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            HeliUtil.setToast(R.string.supplement_explain_null);
        } else if (content.length() > REPORT_MAX) {
            HeliUtil.setToast(R.string.supplement_explain_max);
        } else {
            HeliUtil.setHideInput(getMActivity(), etDetail);
            ReportEvent event = new ReportEvent(1);
            event.setContent(content);
            RxBusHelper.getInstance().post(event);
            back();
        }
    }

    /**
     * 伙队宣言
     */
    private void saveDeclaration() {
        // There is no emptiness check here, so an empty declaration is posted as TeamEvent code 4
        // like any other text within DECLARATION_MAX.
        String str = etDetail.getText().toString().trim();
        if (str.length() > DECLARATION_MAX) {
            HeliUtil.setToast(R.string.team_declaration_max);
        } else {
            HeliUtil.setHideInput(getMActivity(), etDetail);
            TeamEvent event = new TeamEvent(4);
            event.setDeclaration(str);
            RxBusHelper.getInstance().post(event);
            back();
        }
    }

    /**
     * 公告发布和修改
     */
    private void saveNotice() {
        // Without a team id the notice is only handed back as TeamEvent code 5. With one it is
        // published through noticeAdd, and the event is posted from lisNotice after the server
        // answers; getNet gates the request.
        String str = etDetail.getText().toString().trim();
        if (str.length() > NOTICE_MAX) {
            HeliUtil.setToast(R.string.team_notice_max);
        } else {
            if (TextUtils.isEmpty(teamId)) {
                HeliUtil.setHideInput(getMActivity(), etDetail);
                TeamEvent event = new TeamEvent(5);
                event.setNotice(str);
                RxBusHelper.getInstance().post(event);
                back();
            } else {
                if (getNet()) {
                    // Stored before the request so that lisNotice posts this text.
                    strValue = str;
                    noticeAdd(str);
                }
            }
        }

    }

    /**
     * 条件保存
     */
    private void saveCondition() {
        // As in saveDeclaration, empty text is allowed; it is posted as TeamEvent code 6.
        String str = etDetail.getText().toString().trim();
        if (str.length() > CONDITION_MAX) {
            HeliUtil.setToast(R.string.team_condition_max);
        } else {
            HeliUtil.setHideInput(getMActivity(), etDetail);
            TeamEvent event = new TeamEvent(6);
            event.setCondition(str);
            RxBusHelper.getInstance().post(event);
            back();
        }
    }

    /**
     * 筹备任务的商品保存
     */
    private void saveProducts() {
        // Accepts 2 to NOTICE_MAX trimmed characters: "a" gets the minimum-length message, while
        // "ab" passes and is posted as PageEvent code 7.
        String str = etDetail.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            HeliUtil.setToast(R.string.page_product_null);
        } else if (str.length() < 2) {
            HeliUtil.setToast(R.string.page_product_min);
        } else if (str.length() > NOTICE_MAX) {
            HeliUtil.setToast(R.string.page_product_max);
        } else {
            HeliUtil.setHideInput(getMActivity(), etDetail);
            PageEvent event = new PageEvent(7);
            event.setProduct(str);
            RxBusHelper.getInstance().post(event);
            back();
        }
    }


    /**
     * 伙队举报
     */
    private void reportTeam() {
        // The text checks run before the network check; only a non-empty text within REPORT_MAX is
        // sent.
        String str = etDetail.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            HeliUtil.setToast(R.string.team_report_null);
        } else if (str.length() > REPORT_MAX) {
            HeliUtil.setToast(R.string.team_report_max);
        } else {
            if (getNet()) {
                reportTeam(str);
            }
        }
    }

    /**
     * 红包任务的标题(取消框)
     */
    private void redbagCancel() {
        // Confirmation for leaving an unsaved task title: only the right button calls back(); any
        // other button leaves this screen open.
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance().setContent(R.string
                .task_title_save).setCallBack(new BaseTwoDialogFragment.CallBack() {
            @Override
            public void onClick(BaseTwoDialogFragment.ButtonType type) {
                if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                    back();
                }
            }
        });
        startDialog(dialog);
    }

    /**
     * 互助取消
     */
    private void helpCancel() {
        // The buttons are relabelled here, and the leaving button is the left one, labelled
        // edit_cancel; edit_continue does not call back().
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance().setContent(R.string
                .help_title_cancel).setLeft(R.string.edit_cancel).setRight(R.string
                .edit_continue).setCallBack(new BaseTwoDialogFragment.CallBack() {
            @Override
            public void onClick(BaseTwoDialogFragment.ButtonType type) {
                if (type == BaseTwoDialogFragment.ButtonType.BUTTON_LEFT) {
                    back();
                }
            }
        });
        startDialog(dialog);
    }

    /**
     * 伙队举报接口
     */
    private void reportTeam(String reportContent) {
        // Shows progress keyed by the fragment tag and posts teamId and content; the answer goes
        // to lisTeam. String.valueOf turns a null teamId into the text "null".
        progressShow(getFragmentTag());
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("teamId", String.valueOf(teamId));
        arrayMap.put("content", reportContent);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/team/report", arrayMap, getFragmentTag(),
                lisTeam);
    }

    /**
     * 公告发布修改
     */
    private void noticeAdd(String strValue) {
        // Same request shape as reportTeam(String), answered in lisNotice. The parameter shadows
        // the strValue field, which saveNotice has already set to the same text.
        progressShow(getFragmentTag());
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("teamId", String.valueOf(teamId));
        arrayMap.put("content", strValue);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/team/publishAnnouncement", arrayMap,
                getFragmentTag(), lisNotice);
    }


    /**
     * 伙队举报回调
     */
    private RequestUtil.OnResponseListener lisTeam = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo requestInfo) {
            // A successful report shows a one-button dialog, and the screen closes only when that
            // button is pressed.
            BaseOneDialogFragment dialog = BaseOneDialogFragment.getInstance().setTitle(R
                    .string.report_suc_title).setContent(R.string.report_content).setCallBack
                    (new BaseOneDialogFragment.CallBack() {
                        @Override
                        public void onClick() {
                            back();
                        }
                    });
            startDialog(dialog);
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {

        }

        @Override
        public void onErrorResponse() {
            // A failure only shows a toast; the editor stays open with its text for another try.
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 公告回调
     */
    private RequestUtil.OnResponseListener lisNotice = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo requestInfo) {

            // The event code depends on isNoticeNew: 14 for a first notice, and 15 with the saved
            // text for an edit, taken from strValue, which saveNotice overwrote before the
            // request.
            TeamEvent event = new TeamEvent();
            if (isNoticeNew) {
                event.setEvent(14);
            } else {
                event.setEvent(15);
                event.setNotice(strValue);
            }
            RxBusHelper.getInstance().post(event);
            back();
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {

        }

        @Override
        public void onErrorResponse() {
            // As with the report request, a failure keeps the editor open and only shows a toast.
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 反馈取消
     */
    private void reportCancel() {
        // Shown when a mode 1 explanation has changed: the left button hides the keyboard and
        // discards the edit, and any other button retries saveReport, which still validates and
        // may keep the screen open.
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance().setContent(R.string
                .report_detail_return_title).setCallBack(new BaseTwoDialogFragment.CallBack() {
            @Override
            public void onClick(BaseTwoDialogFragment.ButtonType type) {
                if (type == BaseTwoDialogFragment.ButtonType.BUTTON_LEFT) {
                    HeliUtil.setHideInput(getMActivity(), etDetail);
                    back();
                } else {
                    saveReport();
                }
            }
        });
        startDialog(dialog);
    }
}
