// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.kit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.alibaba.mobileim.utility.IMUtil;
import com.belvodex.syh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list of the kit's user. The app's IMConversationListUI gives title, empty view
 * and rows (the kit's own row where it gives none); IMConversationListOperation handles clicks.
 */
public class TBConversationFragment extends Fragment {

    /** Kit internal: the conversation list of that user. */
    public static TBConversationFragment create(String userId, String appKey) {
        TBConversationFragment fragment = new TBConversationFragment();
        Bundle args = new Bundle();
        args.putString(ChattingFragment.ARG_USER, userId);
        args.putString(ChattingFragment.ARG_APP_KEY, appKey);
        fragment.setArguments(args);
        return fragment;
    }

    /** the lists made and not yet destroyed */
    private static final List<TBConversationFragment> sLists = new ArrayList<>();

    /** Kit internal: one IM user at a time, so the lists of other users leave their screens. */
    public static void removeOthers(String userId) {
        for (TBConversationFragment f : new ArrayList<>(sLists)) {
            if (f.isAdded() && !userId.equals(f.getArguments().getString(ChattingFragment.ARG_USER))) {
                f.getFragmentManager().beginTransaction().remove(f).commitNowAllowingStateLoss();
            }
        }
    }

    private YWIMKit mKit;
    private String mAppKey;
    private IMConversationListUI mUI;
    private IMConversationListOperation mOperation;
    private YWContactHeadLoadHelper mHeads;
    private BaseAdapter mAdapter;

    private final IYWConversationListener mListener = new IYWConversationListener() {
        @Override
        public void onItemUpdated() {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private final Runnable mRefresher = new Runnable() {
        @Override
        public void run() {
            mListener.onItemUpdated();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sLists.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sLists.remove(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        mAppKey = getArguments().getString(ChattingFragment.ARG_APP_KEY);
        mKit = YWAPI.getIMKitInstance(getArguments().getString(ChattingFragment.ARG_USER), mAppKey);
        mUI = AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, IMConversationListUI.class);
        if (mUI == null) {
            mUI = new IMConversationListUI(null);
        }
        mOperation = AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, IMConversationListOperation.class);
        mHeads = new YWContactHeadLoadHelper(mKit.getContactService(), mAppKey);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        View title = mUI.getCustomConversationListTitle(this, context, inflater);
        if (title != null) {
            root.addView(title);
        }
        FrameLayout body = new FrameLayout(context);
        ListView list = new ListView(context);
        list.setId(R.id.aliwx_listview);
        body.addView(list);
        View empty = mUI.getCustomEmptyViewInConversationUI(context);
        if (empty == null) {
            TextView text = new TextView(context);
            text.setText(R.string.aliwx_conversation_list_empty);
            empty = text;
        }
        body.addView(empty);
        list.setEmptyView(empty);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mAdapter = new Adapter();
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOperation != null) {
                    mOperation.onItemClick(TBConversationFragment.this, (YWConversation) mAdapter.getItem(position));
                }
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        mUI.onResume(this);
        mKit.getConversationService().addConversationListener(mListener);
        mKit.getConversationService().addViewRefresher(mRefresher);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        mKit.getConversationService().removeConversationListener(mListener);
        mKit.getConversationService().removeViewRefresher(mRefresher);
    }

    private class Adapter extends BaseAdapter {

        private List<YWConversation> list() {
            return mKit.getConversationService().getConversationList();
        }

        @Override
        public int getCount() {
            return list().size();
        }

        @Override
        public Object getItem(int position) {
            return list().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return mUI.getCustomItemViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int type = mUI.getCustomItemViewType((YWConversation) getItem(position));
            int count = mUI.getCustomItemViewTypeCount();
            return type >= 0 && type < count ? type : count;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            YWConversation conversation = (YWConversation) getItem(position);
            int type = mUI.getCustomItemViewType(conversation);
            View view = mUI.getCustomItemView(TBConversationFragment.this, conversation, convertView, type, mHeads, parent);
            return view != null ? view : ownRow(conversation, convertView, parent);
        }
    }

    private View ownRow(final YWConversation conversation, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        View row = convertView != null && convertView.getTag() == ROW ? convertView
                : LayoutInflater.from(context).inflate(R.layout.aliwx_message_item, parent, false);
        row.setTag(ROW);
        ImageView head = (ImageView) row.findViewById(R.id.head);
        TextView unread = (TextView) row.findViewById(R.id.unread);
        TextView name = (TextView) row.findViewById(R.id.name);
        TextView content = (TextView) row.findViewById(R.id.content);
        TextView atNotify = (TextView) row.findViewById(R.id.at_msg_notify);
        TextView time = (TextView) row.findViewById(R.id.time);

        mHeads.setHeadView(head, conversation);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IYWContactHeadClickListener l = mKit.getContactService().getContactHeadClickListener();
                if (l == null) {
                    return;
                }
                if (conversation.getConversationType() == YWConversationType.P2P) {
                    String userId = ((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId();
                    l.onUserHeadClick(TBConversationFragment.this, conversation, userId, mAppKey, true);
                } else if (conversation.getConversationType() == YWConversationType.Tribe) {
                    long tribeId = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeId();
                    l.onTribeHeadClick(TBConversationFragment.this, conversation, tribeId);
                } else {
                    l.onCustomHeadClick(TBConversationFragment.this, conversation);
                }
            }
        });
        name.setText(mHeads.showName(conversation));

        YWSDKGlobalConfig config = YWAPI.getYWSDKGlobalConfig();
        int count = conversation.getUnreadCount();
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        boolean at = config.enableTheTribeAtRelatedCharacteristic() && conversation.hasUnreadAtMsg();
        atNotify.setVisibility(at ? View.VISIBLE : View.GONE);
        YWConversation.Draft draft = conversation.getConversationDraft();
        int smilySize = context.getResources().getDimensionPixelSize(R.dimen.aliwx_smily_column_width);
        if (config.enableConversationDraft() && draft != null && !at) {
            content.setText(context.getString(R.string.aliwx_draft_notify) + draft.getContent());
        } else {
            content.setText(IMSmilyCache.getInstance().getSmilySpan(context, conversation.getLatestContent(), smilySize, false));
        }
        time.setText(IMUtil.getFormatTime(conversation.getLatestTimeInMillisecond(), mKit.getIMCore().getServerTime()));

        String topColor = mUI.getCustomTopConversationColor();
        if (conversation.isTop() && !TextUtils.isEmpty(topColor)) {
            row.setBackgroundColor(Color.parseColor(topColor));
        } else {
            row.setBackgroundColor(Color.TRANSPARENT);
        }
        return row;
    }

    private static final Object ROW = new Object();
}
