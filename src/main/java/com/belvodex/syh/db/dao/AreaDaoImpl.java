/*
 * Runs the AreaDao queries against a RoomDatabase by hand. The constructor builds two reusable
 * statements, an insertion adapter and a shared DELETE, which the write methods borrow inside a
 * transaction. getAll and findByIds each acquire a pooled RoomSQLiteQuery, bind any arguments and
 * hand it to read. read maps the rows to Area objects and then releases both the cursor and the
 * query. The static bindNullable helper is also called by the other DAO implementations in this
 * package to bind their nullable text columns.
 */
package com.belvodex.syh.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.belvodex.syh.model.Area;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of {@link AreaDao}, written in the form Room generates.
 */
public class AreaDaoImpl implements AreaDao {
  /**
   * Database that every statement here runs against; all transactions begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Builds the INSERT OR REPLACE statement once and binds each Area into it; insertAll passes the
   * whole vararg array in a single call.
   */
  private final EntityInsertionAdapter<Area> __insertionAdapterOfArea;

  /**
   * Reusable DELETE statement: deleteAll acquires it and must release it afterwards so later calls
   * can use it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AreaDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArea = new EntityInsertionAdapter<Area>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Area`(`id`,`name`,`parentId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Area value) {
        // Positions 1 to 3 follow the column list in createQuery (id, name, parentId), so
        // reordering either one means reordering both.
        bindNullable(stmt, 1, value.getId());
        bindNullable(stmt, 2, value.getName());
        bindNullable(stmt, 3, value.getParentId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Area";
      }
    };
  }

  /**
   * Binds SQL NULL for a null value and the text otherwise, so nullable String getters can be
   * bound without a check at each call site.
   */
  static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertAll(Area... areas) {
    // All rows of one call share a transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of that call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfArea.insert(areas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts and released only after
    // endTransaction, so it is returned even when the delete throws.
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
  public List<Area> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Area", 0);
    return read(_statement);
  }

  @Override
  public List<Area> findByIds(String[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Area WHERE id IN (");
    // The array length sets both the number of placeholders and the number of bound arguments; for
    // example, three ids give "IN (?,?,?)" bound at indexes 1, 2 and 3, and an empty array adds no
    // placeholders.
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null id is bound as SQL NULL, and since NULL never compares equal in SQL, that entry
      // matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return read(_statement);
  }

  /**
   * Shared row mapper for both queries; the finally block closes the cursor and releases the
   * pooled query even when mapping throws, so the caller must not touch the statement after this
   * returns.
   */
  private List<Area> read(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once per query, so the column order of SELECT * does
      // not matter; a missing column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      // Sized to the row count up front so the list does not grow while rows are added.
      final List<Area> _result = new ArrayList<Area>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The Area constructor takes name first, then id, then parentId, which is not the table's
        // column order.
        final Area _item = new Area(_cursor.getString(_cursorIndexOfName),
            _cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfParentId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
