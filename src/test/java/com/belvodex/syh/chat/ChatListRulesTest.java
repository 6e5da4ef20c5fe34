/*
 * Tests ChatListUI and ChatListOperation directly, without the home screen, against conversations
 * made with ChatTestBase helpers. One test checks the view type ChatListUI gives a tribe and two
 * p2p rows, and how the help row's dot follows the help_count preference. The other test checks
 * which intent ChatListOperation starts for each row kind, once with sign 0 for a guest and once
 * with sign 2 for a member.
 */
package com.belvodex.syh.chat;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.belvodex.syh.R;
import com.belvodex.syh.im.ChatListOperation;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.fragment.ChatListUI;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The chat list's rules: which rows the list draws itself, and where a guest's and a member's taps go. */
@RunWith(RobolectricTestRunner.class)
public class ChatListRulesTest extends ChatTestBase {

    /**
     * A viewless Fragment added to a plain FragmentActivity gives onItemClick a fragment and the
     * row parent a context; commitNow attaches it before it is returned.
     */
    private static Fragment host() {
        FragmentActivity activity = open(FragmentActivity.class, null);
        Fragment f = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(f, "host").commitNow();
        return f;
    }

    @Test
    public void rowKindsAndTheHelpBadge() throws Exception {
        int a = register("13900003101", "甲");
        as(a);
        ChatListUI ui = new ChatListUI(null);
        YWConversation tribe = kit(a).getConversationService().getTribeConversation(31001);
        // The three kinds get three distinct view types: 0 for the tribe, 1 for -93 and -1 for
        // -99.
        assertEquals(0, ui.getCustomItemViewType(tribe));
        assertEquals(1, ui.getCustomItemViewType(p2p(a, -93)));
        assertEquals(-1, ui.getCustomItemViewType(p2p(a, -99)));

        // the help row shows a dot while help orders are under way
        sendText(-93, a, "你的求助有新进展");
        // Lets the message arrive before the row reads its latest content.
        idle();
        YWContactHeadLoadHelper heads = new YWContactHeadLoadHelper(kit(a).getContactService(), APP_KEY);
        FrameLayout parent = new FrameLayout(host().getActivity());
        // With help_count at 0 the dot is hidden; at 2 it shows.
        SharedPreferencesUtil.setSharedInt("help_count", 0);
        View row = ui.getCustomItemView(null, p2p(a, -93), null, 1, heads, parent);
        assertEquals(View.GONE, row.findViewById(R.id.unread).getVisibility());
        assertEquals("你的求助有新进展", ((android.widget.TextView) row.findViewById(R.id.content)).getText().toString());
        SharedPreferencesUtil.setSharedInt("help_count", 2);
        // The first row is passed back as the reused view, so the update of an existing row is
        // checked as well as a new one.
        row = ui.getCustomItemView(null, p2p(a, -93), row, 1, heads, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread).getVisibility());
    }

    @Test
    public void guestsOpenOnlyTheSystemRows() throws Exception {
        int a = register("13900003102", "甲");
        as(a);
        VariableUtil.setSign(0);
        ChatListOperation op = new ChatListOperation(null);
        Fragment f = host();
        // onItemClick reports the tap as handled, and the chat intent carries type 1 and the row's
        // id as user.
        assertTrue(op.onItemClick(f, p2p(a, -100)));
        Intent i = nextStarted();
        assertEquals(ChatActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("type", 0));
        assertEquals(-100, i.getIntExtra("user", 0));
        // Row -92 opens with its own id as the type, while -99 sends a guest to LoginActivity.
        op.onItemClick(f, p2p(a, -92));
        assertEquals(-92, nextStarted().getIntExtra("type", 0));
        op.onItemClick(f, p2p(a, -99));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // a tribe asks for nothing of a guest
        assertTrue(op.onItemClick(f, kit(a).getConversationService().getTribeConversation(31002)));
        // nextStarted returns null here because no activity was started.
        assertNull(nextStarted());

        // a member: the team assistant row opens its box, a tribe its group chat
        VariableUtil.setSign(2);
        op.onItemClick(f, p2p(a, -89));
        assertEquals(-89, nextStarted().getIntExtra("type", 0));
        op.onItemClick(f, kit(a).getConversationService().getTribeConversation(31002));
        i = nextStarted();
        // A tribe opens with type 2 and its id as a string in team.
        assertEquals(2, i.getIntExtra("type", 0));
        assertEquals("31002", i.getStringExtra("team"));
    }
}
