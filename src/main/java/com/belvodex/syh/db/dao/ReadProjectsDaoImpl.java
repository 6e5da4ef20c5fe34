/*
 * Runs the ReadProjectsDao queries against a RoomDatabase by hand. insert binds userId and
 * projectIds into an INSERT OR REPLACE and runs it in a transaction. get binds the userId argument
 * into a one-parameter query and turns the first matching row into a ReadProjects. When no row
 * matches, get returns null.
 */
package com.belvodex.syh.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.belvodex.syh.model.ReadProjects;

/**
 * Room implementation of {@link ReadProjectsDao}, written in the form Room generates.
 */
public class ReadProjectsDaoImpl implements ReadProjectsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReadProjects> __insertionAdapterOfReadProjects;

  public ReadProjectsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO and reused by every insert; both columns are bound as nullable text.
    this.__insertionAdapterOfReadProjects = new EntityInsertionAdapter<ReadProjects>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ReadProjects`(`userId`,`projectIds`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReadProjects value) {
        AreaDaoImpl.bindNullable(stmt, 1, value.getUserId());
        AreaDaoImpl.bindNullable(stmt, 2, value.getProjectIds());
      }
    };
  }

  @Override
  public void insert(ReadProjects readProjects) {
    // A single-row write wrapped in a transaction, which commits only after
    // setTransactionSuccessful.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReadProjects.insert(readProjects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ReadProjects get(String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ReadProjects WHERE userId = ?", 1);
    // A null userId is bound as SQL NULL, and "userId = NULL" matches no row, so get then returns
    // null.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Only the first row is read; any further matching rows are ignored, and an empty result
      // gives null.
      if (_cursor.moveToFirst()) {
        // Column indexes are looked up by name on each call, and a missing column throws.
        return new ReadProjects(_cursor.getString(_cursor.getColumnIndexOrThrow("userId")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("projectIds")));
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
