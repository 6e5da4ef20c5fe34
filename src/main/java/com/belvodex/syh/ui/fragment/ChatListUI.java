package com.belvodex.syh.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.alibaba.mobileim.utility.IMUtil;
import com.belvodex.syh.R;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.ui.activity.SearchActivity;
import com.belvodex.syh.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Customises the IM SDK conversation list. It supplies the title bar with a search icon, the empty
 * view, a pinned P2P conversation and two custom row types.
 */
public class ChatListUI extends IMConversationListUI {

    /**
     * Custom view type ids 0 and 1. Their count is reported to the SDK, and getCustomItemView
     * draws only these two itself.
     */
    private final int viewTypeArray[] = new int[]{0, 1};
    private int contentWidth;
    IMSmilyCache smilyManager;
    private Map<String, CharSequence> mSmilyContentCache = new HashMap<String, CharSequence>();
    int defaultSmilySize = 0;

    public ChatListUI(Pointcut pointcut) {
        super(pointcut);
    }


    @Override
    public View getCustomConversationListTitle(final Fragment fragment, Context context, LayoutInflater inflater) {
        RelativeLayout customView = (RelativeLayout) inflater.inflate(R.layout.include_top_tab_img, new RelativeLayout(context), false);
        TextView tv = (TextView) customView.findViewById(R.id.tv_title);
        tv.setText(R.string.main_tab_chat);
        ImageView ivRight = (ImageView) customView.findViewById(R.id.iv_right);
        ivRight.setImageResource(R.drawable.search);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HeliApplication.getContext(), SearchActivity.class);
                // SearchActivity is opened with type 0.
                intent.putExtra("type", 0);
                fragment.startActivity(intent);
            }
        });
        return customView;
    }

    @Override
    public View getCustomEmptyViewInConversationUI(Context context) {
        //设置聊天列表为空时显示的文本
        RelativeLayout rlMain = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_empty_null, new RelativeLayout(context), false);
        TextView tvNull = (TextView) rlMain.findViewById(R.id.tv_null);
        tvNull.setText(R.string.chat_null);
        return rlMain;
    }


    @Override
    public boolean enableSearchConversations(Fragment fragment) {
        //返回true，代表搜索会话功能; 返回false则代表没有搜索会话功能
        return false;
    }


    @Override
    public String getCustomTopConversationColor() {
        // Returned as a #RRGGBB string.
        return "#ffffff";
    }

    /*-------------------------设置自定义类型开始-------------------------*/

    /**
     * 设置assistant会话样式
     * 第一步：设置返回类型总数
     */
    @Override
    public int getCustomItemViewTypeCount() {
        return viewTypeArray.length;
    }

    /**
     * 第二步：设置对应conversation返回的样式
     */
    @Override
    public int getCustomItemViewType(YWConversation conversation) {
        // Every tribe conversation gets type 0. A P2P conversation whose user id is "-93" gets
        // type 1. All others fall back to the SDK type, and getCustomItemView hands those rows
        // back to the superclass.
        if (conversation.getConversationType() == YWConversationType.Tribe) {
            return viewTypeArray[0];
        } else if (conversation.getConversationType() == YWConversationType.P2P) {
            YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();
            IYWContact contact = conversationBody.getContact();
            if (contact.getUserId().equals(String.valueOf(-93))) {
                return viewTypeArray[1];
            }
        }
        return super.getCustomItemViewType(conversation);
    }

    @Override
    public void onResume(Fragment fragment) {
        // Runs on every resume. The first P2P conversation with user id "-98" is pinned to the
        // top, and the method returns at that first match.
        super.onResume(fragment);
        YWIMKit mIMKit = IMloginHelper.getInstance().getIMKit();
        if (mIMKit != null) {
            List<YWConversation> mConversationList = mIMKit.getConversationService().getConversationList();
            if (mConversationList != null && !mConversationList.isEmpty()) {
                for (YWConversation c : mConversationList) {
                    if (c.getConversationType() == YWConversationType.P2P) {
                        YWP2PConversationBody conversationBody = (YWP2PConversationBody) c.getConversationBody();
                        IYWContact contact = conversationBody.getContact();
                        String userId = contact.getUserId();
                        if (userId.equals(String.valueOf(-98))) {
                            mIMKit.getConversationService().setTopConversation(c);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Holder for type 0 rows. ViewHolder1 serves type 1 and has no @ or draft views.
     */
    public class ViewHolder {
        ImageView head;

        TextView unread;

        TextView name;

        TextView content;

        TextView atMsgNotify;

        TextView draftNotify;

        TextView time;
    }

    public class ViewHolder1 {
        ImageView head;

        TextView unread;

        TextView name;

        TextView content;

        TextView time;
    }

    /**
     * 第三步：设置会话的主显示页面View
     */

    @Override
    public View getCustomItemView(Fragment fragment, YWConversation conversation, View convertView, int viewType, YWContactHeadLoadHelper headLoadHelper, ViewGroup parent) {
        // The list reuses a convertView only for the same view type, so the tag cast below matches
        // the holder class.
        View resultView = convertView;
        if (viewType == viewTypeArray[0]) {
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(HeliApplication.getContext());
                holder = new ViewHolder();
                resultView = layoutInflater.inflate(R.layout.aliwx_message_item, parent, false);
                holder.head = (ImageView) resultView.findViewById(R.id.head);
                holder.unread = (TextView) resultView.findViewById(R.id.unread);
                holder.name = (TextView) resultView.findViewById(R.id.name);
                holder.content = (TextView) resultView.findViewById(R.id.content);
                holder.atMsgNotify = (TextView) resultView.findViewById(R.id.at_msg_notify);
                holder.draftNotify = (TextView) resultView.findViewById(R.id.at_msg_notify);
                holder.time = (TextView) resultView.findViewById(R.id.time);
                resultView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Hidden first because a recycled row may still show the previous count. Counts above
            // 99 show as "99+": 150 gives "99+", 7 gives "7".
            holder.unread.setVisibility(View.GONE);
            int unreadCount = conversation.getUnreadCount();
            if (unreadCount > 0) {

                holder.unread.setVisibility(View.VISIBLE);

                if (unreadCount > 99) {
                    holder.unread.setText("99+");
                } else {
                    holder.unread.setText(String.valueOf(unreadCount));
                }
            }

            // Type 0 is returned only for Tribe conversations, so this cast holds.
            YWTribeConversationBody conversationBody = (YWTribeConversationBody) conversation.getConversationBody();
            YWTribe tribe = conversationBody.getTribe();
            String name = tribe.getTribeName();
            holder.name.setText(name);
            // Only chatting tribes set the avatar, from the local DB by tribe id with chat_team as
            // the default. Other tribe types keep whatever image the recycled view last held.
            if (tribe.getTribeType() == YWTribeType.CHATTING_TRIBE) {
                YWTribe ywTribe = tribe;
                headLoadHelper.setCustomOrTribeHeadView(holder.head, R.drawable.chat_team, DBHelper.getInstance().getTeamAvatar(String.valueOf(ywTribe.getTribeId())));
            }
            boolean isAtEnalbe = YWAPI.getYWSDKGlobalConfig().enableTheTribeAtRelatedCharacteristic();
            // @消息提醒功能
            if (isAtEnalbe) {//开启@功能
                holder.atMsgNotify.setText(R.string.aliwx_at_msg_notify);
                if (conversation.hasUnreadAtMsg()) {
                    holder.atMsgNotify.setVisibility(View.VISIBLE);
                } else {
                    holder.atMsgNotify.setVisibility(View.GONE);
                }
            } else {
                holder.atMsgNotify.setVisibility(View.GONE);
            }
            // 草稿提醒功能
            String content = conversation.getLatestContent();
            boolean isDraftEnable = YWAPI.getYWSDKGlobalConfig().enableConversationDraft();
            if (isDraftEnable) {//开启draft功能
                // This must run after the @ block because it reads the visibility set there. When
                // the @ notice is visible, draft visibility is left untouched and the latest
                // content is kept.
                if (isAtEnalbe && (holder.atMsgNotify != null && holder.atMsgNotify.getVisibility() == View.VISIBLE)) {
                    //优先显示@文本提醒，不显示草稿,注意draft逻辑放到@逻辑后面

                } else {
                    if (conversation.getConversationDraft() != null && !TextUtils.isEmpty(conversation.getConversationDraft().getContent())) {
                        holder.draftNotify.setText(R.string.aliwx_draft_notify);
                        content = conversation.getConversationDraft().getContent();
                        holder.draftNotify.setVisibility(View.VISIBLE);
                    } else {
                        holder.draftNotify.setVisibility(View.GONE);
                    }
                }
            }
            // This plain text is replaced at once by the smiley span from setSmilyContent.
            if (TextUtils.isEmpty(content)) {
                holder.content.setText("");
            } else {
                holder.content.setText(content);
            }
            setSmilyContent(content, holder);
            holder.time.setText(IMUtil.getFormatTime(conversation.getLatestTimeInMillisecond(), IMloginHelper.getInstance().getIMKit().getIMCore().getServerTime()));
        } else if (viewType == viewTypeArray[1]) {
            ViewHolder1 holder = null;
            if (convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(HeliApplication.getContext());
                holder = new ViewHolder1();
                resultView = layoutInflater.inflate(R.layout.aliwx_message_item, parent, false);
                holder.head = (ImageView) resultView.findViewById(R.id.head);
                holder.unread = (TextView) resultView.findViewById(R.id.unread);
                holder.name = (TextView) resultView.findViewById(R.id.name);
                holder.content = (TextView) resultView.findViewById(R.id.content);
                holder.time = (TextView) resultView.findViewById(R.id.time);
                resultView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            headLoadHelper.setHeadView(holder.head, conversation);
            // Only visibility depends on help_count, which ChatListNullFragment stores. No number
            // is written into the badge here.
            int unreadCount = SharedPreferencesUtil.getSharedInt("help_count", 0);
            if (unreadCount > 0) {
                holder.unread.setVisibility(View.VISIBLE);
            } else {
                holder.unread.setVisibility(View.GONE);
            }
            holder.name.setText(R.string.business_help);
            holder.content.setText(conversation.getLatestContent());
            holder.time.setText(IMUtil.getFormatTime(conversation.getLatestTimeInMillisecond(), IMloginHelper.getInstance().getIMKit().getIMCore().getServerTime()));
        } else {
            //默认，返回SDK其他页面
            resultView = super.getCustomItemView(fragment, conversation, convertView, viewType, headLoadHelper, parent);
        }
        return resultView;
    }


    /**
     * The cache is keyed by raw content and never evicted. Entries are ellipsized to contentWidth,
     * which is computed once, so the cached span reflects that width.
     */
    private void setSmilyContent(String content, ViewHolder holder) {
        initSmilyManager();
        if (content != null && holder.content.getPaint() != null) {
            CharSequence contentSpan = mSmilyContentCache.get(content);
            if (contentSpan != null) {
                holder.content.setText(contentSpan);
            } else {
                // Text is cut to one line of contentWidth before smiley conversion. That way the
                // ellipsis is measured on the raw text.
                CharSequence tempContent = TextUtils.ellipsize(content, holder.content.getPaint(), contentWidth, holder.content.getEllipsize());
                //显示表情
                contentSpan = smilyManager.getSmilySpan(HeliApplication.getContext(), String.valueOf(tempContent), defaultSmilySize, false);
                mSmilyContentCache.put(content, contentSpan);
                holder.content.setText(contentSpan);
            }
        } else {
            // HashMap accepts a null key, so null content is looked up and cached under null as
            // well.
            CharSequence contentSpan = mSmilyContentCache.get(content);
            if (contentSpan != null) {
                holder.content.setText(contentSpan);
            } else {
                //显示表情
                contentSpan = smilyManager.getSmilySpan(HeliApplication.getContext(), content, defaultSmilySize, false);
                mSmilyContentCache.put(content, contentSpan);
                holder.content.setText(contentSpan);
            }
        }
    }

    private void initSmilyManager() {
        if (smilyManager == null) {
            smilyManager = IMSmilyCache.getInstance();
            // Runs once, on the first call, together with the width below.
            defaultSmilySize = (int) HeliApplication.getContext().getResources().getDimension(R.dimen.aliwx_smily_column_width);
            int width = HeliApplication.getContext().getResources().getDisplayMetrics().widthPixels;
            // Space left for the content text. For example, 1080 − 2×10 − 48 − 12 = 1000 px.
            contentWidth = width
                    - HeliApplication.getContext().getResources().getDimensionPixelSize(R.dimen.aliwx_column_up_unit_margin) * 2
                    - HeliApplication.getContext().getResources().getDimensionPixelSize(R.dimen.aliwx_common_head_size)
                    - HeliApplication.getContext().getResources().getDimensionPixelSize(R.dimen.aliwx_message_content_margin_right);
        }
    }
}
