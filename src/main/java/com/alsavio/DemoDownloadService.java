package com.alsavio;

import com.alvoro.app.AppController;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Scheduler;

/**
 * Runs the downloads that DownloadTracker starts, with the application's download manager. It
 * shows no foreground notification and has no scheduler, so downloads run while the app runs.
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
}
