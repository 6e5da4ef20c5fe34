package com.belvodex.syh.ui.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.entites.FoundNewInfo;
import com.belvodex.syh.entites.FoundTopInfo;
import com.belvodex.syh.entites.LoadingAdInfo;
import com.belvodex.syh.entites.PartnerDialogInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.FoundEvent;
import com.belvodex.syh.event.LoginEvent;
import com.belvodex.syh.event.MainEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestCode;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.HelpListActivity;
import com.belvodex.syh.ui.activity.LetterActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.NearActivity;
import com.belvodex.syh.ui.activity.RedBagTaskActivity;
import com.belvodex.syh.ui.activity.SearchActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.dialog.PartnerPromptDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.BadgeView;
import com.belvodex.syh.view.banner.CycleViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 发现
 */

public class FoundFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_task_center)
    ImageView iv_task_center;
    @BindView(R.id.iv_project)
    ImageView ivProject;
    @BindView(R.id.iv_spread)
    ImageView ivSpread;
    @BindView(R.id.layout_help)
    RelativeLayout layoutHelp;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.iv_letter)
    ImageView ivLetter;
    @BindView(R.id.iv_activity_ad)
    ImageView iv_activity_ad;
    @BindView(R.id.layout_ad_vip)
    LinearLayout layoutAdVip;
    @BindView(R.id.iv_vip_ad)
    ImageView ivVipAd;
    @BindView(R.id.tv_vip_ad)
    TextView tvVipAd;
    @BindView(R.id.layout_ad)
    CycleViewPager cycleViewPager;

    private BadgeView bv_task_center;
    private BadgeView bvProject;
    private BadgeView bvSpread;
    private BadgeView bvHelp;
    private BadgeView bvLetter;
    private BadgeView bvActivity;
    private boolean isCreate;
    private boolean isNew, isRefresh;
    private int nNoticeMsgType;
    private String topUrl;

    private boolean loginErr = true;

    private List<LoadingAdInfo> listAd = new ArrayList<>();
    private List<ImageView> listAdImg = new ArrayList<>();

    @OnClick(R.id.iv_right)
    void searchClick() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("type", 0);
        startActivity(SearchActivity.class, map);
    }

    @OnClick(R.id.layout_task_center)
    void taskcenterClick() {
        nNoticeMsgType = 10;
        if (getNet())
            changeFoundNew();
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("url", "http://m.appsite.example/h5/#/task");
        startActivity(WebCopartnerActivity.class, map);
    }

    @OnClick(R.id.layout_project)
    void projectClick() {
        nNoticeMsgType = 2;
        if (getNet())
            changeFoundNew();
        startActivity(NearActivity.class, null);
    }

    @OnClick(R.id.layout_help)
    void helpClick() {
        nNoticeMsgType = 6;
        if (getNet())
            changeFoundNew();
        startActivity(HelpListActivity.class, null);
    }

    @OnClick(R.id.layout_spread)
    void spreadClick() {
        nNoticeMsgType = 5;
        if (getNet())
            changeFoundNew();
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("url", "http://m.appsite.example/team");
        startActivity(WebCopartnerActivity.class, map);
    }

    @OnClick(R.id.layout_letter)
    void letterClick() {
        nNoticeMsgType = 8;
        if (getNet())
            changeFoundNew();
        startActivity(LetterActivity.class, null);
    }

    @OnClick(R.id.layout_activity)
    void activityClick() {
        nNoticeMsgType = 9;
        if (getNet())
            changeFoundNew();
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("url", "http://m.appsite.example/team/find/list");
        startActivity(WebCopartnerActivity.class, map);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_found;
    }

    @Override
    protected void initViews() {
        if (isCreate) {
            tvTitle.setText(R.string.main_tab_found);
            ivRight.setImageResource(R.drawable.search);

            bv_task_center = new BadgeView(getMActivity());
            bvProject = new BadgeView(getMActivity());
            bvSpread = new BadgeView(getMActivity());
            bvHelp = new BadgeView(getMActivity());
            bvLetter = new BadgeView(getMActivity());
            bvActivity = new BadgeView(getMActivity());

            bv_task_center.setTargetView(iv_task_center);
            bvProject.setTargetView(ivProject);
            bvSpread.setTargetView(ivSpread);
            bvHelp.setTargetView(ivHelp);
            bvLetter.setTargetView(ivLetter);
            bvActivity.setTargetView(iv_activity_ad);

            initNew();
            isCreate = false;
        }
        loginErr = true;
        init();
        if (getNet())
            getAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event instanceof FoundEvent) {
                    FoundEvent e = (FoundEvent) event;
                    switch (e.getEvent()) {
                        case 1:
                            loginErr = false;
                            isNew = false;
                            if (getNet())
                                getFoundNew();
                            break;
                    }
                } else if (event instanceof LoginEvent) {
                    LoginEvent e = (LoginEvent) event;
                    switch (e.getEvent()) {
                        case 3:
                        case 8:
                            isRefresh = true;
                            break;
                    }
                }
            }
        });
        addSub(sub);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isRefresh) {
            isRefresh = false;
            init();
        }
    }

    public void init() {
        isNew = false;
        if (getNet()) {
            getTopAd();
            getFoundNew();
        }
    }

    public void initNew() {
        if (VariableUtil.getSign() == 2) {
            if (SharedPreferencesUtil.getSharedInt("partner") != VariableUtil.getUser()) {
                if (getNet())
                    validatePartner();
            }
        } else {
            if (getNet())
                validatePartner();
        }
    }

    private void getFoundNew() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("deviceId", HeliUtil.getIMEI());
        RequestUtil.postRequest(getMActivity(), "http://mobile.appsite.example/app/user/queryFindReadedInfo", map,
                getFragmentTag(), lisNew);
    }

    private void changeFoundNew() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("deviceId", HeliUtil.getIMEI());
        map.put("type", String.valueOf(nNoticeMsgType));
        final int type = nNoticeMsgType;
        RequestUtil.postRequest(getMActivity(), "http://mobile.appsite.example/app/user/setFindInfoReaded", map,
                getFragmentTag(), new RequestUtil.OnResponseListener() {
                    @Override
                    public void onResponse(RequestInfo response) {
                        nNoticeMsgType = type;
                        lisChange.onResponse(response);
                    }

                    @Override
                    public void onCodeResponse(RequestInfo response) {
                        lisChange.onCodeResponse(response);
                    }

                    @Override
                    public void onErrorResponse() {
                        lisChange.onErrorResponse();
                    }
                });
    }

    private void validatePartner() {
        RequestUtil.postRequest(getMActivity(), "http://mobile.appsite.example/app/setting/getZDCsetting", null,
                getFragmentTag(), lisPartner);
    }

    private void getTopAd() {
        RequestUtil.postRequest(getMActivity(), "http://mobile.appsite.example/app/setting/getFindAD", null,
                getFragmentTag(), lisTopAd);
    }

    private void getAd() {
        RequestUtil.postRequest(getMActivity(), "http://mobile.appsite.example/app/setting/getBannerFrontPageAD",
                null, getFragmentTag(), lisAd);
    }

    private ImageView getImageView(String url) {
        ImageView imageView = (ImageView) LayoutInflater.from(getMActivity()).inflate(R.layout.view_banner, null);
        ImageLoader.getInstance().displayImage(url, imageView);
        return imageView;
    }

    private void toAd(String url) {
        if (url.equals("zlhl://mission/main")) {
            startActivity(RedBagTaskActivity.class, null);
        } else if (url.contains("m.appsite.example")) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("url", url);
            startActivity(WebCopartnerActivity.class, map);
        } else {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("url", url);
            startActivity(WebCopartnerActivity.class, map);
        }
    }

    private RequestUtil.OnResponseListener lisNew = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo response) {
            HeliApplication.getContext().newInfo = response.fromJson(response.getJson(), FoundNewInfo.class);
            if (HeliApplication.getContext().newInfo.getEnterpriseTaskHall() > 0) {
                isNew = true;
                bv_task_center.setBadgeCount(-1);
            } else {
                bv_task_center.setBadgeCount(0);
            }
            if (HeliApplication.getContext().newInfo.getGongchengInfo() > 0) {
                isNew = true;
                bvProject.setBadgeCount(-1);
            } else {
                bvProject.setBadgeCount(0);
            }

            if (HeliApplication.getContext().newInfo.getHuzhuTuandui() > 0) {
                isNew = true;
                bvSpread.setBadgeCount(-1);
            } else {
                bvSpread.setBadgeCount(0);
            }

            if (HeliApplication.getContext().newInfo.getYewuBangbang() > 0) {
                isNew = true;
                bvHelp.setBadgeCount(-1);
            } else {
                bvHelp.setBadgeCount(0);
            }

            if (HeliApplication.getContext().newInfo.getHeliNews() > 0) {
                isNew = true;
                bvLetter.setBadgeCount(-1);
            } else {
                bvLetter.setBadgeCount(0);
            }

            if (HeliApplication.getContext().newInfo.getHuoDong() > 0) {
                isNew = true;
                bvActivity.setBadgeCount(-1);
            } else {
                bvActivity.setBadgeCount(0);
            }

            MainEvent main = new MainEvent(MainEvent.FOUND_NEW);
            if (isNew) {
                main.setFoundNew(-1);
            } else {
                main.setFoundNew(0);
            }
            RxBusHelper.getInstance().post(main);
        }

        @Override
        public void onCodeResponse(RequestInfo response) {
            if (loginErr) {
                if (response.getCode().equals(RequestCode.SIGNATURE_IS_ERROR) || response.getCode().equals(RequestCode.USER_LOGIN_ERROR)) {
                    HeliApplication.getContext().loginOut();
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("login", 2);
                    startActivity(LoginActivity.class, map);
                    HeliUtil.setToast(response.getMessage());
                    response.setCode("");
                    MainEvent main = new MainEvent(MainEvent.LOGIN_RANDOM);
                    RxBusHelper.getInstance().post(main);
                }
            } else {
                response.setCode("");
            }
        }

        @Override
        public void onErrorResponse() {

        }
    };

    private RequestUtil.OnResponseListener lisChange = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo response) {
            switch (nNoticeMsgType) {
                case 2:
                    HeliApplication.getContext().newInfo.setGongchengInfo(0);
                    bvProject.setBadgeCount(0);
                    break;
                case 5:
                    HeliApplication.getContext().newInfo.setHuzhuTuandui(0);
                    bvSpread.setBadgeCount(0);
                    break;
                case 6:
                    HeliApplication.getContext().newInfo.setYewuBangbang(0);
                    bvHelp.setBadgeCount(0);
                    break;
                case 8:
                    HeliApplication.getContext().newInfo.setHeliNews(0);
                    bvLetter.setBadgeCount(0);
                    break;
                case 9:
                    HeliApplication.getContext().newInfo.setHuoDong(0);
                    bvActivity.setBadgeCount(0);
                    break;
                case 10:
                    HeliApplication.getContext().newInfo.setEnterpriseTaskHall(0);
                    bv_task_center.setBadgeCount(0);
                default:
                    break;
            }
            if (HeliApplication.getContext().newInfo.getEnterpriseTaskHall() == 0
                    && HeliApplication.getContext().newInfo.getGongchengInfo() == 0
                    && HeliApplication.getContext().newInfo.getYewuBangbang() == 0
                    && HeliApplication.getContext().newInfo.getHuzhuTuandui() == 0
                    && HeliApplication.getContext().newInfo.getHeliNews() == 0
                    && HeliApplication.getContext().newInfo.getHuoDong() == 0) {
                isNew = false;
            } else {
                isNew = true;
            }

            if (!isNew) {
                MainEvent main = new MainEvent(MainEvent.FOUND_NEW);
                main.setFoundNew(0);
                RxBusHelper.getInstance().post(main);
            }

        }

        @Override
        public void onCodeResponse(RequestInfo response) {
            response.setCode("");
        }

        @Override
        public void onErrorResponse() {

        }
    };

    private RequestUtil.OnResponseListener lisPartner = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo response) {
            PartnerDialogInfo partner = response.fromJson(response.getJson(), PartnerDialogInfo.class);
            if (partner.getIsShow() == 1) {
                if (partner.getIsp() == 0) {
                    startDialog(PartnerPromptDialogFragment.newInstance(partner.getTitle(), partner.getContent()));
                }
            }
        }

        @Override
        public void onCodeResponse(RequestInfo response) {
            response.setCode("");
        }

        @Override
        public void onErrorResponse() {

        }
    };

    private RequestUtil.OnResponseListener lisTopAd = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo response) {
            FoundTopInfo ad = response.fromJson(response.getJson(), FoundTopInfo.class);
            if (ad.getIsFindADShow() == 1) {
                topUrl = ad.getClickUrl();
                ImageLoaderHelper.setImageLoader(ad.getImageUrl(), ivVipAd, R.drawable.found_circle);
                iv_task_center.post(new Runnable() {
                    @Override
                    public void run() {
                        int h = iv_task_center.getHeight();
                        int w = iv_task_center.getWidth();
                        ViewGroup.LayoutParams params = ivVipAd.getLayoutParams();
                        params.width = w;
                        params.height = h;
                        ivVipAd.requestLayout();
                    }
                });
                tvVipAd.setText(ad.getFindADShowTitle());
                layoutAdVip.setVisibility(View.VISIBLE);
            } else {
                layoutAdVip.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo response) {
            response.setCode("");
        }

        @Override
        public void onErrorResponse() {

        }
    };

    private RequestUtil.OnResponseListener lisAd = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo response) {
            TypeToken<List<LoadingAdInfo>> token = new TypeToken<List<LoadingAdInfo>>() {
            };
            List<LoadingAdInfo> listAd2 = response.fromJson(response.getJson(), token);
            listAd = new ArrayList<>(listAd2);
            listAdImg = new ArrayList<>();
            if (listAd.isEmpty()) {
                return;
            }

            // last item first and first item last, so the banner can wrap around
            listAdImg.add(getImageView(listAd.get(listAd.size() - 1).getPicUrl()));
            int len = listAd.size();
            for (int i = 0; i < len; i++) {
                listAdImg.add(getImageView(listAd.get(i).getPicUrl()));
            }
            listAdImg.add(getImageView(listAd.get(0).getPicUrl()));
            cycleViewPager.setCycle(true);
            cycleViewPager.setData(listAdImg, listAd, mAdCycleViewListener);
            if (listAd.size() > 1) {
                cycleViewPager.setWheel(true);
            } else {
                cycleViewPager.setWheel(false);
            }

            cycleViewPager.setTime(3000);
        }

        @Override
        public void onCodeResponse(RequestInfo response) {
            response.setCode("");
        }

        @Override
        public void onErrorResponse() {

        }
    };

    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(LoadingAdInfo info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                if (info.getLoginCheck() == 1) {
                    if (VariableUtil.getSign() == 2) {
                        toAd(info.getClickUrl());
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 6);
                        startActivity(LoginActivity.class, map);
                    }
                } else {
                    toAd(info.getClickUrl());
                }
            }
        }
    };
}
