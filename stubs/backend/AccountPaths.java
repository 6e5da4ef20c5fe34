// Stand-in for the app's backend server: account paths (SMS codes, register, login, password, phone, logout, IM, version).
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountPaths {
	private AccountPaths() {
	}

	static void register(Backend b) {
		Store s = b.store;
		for (String purpose : new String[] {"register", "findPwd", "changePhone", "bindOpenId"}) {
			b.on("/app/user/sendSmsCode/" + purpose, r -> {
				String phone = r.need("cellphone");
				boolean known = s.userByPhone(phone) != null;
				if (known && (purpose.equals("register") || purpose.equals("changePhone"))) {
					throw new Backend.Fail(Backend.PARAMETER_ERROR, "该手机号已注册");
				}
				if (!known && purpose.equals("findPwd")) {
					throw new Backend.Fail(Backend.PARAMETER_ERROR, "该手机号未注册");
				}
				System.out.println("SMS " + purpose + " to " + phone + ": " + s.issueSms(purpose, phone));
				return null;
			});
		}
		for (String purpose : new String[] {"register", "findPwd", "changePhone"}) {
			b.on("/app/user/checkSmsCode/" + purpose, r -> {
				sms(s, purpose, r.need("cellphone"), r.get("smsCode"));
				return null;
			});
		}
		b.on("/app/user/checkCellphone", r -> map("flag", s.userByPhone(r.need("cellphone")) != null));
		b.on("/app/user/simpleRegister", r -> {
			String phone = r.need("cellphone");
			sms(s, "register", phone, r.get("smsCode"));
			if (s.userByPhone(phone) != null) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "该手机号已注册");
			}
			s.newUser(phone, r.need("pwd"));
			s.useSms("register", phone);
			return null;
		});
		b.on("/app/user/resetPwd", r -> {
			String phone = r.need("cellphone");
			sms(s, "findPwd", phone, r.get("smsCode"));
			Store.User u = s.userByPhone(phone);
			if (u == null) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "该手机号未注册");
			}
			u.pwd = r.need("newPwd");
			u.key = null;
			s.useSms("findPwd", phone);
			return null;
		});
		b.on("/app/user/login", r -> {
			String id = r.need("identity");
			Store.User u = s.userByPhone(id);
			if (u == null && id.matches("\\d{1,9}")) {
				u = s.users.get(Integer.valueOf(id));
			}
			if (u == null || u.pwd == null || !u.pwd.equals(r.get("password"))) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "账号或密码错误");
			}
			return login(r, u);
		});
		b.on("/app/user/thirdPartyLogin", r -> {
			Store.User u = s.userByOpenId(r.get("flag"), r.need("openId"));
			if (u == null) {
				throw new Backend.Fail(Backend.NOT_BOUND, "该账号尚未绑定手机号");
			}
			return login(r, u);
		});
		b.on("/app/user/checkSmsCodeAndReturnUserId", r -> {
			String phone = r.need("cellphone");
			sms(s, "bindOpenId", phone, r.get("smsCode"));
			Store.User u = s.userByPhone(phone);
			// the app reads the id as a string
			return map("userId", String.valueOf((u != null ? u : s.newUser(phone, null)).id));
		});
		b.on("/app/user/bindOpenId", r -> {
			Store.User u = s.users.get(r.num("uId", -1));
			if (u == null) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "用户不存在");
			}
			sms(s, "bindOpenId", u.cellphone, r.get("smsCode"));
			u.openIds.put(r.get("flag"), r.need("openId"));
			putIfSet(u.profile, "avatar", r.get("avatar"));
			putIfSet(u.profile, "nickName", r.get("nickName"));
			s.useSms("bindOpenId", u.cellphone);
			return null;
		});
		b.on("/app/user/logout", r -> {
			if (r.user != null) {
				r.user.key = null;
				r.user.token = null;
			}
			return null;
		});
		b.on("/app/user/changePwd", r -> {
			Store.User u = r.me();
			if (u.pwd != null && !u.pwd.equals(r.get("oldPwd"))) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "原密码错误");
			}
			u.pwd = r.need("newPwd");
			return null;
		});
		b.on("/app/user/updatePhone", r -> {
			Store.User u = r.me();
			String phone = r.need("newPhone");
			if (u.pwd != null && !u.pwd.equals(r.get("password"))) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "密码错误");
			}
			sms(s, "changePhone", phone, r.get("smsCode"));
			if (s.userByPhone(phone) != null) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "该手机号已注册");
			}
			u.cellphone = phone;
			s.useSms("changePhone", phone);
			return null;
		});
		b.on("/app/user/getContactsN", r -> {
			Store.User me = r.me();
			List<Object> contacts = new ArrayList<>();
			for (int id : me.contacts) {
				Store.User c = s.users.get(id);
				Map<String, Object> m = map("id", c.id);
				m.put("nickname", c.name());
				m.put("avatar", c.profile.getOrDefault("avatar", ""));
				m.put("duty", c.profile.getOrDefault("positionName", ""));
				m.put("userPermissionVO", MainPaths.permissions(c));
				contacts.add(m);
			}
			Map<String, Object> m = map("teamCount", me.teams.size());
			m.put("contacts", contacts);
			return m;
		});
		b.on("/app/im/sendToken", r -> {
			r.me().pushToken = r.need("token");
			s.hub.pushBrands.put(r.me().id, r.get("deviceBrand"));
			return null;
		});
		// guest IM account of a device (RandomLoginInfo)
		b.on("/app/im/pushSecondProjectReport", r -> s.guests.computeIfAbsent(r.need("deviceId"), d -> {
			Map<String, String> m = new LinkedHashMap<>();
			m.put("userId", "guest" + (s.guests.size() + 1));
			m.put("password", Crypto.randomString(12));
			return m;
		}));
		b.on("/app/setting/getLastVersion", r -> {
			Map<String, Object> v = map("versionName", s.version.get("versionName"));
			v.put("versionConent", s.version.get("versionConent"));
			v.put("url", s.version.get("url"));
			return map("getLastVersion", v);
		});
		b.on("/app/setting/getIpAndDateTime", r -> {
			Map<String, Object> m = map("ip", "127.0.0.1");
			m.put("tick", System.currentTimeMillis() / 1000);
			return m;
		});
		b.on("/app/setting/sendErrMsg", r -> {
			s.errorReports.add(r.get("errMsg"));
			return null;
		});
	}

	private static void sms(Store s, String purpose, String phone, String code) {
		if (!s.checkSms(purpose, phone, code)) {
			throw new Backend.Fail(Backend.PARAMETER_ERROR, "验证码错误");
		}
	}

	/** A new session; the answer is the LoginInfo JSON encrypted with the request key of echostr. */
	private static Object login(Backend.Req r, Store.User u) {
		Backend.checkState(u);
		u.key = Crypto.randomString(16);
		u.token = Crypto.randomString(32);
		for (String k : new String[] {"longitude", "latitude", "provinceName", "cityName"}) {
			putIfSet(u.profile, k, r.get(k));
		}
		u.profile.put("lastLoginTime", System.currentTimeMillis());
		Map<String, Object> info = map("userid", u.id);
		info.put("token", u.token);
		info.put("key", u.key);
		info.put("name", u.name());
		info.put("openImPassword", u.openImPassword);
		info.put("isFirstLogin", u.firstLogin);
		u.firstLogin = false;
		return Crypto.encrypt(Crypto.requestKey(r.echostr), new Gson().toJson(info));
	}

	static void putIfSet(Map<String, Object> m, String k, String v) {
		if (v != null && !v.isEmpty()) {
			m.put(k, v);
		}
	}

	static Map<String, Object> map(String k, Object v) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(k, v);
		return m;
	}
}
