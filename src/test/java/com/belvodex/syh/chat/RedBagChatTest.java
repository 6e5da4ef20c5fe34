/*
 * Checks red bags end to end: sending one from a chat through RedBagSendActivity, opening received
 * ones from the chat's bubbles, and the server's rules for both. sendScreen and amount drive the
 * send screen, and shown finds the dialog fragments that screens raise. redbag sends a bag the way
 * the app does, first through the server and then as a custom IM message, so the receiving side
 * can be tested without the send screen. Wallet balances and bag records are read back from the
 * seed to show where the money went.
 */
package com.belvodex.syh.chat;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.belvodex.syh.R;
import com.belvodex.syh.entites.CustomMsgInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.im.IMHelper;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.RedBagChatActivity;
import com.belvodex.syh.ui.activity.RedBagSendActivity;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.RedBagTaskDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A red bag sent in a chat from the wallet, and opened by the one it was sent to. */
@RunWith(RobolectricTestRunner.class)
public class RedBagChatTest extends ChatTestBase {

    /**
     * Walks the fragments the support manager holds and returns the first one of the type that is
     * still added, so a dismissed dialog is not returned; null when there is none. NoticeGreetTest
     * uses it too.
     */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Opens the send screen from the chat's 红包 item, using the intent that the tap recorded.
     */
    private static RedBagSendActivity sendScreen(ChatActivity chat) throws Exception {
        ChatTest.item(chat, "红包").performClick();
        Intent i = nextStarted();
        final RedBagSendActivity send = open(RedBagSendActivity.class, i);
        // the range and the balance have come
        assertTrue(await(() -> ((EditText) send.findViewById(R.id.et_redbag_num)).getHint() != null));
        idle();
        return send;
    }

    /**
     * Types the amount in yuan and presses send; an empty string tests the missing-amount case.
     */
    private static void amount(RedBagSendActivity send, String yuan) throws Exception {
        ((EditText) send.findViewById(R.id.et_redbag_num)).setText(yuan);
        send.findViewById(R.id.btn_send).performClick();
        idle();
    }

    @Test
    public void sendFromTheWalletOnlyWithinRangeAndBalance() throws Exception {
        int a = register("13900002501", "甲");
        int b = register("13900002502", "乙");
        as(a);
        ChatActivity chat = open(ChatActivity.class, ChatTest.chatWith(b));
        idle();

        RedBagSendActivity send = sendScreen(chat);
        // Checks come in this order: an empty amount gets the range toast, 300 the upper-limit
        // toast, and 20, within range but above the empty wallet, the recharge dialog, with no bag
        // stored.
        amount(send, "");
        assertEquals("可发 1–200 元", toast());
        amount(send, "300");
        assertEquals("红包金额不能高于 200 元", toast());
        // the wallet is empty: the recharge prompt instead of sending
        amount(send, "20");
        idle();
        assertNotNull(shown(send, BaseOneDialogFragment.class));
        assertTrue(seed.redbags().isEmpty());
        // Finished so that the next sendScreen opens a fresh screen after the wallet is credited.
        send.finish();

        // With 100 credited, the same 20 passes every check and asks for confirmation in a
        // two-button dialog instead.
        seed.credit(a, 100);
        send = sendScreen(chat);
        ((EditText) send.findViewById(R.id.et_redbag_text)).setText("新年快乐");
        amount(send, "20");
        idle();
        BaseTwoDialogFragment confirm = shown(send, BaseTwoDialogFragment.class);
        // Confirming with the right button sends the bag: 100 − 20 leaves 80 in a's wallet.
        confirm.getView().findViewById(R.id.btn_right).performClick();
        assertTrue(await(() -> seed.redbags().size() == 1));
        assertEquals(80.0, seed.balance(a), 1e-9);
        // A seed bag record is an int array: this test reads index 0 as its id, 2 as its receiver
        // and 3 as its amount.
        int[] bag = seed.redbags().get(0);
        assertEquals(b, bag[2]);
        assertEquals(20, bag[3]);

        // the chat tells the other user, with the red bag's id
        final YWConversation theirs = kit(b).getConversationService().getConversationByUserId(String.valueOf(a));
        assertTrue(await(() -> theirs != null && theirs.getUnreadCount() == 1));
        List<YWMessage> got = theirs.getMessageLoader().loadMessage(1, null);
        // The chat message body is JSON of a CustomMsgInfo: type mr_chat, the greeting as content
        // and the bag's id as link.
        CustomMsgInfo msg = new com.google.gson.Gson().fromJson(got.get(0).getMessageBody().getContent(), CustomMsgInfo.class);
        assertEquals("mr_chat", msg.getType());
        assertEquals("新年快乐", msg.getContent());
        assertEquals(String.valueOf(bag[0]), msg.getLink());
    }

    /** b sends a the amount through the server and the chat, as RedBagChatSendFragment and ChattingUserUI do. */
    private static String redbag(int from, int to, int yuan, String title) throws Exception {
        // from is made the current user first, so the request carries from's session.
        as(from);
        RequestInfo sent = post("/app/bean/sendRedPacket", "targetUserId", String.valueOf(to), "amount", String.valueOf(yuan), "title", title);
        assertEquals("10000000", sent.getCode());
        // The id is read from the redPacketId field of the JSON answer and becomes the link of the
        // chat message.
        String id = sent.fromJson(sent.getJson(), "redPacketId", String.class);
        CustomMsgInfo info = new CustomMsgInfo();
        info.setType("mr_chat");
        info.setContent(title);
        info.setLink(id);
        IMHelper.sendRedbagMsg(p2p(from, to), info);
        return id;
    }

    @Test
    public void openedOnceIntoTheWalletAndExpiredOnesGoBack() throws Exception {
        int a = register("13900002601", "甲");
        int b = register("13900002602", "乙");
        seed.credit(b, 100);
        redbag(b, a, 30, "恭喜发财");
        String late = redbag(b, a, 10, "迟到的红包");
        // Ages the second bag by 25 hours (25 × 60 × 60 × 1000 ms) so the server treats it as
        // expired; the first stays fresh.
        seed.age(Integer.parseInt(late), 25L * 60 * 60 * 1000);

        as(a);
        ChatActivity chat = open(ChatActivity.class, ChatTest.chatWith(b));
        idle();
        View root = chat.getWindow().getDecorView();
        // Tapping the fresh bag first shows RedBagTaskDialogFragment, and only its OK button goes
        // on to open the bag.
        tap(findText(root, "恭喜发财"));
        assertTrue(await(() -> shown(chat, RedBagTaskDialogFragment.class) != null));
        shown(chat, RedBagTaskDialogFragment.class).getView().findViewById(R.id.btn_ok).performClick();
        Intent opened = null;
        // The start follows the server's answer, so the intent is polled; the page is started with
        // type 2 here and with 3 for the expired bag below.
        for (int i = 0; i < 200 && opened == null; i++) {
            idle();
            opened = nextStarted();
        }
        assertNotNull(opened);
        assertEquals(RedBagChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("type", 0));
        // a's wallet starts empty, so its whole balance of 30 is the bag just opened.
        assertEquals(30.0, seed.balance(a), 1e-9);
        RedBagChatActivity page = open(RedBagChatActivity.class, opened);
        idle();
        assertEquals("30", ((TextView) page.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_wallet).getVisibility());
        // the sender is told
        assertTrue(await(() -> "我领取了你的红包".equals(p2p(b, a).getLatestContent())));

        // the expired one: its page says so, and the sender has it back
        idle();
        // The expired bag gets no task dialog: tapping its bubble leads straight to a page started
        // with type 3.
        tap(findText(root, "迟到的红包"));
        Intent expired = null;
        for (int i = 0; i < 200 && expired == null; i++) {
            idle();
            expired = nextStarted();
        }
        assertEquals(3, expired.getIntExtra("type", 0));
        RedBagChatActivity gone = open(RedBagChatActivity.class, expired);
        idle();
        assertEquals("红包已过期，10 元已退回对方", ((TextView) gone.findViewById(R.id.tv_yuan)).getText().toString());
        assertEquals(View.GONE, gone.findViewById(R.id.tv_money).getVisibility());
        assertEquals(View.GONE, gone.findViewById(R.id.tv_wallet).getVisibility());
        // b's balance: 100 credited, 30 and 10 sent, the 10 returned on expiry, which leaves 70.
        assertEquals(100 - 30 - 10 + 10, seed.balance(b), 1e-9);
        // nothing more for a: opening it is refused
        assertEquals("99070076", post("/app/bean/receiveRedPacket", "redPacketId", late).getCode());
    }

    @Test
    public void serverRules() throws Exception {
        int a = register("13900002701", "甲");
        int b = register("13900002702", "乙");
        seed.credit(a, 50);
        as(a);
        // With 50 in the wallet, 60 is refused with one code; an amount of 0 and a bag sent to
        // oneself share another.
        assertEquals("99070035", post("/app/bean/sendRedPacket", "targetUserId", String.valueOf(b), "amount", "60", "title", "x").getCode());
        assertEquals("99010207", post("/app/bean/sendRedPacket", "targetUserId", String.valueOf(b), "amount", "0", "title", "x").getCode());
        assertEquals("99010207", post("/app/bean/sendRedPacket", "targetUserId", String.valueOf(a), "amount", "5", "title", "x").getCode());
        // An amount equal to the whole balance, 50, is accepted, and the answer carries the new
        // bag's id.
        RequestInfo ok = post("/app/bean/sendRedPacket", "targetUserId", String.valueOf(b), "amount", "50", "title", "x");
        String id = ok.fromJson(ok.getJson(), "redPacketId", String.class);
        // only the one it was sent to opens it, and only once
        assertEquals("99010207", post("/app/bean/receiveRedPacket", "redPacketId", id).getCode());
        // The sender's own attempt above was refused; as b the bag opens once, and a second try
        // gets a different code.
        as(b);
        assertEquals("10000000", post("/app/bean/receiveRedPacket", "redPacketId", id).getCode());
        assertEquals("99070077", post("/app/bean/receiveRedPacket", "redPacketId", id).getCode());
        // The 50 received is b's whole wallet, read back through the wallet query.
        RequestInfo wallet = post("/app/bean/queryWalletRemainingSum");
        assertEquals(50.0, wallet.fromJson(wallet.getJson(), "amount", Double.class), 1e-9);
    }
}
