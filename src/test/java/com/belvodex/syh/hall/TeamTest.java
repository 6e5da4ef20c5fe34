/*
 * Drives the team screens end to end under Robolectric and checks both what each screen shows and
 * what the backend object from HallTestBase recorded. Each test seeds its data, gets its acting
 * member from member(...), starts a screen with an Intent, then clicks and types through its
 * fragments. createTeam goes from the find-teams release button through the prompt and form to a
 * stored team. findTeams reaches two seeded teams through a system chat message and through
 * search. viewAndJoinTeams joins one team directly and applies to another.
 */
package com.belvodex.syh.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.helper.AreaHelper;
import com.belvodex.syh.ui.activity.MutualActivity;
import com.belvodex.syh.ui.activity.ProjectReleaseActivity;
import com.belvodex.syh.ui.activity.SearchActivity;
import com.belvodex.syh.ui.activity.TeamActivity;
import com.belvodex.syh.ui.dialog.ProjectCategoryDialogFragment;
import com.belvodex.syh.ui.fragment.common.InputMoreFragment;
import com.belvodex.syh.ui.fragment.login.RegisterProvinceFragment;
import com.belvodex.syh.ui.fragment.team.TeamCreateFragment;
import com.belvodex.syh.ui.fragment.team.TeamCreatePromptFragment;
import com.belvodex.syh.ui.fragment.team.TeamDetailFragment;
import com.belvodex.syh.ui.fragment.team.TeamPlaceFragment;
import com.belvodex.syh.ui.fragment.team.TeamPlaceLocationFragment;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.view.ClearEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import backend.ChatSeed;

/** Create a team, find teams, view a team and join it. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest extends HallTestBase {

	/** The find-teams screen's create button → the permission prompt → the team form → the server's new team. */
	@Test
	public void createTeam() throws Exception {
		int me = member("13800000011", "李四");
		// Read before the flow, so the last check expects exactly one more than this, whatever
		// value earlier work left in the shared preferences.
		int teamsBefore = SharedPreferencesUtil.getSharedInt("team_count");
		// The area table is filled, and the test waits until DBHelper no longer reports it empty,
		// before any screen opens; the province list used later is expected to yield areaId 110000
		// for row 1.
		AreaHelper.getInstance(RuntimeEnvironment.getApplication()).addArea();
		assertTrue(await(() -> !DBHelper.getInstance().areaNull()));
		// Extra type 0 opens MutualActivity as the find-teams screen, whose iv_release button
		// starts ProjectReleaseActivity on the permission prompt.
		MutualActivity teams = start(MutualActivity.class, new Intent().putExtra("type", 0));
		click(teams, R.id.iv_release);
		ProjectReleaseActivity a = next(ProjectReleaseActivity.class);
		assertTrue(shown(a) instanceof TeamCreatePromptFragment);
		// The next button is checked only once it is visible; its label is the team_btn_num format
		// filled with "1".
		assertTrue(await(() -> view(a, R.id.btn_next).getVisibility() == View.VISIBLE));
		assertEquals(str(R.string.team_btn_num, "1"), text(a, R.id.btn_next));
		click(a, R.id.btn_next);
		assertTrue(shown(a) instanceof TeamCreateFragment);

		// a name is needed first
		click(a, R.id.tv_right);
		// With no name the submit is refused with team_name_null; once a name is typed, the same
		// click stops at register_industry_null instead, so the form checks the name before the
		// industry.
		assertEquals(str(R.string.team_name_null), toast());
		type(a, R.id.et_input, "北京幕墙联盟");
		click(a, R.id.tv_right);
		assertEquals(str(R.string.register_industry_null), toast());

		click(a, R.id.layout_industry);
		ProjectCategoryDialogFragment industry = dialog(a, ProjectCategoryDialogFragment.class);
		// Row index 2 of the category dialog must fill the industry text here and reach the server
		// as industryId "3" below.
		tapRow((ListView) industry.getView().findViewById(R.id.list), 2);
		assertEquals("办公楼", text(a, R.id.tv_industry));

		// place: entered by hand (province list, then the street)
		click(a, R.id.layout_place);
		// The place step opens on the location fragment; its right button leads to manual entry in
		// TeamPlaceFragment, where tv_place opens the province list and a tapped row comes back to
		// the place form.
		assertTrue(shown(a) instanceof TeamPlaceLocationFragment);
		click(a, R.id.tv_right);
		assertTrue(shown(a) instanceof TeamPlaceFragment);
		click(a, R.id.tv_place);
		assertTrue(shown(a) instanceof RegisterProvinceFragment);
		tapRow((ListView) view(a, R.id.list), 1);
		assertTrue(shown(a) instanceof TeamPlaceFragment);
		type(a, R.id.et_place, "朝阳区建国路88号");
		// Confirming the place returns to the team form, which still has to hold the name and
		// industry entered earlier.
		click(a, R.id.tv_right);
		assertTrue(shown(a) instanceof TeamCreateFragment);

		click(a, R.id.layout_declaration);
		assertTrue(shown(a) instanceof InputMoreFragment);
		type(a, R.id.et_detail, "专注幕墙工程，合作共赢");
		click(a, R.id.tv_right);
		assertTrue(shown(a) instanceof TeamCreateFragment);

		// The final submit: the test waits for the backend to hold a team and for the activity to
		// finish, then reads the team under the first id in teamIds().
		click(a, R.id.tv_right);
		assertTrue(await(() -> !backend.teamIds().isEmpty()));
		assertTrue(await(a::isFinishing));
		Map<String, Object> team = backend.team(backend.teamIds().get(0));
		assertEquals("北京幕墙联盟", team.get("teamName"));
		assertEquals("3", team.get("industryId"));
		assertEquals("110000", team.get("areaId"));
		assertEquals("朝阳区建国路88号", team.get("address"));
		assertEquals("专注幕墙工程，合作共赢", team.get("declaration"));
		// The owner must be the member returned by member(...), so the team is created as the
		// acting member.
		assertEquals(me, team.get("ownerId"));
		assertEquals(teamsBefore + 1, SharedPreferencesUtil.getSharedInt("team_count"));
	}

	/** The team list and the team search by name; a row opens the team. */
	@Test
	public void findTeams() throws Exception {
		// Both teams belong to a separate owner and exist before the acting member is made; second
		// is added after first, which the newest-first check below relies on.
		int owner = backend.addMember("13800000021", "pw", "张三");
		int first = backend.addTeam(owner, "上海装饰联盟", "1", "2");
		int second = backend.addTeam(owner, "广州机电安装团队", "4", "3");
		int me = member("13800000022", "赵六");

		// the admins' message in the chat tab opens the team list
		new ChatSeed(backend).sendSystem(me, "find_team", "找团队，找合作，去看看", "去看看", "");
		MutualActivity list = openSystemMessage("找团队，找合作，去看看", MutualActivity.class);
		ListView rows = (ListView) view(list, R.id.lv_team);
		assertTrue(await(() -> rows(rows) == 2));
		// newest first
		tapRow(rows, 0);
		// Row 0 must be second, the later team, and the tap must start TeamActivity with its id in
		// the int extra team; getNextStartedActivity also removes that intent, so the search check
		// below reads a new one.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TeamActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(second, open.getIntExtra("team", 0));

		click(list, R.id.iv_search);
		SearchActivity search = next(SearchActivity.class);
		ClearEditText box = (ClearEditText) view(search, R.id.layout_clear);
		// Only the first team's name contains the query, so exactly one row is expected, and
		// tapping it must open that team.
		search(box, "装饰");
		ListView found = (ListView) view(search, R.id.lv_team);
		assertTrue(await(() -> rows(found) == 1));
		tapRow(found, 0);
		open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The query must also be stored as the newest entry of search list 3 in DBHelper.
		assertEquals(first, open.getIntExtra("team", 0));
		// the search went into the history as a team search
		assertEquals("装饰", DBHelper.getInstance().getSearchList(3).get(0).getSearch());
	}

	/** A free team is joined at once; a team that asks for applications gets one with the reason. */
	@Test
	public void viewAndJoinTeams() throws Exception {
		int owner = backend.addMember("13800000031", "pw", "孙七");
		int free = backend.addTeam(owner, "深圳园林景观团队", "6", "3");
		// The two teams differ only in the last two addTeam arguments; the first is expected to be
		// joined at once and the second to require an application.
		int apply = backend.addTeam(owner, "杭州酒店装修团队", "4", "2");
		int me = member("13800000032", "周八");

		TeamActivity a = start(TeamActivity.class, new Intent().putExtra("team", free));
		assertTrue(shown(a) instanceof TeamDetailFragment);
		assertTrue(await(() -> "深圳园林景观团队".equals(text(a, R.id.tv_title))));
		// Before joining, layout_no is visible; its bt_no button is the join action.
		assertEquals(View.VISIBLE, view(a, R.id.layout_no).getVisibility());
		assertEquals("学校", text(a, R.id.tv_industry));
		click(a, R.id.bt_no);
		// The join is checked at the server first, then on screen: layout_yes appears and the
		// count reads 2, the owner plus the acting member.
		assertTrue(await(() -> ((List<?>) backend.team(free).get("members")).contains(me)));
		assertTrue(await(() -> view(a, R.id.layout_yes).getVisibility() == View.VISIBLE));
		assertEquals("2", text(a, R.id.tv_member_num));

		TeamActivity b = start(TeamActivity.class, new Intent().putExtra("team", apply));
		assertTrue(await(() -> "杭州酒店装修团队".equals(text(b, R.id.tv_title))));
		click(b, R.id.bt_no);
		// The same button on the second team opens a reason editor instead of joining.
		assertTrue(await(() -> shown(b) instanceof InputMoreFragment));
		// an empty reason is refused
		click(b, R.id.tv_right);
		assertEquals(str(R.string.team_join_null), toast());
		type(b, R.id.et_detail, "做过五个酒店项目，希望加入");
		click(b, R.id.tv_right);
		// A non-empty reason records one application while the member list keeps its single
		// starting entry, so applying does not join.
		assertTrue(await(() -> (int) backend.team(apply).get("applications") == 1));
		assertEquals(1, ((List<?>) backend.team(apply).get("members")).size());
	}
}
