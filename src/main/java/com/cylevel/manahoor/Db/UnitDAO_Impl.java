/*
 * Implements UnitDAO on a Room database. The constructor builds reusable insert, delete and update
 * adapters and two shared delete statements, all bound to the same database. Each write method
 * runs its adapter or statement inside a transaction that commits only if the call returns without
 * throwing. Each read builds a one-off query, copies cursor columns into Unit objects, and closes
 * the cursor and releases the query in a finally block. Every method first asserts that it is not
 * running inside a suspending transaction.
 */
package com.cylevel.manahoor.Db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylevel.manahoor.Model.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UnitDAO_Impl implements UnitDAO {
  private final RoomDatabase __db;

  // The order of binds in bind must match the column list in createQuery, because placeholders are
  // filled by position.
  private final EntityInsertionAdapter<Unit> __insertionAdapterOfUnit;

  private final EntityDeletionOrUpdateAdapter<Unit> __deletionAdapterOfUnit;

  // Updates match on the Id bound last, so a Unit whose Id has no row changes nothing and inserts
  // nothing.
  private final EntityDeletionOrUpdateAdapter<Unit> __updateAdapterOfUnit;

  // Each shared statement is compiled once and reused across calls; every use must pair acquire
  // with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUnit;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public UnitDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnit = new EntityInsertionAdapter<Unit>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row that conflicts on a unique column. nullif(?, 0)
        // stores an Id of 0 as NULL rather than 0, so a new Unit left with the default Id 0 goes
        // in without an explicit key value.
        return "INSERT OR REPLACE INTO `unit` (`Id`,`UnitNo`,`Floor`,`PhoneNumber`,`PhoneNumberTwo`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Unit value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUnitNo());
        stmt.bindLong(3, value.getFloor());
        // A phone number may be null, so null is bound explicitly as SQL NULL instead of being
        // passed to bindString.
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhoneNumber());
        }
        if (value.getPhoneNumberTwo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhoneNumberTwo());
        }
      }
    };
    this.__deletionAdapterOfUnit = new EntityDeletionOrUpdateAdapter<Unit>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `unit` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Unit value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUnit = new EntityDeletionOrUpdateAdapter<Unit>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `unit` SET `Id` = ?,`UnitNo` = ?,`Floor` = ?,`PhoneNumber` = ?,`PhoneNumberTwo` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Unit value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUnitNo());
        stmt.bindLong(3, value.getFloor());
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhoneNumber());
        }
        if (value.getPhoneNumberTwo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhoneNumberTwo());
        }
        // The sixth placeholder is the WHERE Id, so this method both sets Id and selects the row
        // by the same value.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllUnit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from unit";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row with this UnitNo is removed, not only the first one.
        final String _query = "delete from unit where UnitNo == ?";
        return _query;
      }
    };
  }

  @Override
  public void insertUnit(final Unit unit) {
    // Room refuses blocking database work inside a suspending transaction; this check throws
    // before anything runs.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnit.insert(unit);
      // Marking success before endTransaction makes it commit. If insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllUnit(final List<Unit> unitList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so a failure partway through leaves none of the
      // list inserted.
      __insertionAdapterOfUnit.insert(unitList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Unit unit) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only the Id is bound, so the other fields of unit play no part in which row is deleted.
      __deletionAdapterOfUnit.handle(unit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<Unit> unitList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates share one transaction and are committed or rolled back together.
      __updateAdapterOfUnit.handleMultiple(unitList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Unit unit) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUnit.handle(unit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllUnit() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUnit.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUnit.release(_stmt);
    }
  }

  @Override
  public void delete(final int unitNo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Binding happens before beginTransaction because it only fills the prepared statement and
    // does not touch the table.
    _stmt.bindLong(_argIndex, unitNo);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<Unit> getAllUnit() {
    final String _sql = "select * from unit";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Column indices are looked up by name once before the loop. getColumnIndexOrThrow fails if
    // the result lacks a column.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfUnitNo = CursorUtil.getColumnIndexOrThrow(_cursor, "UnitNo");
      final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "Floor");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PhoneNumber");
      final int _cursorIndexOfPhoneNumberTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "PhoneNumberTwo");
      // The list is presized to the row count; an empty table gives an empty list, never null.
      final List<Unit> _result = new ArrayList<Unit>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Unit _item;
        _item = new Unit();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpUnitNo;
        _tmpUnitNo = _cursor.getInt(_cursorIndexOfUnitNo);
        _item.setUnitNo(_tmpUnitNo);
        final int _tmpFloor;
        _tmpFloor = _cursor.getInt(_cursorIndexOfFloor);
        _item.setFloor(_tmpFloor);
        final String _tmpPhoneNumber;
        // The isNull check turns a NULL phone column into a Java null.
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        _item.setPhoneNumber(_tmpPhoneNumber);
        final String _tmpPhoneNumberTwo;
        if (_cursor.isNull(_cursorIndexOfPhoneNumberTwo)) {
          _tmpPhoneNumberTwo = null;
        } else {
          _tmpPhoneNumberTwo = _cursor.getString(_cursorIndexOfPhoneNumberTwo);
        }
        _item.setPhoneNumberTwo(_tmpPhoneNumberTwo);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Unit search(final String search) {
    // LIMIT 1 keeps only the first matching row, even if several units share the number.
    final String _sql = "SELECT * FROM unit WHERE UnitNo = ? Limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null search is bound as SQL NULL; comparing UnitNo with NULL matches no row, so the result
    // is then null.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfUnitNo = CursorUtil.getColumnIndexOrThrow(_cursor, "UnitNo");
      final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "Floor");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PhoneNumber");
      final int _cursorIndexOfPhoneNumberTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "PhoneNumberTwo");
      final Unit _result;
      // moveToFirst returns false when no row matched, and the method then returns null instead of
      // a Unit.
      if(_cursor.moveToFirst()) {
        _result = new Unit();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpUnitNo;
        _tmpUnitNo = _cursor.getInt(_cursorIndexOfUnitNo);
        _result.setUnitNo(_tmpUnitNo);
        final int _tmpFloor;
        _tmpFloor = _cursor.getInt(_cursorIndexOfFloor);
        _result.setFloor(_tmpFloor);
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        _result.setPhoneNumber(_tmpPhoneNumber);
        final String _tmpPhoneNumberTwo;
        if (_cursor.isNull(_cursorIndexOfPhoneNumberTwo)) {
          _tmpPhoneNumberTwo = null;
        } else {
          _tmpPhoneNumberTwo = _cursor.getString(_cursorIndexOfPhoneNumberTwo);
        }
        _result.setPhoneNumberTwo(_tmpPhoneNumberTwo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because every Unit column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
