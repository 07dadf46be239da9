// Stand-in for ExoPlayer's DownloadManager (2.9-era API): queues download and remove actions as
// tasks, keeps them in the action file, and runs them one at a time on a background thread with
// the downloader of their type (progressive or HLS), which reads the media into the cache through
// the helper's (encrypting) sink. Listeners hear every task state change on the manager's looper,
// and, unlike the library, each progress step of a started download (STATE_STARTED with its
// percentage). Downloads run only between startDownloads and stopDownloads; stopping puts the
// running one back in the queue, and starting again resumes it (what is cached is not fetched
// again). A remove action cancels the downloads of the same media, then drops it from the cache.
package com.google.android.exoplayer2.offline;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.google.android.exoplayer2.source.hls.offline.HlsDownloader;

public final class DownloadManager {

    /** Told of the manager's events on its looper. */
    public interface Listener {
        void onInitialized(DownloadManager downloadManager);

        void onTaskStateChanged(DownloadManager downloadManager, TaskState taskState);

        void onIdle(DownloadManager downloadManager);
    }

    /** A snapshot of one task. */
    public static final class TaskState {
        public static final int STATE_QUEUED = 0;
        public static final int STATE_STARTED = 1;
        public static final int STATE_COMPLETED = 2;
        public static final int STATE_CANCELED = 3;
        public static final int STATE_FAILED = 4;

        public final int taskId;
        public final DownloadAction action;
        public final int state;
        public final float downloadPercentage;
        public final long downloadedBytes;
        @Nullable
        public final Throwable error;

        TaskState(int taskId, DownloadAction action, int state, float downloadPercentage,
                  long downloadedBytes, @Nullable Throwable error) {
            this.taskId = taskId;
            this.action = action;
            this.state = state;
            this.downloadPercentage = downloadPercentage;
            this.downloadedBytes = downloadedBytes;
            this.error = error;
        }
    }

    private static final String TAG = "DownloadManager";

    private static final class Task {
        final int id;
        final DownloadAction action;
        int state = TaskState.STATE_QUEUED;
        float downloadPercentage;
        long downloadedBytes;
        Throwable error;
        /** The background run; a stopped or cancelled task's run is cancelled and left behind. */
        Future<?> run;

        Task(int id, DownloadAction action) {
            this.id = id;
            this.action = action;
        }

        TaskState getState() {
            return new TaskState(id, action, state, downloadPercentage, downloadedBytes, error);
        }
    }

    public final DownloaderConstructorHelper downloaderConstructorHelper;
    public final int maxSimultaneousDownloads;
    public final int minRetryCount;

    private final ActionFile actionFile;
    private final DownloadAction.Deserializer[] deserializers;
    private final Handler handler;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DownloadManager");
        thread.setDaemon(true);
        return thread;
    });
    private int nextTaskId;
    private boolean downloadsStopped = true;
    private boolean released;

    public DownloadManager(DownloaderConstructorHelper downloaderConstructorHelper,
                           int maxSimultaneousDownloads, int minRetryCount, File actionFile) {
        this(downloaderConstructorHelper, maxSimultaneousDownloads, minRetryCount, actionFile,
                DownloadAction.getDefaultDeserializers());
    }

    /** Loads the stored actions as queued tasks; listeners hear onInitialized on the looper. */
    public DownloadManager(DownloaderConstructorHelper downloaderConstructorHelper,
                           int maxSimultaneousDownloads, int minRetryCount, File actionFile,
                           DownloadAction.Deserializer... deserializers) {
        this.downloaderConstructorHelper = downloaderConstructorHelper;
        this.maxSimultaneousDownloads = maxSimultaneousDownloads;
        this.minRetryCount = minRetryCount;
        this.actionFile = new ActionFile(actionFile);
        this.deserializers = deserializers;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        handler = new Handler(looper);
        try {
            for (DownloadAction action : this.actionFile.load(deserializers)) {
                tasks.add(new Task(nextTaskId++, action));
            }
        } catch (IOException e) {
            Log.e(TAG, "Action file could not be loaded", e);
        }
        handler.post(() -> {
            if (released) return;
            for (Listener listener : listeners) listener.onInitialized(this);
            processTasks();
        });
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void startDownloads() {
        downloadsStopped = false;
        processTasks();
    }

    /** The running download goes back to the queue; it resumes on startDownloads. */
    public void stopDownloads() {
        downloadsStopped = true;
        boolean stopped = false;
        for (Task task : tasks) {
            if (!task.action.isRemoveAction && task.state == TaskState.STATE_STARTED) {
                task.run.cancel(true);
                task.state = TaskState.STATE_QUEUED;
                notifyTaskState(task);
                stopped = true;
            }
        }
        if (stopped) notifyIfIdle();
    }

    /** Queues an action given as DownloadAction.toByteArray bytes; returns its task id. */
    public int handleAction(byte[] actionData) throws IOException {
        return handleAction(DownloadAction.deserializeFromStream(deserializers,
                new ByteArrayInputStream(actionData)));
    }

    /** Queues the action and returns its task id. */
    public int handleAction(DownloadAction action) {
        if (released) throw new IllegalStateException("released");
        Task task = new Task(nextTaskId++, action);
        tasks.add(task);
        notifyTaskState(task);
        saveActions();
        processTasks();
        return task.id;
    }

    public int getTaskCount() {
        return tasks.size();
    }

    public TaskState[] getAllTaskStates() {
        TaskState[] states = new TaskState[tasks.size()];
        for (int i = 0; i < states.length; i++) states[i] = tasks.get(i).getState();
        return states;
    }

    /** True when no task is running. */
    public boolean isIdle() {
        for (Task task : tasks) {
            if (task.state == TaskState.STATE_STARTED) return false;
        }
        return true;
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        executor.shutdownNow();
    }

    // Starts the queued remove actions (cancelling the same media's downloads first) and, while
    // downloads may run and none is running, the first queued download.
    private void processTasks() {
        if (released) return;
        for (int i = 0; i < tasks.size(); i++) {
            Task remove = tasks.get(i);
            if (!remove.action.isRemoveAction || remove.state != TaskState.STATE_QUEUED) continue;
            Iterator<Task> earlier = tasks.subList(0, i).iterator();
            while (earlier.hasNext()) {
                Task task = earlier.next();
                if (!task.action.isRemoveAction && task.action.isSameMedia(remove.action)) {
                    if (task.run != null) task.run.cancel(true);
                    earlier.remove();
                    i--;
                    task.state = TaskState.STATE_CANCELED;
                    notifyTaskState(task);
                }
            }
            start(remove);
        }
        boolean running = false;
        Task next = null;
        for (Task task : tasks) {
            if (task.action.isRemoveAction) continue;
            running |= task.state == TaskState.STATE_STARTED;
            if (next == null && task.state == TaskState.STATE_QUEUED) next = task;
        }
        if (!downloadsStopped && !running && next != null) start(next);
        saveActions();
    }

    private void start(Task task) {
        task.state = TaskState.STATE_STARTED;
        task.error = null;
        notifyTaskState(task);
        Downloader downloader = DownloadAction.TYPE_HLS.equals(task.action.type)
                ? new HlsDownloader(task.action.uri, task.action.getKeys(), downloaderConstructorHelper)
                : new ProgressiveDownloader(task.action.uri, downloaderConstructorHelper);
        Future<?>[] run = new Future<?>[1];
        run[0] = task.run = executor.submit(() -> {
            Throwable error = null;
            try {
                if (task.action.isRemoveAction) {
                    downloader.remove();
                } else {
                    downloader.download((percentage, bytes) -> handler.post(() -> {
                        if (task.run != run[0] || task.state != TaskState.STATE_STARTED) return;
                        task.downloadPercentage = percentage;
                        task.downloadedBytes = bytes;
                        notifyTaskState(task);
                    }));
                }
            } catch (Exception e) {
                error = e;
            }
            Throwable failure = error;
            handler.post(() -> finish(task, run[0], failure));
        });
    }

    // Runs on the looper when a task's run ends; a run left behind (stopped, cancelled) is ignored.
    private void finish(Task task, Future<?> run, Throwable error) {
        if (released || task.run != run || task.state != TaskState.STATE_STARTED) return;
        if (error != null) {
            Log.e(TAG, "Download failed: " + task.action.uri, error);
        }
        task.state = error == null ? TaskState.STATE_COMPLETED : TaskState.STATE_FAILED;
        task.error = error;
        tasks.remove(task);
        notifyTaskState(task);
        processTasks();
        notifyIfIdle();
    }

    /** Tells listeners the manager went idle (no task running). */
    private void notifyIfIdle() {
        if (isIdle()) {
            for (Listener listener : listeners) listener.onIdle(this);
        }
    }

    private void notifyTaskState(Task task) {
        TaskState state = task.getState();
        for (Listener listener : listeners) listener.onTaskStateChanged(this, state);
    }

    private void saveActions() {
        DownloadAction[] actions = new DownloadAction[tasks.size()];
        for (int i = 0; i < actions.length; i++) actions[i] = tasks.get(i).action;
        try {
            actionFile.store(actions);
        } catch (IOException e) {
            Log.e(TAG, "Actions could not be stored", e);
        }
    }
}
