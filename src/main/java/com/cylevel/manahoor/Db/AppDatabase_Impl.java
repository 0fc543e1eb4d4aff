/*
 * Supplies the open helper, invalidation tracker and DAO instances that Room needs for
 * AppDatabase. On the first open the delegate creates the unit and device tables together with
 * Room's master table, which stores IDENTITY_HASH. On every open Room compares that stored hash
 * and, through onValidateSchema, checks both tables column by column against the definitions here.
 * The DAOs are built lazily, one per database, and share this instance for their transactions.
 */
package com.cylevel.manahoor.Db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements AppDatabase, written by hand in the style Room 2.4.2 generates (room-compiler does not
 * run in this build). Schema version 1: the unit and device tables.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Stored in room_master_table and checked on every open. Change it whenever the schema changes.
  private static final String IDENTITY_HASH = "5b1d0c3e7a9f4e2c8d6b1a0f3e5c7d92";

  // volatile so that the double-checked creation in unitDAO publishes a fully built DAO to other
  // threads.
  private volatile UnitDAO _unitDAO;

  private volatile DeviceDAO _deviceDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version and has to match version = 1 on
    // AppDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These column definitions must agree exactly with what onValidateSchema expects, or the
        // next open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `unit` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT, `UnitNo` INTEGER NOT NULL, `Floor` INTEGER NOT NULL, `PhoneNumber` TEXT, `PhoneNumberTwo` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT, `DeviceNo` TEXT, `Active` INTEGER NOT NULL)");
        // The master table and its hash row are written in the same creation pass, so a new file
        // passes the identity check on later opens.
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Run when Room rebuilds the schema destructively; the callbacks are told afterwards so
        // they can react to the loss of data.
        _db.execSQL("DROP TABLE IF EXISTS `unit`");
        _db.execSQL("DROP TABLE IF EXISTS `device`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Room calls this after createAllTables on a new file, so the callbacks see the finished
        // tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database and the invalidation tracker are set before the callbacks run, so a
        // callback may already query through Room.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's standard cleanup of full-text sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table as found in the file with the columns above.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, notNull, primary key position, default and origin; Id
        // is the only primary key column at position 1 and is nullable, while UnitNo and Floor are
        // NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsUnit = new HashMap<String, TableInfo.Column>(5);
        _columnsUnit.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnit.put("UnitNo", new TableInfo.Column("UnitNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnit.put("Floor", new TableInfo.Column("Floor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnit.put("PhoneNumber", new TableInfo.Column("PhoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnit.put("PhoneNumberTwo", new TableInfo.Column("PhoneNumberTwo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnit = new TableInfo("unit", _columnsUnit, _foreignKeysUnit, _indicesUnit);
        final TableInfo _existingUnit = TableInfo.read(_db, "unit");
        // On a mismatch the result carries both the expected and the found layout, and Room
        // refuses to open the database with that message.
        if (! _infoUnit.equals(_existingUnit)) {
          return new RoomOpenHelper.ValidationResult(false, "unit(com.cylevel.manahoor.Model.Unit).\n"
                  + " Expected:\n" + _infoUnit + "\n"
                  + " Found:\n" + _existingUnit);
        }
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(3);
        _columnsDevice.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("DeviceNo", new TableInfo.Column("DeviceNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("Active", new TableInfo.Column("Active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDevice = new TableInfo("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final TableInfo _existingDevice = TableInfo.read(_db, "device");
        if (! _infoDevice.equals(_existingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "device(com.cylevel.manahoor.Model.Device).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the configuration, which AppDatabase builds with DB_NAME.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two table names are watched for changes; there are no views or shadow tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "unit","device");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries are allowed, which AppDatabase's
    // builder allows.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `unit`");
      _db.execSQL("DELETE FROM `device`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction has ended, and VACUUM only outside any
      // transaction, since SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list, since neither needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UnitDAO.class, UnitDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceDAO.class, DeviceDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public UnitDAO unitDAO() {
    // Double-checked creation: the unlocked read is the fast path, and the second check inside the
    // lock stops two threads from building two DAOs.
    if (_unitDAO != null) {
      return _unitDAO;
    } else {
      synchronized(this) {
        if(_unitDAO == null) {
          _unitDAO = new UnitDAO_Impl(this);
        }
        return _unitDAO;
      }
    }
  }

  @Override
  public DeviceDAO deviceDAO() {
    if (_deviceDAO != null) {
      return _deviceDAO;
    } else {
      synchronized(this) {
        if(_deviceDAO == null) {
          _deviceDAO = new DeviceDAO_Impl(this);
        }
        return _deviceDAO;
      }
    }
  }
}
