/*
 * Started service that takes a media URL and an optional extension from its intent and passes a
 * file name built from them to ExoPlayer's Util.inferContentType. Binding is not offered, since
 * onBind returns null.
 */
package com.alvoro.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Util;
import com.alvoro.R;

public class DownloadVideo extends Service {
    public static final int STATUS_FINISHED= 1;

    /**
     * When the override is null or empty, the URI's last path segment is used; otherwise it is "."
     * plus the override, so "m3u8" becomes ".m3u8".
     */
    private void downloadMediaSource(Uri playerUri, @Nullable String overrideExtension) {
        Util.inferContentType(
                TextUtils.isEmpty(overrideExtension)
                        ? playerUri.getLastPathSegment()
                        : "." + overrideExtension);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String videoUrl = intent.getStringExtra(getString(R.string.download_url));
        String extension = intent.getStringExtra(getString(R.string.download_extention));
        downloadMediaSource(Uri.parse(videoUrl), extension);
        // If the process is killed, the system restarts the service and delivers the last intent
        // again.
        return START_REDELIVER_INTENT;
    }
}
