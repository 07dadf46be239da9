package com.alsavio;

import android.content.Intent;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Constants;
import com.alvoro.localdb.AppDatabase;
import com.alvoro.localdb.DownloadVideo;
import com.alvoro.localdb.VideoDao;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Scheduler;

/**
 * Runs the downloads that DownloadTracker starts, with the application's download manager. It
 * shows no foreground notification and has no scheduler, so downloads run while the app runs.
 * Each download's progress and end mark the signed-in user's Room row of that video URL and are
 * broadcast to the detail page and the downloading list.
 */
public class DemoDownloadService extends DownloadService {

    public DemoDownloadService() {
        super(FOREGROUND_NOTIFICATION_ID_NONE);
    }

    @Override
    protected DownloadManager getDownloadManager() {
        return ((AppController) getApplication()).getDownloadManager();
    }

    @Override
    protected Scheduler getScheduler() {
        return null;
    }

    @Override
    protected void onTaskStateChanged(DownloadManager.TaskState taskState) {
        if (taskState.action.isRemoveAction) {
            return;
        }
        String videoUrl = taskState.action.uri.toString();
        int userId = AppController.getIntegerPreferences("user_id", 0);
        VideoDao videoDao = AppDatabase.getAppDatabase(this).videoDao();
        switch (taskState.state) {
            case DownloadManager.TaskState.STATE_STARTED:
                videoDao.updateProgressStatus(videoUrl, userId);
                // The first report of a run tells an interrupted row that its retry has started.
                if (taskState.downloadPercentage == 0) {
                    sendBroadcast(new Intent(getString(R.string.download_started)));
                }
                sendBroadcast(new Intent(Constants.PROGRESS_UPDATE)
                        .putExtra("progress", taskState.downloadPercentage));
                break;
            case DownloadManager.TaskState.STATE_COMPLETED:
                DownloadVideo done = findVideo(videoDao, videoUrl, userId);
                if (done != null) {
                    videoDao.updateDownloadStatus(done.getVideoId(), userId);
                }
                sendBroadcast(new Intent(Constants.DOWNLOAD_COMPLETE)
                        .putExtra("message", getString(R.string.download_success_message)));
                break;
            case DownloadManager.TaskState.STATE_FAILED:
                DownloadVideo failed = findVideo(videoDao, videoUrl, userId);
                if (failed != null) {
                    videoDao.updateInterruptedStatus(failed.getVideoId(), userId);
                }
                sendBroadcast(new Intent(Constants.DOWNLOAD_INCOMPLETE)
                        .putExtra("message", getString(R.string.download_failed)));
                break;
            default:
                break;
        }
    }

    /** The user's offline row of this video URL, or null when there is none. */
    private static DownloadVideo findVideo(VideoDao videoDao, String videoUrl, int userId) {
        for (DownloadVideo video : videoDao.listOfflineVideos(userId)) {
            if (videoUrl.equals(video.getVideoUrl())) {
                return video;
            }
        }
        return null;
    }
}
