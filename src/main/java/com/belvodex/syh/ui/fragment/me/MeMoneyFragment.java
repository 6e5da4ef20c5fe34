/*
 * Shows a wallet screen with a balance, a detail link, and recharge and withdraw buttons. onStart
 * requests the balance when getNet() is true. The shared listener lisMoney stores the amount,
 * identity state and info-complete flag, then chains a second request for the withdrawal range.
 * The url field tells lisMoney which request a response belongs to. A bus subscription made in
 * onCreate can also update identityState and userEdit. Withdraw first checks userEdit, then
 * identityAuth chooses a dialog or the cash screen from identityState.
 */
package com.belvodex.syh.ui.fragment.me;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.util.ArrayMap;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.PageEvent;
import com.belvodex.syh.event.SettingEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.MeAuthorActivity;
import com.belvodex.syh.ui.activity.PageEditActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;

import rx.Subscription;
import rx.functions.Action1;

/**
 * DESC     我的钱包
 */
public class MeMoneyFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_top)
    Button btnTop;
    @BindView(R.id.btn_bottom)
    Button btnBottom;


    /**
     * Request types passed to getMoney; each selects which endpoint url is set to.
     */
    public static final int MONEY = 1;
    private static final int RANGE = 2;
    /**
     * Minimum withdrawal amount parsed from the range response; it stays 0 until that response
     * arrives.
     */
    private float cash_min;
    /**
     * identityAuth handles -1, 1, 2 and 3; for any other value the withdraw click does nothing.
     */
    private int identityState;
    /**
     * Balance text from the server. It is shown in tvMoney and parsed as a float when withdrawing.
     */
    private String strAmount;
    private boolean userEdit;
    /**
     * Endpoint of the latest request. lisMoney compares it to pick a parser, and each response
     * restores it before delegating.
     */
    private String url;

    //创建实例
    public static MeMoneyFragment newInstance() {
        return new MeMoneyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event e) {
                        if (e instanceof SettingEvent) {
                            SettingEvent event = (SettingEvent) e;
                            // Event 3 sets the state to 1, so a later withdraw shows the
                            // verification-in-progress dialog.
                            if (event.getEvent() == 3) {
                                identityState = 1;
                            }
                        } else if (e instanceof PageEvent) {
                            PageEvent event = (PageEvent) e;
                            // Event 12 marks the profile complete and posts PageEvent 9 on the
                            // same bus. Since 9 is not 12, this subscriber does not react to its
                            // own post.
                            if (event.getEvent() == 12) {
                                userEdit = true;

                                PageEvent event1 = new PageEvent();
                                event1.setEvent(9);
                                RxBusHelper.getInstance().post(event1);
                            }
                        }
                    }
                });
        addSub(sub);
    }

    @Override
    public void initViews() {
        tvTitle.setText(R.string.my_money);
        tvRight.setText(R.string.money_detail);
        btnTop.setText(R.string.recharge);
        btnBottom.setText(R.string.get_cash);
    }

    //返回
    @OnClick(R.id.iv_back)
    void backClick() {
        backActivity();
    }

    //详情
    @OnClick(R.id.tv_right)
    void detailClick() {
        startFragment(MeTransactionFragment.newInstance(2));
    }

    //充值
    @OnClick(R.id.btn_top)
    void btnTopClick() {
        if (VariableUtil.getSign() == 2) {
            ArrayMap<String, Object> map1 = new ArrayMap<>();
            // Fills the positional placeholders with the current user id and an amount of "0".
            String url = HeliUtil.getFormatString("http://mobile.app.example/app/unionalipay/package?userId=%1$s&amount=%2$s", String.valueOf(VariableUtil.getUser()), "0");
            map1.put("url", url);
            startActivity(WebActivity.class, map1);
        } else {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("login", 3);
            startActivity(LoginActivity.class, map);
        }

    }

    //提现
    @OnClick(R.id.btn_bottom)
    void btnBottomClick() {
        // An incomplete profile leads to a dialog whose right button opens PageEditActivity with
        // "type" 3; a complete one goes on to identityAuth.
        if (userEdit) {
            identityAuth();
        } else {
            BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
                    .setContent(R.string.edit_your_info)
                    .setRight(R.string.page_perfect)
                    .setCallBack(new BaseTwoDialogFragment.CallBack() {
                        @Override
                        public void onClick(BaseTwoDialogFragment.ButtonType type) {
                            if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                                ArrayMap<String, Object> mapPage = new ArrayMap<>();
                                mapPage.put("type", 3);
                                startActivity(PageEditActivity.class, mapPage);
                            }
                        }
                    });
            startDialog(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests run only when getNet() returns true; they refresh the balance on every start.
        if (getNet()) {
            getMoney(MONEY);
        }

    }

    //身份校验
    private void identityAuth() {
        switch (identityState) {
            case -1:
                dialogIdentity(R.string.edit_id_info_no);
                break;
            case 1:
                dialogIdentityIng();
                break;

            case 2:
                // Only state 2 reaches the amount check. Example: strAmount "12.50" with cash_min
                // 20.0 shows the minimum tip with text "20.0", because the float is concatenated
                // with "".
                float money = Float.parseFloat(strAmount);
                if (money < cash_min) {
                    setTipDialog(R.string.cash_num_min_tip, "" + cash_min);
                    return;
                } else {
                    // The balance string is passed on unchanged to the cash screen.
                    startFragment(MeCashFragment.newInstance(strAmount));
                }
                break;

            case 3:
                dialogIdentity(R.string.edit_id_info_again);
                break;
        }
    }

    //dialog代码
    private void setTipDialog(@StringRes int res, String s) {
        BaseOneDialogFragment dialog = BaseOneDialogFragment.getInstance()
                .setContent(res)
                .setColorText(s)
                .setCallBack(new BaseOneDialogFragment.CallBack() {
                    @Override
                    public void onClick() {

                    }
                });
        startDialog(dialog);
    }

    private void dialogIdentity(int content) {
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
                .setContent(content)
                .setRight(R.string.id_auth)
                .setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                        if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                            ArrayMap<String, Object> map = new ArrayMap<>();
                            map.put("type", 2);
                            startActivity(MeAuthorActivity.class, map);
                        }
                    }
                });
        startDialog(dialog);
    }

    private void dialogIdentityIng() {
        BaseOneDialogFragment dialog = BaseOneDialogFragment.getInstance().setContent(R.string.edit_id_info_ing);
        startDialog(dialog);
    }


    class CashRange {
        String maxValue;
        String minValue;
    }

    //连接网络
    private void getMoney(int type) {
        // Shows progress tagged with this fragment's tag before the request is sent.
        progressShow(getFragmentTag());
        if (type == MONEY) {
            url = "http://mobile.app.example/app/bean/queryWalletRemainingSum";
        } else if (type == RANGE) {
            url = "http://mobile.app.example/app/setting/getWithdrawRange";
        }
        // Captures the endpoint at request time. Handling the balance response starts the range
        // request, which overwrites url. Restoring reqUrl in onResponse makes lisMoney branch on
        // the endpoint this response came from.
        final String reqUrl = url;
        RequestUtil.postRequest(this, url, null, getFragmentTag(), new RequestUtil.OnResponseListener() {
            @Override
            public void onResponse(RequestInfo info) {
                url = reqUrl;
                lisMoney.onResponse(info);
            }

            @Override
            public void onCodeResponse(RequestInfo info) {
                lisMoney.onCodeResponse(info);
            }

            @Override
            public void onErrorResponse() {
                lisMoney.onErrorResponse();
            }
        });
    }

    //网络监听
    private RequestUtil.OnResponseListener lisMoney = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // Balance branch: 0 for state would come from the server, and the Integer and Boolean
            // results are unboxed into primitive fields.
            if (url.equals("http://mobile.app.example/app/bean/queryWalletRemainingSum")) {
                String json = info.getJson();
                strAmount = info.fromJson(json, "amount", String.class);
                identityState = info.fromJson(json, "state", Integer.class);
                userEdit = info.fromJson(json, "isInformationComplete", Boolean.class);
                tvMoney.setText(strAmount);
                // Chains the range request, so the minimum is only fetched after a balance
                // response.
                getMoney(RANGE);
            } else if (url.equals("http://mobile.app.example/app/setting/getWithdrawRange")) {
                // Gson-style mapping fills CashRange by field name; only minValue is used.
                CashRange range = info.fromJson(info.getJson(), CashRange.class);
                cash_min = Float.parseFloat(range.minValue);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            // Network failures of either request show the same toast.
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_me_money;
    }
}
