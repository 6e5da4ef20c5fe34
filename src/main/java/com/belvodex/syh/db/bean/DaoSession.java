/*
 * Builds one data-access object for each of five entity types from a shared map of base
 * configurations, and registers each one against its entity class with the greenDAO session base.
 * Each configuration is cloned before its identity scope is set up. That gives the session its own
 * cache per type and leaves the map's entries unchanged. clear() empties those five caches, and
 * the getters return the objects built in the constructor.
 */
package com.belvodex.syh.db.bean;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchDaoConfig;
    private final DaoConfig areaDaoConfig;
    private final DaoConfig teamDaoConfig;
    private final DaoConfig contactDaoConfig;
    private final DaoConfig friendDaoConfig;

    private final SearchDao searchDao;
    private final AreaDao areaDao;
    private final TeamDao teamDao;
    private final ContactDao contactDao;
    private final FriendDao friendDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the five DAO classes. If a key is missing, get
        // returns null and clone() throws NullPointerException, so no session is built.
        searchDaoConfig = daoConfigMap.get(SearchDao.class).clone();
        searchDaoConfig.initIdentityScope(type);

        areaDaoConfig = daoConfigMap.get(AreaDao.class).clone();
        areaDaoConfig.initIdentityScope(type);

        teamDaoConfig = daoConfigMap.get(TeamDao.class).clone();
        teamDaoConfig.initIdentityScope(type);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);

        friendDaoConfig = daoConfigMap.get(FriendDao.class).clone();
        friendDaoConfig.initIdentityScope(type);

        // Each DAO takes its config when it is built, so the DAOs are created only after every
        // config has its identity scope.
        searchDao = new SearchDao(searchDaoConfig, this);
        areaDao = new AreaDao(areaDaoConfig, this);
        teamDao = new TeamDao(teamDaoConfig, this);
        contactDao = new ContactDao(contactDaoConfig, this);
        friendDao = new FriendDao(friendDaoConfig, this);

        // registerDao lets the base session's generic entity methods find the matching DAO from an
        // entity's class.
        registerDao(Search.class, searchDao);
        registerDao(Area.class, areaDao);
        registerDao(Team.class, teamDao);
        registerDao(Contact.class, contactDao);
        registerDao(Friend.class, friendDao);
    }
    
    /**
     * This empties only the in-memory identity caches and leaves the database rows untouched, so
     * later loads build fresh objects from the database.
     */
    public void clear() {
        searchDaoConfig.getIdentityScope().clear();
        areaDaoConfig.getIdentityScope().clear();
        teamDaoConfig.getIdentityScope().clear();
        contactDaoConfig.getIdentityScope().clear();
        friendDaoConfig.getIdentityScope().clear();
    }

    public SearchDao getSearchDao() {
        return searchDao;
    }

    public AreaDao getAreaDao() {
        return areaDao;
    }

    public TeamDao getTeamDao() {
        return teamDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public FriendDao getFriendDao() {
        return friendDao;
    }

}
