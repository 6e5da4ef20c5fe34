// Stand-in for the app's backend server: what its admins and the other users' paths put into the chat tab's state (letters, notices, greetings, teams, wallet top-ups, system messages), and a look at it.
package backend;

import java.util.ArrayList;
import java.util.Map;

import static backend.AccountPaths.map;

/** Seeds and inspects ChatPaths' state; every call holds the server's lock. */
public final class ChatSeed {
	private final Backend b;

	public ChatSeed(Backend backend) {
		b = backend;
	}

	/** Runs the work holding the server's lock; answers what it answers. */
	private <T> T locked(java.util.function.Supplier<T> work) {
		synchronized (b) {
			return work.get();
		}
	}

	private void locked(Runnable work) {
		synchronized (b) {
			work.run();
		}
	}

	/** Publishes a letter; returns its newsId. */
	public String addLetter(String title, String content, String coverImage) {
		return locked(() -> {
			ChatPaths.State c = b.store.chat;
			Map<String, Object> l = map("newsId", c.nextId++);
			l.put("title", title);
			l.put("content", content);
			l.put("coverImage", coverImage);
			l.put("created", System.currentTimeMillis());
			l.put("likes", new ArrayList<Integer>());
			l.put("comments", new ArrayList<Map<String, Object>>());
			l.put("shares", new ArrayList<String>());
			c.letters.add(l);
			return String.valueOf(l.get("newsId"));
		});
	}

	/** Adds a menu to the letters' menu bar. */
	public void addLetterMenu(String name, String url) {
		locked(() -> {
			Map<String, Object> m = map("name", name);
			m.put("url", url);
			m.put("subNewsSettingList", new ArrayList<Object>());
			b.store.chat.letterMenus.add(m);
		});
	}

	/** The likes, comments and shares a letter has: {likes, comments, shares}. */
	public int[] letterCounts(String newsId) {
		return locked(() -> {
			for (Map<String, Object> l : b.store.chat.letters) {
				if (String.valueOf(l.get("newsId")).equals(newsId)) {
					return new int[] {((java.util.List<?>) l.get("likes")).size(), ((java.util.List<?>) l.get("comments")).size(),
							((java.util.List<?>) l.get("shares")).size()};
				}
			}
			return null;
		});
	}

	/** Tells userId that fromId commented (content) on or liked a moment (type 3, 4) or team project (type 1, 2). */
	public void addNotice(int userId, int fromId, int type, String momentId, String moment, String content) {
		locked(() -> {
			ChatPaths.State c = b.store.chat;
			Map<String, Object> n = map("id", c.nextId++);
			n.put("userId", userId);
			n.put("fromId", fromId);
			n.put("type", type);
			n.put("momentId", momentId);
			n.put("moment", moment);
			n.put("content", content);
			n.put("created", System.currentTimeMillis());
			n.put("read", false);
			c.notices.add(n);
		});
	}

	/** fromId says hello to userId (type and typeId: what it is about, e.g. a project). */
	public void addGreet(int userId, int fromId, int type, String typeId, String content) {
		locked(() -> {
			ChatPaths.State c = b.store.chat;
			Map<String, Object> g = map("id", c.nextId++);
			g.put("userId", userId);
			g.put("fromId", fromId);
			g.put("type", type);
			g.put("typeId", typeId);
			g.put("content", content);
			g.put("created", System.currentTimeMillis());
			g.put("read", false);
			c.greets.add(g);
		});
	}

	/** Unread notices and greetings of a user: {notices, greets}. */
	public int[] unread(int userId) {
		return locked(() -> {
			int n = 0;
			int g = 0;
			for (Map<String, Object> x : b.store.chat.notices) {
				n += Integer.valueOf(userId).equals(x.get("userId")) && !Boolean.TRUE.equals(x.get("read")) ? 1 : 0;
			}
			for (Map<String, Object> x : b.store.chat.greets) {
				g += Integer.valueOf(userId).equals(x.get("userId")) && !Boolean.TRUE.equals(x.get("read")) ? 1 : 0;
			}
			return new int[] {n, g};
		});
	}

	/** Sends userId a system message (from -100) as the admins do, e.g. type "find_team" with content that holds linkStr. */
	public void sendSystem(int userId, String type, String content, String linkStr, String link) {
		locked(() -> ChatPaths.system(userId, type, content, linkStr, link));
	}

	/** The team whose IM tribe is openImId. */
	public void addTeam(int teamId, String openImId, String imageUrl) {
		locked(() -> {
			Map<String, Object> t = map("teamId", teamId);
			t.put("openImId", openImId);
			t.put("imageUrl", imageUrl);
			b.store.chat.teams.put(openImId, t);
		});
	}

	/** Tops up a user's wallet (yuan), as a recharge would. */
	public void credit(int userId, double amount) {
		locked(() -> {
			Store.User u = b.store.users.get(userId);
			b.store.chat.credit(u, amount, "充值");
		});
	}

	public double balance(int userId) {
		return locked(() -> {
			return b.store.chat.balance(b.store.users.get(userId));
		});
	}

	/** The red bags sent so far, oldest first: {id, senderId, targetId, amount, flag}. */
	public java.util.List<int[]> redbags() {
		return locked(() -> {
			java.util.List<int[]> list = new ArrayList<>();
			for (Map<String, Object> bag : b.store.chat.redbags) {
				list.add(new int[] {(Integer) bag.get("id"), (Integer) bag.get("senderId"), (Integer) bag.get("targetId"),
						((Number) bag.get("amount")).intValue(), ChatPaths.flag(bag)});
			}
			return list;
		});
	}

	/** Moves a red bag's sending time back by ms (to let it expire). */
	public void age(int redbagId, long ms) {
		locked(() -> {
			for (Map<String, Object> bag : b.store.chat.redbags) {
				if (Integer.valueOf(redbagId).equals(bag.get("id"))) {
					bag.put("created", ((Number) bag.get("created")).longValue() - ms);
				}
			}
		});
	}

	/** A help offer published by userId (what the help paths store): returns its id. */
	public String addResource(int userId, String title, String price, String categoryId, String stageId, String areaName, boolean proxy) {
		return locked(() -> {
			Map<String, Object> p = map("id", "r" + b.store.chat.nextId++);
			p.put("userId", userId);
			p.put("created", System.currentTimeMillis());
			p.put("title", title);
			p.put("price", price);
			p.put("categoryId", categoryId);
			p.put("stageId", stageId);
			p.put("areaName", areaName);
			p.put("isProxy", proxy);
			b.store.resources.add(p);
			return (String) p.get("id");
		});
	}
}
