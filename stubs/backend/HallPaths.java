// Stand-in for the app's backend server: publishing to the project hall and to teams, teams (create, join, manage,
// notices, members, applications) and moments.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.AccountPaths.map;
import static backend.ContentPaths.date;
import static backend.ContentPaths.ids;
import static backend.ContentPaths.num;

/**
 * Teams and moments live in {@link State} (held by Store.hall); hall projects in Store.hallProjects, where
 * ContentPaths lists them. Team rules: a normal account may create one team of up to 50 members and be in at most
 * five teams; VIP accounts (none can become one here: payment stays unpaid) five teams of 200.
 */
final class HallPaths {
	static final String PROJECT_NULL = "99000054";
	static final String NO_PERMISSION = "99070019";
	static final String TEAM_CREATE_NORMAL = "99070001";
	static final String TEAM_CREATE_VIP = "99070017";
	static final String TEAM_JOIN_NORMAL = "99070002";
	static final String TEAM_JOIN_VIP = "99070018";
	static final String TEAM_MEMBER_MAX = "99070003";
	static final int NORMAL_TEAMS = 1, VIP_TEAMS = 5, NORMAL_MEMBERS = 50, VIP_MEMBERS = 200, JOIN_MAX = 5;
	/** the app's category_value / stage_value dictionaries (1-based) */
	static final String[] CATEGORIES = {"住宅", "商业综合体", "办公楼", "酒店", "医院", "学校", "厂房", "市政工程"};
	static final String[] STAGES = {"前期准备", "设计", "施工", "安装", "幕墙", "园林景观", "竣工"};

	/** A team: its posted fields, its members (user id → joined at, leader first) and what is posted inside it. */
	static final class Team {
		final int id;
		final int ownerId;
		final long created = System.currentTimeMillis();
		final Map<String, Object> info = new LinkedHashMap<>();
		final Map<Integer, Long> members = new LinkedHashMap<>();
		/** user id → {chatMsgNotification, commentNotification, momentsNotification} */
		final Map<Integer, int[]> settings = new LinkedHashMap<>();
		final List<Map<String, Object>> applications = new ArrayList<>();
		final List<Map<String, Object>> notices = new ArrayList<>();
		/** accounts removed with "do not accept their applications again" */
		final List<Integer> blocked = new ArrayList<>();
		boolean vip;

		Team(int id, int ownerId) {
			this.id = id;
			this.ownerId = ownerId;
		}

		String rule() {
			Object r = info.get("joinRule");
			return r == null ? "1" : r.toString();
		}
	}

	/** The state of these paths. */
	static final class State {
		final Map<Integer, Team> teams = new LinkedHashMap<>();
		/** team projects (moments in a team) and user moments: posted fields + id, userId, created */
		final List<Map<String, Object>> teamProjects = new ArrayList<>();
		final List<Map<String, Object>> moments = new ArrayList<>();
		/** hall-project / team-project / moment id → comments {userId, content, replyUserId, created} */
		final Map<String, List<Map<String, Object>>> comments = new LinkedHashMap<>();
		int nextTeamId = 1001;
		int nextItemId = 1;
	}

	private HallPaths() {
	}

	static void register(Backend b) {
		Store s = b.store;
		State h = s.hall;
		// publishing a project
		b.on("/app/project/publishN", r -> share(b, publish(s, r, s.hallProjects), "project"));
		b.on("/app/project/updateProject", r -> {
			Map<String, Object> p = find(s.hallProjects, r.get("projectId"));
			if (!Integer.valueOf(r.me().id).equals(p.get("userId"))) {
				throw new Backend.Fail(NO_PERMISSION, "只能修改自己发布的项目");
			}
			fill(r, p);
			p.put("auditStatus", "1");
			return null;
		});
		b.on("/app/project/getPublishedProjects", r -> {
			Store.User me = r.me();
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> p : newestFirst(s.hallProjects)) {
				if (Integer.valueOf(me.id).equals(p.get("userId"))) {
					Map<String, Object> m = map("projectId", p.get("id"));
					m.put("title", p.getOrDefault("projectName", p.get("ownerName")));
					m.put("outline", p.getOrDefault("outline", ""));
					m.put("showDate", date(p));
					m.put("source", "1");
					m.put("sourceName", "项目圈");
					list.add(m);
				}
			}
			return list;
		});
		b.on("/app/team/createProject", r -> {
			Team t = team(h, r.get("teamId"));
			Store.User me = r.me();
			int type = r.num("type", 3);
			if (type == 2) {
				joinCheck(s, h, t, me);
				if (!"1".equals(t.rule())) {
					throw new Backend.Fail(Backend.PARAMETER_ERROR, "该团队不需要发布项目加入");
				}
			} else if (!t.members.containsKey(me.id)) {
				throw new Backend.Fail(NO_PERMISSION, "加入团队后才能发布项目");
			}
			Map<String, Object> p = publish(s, r, h.teamProjects);
			p.put("teamId", t.id);
			if ("1".equals(r.get("copyToHall"))) {
				Map<String, Object> copy = new LinkedHashMap<>(p);
				copy.put("id", "p" + h.nextItemId++);
				s.hallProjects.add(copy);
			}
			if (type == 2) {
				join(t, me);
			}
			return share(b, p, "team");
		});
		b.on("/app/team/selectProject", r -> {
			Team t = team(h, r.get("teamId"));
			Store.User me = r.me();
			int type = r.num("type", 3);
			if (type == 2) {
				joinCheck(s, h, t, me);
			} else if (!t.members.containsKey(me.id)) {
				throw new Backend.Fail(NO_PERMISSION, "加入团队后才能发布项目");
			}
			List<String> picked = new ArrayList<>();
			for (String one : r.need("selectProjects").split(";")) {
				String[] sp = one.split(",");
				picked.add(sp[sp.length - 1]);
			}
			for (String id : picked) {
				Map<String, Object> src = find(s.hallProjects, id);
				if (!Integer.valueOf(me.id).equals(src.get("userId"))) {
					throw new Backend.Fail(NO_PERMISSION, "只能选择自己发布的项目");
				}
				Map<String, Object> p = new LinkedHashMap<>(src);
				p.keySet().removeIf(k -> k.endsWith("By"));
				p.put("id", "t" + h.nextItemId++);
				p.put("teamId", t.id);
				p.put("created", System.currentTimeMillis());
				h.teamProjects.add(p);
			}
			if (type == 2) {
				join(t, me);
			}
			return null;
		});
		// the project hall: a user's circle, likes, shares, comments, favourites
		b.on("/app/project/getUserProjects", r -> {
			int target = r.num("targetUserId", 0);
			List<Object> list = new ArrayList<>();
			List<Map<String, Object>> mine = new ArrayList<>();
			for (Map<String, Object> p : newestFirst(s.hallProjects)) {
				if (Integer.valueOf(target).equals(p.get("userId"))) {
					mine.add(p);
				}
			}
			for (Map<String, Object> p : r.page(mine)) {
				Map<String, Object> m = ContentPaths.hallProject(s, p, r.user);
				Map<String, Object> share = share(b, p, "project");
				m.put("shareUrl", share.get("shareUrl"));
				m.put("shareTitle", share.get("title"));
				m.put("shareContent", share.get("content"));
				m.put("shareImage", share.get("imgUrl"));
				list.add(m);
			}
			return map("projects", list);
		});
		b.on("/app/project/praiseSuccess", r -> {
			Map<String, Object> p = find(s.hallProjects, r.get("projectId"));
			java.util.Set<Integer> by = ids(p, "praisedBy");
			if (!by.add(r.me().id)) {
				by.remove(r.me().id);
			}
			return null;
		});
		b.on("/app/project/shareSuccess", r -> {
			Map<String, Object> p = find(s.hallProjects, r.get("projectId"));
			p.put("shareNum", num(p.get("shareNum")) + 1);
			return null;
		});
		b.on("/app/project/addFavorites", r -> {
			ids(find(s.hallProjects, r.get("projectId")), "collectedBy").add(r.me().id);
			return null;
		});
		b.on("/app/project/removeFavorites", r -> {
			Store.User me = r.me();
			for (String id : r.need("projectIds").split(",")) {
				ids(find(s.hallProjects, id.trim()), "collectedBy").remove(me.id);
			}
			return null;
		});
		b.on("/app/project/queryComments", r -> {
			find(s.hallProjects, r.get("projectId"));
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> c : r.page(comments(h, "p:" + r.get("projectId")))) {
				Store.User u = s.users.get((Integer) c.get("userId"));
				Map<String, Object> m = map("userId", u.id);
				m.put("name", u.name());
				m.put("avatarUrl", u.profile.getOrDefault("avatar", ""));
				m.put("content", c.get("content"));
				m.put("showDate", date(c));
				list.add(m);
			}
			return map("dataList", list);
		});
		b.on("/app/project/commentSuccess", r -> {
			Map<String, Object> p = find(s.hallProjects, r.get("projectId"));
			comment(h, "p:" + p.get("id"), r);
			p.put("commentNum", num(p.get("commentNum")) + 1);
			return null;
		});
		// moments: a user's, the circle (mine and my contacts'), likes, shares, comments
		b.on("/app/user/publishMoment", r -> {
			Store.User me = r.me();
			Map<String, Object> m = map("id", "m" + h.nextItemId++);
			m.put("userId", me.id);
			// text or pictures: either alone makes a moment
			if (r.get("content").trim().isEmpty() && r.get("images").isEmpty()) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "请输入动态内容或添加图片");
			}
			m.put("content", r.get("content"));
			m.put("images", r.get("images"));
			m.put("created", System.currentTimeMillis());
			h.moments.add(m);
			Map<String, Object> share = map("id", m.get("id"));
			share.put("title", me.name() + "的动态");
			share.put("content", m.get("content"));
			share.put("imgUrl", r.get("images").split(",")[0]);
			share.put("shareUrl", b.url() + "/share/moment/" + m.get("id"));
			share.put("type", "moment");
			return share;
		});
		b.on("/app/user/queryMomentsN", r -> {
			Store.User me = r.me();
			List<Map<String, Object>> found = new ArrayList<>();
			String target = r.get("targetUserId");
			for (Map<String, Object> m : newestFirst(h.moments)) {
				int by = (Integer) m.get("userId");
				if (target.isEmpty() ? by == me.id || me.contacts.contains(by) : String.valueOf(by).equals(target)) {
					found.add(m);
				}
			}
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> m : r.page(found)) {
				list.add(moment(b, s, m, me));
			}
			return map("dataList", list);
		});
		b.on("/app/user/praiseMoment", r -> {
			praise(find(h.moments, r.get("momentId")), r.me());
			return null;
		});
		b.on("/app/user/shareMoment", r -> {
			Map<String, Object> m = find(h.moments, r.get("momentId"));
			m.put("shareNum", num(m.get("shareNum")) + 1);
			return null;
		});
		b.on("/app/user/queryMomentDetailN", r -> moment(b, s, find(h.moments, r.get("momentId")), r.user));
		b.on("/app/user/queryMomentComments", r -> reviews(s, h, "m:" + find(h.moments, r.get("momentId")).get("id"), r));
		b.on("/app/user/commentMoment", r -> {
			Map<String, Object> m = find(h.moments, r.get("momentId"));
			comment(h, "m:" + m.get("id"), r);
			m.put("commentNum", num(m.get("commentNum")) + 1);
			return null;
		});
		b.on("/app/user/deleteMoment", r -> {
			Map<String, Object> m = find(h.moments, r.get("momentId"));
			if (!Integer.valueOf(r.me().id).equals(m.get("userId"))) {
				throw new Backend.Fail(NO_PERMISSION, "只能删除自己的动态");
			}
			h.moments.remove(m);
			return null;
		});
		b.on("/app/user/moment/isDeleted", r -> map("deleted", findOrNull(h.moments, r.get("momentId")) == null));
		// moments in a team (its projects)
		b.on("/app/team/moments", r -> {
			Team t = team(h, r.get("teamId"));
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> p : r.page(projectsOf(h, t))) {
				list.add(teamMoment(b, s, h, p, r.user));
			}
			return map("dataList", list);
		});
		b.on("/app/team/praiseProjectSuccess", r -> {
			Map<String, Object> p = find(h.teamProjects, r.get("teamProjectId"));
			member(team(h, String.valueOf(p.get("teamId"))), r.me());
			praise(p, r.me());
			return null;
		});
		b.on("/app/team/getMomentDetail", r -> teamMoment(b, s, h, find(h.teamProjects, r.get("momentId")), r.user));
		b.on("/app/team/queryComments", r -> reviews(s, h, "t:" + find(h.teamProjects, r.get("momentId")).get("id"), r));
		b.on("/app/team/commentProjectSuccess", r -> {
			Map<String, Object> p = find(h.teamProjects, r.get("teamProjectId"));
			member(team(h, String.valueOf(p.get("teamId"))), r.me());
			comment(h, "t:" + p.get("id"), r);
			p.put("commentNum", num(p.get("commentNum")) + 1);
			return null;
		});
		b.on("/app/team/deleteMoment", r -> {
			Map<String, Object> p = find(h.teamProjects, r.get("momentId"));
			Team t = team(h, String.valueOf(p.get("teamId")));
			Store.User me = r.me();
			if (!Integer.valueOf(me.id).equals(p.get("userId")) && t.ownerId != me.id) {
				throw new Backend.Fail(NO_PERMISSION, "只能删除自己的动态");
			}
			h.teamProjects.remove(p);
			return null;
		});
		b.on("/app/team/project/isDeleted", r -> map("deleted", findOrNull(h.teamProjects, r.get("projectId")) == null));
		// creating and editing a team
		b.on("/app/team/checkCreateTeamPermission", r -> {
			Store.User me = r.me();
			Map<String, Object> m = createInfo(s, h, me);
			if ((int) m.get("creatingNum") <= 0) {
				throw new Backend.Fail(TEAM_CREATE_NORMAL, "你创建的团队数量已达上限", m);
			}
			return m;
		});
		b.on("/app/team/create", r -> {
			Store.User me = r.me();
			if (!Store.complete(me)) {
				throw new Backend.Fail(Backend.INFO_NOT_COMPLETE, "请先完善个人资料");
			}
			Map<String, Object> m = createInfo(s, h, me);
			if ((int) m.get("creatingNum") <= 0) {
				throw new Backend.Fail(TEAM_CREATE_NORMAL, "你创建的团队数量已达上限", m);
			}
			Team t = new Team(h.nextTeamId++, me.id);
			teamFields(r, t);
			t.info.put("joinRule", "1");
			t.info.put("isDenied", 0);
			join(t, me);
			h.teams.put(t.id, t);
			me.teams.add(String.valueOf(t.id));
			return map("teamId", t.id);
		});
		b.on("/app/team/update", r -> {
			Team t = team(h, r.get("teamId"));
			leader(t, r.me());
			teamFields(r, t);
			return null;
		});
		// a team's page, joining and sharing it
		b.on("/app/team/detail", r -> detail(s, h, team(h, r.get("teamId")), r.user, b));
		b.on("/app/team/checkJoinTeamPermission", r -> {
			joinCheck(s, h, team(h, r.get("teamId")), r.me());
			return null;
		});
		b.on("/app/team/joinTeamDirectly", r -> {
			Team t = team(h, r.get("teamId"));
			Store.User me = r.me();
			joinCheck(s, h, t, me);
			if (!"3".equals(t.rule())) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "加入该团队需要团长审核");
			}
			join(t, me);
			return null;
		});
		b.on("/app/team/applyToJoinTeam", r -> {
			Team t = team(h, r.get("teamId"));
			Store.User me = r.me();
			joinCheck(s, h, t, me);
			if (!"2".equals(t.rule())) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "该团队不需要申请");
			}
			t.applications.removeIf(a -> me.id == (int) a.get("userId") && "0".equals(a.get("state")));
			Map<String, Object> a = map("applicationId", String.valueOf(h.nextItemId++));
			a.put("userId", me.id);
			a.put("joinReason", r.need("joinReason"));
			a.put("state", "0");
			a.put("created", System.currentTimeMillis());
			t.applications.add(a);
			// the leader is told by IM; the message opens the team's applications
			ChatPaths.system(t.ownerId, "teamapply", me.name() + "申请加入你的团队「" + t.info.get("teamName") + "」，点击查看", "点击查看",
					String.valueOf(t.id));
			return null;
		});
		b.on("/app/team/shareProjectSuccess", r -> {
			Map<String, Object> p = findOrNull(h.teamProjects, r.get("teamProjectId"));
			if (p != null) {
				p.put("shareNum", num(p.get("shareNum")) + 1);
			}
			return null;
		});
		// finding teams
		b.on("/app/team/search", r -> {
			String q = r.get("content");
			List<Object> list = new ArrayList<>();
			List<Team> found = new ArrayList<>();
			for (Team t : h.teams.values()) {
				if (q.isEmpty() || String.valueOf(t.info.get("teamName")).contains(q) || String.valueOf(t.id).equals(q)) {
					found.add(t);
				}
			}
			Collections.reverse(found);
			for (Team t : r.page(found)) {
				list.add(teamItem(s, h, t, r.user));
			}
			return map("dataList", list);
		});
		b.on("/app/team/otherUser", r -> {
			int target = r.num("targetUserId", r.me().id);
			List<Team> found = new ArrayList<>();
			for (Team t : h.teams.values()) {
				if (t.members.containsKey(target)) {
					found.add(t);
				}
			}
			List<Object> list = new ArrayList<>();
			for (Team t : r.page(found)) {
				list.add(teamItem(s, h, t, r.user));
			}
			return map("dataList", list);
		});
		// managing a team
		b.on("/app/team/updateJoinRule", r -> {
			Team t = team(h, r.get("teamId"));
			leader(t, r.me());
			String rule = r.need("joinRule");
			if (!rule.matches("[123]")) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "加入方式不正确");
			}
			t.info.put("joinRule", rule);
			return null;
		});
		b.on("/app/team/setting", r -> {
			Team t = team(h, r.get("teamId"));
			Store.User me = member(t, r.me());
			int[] set = t.settings.get(me.id);
			Map<String, Object> m = map("id", t.id + "-" + me.id);
			m.put("teamId", String.valueOf(t.id));
			m.put("userId", String.valueOf(me.id));
			m.put("chatMsgNotification", set[0]);
			m.put("commentNotification", set[1]);
			m.put("momentsNotification", set[2]);
			return m;
		});
		b.on("/app/team/updateSetting", r -> {
			Team t = team(h, r.get("teamId"));
			Store.User me = member(t, r.me());
			t.settings.put(me.id, new int[] {r.num("chatMsgNotification", 0), r.num("commentNotification", 0),
					r.num("momentsNotification", 0)});
			return null;
		});
		b.on("/app/team/quit", r -> {
			Team t = team(h, r.get("teamId"));
			Store.User me = member(t, r.me());
			if (t.ownerId == me.id) {
				throw new Backend.Fail(NO_PERMISSION, "团长不能退出团队，可以解散团队");
			}
			leave(t, me);
			return null;
		});
		b.on("/app/team/dismiss", r -> {
			Team t = team(h, r.get("teamId"));
			leader(t, r.me());
			for (int id : new ArrayList<>(t.members.keySet())) {
				leave(t, s.users.get(id));
			}
			h.teams.remove(t.id);
			h.teamProjects.removeIf(p -> Integer.valueOf(t.id).equals(p.get("teamId")));
			return null;
		});
		b.on("/app/team/members", r -> {
			Team t = team(h, r.get("teamId"));
			member(t, r.me());
			String q = r.get("name");
			List<Object> found = new ArrayList<>();
			for (int id : t.members.keySet()) {
				Store.User u = s.users.get(id);
				if (q.isEmpty() || u.name().contains(q)) {
					Map<String, Object> m = map("userId", id);
					m.put("name", u.name());
					m.put("avatar", u.profile.getOrDefault("avatar", ""));
					m.put("positionName", u.profile.getOrDefault("positionName", ""));
					m.put("productName", u.profile.getOrDefault("product", ""));
					m.put("areaName", u.profile.getOrDefault("areaName", ""));
					m.put("loginDate", "");
					m.put("isLeader", id == t.ownerId ? 1 : 0);
					m.put("type", id == t.ownerId ? 1 : 0);
					m.put("userPermissionVO", permissions(u));
					found.add(m);
				}
			}
			Map<String, Object> m = map("total", String.valueOf(found.size()));
			m.put("dataList", r.page(found));
			return m;
		});
		b.on("/app/team/removeMembers", r -> {
			Team t = team(h, r.get("teamId"));
			leader(t, r.me());
			for (String one : r.need("memberIds").split(",")) {
				int id = Integer.parseInt(one.trim());
				if (id == t.ownerId || !t.members.containsKey(id)) {
					throw new Backend.Fail(Backend.PARAMETER_ERROR, "不能移除该成员");
				}
				leave(t, s.users.get(id));
				if ("1".equals(r.get("notAcceptApplication")) || "true".equals(r.get("notAcceptApplication"))) {
					t.blocked.add(id);
				}
			}
			return null;
		});
		// applications to join
		b.on("/app/team/queryJoinTeamApplication", r -> {
			Team t = team(h, r.get("teamId"));
			leader(t, r.me());
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> a : t.applications) {
				if ("0".equals(a.get("state"))) {
					Store.User u = s.users.get((Integer) a.get("userId"));
					Map<String, Object> m = new LinkedHashMap<>(a);
					m.put("name", u.name());
					m.put("avatarUrl", u.profile.getOrDefault("avatar", ""));
					m.put("showDate", date(a));
					list.add(m);
				}
			}
			return map("dataList", r.page(list));
		});
		b.on("/app/team/passJoinTeamApplication", r -> {
			Team t = team(h, r.get("teamId"));
			Map<String, Object> a = application(t, r);
			Store.User u = s.users.get((Integer) a.get("userId"));
			joinCheck(s, h, t, u);
			join(t, u);
			a.put("state", "1");
			return null;
		});
		b.on("/app/team/denyJoinTeamApplication", r -> {
			application(team(h, r.get("teamId")), r).put("state", "2");
			return null;
		});
		b.on("/app/team/ignoreJoinTeamApplication", r -> {
			application(team(h, r.get("teamId")), r).put("state", "3");
			return null;
		});
		// notices and reports
		b.on("/app/team/publishAnnouncement", r -> {
			Team t = team(h, r.get("teamId"));
			Store.User me = leader(t, r.me());
			Map<String, Object> n = map("id", h.nextItemId++);
			n.put("userId", me.id);
			n.put("content", r.need("content"));
			n.put("created", System.currentTimeMillis());
			t.notices.add(n);
			return null;
		});
		b.on("/app/team/queryAnnouncements", r -> {
			Team t = team(h, r.get("teamId"));
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> n : newestFirst(t.notices)) {
				Store.User u = s.users.get((Integer) n.get("userId"));
				Map<String, Object> m = map("userId", n.get("userId"));
				m.put("name", u.name());
				m.put("avatarUrl", u.profile.getOrDefault("avatar", ""));
				m.put("content", n.get("content"));
				m.put("showDate", date(n));
				list.add(m);
			}
			return map("dataList", r.page(list));
		});
	}

	// ---- publishing

	private static Map<String, Object> publish(Store s, Backend.Req r, List<Map<String, Object>> into) {
		Store.User me = r.me();
		if (!Store.complete(me)) {
			throw new Backend.Fail(Backend.INFO_NOT_COMPLETE, "请先完善个人资料");
		}
		r.need("ownerName");
		r.need("outline");
		r.need("areaCode");
		Map<String, Object> p = new LinkedHashMap<>();
		p.put("id", (into == s.hallProjects ? "p" : "t") + s.hall.nextItemId++);
		p.put("userId", me.id);
		p.put("created", System.currentTimeMillis());
		p.put("auditStatus", "3");
		fill(r, p);
		into.add(p);
		return p;
	}

	private static void fill(Backend.Req r, Map<String, Object> p) {
		for (String k : new String[] {"projectType", "ownerName", "projectName", "categoryId", "stageId", "areaCode",
				"investedAmount", "isShared", "isAssort", "isProxy", "outline", "projectImages"}) {
			if (r.p.containsKey(k)) {
				p.put(k, r.get(k));
			}
		}
		p.put("categoryName", name(CATEGORIES, r.get("categoryId")));
		p.put("stageName", name(STAGES, r.get("stageId")));
		if (p.get("projectName") == null || "".equals(p.get("projectName"))) {
			p.put("projectName", p.get("ownerName"));
		}
	}

	static String name(String[] dict, String id) {
		int i = (int) num(id);
		return i >= 1 && i <= dict.length ? dict[i - 1] : "";
	}

	private static Map<String, Object> share(Backend b, Map<String, Object> p, String kind) {
		Map<String, Object> m = map("id", p.get("id"));
		m.put("title", p.get("projectName"));
		m.put("content", p.get("outline"));
		String images = String.valueOf(p.getOrDefault("projectImages", ""));
		m.put("imgUrl", images.split(java.util.regex.Pattern.quote("*#06#"))[0]);
		m.put("shareUrl", b.url() + "/share/" + kind + "/" + p.get("id"));
		m.put("type", kind);
		return m;
	}

	// ---- teams

	private static Team team(State h, String id) {
		Team t = h.teams.get((int) num(id));
		if (t == null) {
			throw new Backend.Fail(PROJECT_NULL, "团队不存在或已解散");
		}
		return t;
	}

	private static Store.User leader(Team t, Store.User u) {
		if (t.ownerId != u.id) {
			throw new Backend.Fail(NO_PERMISSION, "只有团长可以操作");
		}
		return u;
	}

	private static Store.User member(Team t, Store.User u) {
		if (!t.members.containsKey(u.id)) {
			throw new Backend.Fail(NO_PERMISSION, "你不是该团队成员");
		}
		return u;
	}

	private static void teamFields(Backend.Req r, Team t) {
		String name = r.need("teamName").trim();
		if (name.length() < 2 || name.length() > 20) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "团队名称为2到20个字");
		}
		t.info.put("teamName", name);
		t.info.put("industryId", r.need("industryId"));
		t.info.put("industryName", name(CATEGORIES, r.get("industryId")));
		t.info.put("areaId", r.need("areaId"));
		t.info.put("address", r.get("address"));
		t.info.put("declaration", r.get("declaration"));
		t.info.put("joinCondition", r.get("joinCondition"));
	}

	private static Map<String, Object> createInfo(Store s, State h, Store.User me) {
		int created = 0;
		for (Team t : h.teams.values()) {
			if (t.ownerId == me.id) {
				created++;
			}
		}
		Map<String, Object> m = map("informationComplete", Store.complete(me));
		m.put("vip", false);
		m.put("createdNum", created);
		m.put("creatingNum", Math.max(0, NORMAL_TEAMS - created));
		m.put("commonMemberNum", String.valueOf(NORMAL_MEMBERS));
		m.put("vipMemberNum", String.valueOf(VIP_MEMBERS));
		m.put("vipTeamNum", String.valueOf(VIP_TEAMS));
		return m;
	}

	/** may this account join the team now: the app shows these codes as they come */
	private static void joinCheck(Store s, State h, Team t, Store.User u) {
		if (t.members.containsKey(u.id)) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "你已经是该团队成员");
		}
		if (!Store.complete(u)) {
			throw new Backend.Fail(Backend.INFO_NOT_COMPLETE, "请先完善个人资料");
		}
		if ("1".equals(String.valueOf(t.info.get("isDenied"))) || t.blocked.contains(u.id)) {
			throw new Backend.Fail(NO_PERMISSION, "该团队暂不接受加入申请");
		}
		if (t.members.size() >= (t.vip ? VIP_MEMBERS : NORMAL_MEMBERS)) {
			throw new Backend.Fail(TEAM_MEMBER_MAX, "该团队人数已满");
		}
		int in = 0;
		for (Team o : h.teams.values()) {
			if (o.members.containsKey(u.id)) {
				in++;
			}
		}
		if (in >= JOIN_MAX) {
			throw new Backend.Fail(TEAM_JOIN_NORMAL, "普通用户最多加入" + JOIN_MAX + "个团队，开通VIP可加入更多团队");
		}
	}

	static void join(Team t, Store.User u) {
		t.members.put(u.id, System.currentTimeMillis());
		t.settings.put(u.id, new int[] {1, 1, 1});
		u.teams.add(String.valueOf(t.id));
	}

	private static void leave(Team t, Store.User u) {
		t.members.remove(u.id);
		t.settings.remove(u.id);
		u.teams.remove(String.valueOf(t.id));
	}

	private static Map<String, Object> application(Team t, Backend.Req r) {
		leader(t, r.me());
		for (Map<String, Object> a : t.applications) {
			if (a.get("applicationId").equals(r.get("applicationId")) && "0".equals(a.get("state"))) {
				return a;
			}
		}
		throw new Backend.Fail(PROJECT_NULL, "申请不存在或已处理");
	}

	static List<Map<String, Object>> projectsOf(State h, Team t) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> p : newestFirst(h.teamProjects)) {
			if (Integer.valueOf(t.id).equals(p.get("teamId"))) {
				list.add(p);
			}
		}
		return list;
	}

	private static String image(Store s, Team t) {
		Store.User owner = s.users.get(t.ownerId);
		return owner == null ? "" : String.valueOf(owner.profile.getOrDefault("avatar", ""));
	}

	private static Map<String, Object> teamItem(Store s, State h, Team t, Store.User viewer) {
		Map<String, Object> m = map("teamId", t.id);
		m.put("teamName", t.info.get("teamName"));
		m.put("imageUrl", image(s, t));
		m.put("industryName", t.info.get("industryName"));
		m.put("areaName", t.info.getOrDefault("address", ""));
		m.put("isLeader", viewer != null && viewer.id == t.ownerId ? 1 : 0);
		m.put("isMember", viewer != null && t.members.containsKey(viewer.id) ? 1 : 0);
		m.put("memberNum", String.valueOf(t.members.size()));
		m.put("momentsNum", String.valueOf(projectsOf(h, t).size()));
		m.put("vip", t.vip);
		m.put("partner", false);
		return m;
	}

	private static Map<String, Object> detail(Store s, State h, Team t, Store.User viewer, Backend b) {
		Map<String, Object> m = new LinkedHashMap<>(t.info);
		m.putAll(teamItem(s, h, t, viewer));
		m.put("teamId", String.valueOf(t.id));
		m.put("detailAddress", t.info.getOrDefault("address", ""));
		m.put("areaName", "");
		m.put("isDenied", (int) num(t.info.get("isDenied")));
		m.put("createDateShow", date(map("created", t.created)));
		m.put("teamLevel", t.vip ? "VIP" : "普通");
		m.put("openImTeamId", String.valueOf(900000 + t.id));
		List<Map<String, Object>> projects = projectsOf(h, t);
		m.put("firstMoment", projects.isEmpty() ? "" : projects.get(0).get("projectName"));
		m.put("announcement", t.notices.isEmpty() ? "" : t.notices.get(t.notices.size() - 1).get("content"));
		List<String> images = new ArrayList<>();
		images.add(image(s, t));
		m.put("imageUrlList", images);
		List<Object> avatars = new ArrayList<>();
		for (int id : t.members.keySet()) {
			avatars.add(s.users.get(id).profile.getOrDefault("avatar", ""));
		}
		m.put("teamMemberImageUrlList", avatars);
		m.put("inviteUrl", b.url() + "/share/team/" + t.id);
		m.put("shareTitle", t.info.get("teamName"));
		m.put("shareContent", t.info.getOrDefault("declaration", ""));
		m.put("shareImageUrl", image(s, t));
		return m;
	}

	// ---- helpers

	static Map<String, Object> find(List<Map<String, Object>> items, String id) {
		Map<String, Object> p = findOrNull(items, id);
		if (p == null) {
			throw new Backend.Fail(PROJECT_NULL, "内容不存在或已删除");
		}
		return p;
	}

	static Map<String, Object> findOrNull(List<Map<String, Object>> items, String id) {
		for (Map<String, Object> p : items) {
			if (String.valueOf(p.get("id")).equals(id)) {
				return p;
			}
		}
		return null;
	}

	static List<Map<String, Object>> newestFirst(List<Map<String, Object>> items) {
		List<Map<String, Object>> list = new ArrayList<>(items);
		list.sort((a, c) -> Long.compare(num(c.get("created")), num(a.get("created"))));
		return list;
	}

	static List<Map<String, Object>> comments(State h, String key) {
		return h.comments.computeIfAbsent(key, k -> new ArrayList<>());
	}

	static Map<String, Object> comment(State h, String key, Backend.Req r) {
		Map<String, Object> c = map("userId", r.me().id);
		c.put("content", r.need("content"));
		c.put("replyUserId", r.get("replyUserId"));
		c.put("created", System.currentTimeMillis());
		comments(h, key).add(c);
		return c;
	}

	private static void praise(Map<String, Object> p, Store.User u) {
		java.util.Set<Integer> by = ids(p, "praisedBy");
		if (!by.add(u.id)) {
			by.remove(u.id);
		}
	}

	private static Map<String, Object> reviews(Store s, State h, String key, Backend.Req r) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> c : r.page(comments(h, key))) {
			Store.User u = s.users.get((Integer) c.get("userId"));
			Map<String, Object> m = map("userId", u.id);
			m.put("userName", u.name());
			m.put("avatar", u.profile.getOrDefault("avatar", ""));
			m.put("content", c.get("content"));
			m.put("showDate", date(c));
			list.add(m);
		}
		return map("dataList", list);
	}

	/** a moment as DynamicInfo: who posted it, when, its counts and the likes of the asking user */
	private static Map<String, Object> moment(Backend b, Store s, Map<String, Object> p, Store.User viewer) {
		Store.User u = s.users.get((Integer) p.get("userId"));
		Map<String, Object> m = map("id", p.get("id"));
		m.put("userId", u.id);
		m.put("userIdShow", String.valueOf(u.id));
		m.put("userName", u.name());
		m.put("avatar", u.profile.getOrDefault("avatar", ""));
		m.put("positionName", u.profile.getOrDefault("positionName", ""));
		m.put("areaName", u.profile.getOrDefault("areaName", ""));
		m.put("outline", p.getOrDefault("content", p.getOrDefault("outline", "")));
		m.put("title", p.getOrDefault("projectName", ""));
		List<String> images = new ArrayList<>();
		for (String i : String.valueOf(p.getOrDefault("images", p.getOrDefault("projectImages", ""))).split(",|\\*#06#")) {
			if (!i.isEmpty()) {
				images.add(i);
			}
		}
		m.put("imageUrlList", images);
		m.put("publishDateShow", date(p));
		m.put("praiseNum", ids(p, "praisedBy").size());
		m.put("isPraised", praised(p, viewer) ? 1 : 0);
		List<Object> praisers = new ArrayList<>();
		for (int id : ids(p, "praisedBy")) {
			Map<String, Object> one = map("userId", id);
			one.put("avatarUrl", s.users.get(id).profile.getOrDefault("avatar", ""));
			praisers.add(one);
		}
		m.put("praiseUserList", praisers);
		m.put("commentNum", (int) num(p.get("commentNum")));
		m.put("shareNum", (int) num(p.get("shareNum")));
		m.put("shareUrl", b.url() + "/share/moment/" + p.get("id"));
		m.put("shareTitle", u.name() + "的动态");
		m.put("shareContent", m.get("outline"));
		m.put("shareImageUrl", images.isEmpty() ? "" : images.get(0));
		m.put("type", 0);
		m.put("userPermissionVO", permissions(u));
		return m;
	}

	private static Map<String, Object> teamMoment(Backend b, Store s, State h, Map<String, Object> p, Store.User viewer) {
		Map<String, Object> m = moment(b, s, p, viewer);
		m.put("isShared", (int) num(p.get("isShared")));
		m.put("isAssort", (int) num(p.get("isAssort")));
		m.put("isProxy", (int) num(p.get("isProxy")));
		m.put("shareTitle", p.getOrDefault("projectName", ""));
		return m;
	}

	/** what an account may do and show (no VIP or partner can be bought here) */
	static Map<String, Object> permissions(Store.User u) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : new String[] {"p1", "p2", "p3", "partner", "vip1", "vip2", "vip3"}) {
			m.put(k, false);
		}
		m.put("seeFans", true);
		return m;
	}

	static boolean praised(Map<String, Object> p, Store.User u) {
		return u != null && ids(p, "praisedBy").contains(u.id);
	}
}
