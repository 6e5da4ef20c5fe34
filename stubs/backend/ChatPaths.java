// Stand-in for the app's backend server: the paths of the chat tab's screens (red bags in chats, notices, greetings, letters, recommendations, chat look-ups), and the system account's IM messages.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.google.gson.Gson;

import static backend.AccountPaths.map;

/**
 * Red bags sent in a chat (paid from the sender's wallet, credited to the receiver on opening,
 * back to the sender when they expire), interaction notices, greetings, letters with likes,
 * comments and shares, recommended help offers, and what a chat asks about its tribe.
 */
final class ChatPaths {
	/** a red bag already opened (the app shows the server's message) */
	static final String REDBAG_RECEIVED = "99070077";
	/** a red bag past its time (the app shows the expired page) */
	static final String REDBAG_EXPIRED = "99070076";
	static final long REDBAG_LIFETIME = 24L * 60 * 60 * 1000;

	private ChatPaths() {
	}

	/** The state of these paths, held by the Store. */
	static final class State {
		/** smallest and largest chat red bag, in yuan */
		int redbagMin = 1;
		int redbagMax = 200;
		/** the wallets (Store.money), which the red bags pay from and into */
		MoneyState money;
		/** chat red bags: id, senderId, targetId, amount, title, created, receivedAt (0 = not opened), refunded */
		final List<Map<String, Object>> redbags = new ArrayList<>();
		/** interaction notices: id, userId (whom it tells), fromId, type (1, 2 team project; 3, 4 moment), momentId, moment, content, created, read */
		final List<Map<String, Object>> notices = new ArrayList<>();
		/** greetings: id, userId (to), fromId, type, typeId, content, created, read */
		final List<Map<String, Object>> greets = new ArrayList<>();
		/** letters: newsId, title, content, coverImage, created, likes (user ids), comments, shares */
		final List<Map<String, Object>> letters = new ArrayList<>();
		/** the letters' menu bar: name, url, subNewsSettingList */
		final List<Map<String, Object>> letterMenus = new ArrayList<>();
		/** tribe (openImId) → team {teamId, openImId, imageUrl} */
		final Map<String, Map<String, Object>> teams = new LinkedHashMap<>();
		int nextId = 1;

		double balance(Store.User u) {
			return money.balance(u.id) / 100.0;
		}

		void credit(Store.User u, double amount, String action) {
			money.book(u.id, Math.round(amount * 100), action, "聊天红包");
		}
	}

	static void register(Backend b) {
		Store s = b.store;
		State c = s.chat;
		// red bags in a chat
		b.on("/app/setting/getGeneralRedPaperRange", r -> {
			Map<String, Object> m = map("minValue", c.redbagMin);
			m.put("maxValue", c.redbagMax);
			return m;
		});
		b.on("/app/bean/sendRedPacket", r -> {
			Store.User me = r.me();
			Store.User target = s.users.get(r.num("targetUserId", -1));
			if (target == null || target == me) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "红包接收人不存在");
			}
			int amount = r.num("amount", 0);
			if (amount < c.redbagMin || amount > c.redbagMax) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "红包金额应在 " + c.redbagMin + "–" + c.redbagMax + " 元之间");
			}
			expire(s);
			if (c.balance(me) < amount) {
				throw new Backend.Fail(Backend.BALANCE_SHORT, "钱包余额不足，请先充值");
			}
			c.credit(me, -amount, "发红包");
			Map<String, Object> bag = map("id", c.nextId++);
			bag.put("senderId", me.id);
			bag.put("targetId", target.id);
			bag.put("amount", amount);
			bag.put("title", r.need("title"));
			bag.put("created", System.currentTimeMillis());
			bag.put("receivedAt", 0L);
			bag.put("refunded", false);
			c.redbags.add(bag);
			return map("redPacketId", String.valueOf(bag.get("id")));
		});
		b.on("/app/bean/getRedPacket", r -> {
			Store.User me = r.me();
			expire(s);
			Map<String, Object> bag = redbag(c, r.get("redPacketId"));
			if (!Integer.valueOf(me.id).equals(bag.get("senderId")) && !Integer.valueOf(me.id).equals(bag.get("targetId"))) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "这不是你的红包");
			}
			Store.User sender = s.users.get((Integer) bag.get("senderId"));
			Map<String, Object> m = map("id", bag.get("id"));
			m.put("title", bag.get("title"));
			m.put("amount", String.valueOf(bag.get("amount")));
			m.put("flag", flag(bag));
			m.put("nickName", sender.name());
			m.put("avatarUrl", sender.profile.getOrDefault("avatar", ""));
			return m;
		});
		b.on("/app/bean/receiveRedPacket", r -> {
			Store.User me = r.me();
			expire(s);
			Map<String, Object> bag = redbag(c, r.get("redPacketId"));
			if (!Integer.valueOf(me.id).equals(bag.get("targetId"))) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "这不是发给你的红包");
			}
			switch (flag(bag)) {
				case 2:
					throw new Backend.Fail(REDBAG_RECEIVED, "红包已领取");
				case 3:
					throw new Backend.Fail(REDBAG_EXPIRED, "红包已过期");
				default:
					bag.put("receivedAt", System.currentTimeMillis());
					c.credit(me, ((Number) bag.get("amount")).doubleValue(), "领红包");
					return null;
			}
		});
		// interaction notices
		b.on("/app/user/queryNotifications", r -> {
			Store.User me = r.me();
			List<Map<String, Object>> mine = new ArrayList<>();
			for (int i = c.notices.size() - 1; i >= 0; i--) {
				Map<String, Object> n = c.notices.get(i);
				if (Integer.valueOf(me.id).equals(n.get("userId")) && !Boolean.TRUE.equals(n.get("read"))) {
					mine.add(n);
				}
			}
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> n : r.page(mine)) {
				Store.User from = s.users.get((Integer) n.get("fromId"));
				Map<String, Object> m = map("id", String.valueOf(n.get("id")));
				m.put("type", n.get("type"));
				m.put("momentId", n.get("momentId"));
				m.put("moment", n.get("moment"));
				m.put("content", n.get("content"));
				m.put("name", from == null ? "" : from.name());
				m.put("avatarUrl", from == null ? "" : from.profile.getOrDefault("avatar", ""));
				m.put("showDate", date((Long) n.get("created")));
				list.add(m);
			}
			return map("dataList", list);
		});
		b.on("/app/user/updateNotificationReaded", r -> {
			own(r.me(), find(c.notices, "id", r.get("id")), "通知不存在").put("read", true);
			return null;
		});
		// greetings
		b.on("/app/user/sayHelloTaskList", r -> {
			Store.User me = r.me();
			List<Map<String, Object>> mine = new ArrayList<>();
			for (int i = c.greets.size() - 1; i >= 0; i--) {
				Map<String, Object> g = c.greets.get(i);
				if (Integer.valueOf(me.id).equals(g.get("userId")) && !Boolean.TRUE.equals(g.get("read"))) {
					mine.add(g);
				}
			}
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> g : r.page(mine)) {
				Store.User from = s.users.get((Integer) g.get("fromId"));
				Map<String, Object> m = map("id", String.valueOf(g.get("id")));
				m.put("type", g.get("type"));
				m.put("typeId", g.get("typeId"));
				m.put("userId", from.id);
				m.put("nickName", from.name());
				m.put("avatarUrl", from.profile.getOrDefault("avatar", ""));
				m.put("content", g.get("content"));
				m.put("loginTime", date((Long) g.get("created")));
				m.put("userPermissionVO", MainPaths.permissions(from));
				list.add(m);
			}
			return map("dataList", list);
		});
		b.on("/app/user/markSayHelloTaskReaded", r -> {
			own(r.me(), find(c.greets, "id", r.get("id")), "消息不存在").put("read", true);
			return null;
		});
		// letters
		b.on("/app/setting/getNewsSetting", r -> c.letterMenus);
		b.on("/app/news/queryNotificationList", r -> {
			Map<String, List<Object>> byDate = new LinkedHashMap<>();
			for (int i = c.letters.size() - 1; i >= 0; i--) {
				Map<String, Object> l = c.letters.get(i);
				Map<String, Object> m = map("newsId", String.valueOf(l.get("newsId")));
				m.put("title", l.get("title"));
				m.put("content", l.get("content"));
				m.put("coverImage", l.get("coverImage"));
				m.put("showDate", date((Long) l.get("created")));
				byDate.computeIfAbsent(day((Long) l.get("created")), k -> new ArrayList<>()).add(m);
			}
			List<Map<String, Object>> groups = new ArrayList<>();
			for (Map.Entry<String, List<Object>> e : byDate.entrySet()) {
				Map<String, Object> g = map("showDate", e.getKey());
				g.put("content", e.getValue());
				groups.add(g);
			}
			return map("dataList", r.page(groups));
		});
		b.on("/app/news/queryNewsDetailInfo", r -> {
			Map<String, Object> l = letter(c, r.get("newsId"));
			Map<String, Object> m = map("isPageExisted", l != null);
			if (l == null) {
				return m;
			}
			List<Map<String, Object>> comments = comments(l);
			m.put("url", r.url("/news/" + l.get("newsId")));
			m.put("favourNum", ((List<?>) l.get("likes")).size());
			m.put("commentTotal", comments.size());
			m.put("commentList", review(s, comments.subList(0, Math.min(3, comments.size()))));
			m.put("shareTitle", l.get("title"));
			m.put("shareContent", l.get("content"));
			m.put("shareImage", l.get("coverImage"));
			m.put("shareUrl", r.url("/news/" + l.get("newsId")));
			return m;
		});
		b.on("/app/news/like", r -> {
			likes(existing(c, r.get("newsId"))).add(r.user == null ? 0 : r.user.id);
			return null;
		});
		b.on("/app/news/publishComment", r -> {
			Store.User me = r.me();
			Map<String, Object> l = existing(c, r.get("newsId"));
			String content = r.get("content").trim();
			if (content.isEmpty()) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "请输入评论内容");
			}
			Map<String, Object> comment = map("userId", me.id);
			comment.put("content", content);
			comment.put("created", System.currentTimeMillis());
			comments(l).add(0, comment);
			return null;
		});
		b.on("/app/news/queryCommentList", r -> map("dataList", review(s, r.page(comments(existing(c, r.get("newsId")))))));
		b.on("/app/news/shareSuccess", r -> {
			Map<String, Object> l = existing(c, r.get("newsId"));
			@SuppressWarnings("unchecked")
			List<String> shares = (List<String>) l.get("shares");
			shares.add(r.need("shareType"));
			return null;
		});
		// recommended help offers: the other users' offers, newest first, by day
		b.on("/app/resourceSell/queryRecommendList", r -> {
			Store.User me = r.me();
			Map<String, List<Object>> byDate = new LinkedHashMap<>();
			for (int i = s.resources.size() - 1; i >= 0; i--) {
				Map<String, Object> p = s.resources.get(i);
				if (Integer.valueOf(me.id).equals(p.get("userId")) || ContentPaths.flag(p.get("deleted"))) {
					continue;
				}
				Store.User owner = s.users.get(p.get("userId"));
				Map<String, Object> m = map("resourceId", String.valueOf(p.get("id")));
				for (String k : new String[] {"title", "price", "areaName", "categoryId", "categoryName", "stageId", "stageName", "supportHelpOther"}) {
					m.put(k, String.valueOf(p.getOrDefault(k, "")));
				}
				m.put("showDate", ContentPaths.date(p));
				m.put("isAssort", ContentPaths.flag(p.get("isAssort")));
				m.put("isShared", ContentPaths.flag(p.get("isShared")));
				m.put("isProxy", ContentPaths.flag(p.get("isProxy")));
				boolean vip2 = owner != null && ContentPaths.flag(owner.profile.get("vip2"));
				m.put("isVip2", vip2);
				m.put("vip2PushRecordUrl", vip2 ? r.url("/vip2/push/" + p.get("id")) : "");
				byDate.computeIfAbsent(day(ContentPaths.num(p.get("created"))), k -> new ArrayList<>()).add(m);
			}
			List<Map<String, Object>> groups = new ArrayList<>();
			for (Map.Entry<String, List<Object>> e : byDate.entrySet()) {
				Map<String, Object> g = map("showDate", e.getKey());
				g.put("children", e.getValue());
				groups.add(g);
			}
			return map("dataList", r.page(groups));
		});
		b.on("/app/resourceSell/queryUserResourceInfo", r -> {
			Store.User me = r.me();
			Map<String, Object> p = null;
			for (Map<String, Object> x : s.resources) {
				if (String.valueOf(x.get("id")).equals(r.get("resourceId"))) {
					p = x;
				}
			}
			Map<String, Object> m = map("isResourceDeleted", p == null || ContentPaths.flag(p.get("deleted")));
			m.put("isUserPublished", p != null && Integer.valueOf(me.id).equals(p.get("userId")));
			Map<String, Object> order = null;
			for (Map<String, Object> o : s.helpOrders) {
				if (Integer.valueOf(me.id).equals(o.get("buyerId")) && r.get("resourceId").equals(String.valueOf(o.get("resourceId")))) {
					order = o;
				}
			}
			m.put("isUserBought", order != null);
			m.put("isResourceOrderBuyerDeleted", order != null && ContentPaths.flag(order.get("buyerDeleted")));
			m.put("resourcOrderId", order == null ? "" : String.valueOf(order.get("id")));
			return m;
		});
		// what a tribe chat asks: the help order it belongs to, or its team
		b.on("/app/resourceSell/queryUserOrderInfoByOpenImId", r -> {
			r.me();
			Map<String, Object> m = map("openImId", r.need("openImId"));
			for (Map<String, Object> o : s.helpOrders) {
				if (r.get("openImId").equals(String.valueOf(o.get("openImId")))) {
					m.put("orderId", String.valueOf(o.get("id")));
					m.put("resourceId", String.valueOf(o.get("resourceId")));
					m.put("buyer", party(s, o.get("buyerId")));
					m.put("seller", party(s, o.get("sellerId")));
					return m;
				}
			}
			m.put("orderId", "");
			m.put("resourceId", "");
			return m;
		});
		b.on("/app/team/getTeamIdByOpenImIdS", r -> {
			List<Object> list = new ArrayList<>();
			for (String id : r.need("openImIdS").split(",")) {
				Map<String, Object> t = c.teams.get(id.trim());
				if (t != null) {
					list.add(t);
				}
			}
			return list;
		});
	}

	/** 1 not opened yet, 2 opened, 3 expired */
	static int flag(Map<String, Object> bag) {
		if (((Number) bag.get("receivedAt")).longValue() > 0) {
			return 2;
		}
		return System.currentTimeMillis() - ((Number) bag.get("created")).longValue() > REDBAG_LIFETIME ? 3 : 1;
	}

	/** Gives the amounts of expired, unopened red bags back to their senders. */
	static void expire(Store s) {
		for (Map<String, Object> bag : s.chat.redbags) {
			if (flag(bag) == 3 && !Boolean.TRUE.equals(bag.get("refunded"))) {
				bag.put("refunded", true);
				Store.User sender = s.users.get((Integer) bag.get("senderId"));
				if (sender != null) {
					s.chat.credit(sender, ((Number) bag.get("amount")).doubleValue(), "红包退回");
				}
			}
		}
	}

	private static Map<String, Object> redbag(State c, String id) {
		Map<String, Object> bag = find(c.redbags, "id", id);
		if (bag == null) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "红包不存在");
		}
		return bag;
	}

	private static Map<String, Object> find(List<Map<String, Object>> items, String key, String value) {
		for (Map<String, Object> m : items) {
			if (String.valueOf(m.get(key)).equals(value)) {
				return m;
			}
		}
		return null;
	}

	private static Map<String, Object> own(Store.User me, Map<String, Object> item, String missing) {
		if (item == null || !Integer.valueOf(me.id).equals(item.get("userId"))) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, missing);
		}
		return item;
	}

	/** GET of a letter's body page, the url queryNewsDetailInfo hands out: its title and content, or 404. */
	static void serveLetter(Backend b, com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
		Map<String, Object> l;
		synchronized (b) {
			l = letter(b.store.chat, ex.getRequestURI().getPath().substring("/news/".length()));
		}
		ProjectPaths.sendHtml(ex, l == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
				+ ProjectPaths.escape(String.valueOf(l.get("title"))) + "</title></head><body><h3>"
				+ ProjectPaths.escape(String.valueOf(l.get("title"))) + "</h3><p>"
				+ ProjectPaths.escape(String.valueOf(l.get("content"))) + "</p></body></html>");
	}

	private static Map<String, Object> letter(State c, String id) {
		return find(c.letters, "newsId", id);
	}

	private static Map<String, Object> existing(State c, String id) {
		Map<String, Object> l = letter(c, id);
		if (l == null) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "该来信已不存在");
		}
		return l;
	}

	@SuppressWarnings("unchecked")
	private static List<Integer> likes(Map<String, Object> letter) {
		return (List<Integer>) letter.get("likes");
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> comments(Map<String, Object> letter) {
		return (List<Map<String, Object>>) letter.get("comments");
	}

	private static List<Object> review(Store s, List<Map<String, Object>> comments) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> c : comments) {
			Store.User u = s.users.get((Integer) c.get("userId"));
			Map<String, Object> m = map("userId", c.get("userId"));
			m.put("nickName", u == null ? "" : u.name());
			m.put("avatarUrl", u == null ? "" : u.profile.getOrDefault("avatar", ""));
			m.put("content", c.get("content"));
			m.put("showDate", date((Long) c.get("created")));
			list.add(m);
		}
		return list;
	}

	private static Map<String, Object> party(Store s, Object id) {
		Store.User u = s.users.get(id);
		Map<String, Object> m = map("userId", id);
		m.put("nickName", u == null ? "" : u.name());
		m.put("avatarUrl", u == null ? "" : u.profile.getOrDefault("avatar", ""));
		return m;
	}

	/**
	 * Sends userId an IM message of the system account (-100), as the server does through OpenIM: the custom message
	 * {type, content, link_str, link} that ChattingOperation shows as text (link_str marked in content) and opens by type.
	 */
	static void system(int userId, String type, String content, String linkStr, String link) {
		Map<String, Object> m = map("type", type);
		m.put("content", content);
		m.put("link_str", linkStr);
		m.put("link", link);
		YWCustomMessageBody body = new YWCustomMessageBody();
		body.setContent(new Gson().toJson(m));
		YWAPI.getIMKitInstance("-100", IM_APP_KEY).getConversationService().getConversationCreater()
				.createConversationIfNotExist(YWContactFactory.createAPPContact(String.valueOf(userId), IM_APP_KEY))
				.getMessageSender().sendMessage(YWMessageChannel.createCustomMessage(body), 120, null);
	}

	/** the app's OpenIM key (IMloginHelper) */
	private static final String IM_APP_KEY = "YOUR_ALI_APP_KEY";

	static String date(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	static String day(long time) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}
}
