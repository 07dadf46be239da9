/*
 * Declares the queries Room runs against the video table, keyed by user and video id: lookups that
 * select rows by their download flags, UPDATEs that set several flags at once to move a row
 * between queued, in progress, paused, interrupted and downloaded, plus insert and delete.
 */
package com.alvoro.localdb;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * <h>VideoDao Interface</h>
 *
 * <p>Video DAO, method for fetch, insert and delete data from video table
 * </p>
 */

@Dao
public interface VideoDao {
    @Query("SELECT * FROM video")
    List<DownloadVideo> getAll();

    @Query("SELECT * FROM video WHERE user_id = (:userIds) and isDownload=1")
    List<DownloadVideo> loadAllByIds(int userIds);


    /**
     * Returns null when no matching row exists.
     */
    @Query("SELECT * FROM video WHERE video_id = (:videoId) and user_id=(:userId) and isDownload=1")
    DownloadVideo loadDownloadedVideo(int videoId,int userId);


    @Query("SELECT * FROM video WHERE video_id = (:videoId) and user_id=(:userId) and isQueued=1 and isDownloadProgressing=0")
    DownloadVideo loadQueuedVideo(int videoId,int userId);


    @Query("SELECT * FROM video WHERE video_id = (:videoId) and user_id=(:userId) and isDownloadProgressing=1")
     DownloadVideo loadVideo(int videoId, int userId);



    /**
     * Marks the download complete and clears the progress and interrupted flags; isQueued and
     * isPaused are left unchanged.
     */
    @Query("UPDATE video SET isDownload=1,isDownloadProgressing=0,isInterrupted=0 WHERE video_id=(:videoId) and user_id=(:userId)")
     void updateDownloadStatus(int videoId, int userId);


    @Query("UPDATE video SET isDownloadProgressing=0,isPaused=1 WHERE video_id=(:videoId) and user_id=(:userId)")
    void updatePauseStatus(int videoId, int userId);

    @Query("UPDATE video SET isDownloadProgressing=1,isPaused=0 WHERE video_id=(:videoId) and user_id=(:userId)")
    void updateResumeStatus(int videoId, int userId);

    /**
     * Matches on video_url instead of video_id, so every row of this user with that URL is
     * updated.
     */
    @Query("UPDATE video SET isDownloadProgressing=1,isQueued=0,isInterrupted=0 WHERE video_url=(:uri) and user_id=(:userId)")
    void updateProgressStatus(String uri, int userId);


    @Query("UPDATE video SET isInterrupted=1,isDownloadProgressing=1 WHERE video_id=(:videoId) and user_id=(:userId)")
    void updateInterruptedStatus(int videoId, int userId);

    /**
     * If several rows are in progress, only the first one the cursor returns is mapped.
     */
    @Query("SELECT * FROM video WHERE user_id=(:userId) and isDownloadProgressing=1")
    DownloadVideo checkVideoDownloading(int userId);

    @Query("SELECT * FROM video WHERE user_id=(:userId) and isDownload=0")
    List<DownloadVideo> checkVideoDownloadingList(int userId);

    /**
     * A row with every flag at 0 is left out.
     */
    @Query("SELECT * FROM video WHERE user_id=(:userId) and (isDownloadProgressing=1 or isDownload=1 or isPaused=1 or isInterrupted=1 or isQueued=1)")
    List<DownloadVideo> listOfflineVideos(int userId);

    @Query("DELETE FROM video WHERE video_id=:videoId and user_id=:userId")
    abstract void deleteVideoBasedId(int videoId,int userId);

    /**
     * With the default ABORT conflict strategy, inserting an existing (user_id, video_id) pair
     * throws.
     */
    @Insert
    void insertAll(DownloadVideo... downloadVideos);

    @Delete
    void delete(DownloadVideo user);
}
