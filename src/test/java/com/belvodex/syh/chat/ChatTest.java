package com.belvodex.syh.chat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.RedBagSendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A one-to-one chat: text both ways, the app's reply-bar items (location, red bag). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ChatTestBase {

    static Intent chatWith(int user) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        i.putExtra("user", user);
        i.putExtra("from", 0);
        i.putExtra("type", 1);
        return i;
    }

    static TextView item(ChatActivity chat, String label) {
        return findText(chat.findViewById(R.id.expand_view_container), label);
    }

    @Test
    public void textAndLocationReachTheOtherUserAndRedBagOpensItsScreen() throws Exception {
        System.setProperty("heli.location", "39.915,116.404,北京市,北京市,长安街,1号");
        try {
            int a = register("13900002301", "甲");
            int b = register("13900002302", "乙");
            as(a);
            ChatActivity chat = open(ChatActivity.class, chatWith(b));
            idle();

            // blank text is not sent; text is, and arrives unread at the other user
            EditText input = (EditText) chat.findViewById(R.id.chat_inputtext);
            input.setText("   ");
            chat.findViewById(R.id.chat_send).performClick();
            assertNull(kit(b).getConversationService().getConversationByUserId(String.valueOf(a)));
            input.setText("你好");
            chat.findViewById(R.id.chat_send).performClick();
            idle();
            YWConversation theirs = kit(b).getConversationService().getConversationByUserId(String.valueOf(a));
            assertEquals(1, theirs.getUnreadCount());
            assertEquals("你好", theirs.getLatestContent());

            // the reply bar: camera and album of the kit, location and red bag of the app (no video)
            assertNotNull(item(chat, "位置"));
            assertNotNull(item(chat, "红包"));
            assertNull(item(chat, "视频"));

            // the location item sends where the phone is
            item(chat, "位置").performClick();
            idle();
            List<YWMessage> got = theirs.getMessageLoader().loadMessage(10, null);
            YWMessage geo = got.get(got.size() - 1);
            assertEquals(8, geo.getSubType());
            assertEquals(39.915, ((YWGeoMessageBody) geo.getMessageBody()).getLatitude(), 1e-6);
            assertEquals(2, theirs.getUnreadCount());

            // an answer shows in the open chat
            sendText(b, a, "收到");
            idle();
            assertTrue(await(() -> findText(chat.getWindow().getDecorView(), "收到") != null));
            assertEquals(0, p2p(a, b).getUnreadCount());

            // the red bag item opens the send screen for this user
            item(chat, "红包").performClick();
            Intent send = nextStarted();
            assertEquals(RedBagSendActivity.class.getName(), send.getComponent().getClassName());
            assertEquals(b, send.getIntExtra("user", 0));
        } finally {
            System.clearProperty("heli.location");
        }
    }
}
