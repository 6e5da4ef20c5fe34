/*
 * Fakes the phone's address book with a content provider of four contacts, registers three of
 * those numbers on the replacement server, logs in and walks the import-contacts flow. The flow
 * covers following one contact, following the rest at once, seeing them on the contacts tab and
 * inviting the unregistered number by SMS. Each step checks the row text on screen and, where one
 * exists, the server's record. Rows are looked up among the list's laid-out children, so the list
 * is measured and laid out while the test waits.
 */
package com.belvodex.syh.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.ContactInfo;
import com.belvodex.syh.event.ContactEvent;
import com.belvodex.syh.http.QueryOnlyProvider;
import com.belvodex.syh.ui.activity.AddContactActivity;
import com.belvodex.syh.ui.activity.ImportContactActivity;
import com.belvodex.syh.ui.activity.MainHomeActivity;
import com.belvodex.syh.ui.fragment.contact.AddContactsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** After the first login, the phone's contacts: follow the registered ones (one, then the rest at once), invite the others by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends LoginSupport {

	/** The phone's address book. */
	public static class PhoneBook extends QueryOnlyProvider {
		/**
		 * Ignores the projection, selection, arguments and sort, and always answers the same four
		 * rows with only a name and a number column. The numbers come with spaces, with +86 and
		 * plain, and the test expects each one to match a registered 11-digit number.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER});
			c.addRow(new Object[] {"Li Si", "139 0000 0062"});
			c.addRow(new Object[] {"Wang Wu", "+8613900000063"});
			c.addRow(new Object[] {"Zhao Liu", "13900000064"});
			c.addRow(new Object[] {"Qian Qi", "13900000065"});
			return c;
		}
	}

	private static View row(ListView list, String name) {
		// Searches only the rows the list has created as child views, not the whole adapter, so a
		// row outside the laid-out area is not found and the AssertionError is thrown.
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			TextView title = (TextView) v.findViewById(R.id.title);
			if (title != null && name.equals(title.getText().toString())) {
				return v;
			}
		}
		throw new AssertionError("no row " + name);
	}

	@Test
	public void followAndInviteThePhonesContacts() throws Exception {
		// Registers PhoneBook under the contacts authority, so the app's contact queries resolve
		// to it.
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		// The user's own number is not in the address book, and 13900000065 (Qian Qi) gets no
		// account, which leaves three registered contacts.
		int me = backend.addUser("13900000061", "secret1", (String) null);
		int li = backend.addUser("13900000062", "pw0001", "李四");
		int wang = backend.addUser("13900000063", "pw0002", "王五");
		int zhao = backend.addUser("13900000064", "pw0003", "赵六");
		// The login helper drops the import screen a first login starts, so the test opens that
		// screen itself next.
		login("13900000061", "secret1");

		// the screen a first login opens
		final ImportContactActivity imp = start(ImportContactActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ImportContactActivity.class));
		assertEquals(string(R.string.import_contact), text(imp, R.id.tv_title));
		tap(imp, R.id.add_contact);
		final AddContactActivity a = startNext(AddContactActivity.class);
		assertTrue(awaitShown(a, AddContactsFragment.class));
		final ListView list = (ListView) view(a, R.id.country_lvcountry);
		// three of the four numbers have accounts
		assertTrue(await(() -> {
			// The list gets a 480 by 4000 layout on each poll so that all its rows become children
			// that row can find.
			list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 480, 4000);
			return list.getChildCount() > 4
					&& "李四".equals(((TextView) row(list, "Li Si").findViewById(R.id.content)).getText().toString());
		}));
		// Three registered contacts are not yet followed. After one follow the count at 564 reads
		// 2.
		assertEquals("3", ((TextView) list.findViewById(R.id.atte_num)).getText().toString());
		// The unregistered contact's button offers an invite rather than a follow.
		assertEquals(string(R.string.welcome), ((TextView) row(list, "Qian Qi").findViewById(R.id.message_send)).getText().toString());

		// follow one
		Thread.sleep(900); // one tap in 0.8 s counts
		// The server's contact list then holds just li.
		row(list, "Li Si").findViewById(R.id.message_send).performClick();
		awaitToast(string(R.string.attention_add_toast));
		assertEquals(Arrays.asList(li), backend.account(me).get("contacts"));
		assertEquals(string(R.string.contact_yes), ((TextView) row(list, "Li Si").findViewById(R.id.message_send)).getText().toString());
		assertEquals("2", ((TextView) list.findViewById(R.id.atte_num)).getText().toString());

		// follow the other two at once
		Thread.sleep(900); // one tap in 0.8 s counts
		// Follows the two remaining registered contacts, so the server's list becomes li, wang,
		// zhao in that order.
		list.findViewById(R.id.atte_all).performClick();
		awaitToast(string(R.string.attention_batch_add_toast));
		assertEquals(Arrays.asList(li, wang, zhao), backend.account(me).get("contacts"));
		// the contacts tab lists the followed people
		assertTrue(await(() -> events.stream().anyMatch(e -> e instanceof ContactEvent && ((ContactEvent) e).isRefresh())));
		MainHomeActivity home = start(MainHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainHomeActivity.class));
		((ViewGroup) home.findViewById(R.id.layout_bottom)).getChildAt(1).findViewById(R.id.layout_container).performClick();
		assertTrue(await(() -> {
			ListView contacts = (ListView) home.findViewById(R.id.list_contact);
			if (contacts == null || contacts.getAdapter() == null) {
				return false;
			}
			List<String> names = new ArrayList<>();
			for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
				ContactInfo c = (ContactInfo) contacts.getAdapter().getItem(i);
				// Entries of other types, and null ones, are skipped. The names checked are the
				// server's nicknames, not the address book's.
				if (c != null && c.getType() == 3) {
					names.add(c.getNickname());
				}
			}
			return names.containsAll(Arrays.asList("李四", "王五", "赵六"));
		}));

		// invite the one without an account
		Thread.sleep(900); // one tap in 0.8 s counts
		row(list, "Qian Qi").findViewById(R.id.message_send).performClick();
		// The server records the invite under the invited number, with the inviter's id.
		assertTrue(await(() -> backend.smsInvites("13900000065").contains(me)));
		assertEquals(string(R.string.welcome_yes), ((TextView) row(list, "Qian Qi").findViewById(R.id.message_send)).getText().toString());
		// Runs any work still posted to the main thread before the test ends.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
