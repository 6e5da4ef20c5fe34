/*
 * Drives the real home screen through Robolectric, starting from LogoActivity. It checks the chat
 * tab's conversation list, its unread badges and where taps lead, for three cases: a logged-in
 * user, a guest who logs in at a login prompt, and a guest who logs in from the Me tab and then
 * logs out. homeScreen repeats the start-up handover and keeps the ActivityController, so a test
 * can pause and resume the home screen around other screens. chatTabLists is polled through await
 * until the list and the first tab's badge agree with the IM service's unread total. Rows are
 * found by conversation id.
 */
package com.belvodex.syh.chat;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.mobileim.conversation.YWConversation;
import com.belvodex.syh.LogoActivity;
import com.belvodex.syh.R;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.MainHomeActivity;
import com.belvodex.syh.ui.activity.SettingActivity;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.BadgeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The chat tab lists the user's conversations (people, tribes, system rows) and opens each the way its kind asks. */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest extends ChatTestBase {

    private static MainHomeActivity home() throws Exception {
        return homeScreen().get();
    }

    private static ActivityController<MainHomeActivity> homeScreen() throws Exception {
        device();
        final LogoActivity logo = open(LogoActivity.class, null);
        // LogoActivity finishes by itself after its start-up work; await polls until it has.
        assertTrue(await(() -> logo.isFinishing()));
        // The intent LogoActivity sent is used to start the home screen, so the home screen gets
        // the same extras it would on a device.
        Intent next = nextStarted();
        assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainHomeActivity> home = start(MainHomeActivity.class, next);
        // Runs queued main-looper work so the tabs' fragments are attached before the test looks
        // for views.
        idle();
        return home;
    }

    /** The login screen the gate intent opens, filled in and sent; it closes once logged in. */
    private static void logIn(Intent gate, String phone, String pwd) throws Exception {
        final LoginActivity login = open(LoginActivity.class, gate);
        idle();
        ((EditText) login.findViewById(R.id.et_user)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        // A successful login is detected by the login screen finishing.
        assertTrue(await(login::isFinishing));
    }

    /** The chat tab shows the conversations with other and none with without, and its badge counts the IM user's unread messages. */
    private static boolean chatTabLists(MainHomeActivity home, String other, String without) {
        ListView list = (ListView) home.findViewById(R.id.aliwx_listview);
        // Returns false instead of failing so that await can keep retrying while the IM login and
        // the list refresh settle.
        if (list == null || row(list, other) < 0 || row(list, without) >= 0) {
            return false;
        }
        int unread = 0;
        // The total is taken for IMloginHelper.USER_ID, the current IM user, which a login or a
        // logout changes.
        for (YWConversation c : kit(IMloginHelper.USER_ID).getConversationService().getConversationList()) {
            unread += c.getUnreadCount();
        }
        // the first tab's badge sits beside its icon and title
        ViewGroup tab = (ViewGroup) home.findViewById(R.id.layout_bottom).findViewById(R.id.layout_container).getParent();
        for (int i = 0; i < tab.getChildCount(); i++) {
            if (tab.getChildAt(i) instanceof BadgeView) {
                BadgeView badge = (BadgeView) tab.getChildAt(i);
                // The first BadgeView decides the result: two unread messages need the text "2"
                // and a visible badge. A total of 0 gives false, which is why every test that
                // polls this has first sent a message.
                return unread > 0 && badge.getVisibility() == View.VISIBLE && String.valueOf(unread).equals(badge.getText().toString());
            }
        }
        // No badge in the tab counts as a mismatch.
        return false;
    }

    private static int row(ListView list, String conversationId) {
        for (int i = 0; i < list.getCount(); i++) {
            // Ids compared here take the form "p2p" followed by the user id, for example "p2p-99".
            if (((YWConversation) list.getItemAtPosition(i)).getConversationId().equals(conversationId)) {
                return i;
            }
        }
        return -1;
    }

    private static View rowView(ListView list, int position) {
        // A fresh row is built with no reused view, so it reflects the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void conversationsShowWithUnreadCountsAndOpenTheirScreens() throws Exception {
        int a = register("13900002201", "甲");
        int b = register("13900002202", "乙");
        // Two messages from b give an unread count of 2, and the row's content shows the later
        // one.
        sendText(b, a, "你好");
        sendText(b, a, "在吗");
        sendText(-99, a, "乙 评论了你的动态");
        as(a);
        MainHomeActivity home = home();
        assertTrue(await(() -> home.findViewById(R.id.aliwx_listview) != null));
        final ListView list = (ListView) home.findViewById(R.id.aliwx_listview);
        // Both rows are awaited because the IM sync runs asynchronously after the home screen
        // opens.
        assertTrue(await(() -> row(list, "p2p" + b) >= 0 && row(list, "p2p-99") >= 0));

        int pb = row(list, "p2p" + b);
        View rb = rowView(list, pb);
        assertEquals(View.VISIBLE, rb.findViewById(R.id.unread).getVisibility());
        assertEquals("2", ((android.widget.TextView) rb.findViewById(R.id.unread)).getText().toString());
        assertEquals("在吗", ((android.widget.TextView) rb.findViewById(R.id.content)).getText().toString());

        // a tap on the person opens the one-to-one chat
        list.performItemClick(rb, pb, pb);
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(b, chat.getIntExtra("user", 0));
        assertEquals(1, chat.getIntExtra("type", 0));

        // reading it there clears its unread count on the list
        open(ChatActivity.class, chat);
        idle();
        assertEquals(View.GONE, rowView(list, row(list, "p2p" + b)).findViewById(R.id.unread).getVisibility());

        // the interaction notices row opens their list
        int pn = row(list, "p2p-99");
        list.performItemClick(rowView(list, pn), pn, pn);
        Intent notices = nextStarted();
        assertEquals(-99, notices.getIntExtra("type", 0));
        assertEquals(-99, notices.getIntExtra("user", 0));
    }

    @Test
    public void aGuestWhoLogsInAtTheGateSeesTheAccountsConversations() throws Exception {
        int a = backend.addUser("13900002203", "secret1", java.util.Collections.singletonMap("nickName", "丙"));
        int b = backend.addUser("13900002204", "secret2", java.util.Collections.singletonMap("nickName", "丁"));
        sendText(b, a, "你好");
        VariableUtil.setSign(0);
        MainHomeActivity home = home();
        // the guest's list: its interaction notices row asks for a login
        sendText(-99, IMloginHelper.USER_ID, "有人评论了动态");
        assertTrue(await(() -> home.findViewById(R.id.aliwx_listview) != null
                && row((ListView) home.findViewById(R.id.aliwx_listview), "p2p-99") >= 0));
        ListView guest = (ListView) home.findViewById(R.id.aliwx_listview);
        int pn = row(guest, "p2p-99");
        guest.performItemClick(rowView(guest, pn), pn, pn);
        Intent gate = nextStarted();
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());

        logIn(gate, "13900002203", "secret1");
        // the chat tab now lists the account's conversations
        assertTrue(await(() -> {
            ListView list = (ListView) home.findViewById(R.id.aliwx_listview);
            // After the login, b's row appears and the guest's -99 row is gone.
            return list != null && row(list, "p2p" + b) >= 0 && row(list, "p2p-99") < 0;
        }));
        // The IM user is now account a, with its id as a string.
        assertEquals(String.valueOf(a), IMloginHelper.USER_ID);
    }

    @Test
    public void aLoginFromTheMeTabAndALogoutChangeTheChatTabsConversations() throws Exception {
        int a = backend.addUser("13900002205", "secret1", java.util.Collections.singletonMap("nickName", "戊"));
        int b = backend.addUser("13900002206", "secret2", java.util.Collections.singletonMap("nickName", "己"));
        sendText(b, a, "你好");
        VariableUtil.setSign(0);
        ActivityController<MainHomeActivity> screen = homeScreen();
        MainHomeActivity home = screen.get();
        sendText(-99, IMloginHelper.USER_ID, "有人评论了动态");
        // The guest state before the login: the -99 row is listed and b's row is not.
        assertTrue(await(() -> chatTabLists(home, "p2p-99", "p2p" + b)));

        // the Me tab's 登录: the login screen covers the home while it shows
        ViewGroup bottom = (ViewGroup) home.findViewById(R.id.layout_bottom);
        // Child 3 of the bottom bar is the Me tab.
        bottom.getChildAt(3).findViewById(R.id.layout_container).performClick();
        idle();
        top(home).findViewById(R.id.btn_login).performClick();
        Intent gate = next();
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());
        // The home screen is paused while another screen is in front and resumed after it closes,
        // so the home screen's work on resume runs as it would on a device.
        screen.pause();
        logIn(gate, "13900002205", "secret1");
        screen.resume();
        assertTrue(await(() -> chatTabLists(home, "p2p" + b, "p2p-99")));

        // 退出登录 in the settings: the device's guest again
        screen.pause();
        final SettingActivity settings = open(SettingActivity.class, null);
        idle();
        settings.findViewById(R.id.tv_exit).performClick();
        assertTrue(await(settings::isFinishing));
        screen.resume();
        // After the logout the IM id starts with "guest" again, and the list returns to the
        // guest's rows.
        assertTrue(await(() -> IMloginHelper.USER_ID.startsWith("guest") && chatTabLists(home, "p2p-99", "p2p" + b)));
    }
}
