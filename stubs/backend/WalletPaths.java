// Stand-in for the app's backend server: wallet, withdraw, beans records, daily bean tasks and one-yuan draws (/app/bean/..., their settings).
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.AccountPaths.map;

final class WalletPaths {
	/** the withdraw range (yuan) and the commission in percent */
	static final String MIN_WITHDRAW = "10", MAX_WITHDRAW = "5000";
	static final int CHARGE_RATE = 1;
	/** beans for one greeting and the greetings that count in a day; beans for sharing a project */
	static final int HELLO_BEANS = 2, HELLO_MAX = 10, SHARE_BEANS = 5;
	/** the beans detail tabs (type 1..3) */
	private static final String[] KINDS = {"", "buy", "earn", "use"};

	private WalletPaths() {
	}

	static void register(Backend b) {
		Store s = b.store;
		MoneyState m = s.money;
		b.on("/app/bean/queryWalletRemainingSum", r -> {
			Store.User me = r.me();
			ChatPaths.expire(s);
			Map<String, Object> d = map("amount", MoneyState.yuan(m.balance(me.id)));
			d.put("state", identity(s, me));
			d.put("isInformationComplete", Store.complete(me));
			return d;
		});
		b.on("/app/setting/getWithdrawRange", r -> {
			Map<String, Object> d = map("minValue", MIN_WITHDRAW);
			d.put("maxValue", MAX_WITHDRAW);
			return d;
		});
		// a string: the app shows it and parses it as an int
		b.on("/app/setting/getCommissionChargeRate", r -> String.valueOf(CHARGE_RATE));
		b.on("/app/bean/queryLatestWithdrawDepositInfo", r -> {
			Store.User me = r.me();
			Map<String, String> last = null;
			for (Map<String, String> w : m.withdrawals) {
				if (String.valueOf(me.id).equals(w.get("userId"))) {
					last = w;
				}
			}
			Map<String, Object> d = map("type", last == null ? "" : last.get("type"));
			d.put("alipayAccount", last == null ? "" : last.get("alipayAccount"));
			d.put("unionpayAccount", last == null ? "" : last.get("unionpayAccount"));
			d.put("unionpayOpeningBank", last == null ? "" : last.get("unionpayOpeningBank"));
			return d;
		});
		b.on("/app/bean/withdrawDeposit", r -> {
			Store.User me = r.me();
			if (identity(s, me) != 2) {
				throw new Backend.Fail(RedBagTaskPaths.ANSWER_FORBIDDEN, "请先完成实名认证");
			}
			long amount;
			try {
				amount = new BigDecimal(r.need("amount")).movePointRight(2).longValueExact();
			} catch (ArithmeticException | NumberFormatException e) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "提现金额不对");
			}
			if (amount < new BigDecimal(MIN_WITHDRAW).movePointRight(2).longValue()
					|| amount > new BigDecimal(MAX_WITHDRAW).movePointRight(2).longValue()) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "提现金额需在" + MIN_WITHDRAW + "到" + MAX_WITHDRAW + "元之间");
			}
			if (amount > m.balance(me.id)) {
				throw new Backend.Fail(Backend.BALANCE_SHORT, "余额不足");
			}
			String type = r.need("type");
			r.need("name");
			r.need("cardNum");
			if ("1".equals(type) ? r.get("alipayAccount").isEmpty() : r.get("unionpayAccount").isEmpty() || r.get("unionpayOpeningBank").isEmpty()) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "请填写收款账号");
			}
			Map<String, String> w = new java.util.LinkedHashMap<>(r.p);
			w.put("userId", String.valueOf(me.id));
			m.withdrawals.add(w);
			m.book(me.id, -amount, "提现", "1".equals(type) ? "提现到支付宝" : "提现到银行卡");
			return null;
		});
		b.on("/app/bean/queryTradingRecordsN", r -> map("orderList", r.page(trades(m, r.me()))));
		b.on("/app/bean/queryBalanceDetail", r -> map("dataList", r.page(trades(m, r.me()))));
		b.on("/app/bean/detail", r -> {
			Store.User me = r.me();
			int type = Math.max(0, Math.min(3, r.num("type", 0)));
			List<Object> list = new ArrayList<>();
			for (Object[] rec : m.beanRecords) {
				int beans = (Integer) rec[1];
				// the app's tabs: type 0 all, 1 bought, 2 earned, 3 used
				String kind = beans < 0 ? "use" : (String) rec[4];
				if ((Integer) rec[0] == me.id && (type == 0 || KINDS[type].equals(kind))) {
					Map<String, Object> row = map("bean", beans);
					row.put("content", rec[2]);
					row.put("time", RedBagTaskPaths.date((Long) rec[3]));
					list.add(0, row);
				}
			}
			int from = Math.max(0, Math.min(r.num("start", 0), list.size()));
			return map("detail", list.subList(from, Math.min(list.size(), from + r.num("count", 10))));
		});
		b.on("/app/bean/getTask", r -> {
			Store.User me = r.me();
			int today = 0;
			for (Object[] rec : m.beanRecords) {
				if ((Integer) rec[0] == me.id && (Integer) rec[1] > 0 && sameDay((Long) rec[3])) {
					today += (Integer) rec[1];
				}
			}
			Map<String, Object> d = map("todayBean", String.valueOf(today));
			d.put("shareProjectGetBeanNum", String.valueOf(SHARE_BEANS));
			d.put("createProjectGetBeanNum", "10");
			d.put("shareProjectGetBeanNumSUM", String.valueOf(SHARE_BEANS * 4));
			d.put("description", "每天打招呼、分享项目都可以领合力豆");
			for (String k : new String[] {"weiXin", "qq", "sina", "tengXunMicroBlog"}) {
				d.put(k, String.valueOf(m.daily.getOrDefault(me.id + ":share:" + k + ":" + day(), 0) > 0 ? SHARE_BEANS : 0));
			}
			return d;
		});
		b.on("/app/setting/getSayHelloSetting", r -> {
			// strings, as the app reads them
			Map<String, Object> d = map("sayHelloGetBeanNum", String.valueOf(HELLO_BEANS));
			d.put("sayHelloMaxTimes", String.valueOf(HELLO_MAX));
			return d;
		});
		b.on("/app/user/sayHelloTask", r -> {
			Store.User me = r.me();
			String k = me.id + ":hello:" + day();
			int n = m.daily.getOrDefault(k, 0);
			if (n >= HELLO_MAX) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "今天打招呼的次数已用完");
			}
			m.daily.put(k, n + 1);
			earn(m, me, HELLO_BEANS, "打招呼");
			return null;
		});
		b.on("/app/bean/shareProject", r -> {
			Store.User me = r.me();
			r.need("projectId");
			String channel = channel(r.get("sharingChannel"));
			String k = me.id + ":share:" + channel + ":" + day();
			int n = m.daily.getOrDefault(k, 0);
			int earned = n == 0 ? SHARE_BEANS : 0;
			m.daily.put(k, n + 1);
			if (earned > 0) {
				earn(m, me, earned, "分享项目");
			}
			return map("earnCount", earned);
		});
		b.on("/app/project/getProjectWhenShare", r -> {
			Store.User me = r.me();
			// the user's own newest project, else the hall's newest one
			Map<String, Object> pick = null;
			for (Map<String, Object> p : s.hallProjects) {
				if (pick == null || Integer.valueOf(me.id).equals(p.get("userId")) || !Integer.valueOf(me.id).equals(pick.get("userId"))) {
					pick = p;
				}
			}
			if (pick == null) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "还没有可以分享的项目");
			}
			Map<String, Object> d = map("id", pick.get("id"));
			d.put("title", pick.get("projectName"));
			d.put("content", pick.get("outline"));
			d.put("imgUrl", String.valueOf(pick.getOrDefault("projectImages", "")).split(java.util.regex.Pattern.quote("*#06#"))[0]);
			d.put("shareUrl", r.url("/share/project/" + pick.get("id")));
			d.put("type", "project");
			return d;
		});
		b.on("/app/setting/getTaskPageBannerAD", r -> s.ads.getOrDefault("task", new ArrayList<>()));
		b.on("/app/bean/getCashNum", r -> {
			long n = 0;
			for (Map<String, Object> d : m.draws) {
				if (d.get("userId").equals(r.me().id)) {
					n += ((Number) d.get("cashNum")).longValue();
				}
			}
			return map("cashNum", String.valueOf(n));
		});
		b.on("/app/bean/queryCashs", r -> {
			String type = r.get("type");
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> d : m.draws) {
				// type 0 (or none) is the "all" tab
				if (d.get("userId").equals(r.me().id) && (type.isEmpty() || type.equals("0") || type.equals(String.valueOf(d.get("type"))))) {
					Map<String, Object> row = map("id", String.valueOf(d.get("id")));
					row.put("typeName", d.get("typeName"));
					row.put("content", d.get("content"));
					row.put("cashNum", String.valueOf(d.get("cashNum")));
					row.put("showDate", RedBagTaskPaths.date((Long) d.get("time")));
					list.add(0, row);
				}
			}
			return map("dataList", list);
		});
	}

	/** the checkout's offers: kind → {name, yuan, beans} (top up, beans packs, VIP) */
	private static final Map<String, Object[][]> OFFERS = new java.util.LinkedHashMap<>();

	static {
		OFFERS.put("recharge", new Object[][] {{"余额充值50元", "50.00", 0}, {"余额充值100元", "100.00", 0}, {"余额充值200元", "200.00", 0}, {"余额充值500元", "500.00", 0}});
		OFFERS.put("bean", new Object[][] {{"100合力豆", "10.00", 100}, {"500合力豆", "45.00", 500}, {"1000合力豆", "80.00", 1000}});
		OFFERS.put("vip", new Object[][] {{"VIP会员一年", "298.00", 0}});
	}

	/**
	 * The web checkout the app shows in WebActivity: pages of offers (top up, beans, VIP), each with an Alipay and a
	 * WeChat link; a link makes an unpaid order and hands it to the app as zlhl://pay?...; the payment's notify marks it
	 * paid and books it. Called once from Backend's constructor.
	 */
	static void pages(Backend b, com.sun.net.httpserver.HttpServer server) {
		server.createContext("/app/unionalipay/package", ex -> page(b, ex, "recharge"));
		server.createContext("/app/unionalipay/heliBean", ex -> page(b, ex, "bean"));
		server.createContext("/pay/vip", ex -> page(b, ex, "vip"));
		server.createContext("/app/unionalipay/order", ex -> page(b, ex, "order"));
		server.createContext("/app/unionalipay/notify", ex -> page(b, ex, "notify"));
		server.createContext("/app/unionalipay/consuption", ex -> page(b, ex, "rule"));
	}

	private static void page(Backend b, com.sun.net.httpserver.HttpExchange ex, String what) throws java.io.IOException {
		Map<String, String> q = new java.util.LinkedHashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		if ("POST".equals(ex.getRequestMethod())) {
			query = new String(ex.getRequestBody().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				q.put(pair.substring(0, i), java.net.URLDecoder.decode(pair.substring(i + 1), java.nio.charset.StandardCharsets.UTF_8));
			}
		}
		int status = 200;
		String location = null;
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
		synchronized (b) {
			MoneyState m = b.store.money;
			Store.User u = null;
			try {
				u = b.store.users.get(Integer.valueOf(q.getOrDefault("userId", "").trim()));
			} catch (NumberFormatException e) {
				u = null;
			}
			if ("rule".equals(what)) {
				html.append("合力豆规则</title></head><body><ul><li>每次打招呼得").append(HELLO_BEANS).append("合力豆，每天最多").append(HELLO_MAX)
						.append("次</li><li>每个渠道每天第一次分享项目得").append(SHARE_BEANS).append("合力豆</li></ul>");
			} else if ("notify".equals(what)) {
				Map<String, Object> o = order(m, q.get("out_trade_no"));
				boolean ok = o != null && o.get("sign").equals(q.get("sign")) && "TRADE_SUCCESS".equals(q.get("trade_status"));
				if (ok && !(Boolean) o.get("paid")) {
					o.put("paid", true);
					Store.User buyer = b.store.users.get((Integer) o.get("userId"));
					if ("recharge".equals(o.get("kind"))) {
						m.book(buyer.id, new BigDecimal((String) o.get("yuan")).movePointRight(2).longValue(), "充值", (String) o.get("name"));
					} else if ("bean".equals(o.get("kind"))) {
						record(m, buyer, (Integer) o.get("beans"), "购买" + o.get("name"), "buy");
					} else {
						buyer.profile.put("vip", true);
					}
				}
				html.append("notify</title></head><body>").append(ok ? "success" : "fail");
			} else if (u == null) {
				status = 403;
				html.append("请先登录</title></head><body>请先登录");
			} else if ("order".equals(what)) {
				Object[][] offers = OFFERS.get(q.getOrDefault("kind", ""));
				int i = -1;
				try {
					i = Integer.parseInt(q.getOrDefault("offer", ""));
				} catch (NumberFormatException e) {
					i = -1;
				}
				String way = q.getOrDefault("way", "");
				if (offers == null || i < 0 || i >= offers.length || !(way.equals("alipay") || way.equals("wxpay"))) {
					status = 404;
					html.append("没有这个商品</title></head><body>没有这个商品");
				} else {
					Map<String, Object> o = new java.util.LinkedHashMap<>();
					String no = String.format("HL%08d", m.orders.size() + 1);
					o.put("orderno", no);
					o.put("userId", u.id);
					o.put("kind", q.get("kind"));
					o.put("name", offers[i][0]);
					o.put("yuan", offers[i][1]);
					o.put("beans", offers[i][2]);
					o.put("way", way);
					o.put("paid", false);
					o.put("sign", Integer.toHexString((no + offers[i][1] + u.id).hashCode()));
					m.orders.add(o);
					status = 302;
					location = "zlhl://pay?type=" + way + "&orderno=" + no + "&ordername=" + enc(offers[i][0]) + "&ordercontent=" + enc(offers[i][0])
							+ "&price=" + offers[i][1] + "&sign=" + o.get("sign") + "&notify_url=" + enc(b.url() + "/app/unionalipay/notify")
							+ "&noncestr=" + no.toLowerCase() + "&timestamp=" + System.currentTimeMillis() / 1000;
					html.append("</title></head><body>");
				}
			} else {
				String kind = what;
				html.append("recharge".equals(kind) ? "余额充值" : "bean".equals(kind) ? "购买合力豆" : "开通VIP").append("</title></head><body><p>余额")
						.append(MoneyState.yuan(m.balance(u.id))).append("元，合力豆").append(u.beans).append("</p><ul>");
				Object[][] offers = OFFERS.get(kind);
				String amount = q.getOrDefault("amount", "0");
				for (int i = 0; i < offers.length; i++) {
					// a top up asked for a given amount shows that offer alone
					if ("recharge".equals(kind) && !"0".equals(amount) && new BigDecimal(amount).compareTo(new BigDecimal((String) offers[i][1])) != 0) {
						continue;
					}
					String link = "/app/unionalipay/order?userId=" + u.id + "&kind=" + kind + "&offer=" + i + "&way=";
					html.append("<li>").append(offers[i][0]).append(" ").append(offers[i][1]).append("元 <a href=\"").append(link)
							.append("alipay\">支付宝支付</a> <a href=\"").append(link).append("wxpay\">微信支付</a></li>");
				}
				html.append("</ul>");
			}
		}
		html.append("</body></html>");
		byte[] body = html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
		if (location != null) {
			ex.getResponseHeaders().set("Location", location);
		}
		ex.sendResponseHeaders(status, body.length);
		try (java.io.OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static Map<String, Object> order(MoneyState m, String no) {
		for (Map<String, Object> o : m.orders) {
			if (o.get("orderno").equals(no)) {
				return o;
			}
		}
		return null;
	}

	private static String enc(Object v) {
		return java.net.URLEncoder.encode(String.valueOf(v), java.nio.charset.StandardCharsets.UTF_8);
	}

	/** identity check of the account: -1 none, 1 under review, 2 passed, 3 refused (the real-name check of PeoplePaths) */
	static int identity(Store s, Store.User u) {
		Map<String, Object> id = s.people.identities.get(u.id);
		return id == null ? -1 : (Integer) id.get("state");
	}

	/** beans got (or, negative, spent) by the user, with a record of the detail list (kind "earn", or "use" when negative) */
	static void earn(MoneyState m, Store.User u, int beans, String content) {
		record(m, u, beans, content, "earn");
	}

	static void record(MoneyState m, Store.User u, int beans, String content, String kind) {
		u.beans += beans;
		m.beanRecords.add(new Object[] {u.id, beans, content, System.currentTimeMillis(), kind});
	}

	private static String channel(String c) {
		switch (c) {
			case "1":
				return "qq";
			case "4":
				return "sina";
			case "3":
				return "tengXunMicroBlog";
			default:
				return "weiXin";
		}
	}

	private static String day() {
		return RedBagTaskPaths.date(System.currentTimeMillis()).substring(0, 10);
	}

	private static boolean sameDay(long t) {
		return RedBagTaskPaths.date(t).startsWith(day());
	}

	private static List<Object> trades(MoneyState m, Store.User me) {
		List<Object> list = new ArrayList<>();
		for (MoneyState.Trade t : m.trades) {
			if (t.userId == me.id) {
				Map<String, Object> row = map("actionDesc", t.action);
				row.put("desc", t.desc);
				row.put("money", (t.amount > 0 ? "+" : "") + MoneyState.yuan(t.amount));
				row.put("payTime", RedBagTaskPaths.date(t.time));
				list.add(row);
			}
		}
		Collections.reverse(list);
		return list;
	}
}
