/*
 * Declares the schema as two tables at version 1 and exposes one dao per table; Room supplies the
 * SQL behind each abstract method. With exportSchema false no schema file is written, and raising
 * the version needs a migration or a destructive fallback on the builder.
 */
package com.eltalix.car.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.eltalix.car.db.dao.CompareCarDao;
import com.eltalix.car.db.dao.SearchHistoryDao;
import com.eltalix.car.db.entity.CompareCarEntity;
import com.eltalix.car.db.entity.SearchHistoryEntity;

/**
 * The app's Room database: the models added to compare and the search history. Room finds its
 * implementation, BaseAppDatabase_Impl, by name.
 */
@Database(entities = {CompareCarEntity.class, SearchHistoryEntity.class}, version = 1, exportSchema = false)
public abstract class BaseAppDatabase extends RoomDatabase {

    public abstract CompareCarDao compareCarDao();

    public abstract SearchHistoryDao searchHistoryDao();
}
