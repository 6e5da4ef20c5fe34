// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.contact;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contacts of one signed-in user. Profiles (name and avatar) are shared by every user of the
 * process; they start as the bare user id and are filled from the cross profile callback when a
 * profile is fetched or its update is announced.
 */
public class IYWContactService {

    private static final Map<String, Profile> sProfiles = new HashMap<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<String> mBlackList = new HashSet<>();
    private final Runnable mOnProfilesChanged;
    private IYWContactHeadClickListener mHeadClickListener;
    private IYWCrossContactProfileCallback mCrossCallback;

    /** Kit internal: onProfilesChanged runs after any profile has changed. */
    public IYWContactService(Runnable onProfilesChanged) {
        mOnProfilesChanged = onProfilesChanged;
    }

    static synchronized Profile contact(String userId, String appKey) {
        Profile p = sProfiles.get(userId);
        if (p == null) {
            p = new Profile(userId, appKey);
            sProfiles.put(userId, p);
        }
        return p;
    }

    public void notifyContactProfileUpdate() {
        List<String> ids;
        synchronized (IYWContactService.class) {
            ids = new ArrayList<>(sProfiles.keySet());
        }
        boolean changed = false;
        for (String id : ids) {
            changed |= refresh(id, contact(id, null).appKey);
        }
        if (changed) {
            mOnProfilesChanged.run();
        }
    }

    public void notifyContactProfileUpdate(String userId, String appKey) {
        if (refresh(userId, appKey)) {
            mOnProfilesChanged.run();
        }
    }

    /**
     * No server is asked here: the profiles come only from the cross profile callback, and each
     * YWProfileInfo carries just its user id, whereas the SDK fetches the profiles from its
     * server.
     */
    public void fetchUserProfile(List<String> userIds, String appKey, final IWxCallback callback) {
        final List<YWProfileInfo> result = new ArrayList<>();
        boolean changed = false;
        for (String id : userIds) {
            changed |= refresh(id, appKey);
            YWProfileInfo info = new YWProfileInfo();
            info.userId = id;
            result.add(info);
        }
        if (changed) {
            mOnProfilesChanged.run();
        }
        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    /** true when the profile the callback gives differs from the one held */
    private boolean refresh(String userId, String appKey) {
        if (mCrossCallback == null || userId == null) {
            return false;
        }
        IYWContact c = mCrossCallback.onFetchContactInfo(userId, appKey);
        boolean changed = false;
        if (c != null) {
            Profile p = contact(userId, appKey);
            if (c.getShowName() != null && !c.getShowName().equals(p.showName)) {
                p.showName = c.getShowName();
                changed = true;
            }
            if (c.getAvatarPath() != null && !c.getAvatarPath().equals(p.avatarPath)) {
                p.avatarPath = c.getAvatarPath();
                changed = true;
            }
        }
        return changed;
    }

    public void setContactHeadClickListener(IYWContactHeadClickListener listener) {
        mHeadClickListener = listener;
    }

    /** Kit internal: the listener the app set, or null. */
    public IYWContactHeadClickListener getContactHeadClickListener() {
        return mHeadClickListener;
    }

    public void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback) {
        mCrossCallback = callback;
    }

    public IYWCrossContactProfileCallback getCrossContactProfileCallback() {
        return mCrossCallback;
    }

    /** The kit's own profiles: only users it has seen. */
    public IYWContactProfileCallback getContactProfileCallback() {
        return new IYWContactProfileCallback() {
            @Override
            public IYWContact onFetchContactInfo(String userId) {
                synchronized (IYWContactService.class) {
                    return sProfiles.get(userId);
                }
            }
        };
    }

    /** Never null: a user the kit has not seen yet gets a profile named by the id. */
    public IYWContact getWXIMContact(String userId) {
        return contact(userId, null);
    }

    public boolean isBlackContact(String userId, String appKey) {
        synchronized (mBlackList) {
            return mBlackList.contains(userId);
        }
    }

    public void addBlackContact(String userId, String appKey, IWxCallback callback) {
        synchronized (mBlackList) {
            mBlackList.add(userId);
        }
        succeed(callback);
    }

    public void removeBlackContact(String userId, String appKey, IWxCallback callback) {
        synchronized (mBlackList) {
            mBlackList.remove(userId);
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

    static class Profile implements IYWContact {
        final String userId;
        final String appKey;
        String showName;
        String avatarPath = "";

        Profile(String userId, String appKey) {
            this.userId = userId;
            this.appKey = appKey;
            this.showName = userId;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public String getAppKey() {
            return appKey;
        }

        @Override
        public String getAvatarPath() {
            return avatarPath;
        }

        @Override
        public String getShowName() {
            return showName;
        }
    }
}
