/*
 * Maps Friend objects to the FRIEND table's thirteen columns: _id, then user and text fields, then
 * seven Boolean flags. Properties, the CREATE statement, the bind indexes and the cursor offsets
 * all follow this order, so they must change together. Booleans have no SQLite type here, so
 * bindValues stores each one as the integer 1 or 0, and readEntity turns any nonzero value back
 * into true. In both directions a null field and a NULL column correspond, so every flag keeps
 * three states: true, false or unknown.
 */
package com.belvodex.syh.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table FRIEND.
 */
public class FriendDao extends AbstractDao<Friend, Long> {

    /**
     * createTable and dropTable spell 'FRIEND' out themselves instead of reading this constant.
     */
    public static final String TABLENAME = "FRIEND";

    /**
     * Properties of entity Friend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal here, plus one, is the bind index in bindValues, and plus offset it is the
         * cursor column in readEntity. For example, Vip2 is ordinal 8, bind index 9 and cursor
         * column offset + 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, Integer.class, "user_id", false, "USER_ID");
        public final static Property Nick_name = new Property(2, String.class, "nick_name", false, "NICK_NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Distance = new Property(4, String.class, "distance", false, "DISTANCE");
        public final static Property Position_name = new Property(5, String.class, "position_name", false, "POSITION_NAME");
        /**
         * The Boolean properties map to INTEGER columns, so a query condition on them compares
         * against the stored 1 or 0.
         */
        public final static Property Partner = new Property(6, Boolean.class, "partner", false, "PARTNER");
        public final static Property Vip1 = new Property(7, Boolean.class, "vip1", false, "VIP1");
        public final static Property Vip2 = new Property(8, Boolean.class, "vip2", false, "VIP2");
        public final static Property Vip3 = new Property(9, Boolean.class, "vip3", false, "VIP3");
        public final static Property P1 = new Property(10, Boolean.class, "p1", false, "P1");
        public final static Property P2 = new Property(11, Boolean.class, "p2", false, "P2");
        public final static Property P3 = new Property(12, Boolean.class, "p3", false, "P3");
    };


    public FriendDao(DaoConfig config) {
        super(config);
    }

    public FriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The seven flag columns are declared INTEGER because SQLite has no Boolean type. The
        // true/false meaning exists only in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "'FRIEND' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'USER_ID' INTEGER," + // 1: user_id
                "'NICK_NAME' TEXT," + // 2: nick_name
                "'AVATAR' TEXT," + // 3: avatar
                "'DISTANCE' TEXT," + // 4: distance
                "'POSITION_NAME' TEXT," + // 5: position_name
                "'PARTNER' INTEGER," + // 6: partner
                "'VIP1' INTEGER," + // 7: vip1
                "'VIP2' INTEGER," + // 8: vip2
                "'VIP3' INTEGER," + // 9: vip3
                "'P1' INTEGER," + // 10: p1
                "'P2' INTEGER," + // 11: p2
                "'P3' INTEGER);"); // 12: p3
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FRIEND'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Friend entity) {
        // The cleared bindings act as NULL for every null field skipped below. This matters for
        // this reused statement, since otherwise a value from the previous Friend could be written
        // in its place.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // user_id is widened from Integer to long for binding, and readEntity reads it back with
        // getInt.
        Integer user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }

        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(3, nick_name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(5, distance);
        }

        String position_name = entity.getPosition_name();
        if (position_name != null) {
            stmt.bindString(6, position_name);
        }

        Boolean partner = entity.getPartner();
        if (partner != null) {
            // true binds 1 and false binds 0. A null partner is not bound at all and stays NULL,
            // so the three-state meaning survives the round trip.
            stmt.bindLong(7, partner ? 1L: 0L);
        }

        Boolean vip1 = entity.getVip1();
        if (vip1 != null) {
            stmt.bindLong(8, vip1 ? 1L: 0L);
        }

        Boolean vip2 = entity.getVip2();
        if (vip2 != null) {
            stmt.bindLong(9, vip2 ? 1L: 0L);
        }

        Boolean vip3 = entity.getVip3();
        if (vip3 != null) {
            stmt.bindLong(10, vip3 ? 1L: 0L);
        }

        Boolean p1 = entity.getP1();
        if (p1 != null) {
            stmt.bindLong(11, p1 ? 1L: 0L);
        }

        Boolean p2 = entity.getP2();
        if (p2 != null) {
            stmt.bindLong(12, p2 ? 1L: 0L);
        }

        Boolean p3 = entity.getP3();
        if (p3 != null) {
            stmt.bindLong(13, p3 ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Friend readEntity(Cursor cursor, int offset) {
        // Each flag is read with getShort and compared with 0. A stored 1 gives true, 0 gives
        // false, any other nonzero value such as 2 also gives true, and NULL gives null. The
        // arguments are in the Friend constructor's parameter order.
        Friend entity = new Friend( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nick_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // distance
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // position_name
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // partner
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // vip1
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // vip2
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // vip3
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // p1
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // p2
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 // p3
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Friend entity, int offset) {
        // This overload writes into an existing Friend through its setters, with the same null and
        // flag rules as the constructor path. Every field is overwritten, including ones whose
        // column is NULL, which become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setNick_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDistance(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPosition_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPartner(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setVip1(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setVip2(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setVip3(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setP1(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setP2(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setP3(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Friend entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and therefore the SQLite rowid, so the rowid returned from
        // the insert is the new key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Friend entity) {
        // A null entity yields a null key rather than an exception. An entity that has not been
        // inserted also yields null, because its id has not been set.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true permits in-place refresh through the setter-based readEntity above.
        return true;
    }

}
