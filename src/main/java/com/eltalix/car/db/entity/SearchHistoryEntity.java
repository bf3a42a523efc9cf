package com.eltalix.car.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * One searched keyword. The keyword is the key, so searching it again keeps a single row.
 */
@Entity(tableName = "search_history")
public class SearchHistoryEntity {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "search_key")
    private String searchKey;

    public SearchHistoryEntity(@NonNull String searchKey) {
        this.searchKey = searchKey;
    }

    @NonNull
    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(@NonNull String searchKey) {
        this.searchKey = searchKey;
    }
}
