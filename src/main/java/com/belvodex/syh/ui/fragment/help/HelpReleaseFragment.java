package com.belvodex.syh.ui.fragment.help;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.HelpEditInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.HelpReleaseEvent;
import com.belvodex.syh.event.RegisterEvent;
import com.belvodex.syh.event.ShareEvent;
import com.belvodex.syh.helper.AreaHelper;
import com.belvodex.syh.helper.GuideViewHelper;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.HelpQrActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.fragment.common.InputMoreFragment;
import com.belvodex.syh.ui.fragment.common.ReleaseTypeFragment;
import com.belvodex.syh.ui.fragment.login.RegisterProvinceFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.view.partner.stepview.PartnerStepView;
import com.belvodex.syh.view.partner.stepview.StepBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 资源求助发布/编辑
 */
public class HelpReleaseFragment extends BaseFragment {
    /**
     * Screen mode from the "type" argument; it picks the title, visible widgets, which fields are
     * locked and whether saving calls editHelp or releaseHelp.
     */
    private int intType; // 1 release;  2 edit;  3 partner apply
    /**
     * Resource id from the "id" argument, sent when loading the edit data and when updating.
     */
    private String strResId; // 2 edit
    /**
     * Set in onCreate and cleared by the first initViews, so the one-time view setup runs once per
     * fragment instance.
     */
    private boolean isCreate;
    @BindView(R.id.layout_tip)
    RelativeLayout layoutTip;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.layout_promise)
    RelativeLayout layoutPromise;
    @BindView(R.id.layout_type)
    RelativeLayout layoutType;
    @BindView(R.id.layout_area)
    RelativeLayout layoutArea;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;
    @BindView(R.id.btn_help)
    Button btnHelp;
    @BindView(R.id.tv_price_tip)
    TextView tvPriceTip;
    @BindView(R.id.tv_help_title)
    TextView tvHelpTitle;
    @BindView(R.id.tv_promise)
    TextView tvPromise;
    @BindView(R.id.tv_stage)
    TextView tvStage;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.stepview)
    PartnerStepView mStepView;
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
     * Defaults used by judgeInput until lisRange replaces them from the server; intRate stays 0
     * until lisRate answers, so the price tip adds nothing before then.
     */
    private int priceMin = 50, priceMax = 800, intRate;
    private String strTitle, strPromise, strStageValue, strStageText, strTypeValue, strTypeText, strAreaCode, strAreaName,
            strDescribe, strPrice, strOther;
    /**
     * isApply is set by lisPartner after a successful partner application, so the next matching
     * ShareEvent closes the activity instead of applying again.
     */
    private boolean isShare, isAssort, isProxy, isApply;
    /**
     * Image list built from bus events or edit data and joined with commas into the "pics"
     * parameter; releaseHelp and editHelp read it unguarded, so it must not be set to null.
     */
    private List<String> listImg = new ArrayList<>();
    /**
     * Only one checkbox can stay checked because each click handler unchecks the other four;
     * unchecking the current one leaves -1, which skips the share steps after saving.
     */
    private int shareChannel = 2; // share channel, -1 no share, 2 circle, 4 sina, 5 wx, 6 qq, 1 qz
    /**
     * Filled by lisRemind and reused by lisPartner when it shares after a partner application.
     */
    private ShareInfo shareInfo = new ShareInfo();
    /**
     * Holds the one-second delay timer that returns to the previous screen after a release without
     * sharing.
     */
    private Subscription subRefresh;

    /**
     * Stores type and id under the "type" and "id" keys that getIntentExtra reads back.
     */
    public static HelpReleaseFragment newInstance(int type, String id) {
        HelpReleaseFragment fragment = new HelpReleaseFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("id", id);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        intType = b.getInt("type");
        strResId = b.getString("id");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_help_release;
    }

    /**
     * Registers one bus subscriber for the fragment's lifetime, so results from child fragments
     * arrive here even while those fragments are on top; the subscription is handed to addSub.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        // Each child picker posts its result as an event; the subscriber only updates fields, and
        // the screen shows them when initViews runs the set* methods.
        Subscription subRelease = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event e) {
                        // Event numbers 1–6 carry the values picked on the child screens; 8 shows
                        // a single-button dialog that cannot be dismissed by tapping outside.
                        if (e instanceof HelpReleaseEvent) {
                            HelpReleaseEvent event = (HelpReleaseEvent) e;
                            switch (event.getEvent()) {
                                case 1: // help title
                                    strTitle = event.getTitle();
                                    break;

                                case 2: // promise
                                    strPromise = event.getPromise();
                                    isShare = event.isShare();
                                    isAssort = event.isAssort();
                                    isProxy = event.isProxy();
                                    strOther = event.getOther();
                                    break;

                                case 3: // stage
                                    strStageText = event.getStageText();
                                    strStageValue = event.getStageValue();
                                    break;

                                case 4: // type
                                    strTypeValue = event.getTypeValue();
                                    strTypeText = event.getTypeText();
                                    break;

                                case 5: // area
                                    strAreaCode = event.getAreaCode();
                                    strAreaName = event.getAreaName();
                                    break;

                                case 6: // describe
                                    strDescribe = event.getDescribe();
                                    listImg = event.getListImg();
                                    break;

                                case 8:
                                    BaseOneDialogFragment dialog = BaseOneDialogFragment.getInstance().setOutSide(false)
                                            .setContent(R.string.help_qr_dialog);
                                    startDialog(dialog);
                                    break;
                            }
                        } else if (e instanceof RegisterEvent) {
                            // Area picked through RegisterProvinceFragment; the numeric city code
                            // is stored as a string so it can be sent as "areaIds".
                            RegisterEvent event = (RegisterEvent) e;
                            switch (event.getEvent()) {
                                case 2: //area
                                    strAreaName = event.getCityName();
                                    strAreaCode = String.valueOf(event.getCityCode());
                                    break;
                            }
                        } else if (e instanceof ShareEvent) {
                            ShareEvent event = (ShareEvent) e;
                            // The tag check ignores share results meant for other screens, since
                            // ShareHelper is given this fragment's tag when sharing starts.
                            if (getFragmentTag().equals(event.getTag())) {
                                // For the partner flow, the first share result after the
                                // application closes the activity; without a prior application it
                                // triggers applyPartner.
                                if (intType == 3) {
                                    if (isApply) {
                                        backActivity();
                                        isApply = false;
                                    } else {
                                        applyPartner();
                                    }
                                } else {
                                    back();
                                }
                            }
                        }
                    }
                });
        addSub(subRelease);
    }

    /**
     * The guarded block configures widgets once per mode; the set* calls at the end run on every
     * call so values received from bus events are redrawn.
     */
    @Override
    protected void initViews() {
        if (isCreate) {
            isCreate = false;
            switch (intType) {
                case 1: // release
                    tvTitle.setText(R.string.help_release);
                    btnHelp.setText(R.string.help_release);
                    ivRight.setVisibility(View.VISIBLE);
                    // The preference starts at the default 9 and is moved to 10, so the QR guide
                    // over ivRight appears only on the first release screen ever opened.
                    if (SharedPreferencesUtil.getSharedInt("first", 9) == 9) {
                        SharedPreferencesUtil.setSharedInt("first", 10);
                        new GuideViewHelper(this).HelpQrNew(ivRight);
                    }
                    break;

                case 2: // edit
                    tvTitle.setText(R.string.help_edit);
                    btnHelp.setText(R.string.page_save);
                    break;

                case 3:
                    tvTitle.setText(R.string.help_release);
                    tvRight.setText(R.string.commit);
                    tvRight.setVisibility(View.VISIBLE);
                    break;
            }
            // Fee rate and allowed price range are fetched only with a network; without one,
            // intRate stays 0 and the 50–800 defaults apply.
            if (getNet()) {
                getHelpRate();
                priceRange();
            }
            switch (intType) {
                case 1:
                    btnHelp.setVisibility(View.VISIBLE);
                    // The tip banner shows only while the stored value is 1; closeClick stores 2
                    // to hide it for good.
                    if (SharedPreferencesUtil.getSharedInt("help_release_tip") == 1) {
                        layoutTip.setVisibility(View.VISIBLE);
                    }
                    layoutShare.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    btnHelp.setVisibility(View.VISIBLE);
                    // In edit mode title, promise, type and area rows are greyed out; title, type
                    // and area clicks are also ignored below, because editHelp does not send them.
                    layoutTitle.setBackgroundColor(getResources().getColor(R.color.bg_layout));
                    layoutPromise.setBackgroundColor(getResources().getColor(R.color.bg_layout));
                    layoutType.setBackgroundColor(getResources().getColor(R.color.bg_layout));
                    layoutArea.setBackgroundColor(getResources().getColor(R.color.bg_layout));
                    tvHelpTitle.setTextColor(getResources().getColor(R.color.text_hint));
                    tvPromise.setTextColor(getResources().getColor(R.color.text_hint));
                    tvType.setTextColor(getResources().getColor(R.color.text_hint));
                    tvArea.setTextColor(getResources().getColor(R.color.text_hint));
                    if (getNet()) {
                        getEdit();
                    }
                    break;

                case 3:
                    layoutShare.setVisibility(View.VISIBLE);
                    mStepView.setVisibility(View.VISIBLE);
                    // The first two steps use green icons and the third a gray one, marking
                    // progress through the partner application.
                    List<StepBean> stepsBeanList = new ArrayList<>();
                    StepBean bean1 = new StepBean(getString(R.string.partner_step_1), R.drawable.partner_green_1);
                    StepBean bean2 = new StepBean(getString(R.string.partner_step_2), R.drawable.partner_green_2);
                    StepBean bean3 = new StepBean(getString(R.string.partner_step_3), R.drawable.partner_gray_3);
                    stepsBeanList.add(bean1);
                    stepsBeanList.add(bean2);
                    stepsBeanList.add(bean3);
                    mStepView.setStepViewTexts(stepsBeanList)
                            .setLineColor(R.color.ui_bg_divider)
                            .setStepViewTextColor(R.color.text_gray_sel);
                    break;
            }
            // Listeners are added inside the one-time block so repeated initViews calls do not
            // stack duplicate watchers on etPrice.
            etPrice.setOnTouchListener(new touchListener());
            etPrice.addTextChangedListener(new watch());
        }
        setHelpTitle();
        setPromise();
        setStage();
        setType();
        setArea();
        setDescribe();
    }

    // cancel
    @OnClick(R.id.tv_cancel)
    void backClick() {
        saveCancel();
    }

    /**
     * A back press only opens the confirm dialog; the screen is left only when the dialog's left
     * button is pressed.
     */
    @Override
    public boolean onBack() {
        saveCancel();
        return false;
    }

    // tip close
    @OnClick(R.id.iv_close)
    void closeClick() {
        // Any value other than 1 keeps initViews from showing the tip again.
        SharedPreferencesUtil.setSharedInt("help_release_tip", 2);
        layoutTip.setVisibility(View.GONE);
    }

    // title
    @OnClick(R.id.layout_title)
    void titleClick() {
        // Ignored in edit mode; 8 and the current title are passed so the input screen starts with
        // the existing text.
        if (intType != 2) {
            HeliUtil.setHideInput(getMActivity(), etPrice);
            startFragment(InputMoreFragment.newInstance(8, strTitle, ""));
        }
    }

    // promise
    @OnClick(R.id.layout_promise)
    void promiseClick() {
        HeliUtil.setHideInput(getMActivity(), etPrice);
        // The current promise and flags are passed so the promise screen opens pre-filled; the
        // result returns as event 2.
        startFragment(HelpPromiseFragment.newInstance(intType, strPromise, isShare, isAssort, isProxy, strOther));
    }

    // stage
    @OnClick(R.id.layout_stage)
    void stageClick() {
        HeliUtil.setHideInput(getMActivity(), etPrice);
        // Passing 3 with the current value and text opens the type picker for stage; the result
        // returns as event 3.
        startFragment(ReleaseTypeFragment.newInstance(3, strStageValue, strStageText));
    }

    // type
    @OnClick(R.id.layout_type)
    void typeClick() {
        if (intType != 2) {
            HeliUtil.setHideInput(getMActivity(), etPrice);
            startFragment(ReleaseTypeFragment.newInstance(2, strTypeValue, strTypeText));
        }
    }

    // area
    @OnClick(R.id.layout_area)
    void areaClick() {
        if (intType != 2) {
            HeliUtil.setHideInput(getMActivity(), etPrice);
            // The fragment tag is passed so the area result can be matched; it returns as a
            // RegisterEvent with event 2.
            startFragment(RegisterProvinceFragment.newInstance(getFragmentTag(), 1));
        }
    }

    // describe
    @OnClick(R.id.layout_describe)
    void describeClick() {
        HeliUtil.setHideInput(getMActivity(), etPrice);
        startFragment(HelpDescribeFragment.newInstance(strDescribe, listImg));
    }


    // wx share
    @OnClick(R.id.cb_wx)
    void wxClick() {
        // isChecked already reflects the new state when the click handler runs, so checked means
        // this channel was just chosen.
        if (cbWx.isChecked()) {
            shareChannel = 5;
            cbCircle.setChecked(false);
            cbSina.setChecked(false);
            cbQq.setChecked(false);
            cbQz.setChecked(false);
        } else {
            // Unchecking the active box leaves no channel selected, and saving then skips the
            // share requests.
            shareChannel = -1;
        }
    }

    // circle share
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

    // sina share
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

    // qq share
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

    // qzone share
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

    // help.release/save
    @OnClick({R.id.btn_help, R.id.tv_right})
    void release() {
        // The keyboard is hidden before validation so toasts and following screens are not
        // covered.
        HeliUtil.setHideInput(getMActivity(), etPrice);
        judgeInput();
    }

    @OnClick(R.id.iv_right)
    void codeClick() {
        startActivity(HelpQrActivity.class, null);
    }

    private void setHelpTitle() {
        if (!TextUtils.isEmpty(strTitle)) {
            tvHelpTitle.setText(strTitle);
        }
    }

    private void setStage() {
        // Unlike title, type and area, stage and description are written even when empty, so a
        // cleared value also clears the label.
        tvStage.setText(strStageText);
    }

    private void setType() {
        // The check is on the value but the label shows the text; editing fills the text from
        // arrays when the server sends none.
        if (!TextUtils.isEmpty(strTypeValue)) {
            tvType.setText(strTypeText);
        }
    }

    private void setArea() {
        if (!TextUtils.isEmpty(strAreaName)) {
            tvArea.setText(strAreaName);
        }
    }

    private void setDescribe() {
        tvDescribe.setText(strDescribe);
    }

    /**
     * Joins the chosen flags and other text with full-width commas, then appends the promise text.
     * With share and other "x" and no promise, the buffer is "share，x，" and the trailing comma is
     * cut to "share，x"; with a promise "p" the result is "share，x，p". Nothing is shown when no
     * flag or other text is set.
     */
    private void setPromise() {
        if (isShare || isAssort || isProxy || !TextUtils.isEmpty(strOther)) {
            String str;
            StringBuffer sb = new StringBuffer();
            if (isShare) {
                sb.append(getString(R.string.help_type_share)).append("，");
            }
            if (isAssort) {
                sb.append(getString(R.string.help_type_assort)).append("，");
            }
            if (isProxy) {
                sb.append(getString(R.string.help_type_proxy)).append("，");
            }
            if (!TextUtils.isEmpty(strOther)) {
                sb.append(strOther).append("，");
            }
            if (TextUtils.isEmpty(strPromise)) {
                str = sb.toString();
                // Drops the single trailing comma char left by the last append; the guard above
                // ensures at least one item was added.
                str = str.substring(0, str.length() - 1);
            } else {
                sb.append(strPromise);
                str = sb.toString();
            }
            tvPromise.setText(str);
        }
    }

    // input edit
    private class touchListener implements View.OnTouchListener {

        /**
         * On a finger-down the cursor moves to the end of the current price; returning false lets
         * the EditText still handle the touch (focus, keyboard).
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    strPrice = etPrice.getText().toString().trim();
                    if (!TextUtils.isEmpty(strPrice)) {
                        etPrice.setSelection(strPrice.length());
                    }
                    break;
            }
            return false;
        }
    }

    private class watch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Tip total is price plus the fee percentage rounded up. With intRate 10 and price 55,
            // the fee is 5.5, ceil gives 6, and the total is 61; an empty field shows a total of
            // 0.
            String str = etPrice.getText().toString().trim();
            if (TextUtils.isEmpty(str)) {
                String tip = HeliUtil.getFormatString(R.string.help_price_tip, String.valueOf(intRate), String.valueOf(0));
                tvPriceTip.setText(tip);
            } else {
                double price = Double.parseDouble(str);
                double heliEarnPrice = intRate * price / 100;
                int total = (int) Math.ceil(heliEarnPrice);
                total += (int) price;
                String tip = HeliUtil.getFormatString(R.string.help_price_tip, String.valueOf(intRate), String.valueOf(total));
                tvPriceTip.setText(tip);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    // judge help info
    private void judgeInput() {
        // Checks run in order and stop at the first missing item; stage and description are never
        // required. The promise counts as given when any flag or the other text is set, regardless
        // of strPromise.
        if (TextUtils.isEmpty(strTitle)) {
            HeliUtil.setToast(R.string.help_title_null);
        } else if (!isShare && !isAssort && !isProxy && TextUtils.isEmpty(strOther)) {
            HeliUtil.setToast(R.string.help_promise_null);
        } else if (TextUtils.isEmpty(strTypeValue)) {
            HeliUtil.setToast(R.string.help_type_null);
        } else if (TextUtils.isEmpty(strAreaName)) {
            HeliUtil.setToast(R.string.task_area_hint);
        } else {
            // The field is read again here, so strPrice holds the validated text that releaseHelp
            // or editHelp sends.
            strPrice = etPrice.getText().toString().trim();
            if (TextUtils.isEmpty(strPrice)) {
                HeliUtil.setToast(R.string.help_price_null);
            } else {
                // Bounds are inclusive: with the defaults 50 and 800 are accepted, 49 and 801 are
                // rejected with the limit in the toast.
                int price = Integer.parseInt(strPrice);
                if (price < priceMin) {
                    HeliUtil.setToast(HeliUtil.getFormatString(R.string.help_price_min, String.valueOf(priceMin)));
                } else if (price > priceMax) {
                    HeliUtil.setToast(HeliUtil.getFormatString(R.string.help_price_max, String.valueOf(priceMax)));
                } else {
                    // Without a network nothing is sent and no message is given here.
                    if (getNet()) {
                        if (intType == 2) {
                            editHelp();
                        } else {
                            releaseHelp();
                        }
                    }
                }
            }
        }
    }

    // help release
    private void releaseHelp() {
        // Sends every form value; flags go as "true"/"false" strings, and optional fields such as
        // description may be null.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("title", strTitle);
        map.put("myPromise", strPromise);
        map.put("isShared", String.valueOf(isShare));
        map.put("isAssort", String.valueOf(isAssort));
        map.put("isProxy", String.valueOf(isProxy));
        map.put("supportHelpOther", strOther);
        map.put("categoryId", strTypeValue);
        // The free category text is sent only for this one category value.
        if (strTypeValue.equals("160")) {
            map.put("categoryContent", strTypeText);
        }
        map.put("areaIds", strAreaCode);
        map.put("description", strDescribe);
        // Images are joined with commas only when present, so "pics" is omitted instead of sent
        // empty; for ["a","b"] it is "a,b".
        if (!listImg.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (String str : listImg) {
                if (sb.length() == 0) {
                    sb.append(str);
                } else {
                    sb.append(",").append(str);
                }
            }
            map.put("pics", sb.toString());
        }
        map.put("price", strPrice);
        // -1 is sent when no channel is checked; the response handler uses the same value to
        // decide whether to share.
        map.put("shareType", String.valueOf(shareChannel));
        map.put("stageId", strStageValue);
        // The stage text is sent as the custom stage name only for this stage value.
        if ("80".equals(strStageValue)) {
            map.put("stageNameOther", strStageText);
        }
        // Marks whether the release comes from the partner flow, i.e. mode 3.
        if (intType == 3) {
            map.put("isFromPartnerApplication", String.valueOf(true));
        } else {
            map.put("isFromPartnerApplication", String.valueOf(false));
        }
        RequestUtil.postRequest(this, "http://mobile.service.example/app/resourceSell/save", map, getFragmentTag(), lisRelease);
    }

    /**
     * After a successful release, a chosen share channel goes on to getHelpShare with the new
     * resource id. Without one, the partner flow applies directly, and other modes show a toast
     * and return after one second.
     */
    private RequestUtil.OnResponseListener lisRelease = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            if (shareChannel > -1) {
                String resId = info.fromJson(info.getJson(), "resourceId", String.class);
                getHelpShare(resId);
            } else {
                if (intType == 3) {
                    applyPartner();
                } else {
                    HeliUtil.setToast(R.string.heli_ing);
                    // The timer runs on the io scheduler and calls back() on the main thread; it
                    // is added through addSub.
                    subRefresh = Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    back();
                                }
                            });
                    addSub(subRefresh);
                }
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    // get edit resource info
    private void getEdit() {
        // The progress indicator is keyed to this fragment's tag, the same tag the request uses.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceId", strResId);
        RequestUtil.postRequest(this, "http://mobile.service.example/app/resourceSell/queryEditInfo", map, getFragmentTag(), lisDetail);
    }

    /**
     * Copies the stored resource into the form fields, rebuilds area names and missing labels from
     * local arrays, then redraws every row and fills the price field.
     */
    private RequestUtil.OnResponseListener lisDetail = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            String json = info.getJson();
            HelpEditInfo editInfo = info.fromJson(json, HelpEditInfo.class);
            HelpEditInfo.ResourceEntity res = editInfo.getResource();
            strTitle = res.getTitle();
            strPromise = res.getMyPromise();
            isShare = res.isIsShared();
            strStageValue = res.getStageId();
            isAssort = res.isIsAssort();
            isProxy = res.isIsProxy();
            strOther = res.getSupportHelpOther();

            strTypeValue = res.getCategoryId();
            strTypeText = res.getCategoryContent();
            strDescribe = res.getDescription();
            strPrice = res.getPrice();
            listImg = editInfo.getPicList();

            // The server's area id list becomes a comma list of codes and a matching list of names
            // looked up by AreaHelper; ids "11","12" give "11,12" and "name11,name12". Each id
            // must parse as an int.
            StringBuffer sbCode = new StringBuffer();
            StringBuffer sbName = new StringBuffer();
            for (String area : editInfo.getAreaIdList()) {
                if (sbCode.length() == 0) {
                    sbCode.append(area);
                    sbName.append(AreaHelper.getInstance(getMActivity()).getAreaNameForCode(Integer.parseInt(area)));
                } else {
                    sbCode.append(",").append(area);
                    sbName.append(",").append(AreaHelper.getInstance(getMActivity()).getAreaNameForCode(Integer.parseInt(area)));
                }
            }
            strAreaCode = sbCode.toString();
            strAreaName = sbName.toString();
            // When no category text is stored, the label comes from the help_type_text entry at
            // the same index as the value in category_value; these two arrays must stay aligned.
            if (TextUtils.isEmpty(strTypeText)) {
                String[] text = getResources().getStringArray(R.array.help_type_text);
                String[] value = getResources().getStringArray(R.array.category_value);
                for (int i = 0, len = value.length; i < len; i++) {
                    if (strTypeValue.equals(value[i])) {
                        strTypeText = text[i];
                        break;
                    }
                }
            }
            // Stage labels come from the parallel stage arrays; when the matching id is the last
            // stage_value entry, the server's custom stage name is shown instead.
            if (!TextUtils.isEmpty(res.getStageId()) || !TextUtils.isEmpty(res.getStageNameOther())) {
                String[] zuText = getResources().getStringArray(R.array.help_stage_text);
                String[] zuValue = getResources().getStringArray(R.array.stage_value);
                for (int i = 0, len = zuValue.length; i < len; i++) {
                    String value = zuValue[i];
                    if (value.equals(res.getStageId())) {
                        if (value.equals(zuValue[zuValue.length - 1])) {
                            strStageText = res.getStageNameOther();
                        } else {
                            strStageText = zuText[i];
                        }
                        break;
                    }
                }
                strStageValue = res.getStageId();
            }
            setHelpTitle();
            setPromise();
            setStage();
            setType();
            setArea();
            setDescribe();
            // Setting the text fires the price watcher, so the fee tip is recalculated for the
            // loaded price.
            etPrice.setText(strPrice);
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    // get price range
    private void priceRange() {
        // Replaces the local min and max and shows both in the price hint; the request only starts
        // when initViews finds a network.
        RequestUtil.postRequest(getMActivity(), "http://mobile.service.example/app/setting/getResourcePriceRange", null, getFragmentTag(), lisRange);
    }

    private RequestUtil.OnResponseListener lisRange = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            String json = info.getJson();
            // A response missing these keys would leave nulls that fail when unboxed into the int
            // fields.
            priceMin = info.fromJson(json, "minPrice", Integer.class);
            priceMax = info.fromJson(json, "maxPrice", Integer.class);
            String hint = HeliUtil.getFormatString(R.string.help_price_hint, String.valueOf(priceMin), String.valueOf(priceMax));
            etPrice.setHint(hint);
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    // help/release edit
    private void editHelp() {
        // Only description, images, price, stage and the resource id are sent; title, promise,
        // type and area stay as stored, matching the rows locked in edit mode.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("description", strDescribe);
        if (!listImg.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (String str : listImg) {
                if (sb.length() == 0) {
                    sb.append(str);
                } else {
                    sb.append(",").append(str);
                }
            }
            map.put("pics", sb.toString());
        }
        map.put("price", strPrice);
        map.put("resourceId", strResId);
        map.put("stageId", strStageValue);
        if ("80".equals(strStageValue)) {
            map.put("stageNameOther", strStageText);
        }
        RequestUtil.postRequest(this, "http://mobile.service.example/app/resourceSell/update", map, getFragmentTag(), lisEdit);
    }

    private RequestUtil.OnResponseListener lisEdit = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // Event 7 is posted before leaving so other subscribers can refresh; this fragment's
            // own subscriber has no case for it.
            RxBusHelper.getInstance().post(new HelpReleaseEvent(7));
            back();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    // help/get sharetype
    private void getHelpShare(String resId) {
        // Asks the server for share content for the new resource; the request is tagged with
        // getTag() rather than getFragmentTag().
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceSellId", resId);
        RequestUtil.postRequest(this, "http://mobile.service.example/app/resourceSell/prepareTransmit", map, getTag(), lisRemind);
    }

    private RequestUtil.OnResponseListener lisRemind = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // The share image is downloaded before sharing; the partner flow keeps shareInfo for
            // lisPartner to share after the application succeeds.
            shareInfo = info.fromJson(info.getJson(), ShareInfo.class);
            ImageLoaderHelper.downImage(shareInfo.getImgUrl());
            if (intType == 3) {
                applyPartner();
            } else {
                new ShareHelper(getMActivity()).releaseShare(shareChannel, shareInfo, getFragmentTag());
            }
        }

        // A code or network failure while preparing the share still finishes the flow without
        // sharing: the partner flow applies, other modes go back.
        @Override
        public void onCodeResponse(RequestInfo info) {
            if (intType == 3) {
                applyPartner();
            } else {
                back();
            }
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {
            if (intType == 3) {
                applyPartner();
            } else {
                back();
            }
        }
    };

    // partner/submit
    private void applyPartner() {
        // Started after a release in mode 3 or by a ShareEvent while isApply is false; the
        // response listener then shares or closes.
        progressShow(getFragmentTag());
        RequestUtil.postRequest(this, "http://mobile.service.example/app/bean/applyToBePartner", null, getFragmentTag(), lisPartner);
    }

    /**
     * On success, isApply is set before the web page opens and before sharing starts, so the
     * ShareEvent that follows the share closes the activity instead of applying again. Without a
     * channel the activity closes at once.
     */
    private RequestUtil.OnResponseListener lisPartner = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            HeliUtil.setToast(R.string.apply_comment_done);
            isApply = true;
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("url", "http://mobile.service.example//app/partner/instructions");
            startActivity(WebActivity.class, map);
            // Channel values are 1, 2, 4, 5, 6 or -1, so this test matches the > -1 test in
            // lisRelease.
            if (shareChannel > 0) {
                new ShareHelper(getMActivity()).releaseShare(shareChannel, shareInfo, getFragmentTag());
            } else {
                backActivity();
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    // get heli earn rate
    private void getHelpRate() {
        RequestUtil.postRequest(getMActivity(), "http://mobile.service.example/app/setting/getPlatFormFeeRate", null, getFragmentTag(), lisRate);
    }

    /**
     * The rate is read as a bare integer percentage and shown with a total of 0 until a price is
     * typed; a failure leaves intRate at 0 and shows no tip.
     */
    private RequestUtil.OnResponseListener lisRate = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            intRate = info.fromJson(info.getJson(), Integer.class);
            tvPriceTip.setText(HeliUtil.getFormatString(R.string.help_price_tip, String.valueOf(intRate), "0"));
            tvPriceTip.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {
        }
    };

    /**
     * The left button leaves the screen and discards unsaved input; the right button only closes
     * the dialog so editing continues.
     */
    private void saveCancel() {
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
                .setContent(R.string.help_release_return_tip)
                .setLeft(R.string.edit_cancel)
                .setRight(R.string.edit_continue)
                .setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                        if (type == BaseTwoDialogFragment.ButtonType.BUTTON_LEFT) {
                            back();
                        }
                    }
                });
        startDialog(dialog);
    }
}
