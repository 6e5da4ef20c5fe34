// Stand-in for the app's backend server: the state of red-bag tasks and wallets (held by Store.money).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Red-bag tasks with their answers and shares, wallet balances (in fen) with their records, beans records, withdrawals. */
final class MoneyState {
	/** answer states: 0 shared only, 1 waiting unread, 6 waiting read by the publisher, 2 accepted (paid), 3 refused */
	static final int SHARED = 0, WAITING = 1, ACCEPTED = 2, REFUSED = 3, READ = 6;

	static final class Task {
		int id;
		int userId;
		String title;
		int num;
		/** yuan per red packet */
		int amount;
		String type;
		String typeName;
		List<String> areas = new ArrayList<>();
		int period;
		String description;
		List<String> pics = new ArrayList<>();
		String shareType;
		long created;
		boolean deleted;
		/** the publisher paid to open all answers */
		boolean checkAll;
		final List<Answer> answers = new ArrayList<>();
		/** user id → the time they last looked at the task from their list */
		final Map<Integer, Long> checked = new LinkedHashMap<>();

		long end() {
			return created + period * 24L * 3600 * 1000;
		}

		int accepted() {
			int n = 0;
			for (Answer a : answers) {
				n += a.state == ACCEPTED ? 1 : 0;
			}
			return n;
		}

		/** 1 under way, 2 every packet paid out, 3 overdue, -100 deleted */
		int flag(long now) {
			if (deleted) {
				return -100;
			}
			if (accepted() >= num) {
				return 2;
			}
			return now > end() ? 3 : 1;
		}
	}

	static final class Answer {
		int id;
		int taskId;
		int userId;
		/** empty for one who only shared the task */
		String answer = "";
		List<String> pics = new ArrayList<>();
		int state;
		String refuseReason = "";
		long created;
		/** the user whose share brought this one in, or 0 */
		int invitedBy;
		boolean publisherRemarked;
		boolean answererRemarked;
	}

	/** one wallet record: signed amount in fen, what it was for, when */
	static final class Trade {
		final int userId;
		final long amount;
		final String action;
		final String desc;
		final long time;

		Trade(int userId, long amount, String action, String desc, long time) {
			this.userId = userId;
			this.amount = amount;
			this.action = action;
			this.desc = desc;
			this.time = time;
		}
	}

	final Map<Integer, Task> tasks = new LinkedHashMap<>();
	/** transmit id → {taskId, userId} of a share prepared by a user */
	final Map<Integer, int[]> transmits = new LinkedHashMap<>();
	final Map<Integer, Long> balances = new LinkedHashMap<>();
	final List<Trade> trades = new ArrayList<>();
	/** beans records: {userId, beans (signed), content, time, kind: buy, earn or use} */
	final List<Object[]> beanRecords = new ArrayList<>();
	/** withdrawals asked for: the posted fields plus userId, time */
	final List<Map<String, String>> withdrawals = new ArrayList<>();
	/** daily tasks done today: "userId:kind" → times */
	final Map<String, Integer> daily = new LinkedHashMap<>();
	/** checkout orders (top up, beans, VIP): {orderno, userId, kind, yuan, beans, name, way, paid} */
	final List<Map<String, Object>> orders = new ArrayList<>();
	/** one-yuan draws: {id, type, typeName, content, cashNum, time} */
	final List<Map<String, Object>> draws = new ArrayList<>();
	int nextTaskId = 1;
	int nextAnswerId = 1;
	int nextTransmitId = 1;

	long balance(int userId) {
		return balances.getOrDefault(userId, 0L);
	}

	void book(int userId, long amount, String action, String desc) {
		balances.put(userId, balance(userId) + amount);
		trades.add(new Trade(userId, amount, action, desc, System.currentTimeMillis()));
	}

	static String yuan(long fen) {
		long a = Math.abs(fen);
		return (fen < 0 ? "-" : "") + String.format("%d.%02d", a / 100, a % 100);
	}
}
