/*
 * Wraps one greenDAO session over the local SQLite file "heli.db" and turns app-level info objects
 * into stored rows and back, for search history, areas, teams, contacts and friends. Callers reach
 * it through getInstance(), and every public method goes through the shared daoSession via the
 * private DAO getters. Most writes first query for an existing row by a natural key (search text
 * and type, team IM id, mobile number, user id), then either update that row or insert a new one.
 * Areas form a parent chain through their link field, which the province lookups follow one level
 * up.
 */
package com.belvodex.syh.db;

import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.db.bean.Area;
import com.belvodex.syh.db.bean.AreaDao;
import com.belvodex.syh.db.bean.Contact;
import com.belvodex.syh.db.bean.ContactDao;
import com.belvodex.syh.db.bean.DaoMaster;
import com.belvodex.syh.db.bean.DaoSession;
import com.belvodex.syh.db.bean.Friend;
import com.belvodex.syh.db.bean.FriendDao;
import com.belvodex.syh.db.bean.Search;
import com.belvodex.syh.db.bean.SearchDao;
import com.belvodex.syh.db.bean.Team;
import com.belvodex.syh.db.bean.TeamDao;
import com.belvodex.syh.entites.AreaInfo;
import com.belvodex.syh.entites.ContactInfo;
import com.belvodex.syh.entites.SearchInfo;
import com.belvodex.syh.entites.TeamIdInfo;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DBHelper {

    /**
     * Declared volatile so the double-checked locking in getInstance() cannot hand another thread
     * a reference before the constructor has finished.
     */
    private static volatile DBHelper dbHelper = null;
    /**
     * Set once in the constructor and shared by every DAO getter; all reads and writes in this
     * class go through this one session.
     */
    private DaoSession daoSession = null;

    /**
     * Opens, or creates, the database with a writable connection at construction time, so the
     * first getInstance() call does disk I/O on whatever thread makes it.
     */
    public DBHelper() {
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(HeliApplication.getContext(), "heli.db", null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    /**
     * The first check skips locking once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from each building a helper.
     */
    public static DBHelper getInstance() {
        if (dbHelper == null) {
            synchronized (DBHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new DBHelper();
                }
            }
        }
        return dbHelper;
    }

    private SearchDao getSearchDao() {
        return daoSession.getSearchDao();
    }

    private AreaDao getAreaDao() {
        return daoSession.getAreaDao();
    }

    private TeamDao getTeamDao() {
        return daoSession.getTeamDao();
    }

    private ContactDao getContactDao() {
        return daoSession.getContactDao();
    }

    private FriendDao getFriendDao() {
        return daoSession.getFriendDao();
    }

    /**
     * Keeps a single row per (search text, type) pair. A repeat search only refreshes its time,
     * which moves it back to the top of getSearchList.
     */
    public void insertSearch(String searchStr, int type) {
        QueryBuilder<Search> qb = getSearchDao().queryBuilder();
        qb.where(SearchDao.Properties.Search.eq(searchStr), SearchDao.Properties.Type.eq(type));
        if (qb.list().isEmpty()) {
            Search search = new Search();
            search.setSearch(searchStr);
            search.setType(type);
            search.setTime(System.currentTimeMillis());

            getSearchDao().insertOrReplace(search);

        } else {
            // Builds a new entity with the existing row id and updates it, so text, type and time
            // are all overwritten on that row.
            long id = qb.list().get(0).getId();

            Search search = new Search();
            search.setId(id);
            search.setSearch(searchStr);
            search.setType(type);
            search.setTime(System.currentTimeMillis());

            getSearchDao().update(search);
        }
    }

    /**
     * Returns up to 15 entries of every type except 2, newest first. Only type and text are
     * copied; the time is dropped once it has set the order.
     */
    public List<SearchInfo> getSearchList() {
        QueryBuilder<Search> qb = getSearchDao().queryBuilder();
        qb.where(SearchDao.Properties.Type.notEq(2));
        qb.orderDesc(SearchDao.Properties.Time);
        qb.limit(15);
        qb.build();
        List<Search> list = qb.list();
        List<SearchInfo> listSearch = new ArrayList<>();
        for (Search item : list) {
            SearchInfo info = new SearchInfo();
            info.setType(item.getType());
            info.setSearch(item.getSearch());
            listSearch.add(info);
        }
        return listSearch;
    }

    /**
     * Same newest-first, 15-entry limit as the method above, but only for one given type.
     */
    public List<SearchInfo> getSearchList(int type) {
        QueryBuilder<Search> qb = getSearchDao().queryBuilder();
        qb.where(SearchDao.Properties.Type.eq(type));
        qb.orderDesc(SearchDao.Properties.Time);
        qb.limit(15);
        qb.build();
        List<Search> list = qb.list();
        List<SearchInfo> listSearch = new ArrayList<>();
        for (Search item : list) {
            SearchInfo info = new SearchInfo();
            info.setType(item.getType());
            info.setSearch(item.getSearch());
            listSearch.add(info);
        }
        return listSearch;
    }

    public void deleteSearch() {
        getSearchDao().deleteAll();
    }

    /**
     * Runs a bulk SQL delete. Any Search entities already loaded into the session's identity scope
     * are not detached, so cached objects can still exist for rows that are gone. The two
     * overloads below behave the same way.
     */
    public void deleteSearch(int type) {
        QueryBuilder<Search> qb = getSearchDao().queryBuilder();
        DeleteQuery<Search> bd = qb.where(SearchDao.Properties.Type.eq(type)).buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    public void deleteSearch(int type, String searchStr) {
        QueryBuilder<Search> qb = getSearchDao().queryBuilder();
        DeleteQuery<Search> bd = qb.where(SearchDao.Properties.Type.eq(type), SearchDao.Properties.Search.eq(searchStr)).buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    /**
     * A null or empty input still reaches insertOrReplaceInTx, with an empty list. Otherwise all
     * rows are written in one transaction, and a row replaces any existing one with the same
     * primary key.
     */
    public void insertArea(List<AreaInfo> listArea) {
        List<Area> list = new ArrayList<>();
        if (listArea != null && !listArea.isEmpty()) {
            for (AreaInfo info : listArea) {
                Area area = new Area();
                area.setCode(info.getCode());
                area.setName(info.getName());
                area.setLink(info.getLink());
                area.setType(info.getType());
                list.add(area);
            }
        }
        getAreaDao().insertOrReplaceInTx(list);
    }

    /**
     * Returns the children of an area, meaning the rows whose link equals the given parent code.
     * Each result has check reset to false. No match gives an empty list, never null.
     */
    public List<AreaInfo> getArea(int link) {
        QueryBuilder<Area> qb = getAreaDao().queryBuilder();
        qb.where(AreaDao.Properties.Link.eq(link));
        List<Area> list = qb.list();
        List<AreaInfo> listArea = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (Area item : list) {
                AreaInfo info = new AreaInfo();
                info.setCode(item.getCode());
                info.setName(item.getName());
                info.setLink(item.getLink());
                info.setType(item.getType());
                info.setCheck(false);
                listArea.add(info);
            }
        }

        return listArea;
    }

    /**
     * Expects at least one row with this code: with none, get(0) throws IndexOutOfBoundsException.
     * If several rows match, only the first is used.
     */
    public AreaInfo getAreaForCode(int code) {
        QueryBuilder<Area> qb = getAreaDao().queryBuilder();
        qb.where(AreaDao.Properties.Code.eq(code));
        Area item = qb.list().get(0);
        AreaInfo info = new AreaInfo();
        info.setCode(item.getCode());
        info.setName(item.getName());
        info.setLink(item.getLink());
        info.setType(item.getType());
        info.setCheck(false);
        return info;
    }

    /**
     * Like getAreaForCode, this throws when the code is unknown instead of returning null.
     */
    public String getAreaNameForCode(int code) {
        QueryBuilder<Area> qb = getAreaDao().queryBuilder();
        qb.where(AreaDao.Properties.Code.eq(code));
        Area item = qb.list().get(0);
        return item.getName();
    }

    /**
     * Goes one level up the chain: it finds the row for the code, then looks up the area whose
     * code equals that row's link. A row with link 0 means a lookup of code 0, which throws unless
     * such a row exists.
     */
    public AreaInfo getProForCityCode(int code) {
        QueryBuilder<Area> qb = getAreaDao().queryBuilder();
        qb.where(AreaDao.Properties.Code.eq(code));
        Area item = qb.list().get(0);
        return getAreaForCode(item.getLink());
    }

    /**
     * Resolves a code to its parent code. An unknown code returns 0, and a row with link 0 is
     * treated as top level and returns its own code. Example: a city with code 310100 and link
     * 310000 gives 310000, and 310000 with link 0 also gives 310000.
     */
    public int getProCodeForCityCode(int code) {
        QueryBuilder<Area> qb = getAreaDao().queryBuilder();
        qb.where(AreaDao.Properties.Code.eq(code));
        List<Area> list = qb.list();
        if (list == null || list.isEmpty()) {
            return 0;
        }

        // Runs the query a second time instead of reusing list, so it sees the same matching rows.
        Area item = qb.list().get(0);
        if (item.getLink() != 0) {
            return getAreaForCode(item.getLink()).getCode();
        }

        return code;
    }

    /**
     * True when the area table holds no rows at all.
     */
    public boolean areaNull() {
        QueryBuilder<Area> qb = getAreaDao().queryBuilder();
        int count = (int) qb.count();
        return count <= 0;
    }

    /**
     * Upserts by the IM team id. When a row exists, its id is reused so update() overwrites avatar
     * and team id in place; otherwise a new row is inserted.
     */
    public void insertTeam(TeamIdInfo teamIdInfo) {
        QueryBuilder<Team> qb = getTeamDao().queryBuilder();
        qb.where(TeamDao.Properties.Openim_teamid.eq(teamIdInfo.getOpenImId()));
        List<Team> list = qb.list();

        Team team = new Team();
        team.setOpenim_teamid(teamIdInfo.getOpenImId());
        team.setTeam_avatar(teamIdInfo.getImageUrl());
        team.setTeam_id(teamIdInfo.getTeamId());

        if (list != null && !list.isEmpty()) {
            team.setId(list.get(0).getId());
            getTeamDao().update(team);
        } else {
            getTeamDao().insertOrReplace(team);
        }
    }

    /**
     * Returns null when the IM team id is unknown, while getTeamId returns 0 for the same case.
     */
    public String getTeamAvatar(String openTeamId) {
        QueryBuilder<Team> qb = getTeamDao().queryBuilder();
        qb.where(TeamDao.Properties.Openim_teamid.eq(openTeamId));
        List<Team> list = qb.list();
        if (list != null && !list.isEmpty()) {
            return list.get(0).getTeam_avatar();
        } else {
            return null;
        }
    }

    public int getTeamId(String openTeamId) {
        QueryBuilder<Team> qb = getTeamDao().queryBuilder();
        qb.where(TeamDao.Properties.Openim_teamid.eq(openTeamId));
        List<Team> list = qb.list();
        if (list != null && !list.isEmpty()) {
            return list.get(0).getTeam_id();
        } else {
            return 0;
        }
    }

    /**
     * Deletes by numeric team id, not the IM id used for lookups, with the same no-detach bulk
     * delete as deleteSearch.
     */
    public void deleteTeam(int teamId) {
        QueryBuilder<Team> qb = getTeamDao().queryBuilder();
        DeleteQuery<Team> bd = qb.where(TeamDao.Properties.Team_id.eq(teamId)).buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Matches by mobile number and writes the found row id into the caller's Contact object before
     * updating, so the passed instance is changed.
     */
    public void insertContact(Contact contact) {
        QueryBuilder<Contact> qb = getContactDao().queryBuilder();
        qb.where(ContactDao.Properties.Mobile.eq(contact.getMobile()));
        List<Contact> list = qb.list();

        if (list != null && !list.isEmpty()) {
            contact.setId(list.get(0).getId());
            getContactDao().update(contact);
        } else {
            getContactDao().insertOrReplace(contact);
        }
    }

    public void deleteAllContact() {
        getContactDao().deleteAll();
    }

    public List<Contact> getContactList() {
        QueryBuilder<Contact> qb = getContactDao().queryBuilder();
        List<Contact> list = qb.list();
        return list;
    }

    /**
     * Builds a fresh UserPermissionVO for each friend before copying the seven permission flags
     * into it. The stored distance becomes the info's from field, and position_name becomes duty.
     */
    public List<ContactInfo> getFriend() {
        QueryBuilder<Friend> qb = getFriendDao().queryBuilder();
        List<Friend> list = qb.list();
        List<ContactInfo> listFriend = new ArrayList<>();
        for (Friend item : list) {
            ContactInfo info = new ContactInfo();
            info.setUserPermissionVO(new com.belvodex.syh.entites.UserPermissionVO());
            info.setId(item.getUser_id());
            info.setNickname(item.getNick_name());
            info.setAvatar(item.getAvatar());
            info.setDuty(item.getPosition_name());
            info.setFrom(item.getDistance());
            info.getUserPermissionVO().setVip1(item.getVip1());
            info.getUserPermissionVO().setVip2(item.getVip2());
            info.getUserPermissionVO().setVip3(item.getVip3());
            info.getUserPermissionVO().setPartner(item.getPartner());
            info.getUserPermissionVO().setP1(item.getP1());
            info.getUserPermissionVO().setP2(item.getP2());
            info.getUserPermissionVO().setP3(item.getP3());
            listFriend.add(info);
        }
        return listFriend;
    }

    /**
     * Requires getUserPermissionVO() to be non-null; every flag is read from it. When a row with
     * this user id exists, its id is copied so insertOrReplace overwrites that row instead of
     * adding a duplicate.
     */
    public void insertFriend(ContactInfo contactInfo) {
        QueryBuilder<Friend> qb = getFriendDao().queryBuilder();
        qb.where(FriendDao.Properties.User_id.eq(contactInfo.getId()));
        List<Friend> list = qb.list();

        Friend friend = new Friend();
        friend.setUser_id(contactInfo.getId());
        friend.setAvatar(contactInfo.getAvatar());
        friend.setDistance(contactInfo.getFrom());
        friend.setNick_name(contactInfo.getNickname());
        friend.setPosition_name(contactInfo.getDuty());
        friend.setVip1(contactInfo.getUserPermissionVO().isVip1());
        friend.setVip2(contactInfo.getUserPermissionVO().isVip2());
        friend.setVip3(contactInfo.getUserPermissionVO().isVip3());
        friend.setPartner(contactInfo.getUserPermissionVO().isPartner());
        friend.setP1(contactInfo.getUserPermissionVO().isP1());
        friend.setP2(contactInfo.getUserPermissionVO().isP2());
        friend.setP3(contactInfo.getUserPermissionVO().isP3());

        if (list != null && !list.isEmpty()) {
            friend.setId(list.get(0).getId());
        }

        getFriendDao().insertOrReplace(friend);
    }

    /**
     * Upserts one friend at a time, so each friend runs its own query and write rather than
     * sharing a transaction.
     */
    public void insertFriend(List<ContactInfo> listFriend) {
        for (ContactInfo info : listFriend) {
            insertFriend(info);
        }
    }

    /**
     * Clears the friend table before the null or empty check, so passing null or an empty list
     * leaves it empty. The new rows are then written in one transaction with insertInTx, because
     * the table was just emptied.
     */
    public void insertAllFriend(List<ContactInfo> listFriend) {
        getFriendDao().deleteAll();

        if (listFriend == null || listFriend.isEmpty()) {
            return;
        }
        List<Friend> list = new ArrayList<>();
        for (ContactInfo item : listFriend) {
            Friend friend = new Friend();
            friend.setUser_id(item.getId());
            friend.setAvatar(item.getAvatar());
            friend.setDistance(item.getFrom());
            friend.setNick_name(item.getNickname());
            friend.setPosition_name(item.getDuty());
            friend.setVip1(item.getUserPermissionVO().isVip1());
            friend.setVip2(item.getUserPermissionVO().isVip2());
            friend.setVip3(item.getUserPermissionVO().isVip3());
            friend.setPartner(item.getUserPermissionVO().isPartner());
            friend.setP1(item.getUserPermissionVO().isP1());
            friend.setP2(item.getUserPermissionVO().isP2());
            friend.setP3(item.getUserPermissionVO().isP3());

            list.add(friend);
        }

        getFriendDao().insertInTx(list);
    }

    public void deleteFriend(int uid) {
        QueryBuilder<Friend> qb = getFriendDao().queryBuilder();
        DeleteQuery<Friend> bd = qb.where(FriendDao.Properties.User_id.eq(uid)).buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Renames only the first row with this user id and does nothing when there is none. Unlike
     * insertFriend, it updates the loaded entity, so every other column is kept.
     */
    public void updateFriendName(int uid, String name) {
        QueryBuilder<Friend> qb = getFriendDao().queryBuilder();
        qb.where(FriendDao.Properties.User_id.eq(uid));
        List<Friend> list = qb.list();
        if (!list.isEmpty()) {
            Friend oldFriend = list.get(0);

            oldFriend.setNick_name(name);
            getFriendDao().update(oldFriend);
        }
    }

    /**
     * Returns an empty string, not null, when the user id is not stored.
     */
    public String getFriendName(int uid) {
        QueryBuilder<Friend> qb = getFriendDao().queryBuilder();
        qb.where(FriendDao.Properties.User_id.eq(uid));
        List<Friend> list = qb.list();
        if (list != null && !list.isEmpty()) {
            return list.get(0).getNick_name();
        } else {
            return "";
        }
    }

}
