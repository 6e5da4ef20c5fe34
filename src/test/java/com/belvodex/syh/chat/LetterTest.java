/*
 * Drives the letters screen against the replacement server. One day with two letters and one menu
 * entry are seeded, and the user is made current, before ChatActivity is opened as box −92, so its
 * first load already finds them. A tap on the large letter records an intent for
 * LetterDetailActivity, and that intent opens the page. The page's like, comment, share and
 * all-comments actions are then checked on screen and in the seed's per-letter counts. Every check
 * on state the server fills in goes through await rather than a direct assertion.
 */
package com.belvodex.syh.chat;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.event.ExpressEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.LetterDetailActivity;
import com.belvodex.syh.ui.activity.LetterReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Letters: the list by day with its menu bar, a letter's page, likes, comments (with smileys) and shares. */
@RunWith(RobolectricTestRunner.class)
public class LetterTest extends ChatTestBase {

    @Test
    public void readLikeCommentAndShareALetter() throws Exception {
        int a = register("13900002901", "甲");
        seed.addLetter("第一封来信", "内容一", "");
        // Only the second letter's id is kept: as the newest it fills the large slot, so it is the
        // one the page opens and whose counts are checked.
        final String second = seed.addLetter("第二封来信", "内容二", "");
        seed.addLetterMenu("往期回顾", "http://127.0.0.1/menu");
        as(a);

        ChatActivity letters = top(open(ChatActivity.class, NoticeGreetTest.box(-92)));
        final ListView list = (ListView) letters.findViewById(R.id.lv_letter);
        // The list holds one row per day, so two letters of the same day give a count of 1, not 2.
        assertTrue(await(() -> list.getAdapter() != null && list.getCount() == 1));
        ViewGroup menus = (ViewGroup) letters.findViewById(R.id.layout_menus);
        assertTrue(await(() -> menus.getChildCount() == 1));
        assertNotNull(findText(menus, "往期回顾"));
        // one day, two letters: the newest large, the other under it
        View day = list.getAdapter().getView(0, null, list);
        // The newest letter is in the row's iv_title; the older one is only looked for by its text
        // anywhere under the row.
        assertEquals("第二封来信", ((TextView) day.findViewById(R.id.iv_title)).getText().toString());
        assertNotNull(findText(day, "第一封来信"));
        day.findViewById(R.id.layout_first).performClick();
        // The tap only records an intent; its newsid extra must be the second letter's id, and the
        // same intent then opens the detail page.
        Intent open = next();
        assertEquals(LetterDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(second, open.getStringExtra("newsid"));

        LetterDetailActivity detail = top(open(LetterDetailActivity.class, open));
        assertTrue(await(() -> "赞".equals(((TextView) detail.findViewById(R.id.tv_praise)).getText().toString())));
        // no comments yet: the like button shows all the same, and the body page holds the letter
        assertTrue(detail.findViewById(R.id.tv_praise).isShown());
        // The body is loaded into the WebView as a URL, so the test fetches that URL itself and
        // checks the page carries the letter's text.
        String body = org.robolectric.Shadows.shadowOf((android.webkit.WebView) detail.findViewById(R.id.wv_content)).getLastLoadedUrl();
        assertTrue(new String(new java.net.URL(body).openStream().readAllBytes(), "UTF-8").contains("内容二"));
        detail.findViewById(R.id.tv_praise).performClick();
        // letterCounts is read by index: 0 for likes, 1 for comments and 2 for shares, as the
        // three awaits in this test use them.
        assertTrue(await(() -> seed.letterCounts(second)[0] == 1));

        // a comment: empty is refused; a smiley shows as its picture; sent, it is counted
        detail.findViewById(R.id.tv_input).performClick();
        // The comment box is a PopupWindow, reached through the application shadow's latest popup
        // rather than through the activity's views.
        PopupWindow window = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View input = window.getContentView();
        // Sending with the field still empty must only raise the toast; the comment count is later
        // expected to reach exactly 1.
        input.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入评论内容", toast());
        EditText text = (EditText) input.findViewById(R.id.et_input);
        text.setText("写得好");
        // The caret goes after the three typed characters so the smiley lands at the end, giving
        // 写得好[微笑].
        text.setSelection(3);
        ExpressEvent smiley = new ExpressEvent(2);
        smiley.setText("[微笑]");
        // The smiley is posted on the RxBus as an ExpressEvent; the field keeps the [微笑] code as
        // text and shows it through exactly one ImageSpan.
        RxBusHelper.getInstance().post(smiley);
        idle();
        assertEquals("写得好[微笑]", text.getText().toString());
        assertEquals(1, text.getText().getSpans(0, text.length(), ImageSpan.class).length);
        input.findViewById(R.id.tv_send).performClick();
        assertTrue(await(() -> seed.letterCounts(second)[1] == 1));
        // The page's own review label must follow the new count, reading 评论(1).
        assertTrue(await(() -> "评论(1)".equals(((TextView) detail.findViewById(R.id.tv_review)).getText().toString())));

        // share from the more menu
        detail.findViewById(R.id.iv_right).performClick();
        PopupWindow more = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) more.getContentView().findViewById(R.id.lv_more);
        // The first entry of the more menu opens a share board dialog; choosing its first item
        // must raise the letter's share count to 1.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        board.getListView().performItemClick(null, 0, 0);
        assertTrue(await(() -> seed.letterCounts(second)[2] == 1));

        // all comments
        detail.findViewById(R.id.tv_review).performClick();
        Intent reviews = next();
        assertEquals(LetterReviewActivity.class.getName(), reviews.getComponent().getClassName());
        // Opened from the recorded intent; the first row must show the comment just sent, with the
        // smiley code as its text.
        LetterReviewActivity all = open(LetterReviewActivity.class, reviews);
        final ListView lv = (ListView) all.findViewById(R.id.lv_review);
        assertTrue(await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 1));
        assertNotNull(findText(lv.getAdapter().getView(0, null, lv), "写得好[微笑]"));
    }
}
