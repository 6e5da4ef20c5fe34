/*
 * Robolectric tests that drive the project release page through its fragments and dialogs, then
 * check what the test backend recorded. Each test creates the acting member with member(...).
 * Where a place must be picked, the test seeds the area table and waits for it. It then starts
 * ProjectReleaseActivity with a release_type extra (4 for the hall, 2 plus a team id for a team),
 * or reaches the page from the hall's release button. Each field is filled by opening a sub-page
 * or dialog, typing or tapping a row and confirming, after which the form shows the value. The
 * publish is checked against the backend's hall list or team record, and the page must finish.
 */
package com.belvodex.syh.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.helper.AreaHelper;
import com.belvodex.syh.ui.activity.MutualActivity;
import com.belvodex.syh.ui.activity.ProjectReleaseActivity;
import com.belvodex.syh.ui.dialog.ProjectCategoryDialogFragment;
import com.belvodex.syh.ui.dialog.ProjectHelpDialogFragment;
import com.belvodex.syh.ui.fragment.login.RegisterProvinceFragment;
import com.belvodex.syh.ui.fragment.mutual.ProjectReleaseFragment;
import com.belvodex.syh.ui.fragment.mutual.ProjectReleaseLongFragment;
import com.belvodex.syh.ui.fragment.mutual.ReleaseNameFragment;
import com.belvodex.syh.ui.fragment.mutual.ReleaseOverviewFragment;
import com.belvodex.syh.ui.fragment.mutual.ReleaseStateFragment;
import com.belvodex.syh.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Publish a project to the hall with the short form (ProjectReleaseActivity release_type 4, as the hall's release button opens it). */
@RunWith(RobolectricTestRunner.class)
public class PublishProjectTest extends HallTestBase {

	@Test
	public void publishToTheHall() throws Exception {
		int me = member("13800000001", "王建国");
		// the start seeds the area table from assets/area.json
		AreaHelper.getInstance(RuntimeEnvironment.getApplication()).addArea();
		// await polls until areaNull stops reporting an empty table, so the place steps below do
		// not run against an unseeded table.
		assertTrue(await(() -> !DBHelper.getInstance().areaNull()));

		// release_type 4 opens on ReleaseStateFragment with the hall's toast text, and
		// layout_together leads on to the short form.
		ProjectReleaseActivity a = start(ProjectReleaseActivity.class, new Intent().putExtra("release_type", 4));
		assertTrue(shown(a) instanceof ReleaseStateFragment);
		assertEquals(str(R.string.project_state_toast_hall), text(a, R.id.tv_toast));
		click(a, R.id.layout_together);
		assertTrue(shown(a) instanceof ProjectReleaseFragment);

		// publishing an empty form is refused at its first field
		click(a, R.id.btn_ok);
		// A missing field stops the publish before anything reaches the backend. The refusal names
		// the owner, the first field checked.
		assertEquals(str(R.string.yezhu_not_null), toast());
		assertTrue(backend.hallProjects().isEmpty());

		// owner: too short first, then a proper one
		click(a, R.id.layout_owner);
		assertTrue(shown(a) instanceof ReleaseNameFragment);
		// Two characters are refused with project_owner_less and the name page stays open. The
		// longer owner is accepted and returns to the form.
		type(a, R.id.et_owner, "万达");
		click(a, R.id.tv_right);
		assertEquals(str(R.string.project_owner_less), toast());
		type(a, R.id.et_owner, "万达商业地产股份");
		click(a, R.id.tv_right);
		assertTrue(shown(a) instanceof ProjectReleaseFragment);
		assertEquals("万达商业地产股份", text(a, R.id.tv_project_owner));

		// The name step reuses the same input id et_owner as the owner step, and so does the
		// overview step below.
		click(a, R.id.layout_name);
		type(a, R.id.et_owner, "万达广场二期工程");
		click(a, R.id.tv_right);
		assertEquals("万达广场二期工程", text(a, R.id.tv_project_name));

		// category: the second entry of the dialog
		click(a, R.id.layout_type);
		ProjectCategoryDialogFragment category = dialog(a, ProjectCategoryDialogFragment.class);
		// Row index 1 is the dialog's second entry. It is shown as 商业综合体 and sent as categoryId
		// "2", as asserted at the end.
		tapRow((ListView) category.getView().findViewById(R.id.list), 1);
		assertEquals("商业综合体", text(a, R.id.tv_project_type));

		// place: Beijing from the province list
		click(a, R.id.layout_where);
		assertTrue(shown(a) instanceof RegisterProvinceFragment);
		// The form reuses the registration province list. Row 1 comes back to the form as 北京市 and
		// is sent as areaCode "110000".
		ListView provinces = (ListView) view(a, R.id.list);
		tapRow(provinces, 1);
		assertTrue(shown(a) instanceof ProjectReleaseFragment);
		assertEquals("北京市", text(a, R.id.tv_project_where));

		click(a, R.id.layout_overview);
		assertTrue(shown(a) instanceof ReleaseOverviewFragment);
		type(a, R.id.et_owner, "商业综合体二期，建筑面积二十万平方米，计划明年开工，寻找总包和幕墙单位。");
		click(a, R.id.tv_right);
		assertTrue(shown(a) instanceof ProjectReleaseFragment);

		click(a, R.id.layout_help);
		ProjectHelpDialogFragment help = dialog(a, ProjectHelpDialogFragment.class);
		ListView helps = (ListView) help.getView().findViewById(R.id.list);
		// the rows are tapped (each row's own click flips it)
		helps.getAdapter().getView(0, null, helps).performClick();
		helps.getAdapter().getView(2, null, helps).performClick();
		help.getView().findViewById(R.id.tv_save).performClick();
		idle();
		assertEquals("资源共享,项目代理", text(a, R.id.tv_project_help));

		// The amount is typed straight into the form field and arrives unchanged as investedAmount
		// "500".
		type(a, R.id.et_project_money, "500");
		// no sharing after publishing
		click(a, R.id.cb_circle);
		Thread.sleep(1100);
		click(a, R.id.btn_ok);
		// Publishing finishes asynchronously. The test waits for the backend to hold the project,
		// then for the page to finish, and only then reads the success toast.
		assertTrue(await(() -> !backend.hallProjects().isEmpty()));
		assertTrue(await(a::isFinishing));
		assertEquals(str(R.string.publish_suc), toast());

		List<Map<String, Object>> projects = backend.hallProjects();
		// Exactly one hall project exists, owned by the logged-in member. userId is compared as an
		// int, and every other field arrives as a string.
		assertEquals(1, projects.size());
		Map<String, Object> p = projects.get(0);
		assertEquals(me, p.get("userId"));
		assertEquals("万达商业地产股份", p.get("ownerName"));
		assertEquals("万达广场二期工程", p.get("projectName"));
		assertEquals("2", p.get("categoryId"));
		assertEquals("110000", p.get("areaCode"));
		assertEquals("500", p.get("investedAmount"));
		assertEquals("1", p.get("isShared"));
		assertEquals("0", p.get("isAssort"));
		assertEquals("1", p.get("isProxy"));
		assertEquals("0", p.get("projectType"));
	}

	/** From the hall, with the share box ticked (the default) and no picture: the page closes and the hall lists the project. */
	@Test
	public void publishFromTheHallAndShare() throws Exception {
		member("13800000007", "何十五");
		AreaHelper.getInstance(RuntimeEnvironment.getApplication()).addArea();
		assertTrue(await(() -> !DBHelper.getInstance().areaNull()));
		// type 1 opens the hall. Its release button starts ProjectReleaseActivity, which next(...)
		// hands back.
		MutualActivity hall = start(MutualActivity.class, new Intent().putExtra("type", 1));
		click(hall, R.id.iv_release);
		ProjectReleaseActivity a = next(ProjectReleaseActivity.class);
		click(a, R.id.layout_together);
		// what the form asks for: owner, category, place, overview, help
		click(a, R.id.layout_owner);
		type(a, R.id.et_owner, "绿城房地产开发公司");
		click(a, R.id.tv_right);
		click(a, R.id.layout_type);
		// This time category row 0 and province row 2 are picked; their sent values are not
		// checked.
		tapRow((ListView) dialog(a, ProjectCategoryDialogFragment.class).getView().findViewById(R.id.list), 0);
		click(a, R.id.layout_where);
		tapRow((ListView) view(a, R.id.list), 2);
		click(a, R.id.layout_overview);
		type(a, R.id.et_owner, "杭州湾新区住宅小区一期，三十栋高层住宅，寻找总包和监理单位。");
		click(a, R.id.tv_right);
		click(a, R.id.layout_help);
		// Only help row 1 is flipped before saving.
		ProjectHelpDialogFragment help = dialog(a, ProjectHelpDialogFragment.class);
		((ListView) help.getView().findViewById(R.id.list)).getAdapter().getView(1, null, null).performClick();
		help.getView().findViewById(R.id.tv_save).performClick();
		idle();
		// The share box is not touched here, unlike in the first test.
		click(a, R.id.btn_ok);
		assertTrue(await(() -> backend.hallProjects().size() == 1));
		assertTrue(await(a::isFinishing));
		// A fresh hall page is started so its list loads after the publish; it must show exactly
		// the one project.
		MutualActivity again = start(MutualActivity.class, new Intent().putExtra("type", 1));
		assertTrue(await(() -> rows((ListView) view(again, R.id.lv_mutual)) == 1));
	}

	/** The third way: a team that takes members by their projects (rule 1) is joined by picking one already published. */
	@Test
	public void pickAPublishedProjectToJoinATeam() throws Exception {
		int owner = backend.addMember("13800000003", "pw", "马十一");
		// The team is created with join rule "1", so joining goes through a project.
		int team = backend.addTeam(owner, "长沙路桥团队", "8", "1");
		int me = member("13800000004", "刘十二");
		// The member already has one hall project, and that project is what the lv_once list
		// offers after tv_once.
		backend.addHallProject(me, "湘江大桥维修工程", "大桥维修，需要防腐涂装单位");
		// as the team page opens it for a rule-1 team
		ProjectReleaseActivity a = start(ProjectReleaseActivity.class, new Intent().putExtra("release_type", 2).putExtra("team", team));
		assertTrue(shown(a) instanceof ReleaseStateFragment);
		// With release_type 2 the state page shows project_state_toast_in instead of the hall
		// text.
		assertEquals(str(R.string.project_state_toast_in), text(a, R.id.tv_toast));
		click(a, R.id.tv_once);
		ListView once = (ListView) view(a, R.id.lv_once);
		assertTrue(await(() -> rows(once) == 1));
		// Tapping the row's layout_once picks the project. That adds the member to the team and
		// gives the team one project.
		once.getAdapter().getView(0, null, once).findViewById(R.id.layout_once).performClick();
		assertTrue(await(() -> ((List<?>) backend.team(team).get("members")).contains(me)));
		assertEquals(1, backend.team(team).get("projects"));
		assertTrue(await(a::isFinishing));
	}

	/** The long form into a team: a rule-1 team is joined by publishing a long-term project into it. */
	@Test
	public void publishALongProjectIntoATeam() throws Exception {
		int owner = backend.addMember("13800000005", "pw", "邓十三");
		int team = backend.addTeam(owner, "重庆轨道团队", "8", "1");
		int me = member("13800000006", "萧十四");
		AreaHelper.getInstance(RuntimeEnvironment.getApplication()).addArea();
		assertTrue(await(() -> !DBHelper.getInstance().areaNull()));
		ProjectReleaseActivity a = start(ProjectReleaseActivity.class, new Intent().putExtra("release_type", 2).putExtra("team", team));
		// layout_long opens ProjectReleaseLongFragment. An empty long form is refused at its name
		// with project_long_name_null.
		click(a, R.id.layout_long);
		assertTrue(shown(a) instanceof ProjectReleaseLongFragment);
		click(a, R.id.btn_ok);
		assertEquals(str(R.string.project_long_name_null), toast());

		click(a, R.id.layout_long_name_enter);
		type(a, R.id.et_owner, "轨道交通九号线机电安装");
		click(a, R.id.tv_right);
		assertEquals("轨道交通九号线机电安装", text(a, R.id.tv_long_name));
		click(a, R.id.layout_long_where_enter);
		// The long form has its own *_enter rows but uses the same et_owner input and province
		// list as the short form.
		tapRow((ListView) view(a, R.id.list), 2);
		assertTrue(shown(a) instanceof ProjectReleaseLongFragment);
		click(a, R.id.layout_long_survey_enter);
		type(a, R.id.et_owner, "九号线二十个车站的机电安装，长期招募合作的安装队伍和设备供应商。");
		click(a, R.id.tv_right);
		assertTrue(shown(a) instanceof ProjectReleaseLongFragment);
		click(a, R.id.layout_long_help_enter);
		ProjectHelpDialogFragment help = dialog(a, ProjectHelpDialogFragment.class);
		ListView helps = (ListView) help.getView().findViewById(R.id.list);
		helps.getAdapter().getView(1, null, helps).performClick();
		help.getView().findViewById(R.id.tv_save).performClick();
		idle();
		// cb_circle is clicked here as in the first test before publishing.
		click(a, R.id.cb_circle);
		Thread.sleep(1100);
		click(a, R.id.btn_ok);
		assertTrue(await(() -> ((List<?>) backend.team(team).get("members")).contains(me)));
		assertEquals(1, backend.team(team).get("projects"));
		// A long project published into a team joins the member and counts as the team's one
		// project, but it is not listed in the hall.
		assertTrue(backend.hallProjects().isEmpty());
		assertTrue(await(a::isFinishing));
	}
}
