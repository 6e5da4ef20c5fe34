/*
 * Customizes the chat page of the IM SDK. It adds and restyles reply-bar items, draws app-specific
 * JSON messages as custom bubbles, and sends taps and long presses on messages to app screens.
 * Message content is parsed into HelpMsgInfo or CustomMsgInfo, and its "type" field, compared with
 * the string constants below, picks the layout or the destination. Some taps first post a
 * RequestUtil request, and a listener field finishes the navigation later. That listener reads the
 * fragment, order, seller, resource, author and conversation fields that the tap stored just
 * before the request. The location reply item sends the last location fix, which is kept in static
 * fields.
 */
package com.belvodex.syh.im;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.baidu.location.BDLocation;
import com.belvodex.syh.R;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.entites.CustomMsgInfo;
import com.belvodex.syh.entites.HelpMsgInfo;
import com.belvodex.syh.entites.NearValidateInfo;
import com.belvodex.syh.entites.RedBagChatInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ResUserInfo;
import com.belvodex.syh.event.MainEvent;
import com.belvodex.syh.helper.GuideViewHelper;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.GsonUtil;
import com.belvodex.syh.http.NetUtil;
import com.belvodex.syh.http.RequestCode;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.map.BDLocationManager;
import com.belvodex.syh.ui.activity.BeanActivity;
import com.belvodex.syh.ui.activity.ChatImgActivity;
import com.belvodex.syh.ui.activity.ChatLocationActivity;
import com.belvodex.syh.ui.activity.HelpBusinessDetailActivity;
import com.belvodex.syh.ui.activity.HelpReleaseActivity;
import com.belvodex.syh.ui.activity.HelpReleaseDetailActivity;
import com.belvodex.syh.ui.activity.HelpSimpleActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.MeAuthorActivity;
import com.belvodex.syh.ui.activity.MeTransactionActivity;
import com.belvodex.syh.ui.activity.MoneyActivity;
import com.belvodex.syh.ui.activity.MutualActivity;
import com.belvodex.syh.ui.activity.MutualProjectActivity;
import com.belvodex.syh.ui.activity.NearActivity;
import com.belvodex.syh.ui.activity.NearProjectActivity;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.PageCardActivity;
import com.belvodex.syh.ui.activity.RedBagChatActivity;
import com.belvodex.syh.ui.activity.RedBagSendActivity;
import com.belvodex.syh.ui.activity.RedBagTaskAnswerActivity;
import com.belvodex.syh.ui.activity.RedBagTaskJoinActivity;
import com.belvodex.syh.ui.activity.RedBagTaskSendActivity;
import com.belvodex.syh.ui.activity.SettingActivity;
import com.belvodex.syh.ui.activity.SpreadActivity;
import com.belvodex.syh.ui.activity.TeamActivity;
import com.belvodex.syh.ui.activity.TeamApplyActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.dialog.NearBeanDialogFragment;
import com.belvodex.syh.ui.dialog.RedBagTaskDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.roundimg.RoundImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChattingOperation extends IMChattingPageOperateion {

    /**
     * Both coordinates start at 500, which lies outside every real latitude (-90 to 90) and
     * longitude (-180 to 180), so 500 means no fix has arrived yet. They are static, so a fix
     * taken while one chat page was open stays visible to later instances until the next fix
     * replaces it.
     */
    private static double longitude = 500; //经度
    private static double latitude = 500;  //纬度
    /**
     * Address text from the same fix as the coordinates; it goes into the geo message together
     * with them.
     */
    private static String strAddress; //地址
    /**
     * Static flag flipped by the voice-message long-press dialog; in this class it only decides
     * which of two labels that dialog offers.
     */
    private static boolean mUserInCallMode = false;
    /**
     * Last fragment passed to a view or click callback. The request listeners below start
     * activities and show dialogs from it, so every path that posts a request sets it first.
     */
    private Fragment mFragment;
    /**
     * Business-card image address taken from the profile response in lisCard.
     */
    private String strCard;
    /**
     * Ids given to the location and red-bag items that are appended to the reply bar in P2P chats.
     */
    private static int ITEM_ID_1 = 1;
    private static int ITEM_ID_2 = 2;
    /**
     * Conversation that lisCard sends the card message into; the card button stores it just before
     * calling getCard, because the listener gets no other reference to it.
     */
    private YWConversation mConversation;
    /**
     * Minimum gap in milliseconds between two handled clicks. lastClickTime guards taps and
     * lastClickTime1 guards long presses, so one kind never blocks the other.
     */
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime;
    private long lastClickTime1;
    /**
     * Values of the "type" field in message JSON. Every comparison is written
     * constant.equals(value), so a message with no type simply matches no branch instead of
     * throwing.
     */
    public static final String BEAN_DETAIL = "helibeandetail";
    public static final String MY_BALANCE_DETAIL = "my_balance_detail";
    public static final String BEAN = "heliBean";
    public static final String INVITETEAM = "inviteTeam";
    public static final String INVITEACTIVITY = "inviteActivity";
    public static final String RECOMMON_COPARTNER = "invitevip3";
    public static final String RECOMMEND = "pub_resource";
    public static final String ME_IDENTITY = "mine_identity";
    public static final String ME_SETTING = "mine_setting";
    public static final String ME_BALANCE = "my_balance";
    public static final String REDBAG_TASK_SHARE = "share_task";
    public static final String REDBAG_TASK_ME = "mr_my_answer";
    public static final String REDBAG_TASK_OTHER = "mr_others_answer";
    public static final String REDBAG_TASK_DETAIL = "mr_send_detail";
    public static final String REDBAG_CHAT = "mr_chat";
    public static final String REDBAG_TASK_JOIN = "mr_partin_detail";
    public static final String PROJECTSECONDCOMMENT = "projectsecondcomment";
    public static final String PROJECTCOMMENT = "projectcomment";
    public static final String FIND_TEAM = "find_team";
    public static final String TEAMAPPLY = "teamapply";
    public static final String FIND = "find";
    public static final String LOGIN = "login";
    public static final String VIP = "vip";
    public static final String PERSON = "person";
    public static final String HTML = "html";
    public static final String PROJECT_UPDATE = "projectupdate";
    public static final String UPDATE = "update";
    public static final String TEAM = "team";
    public static final String HELP = "ressimple";
    public static final String CONNECTION = "connection";
    public static final String PROJECTSECOND = "projectsecond";
    /**
     * Types of the help-exchange flow: HELP_DIALOG asks the peer for a card or a phone number,
     * HELP_CARD and HELP_PHONE carry the answer, and HELP_NOTICE carries a refusal.
     */
    public static final String HELP_DIALOG = "dialog_msg";
    public static final String HELP_NOTICE = "notice_msg";
    public static final String HELP_PHONE = "ex_phone";
    public static final String HELP_CARD = "ex_bizcard";

    /**
     * Order and seller ids of the last group help message drawn or tapped; validateOrder sends
     * orderId, and lisOrder compares sellerId with the current user.
     */
    private String orderId; //订单ID
    private int sellerId; //卖家ID
    /**
     * Sender of the last tapped red-bag message. It is stored before checkRedBag because lisOther
     * receives no tag and needs it to tell the user's own packet from someone else's.
     */
    private int authorUserId;
    /**
     * Resource id saved by validateRes; lisRes receives no tag and reads it from here to open the
     * detail screens.
     */
    private String resId; //商店单项ID

    /**
     * The pointcut is handed straight to the SDK base class; no other state is set up here.
     */
    public ChattingOperation(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage msg,
                              String url, YWConversation conversation) {
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        if (!msg.getMessageBody().getSummary().contains("@")) {
            Intent intent = new Intent(HeliApplication.getContext(), isCopartnerLink(url) ? WebCopartnerActivity.class : WebActivity.class);
            intent.putExtra("url", url);
            fragment.startActivity(intent);
        }
        return true;
    }

    /**
     * Opens the dialer only for strings of at most 12 characters. An 11-digit number becomes a
     * "tel:" uri and the dialer opens; a 13-character string does nothing. True is returned in
     * both cases. ACTION_DIAL only fills in the dialer and does not place the call.
     */
    @Override
    public boolean onNumberClick(Activity activity, String number, View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        if (number.length() <= 12) {
            intent.setData(Uri.parse("tel:" + number));
            activity.startActivity(intent);
        }
        return true;
    }

    /**
     * Copies the SDK's items in their original order. Items with id 6001 and 6002 get new selector
     * drawables, item 6003 is hidden, and every other item passes through unchanged. P2P chats
     * also get a location item and then a red-bag item appended at the end. Building the list for
     * a P2P chat starts a location request, and the location item later reads that result.
     */
    @Override
    public List<ReplyBarItem> getCustomReplyBarItemList(final Fragment fragment, final YWConversation conversation,
                                                        List<ReplyBarItem> replyBarItemList) {
        List<ReplyBarItem> replyBarItems = new ArrayList<>();
        for (ReplyBarItem replyBarItem : replyBarItemList) {
            if (replyBarItem.getItemId() == 6001) {
                replyBarItem.setItemImageRes(R.drawable.chat_camera_selector);
            } else if (replyBarItem.getItemId() == 6002) {
                replyBarItem.setItemImageRes(R.drawable.chat_album_selector);
            } else if (replyBarItem.getItemId() == 6003) {
                replyBarItem.setNeedHide(true);
            }
            replyBarItems.add(replyBarItem);
        }
        if (conversation.getConversationType() == YWConversationType.P2P) {
            // 定位
            BDLocationManager.getInstance(HeliApplication.getContext()).start(new ReceiveLocation());
            ReplyBarItem itemLocation = new ReplyBarItem();
            itemLocation.setItemId(ITEM_ID_1);
            itemLocation.setItemImageRes(R.drawable.chat_location_selector);
            itemLocation.setItemLabel(HeliApplication.getContext().getString(R.string.chat_location));
            itemLocation.setOnClicklistener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Until a usable fix arrives, the fields still hold the 500 sentinel and the
                    // tap sends nothing. Testing either coordinate is enough, because
                    // ReceiveLocation always replaces both together.
                    if (longitude == 500 || latitude == 500) {
                        return;
                    }
                    // The geo message is built from the static fields, so the fix may come from an
                    // earlier chat page if no newer one has arrived.
                    conversation.getMessageSender().sendMessage(YWMessageChannel.createGeoMessage(latitude, longitude, strAddress), 120, null);
                }
            });
            replyBarItems.add(itemLocation);
            // 红包, 点击事件
            ReplyBarItem itemRedBag = new ReplyBarItem();
            itemRedBag.setItemId(ITEM_ID_2);
            itemRedBag.setItemImageRes(R.drawable.chat_redbag_selector);
            itemRedBag.setItemLabel(HeliApplication.getContext().getString(R.string.redbag));
            itemRedBag.setOnClicklistener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This item exists only in P2P chats, so the body cast holds. The peer's user
                    // id must parse as an int, because the send screen receives it as an int
                    // "user" extra.
                    YWP2PConversationBody conversationBody = ((YWP2PConversationBody) conversation.getConversationBody());
                    IYWContact contact = conversationBody.getContact();
                    String targetId = contact.getUserId();
                    Intent intent = new Intent(HeliApplication.getContext(), RedBagSendActivity.class);
                    intent.putExtra("user", Integer.parseInt(targetId));
                    fragment.startActivity(intent);
                }
            });
            replyBarItems.add(itemRedBag);
        }
        return replyBarItems;
    }

    @Override
    public int getFastReplyResId(YWConversation conversation) {
        // The same face-button background is used for every conversation type.
        return R.drawable.aliwx_reply_bar_face_bg;
    }

    @Override
    public boolean onFastReplyClick(Fragment fragment, YWConversation conversation) {

        // Does nothing for any conversation and reports the click as not handled.
        return false;
    }

    @Override
    public int getRecordResId(YWConversation conversation) {
        // Returns 0 rather than a drawable id for every conversation.
        return 0;
    }

    @Override
    public boolean onRecordItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    /**
     * Builds a bubble without an avatar for app messages, or returns null for any case it does not
     * draw. In P2P chats, user -1 always gets the team view and other peers get a view only for
     * HELP messages. In group (Tribe) chats, HELP, HELP_CARD, HELP_PHONE and HELP_DIALOG messages
     * get views. Each click handler captures its own parsed message, so a tap acts on that
     * message's data and not on whatever the shared fields hold at that moment.
     */
    @Override
    public View getCustomMessageViewWithoutHead(final Fragment fragment, final YWMessage message, final YWConversation conversation) {
        // Saved here because the lisRes, lisOrder and lisCard responses triggered from these views
        // start their screens from this fragment.
        mFragment = fragment;
        if (conversation.getConversationType() == YWConversationType.P2P) {
            IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
            // The contact id must be numeric. Negative ids are the fixed conversations that
            // getShowName names, and -1 is the team conversation.
            int userId = Integer.parseInt(contact.getUserId());
            // 团队会话
            if (userId == -1) {
                LayoutInflater mInflater = LayoutInflater.from(HeliApplication.getContext());
                // Every message in the -1 conversation gets this same view, whatever its content.
                // The view is inflated against a throwaway parent with attach set to false, so its
                // layout params are generated without attaching it anywhere.
                View viewsecond = mInflater.inflate(R.layout.view_chat_team, new RelativeLayout(HeliApplication.getContext()), false);
                TextView tv = (TextView) viewsecond.findViewById(R.id.tv);
                tv.setText(HeliUtil.getTextWithColor(R.string.team_reply, R.color.text_green_nor, R.color.text_gray_sel));
                viewsecond.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // A tap on the team view opens the dialer with a fixed number.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:400-0000-000"));
                        fragment.startActivity(intent);
                    }
                });
                return viewsecond;
            }
            final String json = message.getMessageBody().getContent();
            // Only a non-null parse result whose type is HELP gets a view here; any other P2P
            // content falls through to the final null.
            final HelpMsgInfo msg = GsonUtil.fromJson(json, HelpMsgInfo.class);
            if (msg != null) {
                if (HELP.equals(msg.getType())) {
                    LayoutInflater mInflater = LayoutInflater.from(HeliApplication.getContext());
                    View viewsecond = mInflater.inflate(R.layout.view_chat_help, new LinearLayout(HeliApplication.getContext()), false);
                    TextView tvTitle = (TextView) viewsecond.findViewById(R.id.tv_title);
                    TextView tvType = (TextView) viewsecond.findViewById(R.id.tv_type);
                    TextView tvHelp = (TextView) viewsecond.findViewById(R.id.tv_help);
                    TextView tvArea = (TextView) viewsecond.findViewById(R.id.tv_area);
                    TextView tvPrice = (TextView) viewsecond.findViewById(R.id.tv_price);
                    // The help category text is compared with localized strings to choose the icon
                    // text; any category it does not recognize shows the "other" label.
                    if (msg.getHelpstr().equals(HeliApplication.getContext().getString(R.string.help_type_proxy))) {
                        tvType.setText(HeliApplication.getContext().getString(R.string.help_icon_proxy));
                    } else if (msg.getHelpstr().equals(HeliApplication.getContext().getString(R.string.help_type_assort))) {
                        tvType.setText(HeliApplication.getContext().getString(R.string.help_icon_assort));
                    } else if (msg.getHelpstr().equals(HeliApplication.getContext().getString(R.string.help_type_share))) {
                        tvType.setText(HeliApplication.getContext().getString(R.string.help_icon_share));
                    } else {
                        tvType.setText(HeliApplication.getContext().getString(R.string.other));
                    }
                    tvHelp.setText(HeliUtil.maxLen(msg.getHelpstr(), 4));
                    tvTitle.setText(msg.getTitle());
                    tvArea.setText(msg.getAreaname());
                    tvPrice.setText(HeliUtil.getFormatString(R.string.redbag_chat_total, msg.getPrice()));

                    viewsecond.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Offline taps only show a toast. Online taps ask the server about the
                            // resource in msg.getLink() through validateRes, and lisRes picks the
                            // screen from the answer.
                            if (NetUtil.isNetworkConnected(HeliApplication.getContext())) {
                                validateRes(msg.getLink());
                            } else {
                                HeliUtil.setToast(R.string.net_null);
                            }
                        }
                    });
                    return viewsecond;
                }
            }
        } else if (conversation.getConversationType() == YWConversationType.Tribe) {
            String json = message.getMessageBody().getContent();
            final HelpMsgInfo msg = GsonUtil.fromJson(json, HelpMsgInfo.class);
            if (msg != null) {
                if (HELP.equals(msg.getType())) {
                    // These are stored at draw time as well. Drawing any later message overwrites
                    // the shared fields, so the click handler sets them again from its own message
                    // right before validateOrder reads them.
                    sellerId = msg.getSeller();
                    orderId = msg.getLink();
                    LayoutInflater mInflater = LayoutInflater.from(HeliApplication.getContext());
                    View viewsecond = mInflater.inflate(R.layout.view_chat_help, new LinearLayout(HeliApplication.getContext()), false);
                    TextView tvTitle = (TextView) viewsecond.findViewById(R.id.tv_title);
                    TextView tvType = (TextView) viewsecond.findViewById(R.id.tv_type);
                    TextView tvHelp = (TextView) viewsecond.findViewById(R.id.tv_help);
                    TextView tvArea = (TextView) viewsecond.findViewById(R.id.tv_area);
                    TextView tvPrice = (TextView) viewsecond.findViewById(R.id.tv_price);
                    if (HeliApplication.getContext().getString(R.string.help_type_proxy).equals(msg.getHelpstr())) {
                        tvType.setText(HeliApplication.getContext().getString(R.string.help_icon_proxy));
                    } else if (HeliApplication.getContext().getString(R.string.help_type_assort).equals(msg.getHelpstr())) {
                        tvType.setText(HeliApplication.getContext().getString(R.string.help_icon_assort));
                    } else if (HeliApplication.getContext().getString(R.string.help_type_share).equals(msg.getHelpstr())) {
                        tvType.setText(HeliApplication.getContext().getString(R.string.help_icon_share));
                    } else {
                        tvType.setText(HeliApplication.getContext().getString(R.string.other));
                    }
                    tvHelp.setText(HeliUtil.maxLen(msg.getHelpstr(), 4));
                    tvTitle.setText(msg.getTitle());
                    tvArea.setText(msg.getAreaname());
                    tvPrice.setText(HeliUtil.getFormatString(R.string.redbag_chat_total, msg.getPrice()));
                    viewsecond.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (NetUtil.isNetworkConnected(HeliApplication.getContext())) {
                                sellerId = msg.getSeller();
                                orderId = msg.getLink();
                                validateOrder();
                            } else {
                                HeliUtil.setToast(R.string.net_null);
                            }
                        }
                    });
                    return viewsecond;
                } else if (HELP_CARD.equals(msg.getType())) {
                    LayoutInflater mInflater = LayoutInflater.from(HeliApplication.getContext());
                    View viewsecond = mInflater.inflate(R.layout.item_msg_help_card, new LinearLayout(HeliApplication.getContext()), false);
                    TextView tvTitle = (TextView) viewsecond.findViewById(R.id.tv_title);
                    RoundImageView ivCard = (RoundImageView) viewsecond.findViewById(R.id.iv_card);
                    // The title depends on who sent the card and whether its event is "accept".
                    // The user's own message reads "me" plus the agree text, a peer's message
                    // starts with the peer's name, and any other event shows an ask title,
                    // formatted with the name for a peer.
                    if (message.getAuthorUserId().equals(String.valueOf(VariableUtil.getUser()))) {
                        if ("accept".equals(msg.getEvent())) {
                            tvTitle.setText(HeliApplication.getContext().getString(R.string.chat_card_me) + HeliApplication.getContext().getString(R.string.chat_card_agree));
                        } else {
                            tvTitle.setText(R.string.chat_card_ask_title);
                        }
                    } else {
                        if ("accept".equals(msg.getEvent())) {
                            tvTitle.setText(msg.getUserName() + HeliApplication.getContext().getString(R.string.chat_card_agree));
                        } else {
                            tvTitle.setText(HeliUtil.getFormatString(R.string.chat_card_ask_title1, msg.getUserName()));
                        }
                    }
                    // The card image loads with card_default as a placeholder; a tap passes the
                    // same image address to ChatImgActivity.
                    ImageLoaderHelper.setImageLoader(msg.getImageUrl(), ivCard, R.drawable.card_default);
                    viewsecond.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HeliApplication.getContext(), ChatImgActivity.class);
                            intent.putExtra("img", msg.getImageUrl());
                            fragment.startActivity(intent);
                        }
                    });
                    return viewsecond;
                } else if (HELP_PHONE.equals(msg.getType())) {
                    LayoutInflater mInflater = LayoutInflater.from(HeliApplication.getContext());
                    View viewsecond = mInflater.inflate(R.layout.item_msg_help_phone, new LinearLayout(HeliApplication.getContext()), false);
                    TextView tvTitle = (TextView) viewsecond.findViewById(R.id.tv_phone_title);
                    TextView tvPhone = (TextView) viewsecond.findViewById(R.id.tv_phone);
                    // Same sender and event rules as the card bubble, with the phone strings; the
                    // number is shown below the title.
                    if (message.getAuthorUserId().equals(String.valueOf(VariableUtil.getUser()))) {
                        if ("accept".equals(msg.getEvent())) {
                            tvTitle.setText(HeliApplication.getContext().getString(R.string.chat_card_me) + HeliApplication.getContext().getString(R.string.chat_phone_agree));
                        } else {
                            tvTitle.setText(R.string.chat_phone_ask_title);
                        }
                    } else {
                        if ("accept".equals(msg.getEvent())) {
                            tvTitle.setText(msg.getUserName() + HeliApplication.getContext().getString(R.string.chat_phone_agree));
                        } else {
                            tvTitle.setText(HeliUtil.getFormatString(R.string.chat_phone_ask_title1, msg.getUserName()));
                        }
                    }
                    tvPhone.setText(msg.getPhoneNo());
                    viewsecond.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The item positions follow the entries of R.array.chat_phone.
                            // Position 0 opens the dialer with the number, 1 copies it, and 2
                            // writes a contact, so the array must keep that order.
                            new WxAlertDialog.Builder(fragment.getActivity())
                                    .setTitle(msg.getPhoneNo())
                                    .setItems(HeliApplication.getContext().getResources().getStringArray(R.array.chat_phone),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    switch (which) {
                                                        case 0:
                                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                                            intent.setData(Uri.parse("tel:" + msg.getPhoneNo()));
                                                            fragment.startActivity(intent);
                                                            break;
                                                        case 1:
                                                            // The literal "clipboard" is the value of
                                                            // Context.CLIPBOARD_SERVICE; only the number text is
                                                            // copied, with a null label.
                                                            ClipboardManager clip = (ClipboardManager) HeliApplication.getContext().getSystemService("clipboard");
                                                            clip.setPrimaryClip(ClipData.newPlainText(null, msg.getPhoneNo()));
                                                            HeliUtil.setToast(R.string.chat_phone_copy);
                                                            break;
                                                        case 2:
                                                            // Any exception while writing the contact is caught
                                                            // and turned into a dialog with the chat_phone title
                                                            // and content strings; its only button closes it.
                                                            try {
                                                                HeliUtil.writeContacts(msg.getUserName(), msg.getPhoneNo());
                                                                HeliUtil.setToast(R.string.chat_phone_contact);
                                                            } catch (Exception e) {
                                                                new WxAlertDialog.Builder(fragment.getActivity())
                                                                        .setTitle(R.string.chat_phone_title)
                                                                        .setMessage(R.string.chat_phone_content)
                                                                        .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                dialog.cancel();
                                                                            }
                                                                        })
                                                                        .create().show();
                                                            }
                                                            break;
                                                    }
                                                }
                                            })
                                    .setNegativeButton(HeliApplication.getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    })
                                    .create().show();
                        }
                    });
                    return viewsecond;
                } else if (HELP_DIALOG.equals(msg.getType())) {
                    // A request bubble with two buttons. The left one answers the request and the
                    // right one refuses it. msg.getEvent() says what was asked for, and any event
                    // other than HELP_CARD is treated as a phone-number request.
                    LayoutInflater mInflater = LayoutInflater.from(HeliApplication.getContext());
                    View viewsecond = mInflater.inflate(R.layout.item_msg_help_dialog, new LinearLayout(HeliApplication.getContext()), false);
                    TextView tvTitle = (TextView) viewsecond.findViewById(R.id.tv_title);
                    Button btnLeft = (Button) viewsecond.findViewById(R.id.btn_left);
                    Button btnRight = (Button) viewsecond.findViewById(R.id.btn_right);
                    tvTitle.setText(msg.getTitle());
                    btnLeft.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (msg.getEvent().equals(HELP_CARD)) {
                                if (NetUtil.isNetworkConnected(HeliApplication.getContext())) {
                                    // mConversation has to be set before getCard, because lisCard
                                    // sends the card into it only when the profile request
                                    // returns.
                                    mConversation = conversation;
                                    getCard();
                                } else {
                                    HeliUtil.setToast(R.string.net_null);
                                }
                            } else {
                                // A phone answer needs no request: the name and number come from
                                // shared preferences and go out at once as an accepted HELP_PHONE
                                // message.
                                HelpMsgInfo phone = new HelpMsgInfo();
                                phone.setType(HELP_PHONE);
                                phone.setUserName(SharedPreferencesUtil.getSharedString("name"));
                                phone.setPhoneNo(SharedPreferencesUtil.getSharedString("phone"));
                                phone.setTitle(HeliApplication.getContext().getString(R.string.chat_card_me) + HeliApplication.getContext().getString(R.string.chat_phone_agree));
                                phone.setEvent("accept");
                                IMHelper.sendHelpMsg(conversation, phone);
                            }
                            // The request bubble is deleted right after either answer. For a card
                            // answer this happens while the profile request is still pending.
                            IMHelper.deleteMsg(conversation, message);
                        }
                    });
                    btnRight.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Both refusals send a HELP_NOTICE with the user's stored name; only
                            // the title string differs between a card and a phone request.
                            if (msg.getEvent().equals(HELP_CARD)) {
                                HelpMsgInfo notice = new HelpMsgInfo();
                                notice.setType(HELP_NOTICE);
                                notice.setUserName(SharedPreferencesUtil.getSharedString("name"));
                                notice.setTitle(HeliApplication.getContext().getString(R.string.chat_card_reject));
                                IMHelper.sendHelpMsg(conversation, notice);
                            } else {
                                HelpMsgInfo notice = new HelpMsgInfo();
                                notice.setType(HELP_NOTICE);
                                notice.setUserName(SharedPreferencesUtil.getSharedString("name"));
                                notice.setTitle(HeliApplication.getContext().getString(R.string.chat_phone_reject));
                                IMHelper.sendHelpMsg(conversation, notice);
                            }
                            IMHelper.deleteMsg(conversation, message);
                        }
                    });
                    // The sender of a request sees none of it: the view is still returned but set
                    // to GONE.
                    if (message.getAuthorUserId().equals(String.valueOf(VariableUtil.getUser()))) {
                        viewsecond.setVisibility(View.GONE);
                    }
                    return viewsecond;
                }
            }
        }
        // Null is returned for other conversation types, for content that did not parse, and for
        // types without a branch above.
        return null;
    }

    /**
     * Replaces the geo bubble with a single address line. The body is cast to YWGeoMessageBody, so
     * this view expects geo messages only.
     */
    @Override
    public View getCustomGeoMessageView(Fragment fragment, YWMessage message) {
        YWGeoMessageBody messageBody = (YWGeoMessageBody) message.getMessageBody();
        LinearLayout layout = (LinearLayout) View.inflate(HeliApplication.getContext(), R.layout.item_location, null);
        TextView textView = (TextView) layout.findViewById(R.id.tv_location);
        textView.setText(messageBody.getAddress());
        return layout;
    }

    /**
     * Ignores taps that come too soon, then sends geo messages (subtype 8) to the map screen and
     * custom messages (subtypes 66 and 17) to a screen chosen by their JSON type. Example: taps at
     * 1000 ms and 1300 ms are 300 apart, which is not more than 500, so the second returns false
     * and does nothing. A tap at 1600 ms is 600 after the last handled one and goes through.
     * lastClickTime moves only on handled taps. Every custom type returns true, including unknown
     * ones, which show the msg_other toast.
     */
    @Override
    public boolean onMessageClick(final Fragment fragment,
                                  final YWMessage message) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        mFragment = fragment;
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            // 地理位置消息
            if (message.getSubType() == 8) {
                YWGeoMessageBody messageBody = (YWGeoMessageBody) message.getMessageBody();
                Intent intent = new Intent(HeliApplication.getContext(), ChatLocationActivity.class);
                // The coordinates are put as String extras, not doubles.
                intent.putExtra("longitude", String.valueOf(messageBody.getLongitude()));
                intent.putExtra("latitude", String.valueOf(messageBody.getLatitude()));
                fragment.startActivity(intent);
                return true;
            } else if (message.getSubType() == 66 ||
                    message.getSubType() == 17) {
                String json = message.getMessageBody().getContent();
                CustomMsgInfo msg = GsonUtil.fromJson(json, CustomMsgInfo.class);
                String type = msg.getType();
                if (VIP.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), WebCopartnerActivity.class);
                    // The VIP page address is a fixed base with the current user id appended
                    // directly, with no separator.
                    intent.putExtra("url", "http://m.chatapp.example/pay/vip" + String.valueOf(VariableUtil.getUser()));
                    fragment.startActivity(intent);
                } else if (PERSON.equals(type)) {
                    // For PERSON the link holds a numeric user id, which is passed with page 6 to
                    // PageActivity.
                    int user = Integer.parseInt(msg.getLink());
                    Intent intent = new Intent(HeliApplication.getContext(), PageActivity.class);
                    intent.putExtra("page", 6);
                    intent.putExtra("user", user);
                    fragment.startActivity(intent);
                } else if (HTML.equals(type)) {
                    if (isCopartnerLink(msg.getLink())) {
                        Intent intent = new Intent(HeliApplication.getContext(), WebCopartnerActivity.class);
                        intent.putExtra("url", msg.getLink());
                        fragment.startActivity(intent);
                    } else {
                        Intent intent = new Intent(HeliApplication.getContext(), WebActivity.class);
                        intent.putExtra("url", msg.getLink());
                        fragment.startActivity(intent);
                    }
                } else if (UPDATE.equals(type)) {
                    // An ACTION_VIEW intent for the update link lets the system choose which app
                    // opens it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.getLink()));
                    fragment.startActivity(intent);
                } else if (FIND.equals(type)) {
                    // Posts a FOUND MainEvent on the Rx bus and then finishes the activity that
                    // hosts the chat fragment.
                    MainEvent event = new MainEvent(MainEvent.FOUND);
                    RxBusHelper.getInstance().post(event);
                    fragment.getActivity().finish();
                } else if (LOGIN.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), LoginActivity.class);
                    intent.putExtra("login", 0);
                    fragment.startActivity(intent);
                } else if (TEAM.equals(type)) {
                    int team = Integer.parseInt(msg.getLink());
                    Intent intent = new Intent(HeliApplication.getContext(), TeamActivity.class);
                    intent.putExtra("team", team);
                    fragment.startActivity(intent);
                    // Counts opened team messages in the "team_count" preference, then deletes the
                    // message, so the count rises once per message.
                    int count = SharedPreferencesUtil.getSharedInt("team_count");
                    count++;
                    SharedPreferencesUtil.setSharedInt("team_count", count);
                    IMHelper.deleteMsg(message);
                } else if (CONNECTION.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), SpreadActivity.class);
                    intent.putExtra("type", 0);
                    fragment.startActivity(intent);
                    IMHelper.deleteMsg(message);
                } else if (PROJECTSECOND.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), NearActivity.class);
                    fragment.startActivity(intent);
                    IMHelper.deleteMsg(message);
                } else if (PROJECT_UPDATE.equals(type)) {
                    // The project id goes straight to NearProjectActivity, without the server
                    // check that PROJECTSECONDCOMMENT runs below.
                    Intent intent = new Intent(HeliApplication.getContext(), NearProjectActivity.class);
                    intent.putExtra("from", 1);
                    intent.putExtra("project_id", msg.getLink());
                    fragment.startActivity(intent);
                    IMHelper.deleteMsg(message);
                } else if (PROJECTSECONDCOMMENT.equals(type)) {
                    // Both comment types delete the message before the server check, so it
                    // disappears even if the check later fails. When offline, nothing is deleted
                    // and only a toast appears.
                    if (NetUtil.isNetworkConnected(HeliApplication.getContext())) {
                        IMHelper.deleteMsg(message);
                        validateNear(msg.getLink());
                    } else {
                        HeliUtil.setToast(R.string.net_null);
                    }
                } else if (PROJECTCOMMENT.equals(type)) {
                    if (NetUtil.isNetworkConnected(HeliApplication.getContext())) {
                        IMHelper.deleteMsg(message);
                        validateMutual(msg.getLink());
                    } else {
                        HeliUtil.setToast(R.string.net_null);
                    }
                } else if (FIND_TEAM.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), MutualActivity.class);
                    intent.putExtra("type", 0);
                    fragment.startActivity(intent);
                } else if (TEAMAPPLY.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), TeamApplyActivity.class);
                    intent.putExtra("team_id", msg.getLink());
                    fragment.startActivity(intent);
                } else if (REDBAG_CHAT.equals(type)) {
                    // The sender id is kept before the request, because lisOther receives no tag
                    // and chooses its branch from authorUserId. The id must parse as an int.
                    authorUserId = Integer.parseInt(message.getAuthorUserId());
                    if (NetUtil.isNetworkConnected(HeliApplication.getContext())) {
                        checkRedBag(msg.getLink());
                    } else {
                        HeliUtil.setToast(R.string.net_null);
                    }
                } else if (REDBAG_TASK_OTHER.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), RedBagTaskAnswerActivity.class);
                    // REDBAG_TASK_OTHER passes an empty string as "user", while REDBAG_TASK_ME
                    // below passes the current user id.
                    intent.putExtra("user", "");
                    intent.putExtra("id", msg.getLink());
                    fragment.startActivity(intent);
                } else if (REDBAG_TASK_ME.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), RedBagTaskAnswerActivity.class);
                    intent.putExtra("user", VariableUtil.getUser());
                    intent.putExtra("id", msg.getLink());
                    fragment.startActivity(intent);
                } else if (REDBAG_TASK_DETAIL.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), RedBagTaskSendActivity.class);
                    intent.putExtra("task", Integer.parseInt(msg.getLink()));
                    fragment.startActivity(intent);
                } else if (REDBAG_TASK_JOIN.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), RedBagTaskJoinActivity.class);
                    intent.putExtra("task", Integer.parseInt(msg.getLink()));
                    fragment.startActivity(intent);
                } else if (ME_BALANCE.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), MoneyActivity.class);
                    fragment.startActivity(intent);
                } else if (ME_SETTING.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), SettingActivity.class);
                    fragment.startActivity(intent);
                } else if (ME_IDENTITY.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), MeAuthorActivity.class);
                    fragment.startActivity(intent);
                } else if (REDBAG_TASK_SHARE.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), WebActivity.class);
                    intent.putExtra("url", msg.getLink());
                    fragment.startActivity(intent);
                } else if (BEAN.equals(type)) {
                    // The bean page address carries the current user id as its userId query
                    // parameter.
                    String url = "http://mobile.chatapp.example/app/unionalipay/heliBean" + "?userId=" + VariableUtil.getUser();
                    Intent intent = new Intent(HeliApplication.getContext(), WebActivity.class);
                    intent.putExtra("url", url);
                    fragment.startActivity(intent);
                } else if (HELP.equals(type)) {
                    // 单项消息点击不处理
                } else if (RECOMMEND.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), HelpReleaseActivity.class);
                    intent.putExtra("type", 1);
                    fragment.startActivity(intent);
                } else if (RECOMMON_COPARTNER.equals(type)) {
                    // Copartner, team and activity invitations all open the copartner web screen
                    // with the link directly, without the host check that HTML messages go
                    // through.
                    Intent intent = new Intent(HeliApplication.getContext(), WebCopartnerActivity.class);
                    intent.putExtra("url", msg.getLink());
                    fragment.startActivity(intent);
                } else if (INVITETEAM.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), WebCopartnerActivity.class);
                    intent.putExtra("url", msg.getLink());
                    fragment.startActivity(intent);
                } else if (INVITEACTIVITY.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), WebCopartnerActivity.class);
                    intent.putExtra("url", msg.getLink());
                    fragment.startActivity(intent);
                } else if (BEAN_DETAIL.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), BeanActivity.class);
                    fragment.startActivity(intent);
                } else if (MY_BALANCE_DETAIL.equals(type)) {
                    Intent intent = new Intent(HeliApplication.getContext(), MeTransactionActivity.class);
                    intent.putExtra("fragment_tag", 2);
                    fragment.startActivity(intent);
                } else {
                    // Any type not listed above shows the msg_other toast and still returns true.
                    HeliUtil.setToast(R.string.msg_other);
                }
                return true;
            }
        }
        // Reached for subtypes other than 8, 66 and 17, and for taps that came too soon.
        return false;
    }

    private static boolean isCopartnerLink(String link) {
        if (link == null) {
            return false;
        }
        Uri uri = Uri.parse(link);
        if (uri.getScheme() == null) {
            uri = Uri.parse("http://" + link);
        }
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("m.chatapp.example") || host.endsWith(".m.chatapp.example");
    }

    /**
     * The project id is also passed as the request tag, so lisVali gets it back in onResponse
     * without needing a field.
     */
    private void validateNear(String string) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("projectId", string);
        RequestUtil.postRequest(HeliApplication.getContext(),
                "http://mobile.chatapp.example/app/projectSecond/isCheckProjectDetail", map, string, "", lisVali);
    }

    /**
     * isPermitted 1 opens the project, first showing the bean-cost toast when num is above 0 (num
     * 3 shows it, num 0 does not). Any other value shows NearBeanDialogFragment instead.
     */
    private RequestUtil.OnMsgListener lisVali = new RequestUtil.OnMsgListener() {

        @Override
        public void onResponse(RequestInfo requestInfo, String tag) {
            NearValidateInfo validateInfo = requestInfo.fromJson(requestInfo.getJson(), NearValidateInfo.class);
            if (validateInfo.getIsPermitted() == 1) {
                int num = validateInfo.getNum();
                if (num > 0) {
                    HeliUtil.setToast(HeliUtil.getFormatString(R.string.near_bean_consume, String.valueOf(num)));
                }
                Intent intent = new Intent(HeliApplication.getContext(), NearProjectActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("project_id", tag);
                mFragment.startActivity(intent);
            } else {
                NearBeanDialogFragment dianpu = NearBeanDialogFragment.newInstance();
                FragmentTransaction fgmTransaction = mFragment.getFragmentManager().beginTransaction();
                fgmTransaction.add(dianpu, dianpu.getFragmentTag());
                // commitAllowingStateLoss does not throw when the response arrives after the
                // activity has saved its state.
                fgmTransaction.commitAllowingStateLoss();
            }
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo, String tag) {
            // PROJECT_NULL shows the deleted-project dialog and then empties the code on the
            // RequestInfo; all other codes are ignored.
            if (requestInfo.getCode().equals(RequestCode.PROJECT_NULL)) {
                BaseOneDialogFragment fragment = BaseOneDialogFragment.getInstance()
                        .setContent(R.string.dialog_delete_project);
                FragmentTransaction fgmTransaction = mFragment.getFragmentManager().beginTransaction();
                fgmTransaction.addToBackStack(null);
                fragment.show(fgmTransaction, fragment.getFragmentTag());
                requestInfo.setCode("");
            }
        }

        @Override
        public void onErrorResponse(String tag) {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Same pattern as validateNear: the project id travels as both a parameter and the tag, and
     * lisMutual reads it from the tag.
     */
    private void validateMutual(String string) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("projectId", string);
        RequestUtil.postRequest(HeliApplication.getContext(),
                "http://mobile.chatapp.example/app/project/isDeleted", map, string, "", lisMutual);
    }

    private RequestUtil.OnMsgListener lisMutual = new RequestUtil.OnMsgListener() {

        @Override
        public void onResponse(RequestInfo requestInfo, String tag) {
            boolean deleted;
            // The "deleted" boolean in the JSON chooses between the deleted-project dialog and
            // MutualProjectActivity, which is opened with the project id taken from the tag.
            deleted = requestInfo.fromJson(requestInfo.getJson(), "deleted", Boolean.class);
            if (deleted) {
                BaseOneDialogFragment fragment = BaseOneDialogFragment.getInstance()
                        .setContent(R.string.dialog_delete_project);
                FragmentTransaction fgmTransaction = mFragment.getFragmentManager().beginTransaction();
                fgmTransaction.addToBackStack(null);
                fragment.show(fgmTransaction, fragment.getFragmentTag());
            } else {
                Intent intent = new Intent(HeliApplication.getContext(), MutualProjectActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("project_id", tag);
                intent.putExtra("fragment_tag", "");
                mFragment.startActivity(intent);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo, String tag) {
        }

        @Override
        public void onErrorResponse(String tag) {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Flag 1 opens RedBagChatActivity when authorUserId is the current user, and otherwise shows
     * RedBagTaskDialogFragment with 4 and the packet's id, avatar, name, amount and title. Flags 2
     * and 3 always open RedBagChatActivity with the flag as "type". Any other flag does nothing.
     */
    private RequestUtil.OnResponseListener lisOther = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo requestInfo) {
            RedBagChatInfo msg = requestInfo.fromJson(requestInfo.getJson(), RedBagChatInfo.class);
            switch (msg.getFlag()) {
                case 1:
                    if (authorUserId == VariableUtil.getUser()) {
                        Intent intent = new Intent(HeliApplication.getContext(), RedBagChatActivity.class);
                        intent.putExtra("nickname", msg.getNickName());
                        intent.putExtra("avatar", msg.getAvatarUrl());
                        intent.putExtra("amount", msg.getAmount());
                        intent.putExtra("title", msg.getTitle());
                        intent.putExtra("type", msg.getFlag());
                        intent.putExtra("user", authorUserId);
                        mFragment.startActivity(intent);
                    } else {
                        RedBagTaskDialogFragment fragment = RedBagTaskDialogFragment.newInstance(msg.getId(),
                                4, msg.getAvatarUrl(), msg.getNickName(), msg.getAmount(),
                                msg.getTitle(), authorUserId);
                        FragmentTransaction fgmTransaction = mFragment.getFragmentManager().beginTransaction();
                        fragment.show(fgmTransaction, fragment.getFragmentTag());
                    }
                    break;
                case 2:
                case 3:
                    Intent intent = new Intent(HeliApplication.getContext(), RedBagChatActivity.class);
                    intent.putExtra("nickname", msg.getNickName());
                    intent.putExtra("avatar", msg.getAvatarUrl());
                    intent.putExtra("amount", msg.getAmount());
                    intent.putExtra("title", msg.getTitle());
                    intent.putExtra("type", msg.getFlag());
                    intent.putExtra("user", authorUserId);
                    mFragment.startActivity(intent);
                    break;
            }
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {
            requestInfo.getJson();
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Posts without a tag: the packet id travels only in the params, and lisOther depends on
     * authorUserId and mFragment instead.
     */
    private void checkRedBag(String id) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("redPacketId", id);
        RequestUtil.postRequest(HeliApplication.getContext(),
                "http://mobile.chatapp.example/app/bean/getRedPacket", map, "", lisOther);
    }

    /**
     * Tests the flags in order. A resource the user published opens HelpReleaseDetailActivity with
     * resId and type 3. Otherwise a deleted resource shows a toast. Otherwise a bought resource
     * opens HelpBusinessDetailActivity with orderId and type 1, unless the buyer deleted the
     * order, which shows a toast. Anything left opens HelpSimpleActivity with resId. Published is
     * tested first, so a resource that is both published and deleted still opens the detail
     * screen.
     */
    private RequestUtil.OnResponseListener lisRes = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo requestInfo) {
            ResUserInfo mResource = requestInfo.fromJson(requestInfo.getJson(), ResUserInfo.class);
            //是否已发布该单项（is_useruPublished）,是否已删除该单项(is_resourceDeleted)
            if (mResource.isIsUserPublished()) {//是已发布  去单项详情
                Intent intent = new Intent(HeliApplication.getContext(), HelpReleaseDetailActivity.class);
                intent.putExtra("id", resId);
                intent.putExtra("type", 3);
                mFragment.startActivity(intent);
            } else {//未发布
                //是否已删除单项（is_resourceDeleted）
                if (mResource.isIsResourceDeleted()) {//是: 提示已删除
                    HeliUtil.setToast(R.string.help_delete_already_tip);
                } else {//否
                    //是否已购买（is_userBought）
                    if (mResource.isIsUserBought()) {//是 去订单详情
                        //是否已删除订单(is_resource_order_buyer_deleted)
                        if (mResource.isIsResourceOrderBuyerDeleted()) {//是: 提示已删除
                            HeliUtil.setToast(R.string.help_delete_already_tip);
                        } else {
                            Intent intent = new Intent(HeliApplication.getContext(), HelpBusinessDetailActivity.class);
                            intent.putExtra("id", orderId);
                            intent.putExtra("type", 1);
                            mFragment.startActivity(intent);
                        }
                    } else {//否   去单项
                        //is_resourceDeleted 是否已删除
                        if (mResource.isIsResourceDeleted()) {//是: 提示已删除

                            HeliUtil.setToast(R.string.help_delete_already_tip);
                        } else {//否 去单项
                            Intent intent = new Intent(HeliApplication.getContext(), HelpSimpleActivity.class);
                            intent.putExtra("id", resId);
                            mFragment.startActivity(intent);
                        }
                    }
                }
            }
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {
            // Codes are cleared and otherwise ignored; no screen opens and no toast appears.
            requestInfo.setCode("");
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    //某单项详情
    private void validateRes(String id) {
        // resId must be set before the request, because lisRes reads it when the answer arrives; a
        // later call overwrites it.
        this.resId = id;
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceId", id);
        RequestUtil.postRequest(HeliApplication.getContext(),
                "http://mobile.chatapp.example/app/resourceSell/queryUserResourceInfo", map, "", lisRes);
    }

    /**
     * A deleted order only shows a toast. Otherwise the business detail opens with type 0 when the
     * current user is the stored seller and type 1 otherwise: user 7 with sellerId 7 gives 0, user
     * 8 gives 1.
     */
    private RequestUtil.OnResponseListener lisOrder = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo requestInfo) {
            boolean deleted = requestInfo.fromJson(requestInfo.getJson(), "isDeleted", Boolean.class);
            if (deleted) {
                //删除
                HeliUtil.setToast(R.string.help_delete_already_tip);
            } else {
                Intent intent = new Intent(HeliApplication.getContext(), HelpBusinessDetailActivity.class);
                intent.putExtra("id", orderId);
                if (VariableUtil.getUser() == sellerId) {
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", 1);
                }
                mFragment.startActivity(intent);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {
            requestInfo.setCode("");
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    //订单是否删除
    private void validateOrder() {
        // Reads orderId, which the group HELP click handler sets just before calling this method.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceOrderId", orderId);
        RequestUtil.postRequest(HeliApplication.getContext(),
                "http://mobile.chatapp.example/app/resourceSell/isResourceOrderDeleted", map, "", lisOrder);
    }

    /**
     * Requests the user's info with null params; lisCard turns the response into a card message or
     * a screen change.
     */
    private void getCard() {
        RequestUtil.postRequest(HeliApplication.getContext(),
                "http://mobile.chatapp.example/app/user/queryUserInfo", null, "", lisCard);
    }

    /**
     * userInfoVO is taken out of the response as a JSON string. When it is non-empty, its
     * businessCardShow value becomes the image of an accepted HELP_CARD message sent into
     * mConversation, titled "me" plus the agree text. When it is empty or missing,
     * PageCardActivity opens and no message is sent.
     */
    private RequestUtil.OnResponseListener lisCard = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo requestInfo) {
            String str = GsonUtil.fromJson(requestInfo.getJson(), "userInfoVO");
            if (!TextUtils.isEmpty(str)) {
                strCard = GsonUtil.fromJson(str, "businessCardShow", String.class);
                HelpMsgInfo card = new HelpMsgInfo();
                card.setType(HELP_CARD);
                card.setUserName(SharedPreferencesUtil.getSharedString("name"));
                card.setImageUrl(strCard);
                card.setTitle(mFragment.getString(R.string.chat_card_me) + mFragment.getString(R.string.chat_card_agree));
                card.setEvent("accept");
                IMHelper.sendHelpMsg(mConversation, card);
            } else {
                Intent intent = new Intent(HeliApplication.getContext(), PageCardActivity.class);
                mFragment.startActivity(intent);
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

    /**
     * Stores a fix only when it has a non-empty city, and stops the manager after every callback,
     * so each start gives one attempt. A fix without a city leaves the previous coordinates, or
     * the 500 sentinels, in place.
     */
    private class ReceiveLocation implements BDLocationManager.OnReceiveLocation {

        @Override
        public void onReceive(BDLocation location) {
            if (location != null && !TextUtils.isEmpty(location.getCity())) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                strAddress = location.getAddrStr();
                BDLocationManager.getInstance(HeliApplication.getContext()).stop();
            } else {
                BDLocationManager.getInstance(HeliApplication.getContext()).stop();
            }
        }
    }

    /**
     * Uses its own lastClickTime1, so a long press right after a tap is not blocked by the tap's
     * timestamp. Subtypes 1, 4 and 66 get a dialog with a single delete item. Subtype 2 gets a
     * dialog with a single item that flips mUserInCallMode. Any other subtype, or a long press
     * within 500 ms of the last handled one, returns false.
     */
    @Override
    public boolean onMessageLongClick(final Fragment fragment,
                                      final YWMessage message) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        mFragment = fragment;
        if (currentTime - lastClickTime1 > MIN_CLICK_DELAY_TIME) {
            lastClickTime1 = currentTime;
            if (message.getSubType() == 1
                    || message.getSubType() == 4
                    || message.getSubType() == 66) {
                // The dialog title is the conversation's display name from getShowName, found from
                // the message's conversation id; mFragment is set above because getShowName reads
                // strings from it.
                new WxAlertDialog.Builder(fragment.getActivity())
                        .setTitle(getShowName(IMloginHelper.getInstance().getIMKit().getIMCore()
                                .getConversationService().getConversationByConversationId(message.getConversationId())))
                        .setItems(new String[]{HeliApplication.getContext().getString(R.string.project_delete)},
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        IMHelper.deleteMsg(message);
                                    }
                                })
                        .setNegativeButton(HeliApplication.getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .create().show();
                return true;
            } else if (message.getSubType() == 2) {
                // 语音消息: 切换听筒/扬声器
                String[] items = new String[1];
                // listen_speak is offered while mUserInCallMode is true and listen_receiver while
                // it is false; tapping the single item flips the flag either way.
                if (mUserInCallMode) {
                    items[0] = HeliApplication.getContext().getString(R.string.listen_speak);
                } else {
                    items[0] = HeliApplication.getContext().getString(R.string.listen_receiver);
                }
                new WxAlertDialog.Builder(fragment.getActivity())
                        .setTitle(getShowName(IMloginHelper.getInstance().getIMKit().getIMCore()
                                .getConversationService().getConversationByConversationId(message.getConversationId())))
                        .setItems(items,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (mUserInCallMode) {
                                            mUserInCallMode = false;
                                        } else {
                                            mUserInCallMode = true;
                                        }
                                    }
                                })
                        .setNegativeButton(HeliApplication.getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .create().show();
                return true;

            }
        }
        return false;
    }

    /**
     * A null conversation, or one that is not P2P, gives an empty name. For P2P the raw user id is
     * the starting name, and the fixed ids -1, -100, -99 through -93, -90 and -89 map to string
     * resources. Any other id first asks the cross-app profile callback when one is set, or else
     * the contact profile callback, and returns the first non-empty show name. If that fails, the
     * IM core contact lookup is tried, and if it also has no name the user id itself is returned.
     */
    private String getShowName(YWConversation conversation) {
        String conversationName = "";
        if (conversation == null) {
            conversationName = "";
        } else if (conversation.getConversationType() == YWConversationType.P2P) {
            IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
            String userId = contact.getUserId();
            conversationName = userId;
            if (conversationName.equals(String.valueOf(-1))) {
                conversationName = mFragment.getString(R.string.chat_team);
            } else if (conversationName.equals(String.valueOf(-100))) {
                conversationName = mFragment.getString(R.string.chat_system);
            } else if (conversationName.equals(String.valueOf(-99))) {
                conversationName = mFragment.getString(R.string.dynamic_notice);
            } else if (conversationName.equals(String.valueOf(-98))) {
                conversationName = mFragment.getString(R.string.home_near);
            } else if (conversationName.equals(String.valueOf(-97))) {
                conversationName = mFragment.getString(R.string.msg_type_party);
            } else if (conversationName.equals(String.valueOf(-96))) {
                conversationName = mFragment.getString(R.string.home_mutual);
            } else if (conversationName.equals(String.valueOf(-95))) {
                conversationName = mFragment.getString(R.string.greet_title);
            } else if (conversationName.equals(String.valueOf(-94))) {
                conversationName = mFragment.getString(R.string.redbag_heli);
            } else if (conversationName.equals(String.valueOf(-93))) {
                conversationName = mFragment.getString(R.string.business_help);
            } else if (conversationName.equals(String.valueOf(-90))) {
                conversationName = mFragment.getString(R.string.copartner_1);
            } else if (conversationName.equals(String.valueOf(-89))) {
                conversationName = mFragment.getString(R.string.team_msg);
            } else {
                // The app key goes only to the cross-app callback, which looks up the contact by
                // user id and key.
                String appkey = contact.getAppKey();
                IYWCrossContactProfileCallback callback = IMloginHelper.getInstance().getIMKit().getCrossProfileCallback();
                if (callback != null) {
                    IYWContact iContact = callback.onFetchContactInfo(userId, appkey);
                    if (iContact != null && !TextUtils.isEmpty(iContact.getShowName())) {
                        conversationName = iContact.getShowName();
                        return conversationName;
                    }
                } else {
                    IYWContactProfileCallback profileCallback = IMloginHelper.getInstance().getIMKit().getContactService().getContactProfileCallback();
                    if (profileCallback != null) {
                        IYWContact iContact = profileCallback.onFetchContactInfo(userId);
                        if (iContact != null && !TextUtils.isEmpty(iContact.getShowName())) {
                            conversationName = iContact.getShowName();
                            return conversationName;
                        }

                    }
                }
                // Reached when neither callback gives a name, including when a callback exists but
                // returns null or an empty name.
                IYWContact iContact = IMloginHelper.getInstance().getIMKit().getIMCore().getContactService().getWXIMContact(userId);
                if (iContact != null && !TextUtils.isEmpty(iContact.getShowName())) {
                    conversationName = iContact.getShowName();
                }
            }
        }
        return conversationName;
    }

    @Override
    public boolean useInCallMode(Fragment fragment, YWMessage message) {
        return false;
    }

    /**
     * Runs when a chat opens and always returns null; all its work is side effects. The -1 team
     * conversation gets a custom message with the team_reply summary sent on every opening. Ids
     * -100, -98, -96 and -94 hide the reply bar. Any other P2P chat shows the chat guide on the
     * reply-bar expand box once.
     */
    @Override
    public String messageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
        if (conversation.getConversationType() == YWConversationType.P2P) {
            YWP2PConversationBody conversationBody = ((YWP2PConversationBody) conversation.getConversationBody());
            IYWContact contact = conversationBody.getContact();
            int userId = Integer.parseInt(contact.getUserId());
            if (userId == -1) {
                YWMessageBody body = new YWMessageBody();
                body.setSummary(HeliApplication.getContext().getString(R.string.team_reply));
                YWMessage message = YWMessageChannel.createCustomMessage(body);
                conversation.getMessageSender().sendMessage(message, 120, null);
            } else if (userId == -100 || userId == -98 || userId == -96 || userId == -94) {
                ((LinearLayout) fragment.getView().findViewById(R.id.reply_bar_layout)).setVisibility(View.GONE);
            } else {
                // The "first3" preference defaults to 5 and is set to 6 before the guide is shown,
                // so only an opening that still reads 5 shows it; every later opening reads 6 and
                // skips it.
                if (SharedPreferencesUtil.getSharedInt("first3", 5) == 5) {
                    SharedPreferencesUtil.setSharedInt("first3", 6);
                    CheckBox cbAdd = (CheckBox) fragment.getView().findViewById(R.id.reply_bar_expand);
                    new GuideViewHelper(fragment).chatNew(cbAdd);
                }
            }
        }
        return null;
    }

    /**
     * Only subtypes 66 and 17 are customized. Their JSON is parsed as CustomMsgInfo, and after the
     * author check the type picks a layout in the order below.
     */
    @Override
    public View getCustomMessageView(Fragment fragment, YWMessage message) {
        View viewsecond;
        if (message.getSubType() == 66 || message.getSubType() == 17) {
            String json = message.getMessageBody().getContent();
            CustomMsgInfo msg = GsonUtil.fromJson(json, CustomMsgInfo.class);
            // 系统消息和红包消息以文本显示
            if (message.getAuthorUserId().equals(String.valueOf(-100))
                    || message.getAuthorUserId().equals(String.valueOf(-94))) {
                TextView tvSystem = getTextView(msg, false);
                viewsecond = tvSystem;
                return viewsecond;
            }
            String type = msg.getType();
            if (PROJECTSECOND.equals(type)) {
                LayoutInflater mInflater = LayoutInflater.from(HeliApplication.getContext());
                viewsecond = mInflater.inflate(R.layout.item_chat_custom_project, null);
                TextView tvTitle = (TextView) viewsecond.findViewById(R.id.tv_title);
                TextView tvContent = (TextView) viewsecond.findViewById(R.id.tv_content);
                tvTitle.setText(msg.getTitle());
                tvContent.setText(msg.getContent());
                return viewsecond;
            }
            if (PROJECTSECONDCOMMENT.equals(type) || PROJECTCOMMENT.equals(type)) {
                LayoutInflater mInflater = LayoutInflater.from(HeliApplication.getContext());
                View viewcomment = mInflater.inflate(R.layout.item_chat_custom_comment, null);
                TextView tvTitle = (TextView) viewcomment.findViewById(R.id.tv_title);
                TextView tvComment = (TextView) viewcomment.findViewById(R.id.tv_comment);
                RoundImageView ivAvatar = (RoundImageView) viewcomment.findViewById(R.id.iv_avatar);
                tvTitle.setText(msg.getTitle());
                tvComment.setText(msg.getContent());
                ImageLoaderHelper.setImageLoader(msg.getImage(), ivAvatar, R.drawable.avatar_default);
                viewsecond = viewcomment;
                return viewsecond;
            }
            // Person, team and html messages use the same text view, but with self set to true,
            // which adds the black text colour.
            if (PERSON.equals(type) || TEAM.equals(type) || HTML.equals(type)) {
                TextView tvSystem = getTextView(msg, true);
                viewsecond = tvSystem;
                return viewsecond;
            }
            if (REDBAG_CHAT.equals(type)) {
                LayoutInflater mInflater = LayoutInflater.from(HeliApplication.getContext());
                View viewRedbag = mInflater.inflate(R.layout.item_chat_redbag, null);
                TextView tvContent = (TextView) viewRedbag.findViewById(R.id.tv_title);
                tvContent.setText(msg.getContent());
                viewsecond = viewRedbag;
                return viewsecond;
            }
            if (REDBAG_TASK_SHARE.equals(type)) {
                LayoutInflater mInflater = LayoutInflater.from(HeliApplication.getContext());
                View view = mInflater.inflate(R.layout.item_chat_redbag_task_share, null);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                tvTitle.setText(msg.getTitle());
                tvContent.setText(msg.getContent());
                ImageLoaderHelper.setImageLoader(msg.getImage(), iv, R.drawable.ic_launcher);
                viewsecond = view;
                return viewsecond;
            }
            if (PROJECT_UPDATE.equals(type)) {
                LayoutInflater mInflater = LayoutInflater.from(HeliApplication.getContext());
                View view = mInflater.inflate(R.layout.item_chat_project_update, null);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvTitle.setText(msg.getTitle());
                viewsecond = view;
                return viewsecond;
            }
            if (HELP_NOTICE.equals(type)) {
                // The same JSON is parsed again as HelpMsgInfo to get its user name. The user's
                // own notice reads "me" plus the title in white; a peer's notice shows that name
                // plus the title in black.
                HelpMsgInfo notice = GsonUtil.fromJson(json, HelpMsgInfo.class);
                TextView tv = new TextView(HeliApplication.getContext());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(params);
                tv.setTextSize(16);
                if (message.getAuthorUserId().equals(String.valueOf(VariableUtil.getUser()))) {
                    tv.setText(HeliApplication.getContext().getString(R.string.chat_card_me) + notice.getTitle());
                    tv.setTextColor(HeliApplication.getContext().getResources().getColor(R.color.text_white_nor));
                } else {
                    tv.setText(notice.getUserName() + notice.getTitle());
                    tv.setTextColor(HeliApplication.getContext().getResources().getColor(R.color.aliwx_text_color_black));
                }
                viewsecond = tv;
                return viewsecond;
            }
            if (RECOMMON_COPARTNER.equals(type)) {
                LayoutInflater mInflater = LayoutInflater.from(HeliApplication.getContext());
                viewsecond = mInflater.inflate(R.layout.item_chat_copartner, null);
                TextView tvTitle = (TextView) viewsecond.findViewById(R.id.tv_title);
                tvTitle.setText(msg.getTitle());
                return viewsecond;
            }
            if (INVITEACTIVITY.equals(type)) {
                // The invitation JSON is read as a raw Map, and each field is looked up by its
                // JSON key.
                Map<String, String> msgObject = GsonUtil.fromJson(json, Map.class);
                LayoutInflater mInflater = LayoutInflater.from(HeliApplication.getContext());
                viewsecond = mInflater.inflate(R.layout.item_chat_invite_activity, null);
                TextView tvTitle = (TextView) viewsecond.findViewById(R.id.title);
                TextView tvName = (TextView) viewsecond.findViewById(R.id.activity_n);
                TextView tvDate = (TextView) viewsecond.findViewById(R.id.activity_d);
                Button btnActivityA = (Button) viewsecond.findViewById(R.id.activity_a);
                ImageView imgTeamI = (ImageView) viewsecond.findViewById(R.id.activity_i);
                ImageLoaderHelper.setImageLoader(msgObject.get("image"), imgTeamI, R.drawable.add_heli);
                tvName.setText(msgObject.get("name"));
                tvTitle.setText(msgObject.get("title"));
                btnActivityA.setText(msgObject.get("address"));
                tvDate.setText(msgObject.get("showDate"));
                return viewsecond;
            }
            if (INVITETEAM.equals(type)) {
                Map<String, String> msgObject = GsonUtil.fromJson(json, Map.class);
                LayoutInflater mInflater = LayoutInflater.from(HeliApplication.getContext());
                viewsecond = mInflater.inflate(R.layout.item_chat_invite_team, null);
                TextView tvTitle = (TextView) viewsecond.findViewById(R.id.title);
                TextView tvName = (TextView) viewsecond.findViewById(R.id.team_n);
                TextView tvTeamD = (TextView) viewsecond.findViewById(R.id.team_d);
                TextView btnTeamC = (TextView) viewsecond.findViewById(R.id.team_c);
                TextView btnTeamM = (TextView) viewsecond.findViewById(R.id.team_m);
                TextView btnTeamR = (TextView) viewsecond.findViewById(R.id.team_r);
                TextView btnTeamA = (TextView) viewsecond.findViewById(R.id.team_a);
                ImageView imgTeamI = (ImageView) viewsecond.findViewById(R.id.team_i);
                ImageLoaderHelper.setImageLoader(msgObject.get("ti"), imgTeamI, R.drawable.add_heli);
                tvName.setText(msgObject.get("tn"));
                tvTitle.setText(msgObject.get("title"));
                // A missing or empty "td" value shows a fixed placeholder text instead.
                if (msgObject.get("td") != null && msgObject.get("td").toString().length() > 0) {
                    tvTeamD.setText(msgObject.get("td"));
                } else {
                    tvTeamD.setText("暂无公告");
                }
                btnTeamC.setText(msgObject.get("tc"));
                btnTeamM.setText(msgObject.get("tm"));
                btnTeamR.setText(msgObject.get("tr"));
                btnTeamA.setText(msgObject.get("ta"));
                return viewsecond;
            }
        }
        // Everything not matched above, including subtype 66 and 17 messages of other types, gets
        // the base class view.
        viewsecond = super.getCustomMessageView(fragment, message);
        return viewsecond;
    }

    // 文本消息视图, 链接文字以高亮色显示
    @NonNull
    private TextView getTextView(CustomMsgInfo msg, boolean self) {
        // Builds a wrap-content text view with 16 sp text. self only adds the black text colour.
        TextView tvSystem = new TextView(HeliApplication.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvSystem.setLayoutParams(params);
        tvSystem.setTextSize(16);
        if (self) {
            tvSystem.setTextColor(HeliApplication.getContext().getResources().getColor(R.color.aliwx_text_color_black));
        }
        String content = msg.getContent();
        String linkStr = msg.getLink_str();
        // When the content contains link_str, that part is wrapped in braces before
        // HeliUtil.getTextWithColor receives it with the click colour and the black colour. For
        // example, content "Tap here now" with link "here" becomes "Tap {here} now". Otherwise the
        // content is shown unchanged.
        if (content.contains(linkStr)) {
            tvSystem.setText(HeliUtil.getTextWithColor(content.replace(linkStr, "{" + linkStr + "}"),
                    R.color.text_chat_click, R.color.aliwx_text_color_black));
        } else {
            tvSystem.setText(content);
        }
        return tvSystem;
    }
}
