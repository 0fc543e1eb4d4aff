/*
 * Each write wraps a single adapter call in begin, mark successful and end, so a throw before the
 * mark makes endTransaction roll back. The three adapters hold the SQL for their statements and
 * bind Device fields to the numbered placeholders. Both reads go through one query helper that
 * turns every row into a new Device.
 */
package com.cylevel.manahoor.Db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylevel.manahoor.Model.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements DeviceDAO over a RoomDatabase, written by hand in the style of UnitDAO_Impl. Every
 * write runs in its own transaction and is rolled back when a step throws.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDAO_Impl implements DeviceDAO {
  // Shared with the other DAO; every transaction here goes through this instance.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Device> __insertionAdapterOfDevice;

  private final EntityDeletionOrUpdateAdapter<Device> __deletionAdapterOfDevice;

  private final EntityDeletionOrUpdateAdapter<Device> __updateAdapterOfDevice;

  public DeviceDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDevice = new EntityInsertionAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        // As for unit: an id of 0 becomes NULL, so the table chooses the key.
        return "INSERT OR REPLACE INTO `device` (`Id`,`DeviceNo`,`Active`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Device value) {
        // With nullif in the statement, an id of 0 is stored as NULL and the table assigns the
        // next key.
        stmt.bindLong(1, value.getId());
        if (value.getDeviceNo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceNo());
        }
        // Active is stored as 1 or 0.
        stmt.bindLong(3, value.isActive() ? 1 : 0);
      }
    };
    // Deletes by Id only, ignoring the other fields; example, a Device with id 7 removes row 7,
    // and an id that is absent deletes nothing without error.
    this.__deletionAdapterOfDevice = new EntityDeletionOrUpdateAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `device` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Device value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDevice = new EntityDeletionOrUpdateAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        // Id is set to its own value; a Device whose Id has no row changes nothing and raises no
        // error.
        return "UPDATE OR ABORT `device` SET `Id` = ?,`DeviceNo` = ?,`Active` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Device value) {
        stmt.bindLong(1, value.getId());
        if (value.getDeviceNo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceNo());
        }
        stmt.bindLong(3, value.isActive() ? 1 : 0);
        // The fourth placeholder is the WHERE key, so it repeats the Id bound first.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insertDevice(final Device device) {
    // Room's guard against blocking calls inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDevice.insert(device);
      // Reached only when the insert did not throw; endTransaction then commits, otherwise it
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Device device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDevice.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<Device> devices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One UPDATE per element in a single transaction.
      __updateAdapterOfDevice.handleMultiple(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Device device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDevice.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Device> getAllDevice() {
    return query("SELECT * FROM device ORDER BY Id");
  }

  @Override
  public List<Device> getAllActiveDevice() {
    return query("SELECT * FROM device WHERE Active = 1 ORDER BY Id");
  }

  // Runs a query without arguments and maps every row to a Device. An empty result gives an empty
  // list, never null.
  private List<Device> query(final String _sql) {
    // Acquired with zero arguments, because both queries passed in have none; it is released in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is returned as it is, without being copied.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if a column is missing, which onValidateSchema rules out for a table that opened
      // successfully.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "DeviceNo");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "Active");
      final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Device _item;
        _item = new Device();
        // Id is read as an int, so ids above the int range would be cut short.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpDeviceNo;
        if (_cursor.isNull(_cursorIndexOfDeviceNo)) {
          _tmpDeviceNo = null;
        } else {
          _tmpDeviceNo = _cursor.getString(_cursorIndexOfDeviceNo);
        }
        _item.setDeviceNo(_tmpDeviceNo);
        // Any value other than 0 counts as active, matching the 1 or 0 that the adapters write.
        _item.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed: Active is stored as an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
