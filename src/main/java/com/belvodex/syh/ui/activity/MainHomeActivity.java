package com.belvodex.syh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.belvodex.syh.R;
import com.belvodex.syh.entites.RandomLoginInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.FoundEvent;
import com.belvodex.syh.event.LoginEvent;
import com.belvodex.syh.event.MainEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.im.NotificationHelper;
import com.belvodex.syh.ui.fragment.ChatListNullFragment;
import com.belvodex.syh.ui.fragment.ContactFragment;
import com.belvodex.syh.ui.fragment.FoundFragment;
import com.belvodex.syh.ui.fragment.MeFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.view.NaviTabButton;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 首页：0 消息 1 人脉 2 发现 3 我的
 */
public class MainHomeActivity extends FragmentActivity {
    private static final String[] TAGS = {"chat", "contact", "found", "me"};
    private static final int[] TITLES = {R.string.main_tab_chat, R.string.main_tab_contact,
            R.string.main_tab_found, R.string.main_tab_me};
    private static final int[] NOR = {R.drawable.main_tab_chat_nor, R.drawable.main_tab_contact_nor,
            R.drawable.main_tab_found_nor, R.drawable.main_tab_me_nor};
    private static final int[] SEL = {R.drawable.main_tab_chat_sel, R.drawable.main_tab_contact_sel,
            R.drawable.main_tab_found_sel, R.drawable.main_tab_me_sel};

    private NaviTabButton[] tabs = new NaviTabButton[4];
    private int index = -1;
    // 我的：订阅和合伙人的小红点
    private boolean isSubscribe = false, isCopartner = false;
    private CompositeSubscription subList = new CompositeSubscription();

    private IYWConversationListener conversationListener = new IYWConversationListener() {
        @Override
        public void onItemUpdated() {
            setUnread();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().pushActivity(this);
        setContentView(R.layout.activity_main_home);
        ViewGroup bottom = (ViewGroup) findViewById(R.id.layout_bottom);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = (NaviTabButton) bottom.getChildAt(i);
            tabs[i].setIndex(i);
            tabs[i].setTitle(getString(TITLES[i]));
            tabs[i].setUnselectedImage(getResources().getDrawable(NOR[i]));
            tabs[i].setSelectedImage(getResources().getDrawable(SEL[i]));
        }
        subList.add(RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event instanceof MainEvent) {
                    onMainEvent((MainEvent) event);
                } else if (event instanceof LoginEvent && event.getEvent() == 1) {
                    // 从消息页登录回来：重新挂上会话列表
                    SharedPreferencesUtil.setSharedInt("chat_change", 2);
                    initChat();
                }
            }
        }));
        initUnread();
        setFragmentChange(0);
    }

    private void onMainEvent(MainEvent event) {
        switch (event.getEvent()) {
            case MainEvent.OPENIM:
                initUnread();
                break;
            case MainEvent.CHATLIST:
                initChat();
                break;
            case MainEvent.SUBSCRIBE:
                isSubscribe = event.isSubscribe();
                tabs[3].setUnreadNotify(isSubscribe || isCopartner ? -1 : 0);
                break;
            case MainEvent.FOUND:
                setFragmentChange(2);
                break;
            case MainEvent.FOUND_NEW:
                tabs[2].setUnreadNotify(event.getFoundNew());
                break;
            case MainEvent.LOGIN_RANDOM:
                randomLogin();
                break;
            case MainEvent.COPARTNER:
                isCopartner = event.isCopartner();
                tabs[3].setUnreadNotify(isSubscribe || isCopartner ? -1 : 0);
                break;
        }
    }

    public void setFragmentChange(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.content, newTab(i), TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            tabs[i].setSelectedButton(i == index);
        }
        transaction.commitAllowingStateLoss();
        if (index == 2 && this.index != 2) {
            RxBusHelper.getInstance().post(new FoundEvent(1));
        }
        this.index = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new ChatListNullFragment();
            case 1:
                return new ContactFragment();
            case 2:
                return new FoundFragment();
            default:
                return new MeFragment();
        }
    }

    /**
     * 双击消息：滚到下一个有未读消息的会话
     */
    public void chatDoubleListener() {
        YWIMKit kit = IMloginHelper.getInstance().getIMKit();
        ListView list = (ListView) findViewById(R.id.aliwx_listview);
        if (kit == null || list == null) {
            return;
        }
        List<YWConversation> conversations = kit.getConversationService().getConversationList();
        int first = list.getFirstVisiblePosition() - list.getHeaderViewsCount();
        for (int i = 1; i <= conversations.size(); i++) {
            int next = (first + i) % conversations.size();
            if (conversations.get(next).getUnreadCount() > 0) {
                list.setSelection(next + list.getHeaderViewsCount());
                return;
            }
        }
    }

    private void initChat() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAGS[0]);
        if (fragment instanceof ChatListNullFragment) {
            ((ChatListNullFragment) fragment).init();
        }
        initUnread();
    }

    private void initUnread() {
        YWIMKit kit = IMloginHelper.getInstance().getIMKit();
        if (kit != null) {
            kit.getConversationService().removeConversationListener(conversationListener);
            kit.getConversationService().addConversationListener(conversationListener);
        }
        setUnread();
    }

    private void setUnread() {
        int count = 0;
        YWIMKit kit = IMloginHelper.getInstance().getIMKit();
        if (kit != null) {
            for (YWConversation conversation : kit.getConversationService().getConversationList()) {
                count += conversation.getUnreadCount();
            }
        }
        tabs[0].setUnreadNotify(count);
    }

    /**
     * 会话失效后改用游客身份登录IM
     */
    private void randomLogin() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("deviceId", HeliUtil.getIMEI());
        RequestUtil.postRequest(this, "https://mobile.app.example/app/im/pushSecondProjectReport", map, "MainHomeActivity",
                new RequestUtil.OnResponseListener() {
                    @Override
                    public void onResponse(RequestInfo info) {
                        RandomLoginInfo data = info.fromJson(info.getJson(), RandomLoginInfo.class);
                        SharedPreferencesUtil.setSharedInt("chat_change", 2);
                        IMloginHelper.getInstance().initIMKit(data.getUserId());
                        NotificationHelper.init();
                        IMloginHelper.getInstance().loginIn(data.getUserId(), data.getPassword(), false);
                        initChat();
                    }

                    @Override
                    public void onCodeResponse(RequestInfo info) {
                    }

                    @Override
                    public void onErrorResponse() {
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initUnread();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 别处换了IM用户（登录、退出）：回到前台时重新挂上会话列表
        if (SharedPreferencesUtil.getSharedInt("chat_change") == 2) {
            initChat();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        ScreenManager.getScreenManager().exitApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subList.unsubscribe();
        YWIMKit kit = IMloginHelper.getInstance().getIMKit();
        if (kit != null) {
            kit.getConversationService().removeConversationListener(conversationListener);
        }
        ScreenManager.getScreenManager().popActivity(this);
    }
}
