/*
 * Shows the account settings screen: the stored phone number, masked by HeliUtil.getHidePhone, and
 * two entries that open the password and phone-change screens. The number is read from the "phone"
 * shared preference when the views are set up. It is read again whenever an AccountEvent with code
 * 1 arrives on the RxBus, which AccountPhoneFragment posts after it saves a new number.
 */
package com.belvodex.syh.ui.fragment.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.event.AccountEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;

import rx.Subscription;
import rx.functions.Action1;

/**
 * <p>
 * 类描述：账号设置（手机号 登录密码）
 * </p>
 */
public class AccountFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Last value read from the "phone" preference. When nothing is stored it stays empty, and
     * tvPhone keeps its layout text.
     */
    private String strPhone = "";

    public static AccountFragment newInstance() {
        AccountFragment mAccountFragment = new AccountFragment();
        return mAccountFragment;
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Receives every Event on the bus but acts only on AccountEvent code 1. The resulting
        // Subscription is handed to addSub rather than kept in this class.
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event instanceof AccountEvent) {
                    AccountEvent curEvent = (AccountEvent) event;
                    if (curEvent.getEvent() == 1) {
                        strPhone = SharedPreferencesUtil.getSharedString("phone");
                        if (!TextUtils.isEmpty(strPhone))
                            tvPhone.setText(HeliUtil.getHidePhone(strPhone));
                    }
                }
            }
        });

        addSub(sub);
    }

    @Override
    public void initViews() {
        tvTitle.setText(R.string.me_account);
        strPhone = SharedPreferencesUtil.getSharedString("phone");
        // An empty preference leaves tvPhone untouched instead of showing a masked blank.
        if (!TextUtils.isEmpty(strPhone))
            tvPhone.setText(HeliUtil.getHidePhone(strPhone));
    }

    @OnClick(R.id.tv_pwd)
    void pwdClick() {
        startFragment(AccountPwdFragment.newInstance());
    }

    @OnClick(R.id.tv_phone)
    void phoneClick() {
        startFragment(AccountPhoneFragment.newInstance());
    }
}
