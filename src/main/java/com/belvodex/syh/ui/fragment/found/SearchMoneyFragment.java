/*
 * Edits a money condition, either unlimited or an amount with one of two units, and posts it as
 * SubscribeEvent 6 on RxBusHelper when saved. newInstance puts the amount and unit into the
 * bundle, getIntentExtra reads them into strMoney and intUnit, and initViews shows them. The click
 * handlers then change the unlimited check, the text and the unit. wanClick and yiClick set
 * intUnit, and saveClick reads it. backClick, saveClick and onBack each hide the keyboard and
 * close the unit popup layoutCondition before leaving.
 */
package com.belvodex.syh.ui.fragment.found;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.belvodex.syh.R;
import com.belvodex.syh.event.SubscribeEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;

public class SearchMoneyFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_unlimit)
    CheckedTextView tvUnlimit;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_wan)
    TextView tvWan;
    @BindView(R.id.tv_yi)
    TextView tvYi;
    @BindView(R.id.layout_condition)
    LinearLayout layoutCondition;

    private String strMoney;
    private int intUnit;
    /**
     * A single instance held statically and shared by every newInstance call.
     */
    private static SearchMoneyFragment mSearchMoneyFragment = null;

    /**
     * The first call creates the fragment, and later calls return the same object with its bundle
     * replaced.
     */
    public static SearchMoneyFragment newInstance(String money, int unit) {
        if (mSearchMoneyFragment == null) {
            mSearchMoneyFragment = new SearchMoneyFragment();
        }
        Bundle b = new Bundle();
        b.putString("money", money);
        b.putInt("money_unit", unit);
        mSearchMoneyFragment.setBundle(b);
        return mSearchMoneyFragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        strMoney = b.getString("money");
        // Unit 0 means the money_wan label, and any other value shows money_yi.
        intUnit = b.getInt("money_unit");
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.project_money);
        tvRight.setText(R.string.page_save);
        // A null or empty amount, or one equal to the near_search_unlimit string, opens in the
        // unlimited state with an empty field.
        if (TextUtils.isEmpty(strMoney) || strMoney.equals(getString(R.string.near_search_unlimit))) {
            tvUnlimit.setChecked(true);
            tvUnlimit.setCheckMarkDrawable(R.drawable.single_sel);
            tvUnlimit.setTextColor(getResources().getColor(R.color.text_green_nor));
            etMoney.setText("");
        } else {
            // The unit label is set only in the amount branch, so the unlimited case keeps the
            // layout's label.
            if (intUnit == 0) {
                tvUnit.setText(R.string.money_wan);
            } else {
                tvUnit.setText(R.string.money_yi);
            }
            etMoney.setText(strMoney);
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        HeliUtil.setHideInput(getMActivity(), etMoney);
        if (layoutCondition.getVisibility() == View.VISIBLE) {
            layoutCondition.setVisibility(View.GONE);
        }

        back();
    }

    @OnClick(R.id.tv_right)
    void saveClick() {
        HeliUtil.setHideInput(getMActivity(), etMoney);
        if (layoutCondition.getVisibility() == View.VISIBLE) layoutCondition.setVisibility(View.GONE);
        // Leaving comes first, and the event is then built from the current views and posted.
        back();

        SubscribeEvent event = new SubscribeEvent(6);
        // Unlimited posts empty money and sets no unit.
        if (tvUnlimit.isChecked()) {
            event.setMoney("");
        } else {
            String str = etMoney.getText().toString().trim();
            // Blank input posts empty money with unit 0.
            if (TextUtils.isEmpty(str)) {
                event.setMoney("");
                event.setUnit(0);
            } else {
                // Text that is not a number posts empty money. "0.5" is posted as
                // "0.5", while "0" posts empty money.
                double value;
                try {
                    value = Double.valueOf(str);
                } catch (NumberFormatException e) {
                    value = 0;
                }
                if (value > 0) {
                    event.setMoney(str);
                    // For example, "12" with money_yi chosen posts money "12" and unit 1.
                    event.setUnit(intUnit);
                } else {
                    event.setMoney("");
                }
            }
        }
        RxBusHelper.getInstance().post(event);
    }

    @OnClick(R.id.tv_unlimit)
    void unClick() {
        // This runs only when unchecked, so tapping unlimited again does not uncheck it. Only a
        // touch on the amount field does that.
        if (!tvUnlimit.isChecked()) {
            tvUnlimit.setChecked(true);
            tvUnlimit.setCheckMarkDrawable(R.drawable.single_sel);
            tvUnlimit.setTextColor(getResources().getColor(R.color.text_green_nor));
            etMoney.setText("");
            HeliUtil.setHideInput(getMActivity(), etMoney);
        }
    }

    @OnTouch(R.id.et_money)
    boolean etTouch() {
        if (tvUnlimit.isChecked()) {
            tvUnlimit.setChecked(false);
            tvUnlimit.setCheckMarkDrawable(R.drawable.single_nor);
            tvUnlimit.setTextColor(getResources().getColor(R.color.text_gray_sel));
        }
        // Returning false lets the EditText still handle the touch, so it gains focus and shows
        // the keyboard.
        return false;
    }

    @OnClick(R.id.layout_unit)
    void unitClick() {
        // Toggles the popup, and only opening it swaps the unit's arrow to money_condition_sel.
        // wanClick and yiClick restore condition_nor.
        if (layoutCondition.getVisibility() == View.GONE) {
            Drawable draw = getResources().getDrawable(R.drawable.money_condition_sel);
            tvUnit.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
            layoutCondition.setVisibility(View.VISIBLE);
        } else {
            layoutCondition.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_wan)
    void wanClick() {
        layoutCondition.setVisibility(View.GONE);
        tvUnit.setText(R.string.money_wan);
        Drawable draw = getResources().getDrawable(R.drawable.condition_nor);
        tvUnit.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
        // 0 selects wan, and saveClick posts it with a positive amount.
        intUnit = 0;
    }

    @OnClick(R.id.tv_yi)
    void yiClick() {
        layoutCondition.setVisibility(View.GONE);
        tvUnit.setText(R.string.money_yi);
        Drawable draw = getResources().getDrawable(R.drawable.condition_nor);
        tvUnit.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
        // 1 selects yi.
        intUnit = 1;
    }

    @Override
    public boolean onBack() {
        // The system back path does the same cleanup as backClick, then defers to
        // BaseFragment.onBack.
        HeliUtil.setHideInput(getMActivity(), etMoney);
        if (layoutCondition.getVisibility() == View.VISIBLE) layoutCondition.setVisibility(View.GONE);
        return super.onBack();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the field on every start while the stored amount means unlimited, so no earlier
        // text stays in the reused instance.
        if (TextUtils.isEmpty(strMoney) || strMoney.equals(getString(R.string.near_search_unlimit)))
            etMoney.setText("");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_near_search_money;
    }

}
