// Stand-in for the app's backend server: people paths (user page, contacts and remarks, paid calls, reports,
// profile and business card, real-name check, fans, future contacts and people search, app share).
package backend;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.AccountPaths.map;

final class PeoplePaths {
	/** a normal user may keep this many contacts (99010104 beyond), a member this many (99010103) */
	static final String CONTACT_NORMAL_MAX = "99010104";
	static final String CONTACT_MAX = "99010103";
	/** makeCall: too few beans */
	static final String CALL_BEANS_SHORT = "20020010";

	/** The people state the store holds (Store.people). */
	static final class State {
		int contactLimit = 200;
		int memberContactLimit = 2000;
		int callCost = 10;
		/** viewer id → (user id → remark name) */
		final Map<Integer, Map<Integer, String>> remarks = new LinkedHashMap<>();
		/** caller id → the users whose call the caller has paid for */
		final Map<Integer, List<Integer>> paidCalls = new LinkedHashMap<>();
		/** user id → identity check {name, cardNum, frontPicUrl, backPicUrl, fullPicUrl, cerifyPicUrl, state, refuseReason} */
		final Map<Integer, Map<String, Object>> identities = new LinkedHashMap<>();
		/** reports as posted (kind user/project/team, by, the posted fields) */
		final List<Map<String, Object>> reports = new ArrayList<>();
	}

	/** the server's dictionaries: areas (the app's own area table, src/main/assets/area.json), degrees and duties (as the app's lists) */
	static final Map<String, String> AREAS = new LinkedHashMap<>();
	private static final List<String> DEGREES = Arrays.asList("初中及以下", "高中", "大专", "本科", "硕士", "博士");
	private static final List<String> DUTIES = Arrays.asList("董事长", "总经理", "副总经理", "部门经理", "销售经理", "项目经理", "业务员");
	private static final String DUTY_OTHER = "1000";

	static {
		try {
			String json = new String(Files.readAllBytes(Paths.get("src/main/assets/area.json")), StandardCharsets.UTF_8);
			for (Object a : new com.google.gson.Gson().fromJson(json, List.class)) {
				Map<?, ?> m = (Map<?, ?>) a;
				AREAS.put(String.valueOf(((Number) m.get("code")).longValue()), String.valueOf(m.get("name")));
			}
		} catch (Exception e) {
			// no table: the codes stand for themselves
		}
	}

	private static final String[] USER_REASONS = {"发布虚假信息", "冒充他人", "骚扰、广告", "色情、暴力", "其他"};
	private static final String[] PROJECT_REASONS = {"项目信息不实", "重复发布", "广告", "其他"};

	private PeoplePaths() {
	}

	static void register(Backend b) {
		Store s = b.store;
		// the user page: the whole UserInfo (replaces the short answer of MainPaths for these two paths)
		b.on("/app/common/getAreaCodeByCityName", r -> {
			String province = "";
			for (Map.Entry<String, String> a : AREAS.entrySet()) {
				if (a.getKey().endsWith("0000") && a.getValue().equals(r.get("provinceName"))) {
					province = a.getKey().substring(0, 2);
				}
			}
			for (Map.Entry<String, String> a : AREAS.entrySet()) {
				if (a.getKey().startsWith(province) && a.getValue().equals(r.get("cityName"))) {
					return map("cityAreaCode", Integer.parseInt(a.getKey()));
				}
			}
			throw new Backend.Fail(ContentPaths.PROJECT_NULL, "地区不存在");
		});
		b.on("/app/user/getUser", r -> page(s, r.me(), r.me()));
		b.on("/app/user/getOtherUser", r -> page(s, user(s, r.get("targetUserId")), r.user));
		b.on("/app/user/getSimpleUserEditInfo", r -> page(s, r.me(), r.me()));
		b.on("/app/resourceSell/userInfo", r -> {
			Map<String, Object> res = null;
			for (Map<String, Object> p : s.resources) {
				if (String.valueOf(p.get("id")).equals(r.get("resourceId"))) {
					res = p;
				}
			}
			if (res == null) {
				throw new Backend.Fail(ContentPaths.PROJECT_NULL, "信息不存在");
			}
			Store.User u = s.users.get((int) ContentPaths.num(res.get("userId")));
			Map<String, Object> full = page(s, u, r.user);
			Map<String, Object> m = map("userId", u.id);
			m.put("nickname", full.get("nickName"));
			m.put("avatarUrl", full.get("avatar"));
			m.put("positionName", full.get("positionName"));
			m.put("degreeName", full.get("degreeName"));
			m.put("lastLoginTimeShow", full.get("lastLoginTimeShow"));
			m.put("evaluationNum", full.get("evaluationNum"));
			m.put("evaluationScore", full.get("evaluationScore"));
			m.put("identityFlag", full.get("identityFlag"));
			m.put("industrys", full.get("listIndustry"));
			m.put("products", full.get("listProduct"));
			m.put("haunts", full.get("listWhere"));
			return m;
		});

		// contacts and remark names
		b.on("/app/user/addContactsN", r -> {
			Store.User me = r.me();
			Store.User u = user(s, r.get("targetUserId"));
			if (u == me) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "不能添加自己");
			}
			if (!me.contacts.contains(u.id)) {
				boolean member = Boolean.TRUE.equals(MainPaths.permissions(me).get("vip1"));
				if (member && me.contacts.size() >= s.people.memberContactLimit) {
					throw new Backend.Fail(CONTACT_MAX, "人脉数量已达上限");
				}
				if (!member && me.contacts.size() >= s.people.contactLimit) {
					// the answer carries the limit (VipNum) the app shows
					throw new Backend.Fail(CONTACT_NORMAL_MAX, "人脉数量已达上限", map("VipNum", String.valueOf(s.people.contactLimit)));
				}
				me.contacts.add(u.id);
			}
			return map("targetUserId", u.id);
		});
		b.on("/app/user/removeContacts", r -> {
			Store.User me = r.me();
			Store.User u = user(s, r.get("targetUserId"));
			me.contacts.remove(u.id);
			s.people.remarks.getOrDefault(me.id, new LinkedHashMap<>()).remove(u.id);
			return map("targetUserId", u.id);
		});
		b.on("/app/user/addRemarkName", r -> {
			Store.User me = r.me();
			Store.User u = user(s, r.get("targetUserId"));
			String remark = r.get("content").trim();
			if (remark.length() > 8) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "备注名最多8个字");
			}
			Map<Integer, String> mine = s.people.remarks.computeIfAbsent(me.id, k -> new LinkedHashMap<>());
			if (remark.isEmpty()) {
				mine.remove(u.id);
			} else {
				mine.put(u.id, remark);
			}
			return null;
		});

		// calls, paid in beans once per callee
		b.on("/app/user/checkPhoneCallPermission", r -> {
			Store.User me = r.me();
			Store.User u = user(s, r.get("targetUserId"));
			Map<String, Object> m = map("allowCall", paid(s, me, u));
			m.put("receiveCall", receivesCalls(u));
			m.put("costBean", s.people.callCost);
			m.put("cellPhone", u.cellphone);
			m.put("helibeanNum", me.beans);
			return m;
		});
		b.on("/app/user/makeCall", r -> {
			Store.User me = r.me();
			Store.User u = user(s, r.get("targetUserId"));
			if (!receivesCalls(u)) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "对方设置了不接听电话");
			}
			if (!me.contacts.contains(u.id)) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "对方还不是您的人脉");
			}
			if (!paid(s, me, u)) {
				if (me.beans < s.people.callCost) {
					throw new Backend.Fail(CALL_BEANS_SHORT, "合力豆不足");
				}
				WalletPaths.record(s.money, me, -s.people.callCost, "拨打电话", "use");
				s.people.paidCalls.computeIfAbsent(me.id, k -> new ArrayList<>()).add(u.id);
			}
			return null;
		});

		// reports
		b.on("/app/setting/getUserComplaints", r -> reasons(USER_REASONS));
		b.on("/app/setting/getProjectComplaints", r -> reasons(PROJECT_REASONS));
		b.on("/app/user/accuseUser", r -> {
			user(s, r.get("targetUserId"));
			reason(r.get("accuseType"), USER_REASONS);
			return report(s, r, "user", "targetUserId", "accuseType", "content", "flag", "flagId");
		});
		b.on("/app/project/report", r -> {
			if (r.get("projectId").isEmpty()) {
				throw new Backend.Fail(ContentPaths.PROJECT_NULL, "项目不存在");
			}
			reason(r.get("reportReasonId"), PROJECT_REASONS);
			return report(s, r, "project", "projectId", "reportReasonId", "description");
		});
		b.on("/app/team/report", r -> {
			r.need("teamId");
			r.need("content");
			return report(s, r, "team", "teamId", "content");
		});

		// my profile and business card
		b.on("/app/user/updateUserSecond", r -> updateProfile(s, r, false));
		b.on("/app/user/updateUserWithEmail", r -> updateProfile(s, r, true));
		b.on("/app/user/updateBusinessCard", r -> {
			r.me().profile.put("businessCard", r.need("businessCard"));
			return null;
		});

		// real-name check
		b.on("/app/user/queryIdentityInfo", r -> {
			Map<String, Object> id = s.people.identities.get(r.me().id);
			// -1: never applied
			return id == null ? map("state", -1) : new LinkedHashMap<>(id);
		});
		b.on("/app/user/saveIdentityInfo", r -> {
			Store.User me = r.me();
			String name = r.need("name");
			String cardNum = r.need("cardNum");
			if (!name.matches("[\\u4e00-\\u9fa5]{2,10}") || !cardNum.matches("\\d{15}|\\d{17}[\\dXx]")) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "姓名或身份证号码不正确");
			}
			Map<String, Object> id = new LinkedHashMap<>();
			id.put("userId", String.valueOf(me.id));
			id.put("name", name);
			id.put("cardNum", cardNum);
			for (String k : new String[] {"frontPicUrl", "backPicUrl", "fullPicUrl", "cerifyPicUrl"}) {
				id.put(k, r.need(k));
			}
			// waiting for review
			id.put("state", 1);
			id.put("refuseReason", "");
			id.put("applicationTime", System.currentTimeMillis());
			s.people.identities.put(me.id, id);
			return null;
		});
		b.on("/app/user/updateCerifyPicUrl", r -> {
			Map<String, Object> id = s.people.identities.get(r.me().id);
			if (id == null) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "尚未提交实名认证");
			}
			id.put("cerifyPicUrl", r.need("cerifyPicUrl"));
			id.put("state", 1);
			return null;
		});

		// fans, future contacts, who viewed, people search
		b.on("/app/user/queryFans", r -> {
			Store.User u = user(s, r.get("targetUserId"));
			List<Store.User> fans = new ArrayList<>();
			for (Store.User f : s.users.values()) {
				if (f.contacts.contains(u.id)) {
					fans.add(f);
				}
			}
			return listOf(s, r, fans);
		});
		b.on("/app/projectSecond/getVisitedUsers", r -> {
			Map<String, Object> p = null;
			for (Map<String, Object> q : s.nearProjects) {
				if (String.valueOf(q.get("id")).equals(r.get("projectId"))) {
					p = q;
				}
			}
			if (p == null) {
				throw new Backend.Fail(ContentPaths.PROJECT_NULL, "项目不存在");
			}
			List<Store.User> seen = new ArrayList<>();
			for (int id : ContentPaths.viewers(p)) {
				seen.add(s.users.get(id));
			}
			return listOf(s, r, seen);
		});
		// who liked a moment, a hall project, a team project
		b.on("/app/user/getPraiseUserListByMomentId", r -> likers(s, HallPaths.find(s.hall.moments, r.get("momentId")), r));
		b.on("/app/project/getPraiseUserListByProjectId", r -> likers(s, HallPaths.find(s.hallProjects, r.get("projectId")), r));
		b.on("/app/team/getPraiseUserListByProjectId", r -> likers(s, HallPaths.find(s.hall.teamProjects, r.get("projectId")), r));
		b.on("/app/user/queryFutureContacts", r -> {
			List<Object> list = new ArrayList<>();
			for (Store.User u : r.page(future(s, r))) {
				list.add(spread(s, u, r));
			}
			return list;
		});
		b.on("/app/user/searchyFutureContactsN", r -> {
			String q = r.get("content").trim();
			if (q.isEmpty()) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "请输入搜索内容");
			}
			Map<String, List<Store.User>> found = new LinkedHashMap<>();
			for (String kind : new String[] {"userName", "userNum", "phone", "industries", "personalMoments"}) {
				found.put(kind, new ArrayList<>());
			}
			for (Store.User u : s.users.values()) {
				if (r.user != null && u.id == r.user.id) {
					continue;
				}
				if (contains(u.profile.get("nickName"), q) || contains(u.profile.get("realName"), q)) {
					found.get("userName").add(u);
				}
				if (String.valueOf(u.id).equals(q)) {
					found.get("userNum").add(u);
				}
				if (q.equals(u.cellphone)) {
					found.get("phone").add(u);
				}
				if (contains(u.profile.get("products"), q)) {
					found.get("industries").add(u);
				}
				for (Map<String, Object> m : s.hall.moments) {
					if (Integer.valueOf(u.id).equals(m.get("userId")) && contains(m.get("content"), q)) {
						found.get("personalMoments").add(u);
						break;
					}
				}
			}
			// type: 1 name, 2 id, 3 phone, 5 product, 6 moments (the list of one kind, page by page)
			String[] kinds = {null, "userName", "userNum", "phone", null, "industries", "personalMoments"};
			int type = r.num("type", 0);
			if (type > 0 && type < kinds.length && kinds[type] != null) {
				return map("dataList", spreads(s, r, r.page(found.get(kinds[type]))));
			}
			Map<String, Object> m = new LinkedHashMap<>();
			List<Object> all = new ArrayList<>();
			for (Map.Entry<String, List<Store.User>> e : found.entrySet()) {
				m.put(e.getKey(), listOf(s, r, e.getValue()));
				all.addAll(spreads(s, r, r.page(e.getValue())));
			}
			m.put("dataList", all);
			return m;
		});

		// invite friends: what the app shares
		b.on("/app/setting/recommendApp", r -> {
			Map<String, Object> m = map("id", "app");
			m.put("title", "合力人脉");
			m.put("content", "做生意，找人脉，就上合力");
			m.put("imgUrl", r.url("/app/assets/images/logo-square.png"));
			m.put("shareUrl", r.url("/app/download") + (r.user == null ? "" : "?inviter=" + r.user.id));
			m.put("type", "app");
			return map("recommendApp", m);
		});
	}

	static Store.User user(Store s, String id) {
		Store.User u = null;
		try {
			u = s.users.get(Integer.valueOf(id.trim()));
		} catch (NumberFormatException e) {
			u = null;
		}
		if (u == null) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "用户不存在");
		}
		return u;
	}

	private static boolean paid(Store s, Store.User me, Store.User u) {
		return s.people.paidCalls.getOrDefault(me.id, new ArrayList<>()).contains(u.id);
	}

	/** the callee's setting (updateReceiveCallSetting); calls are received unless turned off */
	private static boolean receivesCalls(Store.User u) {
		Object v = u.profile.get("isReceiveCall");
		return v == null || !("false".equals(String.valueOf(v)) || "0".equals(String.valueOf(v)));
	}

	private static List<Object> reasons(String[] names) {
		List<Object> list = new ArrayList<>();
		for (int i = 0; i < names.length; i++) {
			Map<String, Object> m = map("id", String.valueOf(i + 1));
			m.put("complaintDes", names[i]);
			list.add(m);
		}
		return list;
	}

	private static void reason(String id, String[] names) {
		try {
			int i = Integer.parseInt(id);
			if (i >= 1 && i <= names.length) {
				return;
			}
		} catch (NumberFormatException e) {
			// falls through
		}
		throw new Backend.Fail(Backend.PARAMETER_ERROR, "请选择举报原因");
	}

	private static Object report(Store s, Backend.Req r, String kind, String... keys) {
		Map<String, Object> m = map("kind", kind);
		m.put("by", r.me().id);
		for (String k : keys) {
			m.put(k, r.get(k));
		}
		s.people.reports.add(m);
		return null;
	}

	private static Object updateProfile(Store s, Backend.Req r, boolean withEmail) {
		Store.User me = r.me();
		String email = r.get("email").trim();
		if (withEmail && !email.matches("[\\w.-]+@[\\w-]+(\\.[\\w-]+)+")) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "邮箱格式不正确");
		}
		String duty = r.need("positionId");
		if (!DUTY_OTHER.equals(duty) && dictionary(DUTIES, duty) == null) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "职务不正确");
		}
		Map<String, Object> p = me.profile;
		p.put("avatar", r.need("avatarImage"));
		p.put("nickName", r.need("nickname"));
		p.put("realName", r.need("realName"));
		p.put("sex", r.need("sex"));
		p.put("birth", r.need("birthYear"));
		p.put("areaCode", r.need("areaCode"));
		p.put("degreeCode", r.need("degreeId"));
		p.put("company", r.need("company"));
		p.put("positionCode", duty);
		p.put("positionName", DUTY_OTHER.equals(duty) ? r.need("positionName") : dictionary(DUTIES, duty));
		p.put("industry", r.need("industry"));
		p.put("products", r.need("newProductName"));
		p.put("haunt", r.need("haunt"));
		p.put("email", email);
		return null;
	}

	private static String dictionary(List<String> names, String code) {
		try {
			int i = Integer.parseInt(code);
			return i >= 1 && i <= names.size() ? names.get(i - 1) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String str(Store.User u, String k) {
		Object v = u.profile.get(k);
		return v == null ? "" : v.toString();
	}

	private static List<String> split(String v) {
		List<String> list = new ArrayList<>();
		for (String x : v.split(",")) {
			if (!x.trim().isEmpty()) {
				list.add(x.trim());
			}
		}
		return list;
	}

	private static boolean contains(Object v, String q) {
		return v != null && v.toString().contains(q);
	}

	/** UserInfo of u as viewer sees it: the stored profile with names, lists and counts computed from the store */
	static Map<String, Object> page(Store s, Store.User u, Store.User viewer) {
		Map<String, Object> m = MainPaths.userInfo(s, u, viewer);
		m.put("userNum", String.valueOf(u.id));
		m.put("remarkName", viewer == null ? "" : s.people.remarks.getOrDefault(viewer.id, new LinkedHashMap<>()).getOrDefault(u.id, ""));
		for (String k : new String[] {"realName", "avatar", "sex", "birth", "email", "company", "areaCode", "degreeCode",
				"positionCode", "positionName", "activity", "task", "distance", "projectTitle", "momentContent"}) {
			m.put(k, str(u, k));
		}
		String birth = str(u, "birth");
		m.put("age", birth.matches("\\d{4}") ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birth)) : "");
		m.put("areaName", AREAS.getOrDefault(str(u, "areaCode"), ""));
		String degree = dictionary(DEGREES, str(u, "degreeCode"));
		m.put("degreeName", degree == null ? "" : degree);
		m.put("productName", str(u, "products"));
		Object last = u.profile.get("lastLoginTime");
		m.put("lastLoginTimeShow", last == null ? "" : new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date((Long) last)));
		Map<String, Object> id = s.people.identities.get(u.id);
		m.put("identityFlag", id != null && Integer.valueOf(2).equals(id.get("state")) ? 2 : 1);
		// the ratings a task's reviews left (RedBagTaskPaths keeps them in the profile)
		m.put("evaluationNum", u.profile.getOrDefault("evaluationNum", 0));
		m.put("evaluationScore", u.profile.getOrDefault("evaluationScore", 0));
		m.put("isMember", false);
		m.put("partnerFlag", 0);
		m.put("receiveCall", receivesCalls(u));
		int projects = 0;
		List<String> seen = new ArrayList<>();
		for (Map<String, Object> p : s.nearProjects) {
			if (Integer.valueOf(u.id).equals(p.get("userId"))) {
				projects++;
			}
			if (ContentPaths.viewers(p).contains(u.id)) {
				seen.add(String.valueOf(p.getOrDefault("name", p.getOrDefault("outline", ""))));
			}
		}
		m.put("projectNum", projects);
		m.put("momentNum", 0);
		m.put("sendRedPacketNum", 0);
		m.put("partInRedPacketNum", 0);
		m.put("vip3Earnings", "0");
		List<String> fans = new ArrayList<>();
		for (Store.User f : s.users.values()) {
			if (f.contacts.contains(u.id)) {
				fans.add(str(f, "avatar"));
			}
		}
		m.put("fanAvatarUrlList", fans);
		m.put("momentImageUrlList", new ArrayList<>());
		m.put("projectImageUrlList", new ArrayList<>());
		m.put("userBrowSecondProjectNames", seen);
		List<Object> industries = new ArrayList<>();
		for (String code : split(str(u, "industry"))) {
			Map<String, String> i = s.industries.get(code);
			Map<String, Object> e = map("industryCode", code);
			e.put("industryName", i == null ? code : i.get("name"));
			industries.add(e);
		}
		m.put("listIndustry", industries);
		List<Object> products = new ArrayList<>();
		for (String name : split(str(u, "products"))) {
			products.add(map("productName", name));
		}
		m.put("listProduct", products);
		List<Object> where = new ArrayList<>();
		for (String code : split(str(u, "haunt"))) {
			Map<String, Object> e = map("areaCode", code);
			e.put("areaName", "0".equals(code) ? "全国" : AREAS.getOrDefault(code, code));
			where.add(e);
		}
		m.put("listWhere", where);
		m.put("queryTeamVOList", new ArrayList<>());
		m.put("userInfoVO", map("businessCardShow", str(u, "businessCard")));
		return m;
	}

	/** users near the asking one (or everyone with a location for a guest) who are not yet contacts, nearest first */
	private static List<Store.User> future(Store s, Backend.Req r) {
		List<Store.User> list = new ArrayList<>();
		for (Store.User u : s.users.values()) {
			if (r.user != null && (u.id == r.user.id || r.user.contacts.contains(u.id))) {
				continue;
			}
			list.add(u);
		}
		list.sort((a, b2) -> Double.compare(distance(a, r), distance(b2, r)));
		return list;
	}

	/** metres from the asking place (the request's location, else the asking user's stored one) to u */
	private static double distance(Store.User u, Backend.Req r) {
		try {
			double lat = Double.parseDouble(str(u, "latitude"));
			double lng = Double.parseDouble(str(u, "longitude"));
			// the app sends latitude 500 (or 0 from a failed fix) when it has no location
			boolean given = !r.get("latitude").isEmpty() && Math.abs(Double.parseDouble(r.get("latitude"))) <= 90
					&& Double.parseDouble(r.get("latitude")) != 0;
			double myLat = Double.parseDouble(given || r.user == null ? r.get("latitude") : str(r.user, "latitude"));
			double myLng = Double.parseDouble(given || r.user == null ? r.get("longitude") : str(r.user, "longitude"));
			double dLat = Math.toRadians(lat - myLat);
			double dLng = Math.toRadians(lng - myLng);
			double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
					* Math.cos(Math.toRadians(myLat)) * Math.pow(Math.sin(dLng / 2), 2);
			return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		} catch (NumberFormatException e) {
			return Double.MAX_VALUE;
		}
	}

	private static Map<String, Object> spread(Store s, Store.User u, Backend.Req r) {
		Map<String, Object> full = page(s, u, r.user);
		Map<String, Object> m = map("userId", u.id);
		m.put("age", full.get("age"));
		m.put("sex", full.get("sex"));
		m.put("avatarUrl", full.get("avatar"));
		m.put("city", full.get("areaName"));
		double d = distance(u, r);
		m.put("distance", d == Double.MAX_VALUE ? "" : d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000));
		m.put("loginTime", full.get("lastLoginTimeShow"));
		m.put("productName", full.get("productName"));
		m.put("positionName", full.get("positionName"));
		m.put("nickName", full.get("nickName"));
		m.put("isMember", false);
		m.put("isPartner", false);
		m.put("isMyContact", r.user != null && r.user.contacts.contains(u.id) ? 1 : 0);
		m.put("userPermissionVO", MainPaths.permissions(u));
		return m;
	}

	private static List<Object> spreads(Store s, Backend.Req r, List<Store.User> users) {
		List<Object> list = new ArrayList<>();
		for (Store.User u : users) {
			list.add(spread(s, u, r));
		}
		return list;
	}

	/** {dataList, total}: one page of people and how many there are in all */
	private static Map<String, Object> listOf(Store s, Backend.Req r, List<Store.User> all) {
		Map<String, Object> m = map("dataList", spreads(s, r, r.page(all)));
		m.put("total", String.valueOf(all.size()));
		return m;
	}

	private static Map<String, Object> likers(Store s, Map<String, Object> p, Backend.Req r) {
		List<Store.User> by = new ArrayList<>();
		for (int id : ContentPaths.ids(p, "praisedBy")) {
			by.add(s.users.get(id));
		}
		return listOf(s, r, by);
	}
}
