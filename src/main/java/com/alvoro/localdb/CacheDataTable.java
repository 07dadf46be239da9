/*
 * Room entity for one CacheData row: an integer key plus a page name and the response text cached
 * for it, both required to be non-null.
 */
package com.alvoro.localdb;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "CacheData")
public class CacheDataTable {

    /**
     * ID
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * Page name - where do you want to load data
     */
    @NonNull
    @ColumnInfo(name = "page")
    public String page;

    /**
     * Cached response
     */
    @NonNull
    @ColumnInfo(name = "response")
    public String response;

    /**
     * id is autoGenerate, so a row inserted with id 0 gets a new key from SQLite; setId matters
     * only when targeting an existing row.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @NonNull
    public String getPage() {
        return page;
    }

    public void setPage(@NonNull String page) {
        this.page = page;
    }

    @NonNull
    public String getResponse() {
        return response;
    }

    public void setResponse(@NonNull String response) {
        this.response = response;
    }
}
