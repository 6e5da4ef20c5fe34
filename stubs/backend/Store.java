// Stand-in for the app's backend server: its in-memory store (accounts, sessions, SMS codes, files, read marks).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** All state of the server; every handler runs under the store's lock. */
final class Store {

	static final class User {
		final int id;
		String cellphone;
		String pwd;
		/** session key and token of the current login; null when logged out */
		String key;
		String token;
		String openImPassword = Crypto.randomString(12);
		boolean firstLogin = true;
		/** normal, frozen (99010094) or restricted (99010095) */
		String state = "normal";
		/** profile fields as the app posts and reads them (nickName, avatar, realName, company, …) */
		final Map<String, Object> profile = new LinkedHashMap<>();
		final Set<Integer> contacts = new LinkedHashSet<>();
		final Set<String> teams = new LinkedHashSet<>();
		final Map<String, String> openIds = new LinkedHashMap<>();
		int beans;
		String pushToken;
		long redBagCheckTime;
		long subscribeCheckTime;
		boolean partnerNewMsg;
		/** the near-project subscription ({areaId, categoryId, stageId, …}); null when none */
		Map<String, Object> subscription;

		User(int id) {
			this.id = id;
		}

		String name() {
			Object n = profile.get("nickName");
			return n == null || "".equals(n) ? cellphone : n.toString();
		}
	}

	static final class StoredFile {
		final String type;
		final byte[] bytes;

		StoredFile(String type, byte[] bytes) {
			this.type = type;
			this.bytes = bytes;
		}
	}

	final Map<Integer, User> users = new LinkedHashMap<>();
	/** "purpose:cellphone" → the last code issued */
	final Map<String, String> smsCodes = new ConcurrentHashMap<>();
	final Map<String, StoredFile> files = new ConcurrentHashMap<>();
	/** deviceId → guest IM account {userId, password} */
	final Map<String, Map<String, String>> guests = new LinkedHashMap<>();
	/** deviceId → discover section → time the device last read it */
	final Map<String, Map<String, Long>> foundRead = new LinkedHashMap<>();
	/** discover section → time of its latest content (set by the paths that publish into it) */
	final Map<String, Long> foundUpdated = new LinkedHashMap<>();
	/** ad slot → ads ({picUrl, clickUrl, title, content, loginCheck}) */
	final Map<String, List<Map<String, Object>>> ads = new LinkedHashMap<>();
	/** help orders ({buyerId, sellerId, flag, state}); state "underway" until closed */
	final List<Map<String, Object>> helpOrders = new ArrayList<>();
	/** near projects, help offers and hall projects: the posted fields plus id, userId, created */
	final List<Map<String, Object>> nearProjects = new ArrayList<>();
	final List<Map<String, Object>> resources = new ArrayList<>();
	final List<Map<String, Object>> hallProjects = new ArrayList<>();
	final List<String> errorReports = new ArrayList<>();
	/** the latest release of the app (getLastVersion) */
	final Map<String, String> version = new LinkedHashMap<>();
	/** industry dictionary: code → {code, name, parentCode} */
	final Map<String, Map<String, String>> industries = new LinkedHashMap<>();
	private int nextUserId = 10001;
	private int nextFileId = 1;

	Store() {
		version.put("versionName", "5.01.20170410");
		version.put("versionConent", "");
		version.put("url", "");
		String[] top = {"互联网", "金融", "制造业", "房地产", "教育", "医疗健康", "文化传媒", "农业"};
		for (int i = 0; i < top.length; i++) {
			industry(String.valueOf(i + 1), top[i], "0");
		}
	}

	private void industry(String code, String name, String parent) {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("code", code);
		m.put("name", name);
		m.put("parentCode", parent);
		industries.put(code, m);
	}

	User userByPhone(String cellphone) {
		for (User u : users.values()) {
			if (cellphone != null && cellphone.equals(u.cellphone)) {
				return u;
			}
		}
		return null;
	}

	User userByOpenId(String flag, String openId) {
		for (User u : users.values()) {
			if (openId != null && openId.equals(u.openIds.get(flag))) {
				return u;
			}
		}
		return null;
	}

	User newUser(String cellphone, String pwd) {
		User u = new User(nextUserId++);
		u.cellphone = cellphone;
		u.pwd = pwd;
		users.put(u.id, u);
		return u;
	}

	String issueSms(String purpose, String cellphone) {
		String code = Crypto.digits(6);
		smsCodes.put(purpose + ":" + cellphone, code);
		return code;
	}

	boolean checkSms(String purpose, String cellphone, String code) {
		return code != null && !code.isEmpty() && code.equals(smsCodes.get(purpose + ":" + cellphone));
	}

	void useSms(String purpose, String cellphone) {
		smsCodes.remove(purpose + ":" + cellphone);
	}

	String storeFile(String type, byte[] bytes) {
		String id = (nextFileId++) + "." + type;
		files.put(id, new StoredFile(type, bytes));
		return id;
	}

	int fansOf(User me) {
		int n = 0;
		for (User u : users.values()) {
			if (u.contacts.contains(me.id)) {
				n++;
			}
		}
		return n;
	}

	/** the first-level profile fields that must be filled before publishing or contacting (99010096) */
	static boolean complete(User u) {
		for (String k : new String[] {"nickName", "realName", "company", "positionName"}) {
			Object v = u.profile.get(k);
			if (v == null || v.toString().isEmpty()) {
				return false;
			}
		}
		return true;
	}

	// login: phone number → ids of the users who invited it by SMS (inviteSms)
	final Map<String, Set<Integer>> smsInvites = new LinkedHashMap<>();
	// people: remark names, paid calls, real-name checks, reports and the contact limits
	final PeoplePaths.State people = new PeoplePaths.State();
	// chat: red bags in chats (paid through the money wallets), notices, greetings, letters, tribe teams (ChatPaths)
	final ChatPaths.State chat = new ChatPaths.State();
	// projects: the order of each user's favorite near projects (user id → project ids, oldest first)
	final Map<Integer, List<String>> nearFavorites = new LinkedHashMap<>();
	// helps: the help records, QR keys and partners (HelpPaths.State)
	final HelpPaths.State help = new HelpPaths.State();
	// hall: teams, team projects, moments and comments (HallPaths)
	final HallPaths.State hall = new HallPaths.State();
	// money: red-bag tasks, wallets, beans records, withdrawals, daily tasks, draws
	final MoneyState money = new MoneyState();

	{
		chat.money = money;
	}
	// wallet3: the service switch (closed, requests per minute) and the push clients' brands (HubPaths.State)
	final HubPaths.State hub = new HubPaths.State();
}
