// Stand-in for the app's backend server: the paths of the Kotlin screens' API (app/v2/...), JSON over GET and POST, the account in the X-Account-Id header.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Kotlin version's API: accounts, resources (published, searched, bought), projects, the
 * contact graph, conferences and their applications, messages, the wallet (pay, bank card,
 * withdraw, transactions), invites, feedback and the start-up data. Answers are
 * {"code", "message", "data", "total"}; amounts are in hundredths.
 */
final class KotlinPaths {
	static final String PREFIX = "/app/v2/";
	/** PayType values (1 VIP, 2 resource, 3 resource service, 4 conference) and PayWay 0 = wallet */
	private static final int PAY_VIP = 1, PAY_RESOURCE = 2, PAY_SERVICE = 3, PAY_CONF = 4, WALLET = 0;
	static final long MIN_WITHDRAW = 10000;

	/** One request: method, path, query and form fields, JSON body, and the caller's account id ("" when none). */
	static final class Call {
		final String method;
		final String path;
		final Map<String, List<String>> params;
		final Map<String, Object> body;
		final String accountId;

		Call(String method, String path, Map<String, List<String>> params, Map<String, Object> body, String accountId) {
			this.method = method;
			this.path = path;
			this.params = params;
			this.body = body;
			this.accountId = accountId == null ? "" : accountId.trim();
		}

		String get(String k) {
			List<String> v = params.get(k);
			return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0);
		}

		/** Retrofit sends an array query as the key repeated, or one value joined by commas. */
		List<String> all(String k) {
			List<String> out = new ArrayList<>();
			for (String v : params.getOrDefault(k, Collections.emptyList())) {
				for (String s : v.split(",")) {
					if (!s.trim().isEmpty()) {
						out.add(s.trim());
					}
				}
			}
			return out;
		}

		long num(String k, long def) {
			try {
				return Long.parseLong(get(k).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		String need(String k) {
			String v = get(k);
			if (v.isEmpty()) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "缺少参数 " + k);
			}
			return v;
		}
	}

	/** A result with the number of all items when it is one page of them. */
	static final class Page {
		final List<?> items;
		final int total;

		Page(List<?> items, int total) {
			this.items = items;
			this.total = total;
		}
	}

	private final Backend backend;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	/** accounts by id: the fields of the app's Account, plus "password" */
	private final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
	private final List<Map<String, Object>> resources = new ArrayList<>();
	/** account id → ids of the resources it paid for */
	private final Map<String, Set<String>> bought = new HashMap<>();
	private final List<Map<String, Object>> projects = new ArrayList<>();
	private final List<Map<String, Object>> corrections = new ArrayList<>();
	private final List<Map<String, Object>> confs = new ArrayList<>();
	private final List<Map<String, Object>> confApplies = new ArrayList<>();
	private final List<Map<String, Object>> officialMessages = new ArrayList<>();
	/** account id → its system messages, newest first */
	private final Map<String, List<Map<String, Object>>> systemMessages = new HashMap<>();
	private final Map<String, List<Map<String, Object>>> transactions = new HashMap<>();
	private final Map<String, List<Map<String, Object>>> invites = new HashMap<>();
	private final List<Map<String, Object>> feedback = new ArrayList<>();
	private final List<Map<String, Object>> reports = new ArrayList<>();
	private final List<Map<String, Object>> areas = new ArrayList<>();
	private final Map<String, Object> version = new LinkedHashMap<>();
	private int nextId = 1;

	KotlinPaths(Backend backend) {
		this.backend = backend;
		String[][] tree = {{"北京市", "东城区", "西城区", "朝阳区"}, {"上海市", "黄浦区", "浦东新区"},
				{"广东省", "广州市", "深圳市"}, {"浙江省", "杭州市", "宁波市"}};
		for (String[] province : tree) {
			Map<String, Object> p = area(id(), province[0], "0");
			List<Map<String, Object>> children = new ArrayList<>();
			for (int i = 1; i < province.length; i++) {
				children.add(area(id(), province[i], (String) p.get("id")));
			}
			p.put("children", children);
			areas.add(p);
		}
		version.put("versionCode", 0);
		version.put("versionName", "");
		version.put("message", "");
		version.put("description", "");
		version.put("url", "");
	}

	private String id() {
		return String.valueOf(nextId++);
	}

	private static Map<String, Object> area(String id, String name, String parentId) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", id);
		m.put("name", name);
		m.put("parentId", parentId);
		return m;
	}

	/** The JSON answer of one call; "data" null on failure. */
	byte[] answer(Call c) {
		Map<String, Object> m = new LinkedHashMap<>();
		try {
			Object data = handle(c);
			m.put("code", Backend.OK);
			m.put("message", "");
			if (data instanceof Page) {
				m.put("data", ((Page) data).items);
				m.put("total", ((Page) data).total);
			} else {
				m.put("data", data);
			}
		} catch (Backend.Fail f) {
			m.put("code", f.code);
			m.put("message", f.getMessage());
			m.put("data", null);
		}
		return gson.toJson(m).getBytes(StandardCharsets.UTF_8);
	}

	private Object handle(Call c) {
		String p = c.path.substring(PREFIX.length());
		boolean get = "GET".equals(c.method);
		switch (p) {
			case "account":
				return c.get("accountId").isEmpty() ? view(me(c)) : supplier(c, account(c.get("accountId")));
			case "account/vip":
				return view(me(c));
			case "account/profile":
				return updateProfile(c);
			case "account/favorite":
				return toggleFavorite(c);
			case "accounts":
				return searchAccounts(c);
			case "password":
				return modifyPassword(c);
			case "resources":
				return get ? page(c, filterResources(c.get("keyword"), null, c)) : publish(c);
			case "resources/mine":
				return page(c, filterResources("", me(c).get("id").toString(), c));
			case "resources/bought":
				return page(c, boughtResources(c));
			case "resources/report":
				return report(c);
			case "projects":
				return page(c, feed(c));
			case "projects/search":
				return page(c, searchProjects(c.get("keyword")));
			case "projects/correct":
				return correct(c);
			case "contact-graph":
				return contactGraph(c);
			case "confs":
				return page(c, confs);
			case "confs/applies":
				return page(c, mine(c, confApplies));
			case "confs/join":
				return joinConf(c);
			case "messages/official":
				return page(c, officialMessages);
			case "messages/system":
				return page(c, systemMessages.getOrDefault(me(c).get("id").toString(), Collections.emptyList()));
			case "pay":
				pay(me(c), (int) c.num("payType", 0), c.get("targetId"), c.num("amount", -1), (int) c.num("payWay", -1));
				return null;
			case "bank-card":
				return bindCard(c);
			case "withdraw":
				return withdraw(c);
			case "transactions":
				return page(c, transactions.getOrDefault(me(c).get("id").toString(), Collections.emptyList()));
			case "invites":
				return page(c, invites.getOrDefault(me(c).get("id").toString(), Collections.emptyList()));
			case "version":
				return version;
			case "selections":
				return selections();
			case "config":
				return config();
			case "feedback":
				return feedback(c);
			default:
				if (p.startsWith("resources/")) {
					String[] parts = p.split("/");
					Map<String, Object> r = resource(parts[1]);
					return resourceView(r, c.accountId);
				}
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "no such path: " + c.path);
		}
	}

	// ---- accounts

	/** The caller's account; one is opened on first sight of an id, named after the Java user of that id if any. */
	private Map<String, Object> me(Call c) {
		if (c.accountId.isEmpty()) {
			throw new Backend.Fail(Backend.LOGIN_ERROR, "请先登录");
		}
		Map<String, Object> a = accounts.get(c.accountId);
		if (a == null) {
			a = new LinkedHashMap<>();
			a.put("id", c.accountId);
			Store.User u = null;
			try {
				u = backend.store.users.get(Integer.valueOf(c.accountId));
			} catch (NumberFormatException e) {
				u = null;
			}
			a.put("name", u == null ? "" : u.name());
			a.put("phone", u == null ? "" : u.cellphone);
			a.put("password", u == null ? "" : u.pwd);
			a.put("avatar", u == null ? null : u.profile.get("avatar"));
			a.put("company", u == null ? null : u.profile.get("company"));
			a.put("wallet", 0L);
			a.put("isVip", 0);
			a.put("inviteLink", backend.url() + "/invite/" + c.accountId);
			a.put("bankCard", new ArrayList<>());
			a.put("saleArea", new ArrayList<>());
			a.put("supplierFavorite", new ArrayList<>());
			accounts.put(c.accountId, a);
		}
		return a;
	}

	private Map<String, Object> account(String id) {
		Map<String, Object> a = accounts.get(id);
		if (a == null) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "没有这个用户");
		}
		return a;
	}

	/** An account as the app reads it: without its password, with the beans the Java paths keep for the same user. */
	private Map<String, Object> view(Map<String, Object> a) {
		Map<String, Object> v = new LinkedHashMap<>(a);
		v.remove("password");
		Store.User u = user(String.valueOf(a.get("id")));
		v.put("heliBean", u == null ? 0 : u.beans);
		return v;
	}

	/** The Java user of an account id, or null when there is none. */
	private Store.User user(String accountId) {
		try {
			return backend.store.users.get(Integer.valueOf(accountId));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private Object updateProfile(Call c) {
		Map<String, Object> a = me(c);
		for (String k : Arrays.asList("name", "company", "bio", "product", "title")) {
			if (c.body.get(k) != null) {
				a.put(k, c.body.get(k).toString());
			}
		}
		if (c.body.get("saleAreaIds") instanceof List) {
			List<Map<String, Object>> sale = new ArrayList<>();
			for (Object id : (List<Object>) c.body.get("saleAreaIds")) {
				// "0" is the pickers' entry for all areas: the whole country
				Map<String, Object> area = "0".equals(String.valueOf(id)) ? area("0", "全国", "") : findArea(String.valueOf(id), areas);
				if (area != null) {
					sale.add(Collections.singletonMap("area", flat(area)));
				}
			}
			a.put("saleArea", sale);
		}
		return view(a);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> findArea(String id, List<Map<String, Object>> list) {
		for (Map<String, Object> a : list) {
			if (id.equals(a.get("id"))) {
				return a;
			}
			Object children = a.get("children");
			Map<String, Object> found = children == null ? null : findArea(id, (List<Map<String, Object>>) children);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Map<String, Object> flat(Map<String, Object> area) {
		return area(String.valueOf(area.get("id")), String.valueOf(area.get("name")), String.valueOf(area.get("parentId")));
	}

	/** Another account as the caller sees it: its supplierFavorite is the caller's favorite of it (empty when none). */
	@SuppressWarnings("unchecked")
	private Map<String, Object> supplier(Call c, Map<String, Object> a) {
		Map<String, Object> v = view(a);
		List<Map<String, Object>> mine = new ArrayList<>();
		if (!c.accountId.isEmpty()) {
			for (Map<String, Object> f : (List<Map<String, Object>>) me(c).get("supplierFavorite")) {
				if (a.get("id").equals(f.get("accountId"))) {
					mine.add(f);
				}
			}
		}
		v.put("supplierFavorite", mine);
		return v;
	}

	@SuppressWarnings("unchecked")
	private Object toggleFavorite(Call c) {
		Map<String, Object> a = me(c);
		String target = account(c.need("accountId")).get("id").toString();
		List<Map<String, Object>> favorites = (List<Map<String, Object>>) a.get("supplierFavorite");
		if (!favorites.removeIf(f -> target.equals(f.get("accountId")))) {
			Map<String, Object> f = new LinkedHashMap<>();
			f.put("id", id());
			f.put("accountId", target);
			favorites.add(f);
		}
		return null;
	}

	private Object searchAccounts(Call c) {
		String kw = c.get("keyword");
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> a : accounts.values()) {
			if (kw.isEmpty() || contains(a, kw, "name", "company", "product", "bio")) {
				out.add(view(a));
			}
		}
		return page(c, out);
	}

	private Object modifyPassword(Call c) {
		Map<String, Object> a = me(c);
		String oldPassword = c.need("oldPassword");
		String newPassword = c.need("newPassword");
		if (!oldPassword.equals(String.valueOf(a.get("password")))) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "原密码错误");
		}
		a.put("password", newPassword);
		try {
			Store.User u = backend.store.users.get(Integer.valueOf(c.accountId));
			if (u != null) {
				u.pwd = newPassword;
			}
		} catch (NumberFormatException e) {
			// an account of the Kotlin API alone
		}
		return null;
	}

	// ---- resources

	@SuppressWarnings("unchecked")
	private Map<String, Object> resourceOfService(String serviceId) {
		for (Map<String, Object> r : resources) {
			if (service(r, serviceId) != null) {
				return r;
			}
		}
		throw new Backend.Fail(Backend.PARAMETER_ERROR, "服务不存在");
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> service(Map<String, Object> r, String serviceId) {
		for (Map<String, Object> s : (List<Map<String, Object>>) r.get("services")) {
			if (serviceId.equals(s.get("id"))) {
				return s;
			}
		}
		return null;
	}

	private Map<String, Object> resource(String id) {
		for (Map<String, Object> r : resources) {
			if (r.get("id").equals(id)) {
				return r;
			}
		}
		throw new Backend.Fail(Backend.PARAMETER_ERROR, "资源不存在");
	}

	/** A resource as the caller sees it: its author, and whether it is the caller's or still to be paid. */
	private Map<String, Object> resourceView(Map<String, Object> r, String viewer) {
		Map<String, Object> v = new LinkedHashMap<>(r);
		String author = String.valueOf(r.get("authorId"));
		v.remove("authorId");
		v.put("account", accounts.containsKey(author) ? view(accounts.get(author)) : null);
		boolean self = author.equals(viewer);
		v.put("isAuthorSelf", self);
		v.put("isBuyNot", !self && !bought.getOrDefault(viewer, Collections.emptySet()).contains(r.get("id")));
		return v;
	}

	@SuppressWarnings("unchecked")
	private Object publish(Call c) {
		Map<String, Object> a = me(c);
		Map<String, Object> b = c.body;
		if (b.get("name") == null || b.get("name").toString().trim().isEmpty()) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "请填写资源名称");
		}
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("id", id());
		r.put("authorId", a.get("id"));
		r.put("name", b.get("name").toString());
		r.put("description", b.get("description"));
		Map<String, Object> area = b.get("areaId") == null ? null : findArea(b.get("areaId").toString(), areas);
		r.put("area", area == null ? null : flat(area));
		Map<String, String> industry = b.get("industryId") == null ? null : backend.store.industries.get(b.get("industryId").toString());
		r.put("industry", industry == null ? null : industry(industry));
		r.put("stage", stage(b.get("stageId")));
		r.put("imageKeys", b.get("imageKeys"));
		List<Map<String, Object>> services = new ArrayList<>();
		long price = 0;
		if (b.get("service") instanceof List) {
			for (Map<String, Object> s : (List<Map<String, Object>>) b.get("service")) {
				Map<String, Object> service = new LinkedHashMap<>();
				service.put("id", id());
				service.put("name", s.get("name"));
				service.put("description", s.get("description"));
				long sp = s.get("price") instanceof Number ? ((Number) s.get("price")).longValue() : 0;
				service.put("price", sp);
				service.put("types", s.get("types"));
				services.add(service);
				price += sp;
			}
		}
		r.put("services", services);
		r.put("price", price);
		r.put("voiceUrl", null);
		r.put("voiceDuration", 0);
		r.put("shareLink", backend.url() + "/resources/" + r.get("id"));
		r.put("projects", new ArrayList<>());
		r.put("createdAt", System.currentTimeMillis());
		resources.add(0, r);
		systemMessage(a.get("id").toString(), "资源已发布", "您发布的资源「" + r.get("name") + "」已上线");
		return resourceView(r, c.accountId);
	}

	private static Map<String, Object> industry(Map<String, String> m) {
		Map<String, Object> i = new LinkedHashMap<>();
		i.put("id", m.get("code"));
		i.put("name", m.get("name"));
		return i;
	}

	/** ProjectStage by its id ("0" not limited … "5" completion), as the app's enum names it. */
	private static String stage(Object id) {
		String[] names = {"NOT_LIMIT", "APPROVAL", "DESIGN", "BIDDING", "CONSTRUCTION", "COMPLETION"};
		try {
			int i = Integer.parseInt(String.valueOf(id));
			return i >= 0 && i < names.length ? names[i] : names[0];
		} catch (NumberFormatException e) {
			return names[0];
		}
	}

	private List<Map<String, Object>> filterResources(String kw, String authorId, Call c) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : resources) {
			if (authorId != null && !authorId.equals(r.get("authorId"))) {
				continue;
			}
			if (kw == null || kw.isEmpty() || contains(r, kw, "name", "description")) {
				out.add(resourceView(r, c.accountId));
			}
		}
		return out;
	}

	private Object report(Call c) {
		Map<String, Object> a = me(c);
		Map<String, Object> r = resource(c.need("resourceId"));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("resourceId", r.get("id"));
		m.put("reason", c.need("reason"));
		m.put("accountId", a.get("id"));
		m.put("createdAt", System.currentTimeMillis());
		reports.add(m);
		return null;
	}

	private List<Map<String, Object>> boughtResources(Call c) {
		Set<String> ids = bought.getOrDefault(me(c).get("id").toString(), Collections.emptySet());
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : resources) {
			if (ids.contains(r.get("id"))) {
				out.add(resourceView(r, c.accountId));
			}
		}
		return out;
	}

	// ---- projects

	/** Adds a project to the feed (there is no path that publishes one). */
	Map<String, Object> addProject(String name, String areaId, String industryId, String stageId, String description) {
		Map<String, Object> p = new LinkedHashMap<>();
		p.put("id", id());
		p.put("name", name);
		Map<String, Object> area = areaId == null ? null : findArea(areaId, areas);
		p.put("area", area == null ? null : flat(area));
		p.put("address", area == null ? null : area.get("name"));
		Map<String, String> industry = industryId == null ? null : backend.store.industries.get(industryId);
		p.put("industry", industry == null ? null : industry(industry));
		p.put("stage", stage(stageId));
		p.put("description", description);
		p.put("createdAt", System.currentTimeMillis());
		projects.add(0, p);
		return p;
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> feed(Call c) {
		List<String> areaIds = c.all("areaIds"), industryIds = c.all("industryIds"), stageIds = c.all("stageIds"), keywords = c.all("keywords");
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> p : projects) {
			Map<String, Object> area = (Map<String, Object>) p.get("area");
			Map<String, Object> industry = (Map<String, Object>) p.get("industry");
			boolean areaOk = areaIds.isEmpty() || area != null && (areaIds.contains(area.get("id")) || areaIds.contains(area.get("parentId")));
			boolean industryOk = industryIds.isEmpty() || industry != null && industryIds.contains(industry.get("id"));
			boolean stageOk = stageIds.isEmpty() || stageIds.contains(String.valueOf(Arrays.asList("NOT_LIMIT", "APPROVAL", "DESIGN", "BIDDING", "CONSTRUCTION", "COMPLETION").indexOf(p.get("stage"))));
			boolean keywordOk = keywords.isEmpty();
			for (String k : keywords) {
				keywordOk |= contains(p, k, "name", "description", "address");
			}
			if (areaOk && industryOk && stageOk && keywordOk) {
				out.add(p);
			}
		}
		return out;
	}

	private List<Map<String, Object>> searchProjects(String kw) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> p : projects) {
			if (kw.isEmpty() || contains(p, kw, "name", "description", "address")) {
				out.add(p);
			}
		}
		return out;
	}

	private Object correct(Call c) {
		Map<String, Object> a = me(c);
		String projectId = c.need("projectId");
		if (projects.stream().noneMatch(p -> projectId.equals(p.get("id")))) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "项目不存在");
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("projectId", projectId);
		m.put("content", c.need("content"));
		m.put("accountId", a.get("id"));
		m.put("createdAt", System.currentTimeMillis());
		corrections.add(m);
		return null;
	}

	/**
	 * The shortest chains of contacts (the Java users' contact lists) from the caller to the person
	 * with this mobile, each from the caller to that person; at most three chains.
	 */
	private Object contactGraph(Call c) {
		me(c);
		Store.User from;
		try {
			from = backend.store.users.get(Integer.valueOf(c.accountId));
		} catch (NumberFormatException e) {
			from = null;
		}
		Store.User to = backend.store.userByPhone(c.need("mobile"));
		List<List<Map<String, Object>>> chains = new ArrayList<>();
		if (from == null || to == null) {
			return chains;
		}
		Map<Integer, List<List<Integer>>> paths = new HashMap<>();
		paths.put(from.id, Collections.singletonList(Collections.singletonList(from.id)));
		Deque<Integer> queue = new ArrayDeque<>(Collections.singletonList(from.id));
		while (!queue.isEmpty() && !paths.containsKey(to.id)) {
			Deque<Integer> next = new ArrayDeque<>();
			Map<Integer, List<List<Integer>>> found = new HashMap<>();
			for (Integer id : queue) {
				Store.User u = backend.store.users.get(id);
				for (Integer n : u == null ? Collections.<Integer>emptySet() : u.contacts) {
					if (paths.containsKey(n)) {
						continue;
					}
					for (List<Integer> path : paths.get(id)) {
						List<Integer> longer = new ArrayList<>(path);
						longer.add(n);
						found.computeIfAbsent(n, k -> new ArrayList<>()).add(longer);
					}
					if (!next.contains(n)) {
						next.add(n);
					}
				}
			}
			paths.putAll(found);
			queue = next;
		}
		for (List<Integer> path : paths.getOrDefault(to.id, Collections.emptyList())) {
			if (chains.size() == 3) {
				break;
			}
			List<Map<String, Object>> chain = new ArrayList<>();
			for (Integer id : path) {
				Store.User u = backend.store.users.get(id);
				Map<String, Object> contact = new LinkedHashMap<>();
				contact.put("id", String.valueOf(id));
				contact.put("name", u.profile.containsKey("nickName") ? u.profile.get("nickName") : "");
				contact.put("mobile", u.cellphone);
				chain.add(contact);
			}
			chains.add(chain);
		}
		return chains;
	}

	// ---- conferences

	Map<String, Object> addConf(String title, String address, long startTime, long price, String description) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", id());
		m.put("title", title);
		m.put("image", null);
		m.put("address", address);
		m.put("startTime", startTime);
		m.put("price", price);
		m.put("description", description);
		confs.add(m);
		return m;
	}

	private Object joinConf(Call c) {
		Map<String, Object> a = me(c);
		String confId = c.need("confId");
		Map<String, Object> conf = confs.stream().filter(x -> confId.equals(x.get("id"))).findFirst()
				.orElseThrow(() -> new Backend.Fail(Backend.PARAMETER_ERROR, "会议不存在"));
		long amount = c.num("amount", -1);
		if (amount != ((Number) conf.get("price")).longValue()) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "金额不正确");
		}
		String name = c.need("name");
		String phone = c.need("phone");
		int payWay = (int) c.num("payWay", -1);
		if (amount > 0 && payWay != WALLET) {
			// an outside payment way: the app hands this charge to Ping++, which answers unpaid here; no application is made
			Map<String, Object> charge = new LinkedHashMap<>();
			charge.put("id", "ch_" + id());
			charge.put("orderNo", confId + "-" + a.get("id"));
			charge.put("amount", amount);
			charge.put("channel", payWay);
			charge.put("paid", false);
			return charge;
		}
		pay(a, PAY_CONF, confId, amount, payWay);
		Map<String, Object> apply = new LinkedHashMap<>();
		apply.put("id", id());
		apply.put("accountId", a.get("id"));
		apply.put("conf", conf);
		apply.put("name", name);
		apply.put("phone", phone);
		apply.put("amount", amount);
		apply.put("createdAt", System.currentTimeMillis());
		confApplies.add(0, apply);
		return new LinkedHashMap<>();
	}

	// ---- wallet

	/**
	 * A payment: from the wallet when it holds the amount; the outside payment ways (WeChat,
	 * Alipay) are not available here, so they answer unpaid.
	 */
	private void pay(Map<String, Object> a, int payType, String targetId, long amount, int payWay) {
		if (amount < 0) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "金额不正确");
		}
		if (payType == PAY_SERVICE) {
			// one service of a resource: the app sends the service's id and price; buying it unlocks the resource
			Map<String, Object> r = resourceOfService(targetId);
			if (((Number) ((Map<String, Object>) service(r, targetId)).get("price")).longValue() != amount) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "金额不正确");
			}
			targetId = (String) r.get("id");
		}
		if (payType == PAY_RESOURCE || payType == PAY_SERVICE) {
			Map<String, Object> r = resource(targetId);
			if (((Number) r.get("price")).longValue() != amount && payType == PAY_RESOURCE) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "金额不正确");
			}
		}
		if (payWay != WALLET) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "未支付");
		}
		long wallet = ((Number) a.get("wallet")).longValue();
		if (wallet < amount) {
			throw new Backend.Fail(Backend.BALANCE_SHORT, "余额不足");
		}
		a.put("wallet", wallet - amount);
		String id = a.get("id").toString();
		String title;
		switch (payType) {
			case PAY_VIP:
				a.put("isVip", 1);
				title = "购买会员";
				break;
			case PAY_RESOURCE:
			case PAY_SERVICE:
				bought.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(targetId);
				title = "购买资源";
				break;
			case PAY_CONF:
				title = "报名会议";
				break;
			default:
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "支付类型不正确");
		}
		transaction(id, title, -amount);
		systemMessage(id, "支付成功", title + " " + amount / 100 + "." + String.format("%02d", amount % 100) + " 元");
	}

	@SuppressWarnings("unchecked")
	private Object bindCard(Call c) {
		Map<String, Object> a = me(c);
		String cardNo = c.need("cardNo").replace(" ", "");
		if (!cardNo.matches("\\d{12,19}")) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "银行卡号不正确");
		}
		Map<String, Object> card = new LinkedHashMap<>();
		card.put("name", c.need("name"));
		card.put("cardNo", cardNo);
		card.put("bankName", c.get("bankName").isEmpty() ? null : c.get("bankName"));
		List<Object> cards = (List<Object>) a.get("bankCard");
		cards.clear();
		cards.add(card);
		return null;
	}

	@SuppressWarnings("unchecked")
	private Object withdraw(Call c) {
		Map<String, Object> a = me(c);
		if (((List<Object>) a.get("bankCard")).isEmpty()) {
			throw new Backend.Fail(Backend.NOT_BOUND, "请先绑定银行卡");
		}
		long amount = c.num("amount", -1);
		if (amount < MIN_WITHDRAW) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "提现金额不能低于最低金额");
		}
		long wallet = ((Number) a.get("wallet")).longValue();
		if (amount > wallet) {
			throw new Backend.Fail(Backend.BALANCE_SHORT, "余额不足");
		}
		a.put("wallet", wallet - amount);
		transaction(a.get("id").toString(), "提现", -amount);
		return null;
	}

	List<Map<String, Object>> posted(String kind) {
		return new ArrayList<>("feedback".equals(kind) ? feedback : "reports".equals(kind) ? reports : corrections);
	}

	/** Credits an account's wallet (what the tests use in place of a top-up). */
	void credit(String accountId, long amount, String title) {
		Map<String, Object> a = accounts.get(accountId);
		if (a == null) {
			throw new IllegalArgumentException("no account " + accountId);
		}
		a.put("wallet", ((Number) a.get("wallet")).longValue() + amount);
		transaction(accountId, title, amount);
	}

	private void transaction(String accountId, String title, long amount) {
		Map<String, Object> t = new LinkedHashMap<>();
		t.put("id", id());
		t.put("title", title);
		t.put("amount", amount);
		t.put("createdAt", System.currentTimeMillis());
		transactions.computeIfAbsent(accountId, k -> new ArrayList<>()).add(0, t);
	}

	/** Records that invitee joined through inviter's link, with the reward credited to the inviter. */
	void addInvite(String inviterId, String inviteeId, long reward) {
		Map<String, Object> invitee = accounts.get(inviteeId);
		if (invitee == null || !accounts.containsKey(inviterId)) {
			throw new IllegalArgumentException("no such account");
		}
		Map<String, Object> i = new LinkedHashMap<>();
		i.put("id", id());
		i.put("name", invitee.get("name"));
		i.put("avatar", invitee.get("avatar"));
		i.put("phone", invitee.get("phone"));
		i.put("reward", reward);
		i.put("createdAt", System.currentTimeMillis());
		invites.computeIfAbsent(inviterId, k -> new ArrayList<>()).add(0, i);
		credit(inviterId, reward, "邀请奖励");
	}

	// ---- messages, start-up data, feedback

	Map<String, Object> addOfficialMessage(String title, String content, String url) {
		Map<String, Object> m = message(title, content);
		m.put("url", url);
		officialMessages.add(0, m);
		return m;
	}

	private void systemMessage(String accountId, String title, String content) {
		systemMessages.computeIfAbsent(accountId, k -> new ArrayList<>()).add(0, message(title, content));
	}

	private Map<String, Object> message(String title, String content) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", id());
		m.put("title", title);
		m.put("content", content);
		m.put("image", null);
		m.put("url", null);
		m.put("createdAt", System.currentTimeMillis());
		return m;
	}

	void setVersion(int versionCode, String versionName, String message, String description, String url) {
		version.put("versionCode", versionCode);
		version.put("versionName", versionName);
		version.put("message", message);
		version.put("description", description);
		version.put("url", url);
	}

	private Object selections() {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("areas", areas);
		List<Map<String, Object>> industries = new ArrayList<>();
		for (Map<String, String> i : backend.store.industries.values()) {
			industries.add(industry(i));
		}
		m.put("industries", industries);
		return m;
	}

	private Object config() {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("upToken", Crypto.randomString(24));
		// the wallet settings, under customData as the app's StartupConfig reads them
		Map<String, Object> custom = new LinkedHashMap<>();
		custom.put("incomeTip", "邀请好友注册，好友消费后您可获得奖励");
		custom.put("minWithdrawAmount", MIN_WITHDRAW);
		m.put("customData", custom);
		return m;
	}

	private Object feedback(Call c) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("content", c.need("content"));
		m.put("contact", c.get("contact"));
		m.put("accountId", c.accountId);
		m.put("createdAt", System.currentTimeMillis());
		feedback.add(m);
		return null;
	}

	// ---- helpers

	private List<Map<String, Object>> mine(Call c, List<Map<String, Object>> all) {
		String id = me(c).get("id").toString();
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : all) {
			if (id.equals(m.get("accountId"))) {
				out.add(m);
			}
		}
		return out;
	}

	private static boolean contains(Map<String, Object> m, String kw, String... fields) {
		for (String f : fields) {
			Object v = m.get(f);
			if (v != null && v.toString().contains(kw)) {
				return true;
			}
		}
		return false;
	}

	/** page (1-based) and pageSize (default 20) */
	private static Page page(Call c, List<?> all) {
		int size = (int) Math.max(1, c.num("pageSize", 20));
		int from = (int) Math.min(all.size(), (Math.max(1, c.num("page", 1)) - 1) * size);
		return new Page(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), all.size());
	}

	/** Query string and form body into one map of lists; a JSON body into a map. */
	static Map<String, List<String>> params(String query, String form) {
		Map<String, List<String>> out = new LinkedHashMap<>();
		for (String part : new String[]{query, form}) {
			if (part == null) {
				continue;
			}
			for (String pair : part.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int i = pair.indexOf('=');
				String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
				String v = URLDecoder.decode(i < 0 ? "" : pair.substring(i + 1), StandardCharsets.UTF_8);
				out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
			}
		}
		return out;
	}

	Map<String, Object> json(String body) {
		if (body == null || body.trim().isEmpty() || !body.trim().startsWith("{")) {
			return new LinkedHashMap<>();
		}
		Map<String, Object> m = gson.fromJson(body, new TypeToken<Map<String, Object>>() {
		}.getType());
		return m == null ? new LinkedHashMap<>() : m;
	}
}
