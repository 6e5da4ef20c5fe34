// Stand-in for the app's backend server: the task-page banner, the service switch (closed for maintenance,
// requests per minute), and the push client each account registered.
package backend;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

final class HubPaths {
	/** what the app shows for these codes comes from its own strings; the messages are the server's */
	static final String CLOSED_MESSAGE = "系统维护中，暂停服务", LIMITED_MESSAGE = "访问人数过多，请稍后再试";

	private HubPaths() {
	}

	/** Held by Store.hub. */
	static final class State {
		/** the whole service is closed for maintenance: every request answers 99010094 */
		boolean closed;
		/** requests one account (or all guests together) may make in a minute; 0 = no limit */
		int perMinute;
		/** account id (0 = guests) → times of its recent requests */
		final Map<Integer, Deque<Long>> recent = new LinkedHashMap<>();
		/** account id → deviceBrand posted with its push client id ("" = the GeTui-style push, "mi" = MiPush) */
		final Map<Integer, String> pushBrands = new LinkedHashMap<>();
	}

	/** Answers 99010094 while the service is closed and 99010095 to a caller over its requests per minute. */
	static void gate(Store s, Store.User user) {
		State h = s.hub;
		if (h.closed) {
			throw new Backend.Fail(Backend.USER_FROZEN, CLOSED_MESSAGE);
		}
		if (h.perMinute <= 0) {
			return;
		}
		long now = System.currentTimeMillis();
		Deque<Long> times = h.recent.computeIfAbsent(user == null ? 0 : user.id, k -> new ArrayDeque<>());
		while (!times.isEmpty() && now - times.peekFirst() >= 60_000L) {
			times.pollFirst();
		}
		if (times.size() >= h.perMinute) {
			throw new Backend.Fail(Backend.USER_RESTRICTED, LIMITED_MESSAGE);
		}
		times.addLast(now);
	}
}
