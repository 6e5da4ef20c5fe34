/*
 * Runs a team chat end to end against a stub contacts provider registered under the
 * "com.android.contacts" authority. Two accounts are registered and team 77 is seeded with tribe
 * id "24001". One account opens ChatActivity for that tribe, checks the team buttons and the
 * TeamActivity they start, and sends a message that must arrive unread in the other account's
 * tribe conversation. A phone card sent back by the other account is then tapped and saved, and
 * the stub records what the app inserted. The stub's lists are static, so rows added here remain
 * for the whole test class.
 */
package com.belvodex.syh.chat;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.mobileim.conversation.YWConversation;
import com.belvodex.syh.R;
import com.belvodex.syh.http.QueryOnlyProvider;
import com.belvodex.syh.entites.HelpMsgInfo;
import com.belvodex.syh.im.IMHelper;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.TeamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A team's group chat (its team from the server, kept in the Team table), and a phone card saved to the phone's contacts. */
@RunWith(RobolectricTestRunner.class)
public class TeamChatTest extends ChatTestBase {

    /** The phone's contacts app: raw contacts and their data rows, as inserted. */
    public static class Contacts extends QueryOnlyProvider {
        /**
         * Rows inserted under a path containing "raw_contacts"; its size also sets how many rows
         * query returns.
         */
        static final List<ContentValues> raw = new ArrayList<>();
        /**
         * Every other insert, such as the phone and name data rows the save option writes, lands
         * here in order.
         */
        static final List<ContentValues> data = new ArrayList<>();

        /**
         * Whatever the URI or selection, it returns one "_id" row per entry in raw, numbered from
         * 1; with the one seeded entry that is a single row with _id 1.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id"});
            for (int i = 0; i < raw.size(); i++) {
                c.addRow(new Object[] {i + 1});
            }
            return c;
        }

        /**
         * The returned id is the list's size after the add: with raw already holding one entry,
         * the first raw insert returns id 2.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = uri.getPath().contains("raw_contacts") ? raw : data;
            // The values are copied into a new ContentValues, so later changes by the caller do
            // not alter what the assertions read.
            rows.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, rows.size());
        }
    }

    @Test
    public void teamChatReachesTheMembersAndOpensTheTeam() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        // Seeds one raw contact so a query sees an existing row.
        Contacts.raw.add(new ContentValues());
        int a = register("13900002401", "甲");
        int b = register("13900002402", "乙");
        seed.addTeam(77, "24001", "");
        // The second account's tribe conversation is looked up before anything is sent; it is
        // fetched again after sending to read what arrived.
        kit(b).getConversationService().getTribeConversation(24001);

        as(a);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        i.putExtra("team", "24001");
        i.putExtra("from", 0);
        i.putExtra("type", 2);
        ChatActivity chat = open(ChatActivity.class, i);
        // the tribe is no help trade: it is the team's chat, with its detail button and moments button
        assertTrue(await(() -> chat.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE));
        // The team id comes from the local DB's Team table, keyed by tribe id "24001", once the
        // server's team has been stored.
        assertTrue(await(() -> com.belvodex.syh.db.DBHelper.getInstance().getTeamId("24001") == 77));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.iv_dynamic).getVisibility());
        chat.findViewById(R.id.tv_right).performClick();
        Intent team = nextStarted();
        assertEquals(TeamActivity.class.getName(), team.getComponent().getClassName());
        // The team screen gets the numeric team id 77, not the tribe id the chat was opened with.
        assertEquals(77, team.getIntExtra("team", 0));

        ((EditText) chat.findViewById(R.id.chat_inputtext)).setText("大家好");
        chat.findViewById(R.id.chat_send).performClick();
        idle();
        YWConversation theirs = kit(b).getConversationService().getTribeConversation(24001);
        // A single unread message, with the same text, proves the send reached the other member.
        assertEquals(1, theirs.getUnreadCount());
        assertEquals("大家好", theirs.getLatestContent());

        // a member's phone card: a tap offers call, copy and saving it to the phone's contacts
        HelpMsgInfo phone = new HelpMsgInfo();
        phone.setType("ex_phone");
        phone.setUserName("乙");
        phone.setPhoneNo("13900002402");
        phone.setTitle("我同意交换电话");
        phone.setEvent("accept");
        IMHelper.sendHelpMsg(theirs, phone);
        assertTrue(await(() -> findText(chat.getWindow().getDecorView(), "13900002402") != null));
        View card = findText(chat.getWindow().getDecorView(), "13900002402");
        // The number's own TextView has no click listener, so the loop climbs the parents until it
        // reaches the view that handles the tap.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // The three entries are call, copy and save to contacts.
        assertEquals(3, items.getCount());
        // Position 2 is the third entry, save to contacts.
        items.performItemClick(items.getChildAt(2), 2, 2);
        idle();
        // Saving writes two data rows, phone first and name second, each value in the data1
        // column.
        assertEquals(2, Contacts.data.size());
        assertEquals("13900002402", Contacts.data.get(0).getAsString("data1"));
        assertEquals("乙", Contacts.data.get(1).getAsString("data1"));
    }
}
