/*
 * Runs the IndustryDao queries against a RoomDatabase by hand. An insertion adapter and a shared
 * DELETE statement are built once in the constructor and reused by every write. Each write runs
 * inside a transaction that is marked successful only when the statement finishes without
 * throwing. getAll maps the id and name columns into Industry objects and then releases its cursor
 * and pooled query.
 */
package com.belvodex.syh.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.belvodex.syh.model.Industry;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of {@link IndustryDao}, written in the form Room generates.
 */
public class IndustryDaoImpl implements IndustryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Industry> __insertionAdapterOfIndustry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public IndustryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Two-column insert; a row whose key already exists is replaced rather than rejected.
    this.__insertionAdapterOfIndustry = new EntityInsertionAdapter<Industry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Industry`(`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Industry value) {
        // Binds id and name to placeholders 1 and 2, matching the column list of createQuery.
        AreaDaoImpl.bindNullable(stmt, 1, value.getId());
        AreaDaoImpl.bindNullable(stmt, 2, value.getName());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Industry";
      }
    };
  }

  @Override
  public void insertAll(Industry... industries) {
    // One transaction per call: any failing row rolls back the whole batch passed in.
    __db.beginTransaction();
    try {
      __insertionAdapterOfIndustry.insert(industries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is borrowed here and handed back in finally, after the transaction
    // ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Industry> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Industry", 0);
    // The query takes no arguments, so the statement is acquired with an argument count of 0.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final List<Industry> _result = new ArrayList<Industry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Unlike Area, the Industry constructor takes id first and name second.
        _result.add(new Industry(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName)));
      }
      return _result;
    } finally {
      // Always closes the cursor and returns the pooled query, even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
