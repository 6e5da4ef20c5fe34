/*
 * Covers three system message boxes, each opened as a ChatActivity through NoticeGreetTest.box
 * with a negative type. A text sent from the box's id to the user first gives each box an unread
 * conversation, and opening the box must bring that count to 0. The recommendation box lists other
 * users' offers from the server and opens their HelpSimpleActivity. The activity box shows its web
 * layout in place, while the team-assistant box starts WebCopartnerActivity.
 */
package com.belvodex.syh.chat;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.HelpSimpleActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Recommended help offers (−91) and the activity (−97) and team-assistant (−89) message boxes. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest extends ChatTestBase {

    @Test
    public void recommendedOffersOfOthersOpenTheirDetail() throws Exception {
        int a = register("13900003001", "甲");
        int b = register("13900003002", "乙");
        // One offer is a's own and must not be listed; b's two offers are the ones expected in the
        // row.
        String mine = seed.addResource(a, "我的单项", "100", "1", "2", "北京", false);
        seed.addResource(b, "代理渠道", "2000", "2", "1", "上海", true);
        String other = seed.addResource(b, "配套资源", "500", "8", "5", "广州", false);
        sendText(-91, a, "为你推荐了新的单项");
        as(a);

        ChatActivity box = top(open(ChatActivity.class, NoticeGreetTest.box(-91)));
        final ListView list = (ListView) box.findViewById(R.id.lv_recomm);
        assertTrue(await(() -> list.getAdapter() != null && list.getCount() == 1));
        // opening the box reads its conversation
        assertEquals(0, p2p(a, -91).getUnreadCount());
        // The whole recommendation arrives as one list row whose layout_item holds one child view
        // per offer.
        LinearLayout items = (LinearLayout) list.getAdapter().getView(0, null, list).findViewById(R.id.layout_item);
        // the user's own offer is not recommended to them
        assertEquals(2, items.getChildCount());
        // The offers are listed newest first, so 配套资源, added last, is child 0 and shows its price
        // with a ¥ prefix.
        View newest = items.getChildAt(0);
        assertEquals("配套资源", ((TextView) newest.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("¥500", ((TextView) newest.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("代", ((TextView) items.getChildAt(1).findViewById(R.id.tv_type)).getText().toString());
        assertEquals("金融 -- 筹备", ((TextView) items.getChildAt(1).findViewById(R.id.tv_category)).getText().toString());

        // The started intent's id extra must be the server id that addResource returned for that
        // offer.
        tap(newest);
        Intent open = next();
        assertEquals(HelpSimpleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(other, open.getStringExtra("id"));
        // mine is only checked to be non-empty, showing that the excluded offer was really
        // created.
        assertTrue(mine.length() > 0);
    }

    @Test
    public void activityAndTeamAssistantBoxes() throws Exception {
        int a = register("13900003003", "甲");
        sendText(-97, a, "新活动上线");
        sendText(-89, a, "你的团队有新申请");
        as(a);
        ChatActivity party = open(ChatActivity.class, NoticeGreetTest.box(-97));
        idle();
        assertEquals("活动消息", ((TextView) party.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(party.findViewById(R.id.layout_web));
        assertEquals(0, p2p(a, -97).getUnreadCount());

        // Opening the team-assistant box starts the web screen, read here with a single
        // nextStarted call, and still marks its conversation read.
        open(ChatActivity.class, NoticeGreetTest.box(-89));
        Intent web = nextStarted();
        assertEquals(WebCopartnerActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(0, p2p(a, -89).getUnreadCount());
    }
}
