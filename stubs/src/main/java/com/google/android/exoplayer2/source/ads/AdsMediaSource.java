// Stand-in for ExoPlayer's AdsMediaSource (2.9-era API): content with ads from an ads loader. No ad
// is fetched here, so it plays as its content source.
package com.google.android.exoplayer2.source.ads;

import android.net.Uri;
import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;

public final class AdsMediaSource implements MediaSource {

    /** Builds media sources for ad media. */
    public interface MediaSourceFactory {
        MediaSource createMediaSource(Uri uri);

        int[] getSupportedTypes();
    }

    public final MediaSource contentMediaSource;
    public final MediaSourceFactory adMediaSourceFactory;
    public final AdsLoader adsLoader;
    public final ViewGroup adUiViewGroup;

    public AdsMediaSource(MediaSource contentMediaSource, MediaSourceFactory adMediaSourceFactory,
                          AdsLoader adsLoader, ViewGroup adUiViewGroup) {
        this.contentMediaSource = contentMediaSource;
        this.adMediaSourceFactory = adMediaSourceFactory;
        this.adsLoader = adsLoader;
        this.adUiViewGroup = adUiViewGroup;
        adsLoader.setSupportedContentTypes(adMediaSourceFactory.getSupportedTypes());
    }

    @Override
    public void prepareSource(Handler handler, Callback callback) {
        contentMediaSource.prepareSource(handler, callback);
    }

    @Override
    public Timeline getTimeline() {
        return contentMediaSource.getTimeline();
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return contentMediaSource.getTrackGroups();
    }
}
