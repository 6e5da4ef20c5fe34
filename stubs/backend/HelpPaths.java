// Stand-in for the app's backend server: the help ("resourceSell") paths — hall, buying, publishing, my helps,
// trades, arbitration — paid from the wallets of Store.money —, the QR boost keys and the partner application.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.AccountPaths.map;

/**
 * Helps are the maps /app/resourceSell/save posts (in Store.resources, plus id, userId, created, state
 * normal|pulled|deleted). A purchase makes an order (in Store.helpOrders) whose stage moves:
 * trading → reminded (seller reminds) → paid (buyer confirms payment);
 * trading|reminded → cancelApplied (buyer) → cancelled (seller agrees) | arbitrating (seller applies and submits)
 * → arbitrated (decided); the buyer may still pay while a cancel or an arbitration is open.
 * Each step writes records (my help center) for the other side.
 */
final class HelpPaths {
	static final String ARBITRATE_REFUSED = "99070097";
	static final String PROJECT_NULL = ContentPaths.PROJECT_NULL;
	/** how long an arbitration runs before it is decided */
	static final long ARBITRATION_MILLIS = 72L * 3600 * 1000;

	/** stage → [buyer's showPage, seller's showPage] */
	private static final Map<String, int[]> PAGES = new LinkedHashMap<>();

	static {
		PAGES.put("trading", new int[] {1, 1});
		PAGES.put("reminded", new int[] {2, 2});
		PAGES.put("paid", new int[] {3, 3});
		PAGES.put("cancelApplied", new int[] {4, 4});
		PAGES.put("cancelled", new int[] {5, 5});
		PAGES.put("arbitrating", new int[] {6, 6});
		PAGES.put("arbitrated", new int[] {7, 7});
	}

	/** The help paths' own state, held by Store.help. */
	static final class State {
		/** records of my help center, each {id, userId, state, showName, resourceSellId, resourceSellOrderId, …} */
		final List<Map<String, Object>> records = new ArrayList<>();
		/** QR boost keys → the user who scanned it (0 while unused) */
		final Map<String, Integer> qrKeys = new LinkedHashMap<>();
		final List<Integer> partners = new ArrayList<>();
		int feeRate = 10;
		int minPrice = 1;
		int maxPrice = 50000;
		int nextId = 1;
	}

	private HelpPaths() {
	}

	static void register(Backend b) {
		Store s = b.store;
		State h = s.help;
		// hall
		b.on("/app/resourceSell/searchResourceSell", r -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> p : r.page(search(s, r))) {
				Map<String, Object> m = map("id", p.get("id"));
				m.put("title", p.get("title"));
				m.put("price", p.get("price"));
				m.put("showDate", ContentPaths.date(p));
				m.put("areaName", String.join(",", areaNames(p)));
				m.put("myPublish", r.user != null && owner(p, r.user));
				Map<String, Object> o = r.user == null ? null : activeOrder(s, p, r.user);
				m.put("purchased", o != null);
				m.put("orderId", o == null ? "" : o.get("id"));
				m.put("isAssort", ContentPaths.flag(p.get("isAssort")));
				m.put("isShared", ContentPaths.flag(p.get("isShared")));
				m.put("isProxy", ContentPaths.flag(p.get("isProxy")));
				m.put("supportHelOther", p.getOrDefault("supportHelpOther", ""));
				list.add(m);
			}
			return map("dataList", list);
		});
		b.on("/app/resourceSell/isResourceDeleted", r -> map("isDeleted", findOrNull(s.resources, r.need("resourceId")) == null
				|| "deleted".equals(findOrNull(s.resources, r.need("resourceId")).get("state"))));
		b.on("/app/resourceSell/isResourceOrderDeleted", r -> {
			Map<String, Object> o = findOrNull(s.helpOrders, r.need("resourceOrderId"));
			return map("isDeleted", o == null || ContentPaths.ids(o, "deletedBy").contains(r.me().id));
		});
		b.on("/app/resourceSell/querySimpleDetail", r -> {
			Map<String, Object> p = help(s, r.need("resourceId"));
			Map<String, Object> m = helpFields(s, p);
			m.put("picListN", m.remove("picList"));
			m.put("isCollected", ContentPaths.collected(p, r.user));
			return m;
		});
		b.on("/app/resourceSell/collect", r -> {
			ContentPaths.ids(help(s, r.need("resourceSellId")), "collectedBy").add(r.me().id);
			return null;
		});
		b.on("/app/resourceSell/cancelCollect", r -> {
			for (String id : r.need("resourceSellIds").split(",")) {
				Map<String, Object> p = findOrNull(s.resources, id);
				if (p != null) {
					ContentPaths.ids(p, "collectedBy").remove(r.me().id);
				}
			}
			return null;
		});
		// buying
		b.on("/app/resourceSell/buy", r -> {
			Store.User me = r.me();
			Map<String, Object> p = help(s, r.need("resourceId"));
			if (owner(p, me)) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "不能购买自己发布的帮助");
			}
			if (activeOrder(s, p, me) != null) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "你已购买过这条帮助");
			}
			long price = fen(p.get("price"));
			long balance = s.money.balance(me.id);
			if (balance < price) {
				throw new Backend.Fail(Backend.BALANCE_SHORT, "余额不足，还差" + yuan(price - balance) + "元");
			}
			s.money.book(me.id, -price, "购买帮助", String.valueOf(p.get("title")));
			Map<String, Object> o = new LinkedHashMap<>();
			o.put("id", String.valueOf(h.nextId++));
			o.put("resourceId", p.get("id"));
			o.put("buyerId", me.id);
			o.put("sellerId", p.get("userId"));
			o.put("price", p.get("price"));
			o.put("created", System.currentTimeMillis());
			o.put("state", "underway");
			o.put("stage", "trading");
			o.put("log", new ArrayList<String>());
			s.helpOrders.add(o);
			log(o, me.name() + " 购买了帮助，款项由平台托管");
			record(s, o, sellerId(o), 1, me);
			return map("resourceOrderId", o.get("id"));
		});
		// publishing
		b.on("/app/setting/getPlatFormFeeRate", r -> h.feeRate);
		b.on("/app/setting/getResourcePriceRange", r -> {
			Map<String, Object> m = map("minPrice", h.minPrice);
			m.put("maxPrice", h.maxPrice);
			return m;
		});
		b.on("/app/resourceSell/save", r -> {
			Store.User me = r.me();
			r.need("title");
			r.need("categoryId");
			r.need("areaIds");
			checkPrice(h, r.need("price"));
			Map<String, Object> p = new LinkedHashMap<>(r.p);
			p.put("id", String.valueOf(h.nextId++));
			p.put("userId", me.id);
			p.put("created", System.currentTimeMillis());
			p.put("state", "normal");
			s.resources.add(p);
			if (ContentPaths.flag(r.get("isFromPartnerApplication"))) {
				p.put("forPartner", true);
			}
			return map("resourceId", p.get("id"));
		});
		b.on("/app/resourceSell/queryEditInfo", r -> {
			Map<String, Object> p = own(s, r);
			Map<String, Object> res = new LinkedHashMap<>();
			for (String k : new String[] {"title", "price", "description", "myPromise", "categoryId", "categoryContent", "stageId",
					"stageNameOther", "supportHelpOther"}) {
				res.put(k, p.getOrDefault(k, ""));
			}
			for (String k : new String[] {"isAssort", "isShared", "isProxy"}) {
				res.put(k, ContentPaths.flag(p.get(k)));
			}
			Map<String, Object> m = map("resource", res);
			m.put("areaIdList", split(p.get("areaIds")));
			m.put("picList", split(p.get("pics")));
			return m;
		});
		b.on("/app/resourceSell/update", r -> {
			Map<String, Object> p = own(s, r);
			checkPrice(h, r.need("price"));
			for (String k : new String[] {"description", "pics", "price", "stageId", "stageNameOther"}) {
				p.put(k, r.get(k));
			}
			return null;
		});
		b.on("/app/resourceSell/prepareTransmit", r -> {
			Map<String, Object> p = help(s, r.need("resourceSellId"));
			Map<String, Object> m = map("id", p.get("id"));
			m.put("title", p.get("title"));
			m.put("content", p.getOrDefault("description", ""));
			m.put("imgUrl", split(p.get("pics")).isEmpty() ? "" : split(p.get("pics")).get(0));
			m.put("shareUrl", r.url("/app/resources/forward/" + p.get("id")));
			m.put("type", "resource");
			return m;
		});
		b.on("/app/resourceSell/transmit", r -> {
			Map<String, Object> p = help(s, r.need("transmitId"));
			p.put("shareNum", ContentPaths.num(p.get("shareNum")) + 1);
			return null;
		});
		b.on("/app/user/checkQrCodeKey", r -> {
			Integer used = h.qrKeys.get(r.need("key"));
			if (used == null || used != 0) {
				return false;
			}
			h.qrKeys.put(r.get("key"), r.me().id);
			return true;
		});
		// my helps
		b.on("/app/resourceSell/queryFlagNum", r -> {
			Store.User me = r.me();
			int flag = r.num("flag", 2);
			int bought = 0;
			int sold = 0;
			for (Map<String, Object> o : s.helpOrders) {
				if (flag(o) == flag) {
					bought += buyerId(o) == me.id && !ContentPaths.ids(o, "deletedBy").contains(me.id) ? 1 : 0;
					sold += sellerId(o) == me.id && !ContentPaths.ids(o, "deletedBy").contains(me.id) ? 1 : 0;
				}
			}
			Map<String, Object> m = map("bought", map("underway", bought));
			m.put("sold", map("underway", sold));
			return m;
		});
		b.on("/app/resourceSell/getResourceSellRecordByUserId", r -> {
			List<Map<String, Object>> mine = new ArrayList<>();
			for (int i = h.records.size() - 1; i >= 0; i--) {
				if (h.records.get(i).get("userId").equals(r.me().id)) {
					mine.add(h.records.get(i));
				}
			}
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> rec : r.page(mine)) {
				Map<String, Object> m = new LinkedHashMap<>(rec);
				m.remove("userId");
				Map<String, Object> o = findOrNull(s.helpOrders, String.valueOf(rec.get("resourceSellOrderId")));
				if (o != null && ContentPaths.ids(o, "deletedBy").contains(r.me().id)) {
					m.put("state", 10);
				}
				list.add(m);
			}
			return map("dataList", list);
		});
		b.on("/app/resourceSell/queryBoughtList", r -> orderList(s, r, true));
		b.on("/app/resourceSell/querySoldList", r -> orderList(s, r, false));
		b.on("/app/resourceSell/queryPublishedList", r -> {
			List<Object> list = new ArrayList<>();
			List<Map<String, Object>> mine = new ArrayList<>();
			for (Map<String, Object> p : s.resources) {
				if (owner(p, r.me()) && shelf(p, r.num("flag", -1))) {
					mine.add(0, p);
				}
			}
			for (Map<String, Object> p : r.page(mine)) {
				Map<String, Object> m = map("resourceId", p.get("id"));
				m.put("title", p.get("title"));
				m.put("price", p.get("price"));
				m.put("state", "normal".equals(p.get("state")) ? 1 : 2);
				m.put("showDate", ContentPaths.date(p));
				list.add(m);
			}
			return map("dataList", list);
		});
		b.on("/app/resourceSell/queryPublishedData", r -> {
			int normal = 0;
			int pulled = 0;
			for (Map<String, Object> p : s.resources) {
				if (owner(p, r.me())) {
					normal += "normal".equals(p.get("state")) ? 1 : 0;
					pulled += "pulled".equals(p.get("state")) ? 1 : 0;
				}
			}
			Map<String, Object> m = map("normal", String.valueOf(normal));
			m.put("pulled", String.valueOf(pulled));
			return m;
		});
		b.on("/app/resourceSell/queryDetail", r -> {
			Map<String, Object> p = own(s, r);
			Map<String, Object> m = helpFields(s, p);
			m.put("state", "normal".equals(p.get("state")) ? 1 : 2);
			return m;
		});
		b.on("/app/resourceSell/getResourceSellOrderByResourceSellId", r -> {
			Map<String, Object> p = help(s, r.need("resourceSellId"));
			if (!owner(p, r.me())) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "没有权限");
			}
			List<Map<String, Object>> orders = new ArrayList<>();
			int deal = 0;
			int progress = 0;
			for (Map<String, Object> o : s.helpOrders) {
				if (p.get("id").equals(o.get("resourceId"))) {
					orders.add(0, o);
					deal += "paid".equals(o.get("stage")) ? 1 : 0;
					progress += flag(o) == 2 ? 1 : 0;
				}
			}
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> o : r.page(orders)) {
				Store.User buyer = s.users.get(buyerId(o));
				Map<String, Object> m = map("state", PAGES.get(o.get("stage"))[1]);
				m.put("resourceSellOrderId", o.get("id"));
				m.put("stateDesc", stateDesc(o));
				m.put("buyerNickName", buyer.name());
				m.put("buyerAvatarUrl", buyer.profile.getOrDefault("avatar", ""));
				m.put("buyerId", String.valueOf(buyer.id));
				m.put("updateTimeStr", time(ContentPaths.num(o.getOrDefault("updated", o.get("created")))));
				m.put("resourceSellPrice", o.get("price"));
				list.add(m);
			}
			Map<String, Object> counts = map("makeDealCount", deal);
			counts.put("progressCount", progress);
			Map<String, Object> m = map("dataList", list);
			m.put("additionalDataMap", counts);
			return m;
		});
		b.on("/app/resourceSell/putaway", r -> shelve(s, own(s, r), "normal"));
		b.on("/app/resourceSell/pull", r -> shelve(s, own(s, r), "pulled"));
		b.on("/app/resourceSell/delete", r -> {
			Map<String, Object> p = own(s, r);
			for (Map<String, Object> o : s.helpOrders) {
				if (p.get("id").equals(o.get("resourceId")) && flag(o) == 2) {
					throw new Backend.Fail(Backend.PARAMETER_ERROR, "这条帮助还有进行中的交易，不能删除");
				}
			}
			p.put("state", "deleted");
			return null;
		});
		// trades
		b.on("/app/resourceSell/queryBoughtDetail", r -> tradeDetail(s, r, true));
		b.on("/app/resourceSell/queryTradingDetail", r -> tradeDetail(s, r, false));
		b.on("/app/resourceSell/payTheBill", r -> {
			Map<String, Object> o = order(s, r, true, "trading", "reminded", "cancelApplied", "arbitrating");
			step(s, o, "paid", "买家已确认付款，交易完成");
			long income = fen(o.get("price"));
			s.money.book(sellerId(o), income - income * h.feeRate / 100, "帮助收入", "帮助交易");
			record(s, o, sellerId(o), 3, r.me());
			return null;
		});
		b.on("/app/resourceSell/applyForCancelTrading", r -> {
			Map<String, Object> o = order(s, r, true, "trading", "reminded");
			step(s, o, "cancelApplied", "买家申请取消交易");
			record(s, o, sellerId(o), 2, r.me());
			return null;
		});
		b.on("/app/resourceSell/presentForPayment", r -> {
			Map<String, Object> o = order(s, r, false, "trading");
			step(s, o, "reminded", "卖家提醒买家确认付款");
			record(s, o, buyerId(o), 4, r.me());
			return null;
		});
		b.on("/app/resourceSell/agreeToCancelTrading", r -> {
			Map<String, Object> o = order(s, r, false, "cancelApplied", "arbitrating");
			step(s, o, "cancelled", "卖家同意取消交易，款项已退还买家");
			s.money.book(buyerId(o), fen(o.get("price")), "帮助退款", "取消交易");
			record(s, o, buyerId(o), 5, r.me());
			return null;
		});
		b.on("/app/resourceSell/applyForArbitration", r -> {
			Map<String, Object> o = tradeOf(s, r.need("resourceOrderId"), r.me(), false);
			if (!"cancelApplied".equals(o.get("stage"))) {
				throw new Backend.Fail(ARBITRATE_REFUSED, "arbitrating".equals(o.get("stage")) ? "已在仲裁中" : "买家申请取消交易后才能申请仲裁");
			}
			return null;
		});
		b.on("/app/resourceSell/submitArbitrationContent", r -> {
			Store.User me = r.me();
			Map<String, Object> o = tradeOf(s, r.need("resourceOrderId"), me, null);
			String content = r.need("content");
			if ("cancelApplied".equals(o.get("stage")) && sellerId(o) == me.id) {
				o.put("arbitrationStart", System.currentTimeMillis());
				step(s, o, "arbitrating", "卖家申请了仲裁");
				record(s, o, buyerId(o), 17, me);
			} else if (!"arbitrating".equals(o.get("stage"))) {
				throw new Backend.Fail(ARBITRATE_REFUSED, "这笔交易不在仲裁中");
			} else {
				record(s, o, buyerId(o) == me.id ? sellerId(o) : buyerId(o), buyerId(o) == me.id ? 14 : 18, me);
			}
			List<Map<String, Object>> items = arbitration(o);
			items.add(evidence(me.id, 1, content));
			for (String pic : split(r.get("pics"))) {
				items.add(evidence(me.id, 2, pic));
			}
			return null;
		});
		b.on("/app/resourceSell/queryArbitrationRecords", r -> {
			Map<String, Object> o = tradeOf(s, r.need("resourceOrderId"), r.me(), null);
			if (!o.containsKey("arbitrationStart")) {
				throw new Backend.Fail(ARBITRATE_REFUSED, "这笔交易没有仲裁");
			}
			Map<String, Object> m = map("resourceId", o.get("resourceId"));
			m.put("price", o.get("price"));
			long left = ContentPaths.num(o.get("arbitrationStart")) + ARBITRATION_MILLIS - System.currentTimeMillis();
			m.put("remainTimeMills", "arbitrating".equals(o.get("stage")) ? Math.max(0, left) : 0);
			m.put("winer", o.containsKey("winner") ? o.get("winner") : -1);
			m.put("user1", party(s, buyerId(o), true));
			m.put("user2", party(s, sellerId(o), false));
			m.put("contentList", arbitration(o));
			return m;
		});
		b.on("/app/resourceSell/remark", r -> {
			Store.User me = r.me();
			Map<String, Object> o = tradeOf(s, r.need("resourceSellOrderId"), me, null);
			if (!"paid".equals(o.get("stage")) && !"cancelled".equals(o.get("stage"))) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "交易结束后才能评价");
			}
			if (ContentPaths.ids(o, "remarkedBy").contains(me.id)) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "你已评价过");
			}
			ContentPaths.ids(o, "remarkedBy").add(me.id);
			boolean buyer = buyerId(o) == me.id;
			o.put(buyer ? "buyerRemark" : "sellerRemark", r.get("score") + " " + r.get("content"));
			record(s, o, buyer ? sellerId(o) : buyerId(o), buyer ? 12 : 13, me);
			return null;
		});
		b.on("/app/resourceSell/deleteOrder", r -> {
			Map<String, Object> o = tradeOf(s, r.need("resourceOrderId"), r.me(), null);
			if (flag(o) == 2) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "交易进行中，不能删除");
			}
			ContentPaths.ids(o, "deletedBy").add(r.me().id);
			return null;
		});
		b.on("/app/resourceSell/queryChatUserInfoByOrderId", r -> {
			Map<String, Object> o = tradeOf(s, r.need("resourceOrderId"), r.me(), null);
			Map<String, Object> m = map("orderId", o.get("id"));
			m.put("resourceId", o.get("resourceId"));
			m.put("openImId", "help" + o.get("id"));
			m.put("buyer", party(s, buyerId(o), true));
			m.put("seller", party(s, sellerId(o), false));
			return m;
		});
		b.on("/app/user/queryMobilePhone", r -> {
			Store.User u = s.users.get(r.num("targetUserId", -1));
			if (u == null) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "用户不存在");
			}
			Map<String, Object> m = map("cellPhone", u.cellphone);
			m.put("isReceiveCall", !"false".equals(String.valueOf(u.profile.get("isReceiveCall"))));
			return m;
		});
		// partner
		b.on("/app/bean/applyToBePartner", r -> {
			Store.User me = r.me();
			boolean published = false;
			for (Map<String, Object> p : s.resources) {
				published |= owner(p, me) && Boolean.TRUE.equals(p.get("forPartner"));
			}
			if (!published) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "请先发布一条帮助");
			}
			if (!h.partners.contains(me.id)) {
				h.partners.add(me.id);
				me.partnerNewMsg = true;
			}
			return null;
		});
	}

	// ---- the parts the handlers share ----

	private static List<Map<String, Object>> search(Store s, Backend.Req r) {
		List<Map<String, Object>> found = new ArrayList<>();
		long since = r.num("publishDate", 0) > 0 ? System.currentTimeMillis() - r.num("publishDate", 0) * 86400000L : 0;
		for (Map<String, Object> p : s.resources) {
			if (!"normal".equals(p.get("state")) || ContentPaths.num(p.get("created")) < since) {
				continue;
			}
			String q = r.get("q");
			if (!q.isEmpty() && !String.valueOf(p.get("title")).contains(q) && !String.valueOf(p.get("description")).contains(q)) {
				continue;
			}
			if (!r.get("areaCode").isEmpty() && !split(p.get("areaIds")).contains(r.get("areaCode"))) {
				continue;
			}
			if (!matches(p, "categoryId", r.get("categoryId")) || !matches(p, "stageId", r.get("stageId")) || !helps(p, r.get("help"))) {
				continue;
			}
			found.add(0, p);
		}
		return found;
	}

	private static boolean matches(Map<String, Object> p, String key, String value) {
		return value.isEmpty() || "0".equals(value) || value.equals(String.valueOf(p.get(key)));
	}

	/** help: 1 proxy, 2 assort, 3 share, 4 other */
	private static boolean helps(Map<String, Object> p, String help) {
		switch (help) {
			case "1":
				return ContentPaths.flag(p.get("isProxy"));
			case "2":
				return ContentPaths.flag(p.get("isAssort"));
			case "3":
				return ContentPaths.flag(p.get("isShared"));
			case "4":
				return !String.valueOf(p.getOrDefault("supportHelpOther", "")).isEmpty();
			default:
				return true;
		}
	}

	private static boolean shelf(Map<String, Object> p, int flag) {
		return flag == 1 ? "normal".equals(p.get("state")) : flag == 2 ? "pulled".equals(p.get("state")) : !"deleted".equals(p.get("state"));
	}

	private static Object shelve(Store s, Map<String, Object> p, String state) {
		p.put("state", state);
		return null;
	}

	private static void checkPrice(State h, String price) {
		long fen = fen(price);
		if (fen <= 0 || fen < h.minPrice * 100L || fen > h.maxPrice * 100L) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "价格须在" + h.minPrice + "到" + h.maxPrice + "元之间");
		}
	}

	/** the help's fields as the detail screens read them */
	private static Map<String, Object> helpFields(Store s, Map<String, Object> p) {
		Store.User u = s.users.get(p.get("userId"));
		Map<String, Object> m = map("id", p.get("id"));
		m.put("userId", p.get("userId"));
		for (String k : new String[] {"title", "price", "description", "myPromise", "categoryId", "categoryContent", "stageId",
				"stageNameOther"}) {
			m.put(k, p.getOrDefault(k, ""));
		}
		m.put("supportHelOther", p.getOrDefault("supportHelpOther", ""));
		m.put("areaList", areaNames(p));
		m.put("picList", split(p.get("pics")));
		m.put("isAssort", ContentPaths.flag(p.get("isAssort")));
		m.put("isShared", ContentPaths.flag(p.get("isShared")));
		m.put("isProxy", ContentPaths.flag(p.get("isProxy")));
		m.putAll(person(u));
		return m;
	}

	private static Map<String, Object> person(Store.User u) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("nickName", u == null ? "" : u.name());
		m.put("avatarUrl", u == null ? "" : u.profile.getOrDefault("avatar", ""));
		m.put("positionName", u == null ? "" : u.profile.getOrDefault("positionName", ""));
		m.put("lastLoginTime", "");
		m.put("identityAuthentication", u == null ? 0 : u.profile.getOrDefault("identityState", 0));
		return m;
	}

	private static Map<String, Object> party(Store s, int userId, boolean buyer) {
		Store.User u = s.users.get(userId);
		Map<String, Object> m = map("userId", userId);
		m.put("nickName", u == null ? "" : u.name());
		m.put("avatarUrl", u == null ? "" : u.profile.getOrDefault("avatar", ""));
		m.put("isBuyer", buyer);
		return m;
	}

	private static Object tradeDetail(Store s, Backend.Req r, boolean asBuyer) {
		Store.User me = r.me();
		Map<String, Object> o = tradeOf(s, r.need("resourceOrderId"), me, asBuyer);
		Map<String, Object> p = findOrNull(s.resources, String.valueOf(o.get("resourceId")));
		Map<String, Object> m = helpFields(s, p);
		Store.User other = s.users.get(asBuyer ? sellerId(o) : buyerId(o));
		m.putAll(person(other));
		m.put("userId", other.id);
		m.put("price", o.get("price"));
		m.put("showPage", PAGES.get(o.get("stage"))[asBuyer ? 0 : 1]);
		m.put("isCanDelete", flag(o) != 2);
		m.put("isRemarked", ContentPaths.ids(o, "remarkedBy").contains(me.id));
		m.put("openImId", "help" + o.get("id"));
		m.put("operationRecords", String.join("\n", log(o)));
		if (asBuyer) {
			m.put("phone", other.cellphone);
			m.put("showHeliSecret", false);
		} else {
			m.put("transmitName", "");
			m.put("areaName", String.join(",", areaNames(p)));
			m.put("distance", "");
		}
		return m;
	}

	private static Object orderList(Store s, Backend.Req r, boolean bought) {
		Store.User me = r.me();
		List<Map<String, Object>> mine = new ArrayList<>();
		for (Map<String, Object> o : s.helpOrders) {
			if ((bought ? buyerId(o) : sellerId(o)) == me.id && flag(o) == r.num("flag", 2)
					&& !ContentPaths.ids(o, "deletedBy").contains(me.id)) {
				mine.add(0, o);
			}
		}
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> o : r.page(mine)) {
			Map<String, Object> p = findOrNull(s.resources, String.valueOf(o.get("resourceId")));
			Store.User other = s.users.get(bought ? sellerId(o) : buyerId(o));
			Map<String, Object> m = map("orderId", o.get("id"));
			m.put("title", p == null ? "" : p.get("title"));
			m.put("price", o.get("price"));
			m.put("avatarUrl", other == null ? "" : other.profile.getOrDefault("avatar", ""));
			m.put("showDate", time(ContentPaths.num(o.getOrDefault("updated", o.get("created")))));
			m.put("stateDesc", stateDesc(o));
			list.add(m);
		}
		return map("dataList", list);
	}

	/** 1 completed (paid), 2 under way, 3 closed otherwise (cancelled, arbitrated) */
	static int flag(Map<String, Object> o) {
		String stage = String.valueOf(o.get("stage"));
		return "paid".equals(stage) ? 1 : "cancelled".equals(stage) || "arbitrated".equals(stage) ? 3 : 2;
	}

	private static String stateDesc(Map<String, Object> o) {
		switch (String.valueOf(o.get("stage"))) {
			case "trading":
				return "交易中";
			case "reminded":
				return "待确认付款";
			case "paid":
				return "交易完成";
			case "cancelApplied":
				return "申请取消中";
			case "cancelled":
				return "交易已取消";
			case "arbitrating":
				return "仲裁中";
			default:
				return "仲裁结束";
		}
	}

	/** the order of the request, which the user must be a party of: buyer (true), seller (false) or either (null) */
	private static Map<String, Object> tradeOf(Store s, String id, Store.User me, Boolean asBuyer) {
		Map<String, Object> o = findOrNull(s.helpOrders, id);
		if (o == null || ContentPaths.ids(o, "deletedBy").contains(me.id)) {
			throw new Backend.Fail(PROJECT_NULL, "交易不存在或已删除");
		}
		boolean ok = asBuyer == null ? buyerId(o) == me.id || sellerId(o) == me.id : (asBuyer ? buyerId(o) : sellerId(o)) == me.id;
		if (!ok) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "没有权限");
		}
		return o;
	}

	/** the order, for its buyer or seller, in one of the stages that allow the step */
	private static Map<String, Object> order(Store s, Backend.Req r, boolean asBuyer, String... stages) {
		Map<String, Object> o = tradeOf(s, r.need("resourceOrderId"), r.me(), asBuyer);
		if (!Arrays.asList(stages).contains(o.get("stage"))) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "交易状态已变化，请刷新");
		}
		return o;
	}

	private static void step(Store s, Map<String, Object> o, String stage, String what) {
		o.put("stage", stage);
		o.put("state", flag(o) == 2 ? "underway" : "closed");
		o.put("updated", System.currentTimeMillis());
		log(o, what);
	}

	/** Decides an open arbitration: winner is a party's user id, or 0 for a draw (money split back to both). */
	static void decide(Store s, String orderId, int winner) {
		Map<String, Object> o = findOrNull(s.helpOrders, orderId);
		if (o == null || !"arbitrating".equals(o.get("stage"))) {
			throw new IllegalStateException("order " + orderId + " is not in arbitration");
		}
		long price = fen(o.get("price"));
		if (winner == buyerId(o)) {
			s.money.book(buyerId(o), price, "帮助退款", "仲裁");
		} else if (winner == sellerId(o)) {
			s.money.book(sellerId(o), price - price * s.help.feeRate / 100, "帮助收入", "仲裁");
		} else {
			s.money.book(buyerId(o), price / 2, "帮助退款", "仲裁");
			s.money.book(sellerId(o), price - price / 2, "帮助收入", "仲裁");
		}
		o.put("winner", winner);
		step(s, o, "arbitrated", winner == 0 ? "仲裁结束：双方各得一半" : "仲裁结束：" + s.users.get(winner).name() + " 胜诉");
		Store.User none = null;
		record(s, o, buyerId(o), winner == buyerId(o) ? 6 : winner == 0 ? 7 : 19, none);
		record(s, o, sellerId(o), winner == sellerId(o) ? 8 : winner == 0 ? 15 : 16, none);
	}

	private static void record(Store s, Map<String, Object> o, int to, int state, Store.User by) {
		State h = s.help;
		Map<String, Object> p = findOrNull(s.resources, String.valueOf(o.get("resourceId")));
		Map<String, Object> rec = map("id", String.valueOf(h.nextId++));
		rec.put("userId", to);
		rec.put("state", state);
		rec.put("showName", by == null ? "" : by.name());
		rec.put("resourceSellId", o.get("resourceId"));
		rec.put("resourceSellTitle", p == null ? "" : p.get("title"));
		rec.put("resourceSellOrderId", o.get("id"));
		rec.put("time1", time(System.currentTimeMillis()));
		rec.put("time2", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
		rec.put("transmitIncome", "");
		rec.put("arbitrationInfo", o.containsKey("winner") ? stateDesc(o) : "");
		rec.put("arbitrationResult", o.containsKey("winner") ? String.valueOf(o.get("winner")) : "");
		h.records.add(rec);
	}

	@SuppressWarnings("unchecked")
	private static List<String> log(Map<String, Object> o) {
		return (List<String>) o.get("log");
	}

	private static void log(Map<String, Object> o, String what) {
		log(o).add(time(System.currentTimeMillis()) + " " + what);
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> arbitration(Map<String, Object> o) {
		return (List<Map<String, Object>>) o.computeIfAbsent("arbitration", k -> new ArrayList<Map<String, Object>>());
	}

	private static Map<String, Object> evidence(int userId, int type, String content) {
		Map<String, Object> m = map("userId", userId);
		m.put("type", type);
		m.put("content", content);
		m.put("showDate", time(System.currentTimeMillis()));
		return m;
	}

	private static Map<String, Object> activeOrder(Store s, Map<String, Object> p, Store.User u) {
		for (Map<String, Object> o : s.helpOrders) {
			if (p.get("id").equals(o.get("resourceId")) && buyerId(o) == u.id && !ContentPaths.ids(o, "deletedBy").contains(u.id)) {
				return o;
			}
		}
		return null;
	}

	private static Map<String, Object> help(Store s, String id) {
		Map<String, Object> p = findOrNull(s.resources, id);
		if (p == null || "deleted".equals(p.get("state"))) {
			throw new Backend.Fail(PROJECT_NULL, "这条帮助不存在或已删除");
		}
		return p;
	}

	private static Map<String, Object> own(Store s, Backend.Req r) {
		Map<String, Object> p = help(s, r.need("resourceId"));
		if (!owner(p, r.me())) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "没有权限");
		}
		return p;
	}

	private static boolean owner(Map<String, Object> p, Store.User u) {
		return Integer.valueOf(u.id).equals(p.get("userId"));
	}

	static Map<String, Object> findOrNull(List<Map<String, Object>> items, String id) {
		for (Map<String, Object> p : items) {
			if (String.valueOf(p.get("id")).equals(id)) {
				return p;
			}
		}
		return null;
	}

	static int buyerId(Map<String, Object> o) {
		return ((Number) o.get("buyerId")).intValue();
	}

	static int sellerId(Map<String, Object> o) {
		return ((Number) o.get("sellerId")).intValue();
	}

	private static List<String> split(Object v) {
		List<String> list = new ArrayList<>();
		if (v != null) {
			for (String part : v.toString().split(",")) {
				if (!part.trim().isEmpty()) {
					list.add(part.trim());
				}
			}
		}
		return list;
	}

	/** area names for the help's areaIds, from the server's area table (the app's own) */
	private static List<String> areaNames(Map<String, Object> p) {
		List<String> names = new ArrayList<>();
		for (String code : split(p.get("areaIds"))) {
			names.add(PeoplePaths.AREAS.getOrDefault(code, code));
		}
		return names;
	}

	static long fen(Object yuan) {
		try {
			return Math.round(Double.parseDouble(String.valueOf(yuan).trim()) * 100);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String yuan(long fen) {
		return fen % 100 == 0 ? String.valueOf(fen / 100) : String.format(Locale.ROOT, "%.2f", fen / 100.0);
	}

	private static String time(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(t));
	}
}
