/*
 * Room interface for the search_history table: list past keywords newest first, record a keyword,
 * or clear them all.
 */
package com.eltalix.car.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.eltalix.car.db.entity.SearchHistoryEntity;

import java.util.List;

@Dao
public interface SearchHistoryDao {

    /**
     * Latest search first: a keyword searched again is replaced, which moves it to the end of
     * the table.
     */
    @Query("SELECT * FROM search_history ORDER BY rowid DESC")
    List<SearchHistoryEntity> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchHistoryEntity entity);

    /**
     * Removes every row in one statement; the table itself remains.
     */
    @Query("DELETE FROM search_history")
    void deleteAll();
}
