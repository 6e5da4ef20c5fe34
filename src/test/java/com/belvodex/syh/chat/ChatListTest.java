package com.belvodex.syh.chat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.mobileim.conversation.YWConversation;
import com.belvodex.syh.LogoActivity;
import com.belvodex.syh.R;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.MainHomeActivity;
import com.belvodex.syh.util.VariableUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 22: the chat tab lists the user's conversations (people, tribes, system rows) and opens each the way its kind asks. */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest extends ChatTestBase {

    private static MainHomeActivity home() throws Exception {
        device();
        final LogoActivity logo = open(LogoActivity.class, null);
        assertTrue(await(() -> logo.isFinishing()));
        Intent next = nextStarted();
        assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
        MainHomeActivity home = open(MainHomeActivity.class, next);
        idle();
        return home;
    }

    private static int row(ListView list, String conversationId) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((YWConversation) list.getItemAtPosition(i)).getConversationId().equals(conversationId)) {
                return i;
            }
        }
        return -1;
    }

    private static View rowView(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void conversationsShowWithUnreadCountsAndOpenTheirScreens() throws Exception {
        int a = register("13900002201", "甲");
        int b = register("13900002202", "乙");
        sendText(b, a, "你好");
        sendText(b, a, "在吗");
        sendText(-99, a, "乙 评论了你的动态");
        as(a);
        MainHomeActivity home = home();
        assertTrue(await(() -> home.findViewById(R.id.aliwx_listview) != null));
        final ListView list = (ListView) home.findViewById(R.id.aliwx_listview);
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

        final LoginActivity login = open(LoginActivity.class, gate);
        idle();
        ((EditText) login.findViewById(R.id.et_user)).setText("13900002203");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(await(login::isFinishing));
        // the chat tab now lists the account's conversations
        assertTrue(await(() -> {
            ListView list = (ListView) home.findViewById(R.id.aliwx_listview);
            return list != null && row(list, "p2p" + b) >= 0 && row(list, "p2p-99") < 0;
        }));
        assertEquals(String.valueOf(a), IMloginHelper.USER_ID);
    }
}
