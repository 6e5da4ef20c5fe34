/*
 * Maps Search objects to the SEARCH table with columns _id, SEARCH, TYPE and TIME. bindValues
 * writes an entity into a statement, readEntity reads a cursor row back, and updateKeyAfterInsert
 * copies the new rowid into the entity. Properties, the CREATE statement, the bind indexes and the
 * cursor offsets all assume this one column order, so a change to any of them must be made in all
 * four.
 */
package com.belvodex.syh.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SEARCH.
 */
public class SearchDao extends AbstractDao<Search, Long> {

    /**
     * The table name appears again as a literal in createTable and dropTable, so renaming only
     * this constant would not rename the table.
     */
    public static final String TABLENAME = "SEARCH";

    /**
     * Properties of entity Search.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * This property shares the name Search with the entity class. Within Properties, the
         * simple name Search refers to this field rather than the type.
         */
        public final static Property Search = new Property(1, String.class, "search", false, "SEARCH");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        /**
         * TIME is INTEGER in SQL and Long in Java, bound with bindLong and read with getLong, so
         * the full 64-bit value survives.
         */
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
    };


    public SearchDao(DaoConfig config) {
        super(config);
    }

    public SearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // When ifNotExists is false and the table already exists, execSQL throws. DaoMaster's
        // onCreate passes false because it runs only on a new database.
        db.execSQL("CREATE TABLE " + constraint + "'SEARCH' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'SEARCH' TEXT," + // 1: search
                "'TYPE' INTEGER," + // 2: type
                "'TIME' INTEGER);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SEARCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Search entity) {
        // Bindings left over from an earlier entity on this statement are cleared first, so every
        // null field below is stored as NULL. A null id lets SQLite assign the next rowid as _id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String search = entity.getSearch();
        if (search != null) {
            stmt.bindString(2, search);
        }

        Integer type = entity.getType();
        if (type != null) {
            // type is an Integer widened to long for binding. readEntity reads it back with
            // getInt.
            stmt.bindLong(3, type);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Search readEntity(Cursor cursor, int offset) {
        // offset is the index of _id in the cursor, so this entity's columns can be read from a
        // wider row. With offset 2, TIME comes from column 5.
        Search entity = new Search( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // search
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // time
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Search entity, int offset) {
        // This overload refreshes an existing Search through its setters and overwrites every
        // field, setting a field to null where its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearch(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Search entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY it equals the rowid of the insert. Storing that
        // rowid gives the entity the key that getKey returns.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Search entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true lets the base class update an existing Search in place using the setter-based
        // readEntity.
        return true;
    }

}
