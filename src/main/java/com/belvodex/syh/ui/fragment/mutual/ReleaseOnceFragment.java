/*
 * Shows the user's published projects in a list and submits the checked one to the server for a
 * team, according to the release type given to newInstance. initViews attaches the adapter to the
 * shared listOnce and, when getNet() allows, requests the projects; lisProject fills the list or
 * shows an empty layout. Submission is not started by a view here: a TeamEvent with code 17
 * arriving on the RxBus makes the fragment read the first checked entry and send it through
 * selectProject. On success lisSel posts a TeamEvent whose code depends on the release type, may
 * raise a stored team counter, and closes the activity.
 */
package com.belvodex.syh.ui.fragment.mutual;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.ReleaseOnceAdapter;
import com.belvodex.syh.entites.ReleaseOnceInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ReleaseOnceFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_all)
    FrameLayout layoutAll;
    @BindView(R.id.lv_once)
    ListView lvOnce;
    @BindView(R.id.layout_empty)
    RelativeLayout layoutEmpty;
    @BindView(R.id.tv_null)
    TextView tvNull;
    @BindView(R.id.layout_full)
    LinearLayout layoutFull;

    /**
     * listOnce is the same list object handed to the adapter, so lisProject changes it in place
     * and calls notifyDataSetChanged rather than replacing it.
     */
    private ReleaseOnceAdapter mAdapter = null;
    private List<ReleaseOnceInfo> listOnce = new ArrayList<>();
    private int teamId;//创建的群队
    /**
     * Sent to the server as "type" and used by lisSel to pick the event code: 1, 2 and 3 are
     * handled, and any other value posts an event with no code set.
     */
    private int releaseType;
    /**
     * Holds "source,projectId" of the checked entry, or empty when none is checked.
     */
    private String strSelProject = "";//选中的项目

    /**
     * Stored under "team" and "release_type" and read back by getIntentExtra.
     */
    public static ReleaseOnceFragment newInstance(int teamid, int releasetype) {
        ReleaseOnceFragment fragment = new ReleaseOnceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("team", teamid);
        bundle.putInt("release_type", releasetype);
        fragment.setBundle(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed in onCreate, before the views exist, and registered through addSub. Every
        // Event on the bus reaches this callback, but only a TeamEvent with code 17 acts.
        Subscription subscription = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event1) {
                        if (event1 instanceof TeamEvent) {
                            TeamEvent event = (TeamEvent) event1;
                            if (event.getEvent() == 17) {
                                // Reset first so a selection left from an earlier event is not
                                // resent when nothing is checked now.
                                strSelProject = "";
                                // Only the first checked entry counts: with (source 2, id 15)
                                // unchecked and (source 1, id 8) checked, the value becomes "1,8".
                                for (ReleaseOnceInfo info : listOnce) {
                                    if (info.isCheck()) {
                                        strSelProject = info.getSource() + "," + info.getProjectId();
                                        break;
                                    }
                                }
                                if (TextUtils.isEmpty(strSelProject)) {
                                    HeliUtil.setToast(R.string.relseas_once_sel_null);
                                } else {
                                    // With no checked entry a toast is shown and nothing is sent;
                                    // otherwise the request goes out only when getNet() returns
                                    // true.
                                    if (getNet()) {
                                        selectProject();
                                    }
                                }
                            }
                        }
                    }
                });
        addSub(subscription);
    }

    @Override
    public void getIntentExtra() {
        Bundle bundle = getBundle();
        teamId = bundle.getInt("team");
        releaseType = bundle.getInt("release_type");
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.project_state_title);
        tvNull.setText(R.string.relseas_once_null);
        mAdapter = new ReleaseOnceAdapter(getMActivity(), listOnce);
        lvOnce.setAdapter(mAdapter);
        if (getNet()) {
            getProject();
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    private void checkProject() {
        for (ReleaseOnceInfo info : listOnce) {
            if (info.isCheck()) {
                strSelProject = info.getSource() + "," + info.getProjectId();
                break;
            }
        }
        if (TextUtils.isEmpty(strSelProject)) {
            HeliUtil.setToast(R.string.relseas_once_sel_null);
        } else {
            if (getNet()) {
                selectProject();
            }
        }
    }

    private RequestUtil.OnResponseListener lisProject = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo requestInfo) {
            // The outer layout appears only once a response arrives, whether the list is empty or
            // not.
            layoutAll.setVisibility(View.VISIBLE);
            TypeToken<List<ReleaseOnceInfo>> token = new TypeToken<List<ReleaseOnceInfo>>() {
            };
            List<ReleaseOnceInfo> list = requestInfo.fromJson(requestInfo.getJson(), token);
            // A null parse result is handled like an empty list, so the empty layout shows.
            if(list == null){
                list = new ArrayList<>();
            }
            // On an empty result listOnce and the adapter are left as they were and only the
            // layouts switch.
            if (list.isEmpty()) {
                layoutFull.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
            } else {
                layoutFull.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
                listOnce.clear();
                listOnce.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private void getProject() {
        // The progress indicator and the request are both keyed by the fragment tag; this request
        // sends no parameters.
        progressShow(getFragmentTag());
        RequestUtil.postRequest(ReleaseOnceFragment.this,
                "http://mobile.app.example/app/project/getPublishedProjects", null, getFragmentTag(), lisProject);
    }

    private RequestUtil.OnResponseListener lisSel = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo requestInfo) {
            // One event object serves every type and is posted after the switch whatever the type.
            TeamEvent event = new TeamEvent();
            switch (releaseType) {
                case 1:
                    HeliUtil.setToast(R.string.team_create_suc);
                    event.setEvent(7);//创建群队成功
                    // Types 1 and 2 read the stored "team_count", add one and write it back, so a
                    // stored 3 becomes 4; type 3 leaves it as it is.
                    int count = SharedPreferencesUtil.getSharedInt("team_count");
                    count++;
                    SharedPreferencesUtil.setSharedInt("team_count", count);
                    break;
                case 2:
                    event.setEvent(9);
                    int count2 = SharedPreferencesUtil.getSharedInt("team_count");
                    count2++;
                    SharedPreferencesUtil.setSharedInt("team_count", count2);
                    break;
                case 3:
                    event.setEvent(10);
                    break;
            }
            RxBusHelper.getInstance().post(event);
            backActivity();
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private void selectProject() {
        progressShow(getFragmentTag());
        // Three form fields are sent: type as the release type, teamId, and selectProjects as the
        // "source,projectId" string.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", String.valueOf(releaseType));
        map.put("teamId", String.valueOf(teamId));//群队id
        map.put("selectProjects", strSelProject);//选中的项目
        RequestUtil.postRequest(ReleaseOnceFragment.this,
                "http://mobile.app.example/app/team/selectProject", map, getFragmentTag(), lisSel);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_release_once;
    }
}
