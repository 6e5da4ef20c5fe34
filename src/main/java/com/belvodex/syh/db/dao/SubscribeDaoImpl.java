/*
 * Runs the SubscribeDao queries against a RoomDatabase by hand. insert binds the integer id and
 * the nullable contents into an INSERT OR REPLACE inside a transaction, so writing an id that
 * already exists replaces that row. Each getter passes a fixed SQL string, with its id written
 * directly into the SQL, to queryOne. queryOne reads at most one row and returns null when nothing
 * matches. getSubscribe and getKeywordSubscribe run identical queries, and getFirst and
 * getAreaSubscribe select the same id.
 */
package com.belvodex.syh.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.belvodex.syh.model.SubscribeEntity;

/**
 * Room implementation of {@link SubscribeDao}, written in the form Room generates.
 */
public class SubscribeDaoImpl implements SubscribeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubscribeEntity> __insertionAdapterOfSubscribeEntity;

  public SubscribeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscribeEntity = new EntityInsertionAdapter<SubscribeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SubscribeEntity`(`id`,`contents`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscribeEntity value) {
        // The id is bound as an integer, while contents goes through the shared nullable text
        // binder.
        stmt.bindLong(1, value.getId());
        AreaDaoImpl.bindNullable(stmt, 2, value.getContents());
      }
    };
  }

  @Override
  public void insert(SubscribeEntity entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscribeEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SubscribeEntity getSubscribe() {
    // Same SQL as getKeywordSubscribe, so both return the row with id 3.
    return queryOne("SELECT * FROM SubscribeEntity WHERE id = 3");
  }

  @Override
  public SubscribeEntity getFirst() {
    // Filters on the same id as getAreaSubscribe; the LIMIT 1 changes nothing, because queryOne
    // only reads the first row.
    return queryOne("SELECT * FROM SubscribeEntity WHERE id = 2 LIMIT 1");
  }

  @Override
  public SubscribeEntity getIndustrySubscribe() {
    return queryOne("SELECT * FROM SubscribeEntity WHERE id = 1");
  }

  @Override
  public SubscribeEntity getAreaSubscribe() {
    return queryOne("SELECT * FROM SubscribeEntity WHERE id = 2");
  }

  @Override
  public SubscribeEntity getKeywordSubscribe() {
    return queryOne("SELECT * FROM SubscribeEntity WHERE id = 3");
  }

  @Override
  public SubscribeEntity getStageSubscribe() {
    return queryOne("SELECT * FROM SubscribeEntity WHERE id = 4");
  }

  /**
   * The SQL carries no parameters, so the query is acquired with an argument count of 0. Only the
   * first row is turned into a SubscribeEntity, an empty result yields null, and the cursor and
   * query are released in every case.
   */
  private SubscribeEntity queryOne(String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContents = _cursor.getColumnIndexOrThrow("contents");
      final SubscribeEntity _result;
      if (_cursor.moveToFirst()) {
        // Built through the no-argument constructor and then filled by setters.
        _result = new SubscribeEntity();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setContents(_cursor.getString(_cursorIndexOfContents));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
