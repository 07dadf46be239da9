// Stand-in for ExoPlayer's DownloadManager (2.9-era API): queues download and remove actions as
// tasks, keeps them in the action file, and tells listeners of every task state change. A remove
// action cancels the queued downloads of the same media and completes. Downloads stay queued:
// nothing is fetched yet (startDownloads/stopDownloads only record whether they may run).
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

        Task(int id, DownloadAction action) {
            this.id = id;
            this.action = action;
        }

        TaskState getState() {
            return new TaskState(id, action, state, 0f, 0, null);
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

    public void stopDownloads() {
        downloadsStopped = true;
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
    }

    // Runs the queued remove actions, in order, then tells listeners what changed.
    private void processTasks() {
        if (released) return;
        List<Task> done = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            Task remove = tasks.get(i);
            if (!remove.action.isRemoveAction || remove.state != TaskState.STATE_QUEUED) continue;
            Iterator<Task> earlier = tasks.subList(0, i).iterator();
            while (earlier.hasNext()) {
                Task task = earlier.next();
                if (!task.action.isRemoveAction && task.action.isSameMedia(remove.action)) {
                    earlier.remove();
                    i--;
                    task.state = TaskState.STATE_CANCELED;
                    done.add(task);
                }
            }
            tasks.remove(i--);
            remove.state = TaskState.STATE_COMPLETED;
            done.add(remove);
        }
        if (done.isEmpty()) return;
        saveActions();
        for (Task task : done) notifyTaskState(task);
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
