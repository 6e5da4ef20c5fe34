// Stand-in for the app's backend server: the paths of the start, the four tabs, the user page and the image upload.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.AccountPaths.map;

final class MainPaths {
	/** FoundFragment's notice types → FoundNewInfo sections */
	private static final Map<String, String> FOUND_TYPES = new LinkedHashMap<>();
	private static final String[] FOUND_SECTIONS = {"EnterpriseTaskHall", "HuoDong", "ShangyouQuan", "TuozhanRenmai",
			"ShangyouHuzhu", "GongchengInfo", "HuzhuTuandui", "havaMissionReward", "YewuBangbang", "ExperienceResource", "HeliNews"};

	static {
		FOUND_TYPES.put("2", "GongchengInfo");
		FOUND_TYPES.put("5", "HuzhuTuandui");
		FOUND_TYPES.put("6", "YewuBangbang");
		FOUND_TYPES.put("8", "HeliNews");
		FOUND_TYPES.put("9", "HuoDong");
		FOUND_TYPES.put("10", "EnterpriseTaskHall");
	}

	private MainPaths() {
	}

	static void register(Backend b) {
		Store s = b.store;
		b.on("/app/user/getSimpleUser", r -> userInfo(s, r.me(), r.me()));
		b.on("/app/projectSecond/getNewSubscribeNum", r -> map("num", newSubscribed(s, r.me())));
		b.on("/app/missionReward/updateCheckTime", r -> {
			r.me().redBagCheckTime = System.currentTimeMillis();
			return null;
		});
		b.on("/app/user/setPartnerRead", r -> {
			r.me().partnerNewMsg = false;
			return null;
		});
		b.on("/app/user/queryFansNum", r -> {
			Store.User me = r.me();
			Map<String, Object> m = map("fansCount", s.fansOf(me));
			m.put("partner", false);
			m.put("vip", false);
			m.put("userPermissionVO", permissions(me));
			m.put("teamCount", me.teams.size());
			return m;
		});
		b.on("/app/user/queryFindReadedInfo", r -> {
			Map<String, Long> read = s.foundRead.getOrDefault(r.need("deviceId"), new LinkedHashMap<>());
			Map<String, Object> m = new LinkedHashMap<>();
			for (String section : FOUND_SECTIONS) {
				long updated = s.foundUpdated.getOrDefault(section, 0L);
				m.put(section, updated > read.getOrDefault(section, 0L) ? 1 : 0);
			}
			return m;
		});
		b.on("/app/user/setFindInfoReaded", r -> {
			String section = FOUND_TYPES.getOrDefault(r.get("type"), r.get("type"));
			s.foundRead.computeIfAbsent(r.need("deviceId"), d -> new LinkedHashMap<>()).put(section, System.currentTimeMillis());
			return null;
		});
		b.on("/app/setting/getZDCsetting", r -> {
			Map<String, Object> ad = first(s, "partnerDialog");
			Map<String, Object> m = map("isShow", ad == null ? 0 : 1);
			m.put("title", ad == null ? "" : ad.get("title"));
			m.put("content", ad == null ? "" : ad.get("content"));
			// isp: 1 when the user already is a partner (no prompt)
			m.put("isp", r.user != null && s.help.partners.contains(r.user.id) ? 1 : 0);
			return m;
		});
		b.on("/app/setting/getFindAD", r -> {
			Map<String, Object> ad = first(s, "find");
			Map<String, Object> m = map("isFindADShow", ad == null ? 0 : 1);
			m.put("imageUrl", ad == null ? "" : ad.get("picUrl"));
			m.put("clickUrl", ad == null ? "" : ad.get("clickUrl"));
			m.put("findADShowTitle", ad == null ? "" : ad.get("title"));
			return m;
		});
		b.on("/app/setting/getBannerFrontPageAD", r -> s.ads.getOrDefault("banner", new ArrayList<>()));
		b.on("/app/setting/getBeforeFrontPageAD", r -> loadingAd(first(s, "loading")));
		b.on("/app/common/getIndustrys", r -> {
			List<Object> list = new ArrayList<>();
			String parent = r.get("parentCode").isEmpty() ? "0" : r.get("parentCode");
			for (Map<String, String> i : s.industries.values()) {
				if (parent.equals(i.get("parentCode"))) {
					Map<String, Object> m = map("code", i.get("code"));
					m.put("name", i.get("name"));
					list.add(m);
				}
			}
			return list;
		});
		b.on("/fastdfs/file/thumbnail", r -> {
			if (r.files.isEmpty()) {
				throw new Backend.Fail(Backend.PARAMETER_ERROR, "没有图片");
			}
			String type = r.get("postfix").replace(".", "").toLowerCase();
			String id = s.storeFile(type.isEmpty() ? "jpg" : type, r.files.values().iterator().next());
			Map<String, Object> m = map("image", r.url("/files/" + id));
			m.put("flag", r.get("flag"));
			return m;
		});
	}

	private static Map<String, Object> first(Store s, String slot) {
		List<Map<String, Object>> list = s.ads.get(slot);
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	/** LoadingAdInfo of an ad slot (isShow 0 when the slot is empty) */
	static Map<String, Object> loadingAd(Map<String, Object> ad) {
		Map<String, Object> m = map("isShow", ad == null ? 0 : 1);
		m.put("adContent", ad == null ? "" : ad.get("content"));
		m.put("picUrl", ad == null ? "" : ad.get("picUrl"));
		m.put("clickUrl", ad == null ? "" : ad.get("clickUrl"));
		m.put("loginCheck", ad == null ? 0 : ad.getOrDefault("loginCheck", 0));
		m.put("showTime", 3);
		return m;
	}

	private static int newSubscribed(Store s, Store.User u) {
		// the new projects of the user's subscription (matching its filters)
		return ProjectPaths.newSubscribed(s, u);
	}

	static Map<String, Object> permissions(Store.User u) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : new String[] {"p1", "p2", "p3", "partner", "vip1", "vip2", "vip3", "seeFans"}) {
			m.put(k, false);
		}
		return m;
	}

	/** UserInfo: the stored profile plus what is computed from the store */
	static Map<String, Object> userInfo(Store s, Store.User u, Store.User viewer) {
		Map<String, Object> m = new LinkedHashMap<>(u.profile);
		m.put("userId", u.id);
		m.put("nickName", u.name());
		m.put("userState", Store.complete(u) ? 1 : 4);
		m.put("isCompleteTask", Store.complete(u));
		m.put("isHavePartnerNewMsg", u.partnerNewMsg);
		m.put("subscribeCount", newSubscribed(s, u));
		m.put("userNum", String.valueOf(u.id));
		m.put("isContact", viewer != null && viewer.contacts.contains(u.id) ? 1 : 0);
		m.put("userPermissionVO", permissions(u));
		return m;
	}
}
