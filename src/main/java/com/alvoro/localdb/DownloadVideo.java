/*
 * Room entity for the video table: one row per user and video, keyed by the pair (user_id,
 * video_id), holding the video's metadata, its local file path and boolean flags that track its
 * download state. VideoDao's UPDATE queries move a row between states by changing several flags at
 * once, and its SELECT queries filter on combinations of them, so the flags must be read together
 * rather than one at a time.
 */
package com.alvoro.localdb;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * <h>DownloadVideo Class</h>
 * <p>
 * Entity of the "video" table, one row per downloaded video and user.
 *
 */

@Entity(primaryKeys = {"user_id", "video_id"}, tableName = "video")
public class DownloadVideo {
    // First half of the composite key; together with videoId it picks the single row that each
    // per-video VideoDao query and update targets.
    @NonNull
    @ColumnInfo(name = "user_id")
    public int userId;

    // updateProgressStatus finds rows by this URL and user rather than by video id.
    @ColumnInfo(name = "video_url")
    public String videoUrl;

    @NonNull
    @ColumnInfo(name = "video_id")
    public int videoId;

    @ColumnInfo(name = "file_path")
    public String filePath;


    @ColumnInfo(name = "video_title")
    public String videoTitle;

    @ColumnInfo(name = "video_desc")
    public String videoDesc;


    @ColumnInfo(name = "video_poster_image")
    public String posterImage;

    @ColumnInfo(name = "video_thumbnail_image")
    public String thumbImage;

    @ColumnInfo(name = "starring")
    public String videoStarring;

    // Set to true by updateDownloadStatus, which also clears isDownloadProgress and isInterrupted;
    // loadDownloadedVideo and loadAllByIds return only rows where it is true.
    @ColumnInfo(name = "isDownload")
    public boolean isDownload;

    // Mapped to isDownloadProgressing. The resume, progress and interrupted updates set it, and
    // the pause and download-status updates clear it; checkVideoDownloading and loadVideo select
    // on it.
    @ColumnInfo(name = "isDownloadProgressing")
    public boolean isDownloadProgress;

    // updateInterruptedStatus sets this and isDownloadProgress together, so an interrupted row
    // still matches loadVideo and checkVideoDownloading.
    @ColumnInfo(name = "isInterrupted")
    public boolean isInterrupted;

    @ColumnInfo(name = "created_date")
    public boolean createdDate;


    // Mapped to isQueued; loadQueuedVideo needs it true with isDownloadProgress false, and
    // updateProgressStatus clears it in the same statement that sets isDownloadProgress.
    @ColumnInfo(name = "isQueued")
    public boolean isVideoQueued;


    // Set by updatePauseStatus with isDownloadProgress cleared, and cleared by updateResumeStatus
    // with isDownloadProgress set.
    @ColumnInfo(name = "isPaused")
    public boolean isPaused;

    public boolean isInterrupted() {
        return isInterrupted;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }


    public boolean isVideoQueued() {
        return isVideoQueued;
    }

    public void setVideoQueued(boolean videoQueued) {
        isVideoQueued = videoQueued;
    }




    public void setInterrupted(boolean interrupted) {
        isInterrupted = interrupted;
    }


    public int getUserId() {
        return userId;
    }

    public boolean isCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(boolean createdDate) {
        this.createdDate = createdDate;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public void setPosterImage(String posterImage) {
        this.posterImage = posterImage;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getVideoStarring() {
        return videoStarring;
    }

    public void setVideoStarring(String videoStarring) {
        this.videoStarring = videoStarring;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public boolean isDownloadProgress() {
        return isDownloadProgress;
    }

    public void setDownloadProgress(boolean downloadProgress) {
        isDownloadProgress = downloadProgress;
    }


}
