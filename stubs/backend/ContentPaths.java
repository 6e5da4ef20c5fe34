// Stand-in for the app's backend server: the list and detail paths the start reaches (near projects, help offers, project hall).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.AccountPaths.map;

/**
 * Items are stored as the maps their publish paths post (plus id, userId, created); lists and details
 * add what is computed: publisher, dates, viewers, flags for the asking user.
 */
final class ContentPaths {
	static final String PROJECT_NULL = "99000054";

	private ContentPaths() {
	}

	static void register(Backend b) {
		Store s = b.store;
		// near projects
		b.on("/app/projectSecond/getSubscription", r -> {
			Store.User u = r.user;
			if (u == null || u.subscription == null) {
				// no subscription: data is null (SubscribeInfo null, no subscription tab)
				return ProjectPaths.none();
			}
			Map<String, Object> m = new LinkedHashMap<>(u.subscription);
			m.put("subscribe", 1);
			return m;
		});
		b.on("/app/projectSecond/saveCategories", r -> {
			r.me().profile.put("nearCategories", r.get("ids"));
			return null;
		});
		b.on("/app/setting/getProjectListAD", r -> MainPaths.loadingAd(first(s.ads.get("projectList"))));
		b.on("/app/projectSecond/getProjects", r -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> p : r.page(filter(newestFirst(s.nearProjects), "categoryId", r.get("categoryId")))) {
				list.add(ProjectPaths.nearInfo(s, p, r.user));
			}
			return list;
		});
		b.on("/app/projectSecond/isCheckProjectDetail", r -> {
			Store.User me = r.me();
			Map<String, Object> p = find(s.nearProjects, r.get("projectId"));
			int price = (int) num(p.get("price"));
			Set<Integer> viewers = viewers(p);
			int num = 0;
			if (!viewers.contains(me.id) && !Integer.valueOf(me.id).equals(p.get("userId")) && price > 0) {
				if (me.beans < price) {
					return permitted(0, price);
				}
				WalletPaths.record(s.money, me, -price, "查看项目详情", "use");
				num = price;
			}
			viewers.add(me.id);
			return permitted(1, num);
		});
		b.on("/app/projectSecond/getDetail", r -> {
			Map<String, Object> p = find(s.nearProjects, r.get("projectId"));
			Map<String, Object> m = stored(p);
			m.putAll(publisher(s, p, "avatarUrl", "name"));
			m.put("projectId", p.get("id"));
			m.put("showdate", date(p));
			m.put("isCollected", collected(p, r.user) ? 1 : 0);
			m.put("viewUserTotal", viewers(p).size());
			List<Object> seen = new ArrayList<>();
			for (int id : viewers(p)) {
				seen.add(map("avatarUrl", s.users.get(id).profile.getOrDefault("avatar", "")));
			}
			m.put("viewUserList", seen);
			m.put("projectLatitude", String.valueOf(p.getOrDefault("latitude", "")));
			m.put("projectLongitude", String.valueOf(p.getOrDefault("longitude", "")));
			m.put("contactUrl", r.url("/wap/projectSecond/contact?projectId=" + p.get("id")));
			m.put("shareUrl", r.url("/wap/projectSecond/share?projectId=" + p.get("id")));
			m.put("resourceSellMap", ProjectPaths.relatedHelp(s, p));
			return m;
		});
		// help offers
		b.on("/app/setting/getResourceAD", r -> MainPaths.loadingAd(first(s.ads.get("resource" + r.get("adType")))));
		// project hall
		b.on("/app/project/getProjects", r -> {
			List<Map<String, Object>> found = new ArrayList<>();
			for (Map<String, Object> p : newestFirst(s.hallProjects)) {
				String w = r.get("word");
				if (w.isEmpty() || String.valueOf(p.get("projectName")).contains(w) || String.valueOf(p.get("outline")).contains(w)) {
					found.add(p);
				}
			}
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> p : r.page(found)) {
				list.add(hallProject(s, p, r.user));
			}
			return map("projects", list);
		});
		b.on("/app/project/getProjectDetail", r -> {
			Map<String, Object> p = find(s.hallProjects, r.get("projectId"));
			Map<String, Object> m = hallProject(s, p, r.user);
			m.put("projectName", p.getOrDefault("projectName", ""));
			m.put("ownerName", p.getOrDefault("ownerName", ""));
			m.put("amountInvested", p.getOrDefault("investedAmount", ""));
			m.put("userAvatar", m.get("avatarUrl"));
			m.put("date", m.get("publishDate"));
			m.put("isCollected", collected(p, r.user) ? 1 : 0);
			m.put("isPraised", m.get("praised"));
			// projectImages always has a picture (the share image): the app's logo when none was uploaded
			List<?> images = (List<?>) m.get("imageList");
			m.put("projectImages", images.isEmpty() ? Collections.singletonList(r.url("/app/assets/images/logo-square.png")) : images);
			m.put("nProjectImageList", images);
			m.put("outlineN", m.get("outline"));
			m.put("realName", m.get("userName"));
			Store.User owner = s.users.get(p.get("userId"));
			m.put("userAreaName", owner == null ? "" : owner.profile.getOrDefault("areaName", ""));
			m.put("shareUrl", r.url("/share/project/" + p.get("id")));
			List<Object> praisers = new ArrayList<>();
			for (int id : ids(p, "praisedBy")) {
				Map<String, Object> one = map("userId", id);
				one.put("avatarUrl", s.users.get(id).profile.getOrDefault("avatar", ""));
				praisers.add(one);
			}
			m.put("praiseUserList", praisers);
			// what the edit form reads back (hall: publishN / updateProject)
			for (String k : new String[] {"categoryId", "categoryName", "stageId", "stageName", "isShared", "isAssort", "isProxy", "auditStatus"}) {
				if (p.containsKey(k)) {
					m.put(k, p.get(k));
				}
			}
			m.put("projectAreaId", p.getOrDefault("areaCode", "0"));
			return m;
		});
	}

	static Map<String, Object> hallProject(Store s, Map<String, Object> p, Store.User viewer) {
		Map<String, Object> m = publisher(s, p, "avatarUrl", "userName");
		m.put("projectId", p.get("id"));
		m.put("userId", p.get("userId"));
		m.put("title", p.getOrDefault("projectName", ""));
		m.put("nTitle", p.getOrDefault("projectName", ""));
		m.put("outline", p.getOrDefault("outline", ""));
		m.put("projectType", p.getOrDefault("projectType", ""));
		m.put("publishDate", date(p));
		m.put("imageList", split(p.get("projectImages"), "*#06#"));
		m.put("praiseNum", ids(p, "praisedBy").size());
		m.put("praised", viewer != null && ids(p, "praisedBy").contains(viewer.id));
		m.put("commentNum", num(p.get("commentNum")));
		m.put("shareNum", num(p.get("shareNum")));
		return m;
	}

	private static Map<String, Object> publisher(Store s, Map<String, Object> p, String avatarKey, String nameKey) {
		Store.User u = s.users.get(p.get("userId"));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(avatarKey, u == null ? "" : u.profile.getOrDefault("avatar", ""));
		m.put(nameKey, u == null ? "" : u.name());
		m.put("positionName", u == null ? "" : u.profile.getOrDefault("positionName", ""));
		return m;
	}

	/** the posted fields of an item, without the sets of users kept beside them */
	private static Map<String, Object> stored(Map<String, Object> p) {
		Map<String, Object> m = new LinkedHashMap<>(p);
		m.values().removeIf(v -> v instanceof Set);
		return m;
	}

	static Map<String, Object> find(List<Map<String, Object>> items, String id) {
		for (Map<String, Object> p : items) {
			if (String.valueOf(p.get("id")).equals(id)) {
				return p;
			}
		}
		throw new Backend.Fail(PROJECT_NULL, "内容不存在或已删除");
	}

	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> items) {
		List<Map<String, Object>> list = new ArrayList<>(items);
		list.sort((a, c) -> Long.compare(num(c.get("created")), num(a.get("created"))));
		return list;
	}

	private static List<Map<String, Object>> filter(List<Map<String, Object>> items, String key, String value) {
		if (value.isEmpty() || "0".equals(value)) {
			return items;
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> p : items) {
			if (value.equals(String.valueOf(p.get(key)))) {
				list.add(p);
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	static Set<Integer> ids(Map<String, Object> p, String key) {
		return (Set<Integer>) p.computeIfAbsent(key, k -> new LinkedHashSet<Integer>());
	}

	static Set<Integer> viewers(Map<String, Object> p) {
		return ids(p, "viewedBy");
	}

	static boolean collected(Map<String, Object> p, Store.User u) {
		return u != null && ids(p, "collectedBy").contains(u.id);
	}

	private static Map<String, Object> permitted(int permitted, int num) {
		Map<String, Object> m = map("isPermitted", permitted);
		m.put("num", num);
		return m;
	}

	private static Map<String, Object> first(List<Map<String, Object>> list) {
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	static String date(Map<String, Object> p) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(num(p.get("created"))));
	}

	static boolean flag(Object v) {
		return v != null && ("1".equals(v.toString()) || "true".equals(v.toString()));
	}

	static long num(Object v) {
		try {
			return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static List<String> split(Object v, String sep) {
		List<String> list = new ArrayList<>();
		if (v != null) {
			for (String part : v.toString().split(java.util.regex.Pattern.quote(sep))) {
				if (!part.isEmpty()) {
					list.add(part);
				}
			}
		}
		return list;
	}
}
