// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.tribe;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tribes of one signed-in user. The tribes, their members, nicks and each member's
 * "receive without alert" choice are shared by every user of the process.
 */
public class IYWTribeService {

    private static final Map<Long, YWTribe> sTribes = new LinkedHashMap<>();
    private static final Map<Long, Set<String>> sMembers = new HashMap<>();
    private static final Map<Long, Map<String, String>> sNicks = new HashMap<>();
    private static final Set<String> sNotAlert = new HashSet<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mUserId;

    /** Kit internal. */
    public IYWTribeService(String userId) {
        mUserId = userId;
    }

    /** Kit internal: the tribe, created on first use, with this user as a member. */
    public YWTribe join(long tribeId) {
        synchronized (sTribes) {
            YWTribe tribe = sTribes.get(tribeId);
            if (tribe == null) {
                tribe = new YWTribe(tribeId, String.valueOf(tribeId));
                sTribes.put(tribeId, tribe);
                sMembers.put(tribeId, new LinkedHashSet<String>());
            }
            sMembers.get(tribeId).add(mUserId);
            return tribe;
        }
    }

    /** Kit internal: the user ids of a tribe's members. */
    public static List<String> members(long tribeId) {
        synchronized (sTribes) {
            Set<String> members = sMembers.get(tribeId);
            return members == null ? new ArrayList<String>() : new ArrayList<>(members);
        }
    }

    /** Kit internal: whether the user chose to receive this tribe's messages without alert. */
    public static boolean isNotAlert(String userId, long tribeId) {
        synchronized (sTribes) {
            return sNotAlert.contains(userId + "/" + tribeId);
        }
    }

    public List<YWTribe> getAllTribes() {
        List<YWTribe> result = new ArrayList<>();
        synchronized (sTribes) {
            for (YWTribe tribe : sTribes.values()) {
                if (sMembers.get(tribe.getTribeId()).contains(mUserId)) {
                    result.add(tribe);
                }
            }
        }
        return result;
    }

    /** Null for a tribe the kit has never seen. */
    public YWTribe getTribe(long tribeId) {
        synchronized (sTribes) {
            return sTribes.get(tribeId);
        }
    }

    /** Answers the members as IYWContact. */
    public void getMembersFromServer(final IWxCallback callback, long tribeId) {
        if (callback == null) {
            return;
        }
        final List<IYWContact> contacts = new ArrayList<>();
        for (String id : members(tribeId)) {
            contacts.add(YWContactFactory.createAPPContact(id, null));
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(contacts);
            }
        });
    }

    public void modifyTribeUserNick(long tribeId, IYWContact contact, String nick, IWxCallback callback) {
        synchronized (sTribes) {
            Map<String, String> nicks = sNicks.get(tribeId);
            if (nicks == null) {
                nicks = new HashMap<>();
                sNicks.put(tribeId, nicks);
            }
            nicks.put(contact.getUserId(), nick);
        }
        succeed(callback);
    }

    /** Kit internal: the nick a member set in a tribe, or null. */
    public static String nick(long tribeId, String userId) {
        synchronized (sTribes) {
            Map<String, String> nicks = sNicks.get(tribeId);
            return nicks == null ? null : nicks.get(userId);
        }
    }

    public void receiveNotAlertTribeMsg(YWTribe tribe, IWxCallback callback) {
        synchronized (sTribes) {
            sNotAlert.add(mUserId + "/" + tribe.getTribeId());
        }
        succeed(callback);
    }

    public void unblockTribe(YWTribe tribe, IWxCallback callback) {
        synchronized (sTribes) {
            sNotAlert.remove(mUserId + "/" + tribe.getTribeId());
        }
        succeed(callback);
    }

    private void succeed(final IWxCallback callback) {
        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }
}
