/*
 * Implements SearchHistoryDao for Room. insert and deleteAll each run one reusable statement
 * inside a transaction. getAll reads the ordered query into a list of SearchHistoryEntity built
 * from the single search_key column.
 */
package com.eltalix.car.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.eltalix.car.db.entity.SearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao_Impl implements SearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSearchHistoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistoryEntity = new EntityInsertionAdapter<SearchHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE drops the old row with the same key and adds a new row with a higher
        // rowid. For example, inserting a, then b, then a again leaves b before a, so getAll
        // returns a, b.
        return "INSERT OR REPLACE INTO `search_history`(`search_key`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
        if (value.getSearchKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSearchKey());
        }
      }
    };
    // Built once and shared: acquire hands out the compiled DELETE, and release returns it for the
    // next call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM search_history";
        return _query;
      }
    };
  }

  @Override
  public void insert(SearchHistoryEntity entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchHistoryEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the shared slot even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SearchHistoryEntity> getAll() {
    final String _sql = "SELECT * FROM search_history ORDER BY rowid DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSearchKey = _cursor.getColumnIndexOrThrow("search_key");
      // An empty history yields an empty list, not null.
      final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchHistoryEntity _item;
        final String _tmpSearchKey;
        _tmpSearchKey = _cursor.getString(_cursorIndexOfSearchKey);
        // Entities are made through the one-argument constructor that takes the key, not through
        // setters.
        _item = new SearchHistoryEntity(_tmpSearchKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
