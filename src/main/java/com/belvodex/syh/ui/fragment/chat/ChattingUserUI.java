/*
 * Customizes the instant-messaging kit's chat page for one conversation. It sets message bubbles,
 * rounded images and avatars, and a custom title bar whose buttons depend on two things: whether
 * the chat is one-to-one or a group (tribe), and the integer "from" in the fragment arguments. For
 * group chats opened from source 0 or 7, getCustomTitleView starts a server query (getHelp). Its
 * listener either shows a team button or installs a buyer/seller profile override.
 * onActivityCreated subscribes to the app's event bus to send red packet and business card
 * messages and to claim red packets through openRedBag; onDestroy replaces the profile callback
 * when needed and cancels that subscription. The async listeners read fields set earlier
 * (mFragment, tribeId, mConversation, the str* fields), so getCustomTitleView and
 * onActivityCreated must run before those responses arrive.
 */
package com.belvodex.syh.ui.fragment.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.LogoActivity;
import com.belvodex.syh.R;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.CustomMsgInfo;
import com.belvodex.syh.entites.HelpChatInfo;
import com.belvodex.syh.entites.HelpMsgInfo;
import com.belvodex.syh.entites.MoreInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.TeamIdInfo;
import com.belvodex.syh.event.ChatEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.MainEvent;
import com.belvodex.syh.event.PageEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.http.NetUtil;
import com.belvodex.syh.http.RequestCode;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.im.IMHelper;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.MainHomeActivity;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.RedBagChatActivity;
import com.belvodex.syh.ui.activity.TeamActivity;
import com.belvodex.syh.ui.window.MoreWindow;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ChattingUserUI extends IMChattingPageUI {
    /**
     * tribeId is the group id as a string, set for group chats in getCustomTitleView and reused by
     * getHelp and the member refresh; realName and realAvatar are the peer's name and avatar that
     * the profile callback installed in onDestroy returns.
     */
    private String tribeId, realAvatar, realName;
    /**
     * Whether the one-to-one peer is blocked; read each time the more menu is built and changed
     * only by the success callbacks of addBlack and removeBlack, so the menu offers the opposite
     * action.
     */
    private boolean isBlack;
    private Fragment mFragment;
    private TextView tvRight;
    /**
     * intFrom is the "from" fragment argument and selects the title bar setup and the back button
     * behaviour; teamId starts at 0, which the help listener treats as not yet stored locally.
     */
    private int intFrom, teamId = 0;
    /**
     * Red packet author taken from a ChatEvent of type 2 and forwarded to RedBagChatActivity as
     * "user" once the claim request returns.
     */
    private int authorUserId;
    private MoreWindow popWindow;
    /**
     * Help messages read from the fragment arguments for sources 5 and 6; a null helpSwap also
     * decides that the fixed buy or sale text is sent.
     */
    private HelpMsgInfo helpMsgInfo, helpDialog, helpSwap;
    /**
     * True once a buyer/seller conversation is set up (source 5 or 6, or a help response where the
     * current user is the buyer); onDestroy swaps the profile callback only while it is true, then
     * clears it.
     */
    private boolean isRes;
    /**
     * resName, resAvatar and resUserid describe the other side of an order from the help response;
     * strName, strAvatar, strAmount and strTitle hold the red packet being claimed so lisOther can
     * pass them on after the request finishes.
     */
    private String resName, resAvatar, resUserid, strName, strAvatar, strAmount, strTitle;
    /**
     * Set in onActivityCreated and used by lisOther to send the receive prompt into this
     * conversation.
     */
    private YWConversation mConversation;

    /**
     * Event bus subscription created at most once in onActivityCreated and cancelled in onDestroy.
     */
    private Subscription mSubscription;
    /**
     * Cached contact service, filled lazily by getContactService.
     */
    private IYWContactService contactService;

    public ChattingUserUI(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * Every listed sub type (0, 1, 2, 8, 17, 66) gets the same selector pair, right for own
     * messages and left for the peer's; any other sub type falls back to the kit default. For
     * example, a sub type 17 message from the peer gets chat_left_selector.
     */
    @Override
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message,
                                     boolean self) {
        int msgType = message.getSubType();
        switch (msgType) {
            case 0:
            case 2:
                return self ? R.drawable.chat_right_selector : R.drawable.chat_left_selector;

            case 1:
                return self ? R.drawable.chat_right_selector : R.drawable.chat_left_selector;
            case 66:
            case 17:
                return self ? R.drawable.chat_right_selector : R.drawable.chat_left_selector;
            case 8:
                return self ? R.drawable.chat_right_selector : R.drawable.chat_left_selector;
        }
        return super.getMsgBackgroundResId(conversation, message, self);
    }

    @Override
    public boolean needRoundChattingImage() {
        return true;
    }

    /**
     * Corner radius in dp for chat images, applied because needRoundChattingImage returns true.
     */
    @Override
    public float getRoundRadiusDps() {
        return 6.6f;
    }

    @Override
    public int getChattingBackgroundResId() {
        //如果需要设置背景图 请准备好合适的资源图片 这里需要您设置一下
        return 0;
    }

    @Override
    public int getDefaultHeadImageResId() {
        return R.drawable.avatar_default;
    }

    /**
     * Avatars are drawn as rounded rectangles, with the corner radius of 5 returned by
     * getRoundRectRadius.
     */
    @Override
    public boolean isNeedRoundRectHead() {
        return true;
    }

    @Override
    public int getRoundRectRadius() {
        return 5;
    }

    @Override
    public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
        //客户需要自定义title的话这里起作用，默认自定义title
        return false;
    }

    /**
     * Builds the title bar. For one-to-one chats it shows the peer's name and a more menu for
     * profile and blocking. For groups it shows the group name and sets up the right-hand text
     * button and any outgoing help messages according to intFrom. The back button behaviour also
     * depends on intFrom.
     */
    @Override
    public View getCustomTitleView(final Fragment fragment, final Context context, LayoutInflater inflater,
                                   final YWConversation conversation) {
        // Inflating against a throwaway LinearLayout with attachToRoot false applies the layout's
        // root parameters without attaching the view anywhere.
        View v = inflater.inflate(R.layout.view_chatting_top, new LinearLayout(context),
                false);
        ImageView ivBack = (ImageView) v.findViewById(R.id.iv_back);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        ImageView ivRight = (ImageView) v.findViewById(R.id.iv_right);
        // Kept in a field because lisHelp shows or hides this button later, when the help response
        // arrives.
        tvRight = (TextView) v.findViewById(R.id.tv_right);
        // This local shadows the strTitle field used for red packets; only the title text is built
        // here.
        String strTitle = "";

        Bundle b = fragment.getArguments();
        // getInt returns 0 when "from" is absent, which takes the same path as source 0.
        intFrom = b.getInt("from");
        if (conversation.getConversationType() == YWConversationType.P2P) {
            final IYWContact mContact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
            final String userId = mContact.getUserId();
            // The peer id is parsed as an integer, so this path requires a numeric user id; a
            // non-numeric id throws NumberFormatException.
            final int uid = Integer.parseInt(userId);
            // These reserved ids get no more button and their block state is not queried, so
            // isBlack keeps its current value.
            if (uid == -100 || uid == -1 || uid == -98 || uid == -96 || uid == -94) {
                ivRight.setVisibility(View.GONE);
            } else {
                ivRight.setVisibility(View.VISIBLE);
                isBlack = getContactService().isBlackContact(userId, "YOUR_APP_KEY");
            }
            strTitle = getShowName(context, conversation);
            tvRight.setVisibility(View.GONE);

            // The menu list is rebuilt on every click so the block entry reflects the latest
            // isBlack.
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<MoreInfo> listMore = new ArrayList<>();
                    listMore.add(new MoreInfo(R.drawable.iv_contact, R.string.page_detail));
                    if (isBlack) {
                        listMore.add(new MoreInfo(R.drawable.iv_shield, R.string.shield_cancel));
                    } else {
                        listMore.add(new MoreInfo(R.drawable.iv_shield, R.string.shield_ok));
                    }
                    // A new MoreWindow is made per click; the value passed back is the string
                    // resource id of the chosen item, which is why the switch compares against
                    // R.string constants.
                    popWindow = new MoreWindow(context);
                    popWindow.showWindow(v, listMore);
                    popWindow.setOnWindowClickListener(new MoreWindow.OnWindowClickListener() {
                        @Override
                        public void onWindowClick(int click) {
                            switch (click) {
                                case R.string.page_detail:
                                    // From source 2 the activity is finished instead of starting a
                                    // new PageActivity.
                                    if (intFrom == 2) {
                                        fragment.getActivity().finish();
                                    } else {
                                        int uid = Integer.parseInt(userId);
                                        // Opens PageActivity with page 2 for this peer's numeric
                                        // user id.
                                        Intent intent = new Intent(HeliApplication.getContext(), PageActivity.class);
                                        intent.putExtra("page", 2);
                                        intent.putExtra("user", uid);
                                        fragment.startActivity(intent);
                                    }
                                    break;
                                case R.string.shield_ok:
                                    addBlack(userId);
                                    break;
                                case R.string.shield_cancel:
                                    removeBlack(userId);
                                    break;
                            }
                        }
                    });
                }
            });
        } else if (conversation.getConversationType() == YWConversationType.Tribe) {
            YWTribeConversationBody tribeBody = (YWTribeConversationBody) conversation.getConversationBody();
            YWTribe mTribe = tribeBody.getTribe();
            strTitle = mTribe.getTribeName();
            ivRight.setVisibility(View.GONE);
            tribeId = String.valueOf(mTribe.getTribeId());
            // Stored here because lisHelp uses mFragment to reach the activity and start
            // TeamActivity.
            mFragment = fragment;
            switch (intFrom) {
                case 0:
                case 7:
                    tvRight.setVisibility(View.GONE);
                    // Asynchronous: the right button stays hidden until lisHelp decides whether
                    // this group is a plain team chat.
                    getHelp();
                    break;
                case 4:
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.getActivity().finish();
                        }
                    });
                    // Refreshes the group member list from the server; Long.valueOf parses tribeId
                    // back from the string built above.
                    IMloginHelper.getInstance().getIMKit().getIMCore().getTribeService().getMembersFromServer(null, Long.valueOf(tribeId));
                    break;
                case 5:
                    tvRight.setVisibility(View.GONE);
                    // Source 5 stores the peer's name and avatar for the onDestroy profile
                    // callback and marks the chat as buyer/seller. It then sends whichever help
                    // messages are present, in the order help, help_swap, help_dialog.
                    realName = b.getString("name");
                    realAvatar = b.getString("avatar");
                    isRes = true;
                    helpMsgInfo = (HelpMsgInfo) b.getSerializable("help");
                    if (helpMsgInfo != null) {
                        IMHelper.sendHelpMsg(conversation, helpMsgInfo);
                    }
                    helpSwap = (HelpMsgInfo) b.getSerializable("help_swap");
                    if (helpSwap != null) {
                        IMHelper.sendHelpMsg(conversation, helpSwap);
                    }
                    helpDialog = (HelpMsgInfo) b.getSerializable("help_dialog");
                    if (helpDialog != null) {
                        IMHelper.sendHelpMsg(conversation, helpDialog);
                    }
                    // Without a swap message a fixed buy text is sent after the help messages;
                    // source 6 below follows the same steps but sends the sale text.
                    if (helpSwap == null) {
                        IMHelper.sendTextMsg(conversation, HeliApplication.getContext().getString(R.string.chat_buy_msg));
                    }
                    break;
                case 6:
                    tvRight.setVisibility(View.GONE);
                    realName = b.getString("name");
                    realAvatar = b.getString("avatar");
                    isRes = true;
                    helpMsgInfo = (HelpMsgInfo) b.getSerializable("help");
                    if (helpMsgInfo != null) {
                        IMHelper.sendHelpMsg(conversation, helpMsgInfo);
                    }
                    helpSwap = (HelpMsgInfo) b.getSerializable("help_swap");
                    if (helpSwap != null) {
                        IMHelper.sendHelpMsg(conversation, helpSwap);
                    }
                    helpDialog = (HelpMsgInfo) b.getSerializable("help_dialog");
                    if (helpDialog != null) {
                        IMHelper.sendHelpMsg(conversation, helpDialog);
                    }
                    if (helpSwap == null) {
                        IMHelper.sendTextMsg(conversation, HeliApplication.getContext().getString(R.string.chat_sale_msg));
                    }
                    break;
            }
        }
        // Conversation types other than one-to-one and group leave the title empty.
        tvTitle.setText(strTitle);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (intFrom) {
                    // Source 0 finishes the chat and posts OPENIM on the bus.
                    case 0:
                        fragment.getActivity().finish();
                        MainEvent event = new MainEvent(MainEvent.OPENIM);
                        RxBusHelper.getInstance().post(event);
                        break;
                    case 7:
                        // Source 7: when ScreenManager reports LogoActivity through isThere,
                        // MainHomeActivity is started and OPENIM posted; otherwise the chat just
                        // finishes.
                        if (ScreenManager.getScreenManager().isThere(LogoActivity.class)) {
                            fragment.startActivity(new Intent(HeliApplication.getContext(), MainHomeActivity.class));
                            RxBusHelper.getInstance().post(new MainEvent(MainEvent.OPENIM));
                        } else {
                            fragment.getActivity().finish();
                        }
                        break;
                    default:
                        fragment.getActivity().finish();
                        break;
                }
            }
        });
        return v;
    }

    /**
     * Asks the contact service to block userid. isBlack becomes true only in onSuccess, so after a
     * failure the menu still offers blocking and an operation_fail toast is shown.
     */
    private void addBlack(final String userid) {
        getContactService().addBlackContact(userid, "YOUR_APP_KEY", new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                isBlack = true;
            }

            @Override
            public void onError(int code, String message) {
                HeliUtil.setToast(R.string.operation_fail);
            }

            @Override
            public void onProgress(int progress) {
            }

        });
    }

    /**
     * Mirror of addBlack: isBlack is cleared only on success, and a failure shows the same toast.
     */
    private void removeBlack(final String userid) {
        getContactService().removeBlackContact(userid, "YOUR_APP_KEY", new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                isBlack = false;
            }

            @Override
            public void onError(int code, String message) {
                HeliUtil.setToast(R.string.operation_fail);
            }

            @Override
            public void onProgress(int progress) {
            }

        });
    }

    /**
     * Images from this chat are saved under the directory returned by FileUtil for the application
     * context.
     */
    @Override
    public String getImageSavePath(Fragment fragment, YWMessage message) {
        return FileUtil.getFile(HeliApplication.getContext()).getSavePath();
    }

    /**
     * Resolves the title text, returning an empty string for null or non one-to-one conversations.
     * Each reserved negative id maps to a fixed string resource. Any other user gets the first
     * non-empty show name from the cross-app profile callback (or the single-app callback when
     * none is set), then from the kit's contact record, and otherwise the raw user id. For
     * example, "-1" gives chat_team, and "123" with no callbacks and no contact gives "123".
     */
    private String getShowName(Context ctx, YWConversation conversation) {
        String showName = "";
        if (conversation == null) {
            showName = "";
        } else if (conversation.getConversationType() == YWConversationType.P2P) {
            IYWContact mContact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
            String userId = mContact.getUserId();
            showName = userId;
            // Ids are compared as strings, so this method does not need the id to be numeric.
            if (showName.equals(String.valueOf(-1))) {
                showName = ctx.getResources().getString(R.string.chat_team);
            } else if (showName.equals(String.valueOf(-100))) {
                showName = ctx.getResources().getString(R.string.chat_system);
            } else if (showName.equals(String.valueOf(-99))) {
                showName = ctx.getResources().getString(R.string.dynamic_notice);
            } else if (showName.equals(String.valueOf(-98))) {
                showName = ctx.getResources().getString(R.string.home_near);
            } else if (showName.equals(String.valueOf(-97))) {
                showName = ctx.getResources().getString(R.string.msg_type_party);
            } else if (showName.equals(String.valueOf(-96))) {
                showName = ctx.getResources().getString(R.string.home_mutual);
            } else if (showName.equals(String.valueOf(-95))) {
                showName = ctx.getResources().getString(R.string.greet_title);
            } else if (showName.equals(String.valueOf(-94))) {
                showName = ctx.getResources().getString(R.string.redbag_heli);
            } else if (showName.equals(String.valueOf(-93))) {
                showName = ctx.getResources().getString(R.string.business_help);
            } else if (showName.equals(String.valueOf(-90))) {
                showName = ctx.getResources().getString(R.string.copartner_1);
            } else if (showName.equals(String.valueOf(-89))) {
                showName = ctx.getResources().getString(R.string.team_msg);
            } else {// 搜索出好友显示 showName
                String appkey = mContact.getAppKey();
                // 获取自定义用户信息
                IYWCrossContactProfileCallback callback = getContactService().getCrossContactProfileCallback();
                // When a cross-app callback exists, the single-app callback is not consulted, even
                // if the cross-app one returns no name.
                if (callback != null) {
                    IYWContact iContact = callback.onFetchContactInfo(userId, appkey);
                    if (iContact != null && !TextUtils.isEmpty(iContact.getShowName())) {
                        showName = iContact.getShowName();
                        return showName;
                    }
                } else {
                    IYWContactProfileCallback profileCallback = getContactService().getContactProfileCallback();
                    if (profileCallback != null) {
                        IYWContact iContact = profileCallback.onFetchContactInfo(userId);
                        if (iContact != null && !TextUtils.isEmpty(iContact.getShowName())) {
                            showName = iContact.getShowName();
                            return showName;
                        }
                    }
                }
                // Last lookup; if it also yields nothing, showName stays the raw user id.
                IYWContact iContact = getContactService().getWXIMContact(userId);
                if (iContact != null && !TextUtils.isEmpty(iContact.getShowName())) {
                    showName = iContact.getShowName();
                }
            }
        }
        return showName;
    }

    /**
     * Stores the fragment and conversation for the red packet listener and subscribes to the app
     * event bus. Incoming chat and page events are turned into outgoing messages or a red packet
     * claim.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState, final Fragment fragment, final YWConversation conversation) {
        super.onActivityCreated(savedInstanceState, fragment, conversation);
        mFragment = fragment;
        mConversation = conversation;
        // The null check keeps repeated calls from stacking duplicate subscriptions on the bus.
        if (mSubscription == null) {
            mSubscription = RxBusHelper.getInstance().toObserverable(Event.class)
                    .subscribe(new Action1<Event>() {
                        @Override
                        public void call(Event event) {
                            if (event instanceof ChatEvent) {
                                ChatEvent series = (ChatEvent) event;
                                switch (series.getEvent()) {
                                    // ChatEvent 1 sends a red packet message of type mr_chat, with
                                    // the event title as content and the red packet id as link.
                                    case 1:
                                        String title = series.getTitle();
                                        String id = series.getRedbagId();
                                        CustomMsgInfo info = new CustomMsgInfo();
                                        info.setType("mr_chat");
                                        info.setContent(title);
                                        info.setLink(id);
                                        IMHelper.sendRedbagMsg(conversation, info);
                                        break;
                                    case 2:
                                        // ChatEvent 2 stores the packet details first, because
                                        // lisOther reads these fields when the claim response
                                        // arrives; the request is sent only with a network
                                        // connection, otherwise a net_null toast is shown.
                                        strName = series.getName();
                                        strAvatar = series.getAvatar();
                                        strAmount = series.getAmount();
                                        strTitle = series.getTitle();
                                        authorUserId = series.getAuthorUserid();
                                        if (NetUtil.isNetworkConnected(HeliApplication.getContext())) {
                                            openRedBag(series.getRedbagId());
                                        } else {
                                            HeliUtil.setToast(R.string.net_null);
                                        }
                                        break;
                                }
                            } else if (event instanceof PageEvent) {
                                PageEvent page = (PageEvent) event;
                                switch (page.getEvent()) {
                                    // PageEvent 13 sends a business card help message carrying the
                                    // stored user name, the card image from the event and a title
                                    // made of two joined strings.
                                    case 13:
                                        HelpMsgInfo msgInfo = new HelpMsgInfo();
                                        msgInfo.setType("ex_bizcard");
                                        msgInfo.setUserName(SharedPreferencesUtil.getSharedString("name"));
                                        msgInfo.setImageUrl(page.getCard());
                                        msgInfo.setTitle(HeliApplication.getContext().getString(R.string.chat_card_me) + HeliApplication.getContext().getString(R.string.chat_card_agree));
                                        IMHelper.sendHelpMsg(conversation, msgInfo);
                                        break;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Before the base cleanup and unsubscribe, a chat marked isRes gets a new cross-app profile
     * callback that serves the stored peer name and avatar. The kit is then told that resUserid's
     * profile changed.
     */
    @Override
    public void onDestroy(Fragment fragment, YWConversation conversation) {
        super.onDestroy(fragment, conversation);
        if (isRes) {
            getContactService().setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {
                @Override
                public IYWContact onFetchContactInfo(String userId, String appKey) {
                    IMloginHelper.UserInfo user = null;
                    // Only when VariableUtil.getSign() is 2 and the id matches resUserid is a
                    // profile returned, with the local friend name if the database has one and
                    // realName otherwise, plus realAvatar; every other id gets null.
                    if (VariableUtil.getSign() == 2) {
                        if (!TextUtils.isEmpty(userId) && userId.equals(resUserid)) {
                            String name = DBHelper.getInstance().getFriendName(Integer.parseInt(userId));
                            if (TextUtils.isEmpty(name)) {
                                user = new IMloginHelper.UserInfo(resUserid, realName, realAvatar);
                            } else {
                                user = new IMloginHelper.UserInfo(resUserid, name, realAvatar);
                            }
                        }
                    }
                    return user;
                }

                @Override
                public Intent onShowProfileActivity(String s, String s1) {
                    return null;
                }

                @Override
                public void updateContactInfo(Contact contact) {

                }
            });
            // Cleared so a second onDestroy does not install the callback again.
            isRes = false;
            getContactService().notifyContactProfileUpdate(resUserid, "YOUR_APP_KEY");
        }
        // Unsubscribes only a live subscription, so calling onDestroy when subscribing never
        // happened or was already undone does nothing here.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Looks up the contact service from the logged-in IM kit on first use and reuses it
     * afterwards.
     */
    private IYWContactService getContactService() {
        if (contactService == null) {
            contactService = IMloginHelper.getInstance().getIMKit().getIMCore().getContactService();
        }
        return contactService;
    }

    /**
     * Posts the red packet id to the claim endpoint with an empty tag; lisOther handles the result
     * using the str* fields set just before.
     */
    private void openRedBag(String redbagId) {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("redPacketId", redbagId);
        RequestUtil.postRequest(HeliApplication.getContext(), "https://mobile.chatapp.example/app/bean/receiveRedPacket", param, "", lisOther);
    }

    /**
     * Success opens RedBagChatActivity with type 2 and sends the receive prompt; the overdue code
     * opens it with type 3; other codes do nothing; a network error shows net_wrong.
     */
    private RequestUtil.OnResponseListener lisOther = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo request) {
            Intent intent = new Intent(HeliApplication.getContext(), RedBagChatActivity.class);
            intent.putExtra("nickname", strName);
            intent.putExtra("avatar", strAvatar);
            intent.putExtra("amount", strAmount);
            intent.putExtra("title", strTitle);
            intent.putExtra("type", 2);
            intent.putExtra("user", authorUserId);
            mFragment.startActivity(intent);

            IMHelper.sendTextMsg(mConversation, mFragment.getString(R.string.redbag_chat_receive_prompt));
        }

        @Override
        public void onCodeResponse(RequestInfo request) {
            if (request.getCode().equals(RequestCode.REDBAG_OVERDUE)) {
                Intent intent2 = new Intent(HeliApplication.getContext(), RedBagChatActivity.class);
                intent2.putExtra("nickname", strName);
                intent2.putExtra("avatar", strAvatar);
                intent2.putExtra("amount", strAmount);
                intent2.putExtra("title", strTitle);
                intent2.putExtra("type", 3);
                intent2.putExtra("user", authorUserId);
                mFragment.startActivity(intent2);
                // The code is reset after the overdue screen opens; other result codes open no
                // screen.
                request.setCode("");
            }
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Asks the server for order details of this group by its id; lisHelp uses the answer to
     * configure the title bar.
     */
    private void getHelp() {
        ArrayMap<String, String> resMap = new ArrayMap<>();
        resMap.put("openImId", tribeId);
        RequestUtil.postRequest(HeliApplication.getContext(), "https://mobile.chatapp.example/app/resourceSell/queryUserOrderInfoByOpenImId", resMap, "tag", lisHelp);
    }

    private RequestUtil.OnResponseListener lisHelp = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo request) {
            // The response JSON is parsed into HelpChatInfo.
            HelpChatInfo info = request.fromJson(request.getJson(), HelpChatInfo.class);
            // Empty resource and order ids mean a plain team group. In that case the team button
            // is shown, members are refreshed and the activity's dynamic view is enabled.
            // Otherwise the button is hidden and the order's other party is recorded.
            if (TextUtils.isEmpty(info.getResourceId()) && TextUtils.isEmpty(info.getOrderId())) {
                teamId = DBHelper.getInstance().getTeamId(tribeId);
                // 0 means no local team id, so getTeam fetches one; the click listener reads the
                // teamId field at click time, so a later getTeam response is still used.
                if (teamId == 0) {
                    getTeam(tribeId);
                }
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HeliApplication.getContext(), TeamActivity.class);
                        intent.putExtra("team", teamId);
                        mFragment.startActivity(intent);
                    }
                });
                IMloginHelper.getInstance().getIMKit().getIMCore().getTribeService().getMembersFromServer(null, Long.valueOf(tribeId));
                // The hosting activity is expected to be a ChatActivity; the null check skips the
                // update once the fragment has left its activity.
                ChatActivity activity = (ChatActivity) mFragment.getActivity();
                if (activity != null)
                    activity.setDynamicVisi(true);
            } else {
                tvRight.setVisibility(View.GONE);
                ChatActivity activity = (ChatActivity) mFragment.getActivity();
                if (activity != null)
                    activity.setDynamicVisi(false);
                // When the current user is the buyer, the seller's details drive a profile
                // override; otherwise only the buyer's avatar is kept for the team record.
                if (info.getBuyer().getUserId() == VariableUtil.getUser()) {
                    isRes = true;
                    resName = info.getSeller().getNickName();
                    resAvatar = info.getSeller().getAvatarUrl();
                    resUserid = String.valueOf(info.getSeller().getUserId());
                    getContactService().setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {
                        @Override
                        public IYWContact onFetchContactInfo(String userId, String appKey) {
                            IMloginHelper.UserInfo user = null;
                            if (VariableUtil.getSign() == 2) {
                                if (!TextUtils.isEmpty(userId) && userId.equals(resUserid)) {
                                    // Snapshots the kit's current name and avatar for the seller
                                    // into realName and realAvatar, which the onDestroy callback
                                    // later serves, while this callback answers with the order's
                                    // seller name and avatar.
                                    realName = getContactService().getWXIMContact(resUserid).getShowName();
                                    realAvatar = getContactService().getWXIMContact(resUserid).getAvatarPath();
                                    user = new IMloginHelper.UserInfo(userId, resName, resAvatar);
                                }
                            }
                            return user;
                        }

                        @Override
                        public Intent onShowProfileActivity(String s, String s1) {
                            return null;
                        }

                        @Override
                        public void updateContactInfo(Contact contact) {

                        }
                    });
                } else {
                    resAvatar = info.getBuyer().getAvatarUrl();
                }
                // Stores the order id as the team id for this group with resAvatar as the image.
                // For example, orderId "57" records team 57 for tribeId; a non-numeric order id
                // makes Integer.parseInt throw.
                TeamIdInfo idInfo = new TeamIdInfo();
                idInfo.setOpenImId(tribeId);
                idInfo.setTeamId(Integer.parseInt(info.getOrderId()));
                idInfo.setImageUrl(resAvatar);
                DBHelper.getInstance().insertTeam(idInfo);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo request) {
            // Non-success codes are reset and otherwise ignored, leaving the title bar as
            // getCustomTitleView set it.
            request.setCode("");
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Requests the team id for one group id under the "openImIdS" key; lisTeam stores the answer.
     */
    private void getTeam(String openid) {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("openImIdS", openid);
        RequestUtil.postRequest(HeliApplication.getContext(), "https://mobile.chatapp.example/app/team/getTeamIdByOpenImIdS", param, "tag", lisTeam);
    }

    private RequestUtil.OnResponseListener lisTeam = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo request) {
            // A TypeToken keeps the generic List<TeamIdInfo> type so the JSON array is parsed into
            // typed entries.
            TypeToken<List<TeamIdInfo>> token = new TypeToken<List<TeamIdInfo>>() {
            };
            List<TeamIdInfo> idInfo = request.fromJson(request.getJson(), token);
            // Only the first entry is used; it is saved to the database and copied into teamId so
            // the team button opens that team.
            if (idInfo != null && !idInfo.isEmpty()) {
                TeamIdInfo mInfo = idInfo.get(0);
                DBHelper.getInstance().insertTeam(mInfo);
                teamId = mInfo.getTeamId();
            }
        }

        @Override
        public void onCodeResponse(RequestInfo request) {
            request.setCode("");
        }

        // Errors are silent here, so teamId stays 0 and the team button passes 0 to TeamActivity.
        @Override
        public void onErrorResponse() {
        }
    };

}
