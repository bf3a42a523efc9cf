/*
 * Room interface for the compare_car table: read every saved model, or add one.
 */
package com.eltalix.car.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.eltalix.car.db.entity.CompareCarEntity;

import java.util.List;

/**
 * getAll has no ORDER BY, so SQLite does not guarantee the order of the rows, including insertion
 * order.
 */
@Dao
public interface CompareCarDao {

    /**
     * The list is an ArrayList: callers hand it on as a parcelable ArrayList extra.
     */
    @Query("SELECT * FROM compare_car")
    List<CompareCarEntity> getAll();

    /**
     * Adding a model that is already there replaces its row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CompareCarEntity entity);
}
