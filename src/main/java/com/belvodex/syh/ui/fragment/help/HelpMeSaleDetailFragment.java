/*
 * Shows one sale-help order, identified by the id passed in the bundle. It fetches the order's
 * detail from the server, fills the page from it, and picks the action buttons from the order's
 * showPage status. Each order action (remind to pay, evaluate, agree to cancel) posts a request;
 * on success it sets backRefresh and fetches the detail again, so the page redraws in the new
 * status. Leaving with backRefresh set posts HelpEvent(2). The contact path runs checkCall, then
 * an option dialog, then checkIM, then ChatActivity; msgType is chosen in the dialog, and strCard
 * comes from getCard or from a PageEvent. Most click handlers read helpInfo, so they expect the
 * detail response to have arrived first.
 */
package com.belvodex.syh.ui.fragment.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvodex.syh.R;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.CallInfo;
import com.belvodex.syh.entites.HelpChatInfo;
import com.belvodex.syh.entites.HelpMsgInfo;
import com.belvodex.syh.entites.HelpSaleInfo;
import com.belvodex.syh.entites.MoreInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.entites.TeamIdInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.HelpEvent;
import com.belvodex.syh.event.PageEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.GsonUtil;
import com.belvodex.syh.http.RequestCode;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.PageCardActivity;
import com.belvodex.syh.ui.activity.RecommendActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseSingleDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.AppraiseDialogFragment;
import com.belvodex.syh.ui.dialog.HelpCallDialogFragment;
import com.belvodex.syh.ui.window.ImageShowWindow;
import com.belvodex.syh.ui.window.MoreWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.NoMoveGridView;
import com.belvodex.syh.view.roundimg.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Butter Knife injects the bound views below from the layout that getLayout returns; the network
 * callbacks further down fill them.
 */
public class HelpMeSaleDetailFragment extends BaseFragment {
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.iv_avatar)
    RoundImageView ivAvatar;

    @BindView(R.id.iv_identity)
    ImageView ivIdentity;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_promise)
    TextView tvPromise;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.layout_stage)
    RelativeLayout layoutStage;
    @BindView(R.id.tv_stage)
    TextView tvStage;
    @BindView(R.id.layout_proxy)
    LinearLayout layoutProxy;
    @BindView(R.id.layout_assort)
    LinearLayout layoutAssort;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.layout_other)
    LinearLayout layoutOther;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.gv_img)
    NoMoveGridView gvImg;
    @BindView(R.id.layout_describe)
    LinearLayout layoutDescribe;
    @BindView(R.id.iv_tag_assort)
    ImageView ivAssort;
    @BindView(R.id.iv_tag_proxy)
    ImageView ivProxy;
    @BindView(R.id.iv_tag_share)
    ImageView ivShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.sv_detail)
    ScrollView svDetail;

    @BindView(R.id.btn_call)
    Button btnCall;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.layout_btns)
    LinearLayout layoutBtns;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    /**
     * Order id read from the bundle; it is sent as resourceOrderId in the order requests and
     * parsed with Integer.parseInt as the team key in DBHelper, so it must hold a decimal integer.
     */
    private String strId;
    /**
     * Set by lisCard, or by a PageEvent with code 13; while it is empty, choosing to swap cards
     * opens PageCardActivity instead of the chat.
     */
    private String strCard;//我的名片
    /**
     * Indexed by showPage - 1 in lisProject, so the order of the help_sale_title entries must
     * follow the status codes starting at 1.
     */
    private String[] titles;
    private MoreWindow popWindow;
    /**
     * Null until the first detail response; only popClick checks for null, while the other
     * handlers read it directly.
     */
    private HelpSaleInfo helpInfo;
    /**
     * Set in onCreate and cleared after the first initViews pass, so the card and detail requests
     * are issued once per fragment instance even if initViews runs again.
     */
    private boolean isCreate;
    /**
     * Set by the cancel, remind and evaluate success callbacks; when true, both exit paths post
     * HelpEvent(2) before leaving.
     */
    private boolean backRefresh;//刷新标记
    /**
     * Read in lisIm after the contact dialog sets it; only the value 2 adds the card-swap messages
     * to the chat extras.
     */
    private int msgType;//消息类型(1-聊天,2-互换名片)

    /**
     * Stores the id under the key "id", the key getIntentExtra reads back.
     */
    public static HelpMeSaleDetailFragment newInstance(String id) {
        HelpMeSaleDetailFragment fragment = new HelpMeSaleDetailFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_help_sale_detail;
    }

    @Override
    public void getIntentExtra() {
        strId = this.getBundle().getString("id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        // One subscription handles two event kinds: HelpEvent code 4 fetches the detail again, and
        // PageEvent code 13 carries a card and opens the chat. The PageEvent branch is how the
        // swap flow resumes after PageCardActivity, with msgType still 2.
        Subscription subSale = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(r -> {
            if (r instanceof HelpEvent) {
                HelpEvent event = (HelpEvent) r;
                if (event.getEvent() == 4 && getNet()) {
                    getDetail();
                }
            } else if (r instanceof PageEvent) {
                PageEvent event = (PageEvent) r;
                if (event.getEvent() == 13) {
                    strCard = event.getCard();
                    if (getNet()) {
                        checkIM();
                    }
                }
            }
        });
        // Handed to the base class through addSub rather than kept in a field of this fragment.
        addSub(subSale);
    }

    @Override
    protected void initViews() {
        if (isCreate) {
            ivRight.setImageResource(R.drawable.more);
            // Loaded before getDetail is sent, because the detail callback indexes this array for
            // the title.
            titles = getResources().getStringArray(R.array.help_sale_title);
            // Without a network nothing is requested here. Apart from the action callbacks, the
            // detail is fetched again only by a HelpEvent with code 4.
            if (getNet()) {
                getCard();
                getDetail();
            }
            isCreate = false;
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        // Posts HelpEvent(2) before back() when an action changed the order, so subscribers can
        // refresh.
        if (backRefresh) {
            RxBusHelper.getInstance().post(new HelpEvent(2));
        }
        back();
    }

    @Override
    public boolean onBack() {
        // The same refresh signal for the system back path, then defers to the base handling for
        // the return value.
        if (backRefresh) {
            RxBusHelper.getInstance().post(new HelpEvent(2));
        }
        return super.onBack();
    }

    @OnClick(R.id.iv_right)
    void popClick() {
        // The menu items read helpInfo fields, so the menu is offered only after the detail has
        // loaded.
        if (helpInfo != null) {
            List<MoreInfo> listMore = new ArrayList<>();
            listMore.add(new MoreInfo(R.drawable.pop_delete, R.string.project_delete));
            listMore.add(new MoreInfo(R.drawable.project_share, R.string.share));
            listMore.add(new MoreInfo(R.drawable.pop_recommend, R.string.page_recommend));

            // A new window is built on every tap; the listener receives the string resource id of
            // the tapped item.
            popWindow = new MoreWindow(getMActivity());
            popWindow.showWindow(ivRight, listMore);
            popWindow.setOnWindowClickListener(new windowListener());
        }
    }

    @OnClick(R.id.tv_page)
    void pageClick() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // Opens the owner's page, keyed by the user id from the loaded detail, with page code 6.
        map.put("user", helpInfo.getUserId());
        map.put("page", 6);
        startActivity(PageActivity.class, map);
    }

    @OnClick({R.id.btn_call, R.id.tv_tip})
    void callClick() {
        if (getNet()) {
            checkCall();
        }
    }

    @OnClick(R.id.btn_left)
    void leftClick() {
        if (getNet()) {
            agreeCancel();
        }
    }

    @OnClick(R.id.btn_right)
    void rightClick() {
        // Dispatches on the same showPage value setBtns used to label this button. Status 2 hides
        // the button bar, so it has no case; status 4 asks the server before opening the
        // arbitration form, while 6 and 7 go straight to the arbitration detail.
        switch (helpInfo.getShowPage()) {
            case 1://上架部分服务
                if (getNet()) {
                    remindPay();
                }
                break;
            case 3://确认成功（未评价）
            case 5://评价失败
                // Once the order is evaluated, setBtns disables this button, so the dialog opens
                // only for an order not yet evaluated; the dialog returns the text and the star
                // rate to evaluate.
                startDialog(AppraiseDialogFragment.getInstance().setTitle(R.string.please_appraise).setAvatar(helpInfo.getAvatarUrl()).setBtnText(R.string.commit).setNick(helpInfo.getNickName()).setCallBack(new AppraiseDialogFragment.CallBack() {
                    @Override
                    public void onClick(String content, float rate) {
                        if (getNet()) {
                            evaluate(content, rate);
                        }
                    }
                }));
                break;
            case 6://提交端仲裁中
            case 7://申请端仲裁中
                startFragment(ArbitrateDetailFragment.newInstance(strId));
                break;
            case 4://申请仲裁中
                if (getNet()) {
                    checkArbitrate();
                }
                break;
        }
    }

    @OnClick({R.id.iv_tag_assort, R.id.iv_tag_proxy, R.id.iv_tag_share})
    void helpClick() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // All three tag icons open the same fixed help page in WebActivity.
        map.put("url", "http://service.example/app/resources/help");
        startActivity(WebActivity.class, map);
    }

    @OnItemClick(R.id.gv_img)
    void imgClick(int position) {
        // Shows the detail's picture list starting at the tapped position, anchored to the title
        // view.
        new ImageShowWindow(getMActivity()).showWindow(tvTitle, helpInfo.getPicList(), position);
    }

    /**
     * 窗口监听
     */
    private class windowListener implements MoreWindow.OnWindowClickListener {
        /**
         * text is the string resource id the MoreInfo entry was built with, which is why the cases
         * are string ids.
         */
        @Override
        public void onWindowClick(int text) {
            switch (text) {
                case R.string.project_delete:
                    // The server flag decides between a confirm dialog that can delete and a
                    // one-button notice that cannot.
                    if (helpInfo.getIsCanDelete()) {
                        startDialog(BaseTwoDialogFragment.getInstance().setContent(R.string.business_delete_tip).setCallBack(new BaseTwoDialogFragment.CallBack() {
                            @Override
                            public void onClick(BaseTwoDialogFragment.ButtonType type) {
                                // Deletion runs only for the right-hand button and only with a
                                // network.
                                if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT && getNet()) {
                                    delete();
                                }
                            }
                        }));
                    } else {
                        startDialog(BaseOneDialogFragment.getInstance().setContent(R.string.business_complete_delete_tip));
                    }
                    break;
                case R.string.share:
                    // Any sign value other than 2 sends the user to LoginActivity with login code
                    // 6 instead of sharing.
                    if (VariableUtil.getSign() == 2) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        // The share link is formed by putting strId into the %1$s slot of the
                        // path.
                        map.put("url", HeliUtil.getFormatString("http://service.example/app/resources/forward/%1$s", strId));
                        map.put("id", strId);
                        startActivity(WebActivity.class, map);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 6);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
                case R.string.page_recommend:
                    if (VariableUtil.getSign() == 2) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("type", 4);
                        map.put("id", helpInfo.getId());
                        map.put("title", helpInfo.getTitle());
                        // Only the first service area is passed to the recommend screen.
                        map.put("area", helpInfo.getAreaList().get(0));
                        // The help label follows the precedence proxy, then assort, then shared,
                        // then the free text cut by maxLen with 4; lisIm builds its chat summary
                        // with the same chain.
                        if (helpInfo.isProxy()) {
                            map.put("help", getString(R.string.help_type_proxy));
                        } else if (helpInfo.isAssort()) {
                            map.put("help", getString(R.string.help_type_assort));
                        } else if (helpInfo.isShared()) {
                            map.put("help", getString(R.string.help_type_share));
                        } else {
                            if (TextUtils.isEmpty(helpInfo.getSupportHelOther())) {
                                map.put("help", "");
                            } else {
                                map.put("help", HeliUtil.maxLen(helpInfo.getSupportHelOther(), 4));
                            }
                        }
                        map.put("price", helpInfo.getPrice());
                        startActivity(RecommendActivity.class, map);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 6);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
            }
        }
    }

    /**************************************************** 网络请求 *************************************************/
    /**
     * 获取详情信息
     */
    private void getDetail() {
        // Shows progress under the fragment tag, the same tag the request is posted with.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceOrderId", strId);
        RequestUtil.postRequest(this, "http://service.example/app/resourceSell/queryTradingDetail", map, getFragmentTag(), lisProject);
    }

    /**
     * 详情回调
     */
    private RequestUtil.OnResponseListener lisProject = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // Replaces helpInfo on every response, so everything below redraws from the latest
            // server state.
            helpInfo = info.fromJson(info.getJson(), HelpSaleInfo.class);
            // showPage 1 gives titles[0], showPage 3 gives titles[2].
            tvTitle.setText(titles[helpInfo.getShowPage() - 1]);
            //服务买家信息
            ImageLoaderHelper.setImageLoader(helpInfo.getAvatarUrl(), ivAvatar, R.drawable.avatar_default);
            // An authentication value of 2 picks the identity-card badge; every other value picks
            // the phone badge.
            if (helpInfo.getIdentityAuthentication() == 2) {
                ivIdentity.setImageResource(R.drawable.redbag_identity_card);
            } else {
                ivIdentity.setImageResource(R.drawable.redbag_identity_phone);
            }
            // The distance is appended after a space when present; for example, area "A" and
            // distance "2km" give "A 2km".
            if (TextUtils.isEmpty(helpInfo.getDistance())) {
                tvLocation.setText(helpInfo.getAreaName());
            } else {
                tvLocation.setText(helpInfo.getAreaName() + " " + helpInfo.getDistance());
            }
            // tvFrom is written only when the order came through a forward, showing the forwarder
            // in two text colours.
            if (!TextUtils.isEmpty(helpInfo.getTransmitName())) {
                String str = HeliUtil.getFormatString(R.string.help_from_share, helpInfo.getTransmitName());
                tvFrom.setText(HeliUtil.getTextWithColor(str, R.color.text_gray_sel, R.color.text_gray_nor));
            }
            tvName.setText(helpInfo.getNickName());
            tvTime.setText(helpInfo.getLastLoginTime());
            tvPost.setText(helpInfo.getPositionName());
            //服务信息
            tvHeader.setText(helpInfo.getTitle());
            // The price goes into the help_yuan format, colour-marked with text_red.
            tvPrice.setText(HeliUtil.getTextWithColor(R.string.help_yuan, R.color.text_red, helpInfo.getPrice()));
            if (!TextUtils.isEmpty(helpInfo.getMyPromise())) {
                tvPromise.setText(helpInfo.getMyPromise());
                tvPromise.setVisibility(View.VISIBLE);
            }
            // Joins the areas with commas: ["A","B","C"] gives "A,B,C", and an empty list gives an
            // empty text.
            StringBuffer sb = new StringBuffer();
            for (String str : helpInfo.getAreaList()) {
                if (sb.length() == 0) {
                    sb.append(str);
                } else {
                    sb.append(",").append(str);
                }
            }
            tvArea.setText(sb.toString());
            //品类
            if (!TextUtils.isEmpty(helpInfo.getCategoryId())) {
                String[] zuText = getResources().getStringArray(R.array.help_type_text);
                String[] zuValue = getResources().getStringArray(R.array.category_value);
                int i = 0;
                for (String value : zuValue) {
                    if (value.equals(helpInfo.getCategoryId())) {
                        if (value.equals(zuValue[zuValue.length - 1])) {
                            tvType.setText(helpInfo.getCategoryContent());
                        } else {
                            tvType.setText(zuText[i]);
                        }
                        break;
                    }
                    i++;
                }
            }

            //项目阶段
            if (!TextUtils.isEmpty(helpInfo.getStageId())) {
                String[] zuText2 = getResources().getStringArray(R.array.help_stage_text);
                String[] zuValue2 = getResources().getStringArray(R.array.stage_value);
                int i = 0;
                for (String value : zuValue2) {
                    if (value.equals(helpInfo.getStageId())) {
                        if (value.equals(zuValue2[zuValue2.length - 1])) {
                            tvStage.setText(helpInfo.getStageNameOther());
                        } else {
                            tvStage.setText(zuText2[i]);
                        }
                        layoutStage.setVisibility(View.VISIBLE);
                        break;
                    }
                    i++;
                }
            }

            //推荐方式
            if (helpInfo.isProxy()) {
                layoutProxy.setVisibility(View.VISIBLE);
                ivProxy.setVisibility(View.VISIBLE);
            }
            if (helpInfo.isAssort()) {
                layoutAssort.setVisibility(View.VISIBLE);
                if (!helpInfo.isProxy()) {
                    ivAssort.setVisibility(View.VISIBLE);
                }
            }
            if (helpInfo.isShared()) {
                layoutShare.setVisibility(View.VISIBLE);
                if (!helpInfo.isProxy() && !helpInfo.isAssort()) {
                    ivShare.setVisibility(View.VISIBLE);
                }
            }

            //其他协助
            if (!TextUtils.isEmpty(helpInfo.getSupportHelOther())) {
                layoutOther.setVisibility(View.VISIBLE);
                tvOther.setText(helpInfo.getSupportHelOther());
            }

            //描述及图片
            if (!TextUtils.isEmpty(helpInfo.getDescription())) {
                tvDescribe.setText(helpInfo.getDescription());
                tvDescribe.setVisibility(View.VISIBLE);
            }
            // Fills the picture grid. The describe block becomes visible when there is either text
            // or at least one picture.
            HeliUtil.initMaxPic(getMActivity(), gvImg, helpInfo.getPicList());
            if (!TextUtils.isEmpty(helpInfo.getDescription()) || !helpInfo.getPicList().isEmpty()) {
                layoutDescribe.setVisibility(View.VISIBLE);
            }
            // The operation records go into tvTip, which is also bound to callClick.
            tvTip.setText(helpInfo.getOperationRecords());

            // The content is shown only after every field has been bound.
            svDetail.setVisibility(View.VISIBLE);
            // Called after helpInfo is assigned, because setBtns reads getIsRemarked for statuses
            // 3 and 5.
            setBtns(helpInfo.getShowPage());

            // Caches the chat team locally, keyed by the numeric order id with the buyer's avatar,
            // when the order has an IM id.
            if (!TextUtils.isEmpty(helpInfo.getOpenImId())) {
                TeamIdInfo idInfo = new TeamIdInfo();
                idInfo.setOpenImId(helpInfo.getOpenImId());
                idInfo.setTeamId(Integer.parseInt(strId));
                idInfo.setImageUrl(helpInfo.getAvatarUrl());
                DBHelper.getInstance().insertTeam(idInfo);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            // A failed detail fetch only shows a toast; views keep whatever they showed before.
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 同意取消交易
     */
    private void agreeCancel() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceOrderId", strId);
        RequestUtil.postRequest(this, "http://service.example/app/resourceSell/agreeToCancelTrading", map, getFragmentTag(), lisCancel);
    }

    private RequestUtil.OnResponseListener lisCancel = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // Marks the list for refresh on exit and reloads the detail so the status, title and
            // buttons move to the cancelled state.
            backRefresh = true;
            HeliUtil.setToast(R.string.help_cancel);
            getDetail();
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
     * 提交方催付款
     */
    private void remindPay() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceOrderId", strId);
        RequestUtil.postRequest(this, "http://service.example/app/resourceSell/presentForPayment", map, getFragmentTag(), lisRemind);
    }

    private RequestUtil.OnResponseListener lisRemind = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // Same pattern as cancel: flag the refresh, toast, and reload to reflect the reminded
            // state.
            backRefresh = true;
            HeliUtil.setToast(R.string.remind_pay_tip);
            getDetail();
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
     * 评价
     */
    private void evaluate(String content, float score) {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        // This endpoint keys the order as resourceSellOrderId, not resourceOrderId. The rate is
        // sent as text, so 4.5f becomes "4.5"; flag is always "1".
        map.put("resourceSellOrderId", strId);
        map.put("content", content);
        map.put("score", String.valueOf(score));
        map.put("flag", "1");
        RequestUtil.postRequest(this, "http://service.example/app/resourceSell/remark", map, getFragmentTag(), lisEval);
    }

    private RequestUtil.OnResponseListener lisEval = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            HeliUtil.setToast(R.string.redbag_remark_success);
            // After a successful evaluation the reload returns a remarked order, which makes
            // setBtns disable the button.
            backRefresh = true;
            getDetail();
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
     * 核查是否需要电话
     */
    private void checkCall() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        // Asks whether the detail's user takes calls and, if so, for the number.
        map.put("targetUserId", String.valueOf(helpInfo.getUserId()));
        RequestUtil.postRequest(this, "http://service.example/app/user/queryMobilePhone", map, getFragmentTag(), lisCallCheck);
    }

    /**
     * 回调
     */
    private RequestUtil.OnResponseListener lisCallCheck = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            CallInfo callInfo = info.fromJson(info.getJson(), CallInfo.class);
            // The dialog has three options (call, chat, swap cards) when the user takes calls and
            // two otherwise, so each branch maps its own positions; chat is position 1 in the
            // first and 0 in the second.
            if (callInfo.isIsReceiveCall()) {
                final String phone = callInfo.getCellPhone();
                startDialog(HelpCallDialogFragment.newInstance(R.array.help_call_sale_call).setItemCallBack(new BaseSingleDialogFragment.CallBack() {
                    @Override
                    public void onClick(SingleInfo info, int position) {
                        switch (position) {
                            case 0://拨打电话
                                // ACTION_CALL dials directly rather than opening the dialer, which
                                // on Android needs the CALL_PHONE permission.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                startActivity(intent);
                                break;
                            case 1://私信聊天
                                msgType = 1;
                                if (getNet()) {
                                    checkIM();
                                }
                                break;
                            case 2://互换名片
                                msgType = 2;
                                // With no card yet, the user is sent to create one; the PageEvent
                                // 13 handler then stores the card and calls checkIM with msgType
                                // still 2.
                                if (TextUtils.isEmpty(strCard)) {
                                    startActivity(PageCardActivity.class, null);
                                } else {
                                    if (getNet()) {
                                        checkIM();
                                    }
                                }
                                break;
                        }
                    }
                }));
            } else {
                startDialog(HelpCallDialogFragment.newInstance(R.array.help_call_sale).setItemCallBack(new BaseSingleDialogFragment.CallBack() {
                    @Override
                    public void onClick(SingleInfo info, int position) {
                        switch (position) {
                            case 0://私信聊天
                                msgType = 1;
                                if (getNet()) {
                                    checkIM();
                                }
                                break;
                            case 1://互换名片
                                msgType = 2;
                                if (TextUtils.isEmpty(strCard)) {
                                    startActivity(PageCardActivity.class, null);
                                } else {
                                    if (getNet()) {
                                        checkIM();
                                    }
                                }
                                break;
                        }
                    }
                }));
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
     * 获取我的名片
     */
    private void getCard() {
        // Runs with no progress indicator and no parameters, using the activity rather than the
        // fragment as the request owner.
        RequestUtil.postRequest(getMActivity(), "http://service.example/app/user/queryUserInfo", null, getFragmentTag(), lisCard);
    }

    /**
     * 请求回调
     */
    private RequestUtil.OnResponseListener lisCard = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // The card is nested: the userInfoVO object is pulled out first, then its
            // businessCardShow field; if the object is missing, strCard keeps its previous value.
            String str = GsonUtil.fromJson(info.getJson(), "userInfoVO");
            if (!TextUtils.isEmpty(str)) {
                strCard = GsonUtil.fromJson(str, "businessCardShow", String.class);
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
     * 删除服务
     */
    private void delete() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceOrderId", strId);
        RequestUtil.postRequest(this, "http://service.example/app/resourceSell/deleteOrder", map, getFragmentTag(), lisDel);
    }

    /**
     * 请求回调
     */
    private RequestUtil.OnResponseListener lisDel = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // Posts HelpEvent(2) regardless of backRefresh, drops the cached chat team for this
            // order, then leaves the screen.
            RxBusHelper.getInstance().post(new HelpEvent(2));
            DBHelper.getInstance().deleteTeam(Integer.parseInt(strId));
            back();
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
     * 申请私信
     */
    private void checkIM() {
        // Sent without a progress indicator, both from the contact dialog and from the PageEvent
        // handler.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceOrderId", strId);
        RequestUtil.postRequest(this, "http://service.example/app/resourceSell/queryChatUserInfoByOrderId", map, getFragmentTag(), lisIm);
    }

    /**
     * 回调
     */
    private RequestUtil.OnResponseListener lisIm = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            final HelpChatInfo chatInfo = info.fromJson(info.getJson(), HelpChatInfo.class);
            // Without an IM id no chat can open, so the user only sees a team_null toast.
            if (TextUtils.isEmpty(chatInfo.getOpenImId())) {
                HeliUtil.setToast(R.string.team_null);
            } else {
                String avatar = chatInfo.getBuyer().getAvatarUrl();
                TeamIdInfo idInfo = new TeamIdInfo();
                idInfo.setOpenImId(chatInfo.getOpenImId());
                // The team record here uses the order id from the response and the buyer's avatar,
                // overwriting or adding the cache entry that lisProject may have written.
                idInfo.setTeamId(Integer.parseInt(chatInfo.getOrderId()));
                idInfo.setImageUrl(avatar);
                DBHelper.getInstance().insertTeam(idInfo);

                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("team", chatInfo.getOpenImId());
                map.put("from", 6);
                map.put("type", 2);
                HelpMsgInfo msg = new HelpMsgInfo();
                // Builds a "ressimple" summary card of the order (first area, price, title, help
                // label, seller id) linked by order id, for ChatActivity under the key "help".
                msg.setAreaname(helpInfo.getAreaList().get(0));
                msg.setPrice(helpInfo.getPrice());
                msg.setTitle(helpInfo.getTitle());
                msg.setSeller(chatInfo.getSeller().getUserId());
                if (helpInfo.isProxy()) {
                    msg.setHelpstr(getString(R.string.help_type_proxy));
                } else if (helpInfo.isAssort()) {
                    msg.setHelpstr(getString(R.string.help_type_assort));
                } else if (helpInfo.isShared()) {
                    msg.setHelpstr(getString(R.string.help_type_share));
                } else {
                    if (TextUtils.isEmpty(helpInfo.getSupportHelOther())) {
                        msg.setHelpstr("");
                    } else {
                        msg.setHelpstr(HeliUtil.maxLen(helpInfo.getSupportHelOther(), 4));
                    }
                }
                msg.setType("ressimple");
                msg.setLink(chatInfo.getOrderId());
                map.put("help", msg);
                // For a card swap, two more messages go along: an ex_bizcard carrying strCard as
                // its image, and a dialog_msg whose event is ex_bizcard. Both carry the user name
                // stored under "name".
                if (msgType == 2) {
                    HelpMsgInfo card1 = new HelpMsgInfo();
                    card1.setType("ex_bizcard");
                    card1.setUserName(SharedPreferencesUtil.getSharedString("name"));
                    card1.setImageUrl(strCard);
                    card1.setTitle(getString(R.string.chat_card_ask_title));
                    map.put("help_swap", card1);
                    HelpMsgInfo card2 = new HelpMsgInfo();
                    card2.setType("dialog_msg");
                    card2.setUserName(SharedPreferencesUtil.getSharedString("name"));
                    card2.setEvent("ex_bizcard");
                    card2.setTitle(HeliUtil.getFormatString(R.string.chat_card_ask, SharedPreferencesUtil.getSharedString("name")));
                    map.put("help_dialog", card2);
                }
                startActivity(ChatActivity.class, map);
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
     * 检查仲裁情况
     */
    private void checkArbitrate() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceOrderId", strId);
        // A success response means arbitration may proceed, and the arbitration form opens with
        // mode 1.
        RequestUtil.postRequest(this, "http://service.example/app/resourceSell/applyForArbitration", map, getFragmentTag(), lisCheck);
    }

    private RequestUtil.OnResponseListener lisCheck = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            startFragment(WantArbitrateFragment.newInstance(strId, 1));
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // For the HELP_ARBITRATE code the server's own message is toasted, then the code on
            // the RequestInfo is blanked.
            if (info.getCode().equals(RequestCode.HELP_ARBITRATE)) {
                HeliUtil.setToast(info.getMessage());
                info.setCode("");
            }
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 按钮状态
     */
    private void setBtns(int pageshow) {
        // Each case sets the visibility of the call button and the button bar for that status.
        // There is no default, so an unknown status leaves the buttons as they were.
        switch (pageshow) {
            case 2://对接中
                btnCall.setVisibility(View.VISIBLE);
                layoutBtns.setVisibility(View.GONE);
                break;
            case 1://上架部分服务
                btnCall.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.VISIBLE);
                layoutBtns.setVisibility(View.VISIBLE);
                btnRight.setText(R.string.remind_pay);
                break;
            case 3://确认成功（未评价）
                btnCall.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.VISIBLE);
                layoutBtns.setVisibility(View.VISIBLE);
                // An evaluated order gets a disabled, grey "appraised" button.
                if (helpInfo.getIsRemarked()) {
                    btnRight.setText(R.string.appraised);
                    btnRight.setEnabled(false);
                    btnRight.setBackgroundResource(R.drawable.btn_gray);
                } else {
                    btnRight.setText(R.string.appraise);
                }
                break;
            case 4://申请仲裁中
                btnCall.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.VISIBLE);
                layoutBtns.setVisibility(View.VISIBLE);
                btnLeft.setText(R.string.agree_cancel_business);
                btnRight.setText(R.string.me_want_arbitrate);
                break;
            case 5://评价失败
                btnCall.setVisibility(View.GONE);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.VISIBLE);
                layoutBtns.setVisibility(View.VISIBLE);
                if (helpInfo.getIsRemarked()) {
                    btnRight.setText(R.string.appraised);
                    btnRight.setEnabled(false);
                    btnRight.setBackgroundResource(R.drawable.btn_gray);
                } else {
                    btnRight.setText(R.string.appraise);
                }
                break;
            case 6://仲裁中
                btnCall.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.VISIBLE);
                layoutBtns.setVisibility(View.VISIBLE);
                btnLeft.setText(R.string.agree_cancel_business);
                btnRight.setText(R.string.me_arbitrate);
                break;
            case 7://申请仲裁
                btnCall.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.VISIBLE);
                layoutBtns.setVisibility(View.VISIBLE);
                btnRight.setText(R.string.me_arbitrate);
        }

        // The right button's style depends on whether the call button shows: next to it, an
        // outlined style with green text; alone, a green filled style with white text. A disabled
        // button is grey in both, so status 5 after evaluation ends grey with white text.
        if (btnCall.getVisibility() == View.VISIBLE) {
            btnRight.setBackgroundResource(btnRight.isEnabled() ? R.drawable.circle_write_selector : R.drawable.btn_gray);
            btnRight.setTextColor(getResources().getColor(R.color.text_green_nor));
        } else {
            btnRight.setBackgroundResource(btnRight.isEnabled() ? R.drawable.btn_green_selector : R.drawable.btn_gray);
            btnRight.setTextColor(getResources().getColor(R.color.text_white_nor));
        }
    }
}
