/*
 * Implements CompareCarDao for Room. insert binds an entity's fifteen fields into an INSERT OR
 * REPLACE statement inside a transaction. getAll runs the SELECT, finds each column by name, and
 * copies every cursor row into a new CompareCarEntity through its no-argument constructor and
 * setters. Column names and bind positions must match the @ColumnInfo names of CompareCarEntity; a
 * column that does not exist makes getColumnIndexOrThrow fail.
 */
package com.eltalix.car.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.eltalix.car.db.entity.CompareCarEntity;

import java.util.ArrayList;
import java.util.List;

public class CompareCarDao_Impl implements CompareCarDao {
  /**
   * The database that owns the connection and the transactions for both methods.
   */
  private final RoomDatabase __db;

  /**
   * Compiles its INSERT once and reuses that statement on each insert call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCompareCarEntity;

  public CompareCarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompareCarEntity = new EntityInsertionAdapter<CompareCarEntity>(__db) {
      @Override
      public String createQuery() {
        // REPLACE deletes any row with the same model_id before inserting, so re-adding a model
        // overwrites every column with the new values. The fifteen placeholders are numbered 1 to
        // 15 in the column order listed here.
        return "INSERT OR REPLACE INTO `compare_car`(`model_id`,`series_id`,`series_name`,`is_shutdown`,`model_name`,`model_year`,`production_state`,`sales_state`,`guide_price`,`promo_price`,`intake_type`,`soup`,`tor_l`,`displacement`,`full_path`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompareCarEntity value) {
        // Each nullable String is bound as SQL NULL when it is null, because bindString does not
        // accept null.
        if (value.getModelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getModelId());
        }
        if (value.getSeriesId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSeriesId());
        }
        if (value.getSeriesName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSeriesName());
        }
        final int _tmp;
        // The boolean is stored as an integer: true becomes 1 and false becomes 0. getAll reads
        // any non-zero value back as true.
        _tmp = value.isShutdown() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getModelName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getModelName());
        }
        if (value.getModelYear() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModelYear());
        }
        if (value.getProductionState() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductionState());
        }
        if (value.getSalesState() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSalesState());
        }
        if (value.getGuidePrice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGuidePrice());
        }
        if (value.getPromoPrice() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPromoPrice());
        }
        if (value.getIntakeType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIntakeType());
        }
        if (value.getSoup() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSoup());
        }
        if (value.getTorL() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTorL());
        }
        if (value.getDisplacement() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDisplacement());
        }
        if (value.getFullPath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFullPath());
        }
      }
    };
  }

  @Override
  public void insert(CompareCarEntity entity) {
    // If the caller already holds a transaction, this one nests inside it and is committed only
    // along with it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCompareCarEntity.insert(entity);
      // Without setTransactionSuccessful, endTransaction rolls the insert back. An exception from
      // insert skips this line and so discards the row.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CompareCarEntity> getAll() {
    final String _sql = "SELECT * FROM compare_car";
    // Takes zero arguments because the query has no placeholder to bind. The statement comes from
    // a shared pool and must be released afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs synchronously on the calling thread. The whole result is copied out before the cursor
    // closes, so callers never see a live cursor.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by column name once, before the loop, so the copy does not depend on
      // the column order of SELECT *. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("model_id");
      final int _cursorIndexOfSeriesId = _cursor.getColumnIndexOrThrow("series_id");
      final int _cursorIndexOfSeriesName = _cursor.getColumnIndexOrThrow("series_name");
      final int _cursorIndexOfShutdown = _cursor.getColumnIndexOrThrow("is_shutdown");
      final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("model_name");
      final int _cursorIndexOfModelYear = _cursor.getColumnIndexOrThrow("model_year");
      final int _cursorIndexOfProductionState = _cursor.getColumnIndexOrThrow("production_state");
      final int _cursorIndexOfSalesState = _cursor.getColumnIndexOrThrow("sales_state");
      final int _cursorIndexOfGuidePrice = _cursor.getColumnIndexOrThrow("guide_price");
      final int _cursorIndexOfPromoPrice = _cursor.getColumnIndexOrThrow("promo_price");
      final int _cursorIndexOfIntakeType = _cursor.getColumnIndexOrThrow("intake_type");
      final int _cursorIndexOfSoup = _cursor.getColumnIndexOrThrow("soup");
      final int _cursorIndexOfTorL = _cursor.getColumnIndexOrThrow("tor_l");
      final int _cursorIndexOfDisplacement = _cursor.getColumnIndexOrThrow("displacement");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("full_path");
      // Sized from the row count so the list does not grow during the loop. An empty table gives
      // an empty list, never null.
      final List<CompareCarEntity> _result = new ArrayList<CompareCarEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so each pass copies exactly one row.
      while(_cursor.moveToNext()) {
        final CompareCarEntity _item;
        _item = new CompareCarEntity();
        final String _tmpModelId;
        // getString returns null for a NULL column, so nullable fields come back as null.
        _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
        _item.setModelId(_tmpModelId);
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        _item.setSeriesId(_tmpSeriesId);
        final String _tmpSeriesName;
        _tmpSeriesName = _cursor.getString(_cursorIndexOfSeriesName);
        _item.setSeriesName(_tmpSeriesName);
        final boolean _tmpShutdown;
        final int _tmp;
        // For example, a stored 1 gives shutdown true and a stored 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfShutdown);
        _tmpShutdown = _tmp != 0;
        _item.setShutdown(_tmpShutdown);
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        _item.setModelName(_tmpModelName);
        final String _tmpModelYear;
        _tmpModelYear = _cursor.getString(_cursorIndexOfModelYear);
        _item.setModelYear(_tmpModelYear);
        final String _tmpProductionState;
        _tmpProductionState = _cursor.getString(_cursorIndexOfProductionState);
        _item.setProductionState(_tmpProductionState);
        final String _tmpSalesState;
        _tmpSalesState = _cursor.getString(_cursorIndexOfSalesState);
        _item.setSalesState(_tmpSalesState);
        final String _tmpGuidePrice;
        _tmpGuidePrice = _cursor.getString(_cursorIndexOfGuidePrice);
        _item.setGuidePrice(_tmpGuidePrice);
        final String _tmpPromoPrice;
        _tmpPromoPrice = _cursor.getString(_cursorIndexOfPromoPrice);
        _item.setPromoPrice(_tmpPromoPrice);
        final String _tmpIntakeType;
        _tmpIntakeType = _cursor.getString(_cursorIndexOfIntakeType);
        _item.setIntakeType(_tmpIntakeType);
        final String _tmpSoup;
        _tmpSoup = _cursor.getString(_cursorIndexOfSoup);
        _item.setSoup(_tmpSoup);
        final String _tmpTorL;
        _tmpTorL = _cursor.getString(_cursorIndexOfTorL);
        _item.setTorL(_tmpTorL);
        final String _tmpDisplacement;
        _tmpDisplacement = _cursor.getString(_cursorIndexOfDisplacement);
        _item.setDisplacement(_tmpDisplacement);
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _item.setFullPath(_tmpFullPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block closes the cursor and returns the query to the pool even when a column
      // lookup or a setter throws.
      _cursor.close();
      _statement.release();
    }
  }
}
