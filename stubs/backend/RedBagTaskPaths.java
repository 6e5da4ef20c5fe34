// Stand-in for the app's backend server: the red-bag (reward) task paths (/app/missionReward/..., their settings).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.AccountPaths.map;

final class RedBagTaskPaths {
	static final String ANSWER_FORBIDDEN = "99070036";
	static final String ANSWER_UNDEALT = "99070037";
	static final String ANSWER_VIEWS_USED = "99070077";
	static final String TASK_ENDED = "99070059";
	/** the allowed price of one red packet (yuan) */
	static final int MIN_AMOUNT = 10, MAX_AMOUNT = 200;
	/** what opening every answer of a task costs (yuan) */
	static final int ALL_ANSWERS_PRICE = 5;

	private RedBagTaskPaths() {
	}

	static void register(Backend b) {
		Store s = b.store;
		MoneyState m = s.money;
		// the wallet the tasks are paid from
		WalletPaths.register(b);
		b.on("/app/setting/getBonusAmountRange", r -> {
			Map<String, Object> range = map("minValue", MIN_AMOUNT);
			range.put("maxValue", MAX_AMOUNT);
			return range;
		});
		b.on("/app/setting/getReadAllAnswerPrice", r -> String.valueOf(ALL_ANSWERS_PRICE));
		b.on("/app/missionReward/publishN", r -> {
			Store.User me = r.me();
			MoneyState.Task t = new MoneyState.Task();
			t.title = r.need("title");
			t.num = r.num("redPacketNum", 0);
			t.amount = r.num("redPacketAmount", 0);
			t.period = r.num("period", 0);
			t.description = r.need("description");
			t.type = r.need("missionRewardType");
			t.typeName = r.get("missionRewardTypeName").isEmpty() ? typeName(t.type) : r.get("missionRewardTypeName");
			if (t.num <= 0 || t.num > 100000 || t.amount < MIN_AMOUNT || t.amount > MAX_AMOUNT || t.period <= 0) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "红包个数、金额或期限不对");
			}
			t.areas.addAll(split(r.need("areaIds")));
			t.pics.addAll(split(r.get("pics")));
			t.shareType = r.get("shareType");
			long total = 100L * t.num * t.amount;
			if (m.balance(me.id) < total) {
				throw new Backend.Fail(Backend.BALANCE_SHORT, "余额不足，还差" + MoneyState.yuan(total - m.balance(me.id)) + "元，请先充值");
			}
			t.id = m.nextTaskId++;
			t.userId = me.id;
			t.created = System.currentTimeMillis();
			m.tasks.put(t.id, t);
			m.book(me.id, -total, "发布红包任务", t.title);
			s.foundUpdated.put("havaMissionReward", t.created);
			Map<String, Object> share = share(r, t);
			share.put("type", t.shareType);
			return share;
		});
		b.on("/app/missionReward/queryList", r -> {
			List<Object> list = new ArrayList<>();
			long now = System.currentTimeMillis();
			for (MoneyState.Task t : newestFirst(m)) {
				if (t.flag(now) == 1) {
					Store.User u = s.users.get(t.userId);
					Map<String, Object> row = map("id", t.id);
					row.put("userId", t.userId);
					row.put("userShowName", u.name());
					row.put("avatarUrl", avatar(u));
					row.put("redPacketAmount", String.valueOf(t.amount));
					list.add(row);
				}
			}
			return map("dataList", r.page(list));
		});
		b.on("/app/missionReward/queryLatest", r -> {
			Store.User me = r.me();
			List<Object> list = new ArrayList<>();
			for (MoneyState.Task t : newestFirst(m)) {
				if (t.userId == me.id && !t.deleted) {
					Map<String, Object> row = map("id", t.id);
					row.put("title", t.title);
					row.put("createDateShow", date(t.created));
					list.add(row);
				}
			}
			return map("dataList", list.size() > 5 ? list.subList(0, 5) : list);
		});
		b.on("/app/missionReward/detail", r -> {
			MoneyState.Task t = task(m, r);
			Map<String, Object> reward = map("title", t.title);
			reward.put("description", t.description);
			reward.put("amount", String.valueOf(t.num * t.amount));
			reward.put("missionRewardType", t.type);
			reward.put("missionRewardTypeName", t.typeName);
			reward.put("period", String.valueOf(t.period));
			reward.put("redPacketAmount", String.valueOf(t.amount));
			reward.put("redPacketNum", String.valueOf(t.num));
			Map<String, Object> d = map("missionReward", reward);
			d.put("areaList", t.areas);
			d.put("imageList", t.pics);
			return d;
		});
		b.on("/app/missionReward/checkMakeMissionFlag", r -> {
			r.me();
			MoneyState.Task t = m.tasks.get(r.num("missionRewardId", -1));
			return map("flag", t == null ? -100 : t.flag(System.currentTimeMillis()));
		});
		b.on("/app/missionReward/querySimpleInfo", r -> head(s, r, task(m, r)));
		b.on("/app/missionReward/queryMissionRewardRequirement", r -> {
			MoneyState.Task t = task(m, r);
			Map<String, Object> d = map("content", "<t>" + t.typeName + "<t>" + t.description);
			d.put("imageList", t.pics);
			return d;
		});
		b.on("/app/missionReward/partInUserList", r -> partIn(s, r, task(m, r)));
		b.on("/app/missionReward/partInUserList2", r -> partIn(s, r, task(m, r)));
		b.on("/app/missionReward/submitAnswer", r -> {
			Store.User me = r.me();
			MoneyState.Task t = task(m, r);
			if (t.userId == me.id) {
				throw new Backend.Fail(ANSWER_FORBIDDEN, "不能参与自己发布的任务");
			}
			if (t.flag(System.currentTimeMillis()) != 1) {
				throw new Backend.Fail(TASK_ENDED, "任务已结束");
			}
			MoneyState.Answer a = answerOf(t, me.id);
			if (a != null && a.state != MoneyState.SHARED) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "你已经提交过答案了");
			}
			if (a == null) {
				a = newAnswer(m, t, me.id, 0);
			}
			a.answer = r.need("answer");
			a.pics.addAll(split(r.get("picUrls")));
			a.state = MoneyState.WAITING;
			a.created = System.currentTimeMillis();
			return null;
		});
		b.on("/app/missionReward/prepareTransmit", r -> {
			Store.User me = r.me();
			MoneyState.Task t = task(m, r);
			if (t.flag(System.currentTimeMillis()) != 1) {
				throw new Backend.Fail(TASK_ENDED, "任务已结束，不能再分享");
			}
			int id = m.nextTransmitId++;
			m.transmits.put(id, new int[] {t.id, me.id});
			Map<String, Object> share = share(r, t);
			share.put("id", String.valueOf(id));
			share.put("shareUrl", r.url("/app/missionReward/share/" + t.id + "?transmitId=" + id));
			return share;
		});
		b.on("/app/missionReward/transmit", r -> {
			Store.User me = r.me();
			int[] tr = m.transmits.get(r.num("transmitId", -1));
			if (tr == null || tr[1] != me.id) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "分享不存在");
			}
			MoneyState.Task t = m.tasks.get(tr[0]);
			if (t.userId != me.id && answerOf(t, me.id) == null) {
				newAnswer(m, t, me.id, 0).created = System.currentTimeMillis();
			}
			return null;
		});
		b.on("/app/missionReward/getMyPartInMissionRewardInfo2", r -> {
			Store.User me = r.me();
			MoneyState.Task t = task(m, r);
			List<Object> list = new ArrayList<>();
			MoneyState.Answer a = answerOf(t, me.id);
			if (a != null) {
				list.add(joinInfo(s, t, a, me));
			}
			return list;
		});
		b.on("/app/missionReward/getMyPartInOtherPartIn", r -> {
			Store.User me = r.me();
			MoneyState.Task t = task(m, r);
			List<Object> list = new ArrayList<>();
			for (MoneyState.Answer a : t.answers) {
				if (a.invitedBy == me.id) {
					list.add(joinInfo(s, t, a, me));
				}
			}
			return r.page(list);
		});
		b.on("/app/missionReward/getWaitApplyAnswerListByMissionRewardId", r -> answers(s, r, ownTask(m, r), false));
		b.on("/app/missionReward/getApplyAnswerListByMissionRewardId", r -> answers(s, r, ownTask(m, r), true));
		b.on("/app/missionReward/canCheckAnswer", r -> {
			MoneyState.Task t = ownTask(m, r);
			MoneyState.Answer a = answer(t, r);
			if (t.checkAll || a.state != MoneyState.WAITING) {
				return true;
			}
			int read = 0;
			for (MoneyState.Answer o : t.answers) {
				if (o.state == MoneyState.READ) {
					throw new Backend.Fail(ANSWER_UNDEALT, "请先处理已查看的答案");
				}
				read += o.state == MoneyState.ACCEPTED || o.state == MoneyState.REFUSED ? 1 : 0;
			}
			if (read >= t.num) {
				throw new Backend.Fail(ANSWER_VIEWS_USED, "免费查看答案的次数已用完");
			}
			a.state = MoneyState.READ;
			return true;
		});
		b.on("/app/missionReward/applyCheckAllAnswer", r -> {
			Store.User me = r.me();
			MoneyState.Task t = ownTask(m, r);
			if (t.checkAll) {
				return null;
			}
			long price = 100L * ALL_ANSWERS_PRICE;
			if (m.balance(me.id) < price) {
				throw new Backend.Fail(Backend.BALANCE_SHORT, "余额不足，请先充值");
			}
			m.book(me.id, -price, "查看全部答案", t.title);
			t.checkAll = true;
			return null;
		});
		b.on("/app/missionReward/checkAnswer", r -> {
			MoneyState.Task t = ownTask(m, r.p.containsKey("missionRewardId") ? r : withTask(m, r));
			MoneyState.Answer a = answer(t, r);
			if (a.state == MoneyState.WAITING && !t.checkAll) {
				throw new Backend.Fail(ANSWER_FORBIDDEN, "请先在答案列表中查看该答案");
			}
			return answerInfo(s, t, a, r.me());
		});
		b.on("/app/missionReward/getMyAnswer", r -> {
			Store.User me = r.me();
			MoneyState.Answer a = findAnswer(m, r.num("missionRewardAnswerId", -1));
			if (a == null || a.userId != me.id) {
				throw new Backend.Fail(ANSWER_FORBIDDEN, "答案不存在");
			}
			return answerInfo(s, m.tasks.get(a.taskId), a, me);
		});
		b.on("/app/missionReward/adoptionAnswer", r -> {
			MoneyState.Task t = ownTask(m, r);
			MoneyState.Answer a = answer(t, r);
			if (a.state != MoneyState.READ && !(a.state == MoneyState.WAITING && t.checkAll)) {
				throw new Backend.Fail(ANSWER_FORBIDDEN, "该答案不能采纳");
			}
			if (t.flag(System.currentTimeMillis()) == 2) {
				throw new Backend.Fail(ANSWER_VIEWS_USED, "红包已经发完了");
			}
			a.state = MoneyState.ACCEPTED;
			m.book(a.userId, 100L * t.amount, "红包任务奖励", t.title);
			return null;
		});
		b.on("/app/missionReward/refuseAnswer", r -> {
			MoneyState.Task t = ownTask(m, r);
			MoneyState.Answer a = answer(t, r);
			if (a.state != MoneyState.READ && !(a.state == MoneyState.WAITING && t.checkAll)) {
				throw new Backend.Fail(ANSWER_FORBIDDEN, "该答案不能拒绝");
			}
			a.state = MoneyState.REFUSED;
			a.refuseReason = r.need("reason");
			return null;
		});
		b.on("/app/missionReward/remarkAnswer", r -> {
			Store.User me = r.me();
			MoneyState.Task t = task(m, r);
			MoneyState.Answer a = answer(t, r);
			int score = r.num("score", 0);
			if (score < 1 || score > 5) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "请选择评分");
			}
			boolean byPublisher = "1".equals(r.get("flag"));
			if (a.state != MoneyState.ACCEPTED || (byPublisher ? t.userId : a.userId) != me.id) {
				throw new Backend.Fail(ANSWER_FORBIDDEN, "不能评价");
			}
			if (byPublisher ? a.publisherRemarked : a.answererRemarked) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "已经评价过了");
			}
			Store.User rated = s.users.get(byPublisher ? a.userId : t.userId);
			int n = ((Number) rated.profile.getOrDefault("evaluationNum", 0)).intValue();
			double avg = ((Number) rated.profile.getOrDefault("evaluationScore", 0)).doubleValue();
			rated.profile.put("evaluationNum", n + 1);
			rated.profile.put("evaluationScore", (avg * n + score) / (n + 1));
			if (byPublisher) {
				a.publisherRemarked = true;
			} else {
				a.answererRemarked = true;
			}
			return null;
		});
		b.on("/app/missionReward/querySent", r -> userTasks(s, r, r.me().id, true));
		b.on("/app/missionReward/queryPartIn", r -> userTasks(s, r, r.me().id, false));
		b.on("/app/missionReward/queryOtherUserSent", r -> userTasks(s, r, target(s, r), true));
		b.on("/app/missionReward/queryOtherUserPartIn", r -> userTasks(s, r, target(s, r), false));
		b.on("/app/missionReward/updateUserCheckTime", r -> {
			task(m, r).checked.put(r.me().id, System.currentTimeMillis());
			return null;
		});
	}

	private static Backend.Req withTask(MoneyState m, Backend.Req r) {
		MoneyState.Answer a = findAnswer(m, r.num("missionRewardAnswerId", -1));
		if (a == null) {
			throw new Backend.Fail(ANSWER_FORBIDDEN, "答案不存在");
		}
		r.p.put("missionRewardId", String.valueOf(a.taskId));
		return r;
	}

	static String typeName(String type) {
		String[] names = {"", "找客户", "找项目", "找人脉", "找资源", "找合作", "找投资", "找供应商", "找渠道", "找人才"};
		int i;
		try {
			i = Integer.parseInt(type);
		} catch (NumberFormatException e) {
			i = -1;
		}
		return i > 0 && i < names.length ? names[i] : "其他";
	}

	static List<String> split(String s) {
		List<String> list = new ArrayList<>();
		for (String x : s.split(",")) {
			if (!x.trim().isEmpty()) {
				list.add(x.trim());
			}
		}
		return list;
	}

	static String date(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
	}

	static String avatar(Store.User u) {
		Object a = u.profile.get("avatar");
		return a == null ? "" : a.toString();
	}

	private static List<MoneyState.Task> newestFirst(MoneyState m) {
		List<MoneyState.Task> list = new ArrayList<>(m.tasks.values());
		java.util.Collections.reverse(list);
		return list;
	}

	private static MoneyState.Task task(MoneyState m, Backend.Req r) {
		MoneyState.Task t = m.tasks.get(r.num("missionRewardId", -1));
		if (t == null || t.deleted) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "任务不存在");
		}
		return t;
	}

	/** a task of the logged-in user; another user's gets 99070036 */
	private static MoneyState.Task ownTask(MoneyState m, Backend.Req r) {
		Store.User me = r.me();
		MoneyState.Task t = task(m, r);
		if (t.userId != me.id) {
			throw new Backend.Fail(ANSWER_FORBIDDEN, "只有任务发布者可以查看答案");
		}
		return t;
	}

	private static MoneyState.Answer answerOf(MoneyState.Task t, int userId) {
		for (MoneyState.Answer a : t.answers) {
			if (a.userId == userId) {
				return a;
			}
		}
		return null;
	}

	private static MoneyState.Answer findAnswer(MoneyState m, int id) {
		for (MoneyState.Task t : m.tasks.values()) {
			for (MoneyState.Answer a : t.answers) {
				if (a.id == id) {
					return a;
				}
			}
		}
		return null;
	}

	private static MoneyState.Answer answer(MoneyState.Task t, Backend.Req r) {
		int id = r.num("missionRewardAnswerId", -1);
		for (MoneyState.Answer a : t.answers) {
			if (a.id == id && a.state != MoneyState.SHARED) {
				return a;
			}
		}
		throw new Backend.Fail(Backend.PARAMETER_ERROR, "答案不存在");
	}

	private static MoneyState.Answer newAnswer(MoneyState m, MoneyState.Task t, int userId, int invitedBy) {
		MoneyState.Answer a = new MoneyState.Answer();
		a.id = m.nextAnswerId++;
		a.taskId = t.id;
		a.userId = userId;
		a.invitedBy = invitedBy;
		t.answers.add(a);
		return a;
	}

	private static int target(Store s, Backend.Req r) {
		int id = r.num("targetUserId", -1);
		if (!s.users.containsKey(id)) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "用户不存在");
		}
		return id;
	}

	static String stateName(int state) {
		switch (state) {
			case MoneyState.ACCEPTED:
				return "采纳";
			case MoneyState.REFUSED:
				return "未采纳";
			case MoneyState.SHARED:
				return "分享";
			default:
				return "待确认";
		}
	}

	private static Map<String, Object> share(Backend.Req r, MoneyState.Task t) {
		Map<String, Object> share = map("id", String.valueOf(t.id));
		share.put("title", t.title);
		share.put("content", t.description);
		share.put("imgUrl", t.pics.isEmpty() ? "" : t.pics.get(0));
		share.put("shareUrl", r.url("/app/missionReward/share/" + t.id));
		return share;
	}

	private static Map<String, Object> head(Store s, Backend.Req r, MoneyState.Task t) {
		long now = System.currentTimeMillis();
		Store.User u = s.users.get(t.userId);
		int flag = t.flag(now);
		Map<String, Object> h = map("id", String.valueOf(t.id));
		h.put("userId", String.valueOf(t.userId));
		h.put("title", t.title);
		h.put("nickName", u.name());
		h.put("avatarUrl", avatar(u));
		h.put("amount", String.valueOf(t.num * t.amount));
		h.put("redPacketNum", String.valueOf(t.num));
		h.put("redPacketAmount", String.valueOf(t.amount));
		h.put("remainPacketNum", String.valueOf(t.num - t.accepted()));
		h.put("flag", String.valueOf(flag));
		h.put("createDateShow", date(t.created));
		h.put("times", String.valueOf(t.answers.size()));
		int waiting = 0;
		for (MoneyState.Answer a : t.answers) {
			waiting += a.state == MoneyState.WAITING || a.state == MoneyState.READ ? 1 : 0;
		}
		h.put("promptInfo", waiting == 0 ? "" : "有" + waiting + "个答案等待你确认");
		h.put("countdown", Math.max(0, t.end() - now));
		// NodeView steps: 1 published, 2 answered, 3 an answer accepted, 5 over
		h.put("progress", flag != 1 ? 5 : t.accepted() > 0 ? 3 : t.answers.isEmpty() ? 1 : 2);
		h.put("isCheckAllAnswers", String.valueOf(t.checkAll));
		h.put("shareTitle", t.title);
		h.put("shareContent", t.description);
		h.put("shareImageUrl", t.pics.isEmpty() ? "" : t.pics.get(0));
		h.put("shareUrl", r.url("/app/missionReward/share/" + t.id));
		return h;
	}

	private static Map<String, Object> partIn(Store s, Backend.Req r, MoneyState.Task t) {
		List<Object> list = new ArrayList<>();
		for (MoneyState.Answer a : t.answers) {
			Store.User u = s.users.get(a.userId);
			Map<String, Object> row = map("userId", String.valueOf(a.userId));
			row.put("nickName", u.name());
			row.put("avaterUrl", avatar(u));
			row.put("identity", 0);
			row.put("invited", a.invitedBy == 0 ? "" : s.users.get(a.invitedBy).name());
			row.put("showDate", date(a.created));
			row.put("state", String.valueOf(a.state));
			row.put("stateName", stateName(a.state));
			list.add(row);
		}
		Map<String, Object> d = map("total", String.valueOf(list.size()));
		d.put("dataList", r.page(list));
		return d;
	}

	private static Map<String, Object> joinInfo(Store s, MoneyState.Task t, MoneyState.Answer a, Store.User me) {
		Store.User u = s.users.get(a.userId);
		Map<String, Object> row = map("answerId", String.valueOf(a.id));
		row.put("answerUserId", String.valueOf(a.userId));
		row.put("nickName", u.name());
		row.put("avaterUrl", avatar(u));
		row.put("identity", 0);
		row.put("content", a.answer);
		row.put("showDate", date(a.created));
		row.put("partInTime", (double) a.created);
		row.put("state", String.valueOf(a.state));
		row.put("stateName", stateName(a.state));
		row.put("clickable", a.state != MoneyState.SHARED);
		row.put("remarkable", String.valueOf(a.state == MoneyState.ACCEPTED && a.userId == me.id && !a.answererRemarked));
		row.put("myInvite", a.invitedBy == me.id ? "1" : "0");
		return row;
	}

	private static Map<String, Object> answers(Store s, Backend.Req r, MoneyState.Task t, boolean decided) {
		List<Object> list = new ArrayList<>();
		for (MoneyState.Answer a : t.answers) {
			boolean waiting = a.state == MoneyState.WAITING || a.state == MoneyState.READ;
			boolean done = a.state == MoneyState.ACCEPTED || a.state == MoneyState.REFUSED;
			if (decided ? !done : !waiting) {
				continue;
			}
			Store.User u = s.users.get(a.userId);
			Map<String, Object> row = map("answerId", String.valueOf(a.id));
			row.put("missionRewardId", String.valueOf(t.id));
			row.put("answerUserId", a.userId);
			row.put("answerUserNickName", u.name());
			row.put("answerUserAvaterUrl", avatar(u));
			row.put("answerUserIdentity", 0);
			// an unread answer is shown only once it is opened (or all answers are paid for)
			row.put("answer", a.state == MoneyState.WAITING && !t.checkAll ? "" : a.answer);
			row.put("answerState", String.valueOf(a.state));
			row.put("answerShowDate", date(a.created));
			row.put("isTransmit", a.invitedBy != 0);
			row.put("transmitUserNickName", a.invitedBy == 0 ? "" : s.users.get(a.invitedBy).name());
			row.put("remarkable", a.state == MoneyState.ACCEPTED && !a.publisherRemarked);
			list.add(row);
		}
		Map<String, Object> d = map("total", String.valueOf(list.size()));
		d.put("dataList", r.page(list));
		d.put("additionalDataMap", new LinkedHashMap<>());
		return d;
	}

	private static Map<String, Object> answerInfo(Store s, MoneyState.Task t, MoneyState.Answer a, Store.User viewer) {
		Store.User publisher = s.users.get(t.userId);
		Store.User answerer = s.users.get(a.userId);
		boolean byPublisher = viewer.id == t.userId;
		Map<String, Object> d = map("id", String.valueOf(a.id));
		d.put("answerId", String.valueOf(a.id));
		d.put("missionRewardId", String.valueOf(t.id));
		d.put("missionRewardTitle", t.title);
		d.put("title", t.title);
		d.put("missionRewardFlag", t.flag(System.currentTimeMillis()));
		d.put("userId", String.valueOf(t.userId));
		d.put("nickName", publisher.name());
		d.put("avatarUrl", avatar(publisher));
		d.put("createDateShow", date(t.created));
		d.put("answerUserId", String.valueOf(a.userId));
		d.put("answerUserNickName", answerer.name());
		d.put("answerUserAvaterUrl", avatar(answerer));
		d.put("answerUserIdentity", 0);
		d.put("answer", a.answer);
		d.put("picUrls", a.pics);
		d.put("answerState", String.valueOf(a.state));
		d.put("answerStateName", stateName(a.state));
		d.put("answerShowDate", date(a.created));
		d.put("answerRefuseReason", a.refuseReason);
		d.put("isTransmit", a.invitedBy != 0);
		d.put("transmitUserNickName", a.invitedBy == 0 ? "" : s.users.get(a.invitedBy).name());
		d.put("remarkable", a.state == MoneyState.ACCEPTED && !(byPublisher ? a.publisherRemarked : a.answererRemarked));
		// the two may call or chat once the answer is accepted
		d.put("showContact", a.state == MoneyState.ACCEPTED);
		d.put("missionRewardUserReceiveCall", true);
		d.put("answerUserReceiveCall", true);
		d.put("shareTitle", t.title);
		d.put("shareContent", t.description);
		d.put("shareImageUrl", t.pics.isEmpty() ? "" : t.pics.get(0));
		d.put("shareUrl", "");
		return d;
	}

	/** RedBagInfo: the tasks a user sent (sent) or took part in, with the sums over them */
	private static Map<String, Object> userTasks(Store s, Backend.Req r, int userId, boolean sent) {
		long now = System.currentTimeMillis();
		List<Object> list = new ArrayList<>();
		long sum = 0;
		int packets = 0;
		Store.User viewer = r.user;
		for (MoneyState.Task t : newestFirst(s.money)) {
			MoneyState.Answer mine = answerOf(t, userId);
			if (t.deleted || (sent ? t.userId != userId : mine == null)) {
				continue;
			}
			Store.User u = s.users.get(t.userId);
			Map<String, Object> row = map("id", String.valueOf(t.id));
			row.put("title", t.title);
			row.put("userId", t.userId);
			row.put("avatarUrl", avatar(u));
			row.put("amount", String.valueOf(t.num * t.amount));
			row.put("redPacketNum", String.valueOf(t.num));
			row.put("redPacketAmount", String.valueOf(t.amount));
			// times: the user's own accepted answers on the task (one answer each)
			row.put("times", String.valueOf(mine != null && mine.state == MoneyState.ACCEPTED ? 1 : 0));
			row.put("endDateShow", date(t.end()));
			row.put("createDateShow", date(t.created));
			row.put("flag", String.valueOf(t.flag(now)));
			row.put("isMine", viewer != null && t.userId == viewer.id);
			row.put("isParticipatedIn", viewer != null && answerOf(t, viewer.id) != null);
			int accepted = 0, waiting = 0, shared = 0;
			long last = 0;
			for (MoneyState.Answer a : t.answers) {
				accepted += a.state == MoneyState.ACCEPTED ? 1 : 0;
				waiting += a.state == MoneyState.WAITING || a.state == MoneyState.READ ? 1 : 0;
				shared += a.state == MoneyState.SHARED ? 1 : 0;
				last = Math.max(last, a.created);
			}
			row.put("acceptNum", String.valueOf(accepted));
			row.put("unconfirmedNum", String.valueOf(waiting));
			row.put("shareNum", String.valueOf(shared));
			row.put("isNew", last > t.checked.getOrDefault(userId, 0L));
			if (sent) {
				sum += 100L * t.num * t.amount;
				packets += t.num;
			} else if (mine.state == MoneyState.ACCEPTED) {
				sum += 100L * t.amount;
				packets++;
			}
			list.add(row);
		}
		Map<String, Object> add = map("amountSum", MoneyState.yuan(sum));
		add.put("times", String.valueOf(list.size()));
		add.put("redPacketNumSum", packets);
		Map<String, Object> d = map("additionalDataMap", add);
		d.put("total", String.valueOf(list.size()));
		d.put("dataList", r.page(list));
		return d;
	}
}
