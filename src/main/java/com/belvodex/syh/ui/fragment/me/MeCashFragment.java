/*
 * Withdrawal screen that sends a balance either to an Alipay account (page 0) or to a bank card
 * (page 1), with the two inflated pages shown in a tabbed ViewPager. On start it chains three POST
 * requests through one shared listener: the commission rate, then the allowed amount range, then
 * the latest withdrawal record, each reply firing the next request. The url field records which
 * request went out last, so the listener knows which reply it has. Switching tabs rebinds the
 * shared amount, tip and submit fields to the selected page. Submitting checks the name, number
 * and amount before sending the withdrawal, and on success lowers the balance shown and closes the
 * screen.
 */
package com.belvodex.syh.ui.fragment.me;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.CashInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.helper.OnClickListener;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.ColorPhrase;
import com.belvodex.syh.view.PagerSlidingTabStrip;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现
 */

public class MeCashFragment extends BaseFragment {
    private List<View> listViews = new ArrayList<>();
    private EditText et_bank_id, et_bank_addr, et_bank_name, et_bank_num, et_pay_id, et_pay_name, et_pay_num, et_money;
    private Button btn_commit;
    /**
     * count is the available balance as text and is parsed with Float.parseFloat for every
     * comparison; url is overwritten by each getCashInfo call and read by the listener to route
     * the reply.
     */
    private String id_pay, id_card, addr, user, numId, money, count = "500.00", url;
    private TextView tv_cash_count, tv_cash_tip, tv_cash_tip_call, tv_cash_min;
    /**
     * type is the selected tab index (0 Alipay, 1 bank) and is sent to the server as type + 1;
     * rate is a whole percentage that stays 1 until the rate reply arrives.
     */
    private int type, rate = 1;
    private CashInfo cashInfo;
    /**
     * Both stay 0 until the range reply is parsed, so until then moneyMatch treats any positive
     * amount as above the maximum.
     */
    private float cash_min, cash_max;
    //1.获取佣金提成率  2.获取提现金额范围 3.提交提现申请 4.最新一次提现信息
    private final static int RATE = 1, RANGE = 2, CASH = 3, LAST_INFO = 4;

    @BindView(R.id.tab_cash)
    PagerSlidingTabStrip tabCash;
    @BindView(R.id.vp_cash)
    ViewPager vpCash;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The amount goes into the bundle under "amount" and is read back into count by
     * getIntentExtra.
     */
    public static BaseFragment newInstance(String strAmount) {
        MeCashFragment mMeCashFragment = new MeCashFragment();
        Bundle b = new Bundle();
        b.putString("amount", strAmount);
        mMeCashFragment.setBundle(b);
        return mMeCashFragment;
    }

    @Override
    public void getIntentExtra() {
        count = getBundle().getString("amount");
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.get_cash);
        addViews();
        // The request chain starts only with a network; without it rate, range and last info keep
        // their defaults.
        if (getNet()) {
            progressShow(getFragmentTag());
            getCashInfo(RATE);
        }
        // titles must be loaded before the adapter is attached, since getPageTitle indexes into
        // it.
        titles = getResources().getStringArray(R.array.cash_tab);
        vpCash.setAdapter(new CashAdapter());
        tabCash.setViewPager(vpCash);
        tabCash.setOnPageChangeListener(new pageListener());
    }

    /**
     * One listener serves all four requests and picks its branch by comparing the current url, so
     * a reply is matched to the most recently issued request.
     */
    private RequestUtil.OnResponseListener lis = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            if (url.equals("https://mobile.example/app/setting/getCommissionChargeRate")) { //佣金提成率
                tv_cash_tip.setText(HeliUtil.getFormatString(R.string.cash_bank_tips, "0", "0", info.getData() + "%"));
                if (info.getData() != null) {
                    // The rate arrives as data whose string form must be an integer, e.g. "5"
                    // gives rate 5.
                    rate = Integer.parseInt(info.getData().toString());
                }
                getCashInfo(RANGE);
            } else if (url.equals("https://mobile.example/app/setting/getWithdrawRange")) { //最大/小值
                final CashRange range = info.fromJson(info.getJson(), CashRange.class);
                cash_min = Float.parseFloat(range.minValue);
                cash_max = Float.parseFloat(range.maxValue);
                //提现
                tv_cash_min.setText(HeliUtil.getFormatString(R.string.cash_200, "" + cash_min));
                getCashInfo(LAST_INFO);
            } else if (url.equals("https://mobile.example/app/bean/withdrawDeposit")) { //提现成功
                // The new balance is balance minus the withdrawn amount, clamped at zero: 500.00 -
                // 120.50 gives 379.5, stored in count as "379.5".
                float v = Float.parseFloat(count) - Float.parseFloat(money);
                if (v <= 0.0F) {
                    v = 0.0F;
                }
                count = v + "";
                setTextViewCount();
                startDialog(BaseOneDialogFragment.getInstance().setTitle(R.string.cash_draw_success).setContent(R.string.cash_draw_success_content)
                        .setCallBack(new BaseOneDialogFragment.CallBack() {
                            @Override
                            public void onClick() {
                                back();
                            }
                        }));
            } else if (url.equals("https://mobile.example/app/bean/queryLatestWithdrawDepositInfo")) { //上次最新提现信息
                // Kept so that submitting can reuse the saved accounts and tab switches can refill
                // the masked fields.
                cashInfo = info.fromJson(info.getJson(), CashInfo.class);
                setLastInfo();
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

    /**
     * Pay is added before bank so that page index 0 is Alipay and 1 is bank, which is what type
     * relies on. The shared widgets are first bound to the pay page because it is shown first.
     */
    private void addViews() {
        LayoutInflater mInflater = LayoutInflater.from(getMActivity());
        viewBank = mInflater.inflate(R.layout.view_tab_bank, null);
        viewPay = mInflater.inflate(R.layout.view_tab_pay, null);
        listViews.clear();
        listViews.add(viewPay);
        listViews.add(viewBank);
        //银行卡
        et_bank_id = (EditText) viewBank.findViewById(R.id.et_bank_id);
        et_bank_addr = (EditText) viewBank.findViewById(R.id.et_bank_addr);
        et_bank_name = (EditText) viewBank.findViewById(R.id.et_bank_name);
        et_bank_num = (EditText) viewBank.findViewById(R.id.et_bank_num);
        //支付宝
        et_pay_id = (EditText) viewPay.findViewById(R.id.et_pay_id);
        et_pay_name = (EditText) viewPay.findViewById(R.id.et_pay_name);
        et_pay_num = (EditText) viewPay.findViewById(R.id.et_pay_num);
        initTabView(viewPay);
    }

    /**
     * Fills the widgets currently bound by initTabView and attaches the submit and amount
     * listeners to them; it runs every time a page is bound, so each page's button and amount
     * field get their own listeners.
     */
    private void setCashTipUpdate() {
        setLastInfo();
        setTextViewCount();
        String link_str1 = getString(R.string.cash_bank_tips_num);
        CharSequence content = HeliUtil.getTextWithColor(R.string.cash_bank_tips_call, R.color.text_green_nor, link_str1);
        tv_cash_tip_call.setText(content);
        tv_cash_min.setText(HeliUtil.getFormatString(R.string.cash_200, "" + cash_min));
        setEditTextContent(et_money.getText().toString());
        //提交
        btn_commit.setOnClickListener(new OnClickListener() {
            @Override
            public void onValidClick(View v) {
                // When a saved account exists, it is sent instead of the field text, because
                // setLastInfo fills the field with a masked copy of that account.
                if (type == 1) {
                    if (cashInfo != null && nullMatch(cashInfo.getUnionpayAccount()))
                        id_card = cashInfo.getUnionpayAccount();
                    else id_card = et_bank_id.getText().toString().trim();
                    addr = et_bank_addr.getText().toString().trim();
                    user = et_bank_name.getText().toString().trim();
                    numId = et_bank_num.getText().toString().trim();
                } else if (type == 0) {
                    if (cashInfo != null && nullMatch(cashInfo.getAlipayAccount()))
                        id_pay = cashInfo.getAlipayAccount();
                    else id_pay = et_pay_id.getText().toString().trim();
                    user = et_pay_name.getText().toString().trim();
                    numId = et_pay_num.getText().toString().trim();
                }
                money = et_money.getText().toString().trim();
                // The name must pass nameMatch2 on both pages; the bank page also needs idMatch on
                // the number, while the Alipay page only needs a non-empty number before the
                // amount check.
                if (HeliUtil.nameMatch2(user)) {
                    if (type == 1) {
                        if (HeliUtil.idMatch(numId) && moneyMatch() && getNet()) {
                            getCashInfo(CASH);
                        }
                    } else {
                        if (TextUtils.isEmpty(numId)) {
                            HeliUtil.setToast(R.string.cash_pay_id_null);
                        } else if (moneyMatch() && getNet()) {
                            getCashInfo(CASH);
                        }
                    }
                }
            }
        });
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals: "12.345" becomes "12.34", and the cursor moves to
                // the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        et_money.setText(s);
                        et_money.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after it.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    et_money.setText(s);
                    et_money.setSelection(2);
                }

                // A leading zero not followed by "." is cut back to "0", e.g. "05" becomes "0", so
                // no number starts with a redundant zero.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_money.setText(s.subSequence(0, 1));
                        et_money.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after the rewrites above, so the fee preview always uses the corrected
                // text.
                setEditTextContent(s.toString());
            }
        });
    }

    /**
     * True only for non-null text that is not the literal "null", is not empty and is not made
     * only of spaces.
     */
    private boolean nullMatch(String s) {
        return s != null && !s.equals("null") && !s.equals("") && !s.replaceAll(" ", "").equals("");
    }

    /**
     * Checks run in order: empty, above the server maximum, above the balance, below the minimum.
     * The first failure shows a toast or dialog and returns false. With min 100, max 5000 and
     * balance 500, "600" fails on the balance check.
     */
    private boolean moneyMatch() {
        boolean i = false;
        if (money.equals("")) {
            HeliUtil.setToast(R.string.cash_num_please);
        } else if (Float.parseFloat(money) > cash_max) {
            setTipDialog(R.string.cash_num_max_s, "" + cash_max);
        } else if (Float.parseFloat(money) > Float.parseFloat(count)) setTipDialog(R.string.cash_num_max, null);
        else if (Float.parseFloat(money) < cash_min) setTipDialog(R.string.cash_num_min, "" + cash_min);
        else {
            i = true;
        }
        return i;
    }

    private void setTextViewCount() {
        String formatString = HeliUtil.getFormatString(R.string.cash_accout, count);
        CharSequence str = getTextColor(formatString, R.color.text_orange);
        tv_cash_count.setText(str);
    }

    /**
     * Splits the entered amount into fee and net by rate: with rate 5 and 200, the fee s1 is
     * "10.00" and the net ss is "190.00". They are passed to the tip string as fee, net, rate.
     */
    private void setEditTextContent(String s) {
        if (s == null || s.equals("")) {
            tv_cash_tip.setText(HeliUtil.getFormatString(R.string.cash_bank_tips, "0", "0", rate + "%"));
        } else {
            float cash = Float.parseFloat(s);
            String ss = new DecimalFormat("##0.00").format((100 - rate) * cash / 100);
            String s1 = new DecimalFormat("##0.00").format(rate * cash / 100);
            tv_cash_tip.setText(HeliUtil.getFormatString(R.string.cash_bank_tips, s1, ss, rate + "%"));
        }
    }

    private String getAliPayContent(String s) {
        if (s.contains("@")) {
            String[] sp = s.split("@");
            int l = sp[0].length() - 2;
            String str = "";
            for (int i = 0; i < l; i++) {
                str += "*";
            }
            str += "@";
            s = sp[0].substring(0, 3) + str + sp[1];
        } else if (s.length() == 11) {
            s = s.substring(0, 3) + "****" + s.substring(7, s.length());
        }
        return s;
    }

    //隐藏几位
    private String getHideContent(String s, int start, int end) {
        String str = "";
        for (int i = 0; i < end - start; i++) {
            str += "*";
        }
        return s.substring(0, start) + str + s.substring(end, s.length());
    }


    /**
     * Uses "{}" as the separator; innerColor gets the given color and outerColor gets the gray
     * text color.
     */
    private CharSequence getTextColor(String string, @ColorRes int color) {
        CharSequence s = ColorPhrase.from(string).withSeparator("{}").
                innerColor(getMActivity().getResources().getColor(color)).
                outerColor(getMActivity().getResources().getColor(R.color.text_gray_nor))
                .format();
        return s;
    }

    /**
     * Shows a one-button dialog whose text is colored by text; the callback is empty.
     */
    private void setTipDialog(@StringRes int res, String text) {
        BaseOneDialogFragment dialog = BaseOneDialogFragment.getInstance().setContent(res).setColorText(text)
                .setCallBack(new BaseOneDialogFragment.CallBack() {
                    @Override
                    public void onClick() {
                    }
                });
        startDialog(dialog);
    }

    /**
     * Codes 1 to 4 match RATE, RANGE, CASH and LAST_INFO. Only CASH fills the form map; the other
     * requests post an empty map.
     */
    private void getCashInfo(int urlType) {
        ArrayMap<String, String> map = new ArrayMap<>();
        if (urlType == 1) {
            url = "https://mobile.example/app/setting/getCommissionChargeRate";
        } else if (urlType == 2) {
            url = "https://mobile.example/app/setting/getWithdrawRange";
        } else if (urlType == 3) {
            url = "https://mobile.example/app/bean/withdrawDeposit";
            map.put("amount", money);
            map.put("type", String.valueOf(type + 1));
            map.put("name", user);
            map.put("cardNum", numId);
            // Both account fields are sent whatever the page, holding whatever the last submit on
            // each page set; addr + "" turns a null address into "null".
            map.put("alipayAccount", id_pay);
            map.put("unionpayAccount", id_card);
            map.put("unionpayOpeningBank", addr + "");
        } else if (urlType == 4) {
            url = "https://mobile.example/app/bean/queryLatestWithdrawDepositInfo";
        }
        RequestUtil.postRequest(this, url, map, getFragmentTag(), lis);
    }

    /**
     * Refills both pages' fields with masked saved accounts, and is called both on the last-info
     * reply and on every tab rebind.
     */
    private void setLastInfo() {
        if (cashInfo != null) {
            if (nullMatch(cashInfo.getAlipayAccount())) {
                et_pay_id.setText(getAliPayContent(cashInfo.getAlipayAccount()));
            }
            if (nullMatch(cashInfo.getUnionpayAccount())) {
                String s = cashInfo.getUnionpayAccount();
                et_bank_id.setText(getHideContent(s, 0, s.length() - 4));
            }
            if (nullMatch(cashInfo.getUnionpayOpeningBank())) {
                et_bank_addr.setText(cashInfo.getUnionpayOpeningBank());
            }
        }
    }

    /**
     * Points the shared amount, tip and button fields at the given page's views, then refreshes
     * them through setCashTipUpdate.
     */
    private void initTabView(View view) {
        et_money = (EditText) view.findViewById(R.id.et_money);
        tv_cash_count = (TextView) view.findViewById(R.id.tv_cash_count);
        tv_cash_tip = (TextView) view.findViewById(R.id.tv_cash_tip);
        tv_cash_tip_call = (TextView) view.findViewById(R.id.tv_cash_tip_call);
        tv_cash_min = (TextView) view.findViewById(R.id.tv_cash_min);
        btn_commit = (Button) view.findViewById(R.id.btn_commit);
        setCashTipUpdate();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_me_cash;
    }

    //tab
    private class CashAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return listViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(listViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(listViews.get(position));
            return listViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    private String[] titles;
    private View viewBank, viewPay;

    /**
     * Filled by fromJson from the range reply; both limits arrive as strings and are converted
     * with Float.parseFloat.
     */
    class CashRange {
        String maxValue;
        String minValue;
    }

    private class pageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // type follows the page index, so the submit branch and the server's type value match
            // the visible page.
            type = position;
            if (position == 1) {
                initTabView(viewBank);
            } else if (position == 0) {
                initTabView(viewPay);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
