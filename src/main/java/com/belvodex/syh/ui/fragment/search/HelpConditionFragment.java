/*
 * Collects help-search filters (area, time, help, type, stage) plus a keyword, shows them, and
 * opens SearchActivity with them as parameters. The click handlers open picker fragments and
 * dialogs, and the choices come back through an event-bus subscription made in onCreate. That
 * subscription writes the name, code and position fields shared with initViews and searchClick.
 * Because onCreate sets isCreate before the views exist, the first initViews after creation fills
 * in default labels, and later initViews calls redisplay whatever the bus stored.
 */
package com.belvodex.syh.ui.fragment.search;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.RegisterEvent;
import com.belvodex.syh.event.ReleaseEvent;
import com.belvodex.syh.event.SubscribeEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.activity.SearchActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.dialog.HelpHelpDialogFragment;
import com.belvodex.syh.ui.dialog.ProjectCategoryDialogFragment;
import com.belvodex.syh.ui.dialog.ProjectStageDialogFragment;
import com.belvodex.syh.ui.fragment.found.SearchDateFragment;
import com.belvodex.syh.ui.fragment.login.RegisterProvinceFragment;
import com.belvodex.syh.view.ClearEditText;

import rx.Subscription;
import rx.functions.Action1;

public class HelpConditionFragment extends BaseFragment {

    //标识
    private boolean isCreate = false;
    //显示
    private String unlimit;
    private String strAreaName, strAreaCode;
    private String strTimeText, strTimeValue;
    private String strHelpName, strHelpValue;
    private String strTypeName, strTypeCode;
    private String strStageName, strStageCode;
    /**
     * Selected list positions, -1 while nothing has been picked; they are passed back into the
     * picker dialogs.
     */
    private int intHelp = -1, intType = -1, intStage = -1;

    @BindView(R.id.layout_clear)
    ClearEditText layoutClear;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_stage)
    TextView tvStage;

    public static HelpConditionFragment newInstance() {
        return new HelpConditionFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_help_search_condition;
    }

    @Override
    public void initViews() {
        unlimit = getString(R.string.near_search_unlimit);

        // Defaults are applied only on the first initViews after onCreate; clearing the flag keeps
        // later calls from overwriting choices made through the bus.
        if (isCreate) {
            strAreaName = getResources().getString(R.string.mutual_area);
            strTimeText = unlimit;
            strTypeName = unlimit;
            strHelpName = unlimit;
            isCreate = false;
        }

        tvArea.setText(strAreaName);
        tvTime.setText(strTimeText);
        tvHelp.setText(strHelpName);
        tvType.setText(strTypeName);
        // The stage name gets no default above, so it stays null until a stage event arrives; the
        // guard keeps the layout's own stage text until then.
        if (strStageName != null)
            tvStage.setText(strStageName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isCreate = true;

        Subscription subHelp = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        if (event instanceof RegisterEvent) {
                            RegisterEvent areaEvent = (RegisterEvent) event;
                            // Only RegisterEvent code 2 is treated as an area choice; other codes
                            // are ignored here.
                            if (areaEvent.getEvent() == 2) {
                                // Area and time only update fields here, not views; their labels
                                // are shown by the next initViews call.
                                strAreaName = areaEvent.getCityName();
                                // A negative city code turns into an empty area code rather than a
                                // number, so the search gets "" instead of e.g. "-1".
                                if (areaEvent.getCityCode() > -1)
                                    strAreaCode = String.valueOf(areaEvent.getCityCode());
                                else
                                    strAreaCode = "";
                            }
                        }
                        else if (event instanceof SubscribeEvent) {
                            SubscribeEvent mEvent = (SubscribeEvent) event;
                            switch (mEvent.getEvent()) {
                                case 9://时间
                                    // A non-empty date is a custom range "start,end"; the comma is
                                    // replaced with the localized "to" text for display, while the
                                    // comma form is kept as the search value.
                                    strTimeValue = mEvent.getDate();
                                    // An empty date means a preset option was chosen, so both
                                    // label and value come from the event's SingleInfo.
                                    if (TextUtils.isEmpty(strTimeValue)) {
                                        SingleInfo info = mEvent.getInfo();
                                        strTimeText = info.getText();
                                        strTimeValue = info.getValue();
                                    } else {
                                        strTimeText = strTimeValue.replace(",", getString(R.string.near_search_date_to));
                                    }
                                    break;
                                case 10://帮忙
                                    intHelp = mEvent.getPosition();
                                    SingleInfo helpInfo = mEvent.getInfo();
                                    strHelpValue = helpInfo.getValue();
                                    strHelpName = helpInfo.getText();
                                    // Help, type and stage choices update their labels at once,
                                    // unlike area and time.
                                    tvHelp.setText(strHelpName);
                                    break;
                            }
                        }
                        else if (event instanceof ReleaseEvent) {
                            ReleaseEvent releaseEvent = (ReleaseEvent) event;
                            switch (releaseEvent.getEvent()) {
                                // Code 3 matches the code passed to the category dialog in
                                // typeClick.
                                case 3:
                                    intType = releaseEvent.getPosition();
                                    SingleInfo categoryInfo = releaseEvent.getInfo();
                                    strTypeCode = categoryInfo.getValue();
                                    strTypeName = categoryInfo.getText();
                                    tvType.setText(strTypeName);
                                    break;
                                case 4:
                                    intStage = releaseEvent.getPosition();
                                    SingleInfo stageInfo = releaseEvent.getInfo();
                                    strStageCode = stageInfo.getValue();
                                    strStageName = stageInfo.getText();
                                    tvStage.setText(strStageName);
                                    break;
                            }
                        }
                    }
                });

        addSub(subHelp);
    }

    @OnClick({R.id.tv_back})
    void backClick() {
        back();
    }

    @OnClick({R.id.tv_search})
    void searchClick() {
        // The keyword is read only at click time; it is not kept in a field.
        String key = layoutClear.getEditText();

        // Filters never chosen go in as null; area may be "" when no specific city was picked.
        // "type" is always 7 for this search.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("type", 7);
        params.put("key", key);
        params.put("area", strAreaCode);
        params.put("category", strTypeCode);
        params.put("stage", strStageCode);
        params.put("help", strHelpValue);
        params.put("date", strTimeValue);

        startActivity(SearchActivity.class, params);
    }

    @OnClick({R.id.layout_area})
    void areaClick() {
        // Opens the province picker with this fragment's tag; the chosen area is handled by the
        // RegisterEvent branch of the bus subscription.
        startFragment(RegisterProvinceFragment.newInstance(getFragmentTag(), 0));
    }

    @OnClick({R.id.layout_type})
    void typeClick() {
        // The current position is passed so the dialog can start from the previous choice, or -1
        // when there is none.
        startDialog(ProjectCategoryDialogFragment.newInstance(3, intType));
    }

    @OnClick({R.id.layout_stage})
    void stageClick() {
        startDialog(ProjectStageDialogFragment.newInstance(2, intStage));
    }

    @OnClick({R.id.layout_help})
    void helpClick() {
        startDialog(HelpHelpDialogFragment.newInstance(intHelp));
    }

    @OnClick({R.id.layout_time})
    void timeClick() {
        // The current time value, possibly null or a "start,end" range, is passed to the date
        // picker; its result returns as SubscribeEvent code 9.
        startFragment(SearchDateFragment.newInstance(3, strTimeValue));
    }

}
