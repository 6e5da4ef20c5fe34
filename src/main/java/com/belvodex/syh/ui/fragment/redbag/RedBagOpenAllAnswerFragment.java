/*
 * Shows the price for opening all answers of one mission reward and lets the user pay for it from
 * their wallet balance. On start it requests the price and the current balance. Paying compares
 * the two and either asks for confirmation, which posts the open request, or offers a recharge
 * page in a WebActivity. When a WebEvent with value 1 arrives, the fragment polls the balance once
 * a second until it exceeds the first balance it recorded, then opens the answers without another
 * tap. The isBalance flag gates that polling and is cleared whenever the user pays or leaves.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.RedBagEvent;
import com.belvodex.syh.event.WebEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestCode;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RedBagOpenAllAnswerFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_answer_price)
    TextView tv_answer_price;
    /**
     * -1 is the sentinel for no balance loaded yet: the first balance reply is stored here as the
     * baseline, and every later reply is compared against it.
     */
    private float floatBalance=-1;
    private int price;
    /**
     * Gates getBalance, so clearing it stops the one-second polling chain at its next tick.
     */
    private boolean isBalance = true;
    private Subscription subBalance;
    private int missionId;

    /**
     * Both the price and the open request are tied to this mission reward id, which is passed
     * through the bundle under "id".
     */
    public static BaseFragment newInstance(int id) {
        RedBagOpenAllAnswerFragment fragment = new RedBagOpenAllAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setBundle(bundle);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        missionId = getBundle().getInt("id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is registered with addSub, so it is tracked with the fragment's other
        // subscriptions rather than held in a local.
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event o) {
                        if (o instanceof WebEvent) {
                            WebEvent event = (WebEvent) o;
                            // Event value 1 re-enables polling, so a balance check only runs after
                            // this event and not while the pay dialogs are open.
                            if (event.getEvent() == 1) {
                                isBalance = true;
                                if (getNet())
                                    getBalance();
                            }
                        }
                    }
                });
        addSub(sub);
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.redbag_all_answer_open);
        if (getNet()) {
            // The price and balance requests go out together, and their replies may arrive in
            // either order.
            progressShow(getFragmentTag());
            getBalance();
            getAnswerInfo();
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        isBalance = false;
        back();
    }

    @OnClick(R.id.tv_pay)
    void tvPayClick() {
        isBalance = false;
        // Until the balance reply arrives floatBalance is -1, so even a price of 0 takes the
        // insufficient-balance branch. With a balance of 5.0, a price of 8 shows the recharge
        // dialog and a price of 3 shows the confirmation.
        if (price > floatBalance) {
            String string = HeliUtil.getFormatString(R.string.redbag_balnace_no
                    , String.valueOf(floatBalance));
            balanceDialog(string);
        } else {
            confirmDialog();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_redbag_open_answer;
    }

    @Override
    public boolean onBack() {
        isBalance = false;
        return super.onBack();
    }

    private void confirmDialog() {
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
                .setContent(R.string.redbag_answer_open_title)
                .setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                        // Only the right-hand button starts the purchase; any other button just
                        // lets the dialog close.
                        if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                            if (getNet()) {
                                progressShow(getFragmentTag());
                                openAllAnswer();
                            }
                        }
                    }
                });
        startDialog(dialog);
    }

    private void balanceDialog(String content) {
        BaseOneDialogFragment dialog = BaseOneDialogFragment.getInstance()
                .setBtnText(R.string.recharge)
                .setContentText(content)
                .setCallBack(new BaseOneDialogFragment.CallBack() {
                    @Override
                    public void onClick() {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        String url = HeliUtil.getFormatString("http://mobile.app.example/app/unionalipay/package?userId=%1$s&amount=%2$s",
                                String.valueOf(VariableUtil.getUser()),
                                String.valueOf(price));
                        map.put("url", url);
                        startActivity(WebActivity.class, map);
                    }
                });
        startDialog(dialog);
    }

    private void getAnswerInfo() {
        RequestUtil.postRequest(this, "http://mobile.app.example/app/setting/getReadAllAnswerPrice", null,
                getFragmentTag(), lis);
    }

    /**
     * Called both from the confirmation dialog and automatically once polling sees that the
     * balance has risen.
     */
    private void openAllAnswer() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("missionRewardId", String.valueOf(missionId));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/missionReward/applyCheckAllAnswer", map,
                getFragmentTag(), lisOpen);
    }

    private void getBalance() {
        // Every call site goes through this check, so clearing isBalance is enough to end the
        // polling loop.
        if (isBalance) {
            RequestUtil.postRequest(getMActivity(), "http://mobile.app.example/app/bean/queryWalletRemainingSum", null,
                    getFragmentTag(), lisBalance);
        }
    }

    private RequestUtil.OnResponseListener lis = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo requestInfo) {
            // price is an int parsed from the JSON string; a value with a decimal part makes
            // Integer.parseInt throw.
            price = Integer.parseInt(requestInfo.fromJson(requestInfo.getJson(),String.class));
            tv_answer_price.setText(HeliUtil.getFormatString(R.string.open_answer, "" + requestInfo.getData()));

        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };
    private RequestUtil.OnResponseListener lisOpen = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo requestInfo) {
            HeliUtil.setToast(R.string.pay_suc);
            // RedBagEvent 7 is broadcast on the bus so other subscribers can react to the paid
            // opening before this fragment closes.
            RxBusHelper.getInstance().post(new RedBagEvent(7));
            back();

        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {
            // When the server rejects the purchase for insufficient balance, its own message is
            // shown in the recharge dialog in place of the locally formatted text.
            if (requestInfo.getCode().equals(RequestCode.BALANCE_NOT_ENOUGH)) {//余额不足
                balanceDialog(requestInfo.getMessage());
                // The code is blanked once handled here, so later reads of this RequestInfo no
                // longer see BALANCE_NOT_ENOUGH.
                requestInfo.setCode("");
            }

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };
    private RequestUtil.OnResponseListener lisBalance = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo requestInfo) {
            if(floatBalance==-1){
                floatBalance = requestInfo.fromJson(requestInfo.getJson(), "amount",
                        Float.class);
            }else {
                 float floatRequestBalance = requestInfo.fromJson(requestInfo.getJson(), "amount",
                        Float.class);
                // Any increase over the baseline counts as a recharge. For example, a baseline of
                // 2.0 followed by a reply of 10.0 opens the answers, while a reply of 2.0
                // schedules another check.
                if(floatRequestBalance>floatBalance){//余额充值成功
                    openAllAnswer();
                }else {
                    // The one-second timer fires on the main thread, and getBalance then rechecks
                    // isBalance, so the loop runs one request per second until the balance rises
                    // or the flag is cleared.
                    subBalance = Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    getBalance();
                                }
                            });
                    addSub(subBalance);
                }
            }
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {
            // Server codes for the balance query are blanked and dropped, so a failed poll ends
            // the loop without any message.
            requestInfo.setCode("");
        }

        @Override
        public void onErrorResponse() {

        }
    };
}
