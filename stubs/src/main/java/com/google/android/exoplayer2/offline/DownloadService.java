// Stand-in for ExoPlayer's DownloadService (2.9-era API): a service that hands the actions it is
// started with to the app's DownloadManager, starts the downloads while it lives, and stops itself
// when the manager has no task left (the library stops when none runs: here a paused queue keeps
// it, so downloads resumed through the manager are still heard). No foreground notification is
// shown. Subclasses hear each task state change (with its progress) through onTaskStateChanged
// while the service lives.
package com.google.android.exoplayer2.offline;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.util.Log;

import java.io.IOException;

public abstract class DownloadService extends Service {

    public static final String ACTION_INIT = "com.google.android.exoplayer.downloadService.action.INIT";
    public static final String ACTION_ADD = "com.google.android.exoplayer.downloadService.action.ADD";
    public static final String ACTION_START_DOWNLOADS =
            "com.google.android.exoplayer.downloadService.action.START_DOWNLOADS";
    public static final String ACTION_STOP_DOWNLOADS =
            "com.google.android.exoplayer.downloadService.action.STOP_DOWNLOADS";
    public static final String KEY_DOWNLOAD_ACTION = "download_action";
    public static final String KEY_FOREGROUND = "foreground";
    public static final int FOREGROUND_NOTIFICATION_ID_NONE = 0;

    private static final String TAG = "DownloadService";

    public final int foregroundNotificationId;
    private DownloadManager downloadManager;
    private final DownloadManager.Listener managerListener = new DownloadManager.Listener() {
        @Override
        public void onInitialized(DownloadManager manager) {
        }

        @Override
        public void onTaskStateChanged(DownloadManager manager, DownloadManager.TaskState taskState) {
            DownloadService.this.onTaskStateChanged(taskState);
        }

        @Override
        public void onIdle(DownloadManager manager) {
            if (manager.getTaskCount() == 0) stopSelf();
        }
    };

    protected DownloadService(int foregroundNotificationId) {
        this.foregroundNotificationId = foregroundNotificationId;
    }

    public static Intent buildAddActionIntent(Context context,
            Class<? extends DownloadService> clazz, DownloadAction downloadAction,
            boolean foreground) {
        return new Intent(context, clazz)
                .setAction(ACTION_ADD)
                .putExtra(KEY_DOWNLOAD_ACTION, downloadAction.toByteArray())
                .putExtra(KEY_FOREGROUND, foreground);
    }

    public static void startWithAction(Context context, Class<? extends DownloadService> clazz,
                                       DownloadAction downloadAction, boolean foreground) {
        Intent intent = buildAddActionIntent(context, clazz, downloadAction, foreground);
        if (foreground && Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    protected abstract DownloadManager getDownloadManager();

    /**
     * This stub never calls getScheduler, so no restart is ever scheduled; the library's service
     * gives its scheduler the requirements so that the service is started again once they are met.
     */
    @Nullable
    protected abstract Scheduler getScheduler();

    /** Called on the manager's looper when a task's state or progress changes. */
    protected void onTaskStateChanged(DownloadManager.TaskState taskState) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = getDownloadManager();
        downloadManager.addListener(managerListener);
        // Downloads start as soon as the service is created; the library's service starts them
        // only while its requirements, such as network, are met.
        downloadManager.startDownloads();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        String action = intent == null || intent.getAction() == null ? ACTION_INIT : intent.getAction();
        if (ACTION_ADD.equals(action)) {
            byte[] actionData = intent.getByteArrayExtra(KEY_DOWNLOAD_ACTION);
            if (actionData == null) {
                Log.e(TAG, "Ignored ADD action with no download action");
            } else {
                try {
                    downloadManager.handleAction(actionData);
                } catch (IOException e) {
                    Log.e(TAG, "Failed to handle ADD action", e);
                }
            }
        } else if (ACTION_START_DOWNLOADS.equals(action)) {
            downloadManager.startDownloads();
        } else if (ACTION_STOP_DOWNLOADS.equals(action)) {
            downloadManager.stopDownloads();
        }
        if (downloadManager.getTaskCount() == 0) {
            stopSelf(startId);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        downloadManager.removeListener(managerListener);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
