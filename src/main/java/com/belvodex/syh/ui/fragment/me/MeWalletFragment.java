/*
 * Shows the wallet balance and links to the transaction list and to the bean, shopper and money
 * screens. The balance is fetched again on every onResume while the network is up, and the lis
 * listener writes the returned "amount" into tvMoney. The bean and shopper actions check
 * VariableUtil.getSign(); when it is not 2 they open LoginActivity with "login" set to 6. The
 * money action opens its screen without that check.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.v4.util.ArrayMap;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.MoneyActivity;
import com.belvodex.syh.ui.activity.ShopperActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;

public class MeWalletFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    public static MeWalletFragment newInstance() {
        return new MeWalletFragment();
    }

    /**
     * Fetching in onResume refreshes the balance each time the user returns to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getNet()) {
            getMoney();
        }
    }

    @Override
    public void initViews() {
        tvTitle.setText(R.string.me_wallet);
        tvRight.setText(R.string.me_transaction);
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    @OnClick(R.id.tv_right)
    void rightClick() {
        // Type 1 opens the trading-records list rather than the balance details.
        startFragment(MeTransactionFragment.newInstance(1));
    }

    @OnClick(R.id.layout_bean)
    void beanClick() {
        if (2 == VariableUtil.getSign()) {
            // The web page URL carries the user id from VariableUtil as a query parameter and is
            // handed to WebActivity under the key "url".
            String pay_url = "http://mobile.wallet-service.example/app/unionalipay/heliBean?userId=" + VariableUtil.getUser();
            ArrayMap<String, Object> mapParams = new ArrayMap<>();
            mapParams.put("url", pay_url);
            startActivity(WebActivity.class, mapParams);
        } else {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("login", 6);
            startActivity(LoginActivity.class, map);
        }
    }

    @OnClick(R.id.layout_shopper)
    void shapperClick() {
        if (VariableUtil.getSign() == 2) {
            startActivity(ShopperActivity.class, null);
        } else {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("login", 6);
            startActivity(LoginActivity.class, map);
        }
    }

    @OnClick(R.id.layout_money)
    void moneyClick() {
        startActivity(MoneyActivity.class, null);
    }

    private void getMoney() {
        progressShow(getFragmentTag());
        // The request sends no parameters, so a null map is passed.
        RequestUtil.postRequest(this, "http://mobile.wallet-service.example/app/bean/queryWalletRemainingSum", null, getFragmentTag(),
                lis);
    }


    private RequestUtil.OnResponseListener lis = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            // The amount is read as a string and inserted into the me_balance format resource.
            String money = info.fromJson(info.getJson(), "amount", String.class);
            tvMoney.setText(HeliUtil.getFormatString(R.string.me_balance, money));
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_me_wallet;
    }
}
