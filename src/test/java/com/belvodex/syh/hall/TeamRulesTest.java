/*
 * Checks team rules as the app shows them: creating a second team, a normal account's join limits,
 * the project-first join rule, and how the leader's and a member's menus differ. Teams and members
 * are set up directly in the test backend, and the acting member is created with member(...).
 * openTeam starts the team page and waits for its title before any click. menu opens the "more"
 * popup and returns the text of every entry.
 */
package com.belvodex.syh.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.ProjectReleaseActivity;
import com.belvodex.syh.ui.activity.TeamActivity;
import com.belvodex.syh.ui.activity.TeamDynamicActivity;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.fragment.team.TeamCreatePromptFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The team rules the jobs rest on: creation and join limits and their codes, join rule branches, what each role may do. */
@RunWith(RobolectricTestRunner.class)
public class TeamRulesTest extends HallTestBase {

	private TeamActivity openTeam(int teamId, String name) throws Exception {
		TeamActivity a = start(TeamActivity.class, new Intent().putExtra("team", teamId));
		assertTrue(await(() -> name.equals(text(a, R.id.tv_title))));
		return a;
	}

	private List<String> menu(TeamActivity a) {
		click(a, R.id.iv_right);
		// getLatestPopupWindow returns the popup that the click has just opened.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) pop.getContentView().findViewById(R.id.lv_more);
		List<String> names = new ArrayList<>();
		// Each row is built through the adapter, so every entry is read whether or not the list
		// has laid it out.
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			names.add(((TextView) items.getAdapter().getView(i, null, items).findViewById(R.id.tv_more)).getText().toString());
		}
		// The popup is dismissed so that a later call opens and reads a new one.
		pop.dismiss();
		return names;
	}

	/** A normal account that already leads a team may create no other (99070001 carries the counts to show). */
	@Test
	public void secondTeamIsRefused() throws Exception {
		int me = member("13800000111", "吕四");
		backend.addTeam(me, "第一支团队", "1", "2");
		// release_type 1 opens the team creation prompt. Because this member already leads a team,
		// the button shows a count of "0" and the VIP offer appears.
		ProjectReleaseActivity a = start(ProjectReleaseActivity.class, new Intent().putExtra("release_type", 1));
		assertTrue(shown(a) instanceof TeamCreatePromptFragment);
		assertTrue(await(() -> view(a, R.id.btn_next).getVisibility() == View.VISIBLE));
		assertEquals(str(R.string.team_btn_num, "0"), text(a, R.id.btn_next));
		assertEquals(View.VISIBLE, view(a, R.id.tv_next).getVisibility());
		assertEquals(str(R.string.open_vip), text(a, R.id.tv_next));
		// With no count left, tapping btn_next keeps the prompt and creates nothing, so the
		// backend still holds one team.
		click(a, R.id.btn_next);
		assertTrue(shown(a) instanceof TeamCreatePromptFragment);
		assertEquals(1, backend.teamIds().size());
	}

	/** Joining: the sixth team is over a normal account's limit (99070002), a full team says so (99070003). */
	@Test
	public void joinLimits() throws Exception {
		int owner = backend.addMember("13800000121", "pw", "施五");
		int me = member("13800000122", "张六");
		for (int i = 0; i < 5; i++) {
			// The member is put straight into five teams. Tapping bt_no on the sixth team then
			// shows the two-button dialog and does not join.
			backend.addTeamMember(backend.addTeam(owner, "团队" + i, "1", "3"), me);
		}
		int sixth = backend.addTeam(owner, "第六支团队", "1", "3");
		TeamActivity a = openTeam(sixth, "第六支团队");
		click(a, R.id.bt_no);
		BaseTwoDialogFragment vip = dialog(a, BaseTwoDialogFragment.class);
		assertTrue(await(() -> vip.getView() != null));
		assertFalse(((List<?>) backend.team(sixth).get("members")).contains(me));

		int full = backend.addTeam(owner, "满员团队", "1", "3");
		for (int i = 0; i < 49; i++) {
			// Forty-nine extra members get distinct numbers; for example, i = 7 gives 13900000007.
			backend.addTeamMember(full, backend.addMember("1390000" + String.format("%04d", i), "pw", "成员" + i));
		}
		backend.addTeamMember(sixth, me);
		TeamActivity b = openTeam(full, "满员团队");
		click(b, R.id.bt_no);
		BaseOneDialogFragment one = dialog(b, BaseOneDialogFragment.class);
		assertTrue(await(() -> one.getView() != null));
		// The one-button dialog carries the full-team text.
		assertEquals("该团队人数已满", ((TextView) one.getView().findViewById(R.id.tv_content)).getText().toString());
	}

	/** Rule 1 sends the applicant to publish a project into the team (release_type 2). */
	@Test
	public void projectFirstRule() throws Exception {
		int owner = backend.addMember("13800000131", "pw", "孔七");
		int team = backend.addTeam(owner, "项目先行团队", "5", "1");
		member("13800000132", "曹八");
		TeamActivity a = openTeam(team, "项目先行团队");
		click(a, R.id.bt_no);
		// peekNextStartedActivity leaves the intent queued until it is the ProjectReleaseActivity
		// one. getNextStartedActivity then takes it so its extras can be read.
		assertTrue(await(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return next != null && ProjectReleaseActivity.class.getName().equals(next.getComponent().getClassName());
		}));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(2, next.getIntExtra("release_type", 0));
		assertEquals(team, next.getIntExtra("team", 0));
	}

	/** The leader's menu manages the team and may post notices; a member's reports it and may not. */
	@Test
	public void rolesDecideTheMenu() throws Exception {
		int leader = backend.addMember("13800000141", "pw13800000141", "严九");
		int me = member("13800000142", "华十");
		int team = backend.addTeam(leader, "角色团队", "3", "2");
		backend.addTeamMember(team, me);
		TeamActivity a = openTeam(team, "角色团队");
		List<String> items = menu(a);
		// A member's menu has report but not team_manage. Their notice page also hides iv_right,
		// so no notice can be posted.
		assertFalse(items.contains(str(R.string.team_manage)));
		assertTrue(items.contains(str(R.string.report)));
		click(a, R.id.layout_notice);
		TeamDynamicActivity notices = next(TeamDynamicActivity.class);
		assertEquals(View.GONE, view(notices, R.id.iv_right).getVisibility());

		// login switches the session to the leader, whose menu holds team_manage.
		login("13800000141", "pw13800000141");
		TeamActivity led = openTeam(team, "角色团队");
		assertTrue(menu(led).contains(str(R.string.team_manage)));
	}
}
