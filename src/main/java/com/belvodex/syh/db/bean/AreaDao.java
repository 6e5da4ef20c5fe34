/*
 * Maps Area objects to rows of the AREA table for greenDAO. createTable and dropTable issue the
 * DDL, bindValues copies an entity's fields into an insert or update statement, and readKey and
 * the two readEntity methods turn cursor rows back into keys and objects. All of them depend on
 * one fixed column order, _id, CODE, NAME, LINK, TYPE, which is shared by Properties, the CREATE
 * statement, the bind indexes and the cursor offsets. A column added or moved in one of these
 * places must change in all four.
 */
package com.belvodex.syh.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table AREA.
 */
public class AreaDao extends AbstractDao<Area, Long> {

    /**
     * createTable and dropTable write the table name as a literal instead of reading this
     * constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "AREA";

    /**
     * Properties of entity Area.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. bindValues binds at ordinal plus one and
         * readEntity reads at offset plus ordinal, so Code at ordinal 1 is bind index 2 and cursor
         * column offset + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, Integer.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Link = new Property(3, Integer.class, "link", false, "LINK");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
    };


    public AreaDao(DaoConfig config) {
        super(config);
    }

    public AreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the SQL becomes CREATE TABLE IF NOT EXISTS 'AREA' (...), so an
        // existing table is left alone instead of making execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'AREA' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'CODE' INTEGER," + // 1: code
                "'NAME' TEXT," + // 2: name
                "'LINK' INTEGER," + // 3: link
                "'TYPE' INTEGER);"); // 4: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'AREA'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Area entity) {
        // The statement may be reused, so its old bindings are cleared first. Any null field
        // skipped below then binds as SQL NULL, not as the previous entity's value. A null id
        // leaves _id NULL, and because an INTEGER PRIMARY KEY column is the SQLite rowid, the
        // database picks the next rowid.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer code = entity.getCode();
        if (code != null) {
            stmt.bindLong(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer link = entity.getLink();
        if (link != null) {
            stmt.bindLong(4, link);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Area readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, which lets the entity sit
        // inside a wider row. With offset 3, CODE is read from column 4. Each NULL column becomes
        // a null field instead of 0 or an empty string.
        Area entity = new Area( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // link
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // type
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Area entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLink(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Area entity, long rowId) {
        // Runs after an insert, with the rowid that SQLite assigned. Since _id aliases that rowid,
        // storing it gives a newly inserted Area the key that getKey later returns.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Area entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class refresh an existing Area in place through the
        // setter-based readEntity overload.
        return true;
    }

}
