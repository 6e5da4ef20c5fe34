/*
 * Wraps the Alibaba mobile IM SDK in a shared instance that app code reaches through getInstance.
 * initSDK sets up the SDK and tries to restore a kit from the stored auto-login user id;
 * initIMKit(String) followed by loginIn drives an explicit login. On success, imCallback saves the
 * credentials, attaches the conversation and tribe push listeners, and, for a full login, syncs
 * team ids for the user's tribes into the local database. A connection listener tracks reconnect
 * state, which the login error path reads, and reports abnormal disconnects. Head-click and
 * profile callbacks send taps to app pages; one path goes through an async request that shares the
 * fragment and userId fields with its response listener.
 */
package com.belvodex.syh.im;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.alibaba.mobileim.utility.IMPrefsTools;
import com.alibaba.tcms.env.EnvManager;
import com.alibaba.tcms.env.TcmsEnvType;
import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.ContactInfo;
import com.belvodex.syh.entites.HelpChatInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.TeamIdInfo;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.PageSimpleActivity;
import com.belvodex.syh.ui.activity.TeamActivity;
import com.belvodex.syh.util.DateUtil;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.LogUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IMloginHelper {

    /**
     * Preference keys under which saveIdPasswordToLocal writes the IM credentials.
     */
    public static final String _USER_ID = "userId";
    public static final String _PASSWORD = "password";

    /**
     * loginIn sets these right after it issues the login request; imCallback.onSuccess saves
     * whatever values they hold when it runs.
     */
    public static String USER_ID;
    public static String PASSWORD;

    /**
     * Created eagerly. The constructor is public, so this is the shared instance but not the only
     * possible one.
     */
    private static IMloginHelper sInstance = new IMloginHelper();

    /**
     * Null until a user id is found or given. loginIn, loginOut, addConnectionListener and
     * initConversationListListener do nothing while it is null.
     */
    private YWIMKit mIMKit = null;

    private YWConnectionListenerImpl mYWConnectionListenerImpl = new YWConnectionListenerImpl();

    private Application mApp;

    /**
     * True between onReConnecting and onReConnected; while it is set, imCallback.onError does not
     * record the login failure.
     */
    private boolean isReConnecting;
    /**
     * Set on each loginIn call; when true, the head and profile callbacks are installed and a
     * successful login also updates the user and syncs teams.
     */
    private boolean isLogin;
    /**
     * A tribe-member head click stores this fragment and userId just before it calls getHelp, and
     * lisHelp reads both when the response arrives, so a later click overwrites the earlier one.
     */
    private Fragment fragment;
    private String userId;

    public static IMloginHelper getInstance() {
        return sInstance;
    }

    public IMloginHelper() {

    }

    public YWIMKit getIMKit() {
        return mIMKit;
    }

    /**
     * Uses the user id kept by the SDK's auto-login store; with none saved the kit stays null.
     * Unlike the public overload, it registers no connection listener.
     */
    private void initIMKit() {
        String userId = IMAutoLoginInfoStoreUtil.getLoginUserId();

        if (!TextUtils.isEmpty(userId)) {
            mIMKit = YWAPI.getIMKitInstance(userId.toString(), "YOUR_ALI_APP_KEY");
        }
    }

    /**
     * Creates the kit for an explicit id and attaches the connection listener; it must run before
     * loginIn, which does nothing without a kit.
     */
    public void initIMKit(String userId) {
        mIMKit = YWAPI.getIMKitInstance(userId.toString(), "YOUR_ALI_APP_KEY");
        addConnectionListener();
    }

    /**
     * Keeps the application for later FileUtil calls and calls YWAPI.init only in the ONLINE or
     * PRE environment, before it tries to restore the kit.
     */
    public void initSDK(Application app) {
        mApp = app;

        TcmsEnvType tcmsEnvType = EnvManager.getInstance().getCurrentEnvType(mApp);
        if (tcmsEnvType == TcmsEnvType.ONLINE || tcmsEnvType == TcmsEnvType.PRE) {
            YWAPI.init(mApp, "YOUR_ALI_APP_KEY");
        }
        initIMKit();
        SmilyHelper.init();
    }

    /**
     * Removing each listener before adding it keeps it registered once, even though every
     * successful login calls this method.
     */
    public void initConversationListListener() {
        if (getIMKit() != null) {
            getIMKit().getConversationService().removeConversationListener(conversationListener);
            getIMKit().getConversationService().addConversationListener(conversationListener);

            getIMKit().getConversationService().removeTribePushListener(mTribeListener);
            getIMKit().getConversationService().addTribePushListener(mTribeListener);
        }
    }

    /**
     * The login result arrives asynchronously in imCallback; profile callbacks are installed
     * first, and only when isLogin is true.
     */
    public void loginIn(String userId, String password, boolean isLogin) {
        if (mIMKit != null) {
            this.isLogin = isLogin;

            if (this.isLogin) {
                initProfileCallback();
            }

            YWLoginParam loginParam = YWLoginParam.createLoginParam(userId, password);
            IYWLoginService mLoginService = mIMKit.getLoginService();
            mLoginService.login(loginParam, imCallback);

            USER_ID = userId;
            PASSWORD = password;
        }
    }

    /**
     * Removing the listener before adding it prevents duplicate connection callbacks when a kit is
     * created more than once.
     */
    private void addConnectionListener() {
        if (mIMKit != null) {
            YWIMCore imCore = mIMKit.getIMCore();
            imCore.removeConnectionListener(mYWConnectionListenerImpl);
            imCore.addConnectionListener(mYWConnectionListenerImpl);
        }
    }

    /**
     * Posts the error text to the settings endpoint; lisError's only handling is to clear the
     * response code.
     */
    public void sendErrorMsg(String errMsg) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("errMsg", errMsg);
        RequestUtil.dangerPostRequest(HeliApplication.getContext(), "http://mobile.example/app/setting/sendErrMsg",
                params, "tag", lisError);
    }

    /**
     * 退出不提示
     */
    public void loginOut() {
        // The logout callback ignores every result, and the profile refresh and clearing of the
        // stored credentials run at once without waiting for it.
        if (mIMKit != null) {
            IYWLoginService mLoginService = mIMKit.getLoginService();
            mLoginService.logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {

                }

                @Override
                public void onError(int errorCode, String errorMsg) {

                }

                @Override
                public void onProgress(int progress) {

                }
            });
            mIMKit.getContactService().notifyContactProfileUpdate();
            saveIdPasswordToLocal("", "");
        }
    }

    private class YWConnectionListenerImpl implements IYWConnectionListener {

        @Override
        public void onDisconnect(int errorCode, String errorMsg) {

            // Only error code -3 shows the SDK's message as a toast; the report below covers every
            // nonzero code.
            if (errorCode == -3) {
                HeliUtil.setToast(errorMsg);

                sendAutoLoginState(YWLoginState.disconnect);
            }

            //异常断开统计
            if (errorCode != 0) {
                // The user id appears only when the sign is 2; otherwise it is empty and the text
                // begins with a space. For example, user 15 gives "15 <phone> <message> -3 <date>
                // <device> Android <os>".
                String userId = "";
                if (VariableUtil.getSign() == 2)
                    userId = String.valueOf(VariableUtil.getUser());

                String phone = SharedPreferencesUtil.getSharedString("phone");
                String err = String.format("%s %s %s %s %s %s Android %s", userId, phone, errorMsg, errorCode, DateUtil.getDateEN(),
                        HeliUtil.getDeviceName(), HeliUtil.getOSVersion());
                Map<String, String> map = new HashMap<>();
                map.put("Desc", err);
                // The same text goes to analytics as event IM_Disconnect under key Desc, and to
                // the server through sendErrorMsg.
                MobclickAgent.onEvent(HeliApplication.getContext(), "IM_Disconnect", map);

                sendErrorMsg(err);
            }
        }

        @Override
        public void onReConnecting() {
            LogUtil.d(".........................\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u91cd\u8fde");

            // imCallback.onError reads this flag to skip recording failures that happen while
            // reconnecting.
            isReConnecting = true;
        }

        @Override
        public void onReConnected() {
            LogUtil.d(".........................\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u91cd\u8fde\u6210\u529f");

            isReConnecting = false;
        }
    }

    private void sendAutoLoginState(YWLoginState loginState) {
    }

    /**
     * After a tribe push, this listener deletes the tribe conversation when its latest messages
     * are all join notices, matched as contents that contain the tribe_join string.
     */
    private IYWTribePushListener mTribeListener = new IYWTribePushListener() {
        @Override
        public void onPushMessage(final YWTribe tribe, final List<YWMessage> messages) {
            // The conversation is found by tribe id, and the join text is resolved once so both
            // checks below share it.
            final YWConversation conversation = getIMKit().getIMCore().getConversationService().getTribeConversation(tribe.getTribeId());
            final String strTribe = HeliApplication.getContext().getString(R.string.tribe_join);

            // loadMessage both returns a list and delivers one to its callback; the same delayed
            // check runs on each list.
            List<YWMessage> list = conversation.getMessageLoader().loadMessage(10, new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    final List<YWMessage> list = (List<YWMessage>) result[0];

                    if (list == null || list.isEmpty()) {
                        return;
                    }

                    // drop the tribe conversation if it only holds join notices
                    Observable<Long> observable = Observable.timer(2500, TimeUnit.MILLISECONDS);
                    // The check waits 2500 ms on an io-scheduled timer and then runs on the main
                    // thread.
                    observable.subscribeOn(Schedulers.io()).observeOn(

                            AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // Only one or two messages can qualify: a single message must contain
                            // the join text, and with two both must. Three or more messages always
                            // keep the conversation.
                            if (list.size() <= 2) {
                                switch (list.size()) {
                                    case 1:
                                        if (list.get(0).getContent().contains(strTribe))
                                            getIMKit().getIMCore().getConversationService().deleteConversation(conversation);
                                        break;
                                    case 2:
                                        if (list.get(0).getContent().contains(strTribe) && list.get(1).getContent().contains(strTribe))
                                            getIMKit().getIMCore().getConversationService().deleteConversation(conversation);
                                        break;
                                }
                            }
                        }
                    });
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(int errCode, String description) {
                }
            });

            // A null or empty direct result skips only this path; the callback path still runs.
            if (list == null || list.isEmpty()) {
                return;
            }

            // Final copy so the Action1 below can capture the list.
            final List<YWMessage> listMsg = list;

            Observable<Long> observable = Observable.timer(2500, TimeUnit.MILLISECONDS);
            observable.subscribeOn(Schedulers.io()).observeOn(

                    AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    // Same rule as the callback path: one or two messages, all containing the join
                    // text.
                    if (listMsg.size() <= 2) {
                        switch (listMsg.size()) {
                            case 1:
                                if (listMsg.get(0).getContent().contains(strTribe))
                                    getIMKit().getIMCore().getConversationService().deleteConversation(conversation);
                                break;
                            case 2:
                                if (listMsg.get(0).getContent().contains(strTribe) && listMsg.get(1).getContent().contains(strTribe))
                                    getIMKit().getIMCore().getConversationService().deleteConversation(conversation);
                                break;
                        }
                    }
                }
            });
        }
    };

    /**
     * When any conversation updates and at least one exists, refreshes the contact profile for the
     * current user id if the sign is 2, otherwise for the device IMEI.
     */
    private IYWConversationListener conversationListener = new IYWConversationListener() {
        @Override
        public void onItemUpdated() {
            List<YWConversation> list = mIMKit.getConversationService().getConversationList();
            if (list != null && !list.isEmpty()) {
                if (VariableUtil.getSign() == 2)
                    getIMKit().getContactService().notifyContactProfileUpdate(String.valueOf(VariableUtil.getUser()), "YOUR_ALI_APP_KEY");
                else
                    getIMKit().getContactService().notifyContactProfileUpdate(HeliUtil.getIMEI(), "YOUR_ALI_APP_KEY");
            }
        }
    };

    /**
     * Listener for sendErrorMsg; success and network errors are ignored.
     */
    private RequestUtil.OnResponseListener lisError = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {

        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {

        }
    };

    private IWxCallback imCallback = new IWxCallback() {
        @Override
        public void onSuccess(Object... result) {
            // Saves USER_ID and PASSWORD as loginIn last set them.
            saveIdPasswordToLocal(USER_ID, PASSWORD);

            if (isLogin) {
                IMHelper.updateUser();

                // Joins tribe ids with commas; tribes 101 and 205 give "101,205". With no tribes,
                // no team request is sent.
                List<YWTribe> tribes = getIMKit().getIMCore().getTribeService().getAllTribes();
                StringBuffer sb = new StringBuffer();
                for (YWTribe tribe : tribes) {
                    if (sb.length() == 0)
                        sb.append(String.valueOf(tribe.getTribeId()));
                    else
                        sb.append(",").append(String.valueOf(tribe.getTribeId()));
                }

                if (sb.length() > 0)
                    getTeam(sb.toString());
            }

            // Listeners are attached after every successful login, whether or not isLogin is set.
            initConversationListListener();

            // Clears any IM error that an earlier failed login recorded.
            FileUtil.getFile(mApp).deleteError();
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            if (!isReConnecting) {
                // Formats the SDK message into im_login_fail and stores it through FileUtil, which
                // a later successful login clears.
                String err = HeliUtil.getFormatString(R.string.im_login_fail, errorMsg);
                FileUtil.getFile(mApp).setImError(err);
            }

            // Any failure clears the stored credentials, including failures during reconnect.
            saveIdPasswordToLocal("", "");
        }
    };

    /**
     * Parses the response as a list of TeamIdInfo and inserts each one; onTribeHeadClick later
     * reads these rows to map a tribe id to a team id.
     */
    private RequestUtil.OnMsgListener lisTeam = new RequestUtil.OnMsgListener() {
        @Override
        public void onResponse(RequestInfo info, String msg) {
            TypeToken<List<TeamIdInfo>> token = new TypeToken<List<TeamIdInfo>>() {
            };
            List<TeamIdInfo> list = info.fromJson(info.getJson(), token);

            if (list == null || list.isEmpty()) {
                return;
            }

            for (TeamIdInfo data : list) {
                DBHelper.getInstance().insertTeam(data);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info, String msg) {
            info.setCode("");
        }

        @Override
        public void onErrorResponse(String msg) {

        }
    };

    /**
     * Handles the getHelp response for a member tapped in a tribe chat and picks which page to
     * open.
     */
    private RequestUtil.OnResponseListener lisHelp = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            HelpChatInfo data = info.fromJson(info.getJson(), HelpChatInfo.class);

            // onUserHeadClick calls getHelp only after this same string parsed as a positive int.
            int userId = Integer.parseInt(IMloginHelper.this.userId);

            // Own id opens page 7. Otherwise: no resource id and no order id opens page 6; the
            // seller opens PageSimpleActivity with the resource id; the buyer opens page 6; anyone
            // else opens nothing.
            if (userId == VariableUtil.getUser()) {
                Intent intent = new Intent(HeliApplication.getContext(), PageActivity.class);
                intent.putExtra("page", 7);
                intent.putExtra("user", userId);
                fragment.startActivity(intent);
            } else {
                if (TextUtils.isEmpty(data.getResourceId()) && TextUtils.isEmpty(data.getOrderId())) {
                    Intent intent = new Intent(HeliApplication.getContext(), PageActivity.class);
                    intent.putExtra("page", 6);
                    intent.putExtra("user", userId);
                    fragment.startActivity(intent);
                } else if (data.getSeller().getUserId() == userId) {
                    Intent intent = new Intent(HeliApplication.getContext(), PageSimpleActivity.class);
                    intent.putExtra("id", data.getResourceId());
                    fragment.startActivity(intent);
                } else if (data.getBuyer().getUserId() == userId) {
                    Intent intent = new Intent(HeliApplication.getContext(), PageActivity.class);
                    intent.putExtra("page", 6);
                    intent.putExtra("user", userId);
                    fragment.startActivity(intent);
                }
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Uses getIMKit() without a null check; loginIn calls this only after it has confirmed a kit
     * exists.
     */
    private void initProfileCallback() {
        IYWContactService contactService = getIMKit().getIMCore().getContactService();
        contactService.setContactHeadClickListener(new IYWContactHeadClickListener() {
            @Override
            public void onUserHeadClick(Fragment fragment, YWConversation conversation, String userid, String appkey, boolean isConversationListPage) {
                int user;
                try {
                    // Ids that are not numbers or not positive, such as "abc" or "0", are ignored.
                    user = Integer.parseInt(userid);
                } catch (NumberFormatException e) {
                    return;
                }
                if (user <= 0) {
                    return;
                }

                // A tap on the conversation list opens page 6 and one in a P2P chat opens page 2.
                // In a tribe chat, the fragment and id are stored and getHelp runs with the tribe
                // id.
                if (isConversationListPage) {
                    Intent intent = new Intent(HeliApplication.getContext(), PageActivity.class);
                    intent.putExtra("page", 6);
                    intent.putExtra("user", user);
                    fragment.startActivity(intent);
                } else {
                    if (conversation.getConversationType() == YWConversationType.P2P) {
                        Intent intent = new Intent(HeliApplication.getContext(), PageActivity.class);
                        intent.putExtra("page", 2);
                        intent.putExtra("user", user);
                        fragment.startActivity(intent);
                    } else {
                        YWTribe tribe = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe();
                        String openImId = String.valueOf(tribe.getTribeId());

                        IMloginHelper.this.fragment = fragment;
                        IMloginHelper.this.userId = userid;
                        getHelp(openImId);
                    }
                }

            }

            @Override
            public void onCustomHeadClick(Fragment fragment, YWConversation conversation) {

            }

            @Override
            public void onTribeHeadClick(Fragment fragment, YWConversation conversation, long tribeId) {
                // Looks up the team id in rows that lisTeam stored after login.
                int team = DBHelper.getInstance().getTeamId(String.valueOf(tribeId));

                Intent intent = new Intent(HeliApplication.getContext(), TeamActivity.class);
                intent.putExtra("team", team);
                fragment.startActivity(intent);
            }
        });

        contactService.setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {
            @Override
            public void updateContactInfo(Contact contact) {

            }

            @Override
            public IYWContact onFetchContactInfo(String userid, String appkey) {
                // Returns a profile only when the sign is 2 and the id is non-empty, by scanning
                // friends for an id whose string form matches; otherwise it returns null.
                UserInfo info = null;
                if (VariableUtil.getSign() == 2 && !TextUtils.isEmpty(userid)) {
                    List<ContactInfo> list = DBHelper.getInstance().getFriend();

                    if (list == null || list.isEmpty()) {
                        return info;
                    }

                    for (ContactInfo data : list) {
                        String id = String.valueOf(data.getId());
                        if (id.equals(userid)) {
                            info = new UserInfo(userid, data.getNickname(), data.getAvatar());
                            break;
                        }
                    }
                }
                return info;
            }

            @Override
            public Intent onShowProfileActivity(String userid, String appkey) {
                return null;
            }

        });
    }

    /**
     * Fixed contact built from a friend record; its app key is always null.
     */
    public static class UserInfo implements IYWContact {

        private String mUserId;
        private String mUserNick;
        private String mAvatarPath;

        public UserInfo(String pUserId, String pUserNick, String pAvatarPath) {
            mUserId = pUserId;
            mUserNick = pUserNick;
            mAvatarPath = pAvatarPath;
        }

        @Override
        public String getUserId() {
            return mUserId;
        }

        @Override
        public String getAppKey() {
            return null;
        }

        @Override
        public String getAvatarPath() {
            return mAvatarPath;
        }

        @Override
        public String getShowName() {
            return mUserNick;
        }
    }

    /**
     * Writes both values to the IM preferences; callers pass empty strings to clear them.
     */
    private void saveIdPasswordToLocal(String username,
                                       String password) {

        IMPrefsTools.setStringPrefs(HeliApplication.getContext(), _USER_ID, username);
        IMPrefsTools.setStringPrefs(HeliApplication.getContext(), _PASSWORD, password);
    }

    /**
     * Sends the comma-joined tribe ids; lisTeam stores the returned mapping.
     */
    private void getTeam(String openImIdS) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("openImIdS", openImIdS);

        RequestUtil.postRequest(HeliApplication.getContext(), "http://mobile.example/app/team/getTeamIdByOpenImIdS",
                params, openImIdS, "tag", lisTeam);
    }

    /**
     * Sends a single tribe id; lisHelp handles the reply using the stored fragment and userId.
     */
    private void getHelp(String openImId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("openImId", openImId);

        RequestUtil.postRequest(HeliApplication.getContext(), "http://mobile.example/app/resourceSell/queryUserOrderInfoByOpenImId",
                params, "tag", lisHelp);
    }

}
