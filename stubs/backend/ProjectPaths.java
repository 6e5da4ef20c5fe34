// Stand-in for the app's backend server: the project library (near projects) — subscription, comments, favorites,
// projects around, viewers, the projects a user viewed, the search page — and the help favorites.
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.AccountPaths.map;

/**
 * Near projects are the maps of Store.nearProjects (seeded by Backend.addNearProject: projectName, outline, addr,
 * categoryId/categoryName, stageId/stageName, areaId, areaMeasure, investmentAmount (万), startDate, latitude,
 * longitude, price in beans, …). A user's subscription is Store.User.subscription; its projects are the ones that
 * match every set filter; the ones published after the user last read the subscription are new.
 */
final class ProjectPaths {
	static final String SEARCH_PAGE = "/app/projectSecond/searchWap";
	private static final long DAY = 24L * 60 * 60 * 1000;
	private static int nextSubscribeId = 1;
	private static int nextCommentId = 1;

	private ProjectPaths() {
	}

	static void register(Backend b) {
		Store s = b.store;
		b.on("/app/projectSecond/saveSubscription", r -> {
			Store.User me = r.me();
			Map<String, Object> sub = new LinkedHashMap<>();
			sub.put("subscribeId", me.subscription == null ? String.valueOf(nextSubscribeId++) : me.subscription.get("subscribeId"));
			for (String k : new String[] {"areaId", "categoryId", "stageId", "updateTime", "startTime", "areaMeasure", "investmentAmount", "word"}) {
				sub.put(k, r.get(k));
			}
			checkNumber(sub, "areaMeasure");
			checkNumber(sub, "investmentAmount");
			me.subscription = sub;
			return null;
		});
		b.on("/app/projectSecond/deleteSubscription", r -> {
			Store.User me = r.me();
			if (me.subscription == null || !r.need("subscribeId").equals(me.subscription.get("subscribeId"))) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "订阅不存在");
			}
			me.subscription = null;
			return null;
		});
		b.on("/app/projectSecond/getSubscribeProjects", r -> {
			Store.User me = r.me();
			List<Object> list = new ArrayList<>();
			Map<String, Object> m = map("projects", list);
			m.put("subscribeId", me.subscription == null ? "" : me.subscription.get("subscribeId"));
			if (me.subscription != null) {
				for (Map<String, Object> p : r.page(subscribed(s, me))) {
					list.add(nearInfo(s, p, me));
				}
				// read marks: what the user has now been shown is no longer new
				if (r.num("page", 1) <= 1) {
					me.subscribeCheckTime = System.currentTimeMillis();
				}
			}
			return m;
		});
		b.on("/app/projectSecond/getSystemCommentList", r -> {
			List<Object> list = new ArrayList<>();
			String[][] quick = {{"这个项目还在招标吗？", "1"}, {"项目联系人电话是多少？", "2"}, {"有合作意向，求对接", "3"}};
			for (String[] q : quick) {
				Map<String, Object> m = map("comment", q[0]);
				m.put("type", q[1]);
				list.add(m);
			}
			return list;
		});
		b.on("/app/projectSecond/commentSuccess", r -> {
			Store.User me = r.me();
			Map<String, Object> p = ContentPaths.find(s.nearProjects, r.need("projectId"));
			Map<String, Object> c = new LinkedHashMap<>();
			c.put("id", String.valueOf(nextCommentId++));
			c.put("userId", String.valueOf(me.id));
			c.put("content", r.need("content"));
			c.put("type", r.get("type"));
			c.put("targetUserId", r.get("targetUserId"));
			c.put("created", System.currentTimeMillis());
			comments(p).add(c);
			return null;
		});
		b.on("/app/projectSecond/queryComments", r -> {
			Map<String, Object> p = ContentPaths.find(s.nearProjects, r.need("projectId"));
			List<Map<String, Object>> all = new ArrayList<>(comments(p));
			java.util.Collections.reverse(all);
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> c : r.page(all)) {
				Store.User u = s.users.get(Integer.valueOf((String) c.get("userId")));
				Map<String, Object> m = map("id", c.get("id"));
				m.put("userId", c.get("userId"));
				m.put("name", u == null ? "" : u.name());
				m.put("avatarUrl", u == null ? "" : u.profile.getOrDefault("avatar", ""));
				m.put("content", c.get("content"));
				m.put("showDate", ContentPaths.date(c));
				list.add(m);
			}
			return map("dataList", list);
		});
		b.on("/app/projectSecond/addFavorites", r -> {
			Store.User me = r.me();
			ContentPaths.ids(ContentPaths.find(s.nearProjects, r.need("projectId")), "collectedBy").add(me.id);
			favorites(s, me, r.get("projectId"), true);
			return null;
		});
		b.on("/app/projectSecond/removeFavorites", r -> {
			Store.User me = r.me();
			for (String id : r.need("projectIds").split(",")) {
				for (Map<String, Object> p : s.nearProjects) {
					if (String.valueOf(p.get("id")).equals(id)) {
						ContentPaths.ids(p, "collectedBy").remove(me.id);
					}
				}
				favorites(s, me, id, false);
			}
			return null;
		});
		b.on("/app/projectSecond/getFavorites", r -> {
			Store.User me = r.me();
			List<Map<String, Object>> mine = new ArrayList<>();
			for (String id : favorites(s, me, null, false)) {
				for (Map<String, Object> p : s.nearProjects) {
					if (String.valueOf(p.get("id")).equals(id)) {
						mine.add(0, p);
					}
				}
			}
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> p : r.page(mine)) {
				list.add(nearInfo(s, p, me));
			}
			return map("projects", list);
		});
		b.on("/app/projectSecond/getNearbyProjects", r -> {
			Map<String, Object> at = ContentPaths.find(s.nearProjects, r.need("projectId"));
			List<Map<String, Object>> others = new ArrayList<>();
			for (Map<String, Object> p : s.nearProjects) {
				if (p != at && distance(at, p) <= 50) {
					others.add(p);
				}
			}
			others.sort((x, y) -> Double.compare(distance(at, x), distance(at, y)));
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> p : others.subList(0, Math.min(6, others.size()))) {
				list.add(nearInfo(s, p, r.user));
			}
			return list;
		});
		b.on("/app/projectSecond/getUserBrowProjects", r -> {
			Store.User u = s.users.get(r.num("targetUserId", -1));
			if (u == null) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "用户不存在");
			}
			List<Map<String, Object>> seen = new ArrayList<>();
			for (Map<String, Object> p : s.nearProjects) {
				if (ContentPaths.viewers(p).contains(u.id)) {
					seen.add(0, p);
				}
			}
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> p : r.page(seen)) {
				list.add(nearInfo(s, p, r.user));
			}
			return list;
		});
		// help favorites (the help offers are Store.resources)
		b.on("/app/resourceSell/myCollect", r -> {
			Store.User me = r.me();
			List<Map<String, Object>> mine = new ArrayList<>();
			for (Map<String, Object> p : s.resources) {
				if (ContentPaths.collected(p, me)) {
					mine.add(0, p);
				}
			}
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> p : r.page(mine)) {
				list.add(helpCollect(s, p, me));
			}
			return map("dataList", list);
		});
	}

	/** GET of the search page, as the app's web view loads it */
	static void servePage(Backend b, com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
		String html;
		synchronized (b) {
			html = searchPage(b.store, ex.getRequestURI().getRawQuery());
		}
		sendHtml(ex, html);
	}

	/** Answers a web page, or 404 when there is none (html null). */
	static void sendHtml(com.sun.net.httpserver.HttpExchange ex, String html) throws java.io.IOException {
		byte[] body = html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
		ex.sendResponseHeaders(html == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (java.io.OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/** The project search page (a web page the app shows): the matching projects; isSaveSubscription=1 saves the filter. */
	static String searchPage(Store s, String query) {
		Map<String, String> q = new LinkedHashMap<>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		Map<String, Object> filter = new LinkedHashMap<>();
		for (String k : new String[] {"areaId", "categoryId", "stageId", "updateTime", "startTime", "areaMeasure", "investmentAmount", "word"}) {
			String v = q.getOrDefault(k, "");
			filter.put(k, "null".equals(v) ? "" : v);
		}
		Store.User u = null;
		try {
			u = s.users.get(Integer.valueOf(q.getOrDefault("userId", "")));
		} catch (NumberFormatException e) {
			u = null;
		}
		if (u != null && "1".equals(q.get("isSaveSubscription"))) {
			filter.put("subscribeId", u.subscription == null ? String.valueOf(nextSubscribeId++) : u.subscription.get("subscribeId"));
			u.subscription = new LinkedHashMap<>(filter);
		}
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><ul>");
		for (Map<String, Object> p : newestFirst(s.nearProjects)) {
			if (matches(p, filter)) {
				html.append("<li><a href=\"project?id=").append(p.get("id")).append("\">")
						.append(escape(String.valueOf(p.get("projectName")))).append("</a></li>");
			}
		}
		return html.append("</ul></body></html>").toString();
	}

	/** the projects matching the user's subscription, newest first */
	static List<Map<String, Object>> subscribed(Store s, Store.User u) {
		List<Map<String, Object>> list = new ArrayList<>();
		if (u.subscription != null) {
			for (Map<String, Object> p : newestFirst(s.nearProjects)) {
				if (matches(p, u.subscription)) {
					list.add(p);
				}
			}
		}
		return list;
	}

	/** how many subscribed projects came after the user last read the subscription */
	static int newSubscribed(Store s, Store.User u) {
		int n = 0;
		for (Map<String, Object> p : subscribed(s, u)) {
			n += ContentPaths.num(p.get("created")) > u.subscribeCheckTime ? 1 : 0;
		}
		return n;
	}

	/** NearInfo of a project for a viewer */
	static Map<String, Object> nearInfo(Store s, Map<String, Object> p, Store.User viewer) {
		Map<String, Object> m = map("id", String.valueOf(p.get("id")));
		m.put("name", p.getOrDefault("projectName", ""));
		m.put("content", p.getOrDefault("outline", ""));
		m.put("stage", p.getOrDefault("stageName", ""));
		m.put("showdate", ContentPaths.date(p));
		m.put("latitude", String.valueOf(p.getOrDefault("latitude", "")));
		m.put("longitude", String.valueOf(p.getOrDefault("longitude", "")));
		m.put("isNew", viewer != null && ContentPaths.num(p.get("created")) > viewer.subscribeCheckTime ? 1 : 0);
		Set<Integer> viewers = ContentPaths.viewers(p);
		m.put("viewUserTotal", viewers.size());
		List<Object> seen = new ArrayList<>();
		for (int id : viewers) {
			seen.add(map("avatarUrl", s.users.get(id).profile.getOrDefault("avatar", "")));
		}
		m.put("viewUserList", seen.subList(0, Math.min(5, seen.size())));
		return m;
	}

	/** the help offer shown with a project: the newest one of its category, else the newest one */
	static Map<String, Object> relatedHelp(Store s, Map<String, Object> p) {
		Map<String, Object> best = null;
		for (Map<String, Object> h : newestFirst(s.resources)) {
			if (best == null || String.valueOf(p.get("categoryId")).equals(String.valueOf(h.get("categoryId")))) {
				boolean same = String.valueOf(p.get("categoryId")).equals(String.valueOf(h.get("categoryId")));
				best = h;
				if (same) {
					break;
				}
			}
		}
		Map<String, Object> m = new LinkedHashMap<>();
		if (best != null) {
			m.put("id", String.valueOf(best.get("id")));
			m.put("title", best.getOrDefault("title", ""));
			m.put("price", String.valueOf(best.getOrDefault("price", "")));
			m.put("areaName", best.getOrDefault("areaName", ""));
			m.put("supportHelOther", best.getOrDefault("supportHelpOther", ""));
			m.put("isAssort", ContentPaths.flag(best.get("isAssort")));
			m.put("isShared", ContentPaths.flag(best.get("isShared")));
			m.put("isProxy", ContentPaths.flag(best.get("isProxy")));
		}
		return m;
	}

	static boolean matches(Map<String, Object> p, Map<String, Object> f) {
		String word = str(f.get("word"));
		if (!word.isEmpty() && !str(p.get("projectName")).contains(word) && !str(p.get("outline")).contains(word)) {
			return false;
		}
		for (String k : new String[] {"areaId", "categoryId", "stageId"}) {
			String v = str(f.get(k));
			if (!v.isEmpty() && !"0".equals(v) && !v.equals(str(p.get(k)))) {
				return false;
			}
		}
		if (!inPeriod(ContentPaths.num(p.get("created")), str(f.get("updateTime")))) {
			return false;
		}
		if (!str(f.get("startTime")).isEmpty() && !inPeriod(day(str(p.get("startDate"))), str(f.get("startTime")))) {
			return false;
		}
		return atLeast(p.get("areaMeasure"), f.get("areaMeasure")) && atLeast(p.get("investmentAmount"), f.get("investmentAmount"));
	}

	/** a period is "" or "0" (any), a number of days back from now, or a date range "yyyy-MM-dd,yyyy-MM-dd" */
	private static boolean inPeriod(long t, String period) {
		if (period.isEmpty() || "0".equals(period)) {
			return true;
		}
		if (period.contains(",")) {
			String[] range = period.split(",");
			return t >= day(range[0]) && t < day(range[1]) + DAY;
		}
		try {
			return t >= System.currentTimeMillis() - Long.parseLong(period) * DAY;
		} catch (NumberFormatException e) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "时间格式错误");
		}
	}

	private static boolean atLeast(Object value, Object min) {
		String m = str(min);
		if (m.isEmpty()) {
			return true;
		}
		try {
			return !str(value).isEmpty() && Double.parseDouble(str(value)) >= Double.parseDouble(m);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** numbers are stored as the server's decimals ("5000.0"), which the edit screen reads back */
	private static void checkNumber(Map<String, Object> sub, String k) {
		String v = str(sub.get(k));
		if (v.isEmpty()) {
			return;
		}
		try {
			sub.put(k, String.valueOf(Double.parseDouble(v)));
		} catch (NumberFormatException e) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "请输入数字");
		}
	}

	private static long day(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.trim()).getTime();
		} catch (ParseException e) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "日期格式错误");
		}
	}

	/** great-circle distance in km */
	private static double distance(Map<String, Object> a, Map<String, Object> b) {
		try {
			double la1 = Math.toRadians(Double.parseDouble(str(a.get("latitude"))));
			double la2 = Math.toRadians(Double.parseDouble(str(b.get("latitude"))));
			double dl = Math.toRadians(Double.parseDouble(str(b.get("longitude"))) - Double.parseDouble(str(a.get("longitude"))));
			return 6371 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dl)));
		} catch (NumberFormatException e) {
			return Double.MAX_VALUE;
		}
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> comments(Map<String, Object> p) {
		return (List<Map<String, Object>>) p.computeIfAbsent("comments", k -> new ArrayList<Map<String, Object>>());
	}

	/** the user's favorite ids in the order they were added; adds or removes one when id is given */
	private static List<String> favorites(Store s, Store.User u, String id, boolean add) {
		List<String> list = s.nearFavorites.computeIfAbsent(u.id, k -> new ArrayList<>());
		if (id != null) {
			list.remove(id);
			if (add) {
				list.add(id);
			}
		}
		return list;
	}

	private static Map<String, Object> helpCollect(Store s, Map<String, Object> p, Store.User me) {
		Map<String, Object> m = map("id", String.valueOf(p.get("id")));
		m.put("title", p.getOrDefault("title", ""));
		m.put("price", String.valueOf(p.getOrDefault("price", "")));
		m.put("showDate", ContentPaths.date(p));
		m.put("areaName", p.getOrDefault("areaName", ""));
		m.put("supportHelOther", p.getOrDefault("supportHelpOther", ""));
		m.put("isAssort", ContentPaths.flag(p.get("isAssort")));
		m.put("isShared", ContentPaths.flag(p.get("isShared")));
		m.put("isProxy", ContentPaths.flag(p.get("isProxy")));
		String order = "";
		for (Map<String, Object> o : s.helpOrders) {
			if (Integer.valueOf(me.id).equals(o.get("buyerId")) && String.valueOf(p.get("id")).equals(String.valueOf(o.get("resourceId")))) {
				order = String.valueOf(o.get("id"));
			}
		}
		m.put("purchased", !order.isEmpty());
		m.put("resourceOrderId", order);
		return m;
	}

	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> items) {
		List<Map<String, Object>> list = new ArrayList<>(items);
		list.sort((a, c) -> Long.compare(ContentPaths.num(c.get("created")), ContentPaths.num(a.get("created"))));
		return list;
	}

	private static String str(Object v) {
		return v == null ? "" : v.toString().trim();
	}

	static String escape(String v) {
		return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** data that answers as an explicit null (no subscription); the envelope's Gson leaves out null values */
	static Object none() {
		return new NullData();
	}

	@com.google.gson.annotations.JsonAdapter(NullData.Adapter.class)
	static final class NullData {
		static final class Adapter extends com.google.gson.TypeAdapter<NullData> {
			@Override
			public void write(com.google.gson.stream.JsonWriter out, NullData value) throws java.io.IOException {
				out.jsonValue("null");
			}

			@Override
			public NullData read(com.google.gson.stream.JsonReader in) {
				throw new UnsupportedOperationException();
			}
		}
	}
}
