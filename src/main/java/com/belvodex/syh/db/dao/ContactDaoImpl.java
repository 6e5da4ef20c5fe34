/*
 * Runs the ContactDao queries against a RoomDatabase by hand, using the same pattern as the Area
 * implementation. The constructor prepares an insertion adapter and a shared DELETE statement, and
 * the two write methods run them inside a transaction. getAll acquires a pooled query with no
 * arguments, maps each cursor row to a Contact, and then closes the cursor and releases the query.
 * Nullable text columns are bound through AreaDaoImpl.bindNullable.
 */
package com.belvodex.syh.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.belvodex.syh.model.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of {@link ContactDao}, written in the form Room generates.
 */
public class ContactDaoImpl implements ContactDao {
  private final RoomDatabase __db;

  /**
   * Binds id, name and mobile to placeholders 1 to 3 in the order of its column list.
   */
  private final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContactDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Contact`(`id`,`name`,`mobile`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        AreaDaoImpl.bindNullable(stmt, 1, value.getId());
        AreaDaoImpl.bindNullable(stmt, 2, value.getName());
        AreaDaoImpl.bindNullable(stmt, 3, value.getMobile());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Contact";
      }
    };
  }

  @Override
  public void insertAll(Contact... contacts) {
    // Every contact of one call is written in one transaction, so a failing row undoes the rows
    // already written by that call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContact.insert(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquire before the transaction and release after endTransaction, so the shared statement is
    // always returned.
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
  public List<Contact> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Contact", 0);
    // Column indexes are resolved by name once, and a missing column throws before any row is
    // read.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Contact is built from name and mobile only; the id is set afterwards through setId.
        final Contact _item = new Contact(_cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfMobile));
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on failure, so neither the cursor nor the pooled query leaks.
      _cursor.close();
      _statement.release();
    }
  }
}
