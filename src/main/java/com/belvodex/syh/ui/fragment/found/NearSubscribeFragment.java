/*
 * Collects filters for a project search and then launches the search with them. Filter choices
 * come back from other screens and dialogs as events on the shared RxBus, subscribed in onCreate.
 * Each event updates a value field sent with the search and a text field shown to the user, and
 * initViews copies the texts into the views. Defaults are set only while isCreate is true after
 * onCreate, so a later initViews call keeps the chosen filters. searchClick reads the value fields
 * into a SubscribeInfo, converting the money amount to one unit, and opens SearchProjectFragment
 * with it.
 */
package com.belvodex.syh.ui.fragment.found;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.entites.SubscribeInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.RegisterEvent;
import com.belvodex.syh.event.ReleaseEvent;
import com.belvodex.syh.event.SubscribeEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.dialog.ProjectCategoryDialogFragment;
import com.belvodex.syh.ui.dialog.ProjectStageDialogFragment;
import com.belvodex.syh.ui.fragment.login.RegisterProvinceFragment;
import com.belvodex.syh.ui.fragment.search.SearchProjectFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.ClearEditText;

import java.math.BigDecimal;

import rx.Subscription;
import rx.functions.Action1;

public class NearSubscribeFragment extends BaseFragment {
    @BindView(R.id.layout_clear)
    ClearEditText layoutClear;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_stage)
    TextView tvStage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_build)
    TextView tvBuild;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.cb_subscribe)
    CheckBox cbSubscribe;

    /** 发送变量 **/
    private String strAreaCode, strAreaName;
    private String strCategoryCode, strCategoryName;
    private String strStageCode, strStageName;
    /**
     * Each pair is a value sent in SubscribeInfo and the text shown on screen; the two date values
     * start as empty strings, the same state destory restores.
     */
    private String strUpdateValue = "", strUpdateText;
    private String strStartValue = "", strStartText;
    private String strBuildValue, strBuildText;
    private String strMoneyValue, strMoneyText;
    /**
     * 0 means the amount is in 万 and 1 means 亿; the event handler picks the display suffix from it
     * and searchClick converts 1 to 万 before sending.
     */
    private int moneyUnit = 0;

    /** 传递交互用数据 **/
    private String unlimit;
    /**
     * Set in onCreate and cleared by whichever of initViews and onStart first sees it true, so the
     * defaults and the checkbox reset happen at most once per creation.
     */
    private boolean isCreate = false;
    /**
     * Positions last chosen in the category and stage dialogs, passed back to them as the
     * preselected item.
     */
    private int intCategory = 0;
    private int intStage = 0;
    /**
     * 1 when the subscribe box is checked and 0 otherwise, set by checkChange and sent as is.
     */
    private int intSubscribe;

    public static NearSubscribeFragment newInstance() {
        return new NearSubscribeFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_near_search;
    }

    @Override
    public void destory() {
        // Resets only the dialog positions and the two date values; area, category and stage
        // codes, build and money keep their last values.
        intCategory = 0;
        intStage = 0;
        strUpdateValue = "";
        strStartValue = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        if(event instanceof SubscribeEvent){
                            SubscribeEvent subscribeEvent = (SubscribeEvent) event;
                            // Codes 1 and 2 match the numbers timeClick and startClick pass to
                            // SearchDateFragment, 5 carries the build area and 6 the money; any
                            // other code is ignored.
                            switch (subscribeEvent.getEvent()){
                                case 1:
                                    strUpdateValue = subscribeEvent.getDate();
                                    // When getDate is empty, both value and text come from the
                                    // event's SingleInfo; otherwise the text swaps each comma for
                                    // the near_search_date_to string, so "A,B" is shown as A, that
                                    // string, then B.
                                    if(TextUtils.isEmpty(strUpdateValue)){
                                        SingleInfo info = subscribeEvent.getInfo();
                                        strUpdateText = info.getText();
                                        strUpdateValue = info.getValue();
                                    }else{
                                        strUpdateText = strUpdateValue.replace(",", getString(R.string.near_search_date_to));
                                    }
                                    break;
                                case 2:
                                    strStartValue = subscribeEvent.getDate();
                                    if(TextUtils.isEmpty(strStartValue)){
                                        SingleInfo info = subscribeEvent.getInfo();
                                        strStartText = info.getText();
                                        strStartValue = info.getValue();
                                    }else{
                                        strStartText = strStartValue.replace(",", getString(R.string.near_search_date_to));
                                    }
                                    break;
                                case 5:
                                    // Unlike category and stage, these branches update only the
                                    // fields, not the views; the texts reach the screen on the
                                    // next initViews.
                                    strBuildValue = subscribeEvent.getBuild();
                                    if(!TextUtils.isEmpty(strBuildValue)){
                                        strBuildText = strBuildValue + getResources().getString(R.string.build_unit);
                                    }else{
                                        strBuildText = unlimit;
                                    }
                                    break;
                                case 6:
                                    strMoneyValue = subscribeEvent.getMoney();
                                    moneyUnit = subscribeEvent.getUnit();
                                    // Example: value "3" with unit 0 shows "3" plus money_wan,
                                    // with unit 1 "3" plus money_yi; an empty value shows the
                                    // unlimit text.
                                    if(!TextUtils.isEmpty(strMoneyValue)){
                                        if(moneyUnit == 0){
                                            strMoneyText = strMoneyValue + getString(R.string.money_wan);
                                        }else{
                                            strMoneyText = strMoneyValue + getString(R.string.money_yi);
                                        }
                                    }else{
                                        strMoneyText = unlimit;
                                    }
                                    break;
                            }
                        }else if(event instanceof RegisterEvent){
                            RegisterEvent register = (RegisterEvent) event;
                            // Only RegisterEvent code 2 sets the area; a city code of -1 becomes
                            // an empty area code while the name is still stored for display.
                            if(register.getEvent() == 2){
                                strAreaName = register.getCityName();
                                if(register.getCityCode() == -1){
                                    strAreaCode = "";
                                }else{
                                    strAreaCode = String.valueOf(register.getCityCode());
                                }
                            }
                        }else if (event instanceof ReleaseEvent){
                            ReleaseEvent release = (ReleaseEvent) event;
                            switch (release.getEvent()){
                                case 3:
                                    // Category and stage also store the chosen position so the
                                    // dialog reopens at it, and they update their text view at
                                    // once.
                                    intCategory =  release.getPosition();
                                    SingleInfo category = release.getInfo();
                                    strCategoryCode = category.getValue();
                                    strCategoryName = category.getText();
                                    tvCategory.setText(strCategoryName);
                                    break;
                                case 4:
                                    intStage =  release.getPosition();
                                    SingleInfo stage = release.getInfo();
                                    strStageCode = stage.getValue();
                                    strStageName = stage.getText();
                                    tvStage.setText(strStageName);
                                    break;
                            }
                        }
                    }
                });
        // The subscription is handed to the base class through addSub rather than kept in a field
        // here.
        addSub(sub);
    }

    @Override
    protected void initViews() {
        // Read before the defaults, since it is the default text for most filters and the fallback
        // text in the event handler.
        unlimit = getString(R.string.near_search_unlimit);
        // Defaults apply only on the first call after onCreate; isCreate is then cleared so a
        // rebuilt view shows the stored choices.
        if(isCreate){
            strAreaName = getResources().getString(R.string.mutual_area);
            strUpdateText = unlimit;
            strCategoryName = unlimit;
            strStageName = unlimit;
            strStartText = unlimit;
            strBuildText = unlimit;
            strMoneyText = unlimit;
            isCreate = false;
        }

        tvSearch.setText(R.string.mutual_search);
        layoutClear.setHint(R.string.mutual_search_hint);

        tvArea.setText(strAreaName);
        tvCategory.setText(strCategoryName);
        tvStage.setText(strStageName);
        tvTime.setText(strUpdateText);
        tvStart.setText(strStartText);
        tvBuild.setText(strBuildText);
        tvMoney.setText(strMoneyText);
    }

    @OnClick(R.id.iv_back)
    void backClick(){
        back();
    }

    @OnClick(R.id.tv_search)
    void searchClick(){
        // The keyboard is hidden first, and the search proceeds only when keyMatch accepts the
        // typed text; otherwise nothing is sent.
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        if(HeliUtil.keyMatch(layoutClear.getEditText())) {
            SubscribeInfo info = new SubscribeInfo();
            // Filters never chosen are sent as the field holds them: null for codes and build, ""
            // for the two dates.
            info.setAreaId(strAreaCode);
            info.setCategoryId(strCategoryCode);
            info.setStageId(strStageCode);
            info.setUpdateTime(strUpdateValue);
            info.setStartTime(strStartValue);
            info.setAreaMeasure(strBuildValue);
            /** 单位为[亿]时换算为[万] **/
            String moneyValue = strMoneyValue;
            // Example: 3 (亿) becomes "30000" (万), 1.5 (亿) becomes "15000".
            if(moneyUnit == 1){
                // stripTrailingZeros plus toPlainString keeps plain digits: 3 × 10000 strips to
                // 3E+4, which toPlainString turns back into "30000"; 1.5 × 10000 is 15000.0,
                // stripped to 1.5E+4 and printed as "15000".
                moneyValue = new BigDecimal(strMoneyValue).multiply(new BigDecimal(10000)).stripTrailingZeros().toPlainString();
            }
            info.setInvestmentAmount(moneyValue);
            info.setWord(layoutClear.getEditText());
            info.setSubscribe(intSubscribe);
            // The typed word is passed on its own and also inside the info.
            startFragment(SearchProjectFragment.newInstance(info.getWord(), info));
        }
    }

    @OnClick(R.id.layout_area)
    void areaClick(){
        // The chosen area is stored by the RegisterEvent code 2 branch in onCreate, which fills
        // strAreaCode and strAreaName.
        startFragment(RegisterProvinceFragment.newInstance(getFragmentTag(), 0));
    }

    @OnClick(R.id.layout_category)
    void categoryClick(){
        // The result is handled by the ReleaseEvent code 3 branch in onCreate, and stageClick's by
        // code 4.
        startDialog(ProjectCategoryDialogFragment.newInstance(0, intCategory));
    }

    @OnClick(R.id.layout_stage)
    void stageClick(){
        startDialog(ProjectStageDialogFragment.newInstance(0, intStage));
    }

    @OnClick(R.id.layout_time)
    void timeClick(){
        // The 1 here and the 2 in startClick equal the SubscribeEvent codes whose branches store
        // the update and start dates; the current value is passed along.
        startFragment(SearchDateFragment.newInstance(1, strUpdateValue));
    }

    @OnClick(R.id.layout_start)
    void startClick(){
        startFragment(SearchDateFragment.newInstance(2, strStartValue));
    }

    @OnClick(R.id.layout_build)
    void buildClick(){
        startFragment(SearchBuildFragment.newInstance(strBuildValue));
    }

    @OnClick(R.id.layout_money)
    void moneyClick(){
        // The amount and its unit are passed together, the same pair that case 6 of the event
        // handler stores.
        startFragment(SearchMoneyFragment.newInstance(strMoneyValue, moneyUnit));
    }

    @OnCheckedChanged(R.id.cb_subscribe)
    void checkChange(boolean isChecked){
        if(isChecked){
            intSubscribe = 1;
        }else{
            intSubscribe = 0;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resets the checkbox only while isCreate is still set, so a checked box is not cleared
        // again on later starts.
        if(isCreate) {
            cbSubscribe.setChecked(false);
            isCreate = false;
        }
    }
}
