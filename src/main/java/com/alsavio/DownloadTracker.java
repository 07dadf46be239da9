/*
 * Keeps a map from content URI to the DownloadAction that started it, loads it from an action file
 * when constructed and rewrites that file on a background thread after each change.
 * startDownload(Activity, ...) picks an HLS or progressive helper by content type and hands it to
 * StartDownloadDialogHelper. That helper lists video heights up to 1080p and, on OK, builds an
 * action that is tracked and sent to DemoDownloadService. As a DownloadManager listener it drops
 * URIs whose removal completed or whose download failed, telling Listener instances each time. The
 * OfflineDownload status listener is called without a null check, so setStatusListener is expected
 * before a dialog runs.
 */
package com.alsavio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.offline.ActionFile;
import com.google.android.exoplayer2.offline.DownloadAction;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.offline.ProgressiveDownloadHelper;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.offline.TrackKey;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.offline.HlsDownloadHelper;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.alvoro.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tracks media that has been downloaded.
 */
public class DownloadTracker implements DownloadManager.Listener {

    /**
     * Listens for changes in the tracked downloads.
     */
    public interface Listener {

        /**
         * Called when the tracked downloads changed.
         */
        void onDownloadsChanged();
    }

    /**
     * Tag used for every log line written by this tracker and its dialog helper.
     */
    public static final String TAG = "DownloadTracker";

    public final Context context;
    public final DataSource.Factory dataSourceFactory;
    public final CopyOnWriteArraySet<Listener> listeners;
    /**
     * One entry per URI; a present key means the content is downloading or downloaded, and the
     * stored action supplies its stream keys.
     */
    public final HashMap<Uri, DownloadAction> trackedDownloadStates;
    public final ActionFile actionFile;
    /**
     * Posts action-file writes to a dedicated thread so file I/O never runs on the thread that
     * changed the map.
     */
    public final Handler actionFileWriteHandler;
    public final TrackNameProvider trackNameProvider;
    public OfflineDownload statusListener;


    public DownloadTracker(
            Context context,
            DataSource.Factory dataSourceFactory,
            File actionFile,
            DownloadAction.Deserializer... deserializers) {
        // Holds the application context so the tracker does not keep an Activity alive.
        this.context = context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        this.actionFile = new ActionFile(actionFile);
        trackNameProvider = new DefaultTrackNameProvider(context.getResources());
        listeners = new CopyOnWriteArraySet<>();
        trackedDownloadStates = new HashMap<>();
        // The thread must be started before getLooper is called, otherwise no looper exists for
        // the Handler.
        HandlerThread actionFileWriteThread = new HandlerThread("DownloadTracker");
        actionFileWriteThread.start();
        actionFileWriteHandler = new Handler(actionFileWriteThread.getLooper());
        // Empty varargs fall back to the library's default deserializers.
        if (deserializers.length <= 0) {
            deserializers = DownloadAction.getDefaultDeserializers();
        }
        // The map is filled from disk before the constructor returns, so isDownloaded is accurate
        // right away.
        loadTrackedActions(deserializers);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean isDownloaded(Uri uri) {
        return trackedDownloadStates.containsKey(uri);
    }

    /**
     * Unknown URIs give an empty list rather than null; known ones return the keys chosen when the
     * action was built.
     */
    public List<StreamKey> getOfflineStreamKeys(Uri uri) {
        if (!trackedDownloadStates.containsKey(uri)) {
            return Collections.emptyList();
        }
        return trackedDownloadStates.get(uri).getKeys();
    }

    /**
     * getDownloadHelper throws for unsupported content before any dialog is created.
     */
    public void startDownload(Activity activity, String name, Uri uri, String extension) {
        new StartDownloadDialogHelper(activity, getDownloadHelper(uri, extension), name).prepare();
    }

    // DownloadManager.Listener

    @Override
    public void onInitialized(DownloadManager downloadManager) {
        // Do nothing.
    }

    public void setStatusListener(OfflineDownload listener) {
        this.statusListener = listener;
    }

    @Override
    public void onTaskStateChanged(DownloadManager downloadManager, DownloadManager.TaskState taskState) {
        DownloadAction action = taskState.action;
        Uri uri = action.uri;
        // Only two outcomes untrack a URI: a completed removal or a failed download; a completed
        // download stays tracked.
        if ((action.isRemoveAction && taskState.state == DownloadManager.TaskState.STATE_COMPLETED)
                || (!action.isRemoveAction && taskState.state == DownloadManager.TaskState.STATE_FAILED)) {
            // A download has been removed, or has failed. Stop tracking it.
            if (trackedDownloadStates.remove(uri) != null) {
                // Listeners and the file are touched only when an entry really existed, so
                // repeated callbacks for the same URI do nothing.
                handleTrackedDownloadStatesChanged();
            }
        }
    }

    @Override
    public void onIdle(DownloadManager downloadManager) {
        // Do nothing.
    }

    public interface OfflineDownload {
        void onVideoDownloadStarted();
        void onVideoDownloadCancelled();
    }

    // Internal stuff

    private void loadTrackedActions(DownloadAction.Deserializer[] deserializers) {
        try {
            // If loading throws, nothing is put and the map starts empty.
            DownloadAction[] allActions = actionFile.load(deserializers);
            for (DownloadAction action : allActions) {
                trackedDownloadStates.put(action.uri, action);
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to load tracked actions", e);
        }
    }

    private void handleTrackedDownloadStatesChanged() {
        // Listeners run synchronously, before the write is queued.
        for (Listener listener : listeners) {
            listener.onDownloadsChanged();
        }
        // Snapshots the values on the calling thread so the writer thread never iterates the live
        // HashMap.
        final DownloadAction[] actions = trackedDownloadStates.values().toArray(new DownloadAction[0]);
        actionFileWriteHandler.post(() -> {
            try {
                actionFile.store(actions);
            } catch (IOException e) {
                Log.e(TAG, "Failed to store tracked actions", e);
            }
        });
    }

    // Avoid re-downloading content that's already in progress / completed.
    private void startDownload(DownloadAction action) {
        // A URI already in the map is ignored, so no second service request and no start notice
        // are sent.
        if (trackedDownloadStates.containsKey(action.uri)) {
            // This content has already started downloading or is already downloaded.
            return;
        }
        trackedDownloadStates.put(action.uri, action);
        handleTrackedDownloadStatesChanged();
        startServiceWithAction(action);
        statusListener.onVideoDownloadStarted();
    }

    private void startServiceWithAction(DownloadAction action) {
        // Sends the action to DemoDownloadService; the false argument asks for a non-foreground
        // start.
        DownloadService.startWithAction(context, DemoDownloadService.class, action, false);
    }

    /**
     * Does nothing for untracked URIs, and leaves the map unchanged; the entry is removed only
     * when onTaskStateChanged sees the removal complete.
     */
    public void deleteDownload(String title, Uri uri, String extension) {
        if (isDownloaded(uri)) {
            DownloadHelper helper = getDownloadHelper(uri, extension);
            DownloadAction removeAction = helper.getRemoveAction(Util.getUtf8Bytes(title));
            startServiceWithAction(removeAction);
        }
    }

    private DownloadHelper getDownloadHelper(Uri uri, String extension) {
        // The extension overrides the URI's own path when inferring type, e.g. "m3u8" gives
        // TYPE_HLS and "mp4" gives TYPE_OTHER; anything else, such as DASH, reaches the throw.
        int type = Util.inferContentType(uri, extension);
        switch (type) {
            case C.TYPE_HLS:
                return new HlsDownloadHelper(uri, dataSourceFactory);
            case C.TYPE_OTHER:
                return new ProgressiveDownloadHelper(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * Owns one dialog per download request; trackTitles and trackKeys are parallel lists, so list
     * row i maps to trackKeys.get(i).
     */
    public final class StartDownloadDialogHelper
            implements DownloadHelper.Callback, DialogInterface.OnClickListener {

        public final DownloadHelper downloadHelper;
        public final String name;
        public final AlertDialog.Builder builder;
        public final View dialogView;
        public final List<TrackKey> trackKeys;
        public final ArrayAdapter<String> trackTitles;
        public final ListView representationList;
        /**
         * Height of the track being examined; newResolution is the height last added, used to skip
         * repeats.
         */
        public int resolution;
        public int newResolution;

        public StartDownloadDialogHelper(
                Activity activity, DownloadHelper downloadHelper, String name) {
            this.downloadHelper = downloadHelper;
            this.name = name;
            // OK routes to this object's onClick; Cancel only reports a cancelled download to the
            // status listener.
            builder =
                    new AlertDialog.Builder(activity, R.style.DownloadPlaylist)
                            .setTitle(R.string.exo_download_description)
                            .setPositiveButton(android.R.string.ok, this)
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    statusListener.onVideoDownloadCancelled();
                                }
                            });

            LayoutInflater dialogInflater = LayoutInflater.from(builder.getContext());
            dialogView = dialogInflater.inflate(R.layout.start_download_dialog, null);

            trackKeys = new ArrayList<>();
            trackTitles = new ArrayAdapter<>(
                    builder.getContext(), android.R.layout.simple_list_item_single_choice);
            representationList = dialogView.findViewById(R.id.representation_list);
            // Single choice means at most one TrackKey is ever selected.
            representationList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            representationList.setAdapter(trackTitles);
        }

        public void prepare() {
            // Preparation completes asynchronously through onPrepared or onPrepareError.
            downloadHelper.prepare(this);
        }

        /**
         * Returns the height only when both dimensions are known, else 0, which onPrepared filters
         * out; a 1280x720 format gives 720.
         */
        private int buildResolutionInt(Format format) {
            int res = 0;
            if (format.width != Format.NO_VALUE && format.height != Format.NO_VALUE) {
                res = format.height;
            }
            return res;
        }

        /**
         * Same rule as a label: 1280x720 gives "720p", unknown size gives "".
         */
        private String buildResolutionString(Format format) {
            return format.width != Format.NO_VALUE && format.height != Format.NO_VALUE
                    ? format.height + "p"
                    : "";
        }

        // DownloadHelper.Callback implementation.

        @Override
        public void onPrepared(DownloadHelper helper) {
            // Visits every period, group and track, keying each kept track as TrackKey(period,
            // group, track).
            for (int i = 0; i < downloadHelper.getPeriodCount(); i++) {
                TrackGroupArray trackGroups = downloadHelper.getTrackGroups(i);
                for (int j = 0; j < trackGroups.length; j++) {
                    TrackGroup trackGroup = trackGroups.get(j);
                    for (int k = 0; k < trackGroup.length; k++) {
                        resolution = buildResolutionInt(trackGroup.getFormat(k));
                        // Keeps heights from 1 to 1080 that differ from the last one added; for
                        // heights 1080, 1080, 720, 2160 the list becomes 1080p, 720p, but a repeat
                        // separated by another height, such as 720, 480, 720, is listed twice.
                        if (resolution > 0 && resolution <= 1080 && resolution!= newResolution) {
                            trackTitles.add(buildResolutionString(trackGroup.getFormat(k)));
                            trackKeys.add(new TrackKey(i, j, k));
                            newResolution = buildResolutionInt(trackGroup.getFormat(k));
                        }
                    }
                }
            }

            // With no qualifying track the dialog shows without the list, and OK then builds an
            // action from an empty key list.
            if (!trackKeys.isEmpty()) {
                builder.setView(dialogView);
            }
            builder.create().show();
        }

        @Override
        public void onPrepareError(DownloadHelper helper, IOException e) {
            Toast.makeText(
                    context.getApplicationContext(), R.string.download_start_error, Toast.LENGTH_LONG)
                    .show();
            Log.e(TAG, "Failed to start download", e);
        }

        // DialogInterface.OnClickListener implementation.

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Collects keys for checked rows by index, relying on the adapter and trackKeys
            // staying in the same order.
            ArrayList<TrackKey> selectedTrackKeys = new ArrayList<>();
            for (int i = 0; i < representationList.getCount(); i++) {
                if (representationList.isItemChecked(i)) {
                    selectedTrackKeys.add(trackKeys.get(i));
                }
            }
            // An empty selection counts as a cancel only when choices were offered; with no
            // choices the empty list still starts a download.
            if (selectedTrackKeys.isEmpty() && !trackKeys.isEmpty()) {
                // User has deselected all tracks.
                statusListener.onVideoDownloadCancelled();
            } else {
                DownloadAction downloadAction =
                        downloadHelper.getDownloadAction(Util.getUtf8Bytes(name), selectedTrackKeys);
                // Goes through the URI check, so an already tracked item is not started again.
                startDownload(downloadAction);
            }
        }
    }

}
