// Stand-in for the app's backend server: the settings and phone-contacts paths of the login helper's screens
// (identity state and incoming calls, checking, following and inviting phone contacts).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static backend.AccountPaths.map;

final class LoginPaths {
	private LoginPaths() {
	}

	static void register(Backend b) {
		Store s = b.store;
		b.on("/app/user/queryUserInfo", r -> {
			Store.User me = r.me();
			Map<String, Object> id = s.people.identities.get(me.id);
			Map<String, Object> m = map("identityState", id == null ? -1 : id.get("state"));
			m.put("isReceiveCall", me.profile.getOrDefault("isReceiveCall", true));
			m.put("userInfoVO", map("businessCardShow", me.profile.getOrDefault("businessCard", "")));
			return m;
		});
		b.on("/app/user/updateReceiveCallSetting", r -> {
			r.me().profile.put("isReceiveCall", Boolean.parseBoolean(r.need("isReceiveCall")));
			return null;
		});
		// the registered numbers among the posted ones, and whether each already is my contact
		b.on("/app/user/checkMobileContact", r -> {
			Store.User me = r.me();
			List<Object> list = new ArrayList<>();
			for (String phone : phones(r.need("cellphones"))) {
				Store.User u = s.userByPhone(phone);
				if (u == null || u == me) {
					continue;
				}
				Map<String, Object> m = map("cellphone", phone);
				m.put("nickName", u.name());
				m.put("avatar", u.profile.getOrDefault("avatar", ""));
				m.put("isMyContact", String.valueOf(me.contacts.contains(u.id)));
				list.add(m);
			}
			return list;
		});
		b.on("/app/user/addMobileContact", r -> {
			r.me().contacts.add(registered(s, r.me(), r.need("cellphone")).id);
			return null;
		});
		b.on("/app/user/batchAddContacts", r -> {
			Store.User me = r.me();
			List<Integer> ids = new ArrayList<>();
			for (String phone : phones(r.need("cellphones"))) {
				ids.add(registered(s, me, phone).id);
			}
			me.contacts.addAll(ids);
			return null;
		});
		b.on("/app/user/inviteSms", r -> {
			Store.User me = r.me();
			String phone = r.need("cellphone");
			if (s.userByPhone(phone) != null) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "该手机号已注册");
			}
			s.smsInvites.computeIfAbsent(phone, p -> new LinkedHashSet<>()).add(me.id);
			System.out.println("SMS invite from " + me.id + " to " + phone);
			return null;
		});
	}

	private static List<String> phones(String list) {
		List<String> phones = new ArrayList<>();
		for (String p : list.split(",")) {
			if (!p.trim().isEmpty()) {
				phones.add(p.trim());
			}
		}
		return phones;
	}

	private static Store.User registered(Store s, Store.User me, String phone) {
		Store.User u = s.userByPhone(phone);
		if (u == null) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "该手机号未注册");
		}
		if (u == me) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "不能关注自己");
		}
		return u;
	}
}
