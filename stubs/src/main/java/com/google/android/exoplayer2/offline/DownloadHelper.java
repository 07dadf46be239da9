// Stand-in for ExoPlayer's DownloadHelper (2.9-era API): prepares on a background thread, then
// offers the media's tracks and builds download and remove actions.
package com.google.android.exoplayer2.offline;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class DownloadHelper {

    /** Told on the preparing thread's looper when preparation ends. */
    public interface Callback {
        void onPrepared(DownloadHelper helper);

        void onPrepareError(DownloadHelper helper, IOException e);
    }

    public final String type;
    public final int version;
    public final Uri uri;

    protected DownloadHelper(String type, int version, Uri uri) {
        this.type = type;
        this.version = version;
        this.uri = uri;
    }

    public final void prepare(Callback callback) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Handler handler = new Handler(looper);
        new Thread("DownloadHelper") {
            @Override
            public void run() {
                try {
                    prepareInternal();
                    handler.post(() -> callback.onPrepared(DownloadHelper.this));
                } catch (IOException e) {
                    handler.post(() -> callback.onPrepareError(DownloadHelper.this, e));
                }
            }
        }.start();
    }

    /** Runs on a background thread; loads whatever the track list needs. */
    protected abstract void prepareInternal() throws IOException;

    /**
     * Fixed at one period here; in the library each media type's helper reports its own count, and
     * a multi-period manifest gives more than one.
     */
    public int getPeriodCount() {
        return 1;
    }

    public abstract TrackGroupArray getTrackGroups(int periodIndex);

    public DownloadAction getDownloadAction(@Nullable byte[] data, List<TrackKey> trackKeys) {
        List<StreamKey> keys = new ArrayList<>();
        for (TrackKey key : trackKeys) {
            keys.add(new StreamKey(key.periodIndex, key.groupIndex, key.trackIndex));
        }
        return new DownloadAction(type, version, uri, false, data, keys);
    }

    public DownloadAction getRemoveAction(@Nullable byte[] data) {
        return new DownloadAction(type, version, uri, true, data, new ArrayList<>());
    }
}
