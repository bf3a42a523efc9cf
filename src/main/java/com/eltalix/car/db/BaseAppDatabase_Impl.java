/*
 * Room database for two tables, compare_car and search_history. createOpenHelper wraps a
 * RoomOpenHelper whose delegate creates and drops the tables, passes onCreate and onOpen to any
 * registered callbacks, and checks after a migration that each table matches the expected schema.
 * The invalidation tracker watches both tables. The two DAOs are built lazily, once per database
 * instance, and handed out on each later call.
 */
package com.eltalix.car.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.eltalix.car.db.dao.CompareCarDao;
import com.eltalix.car.db.dao.CompareCarDao_Impl;
import com.eltalix.car.db.dao.SearchHistoryDao;
import com.eltalix.car.db.dao.SearchHistoryDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class BaseAppDatabase_Impl extends BaseAppDatabase {
  /**
   * volatile, so a thread that reads a non-null value in compareCarDao also sees the fully built
   * DAO.
   */
  private volatile CompareCarDao _compareCarDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the first hash string matches the one written to room_master_table below,
    // and RoomOpenHelper compares the two on open, so a schema change without a version change is
    // caught.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // model_id is the primary key and must not be null, as must is_shutdown; every other
        // column may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `compare_car` (`model_id` TEXT NOT NULL, `series_id` TEXT, `series_name` TEXT, `is_shutdown` INTEGER NOT NULL, `model_name` TEXT, `model_year` TEXT, `production_state` TEXT, `sales_state` TEXT, `guide_price` TEXT, `promo_price` TEXT, `intake_type` TEXT, `soup` TEXT, `tor_l` TEXT, `displacement` TEXT, `full_path` TEXT, PRIMARY KEY(`model_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`search_key` TEXT NOT NULL, PRIMARY KEY(`search_key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one hash row, even if this runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bfd5a38ed3a329654aaa4c3dac1cc522\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table is kept.
        _db.execSQL("DROP TABLE IF EXISTS `compare_car`");
        _db.execSQL("DROP TABLE IF EXISTS `search_history`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was registered, so the loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts and before user callbacks run, so both can
        // already use the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 15 matches the 15 columns; each Column takes name, type, not-null flag and
        // primary-key position, where 0 means the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsCompareCar = new HashMap<String, TableInfo.Column>(15);
        _columnsCompareCar.put("model_id", new TableInfo.Column("model_id", "TEXT", true, 1));
        _columnsCompareCar.put("series_id", new TableInfo.Column("series_id", "TEXT", false, 0));
        _columnsCompareCar.put("series_name", new TableInfo.Column("series_name", "TEXT", false, 0));
        _columnsCompareCar.put("is_shutdown", new TableInfo.Column("is_shutdown", "INTEGER", true, 0));
        _columnsCompareCar.put("model_name", new TableInfo.Column("model_name", "TEXT", false, 0));
        _columnsCompareCar.put("model_year", new TableInfo.Column("model_year", "TEXT", false, 0));
        _columnsCompareCar.put("production_state", new TableInfo.Column("production_state", "TEXT", false, 0));
        _columnsCompareCar.put("sales_state", new TableInfo.Column("sales_state", "TEXT", false, 0));
        _columnsCompareCar.put("guide_price", new TableInfo.Column("guide_price", "TEXT", false, 0));
        _columnsCompareCar.put("promo_price", new TableInfo.Column("promo_price", "TEXT", false, 0));
        _columnsCompareCar.put("intake_type", new TableInfo.Column("intake_type", "TEXT", false, 0));
        _columnsCompareCar.put("soup", new TableInfo.Column("soup", "TEXT", false, 0));
        _columnsCompareCar.put("tor_l", new TableInfo.Column("tor_l", "TEXT", false, 0));
        _columnsCompareCar.put("displacement", new TableInfo.Column("displacement", "TEXT", false, 0));
        _columnsCompareCar.put("full_path", new TableInfo.Column("full_path", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompareCar = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompareCar = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompareCar = new TableInfo("compare_car", _columnsCompareCar, _foreignKeysCompareCar, _indicesCompareCar);
        final TableInfo _existingCompareCar = TableInfo.read(_db, "compare_car");
        // Any difference in columns, foreign keys or indices throws with the expected and found
        // schema, so a bad migration fails at open instead of at a later query.
        if (! _infoCompareCar.equals(_existingCompareCar)) {
          throw new IllegalStateException("Migration didn't properly handle compare_car(com.eltalix.car.db.entity.CompareCarEntity).\n"
                  + " Expected:\n" + _infoCompareCar + "\n"
                  + " Found:\n" + _existingCompareCar);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(1);
        _columnsSearchHistory.put("search_key", new TableInfo.Column("search_key", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle search_history(com.eltalix.car.db.entity.SearchHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
      }
    }, "bfd5a38ed3a329654aaa4c3dac1cc522", "8f85f64a77d2854a236006ec275ae3f3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite helper is used; this method only
    // supplies the name, the context and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // These names must match the created tables, or observers of a changed table are not notified.
    return new InvalidationTracker(this, "compare_car","search_history");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because deleting the rows and vacuuming can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `compare_car`");
      _db.execSQL("DELETE FROM `search_history`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction is ended even if a delete throws.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CompareCarDao compareCarDao() {
    // Fast path without a lock; the check is repeated inside synchronized, so two racing threads
    // still build only one DAO.
    if (_compareCarDao != null) {
      return _compareCarDao;
    } else {
      synchronized(this) {
        if(_compareCarDao == null) {
          _compareCarDao = new CompareCarDao_Impl(this);
        }
        return _compareCarDao;
      }
    }
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    // Same double-checked locking as compareCarDao, using the same lock on this.
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        return _searchHistoryDao;
      }
    }
  }
}
