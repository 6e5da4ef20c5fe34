/*
 * Shows a user profile page, either the viewer's own or another user's, and runs the contact,
 * chat, call and navigation actions it offers. newInstance stores the source page and user id, and
 * getIntentExtra reads them back into intFrom and userId. initViews calls getUser, whose listener
 * lisUser replaces userInfo and calls init to fill the bound views. The add, remove, call-check
 * and call requests each go through RequestUtil.postRequest with their own listener, which updates
 * userInfo, the local friend table and the header buttons. Bus events and some clicks set
 * isRefresh, which onStart consumes to reload the profile, and the back paths post events so the
 * opening screen can sync.
 */
package com.belvodex.syh.ui.fragment.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.MemberImgAdapter;
import com.belvodex.syh.adapter.PageTeamAdapter;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.CheckPhoneInfo;
import com.belvodex.syh.entites.ContactInfo;
import com.belvodex.syh.entites.MoreInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.UserInfo;
import com.belvodex.syh.event.ContactEvent;
import com.belvodex.syh.event.DynamicEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.PageEvent;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestCode;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.MutualActivity;
import com.belvodex.syh.ui.activity.PageDynamicActivity;
import com.belvodex.syh.ui.activity.PageRemarkActivity;
import com.belvodex.syh.ui.activity.RecommendActivity;
import com.belvodex.syh.ui.activity.RedBagTaskPageListActivity;
import com.belvodex.syh.ui.activity.ReportActivity;
import com.belvodex.syh.ui.activity.SpreadActivity;
import com.belvodex.syh.ui.activity.UserLookActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.CallBeanNoDialogFragment;
import com.belvodex.syh.ui.window.ChatImageWindow;
import com.belvodex.syh.ui.window.MoreWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.ColorPhrase;
import com.belvodex.syh.view.NoMoveGridView;
import com.belvodex.syh.view.NoMoveListView;
import com.belvodex.syh.view.PageInfoView;
import com.belvodex.syh.view.roundimg.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class PageFragment extends BaseFragment {

    /**
     * Header views. ivRight opens the overflow menu and tvAdd offers to add the user as a contact;
     * init, lisAdd and lisRemove show one and hide the other depending on whether the user is a
     * contact.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_avatar)
    RoundImageView ivAvatar;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.page_top)
    PageInfoView pageTop;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.view_fans)
    LinearLayout viewFans;
    @BindView(R.id.view_dynamic)
    LinearLayout viewDynamic;
    /**
     * svPage is made visible at the end of init if it is GONE, so the page body only appears after
     * the first profile response has been applied.
     */
    @BindView(R.id.sv_page)
    ScrollView svPage;
    /**
     * layoutBottom is hidden by init for the viewer's own profile and shown for anyone else's.
     */
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.v_bottom)
    View vBottom;

    /**
     * Detail rows filled directly from userInfo by init; several are only set when the source
     * value is non-empty, so they keep their earlier text otherwise.
     */
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_degree)
    TextView tvDegree;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.tv_where)
    TextView tvWhere;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_partner)
    TextView tvPartner;
    @BindView(R.id.rb_rating)
    RatingBar rbRating;
    @BindView(R.id.tv_rating)
    TextView tvRating;
    @BindView(R.id.tv_authentication)
    TextView tvAuthentication;
    @BindView(R.id.tv_copartner)
    TextView tvCopartner;

    /**
     * Section views for moments, shared projects, red packets, fans, browsing history and teams;
     * init decides each one's visibility from counts and list sizes in userInfo.
     */
    @BindView(R.id.layout_dynamic)
    RelativeLayout layoutDynamic;
    @BindView(R.id.tv_dynamic_num)
    TextView tvDynamicNum;
    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.gv_dynamic)
    NoMoveGridView gvDynamic;
    @BindView(R.id.tv_mutual_num)
    TextView tvMutualNum;
    @BindView(R.id.tv_mutual)
    TextView tvMutual;
    @BindView(R.id.layout_mutual_all)
    LinearLayout layoutMutualAll;
    @BindView(R.id.gv_mutual)
    NoMoveGridView gvMutual;
    @BindView(R.id.tv_red)
    TextView tvRed;
    @BindView(R.id.tv_fans_title)
    TextView tvFansTitle;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.gv_fans)
    NoMoveGridView gvFans;
    @BindView(R.id.lv_look)
    NoMoveListView lvLook;
    @BindView(R.id.layout_look_all)
    LinearLayout layoutLookAll;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_team_num)
    TextView tvTeamNum;
    @BindView(R.id.lv_team)
    NoMoveListView lvTeam;
    @BindView(R.id.layout_team)
    LinearLayout layoutTeam;
    @BindView(R.id.layout_copartner)
    LinearLayout layoutCopartner;
    @BindView(R.id.layout_red_all)
    LinearLayout layoutRedAll;
    @BindView(R.id.layout_fans_all)
    LinearLayout layoutFansAll;

    /**
     * Kept as a field so windowListener can dismiss the menu after a choice; rightClick builds a
     * new window on every tap.
     */
    private MoreWindow popWindow;//右侧窗口

    /**
     * Written by lisCheck and read again by lisCall, so a makeCall response can only be handled
     * after a checkPhoneCallPermission response has filled it.
     */
    private CheckPhoneInfo mCheckInfo;//拨打电话对象

    /**
     * Read from the bundle and compared with 1, 2 and 5 to choose what the back paths post,
     * whether removal closes the page, and how the message button behaves.
     */
    private int intFrom = 0;//来源页面
    private int userId = 0;//用户id
    /**
     * Set when a remark change arrives on the bus; the back paths copy it into the refresh flag of
     * the ContactEvent they post.
     */
    private boolean isChange = false;//是否改变了用户界面
    /**
     * Set by bus events and by clicks that leave for login or purchase pages; onStart clears it
     * and reloads the profile once.
     */
    private boolean isRefresh;//是否需要刷新用户信息
    /**
     * Replaced by a new object on each lisUser response, so edits made locally, such as a remark
     * from a bus event, last only until the next reload.
     */
    private UserInfo userInfo = new UserInfo();
    /**
     * The same list instance is handed to PageTeamAdapter and indexed by itemClick, so init clears
     * and refills it rather than replacing it, keeping list positions and adapter data aligned.
     */
    private List<UserInfo.QueryTeamVOListEntity> listTeam = new ArrayList<>();

    /**
     * 监听获取用户界面
     */
    private RequestUtil.OnResponseListener lisUser = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // The parsed profile replaces the whole object before init redraws from it; init
            // assumes the lists and permission object it reads are present in the response.
            userInfo = info.fromJson(info.getJson(), UserInfo.class);
            init();
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {

        }

        @Override
        public void onErrorResponse() {
            // On a network error only a toast is shown; userInfo and the views keep whatever they
            // held before.
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 监听联系人添加
     */
    private RequestUtil.OnResponseListener lisAdd = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // The server echoes the target id; any value other than this page's userId is treated
            // as a failed add and only a toast is shown.
            int userid = info.fromJson(info.getJson(),
                    "targetUserId", Integer.class);
            if (userid == userId) {
                userInfo.setIsContact(1);

                // Builds the local friend record from the loaded profile, copying the three
                // permission flags one by one and storing the distance text as the record's from
                // field.
                ContactInfo contactInfo = new ContactInfo();
                contactInfo.setId(userInfo.getUserId());
                contactInfo.setNickname(userInfo.getNickName());
                contactInfo.setAvatar(userInfo.getAvatar());
                contactInfo.setDuty(userInfo.getPositionName());
                contactInfo.setFrom(userInfo.getDistance());
                contactInfo.getUserPermissionVO().setVip1(userInfo.getUserPermissionVO().isVip1());
                contactInfo.getUserPermissionVO().setVip2(userInfo.getUserPermissionVO().isVip2());
                contactInfo.getUserPermissionVO().setPartner(userInfo.getUserPermissionVO().isPartner());
                DBHelper.getInstance().insertFriend(contactInfo);

                // Swaps the add button for the overflow menu, then reloads the profile through
                // getUser so contact-dependent data is redrawn.
                tvAdd.setVisibility(View.GONE);
                ivRight.setVisibility(View.VISIBLE);
                getUser();
            } else {
                HeliUtil.setToast(R.string.spread_add_fail);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // Two limit codes are handled. The normal-count code shows a dialog with the returned
            // VipNum highlighted and a button that opens the membership purchase page; the
            // VIP-count code shows an image toast. The code is blanked after either is handled,
            // and any other code is left unchanged.
            if (info.getCode().equals(RequestCode.CONTACT_NORMAL_COUNT)) {
                String num = info.fromJson(info.getJson(), "VipNum", String.class);

                BaseOneDialogFragment dialog = BaseOneDialogFragment
                        .getInstance()
                        .setContent(R.string.spread_normal_max)
                        .setColorText(num)
                        .setBtnText(R.string.bean_buy)
                        .setCallBack(new BaseOneDialogFragment.CallBack() {
                            @Override
                            public void onClick() {
                                //前往会员购买
                                ArrayMap<String, Object> map1 = new ArrayMap<>();
                                map1.put("url", "http://m.app.example/pay/vip");
                                startActivity(WebCopartnerActivity.class, map1);
                            }
                        });
                startDialog(dialog);

                info.setCode("");
            } else if (info.getCode().equals(RequestCode.CONTACT_VIP_COUNT)) {
                HeliUtil.SetImgToast(R.string.attention_max, R.drawable.attention_max);
                info.setCode("");
            }
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 监听联系人移除
     */
    private RequestUtil.OnResponseListener lisRemove = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            int userid = info.fromJson(info.getJson(),
                    "targetUserId", Integer.class);
            // Marks the user as no longer a contact and removes the friend row by the echoed id
            // before any UI change.
            if (userid == userId) {
                userInfo.setIsContact(0);
                DBHelper.getInstance().deleteFriend(userid);

                // When intFrom is 1 a ContactEvent with both delete and refresh set is posted and
                // the page is asked to close; backActivity returns normally, so the conversation
                // cleanup and button swap below still run.
                if (intFrom == 1) {
                    ContactEvent event = new ContactEvent(1);
                    event.setUserid(userid);
                    event.setDelete(true);
                    event.setRefresh(true);
                    RxBusHelper.getInstance().post(event);

                    backActivity();
                }

                //清空会话及聊天记录
                IYWConversationService conversationService = IMloginHelper
                        .getInstance()
                        .getIMKit()
                        .getIMCore()
                        .getConversationService();
                // Looks up the IM conversation keyed by the user id as a string, deletes its
                // stored messages when one exists, then removes the conversation from the
                // conversation service.
                YWConversation conversation = conversationService.getConversationByUserId(String.valueOf(userid));
                if (conversation != null)
                    conversation.getMessageLoader().deleteAllMessage();
                conversationService.deleteConversation(conversation);

                // Restores the add button and hides the overflow menu, the reverse of what a
                // successful add does.
                ivRight.setVisibility(View.GONE);
                tvAdd.setVisibility(View.VISIBLE);
            } else {
                HeliUtil.setToast(R.string.spread_remove_fail);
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

    private RequestUtil.OnResponseListener lisCheck = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            // First step of the call flow. The response decides between refusing, dialing at once,
            // charging through makeCall, showing the bean shortage dialog, or asking for
            // confirmation of a new cost.
            mCheckInfo = info.fromJson(info.getJson(), CheckPhoneInfo.class);
            // If the target does not accept calls, only a refusal toast is shown and nothing is
            // stored.
            if (!mCheckInfo.isReceiveCall()) {
                HeliUtil.setToast(R.string.call_refuse);
            } else {
                // The cost last confirmed is kept under the shared key "call". Example: stored 5,
                // cost 5, so no dialog; with allowCall it dials at once, otherwise a balance of 8
                // leads to phoneCall and a balance of 3 to the shortage dialog. With stored 3 and
                // cost 5, the else branch stores 5 and asks first.
                if (SharedPreferencesUtil.getSharedInt("call") == mCheckInfo.getCostBean()) {
                    // When allowCall is set, the number is dialed without a makeCall request.
                    if (mCheckInfo.isAllowCall()) {
                        // android.intent.action.CALL places the call without the dialer's
                        // confirmation step; Android only permits this when the app holds the
                        // CALL_PHONE permission.
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
                                + mCheckInfo.getCellPhone()));
                        getMActivity().startActivity(intent);
                    } else {
                        // Compares cost against the returned bean balance locally; equal values
                        // count as enough, for example cost 5 and balance 5 go on to phoneCall.
                        if (mCheckInfo.getCostBean() <= mCheckInfo.getHelibeanNum())
                            phoneCall();
                        else
                            startDialog(CallBeanNoDialogFragment.newInstance(String.valueOf(mCheckInfo.getCostBean())));
                    }
                } else {
                    // The new cost is stored before the dialog is shown, so a later check at the
                    // same cost skips confirmation even if this dialog is dismissed without
                    // calling.
                    SharedPreferencesUtil.setSharedInt("call", mCheckInfo.getCostBean());
                    BaseTwoDialogFragment dialog = BaseTwoDialogFragment
                            .getInstance()
                            .setContent(R.string.call_yes)
                            .setColorColor(R.color.text_orange)
                            .setRight(R.string.phone_call)
                            .setColorText(String.valueOf(mCheckInfo.getCostBean()))
                            .setCallBack(new BaseTwoDialogFragment.CallBack() {
                                @Override
                                public void onClick(BaseTwoDialogFragment.ButtonType type) {
                                    // Only the right button continues, and network availability is
                                    // checked again before makeCall is sent.
                                    if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                                        if (getNet())
                                            phoneCall();
                                    }
                                }
                            });
                    startDialog(dialog);
                }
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

    private RequestUtil.OnResponseListener lisCall = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // makeCall succeeded; the number comes from the mCheckInfo saved by the preceding
            // permission check.
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
                    + mCheckInfo.getCellPhone()));
            getMActivity().startActivity(intent);
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // A bean shortage reported by the server shows the same dialog as the local balance
            // check, using the cost from mCheckInfo.
            if (info.getCode().equals(RequestCode.BEAN_NUM_NOT_ENOUGH)) {
                startDialog(CallBeanNoDialogFragment.newInstance(String.valueOf(mCheckInfo.getCostBean())));
                info.setCode("");
            }
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_page;
    }

    /**
     * 获得页面的type及所需数据
     */
    public static PageFragment newInstance(int from, int userid) {
        // Stores the source page under "page" and the user id under "user"; getIntentExtra must
        // read the same keys.
        PageFragment mPageFragment = new PageFragment();
        Bundle b = new Bundle();
        b.putInt("page", from);
        b.putInt("user", userid);
        mPageFragment.setBundle(b);
        return mPageFragment;
    }

    @Override
    public void getIntentExtra() {
        // Missing keys read as 0 from a Bundle, so a fragment created without newInstance gets
        // intFrom 0 and userId 0.
        Bundle b = getBundle();
        intFrom = b.getInt("page");
        userId = b.getInt("user");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //监听备注修改及刷新通知
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event e) {
                        // Subscribes to every Event on the bus and keeps only PageEvent codes 2
                        // and 11 and TeamEvent code 7; other events and codes are ignored.
                        if (e instanceof PageEvent) {
                            PageEvent event = (PageEvent) e;
                            switch (event.getEvent()) {
                                // A remark change redraws only the name, using the same fallback
                                // order as init: remark, nickname, real name, user number.
                                // Example: a blank remark with nickname "Ann" shows "Ann".
                                case 2://通知备注
                                    userInfo.setRemarkName(event.getNick());
                                    if (TextUtils.isEmpty(userInfo.getRemarkName())) {
                                        if (TextUtils.isEmpty(userInfo.getNickName())) {
                                            if (TextUtils.isEmpty(userInfo.getRealName())) {
                                                pageTop.setName(userInfo.getUserNum());
                                            } else {
                                                pageTop.setName(userInfo.getRealName());
                                            }
                                        } else {
                                            pageTop.setName(userInfo.getNickName());
                                        }
                                    } else {
                                        pageTop.setName(userInfo.getRemarkName());
                                    }
                                    isChange = true;
                                    break;
                                case 11://需要刷新
                                    // The refresh request is only flagged here; the reload happens
                                    // in the next onStart, when the page is visible again.
                                    isRefresh = true;
                                    break;
                            }
                        } else if (e instanceof TeamEvent) {
                            TeamEvent event = (TeamEvent) e;
                            if (event.getEvent() == 7) {//需要刷新
                                isRefresh = true;
                            }
                        }
                    }
                });
        // addSub hands the subscription to the base class, which keeps track of it for the
        // fragment's lifetime.
        addSub(sub);
    }

    @Override
    protected void initViews() {
        // The overflow button starts hidden so that only init or a successful add can show it.
        // Without network getUser is skipped and the page body stays hidden until a later refresh.
        tvTitle.setText(R.string.page_title);
        ivRight.setImageResource(R.drawable.more);
        ivRight.setVisibility(View.GONE);

        //获取用户信息
        if (getNet())
            getUser();
    }

    /**
     * 监听返回按钮
     */
    @OnClick(R.id.iv_back)
    void backClick() {
        // Mirrors onBack: source 5 posts DynamicEvent 12 with the user id and current contact
        // state, and source 1 posts ContactEvent 1 with refresh taken from isChange and delete
        // false. Both paths must change together.
        if (intFrom == 5) {
            DynamicEvent event = new DynamicEvent(12);
            event.setUserid(userId);
            event.setSpread(userInfo.getIsContact());
            RxBusHelper.getInstance().post(event);
        } else if (intFrom == 1) {
            ContactEvent event = new ContactEvent(1);
            if (isChange) {
                event.setRefresh(true);
            } else {
                event.setRefresh(false);
            }
            event.setDelete(false);
            RxBusHelper.getInstance().post(event);
        }
        backActivity();
    }

    /**
     * 监听联系人添加
     */
    @OnClick(R.id.tv_add)
    void attentionClick() {
        // A sign value of 2 sends the add request; any other value opens LoginActivity with login
        // 6 instead.
        if (VariableUtil.getSign() == 2) {
            if (getNet()) {
                contactAdd();
            }
        } else {
            // Flagged so the profile reloads in onStart after returning from the login screen.
            isRefresh = true;
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("login", 6);
            startActivity(LoginActivity.class, map);
        }
    }

    /**
     * 监听右侧按钮
     */
    @OnClick(R.id.iv_right)
    void rightClick() {
        // windowListener matches on these string resource ids, so any entry added here needs a
        // matching case there.
        List<MoreInfo> listMore = new ArrayList<>();
        listMore.add(new MoreInfo(R.drawable.pop_remark, R.string.page_remark_pop));
        listMore.add(new MoreInfo(R.drawable.pop_recommend, R.string.page_recommend));
        listMore.add(new MoreInfo(R.drawable.attention_cancel, R.string.attention_cancel));
        listMore.add(new MoreInfo(R.drawable.report, R.string.report));

        // A new window is created per tap and stored in popWindow, replacing the reference to any
        // earlier one.
        popWindow = new MoreWindow(getMActivity());
        popWindow.showWindow(ivRight, listMore);

        popWindow.setOnWindowClickListener(new windowListener());
    }

    @OnClick(R.id.iv_avatar)
    void avatarClick() {
        // Opens the avatar URL in an image window anchored to the title view.
        if (userInfo != null) {
            ChatImageWindow window = new ChatImageWindow(getMActivity());
            window.showWindow(tvTitle, userInfo.getAvatar());
        }
    }

    /**
     * 监听消息
     */
    @OnClick(R.id.iv_msg)
    void msgClick() {
        //判断是否为联系人
        if (userInfo.getIsContact() == 1) {
            // For a contact, entering from source 2 just goes back, otherwise ChatActivity opens
            // with user, from 2 and type 1. A non-contact gets the add prompt instead.
            if (intFrom == 2) {//如果从聊天界面进入，返回即可
                back();
            } else {//进入聊天界面
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("user", userId);
                map.put("from", 2);
                map.put("type", 1);
                startActivity(ChatActivity.class, map);
            }
        } else {
            //添加联系人
            attentionDialog();
        }
    }

    /**
     * 监听电话
     */
    @OnClick(R.id.iv_phone)
    void phoneClick() {
        // Contacts start the call flow with checkCall, whose response lisCheck decides what
        // happens next; non-contacts get the add prompt.
        if (userInfo.getIsContact() == 1) {
            if (getNet()) {
                checkCall();
            }
        } else {
            //添加联系人
            attentionDialog();
        }
    }

    /**
     * 前往用户动态
     */
    @OnClick(R.id.layout_dynamic)
    void dynamicClick() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("user", userId);
        map.put("dynamic", 1);
        startActivity(PageDynamicActivity.class, map);
    }

    /**
     * 前往用户共同项目
     */
    @OnClick(R.id.layout_mutual)
    void mutualClick() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("type", 1);
        map.put("user", userId);
        startActivity(MutualActivity.class, map);
    }

    /**
     * 前往用户红包列表
     */
    @OnClick(R.id.layout_red)
    void redClick() {
        ArrayMap<String, Object> mapLook = new ArrayMap<>();
        mapLook.put("user", userId);
        startActivity(RedBagTaskPageListActivity.class, mapLook);
    }

    /**
     * 监听查看粉丝
     */
    @OnClick(R.id.layout_fans)
    void fansClick() {
        //是否是自己
        if (VariableUtil.getUser() == userId) {
            // The viewer's own fans list opens only with the isSeeFans permission; without it the
            // membership page opens with the viewer's id appended. Other users' fans lists always
            // open.
            if (userInfo.getUserPermissionVO().isSeeFans()) {
                //前往粉丝列表
                ArrayMap<String, Object> mapSpread = new ArrayMap<>();
                mapSpread.put("type", 5);
                mapSpread.put("user", userId);
                startActivity(SpreadActivity.class, mapSpread);
            } else {
                //前往会员购买
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("url", "http://m.app.example/pay/vip" + String.valueOf(VariableUtil.getUser()));
                startActivity(WebCopartnerActivity.class, map);
                // Set so the profile reloads on return and a newly bought permission is picked up.
                isRefresh = true;
            }
        } else {
            //前往粉丝列表
            ArrayMap<String, Object> mapSpread = new ArrayMap<>();
            mapSpread.put("type", 5);
            mapSpread.put("user", userId);
            startActivity(SpreadActivity.class, mapSpread);
        }
    }

    /**
     * 前往浏览更多
     */
    @OnClick(R.id.tv_look)
    void lookClick() {
        ArrayMap<String, Object> mapLook = new ArrayMap<>();
        mapLook.put("user", userId);
        startActivity(UserLookActivity.class, mapLook);
    }

    /**
     * 前往会员
     */
    @OnClick(R.id.tv_vip)
    void vipClick() {
        // A sign value of 2 opens the membership page for the current viewer; any other value goes
        // to LoginActivity with login 6.
        if (VariableUtil.getSign() == 2) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("url", "http://m.app.example/pay/vip" + String.valueOf(VariableUtil.getUser()));
            startActivity(WebCopartnerActivity.class, map);
        } else {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("login", 6);
            startActivity(LoginActivity.class, map);
        }
    }

    /**
     * 前往合伙人认证介绍
     */
    @OnClick(R.id.tv_partner)
    void partnerClick() {
        // Same sign check as vipClick, but the target is the partner introduction page in
        // WebActivity, with the viewer's id as a query parameter.
        if (VariableUtil.getSign() == 2) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("url", "http://mobile.app.example/app/partner/forward?userId=" + String.valueOf(VariableUtil.getUser()));
            startActivity(WebActivity.class, map);
        } else {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("login", 6);
            startActivity(LoginActivity.class, map);
        }
    }

    /**
     * 监听合伙人查看
     */
    @OnClick(R.id.layout_copartner)
    void copartnerClick() {
        // isP1 is checked first, so a user with several flags gets the first page; with none of
        // P1, P2 or P3 the tap does nothing.
        if (userInfo.getUserPermissionVO().isP1()) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("url", "http://m.app.example/copartner/advertisement/subordinates");
            startActivity(WebCopartnerActivity.class, map);
        } else if (userInfo.getUserPermissionVO().isP2() || userInfo.getUserPermissionVO().isP3()) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("url", "http://m.app.example/copartner/advertisement/city/subordinates");
            startActivity(WebCopartnerActivity.class, map);
        }
    }

    /**
     * 前往浏览更多
     */
    @OnItemClick(R.id.lv_look)
    void lookItem() {
        ArrayMap<String, Object> mapLook = new ArrayMap<>();
        mapLook.put("user", userId);
        startActivity(UserLookActivity.class, mapLook);
    }

    /**
     * 前往用户动态
     */
    @OnItemClick(R.id.gv_dynamic)
    void dynamicItem() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("user", userId);
        map.put("dynamic", 1);
        startActivity(PageDynamicActivity.class, map);
    }

    /**
     * 前往共同项目
     */
    @OnItemClick(R.id.gv_mutual)
    void mutualItem() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("type", 1);
        map.put("user", userId);
        startActivity(MutualActivity.class, map);
    }

    /**
     * 前往粉丝列表
     */
    @OnItemClick(R.id.gv_fans)
    void fansItem() {
        //前往粉丝列表
        ArrayMap<String, Object> mapSpread = new ArrayMap<>();
        mapSpread.put("type", 5);
        mapSpread.put("user", userId);
        startActivity(SpreadActivity.class, mapSpread);
    }

    /**
     * 监听团队点击
     */
    @OnItemClick(R.id.lv_team)
    void itemClick(int position) {
        // Position indexes listTeam, the list the adapter shows, and the chosen team's id is
        // appended to the team page URL.
        UserInfo.QueryTeamVOListEntity info = listTeam.get(position);
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("url", "http://m.app.example/team/" + String.valueOf(info.getTeamId()));
        startActivity(WebCopartnerActivity.class, map);
    }

    /**
     * 获取用户信息
     */
    private void getUser() {
        // Shows progress, then chooses the endpoint. Example: viewer id 42 and userId 42 posts
        // getUser with an empty map; userId 7 posts getOtherUser with targetUserId "7".
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        String url;
        if (VariableUtil.getUser() == userId) {
            url = "http://mobile.app.example/app/user/getUser";
        } else {
            url = "http://mobile.app.example/app/user/getOtherUser";
            map.put("targetUserId", String.valueOf(userId));
        }
        RequestUtil.postRequest(this, url, map, getFragmentTag(), lisUser);
    }

    /**
     * 添加联系人
     */
    private void contactAdd() {
        // Sends the page's user id as targetUserId; lisAdd checks the echoed id against userId.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("targetUserId", String.valueOf(userId));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/user/addContactsN",
                map, getFragmentTag(), lisAdd);
    }

    /**
     * 移除联系人
     */
    private void contactRemove() {
        // Same parameters as contactAdd; lisRemove clears contact state only when the echoed id
        // matches.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("targetUserId", String.valueOf(userId));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/user/removeContacts",
                map, getFragmentTag(), lisRemove);
    }

    /**
     * Redraws the whole page from userInfo after each profile response. Shared rows are filled
     * first, then sections split on whether the profile is the viewer's own, and finally browsing
     * history, teams and the scroll view. Views are only shown or hidden here, never created, so a
     * repeat call overwrites the previous state.
     */
    private void init() {
        ImageLoaderHelper.setImageLoader(
                userInfo.getAvatar(), ivAvatar, R.drawable.avatar_default);//头像
        // Joins area names by prefixing each with a comma, then drops the first character.
        // Example: A and B give ",A,B", shown as "A,B"; an empty list gives "" and leaves the text
        // as it was.
        List<UserInfo.Where> listWhere = userInfo.getListWhere();
        String strWhere = "";
        for (UserInfo.Where where : listWhere) {
            strWhere = strWhere + "," + where.getAreaName();
        }
        if (!TextUtils.isEmpty(strWhere))
            tvWhere.setText(strWhere.substring(1));

        // Picks the first non-empty of remark, nickname and real name, falling back to the user
        // number; the PageEvent handler repeats this order.
        String name;
        if (TextUtils.isEmpty(userInfo.getRemarkName())) {
            if (TextUtils.isEmpty(userInfo.getNickName())) {
                if (TextUtils.isEmpty(userInfo.getRealName())) {
                    name = userInfo.getUserNum();
                } else {
                    name = userInfo.getRealName();
                }
            } else {
                name = userInfo.getNickName();
            }
        } else {
            name = userInfo.getRemarkName();
        }

        pageTop.setInfo(name, userInfo.getUserPermissionVO());

        // Partner tiers are tested in order P1, P2, P3; each shows its badge and the earnings line
        // and reveals the partner block, and with no flag the block is hidden.
        if (userInfo.getUserPermissionVO().isP1()) {//普通合伙人
            tvCopartner.setText(R.string.copartner_1);
            tvCopartner.setBackgroundResource(R.drawable.circle_copartner_1);
            tvCopartner.setTextColor(getResources().getColor(R.color.copartner_1));
            tvIncome.setText(HeliUtil.getFormatString(R.string.redbag_chat_total,
                    userInfo.getVip3Earnings()));

            layoutCopartner.setVisibility(View.VISIBLE);
        } else if (userInfo.getUserPermissionVO().isP2()) {//城市合伙人
            tvCopartner.setText(R.string.copartner_2);
            tvCopartner.setBackgroundResource(R.drawable.circle_copartner_2);
            tvCopartner.setTextColor(getResources().getColor(R.color.copartner_2));
            tvIncome.setText(HeliUtil.getFormatString(R.string.redbag_chat_total,
                    userInfo.getVip3Earnings()));

            layoutCopartner.setVisibility(View.VISIBLE);
        } else if (userInfo.getUserPermissionVO().isP3()) {//溢价合伙人
            tvCopartner.setText(R.string.copartner_2);
            tvCopartner.setBackgroundResource(R.drawable.circle_copartner_3);
            tvCopartner.setTextColor(getResources().getColor(R.color.copartner_3));
            tvIncome.setText(HeliUtil.getFormatString(R.string.redbag_chat_total,
                    userInfo.getVip3Earnings()));

            layoutCopartner.setVisibility(View.VISIBLE);
        } else {
            layoutCopartner.setVisibility(View.GONE);
        }

        // These setters receive the raw values, with no empty-string check.
        tvId.setText(userInfo.getUserNum());//ID
        tvDegree.setText(userInfo.getDegreeName());//学历
        tvCompany.setText(userInfo.getCompany());//公司
        tvAge.setText(userInfo.getAge());//年龄
        tvSex.setText(userInfo.getSex());//性别
        //行业
        List<UserInfo.Industry> listIndustry = userInfo.getListIndustry();
        String strIndustry = "";
        for (UserInfo.Industry industry : listIndustry) {
            strIndustry = strIndustry + "," + industry.getIndustryName();
        }
        if (!TextUtils.isEmpty(strIndustry))
            tvIndustry.setText(strIndustry.substring(1));
        //资源
        List<UserInfo.Product> listProduct = userInfo.getListProduct();
        String strProduct = "";
        for (UserInfo.Product product : listProduct) {
            strProduct = strProduct + "," + product.getProductName();
        }
        if (!TextUtils.isEmpty(strProduct))
            tvProduct.setText(strProduct.substring(1));

        // Area and duty: either one alone is shown as is, both are combined through spread_area,
        // and when both are empty the text is left unchanged.
        String area = userInfo.getAreaName();
        String duty = userInfo.getPositionName();
        if (TextUtils.isEmpty(area) && !TextUtils.isEmpty(duty)) {
            tvArea.setText(duty);
        } else if (!TextUtils.isEmpty(area) && TextUtils.isEmpty(duty)) {
            tvArea.setText(area);
        } else if (!TextUtils.isEmpty(area) && !TextUtils.isEmpty(duty)) {
            tvArea.setText(
                    HeliUtil.getFormatString(R.string.spread_area, area, duty));
        }

        // Only non-members get the arrow on the right of the VIP row; the drawables are applied
        // together with the left icon after the authentication row.
        Drawable drawableRight = null;
        Drawable drawableLeft;
        if (userInfo.getIsMember()) {//判断是否会员
            drawableLeft = getResources().getDrawable(R.drawable.iv_vip);
            tvVip.setText(R.string.detail);
        } else {
            drawableLeft = getResources().getDrawable(R.drawable.iv_vip_gray);
            drawableRight = getResources().getDrawable(R.drawable.arrow);
            tvVip.setText(R.string.vip_update);
        }
        // The partner entry shows only when partnerFlag equals 2.
        if (userInfo.getPartnerFlag() == 2) {//合伙人
            tvPartner.setVisibility(View.VISIBLE);
        } else {
            tvPartner.setVisibility(View.GONE);
        }

        // With zero evaluations the rating bar is hidden and a no-ratings text is shown; otherwise
        // the score fills the bar and the count goes into rating_body.
        if (userInfo.getEvaluationNum() == 0) {//没有评分
            rbRating.setVisibility(View.GONE);
            tvRating.setText(R.string.rating_nobody);
        } else {
            rbRating.setVisibility(View.VISIBLE);
            rbRating.setRating(userInfo.getEvaluationScore());
            tvRating.setText(HeliUtil.getFormatString(R.string.rating_body,
                    String.valueOf(userInfo.getEvaluationNum())));
        }

        // An identityFlag of 1 gets the phone verification style; any other value, including 0,
        // gets the identity card style.
        if (userInfo.getIdentityFlag() == 1) {//身份认证
            Drawable drawable = getResources().getDrawable(R.drawable.redbag_identity_phone);
            tvAuthentication.setText(R.string.authentication_phone);
            tvAuthentication.setTextColor(getResources().getColor(R.color.text_identity_phone));
            tvAuthentication.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.redbag_identity_card);
            tvAuthentication.setText(R.string.authentication_identity);
            tvAuthentication.setTextColor(getResources().getColor(R.color.text_orange));
            tvAuthentication.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        tvVip.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);

        // The viewer's own profile always shows the moment, fans, red packet and browsing sections
        // with counts, even when zero, and hides the shared-project block and the bottom action
        // bar.
        if (VariableUtil.getUser() == userId) {//自己
            viewDynamic.setVisibility(View.VISIBLE);
            layoutDynamic.setVisibility(View.VISIBLE);
            layoutMutualAll.setVisibility(View.GONE);
            viewFans.setVisibility(View.VISIBLE);
            layoutRedAll.setVisibility(View.VISIBLE);
            layoutFansAll.setVisibility(View.VISIBLE);
            layoutLookAll.setVisibility(View.VISIBLE);

            // Moments with images show a thumbnail grid; without images the grid is hidden and the
            // moment text is shown instead. The project block below follows the same rule.
            tvDynamicNum.setText(String.valueOf(userInfo.getMomentNum()));
            if (userInfo.getMomentImageUrlList().isEmpty()) {
                gvDynamic.setVisibility(View.GONE);
                tvDynamic.setVisibility(View.VISIBLE);
                tvDynamic.setText(userInfo.getMomentContent());
            } else {
                gvDynamic.setVisibility(View.VISIBLE);
                tvDynamic.setVisibility(View.GONE);
                gvDynamic.setAdapter(new MemberImgAdapter(getMActivity(),
                        userInfo.getMomentImageUrlList(), MemberImgAdapter.DEFAULT_PROJECT));
            }

            tvMutualNum.setText(String.valueOf(userInfo.getProjectNum()));
            if (userInfo.getProjectImageUrlList().isEmpty()) {
                gvMutual.setVisibility(View.GONE);
                tvMutual.setVisibility(View.VISIBLE);
                tvMutual.setText(userInfo.getProjectTitle());
            } else {
                gvMutual.setVisibility(View.VISIBLE);
                tvMutual.setVisibility(View.GONE);
                gvMutual.setAdapter(new MemberImgAdapter(getMActivity(),
                        userInfo.getProjectImageUrlList(), MemberImgAdapter.DEFAULT_PROJECT));
            }

            // With isSeeFans the fan grid is filled only when avatars exist and tvFans is hidden;
            // without it tvFans is shown and the grid is not set.
            if (userInfo.getUserPermissionVO().isSeeFans()) {//会员
                if (!userInfo.getFanAvatarUrlList().isEmpty()) {
                    gvFans.setAdapter(new MemberImgAdapter(getMActivity(),
                            userInfo.getFanAvatarUrlList(), MemberImgAdapter.DEFAULT_AVATAR));
                }
                tvFans.setVisibility(View.GONE);
            } else {
                tvFans.setVisibility(View.VISIBLE);
            }

            // Zero sent and zero joined red packets give the fixed me_redbag_content text;
            // otherwise both counts are formatted and colored through ColorPhrase, the same way as
            // in the other-user branch.
            if (userInfo.getSendRedPacketNum() == 0 && userInfo.getPartInRedPacketNum() == 0) {
                tvRed.setText(R.string.me_redbag_content);
            } else {
                String redbag = HeliUtil.getFormatString(R.string.user_redbag_content,
                        String.valueOf(userInfo.getSendRedPacketNum()),
                        String.valueOf(userInfo.getPartInRedPacketNum()));
                CharSequence str = ColorPhrase
                        .from(redbag)
                        .withSeparator("{}")
                        .innerColor(getResources().getColor(R.color.text_orange))
                        .outerColor(getResources().getColor(R.color.text_gray_sel))
                        .format();
                tvRed.setText(str);
            }

            tvFansTitle.setText(R.string.me_fans);

            layoutBottom.setVisibility(View.GONE);
        } else {
            // Distance and last login time are combined the way area and duty are: one alone
            // shown, both formatted together, neither leaving the text unchanged.
            String distance = userInfo.getDistance();
            String time = userInfo.getLastLoginTimeShow();
            if (TextUtils.isEmpty(distance) && !TextUtils.isEmpty(time)) {
                tvLine.setText(time);
            } else if (!TextUtils.isEmpty(distance) && TextUtils.isEmpty(time)) {
                tvLine.setText(distance);
            } else if (!TextUtils.isEmpty(distance) && !TextUtils.isEmpty(time)) {
                tvLine.setText(HeliUtil.getFormatString(R.string.spread_area,
                        distance, time));
            }

            // For another user the moment block appears only when the count is above zero; the
            // image or text choice matches the own-profile branch.
            if (userInfo.getMomentNum() > 0) {//动态数量
                tvDynamicNum.setText(String.valueOf(userInfo.getMomentNum()));
                if (userInfo.getMomentImageUrlList().isEmpty()) {
                    gvDynamic.setVisibility(View.GONE);
                    tvDynamic.setVisibility(View.VISIBLE);
                    tvDynamic.setText(userInfo.getMomentContent());
                } else {
                    gvDynamic.setVisibility(View.VISIBLE);
                    tvDynamic.setVisibility(View.GONE);
                    gvDynamic.setAdapter(new MemberImgAdapter(getMActivity(),
                            userInfo.getMomentImageUrlList(), MemberImgAdapter.DEFAULT_PROJECT));
                }
                layoutDynamic.setVisibility(View.VISIBLE);
            } else {
                layoutDynamic.setVisibility(View.GONE);
            }
            // The project count and its images or title are filled when the count is above zero,
            // but layoutMutualAll is set to GONE in both branches.
            if (userInfo.getProjectNum() > 0) {//项目数量
                tvMutualNum.setText(String.valueOf(userInfo.getProjectNum()));
                if (userInfo.getProjectImageUrlList().isEmpty()) {
                    gvMutual.setVisibility(View.GONE);
                    tvMutual.setVisibility(View.VISIBLE);
                    tvMutual.setText(userInfo.getProjectTitle());
                } else {
                    gvMutual.setVisibility(View.VISIBLE);
                    tvMutual.setVisibility(View.GONE);
                    gvMutual.setAdapter(new MemberImgAdapter(getMActivity(),
                            userInfo.getProjectImageUrlList(), MemberImgAdapter.DEFAULT_PROJECT));
                }
                layoutMutualAll.setVisibility(View.GONE);
            } else {
                layoutMutualAll.setVisibility(View.GONE);
            }

            // The divider above the moment block is hidden only when both the moment and project
            // counts are zero.
            if (userInfo.getMomentNum() == 0 && userInfo.getProjectNum() == 0) {
                viewDynamic.setVisibility(View.GONE);
            } else {
                viewDynamic.setVisibility(View.VISIBLE);
            }

            // The red packet section appears only when at least one of the two counts is non-zero.
            if (userInfo.getSendRedPacketNum() == 0
                    && userInfo.getPartInRedPacketNum() == 0) {
                layoutRedAll.setVisibility(View.GONE);
            } else {
                String redbag = HeliUtil.getFormatString(R.string.user_redbag_content,
                        String.valueOf(userInfo.getSendRedPacketNum()),
                        String.valueOf(userInfo.getPartInRedPacketNum()));
                CharSequence str = ColorPhrase
                        .from(redbag)
                        .withSeparator("{}")
                        .innerColor(getResources().getColor(R.color.text_orange))
                        .outerColor(getResources().getColor(R.color.text_gray_sel))
                        .format();
                tvRed.setText(str);
                layoutRedAll.setVisibility(View.VISIBLE);
            }

            // An empty fan list hides the fans block and sets viewFans from the browsing list; a
            // non-empty list switches the title to user_fans and fills the grid.
            if (userInfo.getFanAvatarUrlList().isEmpty()) {
                layoutFansAll.setVisibility(View.GONE);
                if (userInfo.getUserBrowSecondProjectNames().isEmpty()) {
                    viewFans.setVisibility(View.GONE);
                } else {
                    viewFans.setVisibility(View.VISIBLE);
                }
            } else {
                tvFansTitle.setText(R.string.user_fans);
                viewFans.setVisibility(View.VISIBLE);
                gvFans.setAdapter(new MemberImgAdapter(getMActivity(),
                        userInfo.getFanAvatarUrlList(), MemberImgAdapter.DEFAULT_AVATAR));
                layoutFansAll.setVisibility(View.VISIBLE);
            }

            // Recomputes viewFans from all four sources, overriding what the fan check just set:
            // it is hidden only when both red counts are zero and both the fan and browsing lists
            // are empty.
            if (userInfo.getSendRedPacketNum() == 0
                    && userInfo.getPartInRedPacketNum() == 0
                    && userInfo.getFanAvatarUrlList().isEmpty()
                    && userInfo.getUserBrowSecondProjectNames().isEmpty()) {
                viewFans.setVisibility(View.GONE);
            } else {
                viewFans.setVisibility(View.VISIBLE);
            }

            // Only the matching header button is made visible; the other keeps whatever visibility
            // it already had.
            vBottom.setVisibility(View.VISIBLE);
            if (userInfo.getIsContact() == 1) {
                ivRight.setVisibility(View.VISIBLE);
            } else {
                tvAdd.setVisibility(View.VISIBLE);
            }

            layoutBottom.setVisibility(View.VISIBLE);
        }

        //浏览更多
        if (userInfo.getUserBrowSecondProjectNames().isEmpty()) {
            // An empty browsing list hides the section; otherwise LookAdapter lists the project
            // names in item_page_look rows.
            layoutLookAll.setVisibility(View.GONE);
        } else {
            lvLook.setAdapter(new LookAdapter
                    (R.layout.item_page_look, userInfo.getUserBrowSecondProjectNames()));
            layoutLookAll.setVisibility(View.VISIBLE);
        }

        // Teams are copied into listTeam before a new adapter is attached, so itemClick positions
        // match the rows shown; the count shows the list size.
        if (userInfo.getQueryTeamVOList().isEmpty()) {
            layoutTeam.setVisibility(View.GONE);
            lvTeam.setVisibility(View.GONE);
        } else {
            layoutTeam.setVisibility(View.VISIBLE);
            lvTeam.setVisibility(View.VISIBLE);
            listTeam.clear();
            listTeam.addAll(userInfo.getQueryTeamVOList());
            tvTeamNum.setText(String.valueOf(userInfo.getQueryTeamVOList().size()));
            lvTeam.setAdapter(new PageTeamAdapter(getMActivity(), listTeam));
        }

        // Reveals the page body after the first successful fill.
        if (svPage.getVisibility() == View.GONE)
            svPage.setVisibility(View.VISIBLE);
    }

    /**
     * 监听系统返回键
     */
    @Override
    public boolean onBack() {
        // Posts the same events as backClick for sources 5 and 1, then defers to the base class
        // for the actual back handling and its return value.
        if (intFrom == 5) {
            DynamicEvent event = new DynamicEvent(12);
            event.setUserid(userId);
            event.setSpread(userInfo.getIsContact());
            RxBusHelper.getInstance().post(event);
        } else if (intFrom == 1) {
            ContactEvent event = new ContactEvent(1);
            if (isChange) {
                event.setRefresh(true);
            } else {
                event.setRefresh(false);
            }
            event.setDelete(false);
            RxBusHelper.getInstance().post(event);
        }
        return super.onBack();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The flag is cleared before the checks, so a pending refresh is dropped when the sign is
        // not 2 or the network is unavailable.
        if (isRefresh) {
            isRefresh = false;
            if (VariableUtil.getSign() == 2) {
                if (getNet())
                    getUser();
            }
        }
    }

    /**
     * Row adapter for browsing history; it needs the fragment's activity at construction time, so
     * it is only built from init.
     */
    private class LookAdapter extends ArrayAdapter<String> {

        public LookAdapter(int resource, List<String> list) {
            super(getMActivity(), resource, list);
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            // The base adapter inflates or reuses the row from the given layout, and the item text
            // is then set on the tv_look view inside it.
            View view = super.getView(position, convertView, parent);
            TextView tv = (TextView) view.findViewById(R.id.tv_look);

            tv.setText(getItem(position));
            return view;
        }
    }

    /**
     * 监听popWindow
     */
    private class windowListener implements MoreWindow.OnWindowClickListener {
        /**
         * Dispatches on the string resource id of the tapped MoreInfo entry; each handled case
         * dismisses popWindow first, and unknown ids do nothing.
         */
        @Override
        public void onWindowClick(int text) {
            switch (text) {
                // Asks for confirmation with the nickname highlighted; only the right button, with
                // network available, sends the remove request.
                case R.string.attention_cancel:
                    popWindow.dismiss();
                    BaseTwoDialogFragment dialog = BaseTwoDialogFragment
                            .getInstance()
                            .setContent(R.string.attention_cancel_prompt)
                            .setColorText(userInfo.getNickName())
                            .setCallBack(new BaseTwoDialogFragment.CallBack() {
                                @Override
                                public void onClick(BaseTwoDialogFragment.ButtonType type) {
                                    if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                                        if (getNet()) {
                                            contactRemove();
                                        }
                                    }
                                }
                            });
                    startDialog(dialog);
                    break;
                // Opens recommendation with type 1 and the user id as a string plus the nickname.
                case R.string.page_recommend:
                    popWindow.dismiss();
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("type", 1);
                    map.put("id", String.valueOf(userId));
                    map.put("nickname", userInfo.getNickName());
                    startActivity(RecommendActivity.class, map);
                    break;
                // Passes the current remark to the edit screen; the new remark comes back through
                // PageEvent code 2 in the bus handler.
                case R.string.page_remark_pop:
                    popWindow.dismiss();
                    ArrayMap<String, Object> mapRemark = new ArrayMap<>();
                    mapRemark.put("user", userId);
                    mapRemark.put("nickname", userInfo.getNickName());
                    mapRemark.put("remark", userInfo.getRemarkName());
                    startActivity(PageRemarkActivity.class, mapRemark);
                    break;
                // Opens the report screen with type 1 and the user id as report_id.
                case R.string.report:
                    popWindow.dismiss();
                    ArrayMap<String, Object> mapParam = new ArrayMap<>();
                    mapParam.put("type", 1);
                    mapParam.put("report_id", String.valueOf(userId));
                    startActivity(ReportActivity.class, mapParam);
                    break;
            }
        }
    }

    /**
     * Starts the call flow by asking the server whether this user can be called and at what cost;
     * lisCheck handles the result.
     */
    private void checkCall() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("targetUserId", String.valueOf(userId));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/user/checkPhoneCallPermission", map, getFragmentTag(), lisCheck);
    }

    /**
     * Sends the charged call request; it is reached from lisCheck when the balance covers the
     * cost, or from the cost confirmation dialog.
     */
    private void phoneCall() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("targetUserId", String.valueOf(userId));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/user/makeCall", map, getFragmentTag(), lisCall);
    }

    /**
     * Prompt shown when a non-contact taps message or phone; confirming follows the same path as
     * attentionClick.
     */
    private void attentionDialog() {
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment
                .getInstance()
                .setContent(R.string.attention_no)
                .setRight(R.string.attention)
                .setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                        if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                            // Sign 2 sends the add request; any other value sets isRefresh and
                            // opens LoginActivity with login 6, so the profile reloads on return.
                            if (VariableUtil.getSign() == 2) {
                                if (getNet()) {
                                    contactAdd();
                                }
                            } else {
                                isRefresh = true;
                                ArrayMap<String, Object> map = new ArrayMap<>();
                                map.put("login", 6);
                                startActivity(LoginActivity.class, map);
                            }
                        }
                    }
                });
        startDialog(dialog);
    }
}
