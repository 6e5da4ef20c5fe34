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
		b.on("/app/setting/getCommissionChargeRate", r -> CHARGE_RATE);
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
			int type = r.num("type", 0);
			List<Object> list = new ArrayList<>();
			for (Object[] rec : m.beanRecords) {
				int beans = (Integer) rec[1];
				// type 0 all, 1 earned, 2 spent
				if ((Integer) rec[0] == me.id && (type == 0 || (type == 1) == (beans > 0))) {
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
				d.put(k, String.valueOf(m.daily.getOrDefault(me.id + ":share:" + k, 0)));
			}
			return d;
		});
		b.on("/app/setting/getSayHelloSetting", r -> {
			Map<String, Object> d = map("sayHelloGetBeanNum", HELLO_BEANS);
			d.put("sayHelloMaxTimes", HELLO_MAX);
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
			String k = me.id + ":share:" + channel;
			int n = m.daily.getOrDefault(k, 0);
			int earned = n == 0 ? SHARE_BEANS : 0;
			m.daily.put(k, n + 1);
			if (earned > 0) {
				earn(m, me, earned, "分享项目");
			}
			return map("earnCount", earned);
		});
		b.on("/app/bean/getCashNum", r -> {
			long n = 0;
			for (Map<String, Object> d : m.draws) {
				n += ((Number) d.get("cashNum")).longValue();
			}
			return map("cashNum", String.valueOf(n));
		});
		b.on("/app/bean/queryCashs", r -> {
			String type = r.get("type");
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> d : m.draws) {
				if (type.isEmpty() || type.equals(String.valueOf(d.get("type")))) {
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

	/** identity check of the account: -1 none, 1 under review, 2 passed, 3 refused (the real-name check of PeoplePaths) */
	static int identity(Store s, Store.User u) {
		Map<String, Object> id = s.people.identities.get(u.id);
		return id == null ? -1 : (Integer) id.get("state");
	}

	static void earn(MoneyState m, Store.User u, int beans, String content) {
		u.beans += beans;
		m.beanRecords.add(new Object[] {u.id, beans, content, System.currentTimeMillis()});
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
