/*
 * Lets the user send a red packet to a target user in a chat room. On first show it loads the
 * allowed amount range and the wallet balance. sendClick checks the entered amount against the
 * range and the balance, then asks for confirmation before posting the packet. When the balance is
 * too low, a recharge web page is opened. A WebEvent with code 1 turns balance polling back on.
 * The balance listener then polls about once a second until the balance rises above the first
 * value it recorded, and at that point it sends the packet automatically. The isBalance flag gates
 * this polling; touching a field, pressing send, opening the back dialog or onStop clears it.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.ChatEvent;
import com.belvodex.syh.event.Event;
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

/**
 * Fragment 聊天室发红包
 */
public class RedBagChatSendFragment extends BaseFragment {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_right) ImageView ivRight;
    @BindView(R.id.et_redbag_num) EditText etRedbagNum;
    @BindView(R.id.et_redbag_text) EditText etRedbagText;
    @BindView(R.id.btn_send) Button btnSend;
    @BindView(R.id.tv_money) TextView tvMoney;
    /**
     * strMoney holds the latest amount text. It is updated on every edit and on send, and is also
     * used as the amount in the recharge URL.
     */
    private String strMoney;
    private String strRedbagText;

    /**
     * 红包范围
     */
    private int redbagMin=1;
    /**
     * These defaults of 1 and 200 apply until the range response overwrites them. They stay in
     * place if the request is never made or fails.
     */
    private int redbagMax=200;
    /**
     * 余额
     */
    private float floatBalance= -1.0F;
    private int userId;

    private Subscription subBalance;

    /**
     * 是否请求余额
     */
    private boolean isBalance=true;
    /**
     * isCreate is set in onCreate and cleared on the first initViews call, so the title, requests
     * and listeners are set up only once per instance.
     */
    private boolean isCreate;

    public static RedBagChatSendFragment newInstance(int userid) {
        RedBagChatSendFragment fragment = new RedBagChatSendFragment();
        Bundle b = new Bundle();
        b.putInt("user",userid);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_redbag_chat_send;
    }

    @Override
    public void getIntentExtra() {
        userId=getBundle().getInt("user");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isCreate=true;
        // This listens for every Event on the bus but acts only on WebEvent code 1. It re-enables
        // polling and asks for the balance if the network is available.
        Subscription sub=RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event o) {
                if (o instanceof WebEvent) {
                    WebEvent event=(WebEvent)o;
                    if (event.getEvent() == 1) {
                        isBalance=true;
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

        if (isCreate) {
            isCreate=false;
            tvTitle.setText(R.string.redbag_send);
            ivRight.setImageResource(R.drawable.rule);

            // With no network, neither request is made, so the default range stays and
            // floatBalance stays at -1.
            if (getNet()) {
                RedbagRange();
                getBalance();
            }

            etRedbagNum.addTextChangedListener(new watchNum());

            // One touch listener is shared by both fields, so touching either one stops balance
            // polling.
            touchListener touch=new touchListener();
            etRedbagText.setOnTouchListener(touch);
            etRedbagNum.setOnTouchListener(touch);
        }

    }

    @OnClick(R.id.iv_left)
    void backClick() {
        backDialog();
    }

    @OnClick(R.id.iv_right)
    void rightClick() {

        ArrayMap<String,Object> map=new ArrayMap<>();
        map.put("url","http://mobile.appserver.example/app/mission/rule");
        startActivity(WebActivity.class,map);
    }

    @OnClick(R.id.btn_send)
    void sendClick() {

        // Clearing the flag here stops any pending poll once the user presses send.
        isBalance=false;

        strMoney=etRedbagNum.getText().toString().trim();
        // Only the exact string "0" is caught here. For example, "00" passes this check, parses to
        // 0 and then fails the minimum check instead.
        if (TextUtils.isEmpty(strMoney) || strMoney.equals("0")) {

            String str=HeliUtil.getFormatString(R.string.redbag_chat_hint,String.valueOf(redbagMin),String.valueOf(redbagMax));
            HeliUtil.setToast(str);
            return;
        }

        int intMoney=Integer.parseInt(strMoney);
        if (intMoney < redbagMin) {

            //低于最小值

            String str=HeliUtil.getFormatString(R.string.redbag_chat_min,String.valueOf(redbagMin));
            HeliUtil.setToast(str);
            return;
        }

        if (intMoney > redbagMax) {

            //高于最大值
            String str=HeliUtil.getFormatString(R.string.redbag_chat_max,String.valueOf(redbagMax));
            HeliUtil.setToast(str);
            return;
        }

        strRedbagText=etRedbagText.getText().toString().trim();
        if (TextUtils.isEmpty(strRedbagText)) {
            // An empty message falls back to the default text from R.string.redbag_text_hint.
            strRedbagText=getString(R.string.redbag_text_hint);
        }

        // The int amount is compared with the float balance. For example, an amount of 13 against
        // a balance of 12.5 opens the recharge dialog, while 12 goes on to the confirmation.
        if (intMoney > floatBalance) {

            //余额不足
            String str=HeliUtil.getFormatString(R.string.redbag_chat_less,HeliUtil.getDouble(floatBalance));
            balanceDialog(str);
            return;
        }

        confirmDialog();
    }

    /**
     * Back is handled through the confirm dialog, so leaving only happens from that dialog's right
     * button.
     */
    @Override
    public boolean onBack() {
        backDialog();
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this, getBalance does nothing until something sets isBalance to true again.
        isBalance=false;
    }

    //退出发红包界面二次确认
    private void backDialog() {

        // Polling stops while the dialog is shown. If the dialog is dismissed with the other
        // button, polling stays off until a WebEvent with code 1 arrives.
        isBalance=false;
        BaseTwoDialogFragment dialog=BaseTwoDialogFragment.getInstance().setContent(R.string.redbag_chat_back).setCallBack(new BaseTwoDialogFragment.CallBack() {
            @Override
            public void onClick(BaseTwoDialogFragment.ButtonType type) {
                if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                    back();
                }
            }
        });
        startDialog(dialog);
    }

    //余额少于输入值的提示
    private void balanceDialog(String str) {

        BaseOneDialogFragment dialog=BaseOneDialogFragment.getInstance().setBtnText(R.string.recharge).setContentText(str).setCallBack(new BaseOneDialogFragment.CallBack() {
            @Override
            public void onClick() {

                ArrayMap<String,Object> map=new ArrayMap<>();
                // The recharge page gets the current user id and the last entered amount as its
                // two URL parameters.
                String urlWap=HeliUtil.getFormatString("http://mobile.appserver.example/app/unionalipay/package?userId=%1$s&amount=%2$s",String.valueOf(VariableUtil.getUser()),strMoney);
                map.put("url",urlWap);
                startActivity(WebActivity.class,map);
            }
        });
        startDialog(dialog);
    }

    private void confirmDialog() {
        BaseTwoDialogFragment dialog=BaseTwoDialogFragment.getInstance().setContent(R.string.redbag_send_chat).setCallBack(new BaseTwoDialogFragment.CallBack() {
            @Override
            public void onClick(BaseTwoDialogFragment.ButtonType type) {
                if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                    // The packet is only sent if the right button is pressed and the network is
                    // available.
                    if (getNet())
                        sendRedBag();
                }
            }
        });
        startDialog(dialog);
    }

    //红包范围
    private void RedbagRange() {
        RequestUtil.postRequest(getMActivity(), "http://mobile.appserver.example/app/setting/getGeneralRedPaperRange",null,getFragmentTag(),lisRange);
    }

    //发送红包
    private void sendRedBag() {
        progressShow(getFragmentTag());

        ArrayMap<String,String> map =new ArrayMap<>();
        map.put("targetUserId",String.valueOf(userId));
        map.put("amount",strMoney);
        map.put("title",strRedbagText);

        // This request passes the fragment itself, while the range and balance requests pass
        // getMActivity().
        RequestUtil.postRequest(this, "http://mobile.appserver.example/app/bean/sendRedPacket",map,getFragmentTag(),lisSend);
    }

    private void getBalance() {
        // This flag is what ends the one-second polling chain. When it is false, no request is
        // made and no further timer is scheduled.
        if (isBalance)
            RequestUtil.postRequest(getMActivity(),"http://mobile.appserver.example/app/bean/queryWalletRemainingSum",null,getFragmentTag(),lisBalance);
    }

    /**
     * EditText 触摸监听
     */
    private class touchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            /**
             * 用户操作输入，取消余额请求
             */
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Returning false after this still lets the EditText handle the touch as normal.
                isBalance=false;
            }

            return false;
        }
    }

    /**
     * EditText 数值修改
     */
    private class watchNum implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The text is read from the field rather than from s. A blank or "0" value clears the
            // total label.
            strMoney=etRedbagNum.getText().toString().trim();
            if (TextUtils.isEmpty(strMoney) || strMoney.equals("0")) {
                tvMoney.setText("");
            } else {
                String str= HeliUtil.getFormatString(R.string.redbag_chat_total,strMoney);
                tvMoney.setText(str);
            }

            //恢复可发送状态
            btnSend.setEnabled(true);

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 返回网络请求
     */
    private RequestUtil.OnResponseListener lisRange=new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {

            String json=info.getJson();
            float min=info.fromJson(json, "minValue", Float.class);
            float max=info.fromJson(json, "maxValue", Float.class);

            // The cast drops the fractional part. For example, a min of 1.9 becomes 1 and a max of
            // 200.5 becomes 200.
            redbagMin= (int) min;
            redbagMax= (int) max;

            String hint= HeliUtil.getFormatString(R.string.redbag_chat_hint, String.valueOf(redbagMin),String.valueOf(redbagMax));
            etRedbagNum.setHint(hint);
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private RequestUtil.OnResponseListener lisSend=new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {

            // The new packet id and the message text are posted in a ChatEvent with code 1, and
            // then the fragment closes.
            String requestId=info.fromJson(info.getJson(), "redPacketId", String.class);

            //通知修改聊天室红包id（红包状态修改）
            ChatEvent event=new ChatEvent(1);
            event.setTitle(strRedbagText);
            event.setRedbagId(requestId);
            RxBusHelper.getInstance().post(event);

            back();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // Only the BALANCE_NOT_ENOUGH code is handled here. It shows the recharge dialog with
            // the server's message, and any other code is left unchanged.
            if (info.getCode().equals(RequestCode.BALANCE_NOT_ENOUGH)) {

                balanceDialog(info.getMessage());

                //防止通用弹窗
                info.setCode("");
            }
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private RequestUtil.OnResponseListener lisBalance = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {

            // The first response only records the baseline; it does not trigger a send.
            if (floatBalance == -1.0F) {
                floatBalance =info.fromJson(info.getJson(), "amount", Float.class);
            } else {
                float floatResponse =info.fromJson(info.getJson(), "amount", Float.class);
                // Only a strict increase triggers the send. For example, with a baseline of 10, a
                // response of 10 waits about a second and asks again, while a response of 60 calls
                // sendRedBag with the last strMoney and strRedbagText.
                if (floatResponse > floatBalance) {

                    //余额有变化的情况下，发送红包
                    sendRedBag();
                } else {
                    //如果金额没有变化，延时请求

                    subBalance= Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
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
        public void onCodeResponse(RequestInfo info) {

            // The code is cleared for every coded balance response, so no code-specific handling
            // is triggered for them. Because onErrorResponse is empty, a network error also ends
            // the polling chain.
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {

        }
    };
}
