package com.belvodex.syh.chat;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.http.ServerPerClass;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.ChatSeed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The setup the chat tests share: the replacement server, accounts logged in the way BackendRequestTest does, the IM kits. */
public abstract class ChatTestBase extends ServerPerClass {
    static final String APP_KEY = "YOUR_ALI_APP_KEY";
    static ChatSeed seed;
    /** user id → {key, openImPassword, phone} of its login */
    private static final Map<Integer, String[]> sessions = new HashMap<>();

    @BeforeClass
    public static void newSeed() throws Exception {
        seed = new ChatSeed(backend);
        sessions.clear();
    }

    @AfterClass
    public static void guestAgain() {
        VariableUtil.setSign(0);
    }

    static void device() {
        device("860000000000002");
    }

    /** A request through the app's HttpHelp, as the user now logged in (or a guest). */
    static RequestInfo post(String path, String... kv) throws Exception {
        return request("http://mobile.app.example" + path, kv).info;
    }

    /** Registers an account with the issued SMS code and logs it in; returns its user id. */
    static int register(String phone, String name) throws Exception {
        VariableUtil.setSign(0);
        assertTrue(registerPhone(backend, phone, "pw1"));
        Map<?, ?> info = loginInfo(phone, "pw1");
        int id = ((Number) info.get("userid")).intValue();
        sessions.put(id, new String[] {(String) info.get("key"), (String) info.get("openImPassword"), name});
        // a new account has no conversations (the in-memory IM keeps those of an earlier server's account with this id)
        for (YWConversation c : new java.util.ArrayList<>(kit(id).getConversationService().getConversationList())) {
            kit(id).getConversationService().deleteConversation(c);
        }
        return id;
    }

    /** Makes the app the given user's: session as the login screen stores it, and the user's IM kit logged in. */
    static void as(int userId) throws Exception {
        String[] s = sessions.get(userId);
        assertNotNull(s);
        VariableUtil.setKey(s[0]);
        VariableUtil.setUser(userId);
        VariableUtil.setSign(2);
        SharedPreferencesUtil.setSharedString("name", s[2]);
        IMloginHelper.getInstance().initIMKit(String.valueOf(userId));
        IMloginHelper.getInstance().loginIn(String.valueOf(userId), s[1], true);
        idle();
    }

    static YWIMKit kit(Object userId) {
        return YWAPI.getIMKitInstance(String.valueOf(userId), APP_KEY);
    }

    /** The conversation of user with other (created when there is none). */
    static YWConversation p2p(Object user, Object other) {
        return kit(user).getConversationService().getConversationCreater()
                .createConversationIfNotExist(YWContactFactory.createAPPContact(String.valueOf(other), APP_KEY));
    }

    static void sendText(Object from, Object to, String text) {
        p2p(from, to).getMessageSender().sendMessage(YWMessageChannel.createTextMessage(text), 120, null);
    }

    /** The first view under root showing exactly that text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest one holding it that listens for taps. */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /** Starts the screen as the system does (created, started, resumed); it is closed after the test. */
    static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    /** As open, answering the screen's controller (to pause and resume it as the system does). */
    static <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> start(Class<T> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> c = intent == null
                ? org.robolectric.Robolectric.buildActivity(type) : org.robolectric.Robolectric.buildActivity(type, intent);
        opened.add(c);
        return c.setup();
    }

    /** Closes the screens the test opened, as leaving them would (their bus subscriptions and open chats end). */
    @org.junit.After
    public void closeScreens() throws Exception {
        close(opened);
        idle();
    }

    /** The text of the app's latest toast (HeliUtil.setToast shows it in its own view). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(com.belvodex.syh.R.id.content)).getText().toString();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen the one open started, waited for (a tap's start may come a frame later). */
    static Intent next() throws Exception {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = nextStarted();
        }
        assertNotNull(next);
        return next;
    }
}
