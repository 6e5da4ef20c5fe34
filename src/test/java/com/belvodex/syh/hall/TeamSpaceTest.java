/*
 * Exercises a team's space and its management through the team page and the pages it opens. Teams,
 * members and team projects are set up in the test backend. openTeam waits for the title before
 * returning, and more(...) taps a named entry of the page's popup menu. The tests post and list
 * notices and list moments and members. They also change a member's notification setting, quit,
 * rename, set the join rule, remove a member, dismiss the team and handle two applications,
 * checking the backend's team record each time. login(...) switches between member and leader
 * within one test.
 */
package com.belvodex.syh.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.TeamActivity;
import com.belvodex.syh.ui.activity.TeamApplyActivity;
import com.belvodex.syh.ui.activity.TeamDynamicActivity;
import com.belvodex.syh.ui.activity.TeamManageActivity;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.JoinTeamDialogFragment;
import com.belvodex.syh.ui.fragment.common.InputMoreFragment;
import com.belvodex.syh.ui.fragment.team.TeamDynamicFragment;
import com.belvodex.syh.ui.fragment.team.TeamMemberFragment;
import com.belvodex.syh.ui.fragment.team.TeamNoticeFragment;
import com.belvodex.syh.ui.fragment.team.TeamSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** A team's space (moments, notices, members), managing a team, and the leader's applications. */
@RunWith(RobolectricTestRunner.class)
public class TeamSpaceTest extends HallTestBase {

	private TeamActivity openTeam(int teamId, String name) throws Exception {
		TeamActivity a = start(TeamActivity.class, new Intent().putExtra("team", teamId));
		assertTrue(await(() -> name.equals(text(a, R.id.tv_title))));
		return a;
	}

	/** Taps an entry of the team page's "more" menu. */
	private void more(TeamActivity a, int text) {
		// Each entry is matched by its string resource's text, not by its position, so the same
		// call works on menus that differ by role.
		click(a, R.id.iv_right);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) pop.getContentView().findViewById(R.id.lv_more);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			View row = items.getAdapter().getView(i, null, items);
			if (str(text).equals(((android.widget.TextView) row.findViewById(R.id.tv_more)).getText().toString())) {
				tapRow(items, i);
				return;
			}
		}
		// A missing entry fails the test and names the expected text.
		throw new AssertionError("no menu entry " + str(text));
	}

	/** The leader posts a notice; the team's moments and members are listed. */
	@Test
	public void teamSpace() throws Exception {
		int leader = member("13800000041", "吴九");
		int other = backend.addMember("13800000042", "pw", "郑十");
		int team = backend.addTeam(leader, "成都建材团队", "7", "2");
		backend.addTeamMember(team, other);
		// These two team projects, one by each member, are what the moments list shows below.
		backend.addTeamProject(team, other, "成都东站改造工程", "东站改造，需要石材供应商");
		backend.addTeamProject(team, leader, "天府新区写字楼", "写字楼项目，幕墙招标中");
		TeamActivity a = openTeam(team, "成都建材团队");

		click(a, R.id.layout_notice);
		TeamDynamicActivity notices = next(TeamDynamicActivity.class);
		assertTrue(shown(notices) instanceof TeamNoticeFragment);
		assertEquals(View.VISIBLE, view(notices, R.id.iv_right).getVisibility());
		// For the leader, iv_right is visible and opens InputMoreFragment to write the notice, and
		// tv_right sends it.
		click(notices, R.id.iv_right);
		assertTrue(shown(notices) instanceof InputMoreFragment);
		type(notices, R.id.et_detail, "本周五下午三点开会");
		click(notices, R.id.tv_right);
		// The backend's notice count goes to 1, and the page returns to the notice list.
		assertTrue(await(() -> (int) backend.team(team).get("notices") == 1));
		assertTrue(await(() -> shown(notices) instanceof TeamNoticeFragment));
		// the team's notice page lists it
		top(a);
		// Each section is opened from the team page again, after top(a).
		click(a, R.id.layout_notice);
		TeamDynamicActivity again = next(TeamDynamicActivity.class);
		ListView noticeList = (ListView) view(again, R.id.lv_notice);
		boolean listed = await(() -> rows(noticeList) == 1);
		// On failure, the message carries the row count, the last toast, the empty note's
		// visibility and the adapter.
		assertTrue("rows " + rows(noticeList) + " toast " + toast() + " null " + view(again, R.id.tv_null).getVisibility()
				+ " adapter " + noticeList.getAdapter(), listed);

		top(a);
		click(a, R.id.layout_dynamic);
		TeamDynamicActivity moments = next(TeamDynamicActivity.class);
		assertTrue(shown(moments) instanceof TeamDynamicFragment);
		ListView momentList = (ListView) view(moments, R.id.lv_near);
		// The two team projects seeded above appear as two moments.
		assertTrue(await(() -> rows(momentList) == 2));

		top(a);
		click(a, R.id.layout_member);
		TeamDynamicActivity members = next(TeamDynamicActivity.class);
		assertTrue(shown(members) instanceof TeamMemberFragment);
		ListView memberList = (ListView) view(members, R.id.lv_member);
		// The member list must show at least the leader and the other member.
		assertTrue(await(() -> rows(memberList) >= 2));
	}

	/** The leader changes the join rule; a member mutes notifications and quits; the leader dismisses the team. */
	@Test
	public void manageTeam() throws Exception {
		int leader = backend.addMember("13800000051", "pw13800000051", "钱一");
		int me = member("13800000052", "冯二");
		int team = backend.addTeam(leader, "武汉桥梁团队", "8", "1");
		backend.addTeamMember(team, me);
		int other = backend.addMember("13800000053", "pw", "楚三");
		backend.addTeamMember(team, other);

		TeamActivity mine = openTeam(team, "武汉桥梁团队");
		more(mine, R.string.team_setting);
		assertTrue(shown(mine) instanceof TeamSettingFragment);
		// Notifications start switched on for the member. One click turns them off, and leaving
		// with iv_back makes the member's first setting 2.
		CompoundButton msg = (CompoundButton) view(mine, R.id.sb_msg);
		assertTrue(await(msg::isChecked));
		msg.performClick();
		idle();
		click(mine, R.id.iv_back);
		assertTrue(await(() -> ((Map<?, int[]>) backend.team(team).get("settings")).get(me)[0] == 2));

		more(mine, R.string.team_setting);
		// The member quits through btn_quit and the confirm dialog's right button. They are then
		// dropped from the members list and the page finishes.
		click(mine, R.id.btn_quit);
		BaseTwoDialogFragment confirm = dialog(mine, BaseTwoDialogFragment.class);
		confirm.getView().findViewById(R.id.btn_right).performClick();
		assertTrue(await(() -> !((List<?>) backend.team(team).get("members")).contains(me)));
		assertTrue(await(mine::isFinishing));

		login("13800000051", "pw13800000051");
		TeamActivity led = openTeam(team, "武汉桥梁团队");
		more(led, R.string.team_manage);
		TeamManageActivity manage = next(TeamManageActivity.class);
		click(manage, R.id.layout_team_join);
		JoinTeamDialogFragment rules = dialog(manage, JoinTeamDialogFragment.class);
		// Row index 2 of the rules dialog sets joinRule "3", which the page shows as 无需审核直接加入.
		tapRow((ListView) rules.getView().findViewById(R.id.list), 2);
		assertTrue(await(() -> "3".equals(backend.team(team).get("joinRule"))));
		assertEquals("无需审核直接加入", text(manage, R.id.tv_team_join));

		// editing the team from its management page
		top(manage);
		click(manage, R.id.tv_team_edit);
		// Editing reuses ProjectReleaseActivity with TeamCreateFragment, prefilled with the
		// current name. Saving a new name leaves industryName as it was set at creation.
		com.belvodex.syh.ui.activity.ProjectReleaseActivity edit = next(com.belvodex.syh.ui.activity.ProjectReleaseActivity.class);
		assertTrue(shown(edit) instanceof com.belvodex.syh.ui.fragment.team.TeamCreateFragment);
		assertEquals("武汉桥梁团队", text(edit, R.id.et_input));
		type(edit, R.id.et_input, "武汉桥梁与隧道团队");
		click(edit, R.id.tv_right);
		assertTrue(await(() -> "武汉桥梁与隧道团队".equals(backend.team(team).get("teamName"))));
		assertEquals("市政工程", backend.team(team).get("industryName"));

		// member management: the leader removes a member and refuses their applications from now on
		top(manage);
		click(manage, R.id.tv_team_delete);
		TeamDynamicActivity members = next(TeamDynamicActivity.class);
		ListView list = (ListView) view(members, R.id.lv_member);
		assertTrue(await(() -> rows(list) == 4));
		// After tv_right, tapping layout_delete with nothing picked only toasts
		// member_delete_null.
		click(members, R.id.tv_right);
		// nothing picked yet
		click(members, R.id.layout_delete);
		assertEquals(str(R.string.member_delete_null), toast());
		// Row 3 is picked through its layout_member. In the dialog, cb_accept is ticked before
		// btn_ok, and the other member leaves the team.
		list.getAdapter().getView(3, null, list).findViewById(R.id.layout_member).performClick();
		click(members, R.id.layout_delete);
		com.belvodex.syh.ui.dialog.MemberDeleteDialogFragment remove = dialog(members, com.belvodex.syh.ui.dialog.MemberDeleteDialogFragment.class);
		remove.getView().findViewById(R.id.cb_accept).performClick();
		remove.getView().findViewById(R.id.btn_ok).performClick();
		assertTrue(await(() -> !((List<?>) backend.team(team).get("members")).contains(other)));

		top(led);
		more(led, R.string.team_setting);
		// For the leader, btn_quit reads dismiss_team, and confirming removes the team record
		// entirely.
		assertEquals(str(R.string.dismiss_team), text(led, R.id.btn_quit));
		click(led, R.id.btn_quit);
		dialog(led, BaseTwoDialogFragment.class).getView().findViewById(R.id.btn_right).performClick();
		assertTrue(await(() -> backend.team(team) == null));
	}

	/** The leader passes one application and refuses the other. */
	@Test
	public void handleApplications() throws Exception {
		int leader = backend.addMember("13800000061", "pw13800000061", "陈三");
		// With join rule "2", bt_no opens InputMoreFragment to ask for a reason instead of joining
		// at once.
		int team = backend.addTeam(leader, "西安古建团队", "2", "2");
		int first = member("13800000062", "褚四");
		TeamActivity a = openTeam(team, "西安古建团队");
		click(a, R.id.bt_no);
		assertTrue(await(() -> shown(a) instanceof InputMoreFragment));
		type(a, R.id.et_detail, "做过古建修缮");
		click(a, R.id.tv_right);
		// Each applicant is created and logged in in turn, so the two applications come from
		// different members.
		int second = member("13800000063", "卫五");
		TeamActivity b = openTeam(team, "西安古建团队");
		click(b, R.id.bt_no);
		assertTrue(await(() -> shown(b) instanceof InputMoreFragment));
		type(b, R.id.et_detail, "想学习古建技术");
		click(b, R.id.tv_right);
		assertTrue(await(() -> (int) backend.team(team).get("applications") == 2));

		login("13800000061", "pw13800000061");
		// the leader learns of it from the system message in the chat tab, which opens the applications
		TeamApplyActivity apply = openSystemMessage("褚四申请加入你的团队「西安古建团队」，点击查看", TeamApplyActivity.class);
		assertTrue(await(() -> "做过古建修缮".equals(text(apply, R.id.tv_reason))));
		assertEquals("褚四", text(apply, R.id.tv_name));
		// The first applicant's reason is shown first. Allowing it adds that member and brings up
		// the second applicant's reason.
		click(apply, R.id.btn_allow);
		assertTrue(await(() -> ((List<?>) backend.team(team).get("members")).contains(first)));
		assertTrue(await(() -> "想学习古建技术".equals(text(apply, R.id.tv_reason))));
		// Refusing brings the application count to 0 without adding the member, and the empty note
		// appears.
		click(apply, R.id.btn_refuse);
		assertTrue(await(() -> (int) backend.team(team).get("applications") == 0));
		assertFalse(((List<?>) backend.team(team).get("members")).contains(second));
		assertTrue(await(() -> view(apply, R.id.tv_null).getVisibility() == View.VISIBLE));
	}
}
