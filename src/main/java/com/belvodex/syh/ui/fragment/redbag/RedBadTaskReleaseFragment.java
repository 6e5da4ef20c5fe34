/*
 * Builds the form for publishing a red-packet task and sends it to the server once a
 * wallet-balance check passes. Title, type, area, term and description are picked in child
 * fragments or a dialog, which report back through RxBus events; initViews then copies these
 * stored values onto the views. Count and unit price are typed in directly, and two text watchers
 * keep the total in step. The balance and the allowed price range are fetched when the fragment is
 * first created. After a recharge page reports back, the balance is polled each second until it
 * rises, and then the task is published. The share channel picked with the checkboxes is sent with
 * the task, and a later event shares the server's ShareInfo and leaves the screen.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.entites.RedBagAlreadyInfo;
import com.belvodex.syh.entites.RedBagTaskReleaseInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.RedBagTaskEvent;
import com.belvodex.syh.event.WebEvent;
import com.belvodex.syh.helper.AreaHelper;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestCode;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.RedBagSendOkDialogFragment;
import com.belvodex.syh.ui.dialog.RedBagTaskTermDialogFragment;
import com.belvodex.syh.ui.fragment.common.InputMoreFragment;
import com.belvodex.syh.ui.fragment.common.ReleaseTypeFragment;
import com.belvodex.syh.ui.fragment.me.SaleAreaFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.NodeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Screen state lives in the string fields rather than in the views, so values picked while a child
 * screen is open survive until initViews shows them again. onDestroyView snapshots the form into
 * saveInfo for instance-state saving.
 */
public class RedBadTaskReleaseFragment extends BaseFragment {
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_task_title)
    TextView tvTaskTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_term)
    TextView tvTerm;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.layout_node)
    NodeView mNodeView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_already)
    TextView tvAlready;
    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.cb_circle)
    CheckBox cbCircle;
    @BindView(R.id.cb_sina)
    CheckBox cbSina;
    @BindView(R.id.cb_qq)
    CheckBox cbQq;
    @BindView(R.id.cb_qz)
    CheckBox cbQz;

    /**
     * Current form values as text; strCount and strAmount are kept in step with the edit fields by
     * the watchers and the touch listener, and strTotal is their product.
     */
    private String strTitle, strTypeText, strAreaCode, strAreaName, strDetail, strTerm, strCount, strAmount, strTotal;
    /**
     * Analytics event ids sent through MobclickAgent.onEvent for the page view and for each
     * control.
     */
    private String UMENG_PAGE = "fahongbao_page", UMENG_CLICK_SEND = "fahongbao_button", UMENG_CLICK_COUNT = "renwu_amount",
            UMENG_CLICK_DETAIL = "renwu_description", UMENG_CLICK_OK = "renwu_ok_button", UMENG_CLICK_TITLE = "renwu_theme",
            UMENG_CLICK_TYPE = "renwu_type", UMENG_CLICK_AMOUNT = "renwu_unit_price", UMENG_CLICK_AREA = "renwu_area",
            UMENG_CLICK_TERM = "renwu_deadline", UMENG_CLICK_RECHARGE = "renwu_recharge_button";
    /**
     * Holds the latest one-second balance poll timer; it is also registered through addSub.
     */
    private Subscription subBalance;

    public static RedBadTaskReleaseFragment newInstance() {
        return new RedBadTaskReleaseFragment();
    }

    /**
     * Selected task type code; "-1" is the default and equals typeOther, which marks a custom type
     * whose text is sent as missionRewardTypeName.
     */
    private String strTypeValue = "-1";
    /**
     * Image references for the task description, joined with commas into the "pics" field when
     * publishing.
     */
    private List<String> listDetail = new ArrayList<>();
    /**
     * Allowed unit-price bounds used by judgeInput; these defaults apply until lisRange replaces
     * them with server values.
     */
    private int amountMin = 10, amountMax = 200;
    /**
     * True only between onCreate and the first initViews, so the start-up requests run once and
     * not each time the view is rebuilt.
     */
    private boolean isCreate = false;
    private String typeOther = "-1";
    private List<RedBagAlreadyInfo> listAlready = new ArrayList<>();
    /**
     * Wallet balance; -1 means no response has arrived yet, and lisBalance treats the first
     * response as the baseline.
     */
    private float floatBalance = -1;
    /**
     * Gate for getBalance. It is true at start and after a WebEvent 1, and it is cleared by user
     * actions and onStop, which stops the one-second polling chain.
     */
    private boolean isBalance = true;
    /**
     * Snapshot of the form written by onDestroyView and serialized under "redbag_task" in
     * onSaveInstanceState.
     */
    private RedBagTaskReleaseInfo saveInfo = new RedBagTaskReleaseInfo();
    /**
     * Share channel code sent as shareType and used in case 9; 2 is the value circleClick assigns,
     * and -1 means no checkbox is ticked.
     */
    private int shareChannel = 2;
    private ShareInfo shareInfo = new ShareInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The event subscription is made here rather than in initViews, so it lasts for the whole
        // fragment and catches results posted while a child screen is shown.
        super.onCreate(savedInstanceState);
        isCreate = true;
        //umeng
        MobclickAgent.onEvent(getMActivity(), UMENG_PAGE);
        //rxBus
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event instanceof RedBagTaskEvent) {
                    RedBagTaskEvent redBagTaskEvent = (RedBagTaskEvent) event;
                    // Event codes: 1 title, 2 type, 3 area, 4 term, 5 description with images, 9
                    // share and leave, 11 load an earlier task to reuse.
                    switch (redBagTaskEvent.getEvent()) {
                        case 1:
                            strTitle = redBagTaskEvent.getTitle();
                            break;
                        case 2:
                            strTypeValue = redBagTaskEvent.getTypeValue();
                            strTypeText = redBagTaskEvent.getTypeText();
                            break;
                        case 3:
                            strAreaCode = redBagTaskEvent.getAreaCode();
                            strAreaName = redBagTaskEvent.getAreaName();
                            break;
                        case 4:
                            strTerm = redBagTaskEvent.getTerm();
                            // Only the term is written to its view at once, since it comes from a
                            // dialog; the other cases store values that initViews puts on screen.
                            tvTerm.setText(strTerm);
                            break;
                        case 5:
                            strDetail = redBagTaskEvent.getDetail();
                            // The list is cleared and refilled in place rather than replaced, so
                            // the field keeps the same list object.
                            listDetail.clear();
                            listDetail.addAll(redBagTaskEvent.getListImg());
                            break;
                        case 9:
                            // Shares the ShareInfo stored by lisRelease on the chosen channel,
                            // then posts event 10 and leaves the screen.
                            new ShareHelper(getMActivity()).releaseShare(shareChannel, shareInfo, "");
                            RedBagTaskEvent event9 = new RedBagTaskEvent(10);
                            RxBusHelper.getInstance().post(event9);
                            back();
                            break;
                        case 11:
                            int taskid = redBagTaskEvent.getTaskId();
                            if (getNet()) {
                                // Loads the stored task whose id came with the event; lisDetail
                                // passes the result to init, which prefills every field.
                                releaseDetail(taskid);
                            }
                            break;
                    }
                } else if (event instanceof WebEvent) {
                    WebEvent webEvent = (WebEvent) event;
                    if (webEvent.getEvent() == 1) {
                        // A WebEvent 1 turns polling back on. If floatBalance already holds a
                        // baseline, lisBalance keeps polling until the balance rises and then
                        // publishes.
                        isBalance = true;
                        if (getNet()) {
                            getBalance();
                        }
                    }
                }
            }
        });
        addSub(sub);
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.redbag_send);
        ivRight.setImageResource(R.drawable.rule);
        mNodeView.setNode(1);
        // Called on every view build, like the header setup above, because the view is recreated
        // each time the fragment is shown again.
        HeliUtil.inputResize(getMActivity());
        // The three start-up requests run only on the first build; a later rebuild keeps
        // amountMin, amountMax, floatBalance and listAlready from before.
        if (isCreate) {
            isCreate = false;
            if (getNet()) {
                releaseAlready();
                amountRange();
                getBalance();
            }
        }
        // These blocks copy back values that events stored while the view was gone, because a new
        // view starts empty.
        if (!TextUtils.isEmpty(strTitle)) {
            tvTaskTitle.setText(strTitle);
        }
        if (!TextUtils.isEmpty(strTypeText)) {
            tvType.setText(strTypeText);
            // strTypeValue must be numeric here. Type 1 gets its own title hint; -1 and 2 to 9
            // share the other title hint, and each has its own area hint.
            int value = Integer.parseInt(strTypeValue);
            switch (value) {
                case -1:
                    tvArea.setHint(R.string.task_area_hint);
                    tvTaskTitle.setHint(R.string.task_title_hint_other);
                    break;
                case 1:
                    tvArea.setHint(R.string.task_area_hint_1);
                    tvTaskTitle.setHint(R.string.task_title_hint);
                    break;
                case 2:
                    tvArea.setHint(R.string.task_area_hint_2);
                    tvTaskTitle.setHint(R.string.task_title_hint_other);
                    break;
                case 3:
                    tvArea.setHint(R.string.task_area_hint_3);
                    tvTaskTitle.setHint(R.string.task_title_hint_other);
                    break;
                case 4:
                    tvArea.setHint(R.string.task_area_hint_4);
                    tvTaskTitle.setHint(R.string.task_title_hint_other);
                    break;
                case 5:
                    tvArea.setHint(R.string.task_area_hint_5);
                    tvTaskTitle.setHint(R.string.task_title_hint_other);
                    break;
                case 6:
                    tvArea.setHint(R.string.task_area_hint_6);
                    tvTaskTitle.setHint(R.string.task_title_hint_other);
                    break;
                case 7:
                    tvArea.setHint(R.string.task_area_hint_7);
                    tvTaskTitle.setHint(R.string.task_title_hint_other);
                    break;
                case 8:
                    tvArea.setHint(R.string.task_area_hint_8);
                    tvTaskTitle.setHint(R.string.task_title_hint_other);
                    break;
                case 9:
                    tvArea.setHint(R.string.task_area_hint_9);
                    tvTaskTitle.setHint(R.string.task_title_hint_other);
                    break;
            }
        }
        if (!TextUtils.isEmpty(strAreaName)) {
            tvArea.setText(strAreaName);
        }
        if (!TextUtils.isEmpty(strDetail)) {
            tvDetail.setText(strDetail);
        }
        // New watchers and a touch listener are added on each build, since they belong to the new
        // view instances.
        etCount.addTextChangedListener(new watchCount());
        etAmount.addTextChangedListener(new watchAmount());
        touchListener touch = new touchListener();
        etCount.setOnTouchListener(touch);
        etAmount.setOnTouchListener(touch);
    }


    @OnClick(R.id.iv_back)
    void backClick() {
        backDialog();
    }

    @OnClick(R.id.iv_right)
    void rightClick() {
        // Opens the task rules page in WebActivity, which reads its address from the "url" key.
        ArrayMap<String, Object> map = new ArrayMap<>();
        String url = "http://mobile.example/app/mission/missionRule";
        map.put("url", url);
        startActivity(WebActivity.class, map);
    }

    @OnClick(R.id.tv_already)
    void alreadyClick() {
        // Passes the list from the last queryLatest response; tvAlready is visible only when that
        // list is not empty.
        startFragment(RedBagAlreadyFragment.newInstance(listAlready));
    }

    @OnClick(R.id.rl_title)
    void titleClick() {
        MobclickAgent.onEvent(getMActivity(), UMENG_CLICK_TITLE);
        HeliUtil.setHideInput(getMActivity(), etAmount);
        // The title is edited in InputMoreFragment with mode 7; the result comes back as
        // RedBagTaskEvent 1.
        startFragment(InputMoreFragment.newInstance(7, strTitle, ""));
    }

    @OnClick(R.id.rl_type)
    void typeClick() {
        MobclickAgent.onEvent(getMActivity(), UMENG_CLICK_TYPE);
        // Hides the keyboard before leaving this screen; the same pattern is used by every picker
        // below.
        HeliUtil.setHideInput(getMActivity(), etAmount);
        startFragment(ReleaseTypeFragment.newInstance(1, strTypeValue, strTypeText));
    }

    @OnClick(R.id.rl_area)
    void areaClick() {
        MobclickAgent.onEvent(getMActivity(), UMENG_CLICK_AREA);
        HeliUtil.setHideInput(getMActivity(), etAmount);
        startFragment(SaleAreaFragment.newInstance(2, strAreaName, strAreaCode));
    }

    @OnClick(R.id.rl_term)
    void termClick() {
        // Clears isBalance so a pending balance poll stops issuing requests while the term dialog
        // is used.
        isBalance = false;
        MobclickAgent.onEvent(getMActivity(), UMENG_CLICK_TERM);
        HeliUtil.setHideInput(getMActivity(), etAmount);
        startDialog(RedBagTaskTermDialogFragment.newInstance(strTerm));
    }

    @OnClick(R.id.rl_detail)
    void detailClick() {
        MobclickAgent.onEvent(getMActivity(), UMENG_CLICK_DETAIL);
        HeliUtil.setHideInput(getMActivity(), etAmount);
        // Opens the description editor with the current text and images; the result comes back as
        // event 5 and replaces both.
        startFragment(RedBagTaskDescribeFragment.newInstance(1, strDetail, listDetail, 0));
    }

    @OnClick(R.id.tv_task_send)
    void sendClick() {
        // A send tap stops any running balance poll before validation starts.
        isBalance = false;
        MobclickAgent.onEvent(getMActivity(), UMENG_CLICK_SEND);
        HeliUtil.setHideInput(getMActivity(), etAmount);
        judgeInput();
    }

    /**
     * The five checkboxes act as one radio group. Checking one sets its channel code and unchecks
     * the rest, so at most one stays ticked; unchecking the ticked one leaves shareChannel at -1.
     */
    @OnClick(R.id.cb_wx)
    void wxClick() {
        if (cbWx.isChecked()) {
            shareChannel = 5;
            cbCircle.setChecked(false);
            cbSina.setChecked(false);
            cbQq.setChecked(false);
            cbQz.setChecked(false);
        } else {
            shareChannel = -1;
        }
    }

    @OnClick(R.id.cb_circle)
    void circleClick() {
        if (cbCircle.isChecked()) {
            shareChannel = 2;
            cbWx.setChecked(false);
            cbSina.setChecked(false);
            cbQq.setChecked(false);
            cbQz.setChecked(false);
        } else {
            shareChannel = -1;
        }
    }

    @OnClick(R.id.cb_sina)
    void sinaClick() {
        if (cbSina.isChecked()) {
            shareChannel = 4;
            cbWx.setChecked(false);
            cbCircle.setChecked(false);
            cbQq.setChecked(false);
            cbQz.setChecked(false);
        } else {
            shareChannel = -1;
        }
    }

    @OnClick(R.id.cb_qq)
    void qqClick() {
        if (cbQq.isChecked()) {
            shareChannel = 6;
            cbWx.setChecked(false);
            cbCircle.setChecked(false);
            cbSina.setChecked(false);
            cbQz.setChecked(false);
        } else {
            shareChannel = -1;
        }
    }

    @OnClick(R.id.cb_qz)
    void qzClick() {
        if (cbQz.isChecked()) {
            shareChannel = 1;
            cbWx.setChecked(false);
            cbCircle.setChecked(false);
            cbSina.setChecked(false);
            cbQq.setChecked(false);
        } else {
            shareChannel = -1;
        }
    }

    @Override
    public boolean onBack() {
        // Back presses show the same confirmation as the back arrow; the screen closes only
        // through back() in the dialog callback.
        backDialog();
        return false;
    }

    private void backDialog() {
        isBalance = false;
        HeliUtil.setHideInput(getMActivity(), etAmount);
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance().setContent(R.string.edit_back).setCallBack
                (new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                        // Only the right button leaves; any other button closes the dialog and
                        // keeps the form.
                        if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                            back();
                        }
                    }
                });
        startDialog(dialog);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the balance polling whenever the fragment is no longer visible, such as while the
        // recharge web page is open.
        isBalance = false;
    }

    private void judgeInput() {
        // Checks run in a fixed order and stop at the first failure with a toast: title, count,
        // unit price, type, area, term, description, and then the balance.
        if (TextUtils.isEmpty(strTitle)) {
            HeliUtil.setToast(R.string.task_title_null);
        } else if (TextUtils.isEmpty(strCount)) {
            HeliUtil.setToast(R.string.redbag_task_num_null);
        } else {
            // strCount must hold digits only, or parseInt throws. The valid range is 1 to 100000.
            int count = Integer.parseInt(strCount);
            if (count <= 0) {
                HeliUtil.setToast(R.string.redbag_task_num_null);
            } else if (count > 100000) {
                HeliUtil.setToast(R.string.redbag_task_num_max);
            } else if (TextUtils.isEmpty(strAmount)) {
                HeliUtil.setToast(R.string.redbag_task_amount_null);
            } else {
                int amount = Integer.parseInt(strAmount);
                // For example, with the default bounds of 10 and 200, a price of 5 shows the
                // minimum message, 250 shows the maximum message, and 50 passes.
                if (amount < amountMin) {
                    HeliUtil.setToast(HeliUtil.getFormatString(R.string.redbag_task_amount_min, String.valueOf(amountMin)));
                } else if (amount > amountMax) {
                    HeliUtil.setToast(HeliUtil.getFormatString(R.string.redbag_task_amount_max, String.valueOf(amountMax)));
                } else if (TextUtils.isEmpty(strTypeValue)) {
                    HeliUtil.setToast(R.string.task_type_null);
                } else if (TextUtils.isEmpty(strAreaName)) {
                    HeliUtil.setToast(R.string.task_area_hint);
                } else if (TextUtils.isEmpty(strTerm)) {
                    HeliUtil.setToast(R.string.task_term_hint);
                } else if (TextUtils.isEmpty(strDetail)) {
                    HeliUtil.setToast(R.string.task_detail_input_null);
                } else {
                    // For example, price 20 and count 5 give a total of 100. A balance of 150
                    // opens the confirm dialog, and a balance of 80 opens the recharge dialog
                    // showing 80. While floatBalance is still -1, any positive total goes to
                    // recharge.
                    int total = amount * count;
                    if (total <= floatBalance) {
                        confirmDialog();
                    } else {
                        String less = HeliUtil.getFormatString(R.string.redbag_chat_less,
                                HeliUtil.getDouble(floatBalance));
                        balanceDialog(less);
                    }
                }
            }
        }
    }

    private void balanceDialog(String less) {
        // Single-button dialog whose button opens the recharge page for the current user, with
        // strTotal (the total last computed by the watchers) as the amount.
        BaseOneDialogFragment dialog = BaseOneDialogFragment.getInstance().setBtnText(R.string.recharge)
                .setContentText(less)
                .setCallBack(new BaseOneDialogFragment.CallBack() {
                    @Override
                    public void onClick() {
                        MobclickAgent.onEvent(getMActivity(), UMENG_CLICK_RECHARGE);
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        String url = HeliUtil.getFormatString("http://mobile.example/app/unionalipay/package?userId=%1$s&amount=%2$s",
                                String.valueOf(VariableUtil.getUser()), strTotal);
                        map.put("url", url);
                        startActivity(WebActivity.class, map);
                    }
                });
        startDialog(dialog);
    }

    private void confirmDialog() {
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
                .setContent(R.string.redbag_send_task).setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                        // Only the right button publishes, and only after getNet() reports a
                        // usable network.
                        if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                            MobclickAgent.onEvent(getMActivity(), UMENG_CLICK_OK);
                            if (getNet()) {
                                releaseRedBag();
                            }
                        }
                    }
                });
        startDialog(dialog);
    }


    private void releaseRedBag() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("title", strTitle);
        map.put("redPacketNum", strCount);
        map.put("redPacketAmount", strAmount);
        map.put("missionRewardType", strTypeValue);
        // The type name is sent only for the custom type "-1"; other type codes are sent alone.
        if (strTypeValue.equals(typeOther)) {
            map.put("missionRewardTypeName", strTypeText);
        }
        map.put("areaIds", strAreaCode);
        // Sends the term text without its last character. init rebuilds that text from the server
        // period through the day_num format string.
        map.put("period", strTerm.substring(0, strTerm.length() - 1));
        map.put("description", strDetail);
        // Joins the image entries with commas, e.g. ["a", "b"] becomes "a,b"; the field is left
        // out when there are no images.
        if (!listDetail.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (String str : listDetail) {
                if (sb.length() == 0) {
                    sb.append(str);
                } else {
                    sb.append(",").append(str);
                }
            }
            map.put("pics", sb.toString());
        }
        map.put("shareType", String.valueOf(shareChannel));
        // The result goes to lisRelease, which stores the ShareInfo that case 9 later shares.
        RequestUtil.postRequest(this, "http://mobile.example/app/missionReward/publishN", map, getFragmentTag(), lisRelease);
    }

    private void amountRange() {
        RequestUtil.postRequest(getMActivity(), "http://mobile.example/app/setting/getBonusAmountRange", null,
                getFragmentTag(), lisRange);
    }

    private void releaseDetail(int taskid) {
        // Shows a progress indicator tagged with this fragment before loading the task to copy.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("missionRewardId", String.valueOf(taskid));
        RequestUtil.postRequest(this, "http://mobile.example/app/missionReward/detail", map, getFragmentTag(), lisDetail);
    }

    private void releaseAlready() {
        RequestUtil.postRequest(getMActivity(), "http://mobile.example/app/missionReward/queryLatest", null,
                getFragmentTag(), lisAlready);
    }

    private void getBalance() {
        // Skips the request entirely while isBalance is false, which is how a polling chain ends.
        if (isBalance) {
            RequestUtil.postRequest(getMActivity(), "http://mobile.example/app/bean/queryWalletRemainingSum", null,
                    getFragmentTag(), lisBalance);
        }
    }


    private RequestUtil.OnResponseListener lisRelease = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // The ShareInfo replaces the empty one from construction, and its image is downloaded
            // now so it is ready when the share runs.
            shareInfo = info.fromJson(info.getJson(), ShareInfo.class);
            ImageLoaderHelper.downImage(shareInfo.getImgUrl());
            startDialog(RedBagSendOkDialogFragment.newInstance());
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // For a balance shortfall reported by the server, the recharge dialog shows the
            // server's own message and the code is then cleared on this RequestInfo. Other codes
            // are left as they are.
            if (info.getCode().equals(RequestCode.BALANCE_NOT_ENOUGH)) {
                balanceDialog(info.getMessage());
                info.setCode("");
            }
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private RequestUtil.OnResponseListener lisRange = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            String json = info.getJson();
            // Both bounds come from the response's minValue and maxValue fields, and the price
            // field's hint is rebuilt from the new minimum.
            amountMin = info.fromJson(json, "minValue", Integer.class);
            amountMax = info.fromJson(json, "maxValue", Integer.class);
            String hint = HeliUtil.getFormatString(R.string.redbag_task_amount_hint, String.valueOf(amountMin));
            etAmount.setHint(hint);
        }

        // Non-success codes are ignored here, so the default bounds of 10 and 200 stay in effect.
        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private RequestUtil.OnResponseListener lisDetail = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // Parses the whole task record; init then fills every field and view from it.
            RedBagTaskReleaseInfo releaseInfo = info.fromJson(info.getJson(), RedBagTaskReleaseInfo.class);
            init(releaseInfo);
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private RequestUtil.OnResponseListener lisAlready = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            TypeToken<List<RedBagAlreadyInfo>> token = new TypeToken<List<RedBagAlreadyInfo>>() {
            };
            // listAlready may become null if dataList is missing; the check below hides the link
            // in that case.
            listAlready = info.fromJson(info.getJson(), "dataList", token);
            if (listAlready != null && !listAlready.isEmpty()) {
                tvAlready.setVisibility(View.VISIBLE);
            } else {
                tvAlready.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // The JSON is read and the result is discarded.
            info.getJson();
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private RequestUtil.OnResponseListener lisBalance = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // The first response only records the baseline. Later responses come from polling
            // after a recharge and are compared with that baseline.
            if (floatBalance == -1) {
                floatBalance = info.fromJson(info.getJson(), "amount", Float.class);
            } else {
                float balance = info.fromJson(info.getJson(), "amount", Float.class);
                // Any rise over the baseline counts as the recharge arriving and publishes at
                // once; the baseline itself is not updated.
                if (balance > floatBalance) {
                    releaseRedBag();
                } else {
                    // poll the balance again until the recharge shows up
                    subBalance = Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    getBalance();
                                }
                            });
                    // Each poll schedules only the next one, so the chain runs one second per step
                    // until the balance rises or isBalance is cleared.
                    addSub(subBalance);
                }
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // Clears the code on this RequestInfo without reporting it to the user.
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {

        }
    };

    private void init(RedBagTaskReleaseInfo releaseInfo) {
        // Overwrites every field and view with the server record. This includes the count and
        // price fields, whose watchers then recompute strTotal.
        RedBagTaskReleaseInfo.MissionRewardEntity entity = releaseInfo.getMissionReward();
        strTitle = entity.getTitle();
        tvTaskTitle.setText(strTitle);
        strCount = entity.getRedPacketNum();
        etCount.setText(strCount);
        strAmount = entity.getRedPacketAmount();
        etAmount.setText(strAmount);
        tvTotal.setText(entity.getAmount());
        strTypeValue = entity.getMissionRewardType();
        strTypeText = entity.getMissionRewardTypeName();
        tvType.setText(strTypeText);
        // The term is rebuilt only when a period is present; otherwise strTerm and tvTerm keep
        // their previous values.
        if (!TextUtils.isEmpty(entity.getPeriod())) {
            strTerm = HeliUtil.getFormatString(R.string.day_num, entity.getPeriod());
            tvTerm.setText(strTerm);
        }
        strDetail = entity.getDescription();
        tvDetail.setText(strDetail);
        List<String> listArea = releaseInfo.getAreaList();
        StringBuffer sbAreaCode = new StringBuffer();
        StringBuffer sbAreaName = new StringBuffer();
        String name;
        // Builds parallel comma lists. Code "0" maps to the mutual_area text and other codes are
        // looked up by number, so ["0","12"] gives "0,12" and "<mutual_area>,<name of 12>".
        for (String code : listArea) {
            if (code.equals("0")) {
                name = getString(R.string.mutual_area);
            } else {
                name = AreaHelper.getInstance(getMActivity()).getAreaNameForCode(Integer.parseInt(code));
            }
            if (sbAreaCode.length() == 0) {
                sbAreaCode.append(code);
                sbAreaName.append(name);
            } else {
                sbAreaCode.append(",").append(code);
                sbAreaName.append(",").append(name);
            }
        }
        strAreaCode = sbAreaCode.toString();
        strAreaName = sbAreaName.toString();
        tvArea.setText(strAreaName);
        // The image list is replaced in place, as in event 5.
        listDetail.clear();
        listDetail.addAll(releaseInfo.getImageList());
    }


    /**
     * Recomputes the total while the count is edited, but only when both fields are non-empty;
     * clearing either field leaves the last total shown.
     */
    private class watchCount implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            strAmount = etAmount.getText().toString().trim();
            if (!TextUtils.isEmpty(strAmount)) {
                strCount = etCount.getText().toString().trim();
                if (!TextUtils.isEmpty(strCount)) {
                    // Both texts must be whole numbers. For example, a price of 15 and a count of
                    // 4 give a total of 60.
                    int amount = Integer.parseInt(strAmount);
                    int num = Integer.parseInt(strCount);
                    int total = amount * num;
                    strTotal = String.valueOf(total);
                    tvTotal.setText(strTotal);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Mirror of watchCount for the price field. It reads the count first and then the price, and
     * it updates the total only when both are present.
     */
    private class watchAmount implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            strCount = etCount.getText().toString().trim();
            if (!TextUtils.isEmpty(strCount)) {
                strAmount = etAmount.getText().toString().trim();
                if (!TextUtils.isEmpty(strAmount)) {
                    int amount = Integer.parseInt(strAmount);
                    int num = Integer.parseInt(strCount);
                    int total = amount * num;
                    strTotal = String.valueOf(total);
                    tvTotal.setText(strTotal);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Shared by both edit fields. A touch-down stops balance polling, logs the matching analytics
     * event and moves the cursor to the end of the existing text.
     */
    private class touchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isBalance = false;
                switch (v.getId()) {
                    case R.id.et_count:
                        MobclickAgent.onEvent(getMActivity(), UMENG_CLICK_COUNT);
                        strCount = etCount.getText().toString().trim();
                        if (!TextUtils.isEmpty(strCount)) {
                            etCount.setSelection(strCount.length());
                        }
                        break;
                    case R.id.et_amount:
                        MobclickAgent.onEvent(getMActivity(), UMENG_CLICK_AMOUNT);
                        strAmount = etAmount.getText().toString().trim();
                        if (!TextUtils.isEmpty(strAmount)) {
                            etAmount.setSelection(strAmount.length());
                        }
                        break;
                }
            }
            // Returning false leaves the touch unconsumed, so the EditText still receives it.
            return false;
        }
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_redbag_task_release;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Snapshots the form into a new entity for saveInfo. The count, price, term and
        // description are read from the views; title, type, area codes and images come from fields
        // or view text.
        RedBagTaskReleaseInfo.MissionRewardEntity entity = new RedBagTaskReleaseInfo.MissionRewardEntity();
        entity.setTitle(tvTaskTitle.getText().toString());
        entity.setRedPacketNum(etCount.getText().toString().trim());
        entity.setRedPacketAmount(etAmount.getText().toString().trim());
        if (!TextUtils.isEmpty(entity.getRedPacketNum()) && !TextUtils.isEmpty(entity.getRedPacketAmount())) {
            // The total is computed only when both fields are non-empty, and from the strAmount
            // and strCount fields rather than the values just read into the entity.
            int amount = Integer.parseInt(strAmount);
            int num = Integer.parseInt(strCount);
            int total = amount * num;
            entity.setAmount(String.valueOf(total));
        }
        entity.setMissionRewardType(strTypeValue);
        entity.setMissionRewardTypeName(strTypeText);
        String term = tvTerm.getText().toString().trim();
        if (!TextUtils.isEmpty(term)) {
            // Strips the last character of the shown term, matching what releaseRedBag sends as
            // period, so init can rebuild the text.
            entity.setPeriod(term.substring(0, term.length() - 1));
        }
        entity.setDescription(tvDetail.getText().toString());
        if (!TextUtils.isEmpty(strAreaCode)) {
            // Splits the comma list of area codes back into a list, the form init expects from
            // getAreaList.
            String[] areaCode = strAreaCode.split(",");
            List<String> listArea = Arrays.asList(areaCode);
            saveInfo.setAreaList(listArea);
        }
        if (!listDetail.isEmpty()) {
            saveInfo.setImageList(listDetail);
        }
        saveInfo.setMissionReward(entity);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restores the saved form, but swaps in the in-memory description and images first, so
        // values that events delivered after the snapshot take priority.
        if (savedInstanceState != null) {
            RedBagTaskReleaseInfo info = (RedBagTaskReleaseInfo) savedInstanceState.getSerializable("redbag_task");
            if (info != null && info.getMissionReward() != null) {
                info.getMissionReward().setDescription(strDetail);
                info.setImageList(listDetail);
                init(info);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whatever the last onDestroyView captured in saveInfo; before any onDestroyView it
        // is the empty object created with the field.
        outState.putSerializable("redbag_task", saveInfo);
    }
}
