/*
 * Builds the Room database lazily with double-checked locking, so concurrent first calls still
 * create it only once. The volatile field makes the fully built instance visible to every thread
 * that reads it afterwards.
 */
package com.eltalix.car.db;

import android.arch.persistence.room.Room;

import com.eltalix.car.MyApplication;

/**
 * Holds the one database of the app, opened on first use. Its daos must be called off the main
 * thread.
 */
public class AppDatabase {

    private static final String DATABASE_NAME = "app_database.db";

    private static volatile BaseAppDatabase instance;

    public static BaseAppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(MyApplication.getInstance(), BaseAppDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }
}
