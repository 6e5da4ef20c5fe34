/*
 * Exercises the interaction-notice and greeting boxes. box builds the ChatActivity intent that
 * this and other chat tests use to open a system box, with the same negative type as both user and
 * type. One notice points at a real moment and one at a missing moment: the first must start
 * DynamicDetailActivity, the second shows a one-button dialog, and each tap lowers the seed's
 * unread notice count. Greetings from two users are listed; the person greeting opens the sender's
 * PageActivity.
 */
package com.belvodex.syh.chat;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.DynamicDetailActivity;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The interaction notices (−99) and the greetings (−95) a user has. */
@RunWith(RobolectricTestRunner.class)
public class NoticeGreetTest extends ChatTestBase {

    /**
     * Also used by MessageBoxTest and LetterTest, for boxes −91, −97, −89 and −92.
     */
    static Intent box(int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        i.putExtra("user", type);
        i.putExtra("from", 0);
        i.putExtra("type", type);
        return i;
    }

    @Test
    public void noticesOpenTheirMomentOrTellItIsGone() throws Exception {
        int a = register("13900002801", "甲");
        int b = register("13900002802", "乙");
        // The first notice points at b's real moment m1; the second points at "m2", which no
        // moment has.
        String m1 = backend.addMoment(b, "周末去爬山");
        seed.addNotice(a, b, 3, m1, "周末去爬山", "风景不错");
        seed.addNotice(a, b, 4, "m2", "已删的动态", "");
        as(a);
        ChatActivity notices = top(open(ChatActivity.class, box(-99)));
        final ListView list = (ListView) notices.findViewById(R.id.lv_notice);
        assertTrue(await(() -> list.getAdapter() != null && list.getCount() >= 2));
        // newest first: the deleted one, then m1
        assertNotNull(findText(list.getAdapter().getView(1, null, list), "周末去爬山"));

        // Row 1 is the notice of m1. The start can come late, so the intent is polled over up to
        // 200 idle rounds, and its dynamic extra must be m1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = null;
        for (int i = 0; i < 200 && detail == null; i++) {
            idle();
            detail = nextStarted();
        }
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(m1, detail.getStringExtra("dynamic"));
        // Index 0 of seed.unread counts a's unread notices: one is left after this tap and none
        // after the next.
        assertTrue(await(() -> seed.unread(a)[0] == 1));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The missing moment starts no screen; instead a BaseOneDialogFragment is shown, found
        // through RedBagChatTest.shown.
        assertTrue(await(() -> RedBagChatTest.shown(notices, BaseOneDialogFragment.class) != null));
        assertTrue(await(() -> seed.unread(a)[0] == 0));
    }

    @Test
    public void greetingsListAndOpenWhoSaidHello() throws Exception {
        int a = register("13900002803", "甲");
        int b = register("13900002804", "乙");
        int c = register("13900002805", "丙");
        // b's greeting targets b's own id and c's a project id, p404; listed newest first, c's is
        // row 0 and b's is row 1.
        seed.addGreet(a, b, 2, String.valueOf(b), "你好，想认识一下");
        seed.addGreet(a, c, 1, "p404", "对你的项目感兴趣");
        as(a);
        ChatActivity greets = top(open(ChatActivity.class, box(-95)));
        final ListView list = (ListView) greets.findViewById(R.id.lv_greet);
        assertTrue(await(() -> list.getAdapter() != null && list.getCount() >= 2));
        View hello = list.getAdapter().getView(1, null, list);
        assertNotNull(findText(hello, "你好，想认识一下"));
        // the sender's name shows on the row
        assertEquals(View.VISIBLE, findText(hello, "13900002804").getVisibility());
        // Tapping the greeting area of the row starts the sender's page, and the polled intent
        // must carry b's id as its user extra.
        hello.findViewById(R.id.layout_greet).performClick();
        Intent page = null;
        for (int i = 0; i < 50 && page == null; i++) {
            idle();
            page = nextStarted();
        }
        assertEquals(PageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(b, page.getIntExtra("user", 0));

        // the project greeting is marked read when opened
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_greet).performClick();
        // The seed's second unread count must reach 1 once the project greeting has been opened.
        assertTrue(await(() -> seed.unread(a)[1] == 1));
    }
}
