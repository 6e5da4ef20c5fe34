/*
 * Runs a daily task page with three parts: a greeting button that earns beans up to a server-set
 * daily maximum, four share buttons whose completed shares are reported for beans, and an optional
 * banner ad. When the network is available, initViews starts three requests: greeting settings,
 * the ad banner and the task configuration, whose reply in turn fetches the project to share. A
 * greeting tap plays a sound and an animation, then posts to the server; on success a per-user,
 * per-day counter kept in shared preferences goes up by one. A share button records its channel,
 * and a later share event on the bus reports that channel with the project id; the earned beans
 * are then added to today's total. Leaving through the back icon or onBack posts an
 * "earned/possible" total on the bus.
 */
package com.belvodex.syh.ui.fragment.me;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.entites.LoadingAdInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.entites.TaskInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.ShareEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.AnimationUtil;
import com.belvodex.syh.util.DateUtil;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.ColorPhrase;
import com.belvodex.syh.view.roundimg.RoundImageView;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class TaskFragment extends BaseFragment {
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.total_get_bean_tv)
    TextView totalGetBeanTv;
    @BindView(R.id.total_bean_tv)
    TextView totalBeanTv;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_count_wx)
    TextView tvCountWx;
    @BindView(R.id.tv_sina)
    TextView tvSina;
    @BindView(R.id.tv_count_sina)
    TextView tvCountSina;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_count_qq)
    TextView tvCountQq;
    @BindView(R.id.tv_tx)
    TextView tvTx;
    @BindView(R.id.tv_count_tx)
    TextView tvCountTx;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hi_count)
    TextView tvHiCount;
    @BindView(R.id.tv_hi_total)
    TextView tvHiTotal;
    @BindView(R.id.tv_animation)
    TextView tvAnimation;
    @BindView(R.id.tv_greet_count)
    TextView tvGreetCount;
    @BindView(R.id.tv_hi_index)
    TextView tvHiIndex;
    @BindView(R.id.btn_hi)
    Button btnHi;
    @BindView(R.id.tv_hi_num)
    TextView tvHiNum;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.iv_img)
    RoundImageView ivImg;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    /**
     * Daily greeting limit, 12 until the greeting-settings reply replaces it with the parsed
     * sayHelloMaxTimes; used in both the greeting checks and the possible-total sum.
     */
    public int HI_SUM = 12;
    private TaskInfo task = new TaskInfo();
    private ShareInfo shareInfo = new ShareInfo();
    /**
     * Channel code of the last share button tapped (1, 2, 3 or 4); shareProject sends it and
     * lisSuc uses it to choose which view gets the done icon, so it must still hold the tapped
     * channel when the share event arrives.
     */
    private int shareChannel = 0;
    /**
     * Static, so its value is shared by every instance; set from the share-project reply and
     * cleared to an empty string in destory.
     */
    public static String projectId = "";
    ShareHelper shareHelper;
    /**
     * Greetings sent today; loaded from shared preferences in initSayHello and raised by one in
     * updateView.
     */
    private int num;
    /**
     * First entry of the ad-banner reply; stays null until that reply holds a non-empty list.
     */
    private LoadingAdInfo AdInfo = null;
    private SoundPool mSoundPool;
    private int soundId;

    public static TaskFragment newInstance() {
        TaskFragment fragment = new TaskFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens on the app-wide bus for share events; an event whose getEvent() is 1 triggers
        // the report of the last share, but only while getNet() is true.
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event e) {
                if (e instanceof ShareEvent) {
                    ShareEvent event = (ShareEvent) e;
                    if (event.getEvent() == 1) {
                        if (getNet())
                            shareProject();
                    }
                }
            }
        });
        // The subscription is handed to addSub rather than kept in a field.
        addSub(sub);
    }

    @SuppressLint("NewApi")
    @Override
    protected void initViews() {
        shareHelper = new ShareHelper(getMActivity());
        ivRight.setImageResource(R.drawable.rule);
        // Pool with at most one stream at a time; the coin sound is loaded once here and replayed
        // on each greeting tap.
        mSoundPool =  new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        soundId = mSoundPool.load(getMActivity(), R.raw.coin, 1);
        tvTitle.setText(R.string.me_task);
        totalGetBeanTv.setTypeface(HeliUtil.getTypeface(getMActivity()));
        tvCountWx.setTypeface(HeliUtil.getTypeface(getMActivity()));
        tvCountSina.setTypeface(HeliUtil.getTypeface(getMActivity()));
        tvCountQq.setTypeface(HeliUtil.getTypeface(getMActivity()));
        tvCountTx.setTypeface(HeliUtil.getTypeface(getMActivity()));
        // None of the three requests is sent when getNet() is false, so labels and counters keep
        // their layout defaults and HI_SUM stays at 12.
        if (getNet()) {
            getHiNum();
            getAd();
            getConfig();
        }
    }

    /**
     * Posts "earned/possible" before going back: earned is today's bean string plus greetings
     * sent, possible is the summed share reward plus HI_SUM. For example todayBean "30", num 4,
     * sum "40" and HI_SUM 12 post "34/52". Both task strings must parse as integers.
     */
    @OnClick(R.id.iv_back)
    void backClick() {
        ShareEvent event = new ShareEvent(ShareEvent.BEAN_TOTAL);
        int t = Integer.parseInt(task.getTodayBean()) + num;
        int n = Integer.parseInt(task.getShareProjectGetBeanNumSUM()) + HI_SUM;
        event.setTotal(t + "/" + n);
        RxBusHelper.getInstance().post(event);
        back();
    }

    @OnClick(R.id.iv_right)
    void rightClick() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("url", "http://mobile.app.example/app/unionalipay/consuption");
        startActivity(WebActivity.class, map);
    }

    /**
     * The button is disabled at once so that repeated taps cannot stack requests; every branch of
     * sysList turns it back on, and so does sayHello when the user is not signed in. Once the
     * limit is reached the button stays disabled and turns gray.
     */
    @OnClick(R.id.btn_hi)
    void hiClick() {
        btnHi.setEnabled(false);
        if (num < HI_SUM) {
            // Plays at full left and right volume, priority 0, no loop, normal rate.
            mSoundPool.play(soundId, 1, 1, 0, 0, 1);
            tvAnimation.setVisibility(View.VISIBLE);
            AnimationUtil action = new AnimationUtil(this
                    .getMActivity(), R.anim.task_greet);
            action.setInterpolator(new LinearInterpolator());
            action.setOnAnimationEndLinstener(new AnimationUtil.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    tvAnimation.setVisibility(View.GONE);
                }
            }).startAnimation(tvAnimation);
            sayHello();
        } else
            btnHi.setBackgroundResource(R.drawable.btn_gray);
    }

    /**
     * The four share handlers differ only in their channel code: 2 for the tv_wx view, 4 for
     * tv_sina, 1 for tv_qq and 3 for tv_tx; the same codes decide which view lisSuc marks done.
     */
    @OnClick(R.id.tv_wx)
    void wxClick() {
        shareChannel = 2;
        shareHelper.taskShare(shareChannel, shareInfo);
    }

    @OnClick(R.id.tv_sina)
    void weiboClick() {
        shareChannel = 4;
        shareHelper.taskShare(shareChannel, shareInfo);
    }

    @OnClick(R.id.tv_qq)
    void qqClick() {
        shareChannel = 1;
        shareHelper.taskShare(shareChannel, shareInfo);
    }

    @OnClick(R.id.tv_tx)
    void txClick() {
        shareChannel = 3;
        shareHelper.taskShare(shareChannel, shareInfo);
    }

    /**
     * When the ad needs login (loginCheck 1), it opens only if getSign() is 2; otherwise the login
     * screen opens with login set to 6. Ads without that flag open directly.
     */
    @OnClick(R.id.iv_img)
    void adClick() {
        if (AdInfo.getLoginCheck() == 1) {
            if (VariableUtil.getSign() == 2) {
                toAd(AdInfo.getClickUrl());
            } else {
                ArrayMap<String, Object> map1 = new ArrayMap<>();
                map1.put("login", 6);
                startActivity(LoginActivity.class, map1);
            }
        } else
            toAd(AdInfo.getClickUrl());
    }


    @SuppressLint("NewApi")
    private void initSayHello() {
        // The key joins the user with DateUtil.getDay(), so each day's key starts again at the
        // default of 0.
        num = SharedPreferencesUtil.getSharedInt(VariableUtil.getUser() + "." + DateUtil.getDay(), 0);
        if (num >= HI_SUM) {
            btnHi.setEnabled(false);
            btnHi.setBackgroundResource(R.drawable.btn_gray);
        }
        tvHiNum.setText("+" + num);

        // Clamps the shown values. With num 5 and HI_SUM 12 the index reads 6 and the remaining
        // note reads 7; with num 14 they read 12 and 0.
        setTextViewLighting(R.string.task_hi_num, num >= HI_SUM ? HI_SUM : num + 1, tvHiIndex, R.color.text_gray_sel);
        setTextViewLighting(R.string.task_hi_note, HI_SUM - num < 0 ? 0 : HI_SUM - num, tvGreetCount, R.color.text_gray_nor);
    }

    private synchronized void sayHello() {
        // Only a sign value of 2 sends the greeting; any other value opens the login screen and
        // re-enables the button, since no reply will come to do it.
        if (VariableUtil.getSign() == 2)
            RequestUtil.postRequest(this, "http://mobile.app.example/app/user/sayHelloTask", null, getFragmentTag(), sysList);
        else {
            btnHi.setEnabled(true);
            ArrayMap<String, Object> map1 = new ArrayMap<>();
            map1.put("login", 6);
            startActivity(LoginActivity.class, map1);
        }
    }

    /**
     * Each of the three outcomes re-enables the greeting button, but only a normal response counts
     * the greeting through updateView.
     */
    RequestUtil.OnMsgListener sysList = new RequestUtil.OnMsgListener() {
        @Override
        public void onResponse(RequestInfo info, String uuid) {
            btnHi.setEnabled(true);
            updateView();
        }

        @Override
        public void onCodeResponse(RequestInfo info, String uuid) {
            btnHi.setEnabled(true);
        }

        @Override
        public void onErrorResponse(String uuid) {
            btnHi.setEnabled(true);
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    @SuppressLint("NewApi")
    private void updateView() {
        // Saves the new count at once under today's key. Reaching the limit, for example num going
        // from 11 to 12, shows index 12 and remaining 0, then disables and grays the button.
        num++;
        SharedPreferencesUtil.setSharedInt(VariableUtil.getUser() + "." + DateUtil.getDay(), num);
        tvHiNum.setText("+" + num);
        setTextViewLighting(R.string.task_hi_num, num == HI_SUM ? num : num + 1, tvHiIndex, R.color.text_gray_sel);
        setTextViewLighting(R.string.task_hi_note, HI_SUM - num, tvGreetCount, R.color.text_gray_nor);
        if (num == HI_SUM) {
            btnHi.setEnabled(false);
            btnHi.setBackgroundResource(R.drawable.btn_gray);
        }
    }

    /**
     * Formats strRes with num as its one argument and colors the result through ColorPhrase, with
     * "{}" as separator, text_orange as inner color and colRes as outer color.
     */
    private void setTextViewLighting(@StringRes int strRes, int num, TextView tv, @ColorRes int colRes) {
        String formatString = HeliUtil.getFormatString(strRes, new Object[]{"" + num});
        CharSequence str = ColorPhrase.from(formatString)
                .withSeparator("{}")
                .innerColor(getMActivity().getResources().getColor(R.color.text_orange))
                .outerColor(getMActivity().getResources().getColor(colRes))
                .format();
        tv.setText(str);
    }


    /**
     * Posts the same "earned/possible" total as backClick, then returns the base class result.
     */
    @Override
    public boolean onBack() {
        ShareEvent event = new ShareEvent(ShareEvent.BEAN_TOTAL);
        int t = Integer.parseInt(task.getTodayBean()) + num;
        int n = Integer.parseInt(task.getShareProjectGetBeanNumSUM()) + HI_SUM;
        event.setTotal(t + "/" + n);
        RxBusHelper.getInstance().post(event);
        return super.onBack();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_task;
    }

    /**
     * Releases the sound pool and drops the share and ad data; clearing the static projectId keeps
     * a later instance from reporting a stale project.
     */
    @Override
    public void destory() {
        projectId = "";
        shareInfo = null;
        AdInfo = null;
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
    }

    /**
     * 获取任务设置的接口。
     */
    private void getConfig() {
        progressShow(getFragmentTag());
        RequestUtil.postRequest(this, "http://mobile.app.example/app/bean/getTask", null, getFragmentTag(), lisTask);
    }

    private RequestUtil.OnResponseListener lisTask = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            // The share-project request is sent before this reply is parsed, so both requests run
            // while the config is applied.
            getProjectWhenShare();
            task = info.fromJson(info.getJson(), TaskInfo.class);
            setUIData();
        }

        @Override
        public void onErrorResponse() {
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
        }
    };

    private void setUIData() {
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size; the same drawable is reused for every channel marked done.
        Drawable doneDraw = getMActivity().getResources().getDrawable(R.drawable.iv_done);
        doneDraw.setBounds(0, 0, doneDraw.getMinimumWidth(), doneDraw.getMinimumHeight());
        // A channel counts as done when its string value equals the per-share reward string.
        if (task.getWeiXin().equals(task.getShareProjectGetBeanNum())) {
            tvWx.setCompoundDrawables(doneDraw, null, null, null);
        }
        if (task.getSina().equals(task.getShareProjectGetBeanNum())) {
            tvSina.setCompoundDrawables(doneDraw, null, null, null);
        }
        if (task.getQq().equals(task.getShareProjectGetBeanNum())) {
            tvQq.setCompoundDrawables(doneDraw, null, null, null);
        }
        if (task.getTengXunMicroBlog().equals(task.getShareProjectGetBeanNum())) {
            tvTx.setCompoundDrawables(doneDraw, null, null, null);
        }
        tvRule.setText(task.getDescription());
        totalGetBeanTv.setText("+" + task.getTodayBean());
        totalBeanTv.setText("/" + task.getShareProjectGetBeanNumSUM());
        tvCountWx.setText("+" + task.getShareProjectGetBeanNum());
        tvCountSina.setText("+" + task.getShareProjectGetBeanNum());
        tvCountQq.setText("+" + task.getShareProjectGetBeanNum());
        tvCountTx.setText("+" + task.getShareProjectGetBeanNum());
    }

    /**
     * 获取要分享的项目信息，并预先下载其图片
     */
    private void getProjectWhenShare() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("userId", String.valueOf(VariableUtil.getUser()));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/project/getProjectWhenShare", map, getFragmentTag(), lisShare);
    }

    private RequestUtil.OnResponseListener lisShare = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            shareInfo = info.fromJson(info.getJson(), ShareInfo.class);
            // projectId is taken from this reply, so a share reported before it arrives sends an
            // empty id. The image is downloaded ahead of time so the share can use it.
            projectId = shareInfo.getId();
            ImageLoaderHelper.downImage(shareInfo.getImgUrl());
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
     * 分享成功之后上报分享的项目和渠道。
     */
    private void shareProject() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("projectId", projectId);
        map.put("sharingChannel", String.valueOf(shareChannel));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/bean/shareProject", map, getFragmentTag(), lisSuc);
    }

    private RequestUtil.OnResponseListener lisSuc = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            // Adds the reply's earnCount to the stored today's bean string and writes the sum back
            // into task, so later totals include it. For example "30" plus 5 stores "35".
            int mMyBean = info.fromJson(info.getJson(), "earnCount", Integer.class);
            int myGetBean = Integer.parseInt(task.getTodayBean());
            myGetBean += mMyBean;
            task.setTodayBean(String.valueOf(myGetBean));
            totalGetBeanTv.setText("+" + myGetBean);
            Drawable doneDraw = getMActivity().getResources().getDrawable(R.drawable.iv_done);
            doneDraw.setBounds(0, 0, doneDraw.getMinimumWidth(), doneDraw.getMinimumHeight());
            // Only codes 1 to 4 mark a view; any other value changes only the total.
            switch (shareChannel) {
                case 1:
                    tvQq.setCompoundDrawables(doneDraw, null, null, null);
                    break;
                case 2:
                    tvWx.setCompoundDrawables(doneDraw, null, null, null);
                    break;
                case 3:
                    tvTx.setCompoundDrawables(doneDraw, null, null, null);
                    break;
                case 4:
                    tvSina.setCompoundDrawables(doneDraw, null, null, null);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // Clears the code on the reply object and does nothing else.
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Gson target for the greeting settings; both fields are strings, and sayHelloMaxTimes must
     * hold an integer for the parse below.
     */
    class SayHello {
        String sayHelloGetBeanNum;
        String sayHelloMaxTimes;
    }

    private void getHiNum() {
        progressShow(getFragmentTag());
        RequestUtil.postRequest(this, "http://mobile.app.example/app/setting/getSayHelloSetting", null, getFragmentTag(), lis);
    }

    private RequestUtil.OnResponseListener lis = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // A null reply or null data leaves the greeting labels unset and HI_SUM at its
            // default.
            if (info == null || info.getData() == null)
                return;
            SayHello sayHello = info.fromJson(info.getJson(), SayHello.class);
            tvHiCount.setText("+" + sayHello.sayHelloGetBeanNum);
            tvHiTotal.setText("/" + sayHello.sayHelloMaxTimes);
            // HI_SUM is replaced before initSayHello runs, so the limit checks there use the
            // server value.
            HI_SUM = Integer.parseInt(sayHello.sayHelloMaxTimes);
            initSayHello();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {
        }

    };

    private void getAd() {
        RequestUtil.postRequest(this, "http://mobile.app.example/app/setting/getTaskPageBannerAD", null, getFragmentTag(), lisAd);
    }

    private RequestUtil.OnResponseListener lisAd = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            TypeToken<List<LoadingAdInfo>> token = new TypeToken<List<LoadingAdInfo>>() {
            };
            List<LoadingAdInfo> list = info.fromJson(info.getJson(), token);
            // Only the first ad of the list is shown; a null or empty list hides the banner.
            if (null != list && !list.isEmpty()) {
                AdInfo = list.get(0);
                ImageLoaderHelper.setTaskAdLoader(AdInfo.getPicUrl(), ivAd);
                rlAd.setVisibility(View.VISIBLE);
            } else {
                rlAd.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {

        }
    };

    /**
     * Opens the ad page in WebCopartnerActivity with the url passed under the "url" key.
     */
    private void toAd(String url) {
        ArrayMap<String, Object> map = new ArrayMap<String, Object>();
        map.put("url", url);
        startActivity(WebCopartnerActivity.class, map);
    }
}
