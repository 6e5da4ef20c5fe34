/*
 * Runs a form for publishing a new long-term project or editing an existing one, posting it to
 * either a hall endpoint or a team endpoint. User input arrives as RxBus events from child screens
 * (name, area, survey, help options) and is copied into string and flag fields. The throttled OK
 * button checks those fields, joins the image URLs held by ImageHelper and calls publishProject or
 * updateProject. After a publish, the response listener either goes through releaseShare for the
 * chosen share channel or posts a TeamEvent/PublishEvent and closes the activity.
 */
package com.belvodex.syh.ui.fragment.mutual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.PhotoInfo;
import com.belvodex.syh.entites.ProjectInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.event.AreaEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.PublishEvent;
import com.belvodex.syh.event.RegisterEvent;
import com.belvodex.syh.event.ReleaseEvent;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.img.ImageHelper;
import com.belvodex.syh.img.ImageInterface;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.ProjectHelpDialogFragment;
import com.belvodex.syh.ui.fragment.login.RegisterProvinceFragment;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.view.NoMoveGridView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Acts as the ImageInterface for its own ImageHelper, supplying the grid style, the nine-image
 * limit, the ordering mode and the camera hook used when the add tile is tapped.
 */
public class ProjectReleaseLongFragment extends BaseFragment implements ImageInterface {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_long_name)
    TextView tvName;
    @BindView(R.id.tv_long_where)
    TextView tvWhere;
    @BindView(R.id.tv_long_survey)
    TextView tvSurvey;
    @BindView(R.id.tv_long_help)
    TextView tvHelp;
    @BindView(R.id.gv_img)
    NoMoveGridView gvImg;
    @BindView(R.id.layout_long_share)
    RelativeLayout layoutShare;
    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.cb_circle)
    CheckBox cbCircle;
    @BindView(R.id.cb_sina)
    CheckBox cbSina;
    @BindView(R.id.cb_qq)
    CheckBox cbQq;
    @BindView(R.id.cb_qz)
    CheckBox cbQz;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Set in onCreate and cleared on the first initViews, so the title, image adapter and button
     * subscription are set up once per fragment instance even if initViews runs again.
     */
    private boolean isCreate;
    private ProjectInfo projectInfo;
    private int releaseType;//1：创建项目团队，2：我加入的团队  4：项目大厅发布
    /**
     * Sent as teamId only when releaseType is not 4.
     */
    private int teamId;
    private ImageHelper imgHelper;
    /**
     * Written by imgAdd before the camera opens and read back in onActivityResult, so it must
     * outlive the round trip to the camera.
     */
    private String photoPath = "";
    private String strName = "";
    /**
     * Rebuilt on every OK press from the image list, with URLs separated by the literal string
     * "*#06#".
     */
    private String strImgs = "";
    private String strCityName = "";
    /**
     * -1 means no area has been chosen yet, and the OK handler refuses to submit while it stays
     * -1.
     */
    private int selCityCode = -1;
    private String strHelp = "";
    /**
     * Holds three help options by position: index 0 drives isShared, 1 drives isAssort and 2
     * drives isProxy. Both the event handler and setUIData depend on this order.
     */
    private List<SingleInfo> listHelp = new ArrayList<>();
    private String strSurvey = "";
    /**
     * isAssort, isShared and isProxy are 0/1 flags sent as strings. They are set together with
     * strHelp so the text and the flags stay in step.
     */
    private int isAssort = 0;
    private int isProxy = 0;
    private int isShared = 0;
    /**
     * Stays 2 for new projects. setUIData overwrites it with the stored type when editing.
     */
    private int projectType = 2;
    private int editType;//1：编辑
    /**
     * Filled from the publish response and passed on in TeamEvent so receivers can refer to the
     * created item.
     */
    private String dynamicId;
    /**
     * 0 to 4 pick one of the five share check boxes and -1 means no sharing. The response listener
     * tests shareChannel > -1 to choose between the share path and a plain close.
     */
    private int shareChannel = 1;

    /**
     * Passing a null projectInfo makes the fragment a new-project form; passing a project turns it
     * into an edit form (see getIntentExtra).
     */
    public static ProjectReleaseLongFragment newInstance(ProjectInfo projectInfo, int releaseType, int teamId) {
        ProjectReleaseLongFragment f = new ProjectReleaseLongFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("project", projectInfo);
        bundle.putInt("release_type", releaseType);
        bundle.putInt("team", teamId);
        f.setBundle(bundle);
        return f;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_release_long;
    }

    @Override
    public void getIntentExtra() {
        projectInfo = (ProjectInfo) getBundle().getSerializable("project");
        releaseType = getBundle().getInt("release_type");
        teamId = getBundle().getInt("team");
        // editType is derived only from whether a project was passed in, so every later branch
        // between publish and update comes down to that argument.
        if (null == projectInfo) {
            editType = 0;
        } else {
            editType = 1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        imgHelper = new ImageHelper(this);

        // A single subscription to the base Event type sends each subclass to its own branch.
        // Events with other codes fall through and change nothing.
        Subscription subRelease = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event instanceof AreaEvent) {
                    AreaEvent e = (AreaEvent) event;
                    // AreaEvent code 1 only records the numeric code; the visible city name comes
                    // from RegisterEvent code 2, which sets name, code and text together.
                    if (e.getEvent() == 1) {
                        selCityCode = e.getCode();
                    }
                } else if (event instanceof RegisterEvent) {
                    RegisterEvent e = (RegisterEvent) event;
                    if (e.getEvent() == 2) {
                        strCityName = e.getCityName();
                        selCityCode = e.getCityCode();
                        tvWhere.setText(strCityName);
                    }
                } else if (event instanceof ReleaseEvent) {
                    ReleaseEvent e = (ReleaseEvent) event;
                    switch (e.getEvent()) {
                        case 2:
                            strName = e.getName();
                            tvName.setText(strName);
                            break;
                        case 7:
                            strSurvey = e.getSurvey();
                            tvSurvey.setText(strSurvey);
                            break;
                        // Builds strHelp by joining the checked options in index order. For
                        // example, with only items 1 and 2 checked the result is "text1,text2"
                        // with isShared=0, isAssort=1, isProxy=1. The event's list needs at least
                        // three entries or get(2) throws.
                        case 5:
                            listHelp = e.getHelp();
                            strHelp = "";
                            if (listHelp.get(0).isChecked()) {
                                strHelp = listHelp.get(0).getText();
                                isShared = 1;
                            } else {
                                isShared = 0;
                            }
                            if (listHelp.get(1).isChecked()) {
                                if (TextUtils.isEmpty(strHelp)) {
                                    strHelp = listHelp.get(1).getText();
                                } else {
                                    strHelp += "," + listHelp.get(1).getText();
                                }
                                isAssort = 1;
                            } else {
                                isAssort = 0;
                            }
                            if (listHelp.get(2).isChecked()) {
                                if (TextUtils.isEmpty(strHelp)) {
                                    strHelp = listHelp.get(2).getText();
                                } else {
                                    strHelp += "," + listHelp.get(2).getText();
                                }
                                isProxy = 1;
                            } else {
                                isProxy = 0;
                            }
                            tvHelp.setText(strHelp);
                            break;
                    }
                }
            }
        });
        // Registering with addSub ties the bus subscription's lifetime to the base fragment's
        // subscription handling.
        addSub(subRelease);

        // ImageHelper gets its own event subscription, which is stored the same way so it is
        // released together with the other one.
        Subscription subImg = imgHelper.addEvent();
        addSub(subImg);
    }

    @Override
    protected void initViews() {
        if (isCreate) {
            isCreate = false;
            tvTitle.setText(R.string.project_long);
            imgHelper.setAdapter(gvImg, R.drawable.iv_add_project);
            // In edit mode the share options are hidden and the form is pre-filled, so
            // shareChannel is never used by updateProject.
            if (editType == 1) {
                layoutShare.setVisibility(View.GONE);
                setUIData();
            }
            // throttleFirst drops extra taps within 1000 ms, so a double tap cannot send two
            // publish requests.
            RxView.clicks(btnOk).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {//按钮
                @Override
                public void call(Void aVoid) {
                    // Checks run in a fixed order and only the first missing field is reported as
                    // a toast: name, area, survey, then help. The request is sent only when all
                    // four pass and getNet() returns true.
                    if (TextUtils.isEmpty(strName)) {
                        HeliUtil.setToast(R.string.project_long_name_null);
                    } else if (-1 == selCityCode) {
                        HeliUtil.setToast(R.string.didian_no_choose);
                    } else if (TextUtils.isEmpty(strSurvey)) {
                        HeliUtil.setToast(R.string.kehu_jianjie_not_null);
                    } else if (TextUtils.isEmpty(strHelp)) {
                        HeliUtil.setToast(R.string.help_not_null);
                    } else if (getNet()) {
                        //补全发布图片链接
                        strImgs = "";
                        // Puts the separator after every URL except the last. Three URLs a, b, c
                        // give "a*#06#b*#06#c". With an empty list the loop runs zero times and
                        // the guard below skips, so strImgs stays "".
                        for (int i = 0; i < imgHelper.getListImg().size() - 1; i++) {
                            strImgs += imgHelper.getListImg().get(i).getUrl() + "*#06#";
                        }
                        if (imgHelper.getListImg().size() > 0) {
                            strImgs += imgHelper.getListImg().get(imgHelper.getListImg().size() - 1).getUrl();
                        }
                        if (editType == 0) {
                            publishProject();
                        } else {
                            updateProject();
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        // A new project asks for confirmation before leaving; an edit just goes back.
        if (editType == 0) {
            releaseCancel();
        } else {
            back();
        }
    }

    @OnClick(R.id.layout_long_name_enter)
    void nameClick() {
        // Name and area are locked while editing; only survey, help and images can change.
        if (editType == 0) {
            startFragment(ReleaseNameFragment.newInstance(2, strName));
        } else {
            HeliUtil.setToast(R.string.no_allow_modify);
        }
    }

    @OnClick(R.id.layout_long_where_enter)
    void whereClick() {
        if (editType == 0) {
            startFragment(RegisterProvinceFragment.newInstance(getFragmentTag(), 1));
        } else {
            HeliUtil.setToast(R.string.no_allow_modify);
        }
    }

    @OnClick(R.id.layout_long_survey_enter)
    void surveyClick() {
        startFragment(ReleaseSurveyFragment.newInstance(strName, strSurvey));
    }

    @OnClick(R.id.layout_long_help_enter)
    void helpClick() {
        startDialog(ProjectHelpDialogFragment.newInstance(listHelp));
    }

    /**
     * The five share check boxes act like radio buttons. Checking one sets its channel code and
     * clears the others, and unchecking the current one sets shareChannel to -1.
     */
    @OnClick(R.id.cb_wx)
    void wxClick() {
        if (cbWx.isChecked()) {
            shareChannel = 0;
            cbCircle.setChecked(false);
            cbSina.setChecked(false);
            cbQq.setChecked(false);
            cbQz.setChecked(false);
        } else {
            shareChannel = -1;
        }
    }

    @OnClick(R.id.cb_circle)
    void circleClick() {
        if (cbCircle.isChecked()) {
            shareChannel = 1;
            cbWx.setChecked(false);
            cbSina.setChecked(false);
            cbQq.setChecked(false);
            cbQz.setChecked(false);
        } else {
            shareChannel = -1;
        }
    }

    @OnClick(R.id.cb_sina)
    void sinaClick() {
        if (cbSina.isChecked()) {
            shareChannel = 2;
            cbWx.setChecked(false);
            cbCircle.setChecked(false);
            cbQq.setChecked(false);
            cbQz.setChecked(false);
        } else {
            shareChannel = -1;
        }
    }

    @OnClick(R.id.cb_qq)
    void qqClick() {
        if (cbQq.isChecked()) {
            shareChannel = 3;
            cbWx.setChecked(false);
            cbCircle.setChecked(false);
            cbSina.setChecked(false);
            cbQz.setChecked(false);
        } else {
            shareChannel = -1;
        }
    }

    @OnClick(R.id.cb_qz)
    void qzClick() {
        if (cbQz.isChecked()) {
            shareChannel = 4;
            cbWx.setChecked(false);
            cbCircle.setChecked(false);
            cbSina.setChecked(false);
            cbQq.setChecked(false);
        } else {
            shareChannel = -1;
        }
    }

    @Override
    public boolean onBack() {
        boolean back = true;
        if (editType == 0) {
            releaseCancel();
            back = false;
        }
        return back;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 matches the code that imgAdd passes to openImg.
        switch (requestCode) {
            case 3://相机
                if (resultCode == Activity.RESULT_OK) {
                    // The captured photo is added to the list with state 2, the grid is refreshed
                    // and the selection is synced before the upload. The upload only starts when
                    // getNet() returns true.
                    if (photoPath != null) {
                        PhotoInfo info = new PhotoInfo();
                        info.setPath(photoPath);
                        info.setState(2);
                        imgHelper.getListImg().add(info);
                        imgHelper.imgUpdate();
                        imgHelper.getPhotoHelper().setSelPhoto(imgHelper.getListImg());
                        if (getNet()) {
                            imgHelper.uploadSingle(photoPath);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 发布新项目
     */
    private void publishProject() {
        // Shows progress keyed by the fragment tag, then sends the common fields. Team releases
        // also add type, teamId and copyToHall "0".
        progressShow(getFragmentTag());
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("projectType", String.valueOf(projectType));
        param.put("ownerName", strName);
        param.put("areaCode", selCityCode + "");
        param.put("isShared", String.valueOf(isShared));
        param.put("isAssort", String.valueOf(isAssort));
        param.put("isProxy", String.valueOf(isProxy));
        param.put("outline", strSurvey);
        param.put("projectImages", strImgs);
        String url;
        // releaseType 4 goes to the hall publish endpoint and every other value goes to the team
        // create endpoint.
        if (releaseType == 4) {//项目大厅发布长期项目
            url = "https://mobile.server.example/app/project/publishN";
        } else {//团队发布项目
            param.put("type", String.valueOf(releaseType));
            param.put("copyToHall", "0");
            param.put("teamId", String.valueOf(teamId));
            url = "https://mobile.server.example/app/team/createProject";
        }
        RequestUtil.postRequest(this, url, param, getFragmentTag(), lisRelease);
    }

    /**
     * Handles a successful publish. If a share channel is selected, the response JSON is parsed as
     * ShareInfo and closing is left to releaseShare; otherwise an event is posted and the activity
     * closes here.
     */
    private RequestUtil.OnResponseListener lisRelease = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo request) {
            if (releaseType == 4) {//项目大厅发布
                if (shareChannel > -1) {
                    ShareInfo share = request.fromJson(request.getJson(), ShareInfo.class);
                    dynamicId = share.getId();
                    releaseShare(share);
                } else {
                    backActivity();
                    RxBusHelper.getInstance().post(new PublishEvent(1));
                }
                HeliUtil.setToast(R.string.publish_suc);
            } else {//团队
                if (shareChannel > -1) {
                    // team_count is incremented for release types 1 and 2 on both the share and
                    // the non-share paths.
                    if (releaseType == 1 || releaseType == 2) {
                        int count = SharedPreferencesUtil.getSharedInt("team_count");
                        SharedPreferencesUtil.setSharedInt("team_count", ++count);
                    }
                    ShareInfo share = request.fromJson(request.getJson(), ShareInfo.class);
                    dynamicId = share.getId();
                    releaseShare(share);
                } else {
                    // Event code 7, 9 or 10 follows releaseType 1, 2 or 3; any other type posts a
                    // TeamEvent whose code was never set.
                    TeamEvent event = new TeamEvent();
                    switch (releaseType) {
                        case 1:
                            HeliUtil.setToast(R.string.team_create_suc);
                            event.setEvent(7);
                            int count = SharedPreferencesUtil.getSharedInt("team_count");
                            SharedPreferencesUtil.setSharedInt("team_count", ++count);
                            break;
                        case 2:
                            event.setEvent(9);
                            count = SharedPreferencesUtil.getSharedInt("team_count");
                            SharedPreferencesUtil.setSharedInt("team_count", ++count);
                            break;
                        case 3://我的团队
                            event.setEvent(10);
                            break;
                    }
                    RxBusHelper.getInstance().post(event);
                    backActivity();
                }
            }
        }

        @Override
        public void onCodeResponse(RequestInfo request) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 编辑后更新项目
     */
    private void updateProject() {
        // The update also sends back the project's existing projectId and auditStatus along with
        // the edited fields. It has no share step and simply goes back on success.
        progressShow(getFragmentTag());
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("projectId", projectInfo.getProjectId());
        param.put("projectType", String.valueOf(projectType));
        param.put("ownerName", strName);
        param.put("areaCode", String.valueOf(selCityCode));
        param.put("isShared", String.valueOf(isShared));
        param.put("isAssort", String.valueOf(isAssort));
        param.put("isProxy", String.valueOf(isProxy));
        param.put("outline", strSurvey);
        param.put("auditStatus", projectInfo.getAuditStatus());
        param.put("projectImages", strImgs);
        RequestUtil.postRequest(this, "https://mobile.server.example/app/project/updateProject", param, getFragmentTag(), lisUpdate);
    }

    private RequestUtil.OnResponseListener lisUpdate = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo request) {
            HeliUtil.setToast(R.string.update_success);
            back();
        }

        @Override
        public void onCodeResponse(RequestInfo request) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 编辑时界面赋值
     */
    private void setUIData() {
        // Copies the stored project into the form fields so that validation and updateProject see
        // the same values a new entry would.
        strName = projectInfo.getOwnerName();
        strCityName = projectInfo.getProjectAreaName();
        // Expects the area id to be a decimal integer string; Integer.parseInt throws
        // NumberFormatException otherwise.
        selCityCode = Integer.parseInt(projectInfo.getProjectAreaId());
        isShared = projectInfo.getIsShared();
        isAssort = projectInfo.getIsAssort();
        isProxy = projectInfo.getIsProxy();
        strSurvey = projectInfo.getOutline();
        projectType = projectInfo.getProjectType();

        List<String> strImgUrl = projectInfo.getNProjectImageList();//服务器端获取的列表
        List<PhotoInfo> list = new ArrayList<>();
        // Server images get state 3, keep their URL so they are sent again unchanged, and get a
        // local path worked out from that URL.
        for (String str : strImgUrl) {
            PhotoInfo info = new PhotoInfo();
            info.setState(3);
            info.setUrl(str);
            info.setPath(FileUtil.getFile(getMActivity()).getImagePath(str));
            list.add(info);
        }
        // The list is cleared and refilled in place instead of being replaced, so ImageHelper
        // keeps its own list reference.
        imgHelper.getListImg().clear();
        imgHelper.getListImg().addAll(list);
        imgHelper.imgUpdate();
        imgHelper.getPhotoHelper().setSelPhoto(list);
        tvName.setText(strName);
        tvSurvey.setText(strSurvey);
        tvWhere.setText(strCityName);
        // Rebuilds listHelp and strHelp from the stored flags in the same index order the help
        // event uses, with labels taken from R.array.project_help, so the dialog opens with the
        // saved choices ticked.
        strHelp = "";
        listHelp.clear();
        String[] zuHelp = getResources().getStringArray(R.array.project_help);
        SingleInfo share = new SingleInfo();
        if (1 == projectInfo.getIsShared()) {
            strHelp = zuHelp[0];
            share.setChecked(true);
        } else {
            share.setChecked(false);
        }
        listHelp.add(share);
        SingleInfo assort = new SingleInfo();
        if (1 == projectInfo.getIsAssort()) {
            if (TextUtils.isEmpty(strHelp)) {
                strHelp = zuHelp[1];
            } else {
                strHelp = strHelp + "," + zuHelp[1];
            }
            assort.setChecked(true);
        } else {
            assort.setChecked(false);
        }
        listHelp.add(assort);
        SingleInfo proxy = new SingleInfo();
        if (1 == projectInfo.getIsProxy()) {
            if (TextUtils.isEmpty(strHelp)) {
                strHelp = zuHelp[2];
            } else {
                strHelp = strHelp + "," + zuHelp[2];
            }
            proxy.setChecked(true);
        } else {
            proxy.setChecked(false);
        }
        listHelp.add(proxy);
        tvHelp.setText(strHelp);
    }

    /**
     * 发布至分享平台
     */
    private void releaseShare(final ShareInfo shareInfo) {
        // Posts the share event only after the share image download ends, and the success and
        // failure callbacks do the same thing. Either way the event is posted and the activity
        // closes.
        ImageLoaderHelper.downImage(shareInfo.getImgUrl(), new ImageLoaderHelper.OnImageListener() {

            @Override
            public void onComplete() {
                if (releaseType == 4) {
                    PublishEvent event = new PublishEvent(1);
                    event.setChannel(shareChannel);
                    event.setShare(shareInfo);
                    RxBusHelper.getInstance().post(event);
                } else {
                    TeamEvent event = new TeamEvent();
                    event.setChannel(shareChannel);
                    event.setDynamicId(dynamicId);
                    event.setShare(shareInfo);
                    switch (releaseType) {
                        case 1:
                            HeliUtil.setToast(R.string.team_create_suc);
                            event.setEvent(7);
                            break;
                        case 2:
                            event.setEvent(9);
                            break;
                        case 3://我的团队
                            event.setEvent(10);
                            break;
                    }
                    RxBusHelper.getInstance().post(event);
                }
                backActivity();
            }

            @Override
            public void onFail() {
                if (releaseType == 4) {
                    PublishEvent event = new PublishEvent(1);
                    event.setChannel(shareChannel);
                    event.setShare(shareInfo);
                    RxBusHelper.getInstance().post(event);
                } else {
                    TeamEvent event = new TeamEvent();
                    event.setChannel(shareChannel);
                    event.setDynamicId(dynamicId);
                    event.setShare(shareInfo);
                    switch (releaseType) {
                        case 1:
                            HeliUtil.setToast(R.string.team_create_suc);
                            event.setEvent(7);
                            break;
                        case 2:
                            event.setEvent(9);
                            break;
                        case 3://我的团队
                            event.setEvent(10);
                            break;
                    }
                    RxBusHelper.getInstance().post(event);
                }
                backActivity();
            }
        });
    }

    /**
     * 取消编辑
     */
    private void releaseCancel() {
        // A two-button dialog: the right button leaves via back() and the left button only closes
        // the dialog and keeps the form.
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
                .setContent(R.string.publish_back_content)
                .setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                        switch (type) {
                            case BUTTON_RIGHT://确定
                                back();
                                break;
                            case BUTTON_LEFT:
                                break;
                        }
                    }
                });
        startDialog(dialog);
    }

    @Override
    public void destory() {
        projectInfo = null;
        setBundle(null);
        strName = "";
        strCityName = "";
        strHelp = "";
        listHelp.clear();
        strSurvey = "";
        tvName.setText("");
        tvWhere.setText("");
        tvHelp.setText("");
        tvSurvey.setText("");
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public int getMaxCount() {
        // Caps the grid at ImageHelper.IMG_NINE images.
        return ImageHelper.IMG_NINE;
    }

    @Override
    public int getImgType() {
        return ImageHelper.IMG_GRID;
    }

    @Override
    public void imgAdd() {
        // Creates a fresh image file name and stores it in photoPath before the camera opens with
        // request code 3, so onActivityResult can find the captured file.
        photoPath = FileUtil.getFile(getMActivity()).getImgName();
        imgHelper.openImg(3, photoPath, false, 0);
    }

    @Override
    public int getImgArrange() {
        return ImageHelper.IMG_ORDER;
    }
}
