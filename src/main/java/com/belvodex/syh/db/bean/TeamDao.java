/*
 * Maps Team objects to the TEAM table with columns _id, OPENIM_TEAMID, TEAM_ID and TEAM_AVATAR.
 * createTable and dropTable handle the schema. bindValues, the readEntity methods and
 * updateKeyAfterInsert move values between Team objects and rows. Those last steps all rely on the
 * column order given by the ordinals in Properties, so the CREATE statement, bind indexes and
 * cursor offsets must change with them.
 */
package com.belvodex.syh.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table TEAM.
 */
public class TeamDao extends AbstractDao<Team, Long> {

    /**
     * createTable and dropTable use the literal 'TEAM' and do not read this constant.
     */
    public static final String TABLENAME = "TEAM";

    /**
     * Properties of entity Team.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * OPENIM_TEAMID is a TEXT column separate from the INTEGER TEAM_ID at ordinal 2. The two
         * are bound and read independently, and neither is the table's key.
         */
        public final static Property Openim_teamid = new Property(1, String.class, "openim_teamid", false, "OPENIM_TEAMID");
        public final static Property Team_id = new Property(2, Integer.class, "team_id", false, "TEAM_ID");
        public final static Property Team_avatar = new Property(3, String.class, "team_avatar", false, "TEAM_AVATAR");
    };


    public TeamDao(DaoConfig config) {
        super(config);
    }

    public TeamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from _id, which is the INTEGER PRIMARY KEY, the columns have no UNIQUE or NOT NULL
        // constraint. Two rows may therefore share a TEAM_ID, and any column may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "'TEAM' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'OPENIM_TEAMID' TEXT," + // 1: openim_teamid
                "'TEAM_ID' INTEGER," + // 2: team_id
                "'TEAM_AVATAR' TEXT);"); // 3: team_avatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TEAM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Team entity) {
        // Clearing first means that a null openim_teamid, team_id or team_avatar is stored as
        // NULL, not as a value left from a previous bind. A null id makes SQLite assign a new
        // rowid.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String openim_teamid = entity.getOpenim_teamid();
        if (openim_teamid != null) {
            stmt.bindString(2, openim_teamid);
        }

        Integer team_id = entity.getTeam_id();
        if (team_id != null) {
            // team_id is widened to long for binding and read back with getInt in readEntity.
            stmt.bindLong(3, team_id);
        }

        String team_avatar = entity.getTeam_avatar();
        if (team_avatar != null) {
            stmt.bindString(4, team_avatar);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Team readEntity(Cursor cursor, int offset) {
        // Reads start at offset, the cursor index of _id, and each later column sits at offset
        // plus its ordinal. For example, with offset 0, TEAM_AVATAR is column 3. Each NULL becomes
        // a null argument.
        Team entity = new Team( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // openim_teamid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // team_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // team_avatar
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Team entity, int offset) {
        // Each setter is called whether or not its column is NULL, so a refresh also clears any
        // field whose stored value is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpenim_teamid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTeam_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTeam_avatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Team entity, long rowId) {
        // The rowid returned by the insert is also the _id value, so it becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Team entity) {
        // A null entity returns null, and an entity not yet inserted also returns null because its
        // id is still unset.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true tells the base class that an existing Team can be refreshed in place through the
        // setter-based readEntity.
        return true;
    }

}
