/*
 * Shows the detail of one bought resource order, whose id arrives in the bundle, and drives the
 * buyer's actions on it. initViews starts two requests: one for the user's business card and one
 * for the order detail. lisProject fills the header, tags, images and bottom buttons, and the
 * buttons' labels and actions depend on the server's showPage value. Cancel, pay and remark
 * requests set backRefresh and reload the detail on success, so leaving the screen posts
 * HelpEvent(2) on the bus. Contact options go through checkIM, which fetches the chat
 * participants, registers an IM profile callback, stores the team locally and opens ChatActivity
 * with message cards chosen by msgType. helpInfo stays null until the first detail response.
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

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.belvodex.syh.R;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.HelpBuyInfo;
import com.belvodex.syh.entites.HelpChatInfo;
import com.belvodex.syh.entites.HelpMsgInfo;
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
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.PageCardActivity;
import com.belvodex.syh.ui.activity.PageSimpleActivity;
import com.belvodex.syh.ui.activity.RecommendActivity;
import com.belvodex.syh.ui.activity.ReportActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseSingleDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.AppraiseDialogFragment;
import com.belvodex.syh.ui.dialog.HelpCallDialogFragment;
import com.belvodex.syh.ui.fragment.me.PageCardFragment;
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
import rx.functions.Action1;

public class HelpMeBuyDetailFragment extends BaseFragment {
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.tv_stage)
    TextView tvStage;
    @BindView(R.id.layout_stage)
    RelativeLayout layoutStage;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.btn_call)
    Button btnCall;
    @BindView(R.id.layout_btns)
    LinearLayout layoutBtns;
    @BindView(R.id.sv_detail)
    ScrollView svDetail;
    @BindView(R.id.tv_promise)
    TextView tvPromise;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.layout_describe)
    LinearLayout layoutDescribe;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_avatar)
    RoundImageView ivAvatar;
    @BindView(R.id.iv_identity)
    ImageView ivIdentity;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.iv_tag_proxy)
    ImageView ivProxy;
    @BindView(R.id.iv_tag_assort)
    ImageView ivAssort;
    @BindView(R.id.iv_tag_share)
    ImageView ivShare;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.gv_img)
    NoMoveGridView gvImg;
    @BindView(R.id.layout_proxy)
    LinearLayout layoutProxy;
    @BindView(R.id.layout_assort)
    LinearLayout layoutAssort;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;
    @BindView(R.id.layout_other)
    LinearLayout layoutOther;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    /**
     * Order id from the bundle: it is sent as resourceOrderId in the order requests, and
     * Integer.parseInt turns it into the team key for the local database.
     */
    private String strId;
    /**
     * Only read after a successful delete: 1 posts HelpEvent(7) carrying the order id, and any
     * other value, including the default 0, posts HelpEvent(2).
     */
    private int intFrom;
    /**
     * Page titles loaded once in initViews before the first detail request. They are indexed by
     * showPage - 1, so showPage 1 uses element 0 and showPage 7 uses element 6.
     */
    private String[] titles;
    /**
     * Last parsed detail, replaced on every reload. popClick is the only handler that checks it
     * for null; the others read it directly.
     */
    private HelpBuyInfo helpInfo;
    /**
     * Business card value from queryUserInfo or from a PageEvent. When it is empty, the card
     * option opens the card page instead of the chat.
     */
    private String strCard;
    /**
     * realName and realAvatar are filled only inside the IM profile callback, when the contact
     * service asks for the seller. checkIM's chat map prefers them when they are non-empty, so
     * they only affect chats opened after the callback has run once.
     */
    private String realName;
    private String realAvatar;
    private MoreWindow popWindow;
    /**
     * Set by successful cancel, pay and remark requests. While it is true, both back paths post
     * HelpEvent(2) before leaving.
     */
    private boolean backRefresh;
    /**
     * True from onCreate until the first initViews, so the card and detail load only once per
     * fragment instance even if the view is built again.
     */
    private boolean isCreate;
    /**
     * Set before the web page from the fourth call option opens, so that onStart reloads the
     * detail on return and then clears it.
     */
    private boolean isRefresh;
    /**
     * The contact option last chosen: 1 opens a plain chat, 2 adds business-card exchange
     * messages, 3 adds phone exchange messages. lisCheck reads it whenever a chat opens, including
     * one opened from the PageEvent path.
     */
    private int msgType;

    /**
     * Packs id and from into the bundle that getIntentExtra reads back under the same keys.
     */
    public static HelpMeBuyDetailFragment newInstance(String id, int from) {
        HelpMeBuyDetailFragment fragment = new HelpMeBuyDetailFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putInt("from", from);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        strId = b.getString("id");
        // Bundle.getInt returns 0 when "from" is absent, which the delete listener treats like any
        // value other than 1.
        intFrom = b.getInt("from");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;

        // Listens to every Event on the bus but acts only on a PageEvent with code 13. It takes
        // the card from the event and, when the network check passes, opens the chat with whatever
        // msgType the last option left. addSub stores the subscription.
        Subscription subBuy = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event busEvent) {
                        if (busEvent instanceof PageEvent) {
                            PageEvent event = (PageEvent) busEvent;
                            switch (event.getEvent()) {
                                case 13:
                                    strCard = event.getCard();
                                    // getNet gates each request in this class, so without a
                                    // network nothing is sent and strCard still keeps the new
                                    // card.
                                    if (getNet()) {
                                        checkIM();
                                    }
                                    break;
                            }
                        }
                    }
                });
        addSub(subBuy);
    }

    @Override
    protected void initViews() {
        // The isCreate guard keeps a view recreation from reloading titles and re-sending both
        // requests.
        if (isCreate) {
            titles = getResources().getStringArray(R.array.help_buy_title);
            ivRight.setImageResource(R.drawable.more);
            if (getNet()) {
                // The card and detail requests run independently, and neither response handler
                // depends on the other.
                getCard();
                getDetail();
            }
            isCreate = false;
        }
    }

    /**
     * Both back paths post HelpEvent(2) before leaving whenever an action changed the order, so a
     * bus listener can refresh; otherwise nothing is posted.
     */
    @OnClick(R.id.btn_back)
    void backClick() {
        if (backRefresh) {
            RxBusHelper.getInstance().post(new HelpEvent(2));

        }
        back();
    }

    @Override
    public boolean onBack() {
        if (backRefresh) {
            RxBusHelper.getInstance().post(new HelpEvent(2));
        }
        return super.onBack();
    }

    /**
     * Opens PageSimpleActivity with the id from the loaded detail rather than strId. layoutStage
     * only becomes visible when a stage matches in lisProject.
     */
    @OnClick(R.id.layout_stage)
    void pageClick() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", helpInfo.getId());
        startActivity(PageSimpleActivity.class, map);
    }

    /**
     * Chooses between two option menus by getShowHeliSecret. The heli menu has a fourth entry that
     * opens a web page, and both menus handle their entries by position.
     */
    @OnClick(R.id.btn_call)
    void callClick() {
        if (helpInfo.getShowHeliSecret()) {
            startDialog(HelpCallDialogFragment.newInstance(R.array.help_call_buy_heli).setItemCallBack(new BaseSingleDialogFragment.CallBack() {
                @Override
                public void onClick(SingleInfo info, int position) {
                    switch (position) {
                        case 0:
                            // msgType is recorded before dialling, so a chat opened later, for
                            // example from the PageEvent path, carries the phone exchange
                            // messages.
                            msgType = 3;
                            // ACTION_CALL dials the seller's number directly instead of opening
                            // the dialer, which on Android requires the CALL_PHONE permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + helpInfo.getPhone()));
                            startActivity(intent);
                            break;
                        case 1:
                            msgType = 1;
                            if (getNet()) {
                                checkIM();
                            }
                            break;
                        case 2:
                            // msgType is set before the card check here. If no card exists,
                            // PageCardActivity opens, and a later PageEvent 13 with a card opens
                            // the chat as type 2.
                            msgType = 2;
                            if (TextUtils.isEmpty(strCard)) {
                                startActivity(PageCardActivity.class, null);
                            } else {
                                if (getNet()) {
                                    checkIM();
                                }
                            }
                            break;
                        case 3:
                            // Marks the detail for a reload in onStart, because the web page can
                            // change the order state.
                            isRefresh = true;
                            ArrayMap<String, Object> map = new ArrayMap<>();
                            // The page address is formatted with the current user id and strId.
                            map.put("url", HeliUtil.getFormatString("http://mobile.service.example/app/resources/heliSecretary/%1$s/%2$s", String.valueOf(VariableUtil.getUser()), strId));
                            startActivity(WebActivity.class, map);
                            break;
                    }
                }
            }));
        } else {
            startDialog(HelpCallDialogFragment.newInstance(R.array.help_call_buy).setItemCallBack(new BaseSingleDialogFragment.CallBack() {
                @Override
                public void onClick(SingleInfo info, int position) {
                    switch (position) {
                        case 0:
                            msgType = 3;
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + helpInfo.getPhone()));
                            startActivity(intent);
                            break;
                        case 1:
                            msgType = 1;
                            if (getNet()) {
                                checkIM();
                            }
                            break;
                        case 2:
                            // In this menu msgType changes only when a card already exists.
                            // Without a card the card fragment opens and msgType keeps its earlier
                            // value.
                            if (TextUtils.isEmpty(strCard)) {
                                startFragment(PageCardFragment.newInstance(""));
                            } else {
                                msgType = 2;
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

    @OnClick(R.id.btn_left)
    void leftClick() {
        // showPage 1 and 2 cancel the order, and 6 pays. Both run straight away without a
        // confirmation dialog, matching the left labels set in setBtns.
        switch (helpInfo.getShowPage()) {
            case 1:
            case 2:
                if (getNet()) {
                    applyCancel();
                }
                break;
            case 6:
                if (getNet()) {
                    confirmPay();
                }
                break;
        }
    }

    @OnClick(R.id.btn_right)
    void rightClick() {
        // The right button depends on showPage. States 1, 2 and 4 pay after a two-button
        // confirmation, where only the right button proceeds. States 3 and 5 open the rating
        // dialog. States 6 and 7 open the arbitration detail.
        switch (helpInfo.getShowPage()) {
            case 1:
            case 2:
            case 4:
                startDialog(BaseTwoDialogFragment.getInstance()
                        .setContent(R.string.confirm_pay_dialog)
                        .setCallBack(new BaseTwoDialogFragment.CallBack() {
                            @Override
                            public void onClick(BaseTwoDialogFragment.ButtonType type) {
                                if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                                    if (getNet()) {
                                        confirmPay();
                                    }
                                }
                            }
                        }));
                break;
            case 3:
            case 5:
                // When the order is already remarked, setBtns disables this button, so the rating
                // dialog is only reachable before a remark.
                startDialog(AppraiseDialogFragment.getInstance().setTitle(R.string.please_appraise).setAvatar(helpInfo.getAvatarUrl())
                        .setBtnText(R.string.commit)
                        .setNick(helpInfo.getNickName())
                        .setCallBack(new AppraiseDialogFragment.CallBack() {
                            @Override
                            public void onClick(String content, float rate) {
                                if (getNet()) {
                                    evaluate(content, rate);
                                }
                            }
                        }));
                break;
            case 6:
            case 7:
                startFragment(ArbitrateDetailFragment.newInstance(strId));
                break;
        }
    }

    @OnClick(R.id.iv_right)
    void popClick() {
        // Builds the menu again on each tap. Items are identified by their string resource ids,
        // which windowListener switches on.
        if (helpInfo != null) {
            List<MoreInfo> listMore = new ArrayList<>();
            listMore.add(new MoreInfo(R.drawable.report, R.string.report));
            listMore.add(new MoreInfo(R.drawable.pop_delete, R.string.project_delete));
            listMore.add(new MoreInfo(R.drawable.project_share, R.string.share));
            listMore.add(new MoreInfo(R.drawable.pop_recommend, R.string.page_recommend));

            popWindow = new MoreWindow(getMActivity());
            popWindow.showWindow(ivRight, listMore);
            popWindow.setOnWindowClickListener(new windowListener());
        }
    }

    /**
     * Three different views open the same static help page in WebActivity.
     */
    @OnClick({R.id.layout_proxy, R.id.layout_assort, R.id.iv_help_account})
    void helpClick() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("url", "http://mobile.service.example/app/resources/help");
        startActivity(WebActivity.class, map);
    }

    @OnItemClick(R.id.gv_img)
    void imgClick(int position) {
        // The grid position indexes helpInfo's picture list directly, and tvTitle only serves as
        // the anchor view for the window.
        new ImageShowWindow(getMActivity()).showWindow(tvTitle, helpInfo.getPicList(), position);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the detail when returning from the web page opened by the fourth call option,
        // then clears the flag so later starts do not reload.
        if (isRefresh) {
            if (getNet()) {
                getDetail();
            }
            isRefresh = false;
        }
    }

    /**
     * Handles the detail response: it parses HelpBuyInfo, binds every section, sets the buttons
     * and caches the IM team. Most optional sections are only ever made visible here, never hidden
     * again, so a later reload cannot hide what an earlier one showed.
     */
    private RequestUtil.OnResponseListener lisProject = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            helpInfo = info.fromJson(info.getJson(), HelpBuyInfo.class);
            // The server's showPage picks the title, for example showPage 6 shows titles[5].
            // Values outside the array's range are not guarded.
            tvTitle.setText(titles[helpInfo.getShowPage() - 1]);
            ImageLoaderHelper.setImageLoader(helpInfo.getAvatarUrl(), ivAvatar, R.drawable.avatar_default);
            // Identity value 2 selects the card badge, and any other value selects the phone
            // badge.
            if (helpInfo.getIdentityAuthentication() == 2) {
                ivIdentity.setImageResource(R.drawable.redbag_identity_card);
            } else {
                ivIdentity.setImageResource(R.drawable.redbag_identity_phone);
            }
            tvName.setText(helpInfo.getNickName());
            tvTime.setText(helpInfo.getLastLoginTime());
            tvPost.setText(helpInfo.getPositionName());
            tvHeader.setText(helpInfo.getTitle());
            tvPrice.setText(HeliUtil.getTextWithColor(R.string.help_yuan, R.color.text_red, helpInfo.getPrice()));
            if (!TextUtils.isEmpty(helpInfo.getMyPromise())) {
                tvPromise.setText(helpInfo.getMyPromise());
                tvPromise.setVisibility(View.VISIBLE);
            }

            // Joins the areas with commas, so ["A","B"] gives "A,B" and an empty list leaves the
            // field blank.
            StringBuffer sb = new StringBuffer();
            for (String str : helpInfo.getAreaList()) {
                if (sb.length() == 0) {
                    sb.append(str);
                } else {
                    sb.append(",").append(str);
                }
            }
            tvArea.setText(sb.toString());

            // Finds the categoryId in category_value and shows the help_type_text entry at the
            // same index, so the two arrays must stay aligned. If the match is the last value, the
            // server's free-text categoryContent is shown instead. With no match, tvType keeps its
            // previous text.
            if (!TextUtils.isEmpty(helpInfo.getCategoryId())) {
                String[] arrT = getResources().getStringArray(R.array.help_type_text);
                String[] arrV = getResources().getStringArray(R.array.category_value);

                for (int i = 0, len = arrV.length; i < len; i++) {
                    String str = arrV[i];
                    if (str.equals(helpInfo.getCategoryId())) {
                        if (str.equals(arrV[arrV.length - 1])) {
                            tvType.setText(helpInfo.getCategoryContent());
                        } else {
                            tvType.setText(arrT[i]);
                        }
                        break;
                    }
                }
            }

            // Maps the stage the same way, with the last value falling back to stageNameOther. The
            // stage row appears only on a match, which is also the only way pageClick becomes
            // reachable.
            if (!TextUtils.isEmpty(helpInfo.getStageId())) {
                String[] arrT = getResources().getStringArray(R.array.help_stage_text);
                String[] arrV = getResources().getStringArray(R.array.stage_value);

                for (int i = 0, len = arrV.length; i < len; i++) {
                    String str = arrV[i];
                    if (str.equals(helpInfo.getStageId())) {
                        if (str.equals(arrV[arrV.length - 1])) {
                            tvStage.setText(helpInfo.getStageNameOther());
                        } else {
                            tvStage.setText(arrT[i]);
                        }
                        layoutStage.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

            // Each true flag shows its layout, but only the first true flag, in the order proxy,
            // assort, share, gets its corner icon. For example, with assort and share both true
            // and proxy false, only ivAssort shows.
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

            if (!TextUtils.isEmpty(helpInfo.getSupportHelOther())) {
                layoutOther.setVisibility(View.VISIBLE);
                tvOther.setText(helpInfo.getSupportHelOther());
            }

            if (!TextUtils.isEmpty(helpInfo.getDescription())) {
                tvDescribe.setText(helpInfo.getDescription());
                tvDescribe.setVisibility(View.VISIBLE);
            }

            HeliUtil.initMaxPic(getMActivity(), gvImg, helpInfo.getPicList());

            // The describe block appears when there is a description or at least one picture, even
            // if the other is missing.
            if (!TextUtils.isEmpty(helpInfo.getDescription()) || !helpInfo.getPicList().isEmpty()) {
                layoutDescribe.setVisibility(View.VISIBLE);
            }

            tvTip.setText(helpInfo.getOperationRecords());

            // The scroll view stays hidden until the first successful parse, so a failed first
            // load leaves the screen empty apart from the toast.
            svDetail.setVisibility(View.VISIBLE);
            setBtns(helpInfo.getShowPage());

            // Caches a row keyed by the order id, holding the IM id and avatar, in the local
            // database whenever the detail carries an IM id.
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
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Shows progress under the fragment tag and posts resourceOrderId. The response goes to
     * lisProject, which rebuilds the whole view.
     */
    private void getDetail() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceOrderId", strId);
        RequestUtil.postRequest(this, "http://mobile.service.example/app/resourceSell/queryBoughtDetail", map, getFragmentTag(), lisProject);
    }

    /**
     * After a successful cancel request it marks backRefresh, shows a toast and reloads, so title
     * and buttons follow the new showPage.
     */
    private RequestUtil.OnResponseListener lisCancel = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            backRefresh = true;
            HeliUtil.setToast(R.string.apply_cancel_order_tip);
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

    private void applyCancel() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceOrderId", strId);
        RequestUtil.postRequest(this, "http://mobile.service.example/app/resourceSell/applyForCancelTrading", map, getFragmentTag(), lisCancel);
    }

    /**
     * Pay success follows the same pattern as cancel: it flags the back refresh, shows a toast and
     * reloads the detail.
     */
    private RequestUtil.OnResponseListener lisPay = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            backRefresh = true;
            HeliUtil.setToast(R.string.confirm_pay_tip);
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

    private void confirmPay() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceOrderId", strId);
        RequestUtil.postRequest(this, "http://mobile.service.example/app/resourceSell/payTheBill", map, getFragmentTag(), lisPay);
    }

    /**
     * After a successful remark the reload brings back getIsRemarked true, and setBtns then
     * disables and greys the right button.
     */
    private RequestUtil.OnResponseListener lisEval = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            HeliUtil.setToast(R.string.redbag_remark_success);
            backRefresh = true;
            getDetail();
        }

        @Override
        public void onCodeResponse(RequestInfo s) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * This request uses the key resourceSellOrderId instead of resourceOrderId, plus a fixed flag
     * of "2". The score goes through String.valueOf, so 4.5f is sent as "4.5" and 5f as "5.0".
     */
    private void evaluate(String content, float score) {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceSellOrderId", strId);
        map.put("content", content);
        map.put("score", String.valueOf(score));
        map.put("flag", "2");
        RequestUtil.postRequest(this, "http://mobile.service.example/app/resourceSell/remark", map, getFragmentTag(), lisEval);
    }

    /**
     * Extracts the card in two steps: first the userInfoVO JSON string, then businessCardShow
     * inside it. When userInfoVO is empty, strCard keeps its previous value.
     */
    private RequestUtil.OnResponseListener lisCard = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            String userInfoVO = GsonUtil.fromJson(info.getJson(), "userInfoVO");
            if (!TextUtils.isEmpty(userInfoVO)) {
                strCard = GsonUtil.fromJson(userInfoVO, "businessCardShow", String.class);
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

    private void getCard() {
        // Unlike the other requests, this one passes the activity as context, sends no parameters
        // and shows no progress.
        RequestUtil.postRequest(getMActivity(), "http://mobile.service.example/app/user/queryUserInfo", null, getFragmentTag(), lisCard);
    }

    /**
     * After a delete, the listener notifies the bus according to intFrom, removes the cached team
     * row for this order and leaves the screen without setting backRefresh.
     */
    private RequestUtil.OnResponseListener lisDel = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            if (intFrom == 1) {
                HelpEvent event = new HelpEvent(7);
                event.setOrderId(strId);
                RxBusHelper.getInstance().post(event);
            } else {
                RxBusHelper.getInstance().post(new HelpEvent(2));
            }
            DBHelper.getInstance().deleteTeam(Integer.parseInt(strId));
            back();
        }

        @Override
        public void onCodeResponse(RequestInfo s) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private void delete() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceOrderId", strId);
        RequestUtil.postRequest(this, "http://mobile.service.example/app/resourceSell/deleteOrder", map, getFragmentTag(), lisDel);
    }

    /**
     * Dispatches on the string resource id of the tapped menu item. Ids that do not match any case
     * are ignored.
     */
    private class windowListener implements MoreWindow.OnWindowClickListener {
        @Override
        public void onWindowClick(int text) {
            switch (text) {
                case R.string.report:
                    ArrayMap<String, Object> report = new ArrayMap<>();
                    // The report carries type 2, the seller's user id as a string and the resource
                    // id from the detail.
                    report.put("type", 2);
                    report.put("report_id", String.valueOf(helpInfo.getUserId()));
                    report.put("id", helpInfo.getId());
                    startActivity(ReportActivity.class, report);
                    break;
                case R.string.share:
                    // Sharing and recommending both require VariableUtil.getSign() to be 2.
                    // Otherwise LoginActivity opens with login value 6.
                    if (VariableUtil.getSign() == 2) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("url", HeliUtil.getFormatString("http://mobile.service.example/app/resources/forward/%1$s", strId));
                        map.put("id", strId);
                        startActivity(WebActivity.class, map);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 6);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
                case R.string.project_delete:
                    // Deletion is offered only when the server reports getIsCanDelete. Otherwise a
                    // single-button dialog only shows a message.
                    if (helpInfo.getIsCanDelete()) {
                        startDialog(BaseTwoDialogFragment.getInstance()
                                .setContent(R.string.business_delete_tip)
                                .setCallBack(new BaseTwoDialogFragment.CallBack() {
                                    @Override
                                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                                        if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                                            if (getNet()) {
                                                delete();
                                            }
                                        }
                                    }
                                }));
                    } else {
                        startDialog(BaseOneDialogFragment.getInstance()
                                .setContent(R.string.business_complete_delete_tip));
                    }
                    break;
                case R.string.page_recommend:
                    if (VariableUtil.getSign() == 2) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("type", 4);
                        map.put("id", helpInfo.getId());
                        map.put("title", helpInfo.getTitle());
                        // Only the first area is passed on, so the area list is read as non-empty
                        // here.
                        map.put("area", helpInfo.getAreaList().get(0));

                        // The help label uses the same order as the corner icons: proxy, assort,
                        // share, then the free-text support passed through HeliUtil.maxLen with 4,
                        // or an empty string.
                        if (helpInfo.isProxy()) {
                            map.put("help", getString(R.string.help_type_proxy));
                        } else if (helpInfo.isAssort()) {
                            map.put("help", getString(R.string.help_type_assort));
                        } else if (helpInfo.isShared()) {
                            map.put("help", getString(R.string.help_type_share));
                        } else if (TextUtils.isEmpty(helpInfo.getSupportHelOther())) {
                            map.put("help", "");
                        } else {
                            map.put("help", HeliUtil.maxLen(helpInfo.getSupportHelOther(), 4));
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

    /**
     * Asks the server for the chat participants of this order, without a progress indicator.
     * lisCheck handles the result.
     */
    private void checkIM() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceOrderId", strId);
        RequestUtil.postRequest(this, "http://mobile.service.example/app/resourceSell/queryChatUserInfoByOrderId", map, getFragmentTag(), lisCheck);
    }

    private RequestUtil.OnResponseListener lisCheck = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            HelpChatInfo chatInfo = info.fromJson(info.getJson(), HelpChatInfo.class);
            // An empty IM id means there is no chat team, so the listener only shows a toast and
            // opens nothing.
            if (TextUtils.isEmpty(chatInfo.getOpenImId())) {
                HeliUtil.setToast(R.string.team_null);
            } else {
                // The seller's values are copied into final locals so the anonymous profile
                // callback can capture them.
                final String resName = chatInfo.getSeller().getNickName();
                final String resAvatar = chatInfo.getSeller().getAvatarUrl();
                final String resUserid = String.valueOf(chatInfo.getSeller().getUserId());

                // supplies the seller's profile to the IM contact service
                IMloginHelper.getInstance().getIMKit().getIMCore().getContactService().setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {
                    @Override
                    public IYWContact onFetchContactInfo(String userId, String appKey) {
                        IMloginHelper.UserInfo userInfo = null;
                        if (VariableUtil.getSign() == 2) {
                            if (!TextUtils.isEmpty(userId) && userId.equals(resUserid)) {
                                realName = IMloginHelper.getInstance().getIMKit().getIMCore().getContactService().getWXIMContact(resUserid).getShowName();
                                realAvatar = IMloginHelper.getInstance().getIMKit().getIMCore().getContactService().getWXIMContact(resUserid).getAvatarPath();
                                userInfo = new IMloginHelper.UserInfo(userId, resName, resAvatar);
                            }
                        }
                        return userInfo;
                    }

                    @Override
                    public void updateContactInfo(Contact contact) {

                    }

                    @Override
                    public Intent onShowProfileActivity(String userId, String appKey) {
                        return null;
                    }
                });

                // Caches the team row keyed by the order id from the chat response, which can
                // differ in form from strId. Integer.parseInt requires it to be numeric.
                TeamIdInfo info1 = new TeamIdInfo();
                info1.setOpenImId(chatInfo.getOpenImId());
                info1.setTeamId(Integer.parseInt(chatInfo.getOrderId()));
                info1.setImageUrl(resAvatar);
                DBHelper.getInstance().insertTeam(info1);

                // Extras for ChatActivity: the team id, from 5, type 2, and the display name and
                // avatar, with the callback's values taking precedence.
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("team", chatInfo.getOpenImId());
                map.put("from", 5);
                map.put("type", 2);
                map.put("name", TextUtils.isEmpty(realName) ? resName : realName);
                map.put("avatar", TextUtils.isEmpty(realAvatar) ? resAvatar : realAvatar);

                // Builds the resource summary message of type ressimple, linked by order id. It
                // reads the first area, the price, the title and the help label from helpInfo, so
                // the detail must already be loaded.
                HelpMsgInfo msgInfo = new HelpMsgInfo();
                msgInfo.setAreaname(helpInfo.getAreaList().get(0));
                msgInfo.setPrice(helpInfo.getPrice());
                msgInfo.setTitle(helpInfo.getTitle());
                msgInfo.setSeller(chatInfo.getSeller().getUserId());
                if (helpInfo.isProxy()) {
                    msgInfo.setHelpstr(getString(R.string.help_type_proxy));
                } else if (helpInfo.isAssort()) {
                    msgInfo.setHelpstr(getString(R.string.help_type_assort));
                } else if (helpInfo.isShared()) {
                    msgInfo.setHelpstr(getString(R.string.help_type_share));
                } else {
                    if (TextUtils.isEmpty(helpInfo.getSupportHelOther())) {
                        msgInfo.setHelpstr("");
                    } else {
                        msgInfo.setHelpstr(HeliUtil.maxLen(helpInfo.getSupportHelOther(), 4));
                    }
                }
                msgInfo.setType("ressimple");
                msgInfo.setLink(chatInfo.getOrderId());
                map.put("help", msgInfo);

                // Type 2 attaches a business-card exchange message plus a dialog prompt, both
                // carrying the user name from shared preferences and the current strCard.
                if (msgType == 2) {
                    HelpMsgInfo card = new HelpMsgInfo();
                    card.setType("ex_bizcard");
                    card.setUserName(SharedPreferencesUtil.getSharedString("name"));
                    card.setImageUrl(strCard);
                    card.setTitle(getString(R.string.chat_card_ask_title));
                    map.put("help_swap", card);

                    HelpMsgInfo msgText = new HelpMsgInfo();
                    msgText.setType("dialog_msg");
                    msgText.setUserName(SharedPreferencesUtil.getSharedString("name"));
                    msgText.setEvent("ex_bizcard");
                    msgText.setTitle(HeliUtil.getFormatString(R.string.chat_card_ask, SharedPreferencesUtil.getSharedString("name")));
                    map.put("help_dialog", msgText);
                } else if (msgType == 3) {
                    HelpMsgInfo phone = new HelpMsgInfo();
                    phone.setType("ex_phone");
                    phone.setUserName(SharedPreferencesUtil.getSharedString("name"));
                    phone.setPhoneNo(SharedPreferencesUtil.getSharedString("phone"));
                    phone.setTitle(getString(R.string.chat_phone_ask_title));
                    map.put("help_swap", phone);

                    HelpMsgInfo msgText = new HelpMsgInfo();
                    msgText.setType("dialog_msg");
                    msgText.setUserName(SharedPreferencesUtil.getSharedString("name"));
                    msgText.setEvent("ex_phone");
                    msgText.setTitle(HeliUtil.getFormatString(R.string.chat_phone_ask, SharedPreferencesUtil.getSharedString("name")));
                    map.put("help_dialog", msgText);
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
     * Sets the visibility and labels of the three buttons for each showPage from 1 to 7. Any other
     * value leaves the buttons unchanged except for the container becoming visible. This method
     * never re-enables btnRight, so once it is disabled it stays disabled on later reloads.
     */
    private void setBtns(int pageshow) {
        layoutBtns.setVisibility(View.VISIBLE);
        switch (pageshow) {
            case 1:
            case 2:
                btnCall.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.VISIBLE);
                btnLeft.setText(R.string.apply_cancel_order);
                btnRight.setText(R.string.confirm_pay);
                break;
            case 3:
                btnCall.setVisibility(View.VISIBLE);
                // In showPage 3 the call button stays, and the right button rates the order or
                // shows as appraised.
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.VISIBLE);
                if (helpInfo.getIsRemarked()) {
                    btnRight.setText(R.string.appraised);
                    btnRight.setEnabled(false);
                    btnRight.setBackgroundResource(R.drawable.btn_gray);
                } else {
                    btnRight.setText(R.string.appraise);
                }
                break;
            case 4:
                btnCall.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setText(R.string.confirm_pay);
                break;
            case 5:
                // showPage 5 is the only state that hides the call button, which gives the right
                // button the filled green style below.
                btnCall.setVisibility(View.GONE);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.VISIBLE);
                if (helpInfo.getIsRemarked()) {
                    btnRight.setText(R.string.appraised);
                    btnRight.setEnabled(false);
                    btnRight.setBackgroundResource(R.drawable.btn_gray);
                } else {
                    btnRight.setText(R.string.appraise);
                }
                break;
            case 6:
                btnCall.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.VISIBLE);
                btnLeft.setText(R.string.confirm_pay);
                btnRight.setText(R.string.me_arbitrate);
                break;
            case 7:
                btnCall.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setText(R.string.me_arbitrate);
                break;
        }
        // Applies the final style to the right button: grey when disabled, an outlined style with
        // green text when the call button is visible, otherwise filled green with white text. For
        // example, showPage 5 before a remark gets filled green, and showPage 3 after a remark
        // gets grey.
        if (!btnRight.isEnabled()) {
            btnRight.setBackgroundResource(R.drawable.btn_gray);
        } else if (btnCall.getVisibility() == View.VISIBLE) {
            btnRight.setBackgroundResource(R.drawable.circle_write_selector);
            btnRight.setTextColor(getResources().getColor(R.color.text_green_nor));
        } else {
            btnRight.setBackgroundResource(R.drawable.btn_green_selector);
            btnRight.setTextColor(getResources().getColor(R.color.text_white_nor));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_help_buy_detail;
    }

}
