package com.alvoro.localdb;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * <h>NotificationDao Interface</h>
 *
 * <p>Notification DAO, method for fetch, insert and delete data from notification table
 * </p>
 */
@Dao
public interface NotificationDao {
    @Query("SELECT * FROM NotificationUpdateCount")
    List<NotificationUpdateCount> getAll();

    /**
     * Returns an empty list when no row has this video id. Several rows may share one video id,
     * because id is the key.
     */
    @Query("SELECT * FROM NotificationUpdateCount WHERE video_id=(:videoId)")
    List<NotificationUpdateCount> loadByVideoId(int videoId);


    @Insert
    void insertAll(NotificationUpdateCount... notificationUpdateCounts);

    /**
     * Rows are matched by id only. An entity whose id was never read from the database deletes
     * nothing.
     */
    @Delete
    void delete(List<NotificationUpdateCount> notificationUpdateCounts);

}
