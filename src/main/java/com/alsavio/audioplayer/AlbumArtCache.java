/*
 * Keeps a single shared cache that pairs each art URL with a big bitmap and an icon, in an
 * LruCache whose size is counted in bytes. On a hit, fetch answers at once from the cache. On a
 * miss it loads both sizes on one background thread, then stores the pair and calls the listener
 * from the main thread. getBigImage only reads the cache and never starts a load.
 */
package com.alsavio.audioplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.alsavio.audioplayer.utils.LogHelper;
import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Memory cache of album art by URL: a big image for the player screen and a small icon. Missing
 * art is loaded with Glide on a background thread and handed to the listener on the main thread.
 */
public final class AlbumArtCache {

    public static final String TAG = LogHelper.makeLogTag(AlbumArtCache.class);

    /**
     * 12 MiB.
     */
    private static final int MAX_ALBUM_ART_CACHE_SIZE = 12 * 1024 * 1024; // bytes
    private static final int MAX_ART_WIDTH = 800;
    private static final int MAX_ART_HEIGHT = 480;
    private static final int MAX_ART_WIDTH_ICON = 128;
    private static final int MAX_ART_HEIGHT_ICON = 128;
    /**
     * Positions of the two bitmaps inside each cached array.
     */
    private static final int BIG_BITMAP_INDEX = 0;
    private static final int ICON_BITMAP_INDEX = 1;

    private static final AlbumArtCache sInstance = new AlbumArtCache();

    private final LruCache<String, Bitmap[]> mCache;
    /**
     * A single thread, so loads run one at a time in the order fetch submitted them.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static AlbumArtCache getInstance() {
        return sInstance;
    }

    private AlbumArtCache() {
        // Sized by the bytes of both bitmaps, at most a quarter of the heap.
        int maxSize = (int) Math.min(MAX_ALBUM_ART_CACHE_SIZE, Runtime.getRuntime().maxMemory() / 4);
        mCache = new LruCache<String, Bitmap[]>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap[] value) {
                // Each entry must hold both bitmaps, and fetch always stores a two-element array.
                return value[BIG_BITMAP_INDEX].getByteCount() + value[ICON_BITMAP_INDEX].getByteCount();
            }
        };
    }

    public Bitmap getBigImage(String artUrl) {
        Bitmap[] result = mCache.get(artUrl);
        return result == null ? null : result[BIG_BITMAP_INDEX];
    }

    public void fetch(Context context, final String artUrl, final FetchListener listener) {
        Bitmap[] cached = mCache.get(artUrl);
        // On a hit the listener runs synchronously on the calling thread.
        if (cached != null) {
            listener.onFetched(artUrl, cached[BIG_BITMAP_INDEX], cached[ICON_BITMAP_INDEX]);
            return;
        }
        // The application context keeps the background job from holding on to the caller's
        // activity.
        final Context appContext = context.getApplicationContext();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fits within the bounds, keeping the aspect ratio.
                    Bitmap bitmap = Glide.with(appContext).asBitmap().load(artUrl).fitCenter()
                            .submit(MAX_ART_WIDTH, MAX_ART_HEIGHT).get();
                    Bitmap icon = Glide.with(appContext).asBitmap().load(artUrl).fitCenter()
                            .submit(MAX_ART_WIDTH_ICON, MAX_ART_HEIGHT_ICON).get();
                    final Bitmap[] bitmaps = {bitmap, icon};
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cache is written only here, on the main thread. If two fetches
                            // of the same URL both miss, both load and the later put replaces the
                            // earlier one.
                            mCache.put(artUrl, bitmaps);
                            listener.onFetched(artUrl, bitmaps[BIG_BITMAP_INDEX], bitmaps[ICON_BITMAP_INDEX]);
                        }
                    });
                } catch (Exception e) {
                    // On failure nothing is cached and the listener is not called, so a later
                    // fetch of the same URL tries again.
                    LogHelper.e(TAG, e, "could not fetch album art ", artUrl);
                }
            }
        });
    }

    public interface FetchListener {
        void onFetched(String artUrl, Bitmap bigImage, Bitmap iconImage);
    }
}
