package com.alvoro.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.alsavio.CastPlayer;
import com.alsavio.DownloadTracker;
import com.alsavio.audioplayer.MusicService;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloaderConstructorHelper;
import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSink;
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.alvoro.R;
import com.alvoro.model.Song;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.server.rest.RestClient;
import com.alvoro.server.rest.RestClientLiveCount;
import com.vplay.CastSessionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <h1> AppController </h1>
 * <p>
 * <b> Application class holding shared preferences, REST clients, the encrypted download cache and cast state</b>.
 * </p>
 */


public class AppController extends MultiDexApplication {

    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.example.videoapp&hl=en_IN";

    public static final String TAG = AppController.class.getSimpleName();
    public static List<Song> playLists;
    public static RestClient restClient;
    public HashMap<String, Typeface> fonts = new HashMap<>();

    public static SharedPreferences preferences;
    public static RestClientLiveCount restClientLiveCount;

    /**
     * User agent used by the HTTP data source factories.
     */
    public String userAgent;
    public static final String DOWNLOAD_ACTION_FILE = "actions";
    public static final String DOWNLOAD_TRACKER_ACTION_FILE = "tracked_actions";
    public static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";
    public static final int MAX_SIMULTANEOUS_DOWNLOADS = 1;
    public DownloadTracker downloadTracker;
    public DownloadManager downloadManager;
    public Cache downloadCache;
    public File downloadDirectoryTracker;
    public static final int ENCRYPTION_BUFFER_SIZE = 10240;
    public CastContext mCastContext;
    public CastPlayer castPlayer;
    /**
     * Written only by CastBroadcastReceiver when a "cast_session" broadcast arrives.
     */
    public boolean castAvailable;
    public List<MediaQueueItem> queueItems;
    public CastBroadcastReceiver castReceiver;


    /**
     * Returns the download cache, creating it and its parent folder on first use.
     */
    private synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            // For example, this resolves to <filesDir>/downloads/videos.
            final String filePath = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + DOWNLOAD_CONTENT_DIRECTORY + File.separator + "videos";
            File downloadContentDirectory = new File(filePath);
            // Only the parent folder is created here. The "videos" folder itself is left to
            // SimpleCache.
            if (!downloadContentDirectory.exists()) {
                File parentFolder = downloadContentDirectory.getParentFile();
                if (!parentFolder.exists()) {
                    parentFolder.mkdirs();
                }
            }
            // SimpleCache allows only one instance per folder, so this synchronized, lazily
            // created field must stay the only one. NoOpCacheEvictor never deletes anything, so
            // downloads stay until they are removed explicitly.
            downloadCache = new SimpleCache(downloadContentDirectory,new NoOpCacheEvictor());
        }

        return downloadCache;
    }
    /**
     * This method is not synchronized; in this class it is only called from the synchronized
     * initDownloadManager.
     */
    private File getDownloadFileDirectory() {
        if (downloadDirectoryTracker == null) {
            downloadDirectoryTracker = getApplicationContext().getFilesDir();
        }
        return downloadDirectoryTracker;
    }

    private synchronized void initDownloadManager() {
        if (downloadManager == null) {
            final Cache cache = getDownloadCache();
            // Downloads are stored through the AES read and write factories, so everything in the
            // cache is encrypted.
            DownloaderConstructorHelper downloaderConstructorHelper = new DownloaderConstructorHelper(cache,
                    buildHttpDataSourceFactory(),getCacheReadDataSourceFactory(),getCacheWriteDataSinkFactory(cache),null);

            // Downloads run one at a time, and 5 is passed as the minimum retry count. Pending
            // actions are persisted to <filesDir>/actions, outside the cache folder.
            downloadManager = new DownloadManager(downloaderConstructorHelper, MAX_SIMULTANEOUS_DOWNLOADS, 5, new File(getDownloadFileDirectory(), DOWNLOAD_ACTION_FILE));
            // The tracker gets its own HTTP factory and keeps its state in
            // <filesDir>/tracked_actions.
            downloadTracker = new DownloadTracker(this, buildCacheDataSource(buildHttpDataSourceFactory(), cache), new File(getDownloadFileDirectory(), DOWNLOAD_TRACKER_ACTION_FILE));
            downloadManager.addListener(downloadTracker);
        }
    }

    /**
     * Either getter triggers the full setup, so the manager and the tracker are always created
     * together.
     */
    public DownloadManager getDownloadManager() {
        initDownloadManager();
        return downloadManager;
    }

    public DownloadTracker getDownloadTracker() {
        initDownloadManager();
        return downloadTracker;
    }

    /**
     * Logs the uncaught exception, restarts MainActivity with an error flag and exits the process.
     *
     * @param thread the thread that failed
     * @param e      the uncaught exception
     */
    private void handleUncaughtException(Thread thread, Throwable e) {
        Logger.logInfo("handleUncaughtException ... exception : " + e.toString());
        Intent intentActivity = new Intent(getApplicationContext(), MainActivity.class);
        // The flags are single-bit constants, so adding them gives the same value as OR-ing them.
        intentActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                + Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_NEW_TASK);
        intentActivity.putExtra("IS_ERROR", true);
        startActivity(intentActivity);
        // Exits right after starting MainActivity, so nothing after this handler runs in the
        // failed process.
        System.exit(2);
    }


    /**
     * Fonts are loaded once from assets/Font/<name> and reused. The map is not synchronized.
     */
    public Typeface getTypeface(String fontName) {
        if (!fonts.containsKey(fontName)) {
            Typeface typeFont = Typeface.createFromAsset(getAssets(), "Font" + "/" + fontName);
            fonts.put(fontName, typeFont);
        }
        return fonts.get(fontName);
    }

    /**
     * This method is used to store the shared RestClient
     *
     * @param restClient the client to use
     */
    public static void setRestClient(RestClient restClient) {
        AppController.restClient = restClient;
    }

    public static void playSong(Activity activity, Song song) {
        List<Song> lstSongs = new ArrayList<>();
        lstSongs.add(song);
        MusicService.playSongs(activity, song.getId(), Utils.getSongsMetaDataList(lstSongs, false));
        // Replaces the stored playlist with this one-song list.
        setPlayLists(lstSongs);
    }


    public static void playSongIndex(Activity activity, int iIndex, List<Song> lstSongs) {
        // An index at or past the end is ignored and the playlist is left unchanged. A negative
        // index still throws in get().
        if (iIndex < lstSongs.size()) {
            MusicService.playSongs(activity, lstSongs.get(iIndex).getId(), Utils.getSongsMetaDataList(lstSongs, false));

        }
    }

    /**
     * This method is used for to call the play sound
     *
     * @param activity
     * @param ID
     * @param lstSongs
     */
    public static void playSongs(Activity activity, String ID, List<Song> lstSongs) {
        MusicService.playSongs(activity, ID, Utils.getSongsMetaDataList(lstSongs, false));
    }


    public static void setPlayLists(List<Song> playList) {
        playLists = playList;
    }

    /**
     * Never returns null. The empty list is not stored, so items added to it are lost.
     */
    public static List<Song> getPlayLists() {
        List<Song> currentPlayLists = playLists;
        return currentPlayLists == null ? new ArrayList<>() : currentPlayLists;
    }

    /**
     * This method is used to store the reference of the SharedPreferences
     *
     * @param preferences
     */
    public static void setPreferences(SharedPreferences preferences) {
        AppController.preferences = preferences;
    }

    /**
     * <p>This method clears all preferences but keeps the language and theme settings</p>
     */
    public static void clearPreferences() {
        // Language and theme are read before clear() so they survive it. Missing values fall back
        // to "en" and dark theme on.
        SharedPreferences.Editor editor = preferences.edit();
        String language = getStringPreference("language", "en");
        Boolean darkTheme = getBooleanPreference("dark_theme", true);
        editor.clear();
        editor.apply();
        // These go through new editors after apply(), so they are written after the clear, not
        // wiped by it.
        storeStringPreferences("language", language);
        storeBooleanPreferences("dark_theme", darkTheme);
    }


    /**
     * <p>This method is used to get the Boolean values from the preference</p>
     *
     * @param key          which one get value
     * @param defaultValue which one to be set as default value
     */
    public static Boolean getBooleanPreference(String key, Boolean defaultValue) {
        // All preference accessors use the static preferences set in onCreate. Calling them
        // earlier throws a NullPointerException.
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * <p>This method is used to get the Integer values from the preference</p>
     *
     * @param key          which one get value
     * @param defaultValue which one to be set as default value
     */
    public static int getIntegerPreferences(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * <p>This method is used to get the Long values from the preference</p>
     *
     * @param key          which one get value
     * @param defaultValue which one to be set as default value
     */
    public static long getLongPreferences(String key, int defaultValue) {
        // The int default is widened to long.
        return preferences.getLong(key, defaultValue);
    }

    /**
     * <p>This method is used to get the String values from the preference</p>
     *
     * @param key          which one get value
     * @param defaultValue which one to be set as default value
     */
    public static String getStringPreference(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * <p>This method is used to set the Boolean values to the preference</p>
     *
     * @param key   which to set value
     * @param value which value to set
     */
    public static void storeBooleanPreferences(String key, Boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * <p>This method is used to set the Long values to the preference</p>
     *
     * @param key   which to set value
     * @param value which value to set
     */
    public static void storeLongPreference(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * <p>This method is used to set the String values to the preference</p>
     *
     * @param key   which to set value
     * @param value which value to set
     */
    public static void storeStringPreferences(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * <p>This method is used to set the Integer values to the preference</p>
     *
     * @param key   which to set value
     * @param value which value to set
     */
    public static void storeIntegerPreference(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * This method is used for to access of context outside the UI
     *
     * @return object of the RestClient
     */
    public static RestClient getRestClient() {
        // Lazy creation is not synchronized; onCreate normally sets a client before this is
        // reached.
        if (restClient == null) {
            restClient = new RestClient();
        }
        return restClient;
    }

    /**
     * This method is used for to access of context outside the UI
     *
     * @return object of the RestClientLiveCount
     */
    public static RestClientLiveCount getRestClientLiveCount() {
        if (restClientLiveCount == null) {
            restClientLiveCount = new RestClientLiveCount();
        }
        return restClientLiveCount;
    }

    /**
     * <p>Called when the application starts; sets up preferences, remote config,
     * casting and the uncaught exception handler.</p>
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because every HTTP factory built afterwards reads userAgent.
        userAgent = Util.getUserAgent(this, getResources().getString(R.string.exo_player));
        /**this class to install multidex**/
        MultiDex.install(this);
        /**init of RestClient class*/
        setRestClient(new RestClient());
        setPreferences(PreferenceManager.getDefaultSharedPreferences(this));
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        HashMap<String, Object> defaultMap = new HashMap<>();
        // These defaults apply until fetched values are activated.
        defaultMap.put("force_update_required", false);
        defaultMap.put("force_update_current_version", getString(R.string.version_no));
        defaultMap.put("force_update_store_url", PLAY_STORE_URL);
        mFirebaseRemoteConfig.setDefaultsAsync(defaultMap);
        // Cached values newer than 60 seconds are reused instead of fetched again. New values are
        // activated only on success.
        final Task<Void> tasks = mFirebaseRemoteConfig.fetch(60);
        tasks.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                mFirebaseRemoteConfig.activate();
            }
        });
        mCastContext = CastContext.getSharedInstance(this);
        castPlayer= new CastPlayer(mCastContext,this.getApplicationContext());
        castPlayer.setSessionAvailabilityListener(new CastSessionListener(this));
        castReceiver = new CastBroadcastReceiver();

        // The same receiver is registered once for each action.
        IntentFilter filter=new IntentFilter("cast_session");
        registerCastReceiver(filter);
        filter= new IntentFilter("cast_media_played");
        registerCastReceiver(filter);
        queueItems= new ArrayList<>();
        /**
         * This class is used for uncaughtException
         */
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                handleUncaughtException(thread, e);
            }
        });
    }

    private void registerCastReceiver(IntentFilter filter) {
        // The exported-flag overload exists from API 33. RECEIVER_NOT_EXPORTED limits delivery to
        // this app's own broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(castReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(castReceiver, filter);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new DefaultHttpDataSourceFactory(userAgent);
    }

    public DataSource.Factory buildDataSourceFactory() {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, buildHttpDataSourceFactory());
        return dataSourceFactory;
    }

    public DataSource.Factory buildDataSourceFactoryCache() {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, buildHttpDataSourceFactory());
        return buildReadOnlyCacheDataSource(dataSourceFactory, getDownloadCache());
    }

    public boolean useExtensionRenderer() {
        return getResources().getString(R.string.has_extension).equals("");
    }

    public static CacheDataSourceFactory buildReadOnlyCacheDataSource(
            DefaultDataSourceFactory upstreamFactory, Cache cache) {
       // With no write sink this is read-only: data missing from the cache is streamed from
       // upstream but never stored. Flag 2 is CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, so a
       // cache read error falls back to upstream.
       return new CacheDataSourceFactory(cache, upstreamFactory,getCacheReadDataSourceFactory(), null, 2, null);
    }

    public static CacheDataSourceFactory buildCacheDataSource(DataSource.Factory upstreamFactory, Cache cache) {
        // This variant also writes through the encrypted sink, so played data ends up in the
        // download cache.
        return new CacheDataSourceFactory(cache, upstreamFactory,getCacheReadDataSourceFactory(), getCacheWriteDataSinkFactory(cache), 2, null);
    }

    public static DataSource.Factory getCacheReadDataSourceFactory() {
        // The cache is read and written with the same key bytes here and in the write sink below.
        // If the two differ, downloaded files can no longer be decrypted.
        return () -> new AesCipherDataSource(Util.getUtf8Bytes("PLACEHOLDER_KEY!"), new FileDataSource());
    }

    public static DataSink.Factory getCacheWriteDataSinkFactory(Cache cache) {
        return () -> {
            // Cache files are split into fragments of at most DEFAULT_MAX_CACHE_FILE_SIZE bytes.
            CacheDataSink cacheWriteDataSink = new CacheDataSink(cache, CacheDataSource.DEFAULT_MAX_CACHE_FILE_SIZE);
            // Each sink gets its own new scratch buffer of ENCRYPTION_BUFFER_SIZE bytes, so
            // concurrent writers never share one.
            return new AesCipherDataSink(Util.getUtf8Bytes("PLACEHOLDER_KEY!"), cacheWriteDataSink, new byte[ENCRYPTION_BUFFER_SIZE]);
        };
    }

    public CastPlayer getCastPlayer() {
        return castPlayer;
    }

    public boolean isCastAvailable() {
        return castAvailable;
    }

    public List<MediaQueueItem> getQueueItems() {
        return queueItems;
    }

    public void setQueueItems(List<MediaQueueItem> queueItems) {
        this.queueItems = queueItems;
    }

    public CastContext getmCastContext() {
        return mCastContext;
    }

    public class CastBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equalsIgnoreCase("cast_session"))
            {
                // A missing extra counts as "available".
                if(intent.getBooleanExtra("cast_value",true)){
                    castAvailable=true;
                }else {
                    // When the session ends, the cast queue is emptied and the player position is
                    // saved under "castPlayerTime".
                    castAvailable=false;
                    queueItems.clear();
                    AppController.storeLongPreference("castPlayerTime", castPlayer.getCurrentPosition());
                }
            }
            else if(intent.getAction().equalsIgnoreCase("cast_media_played"))
            {
                // Nothing is done when cast media has been played.
            }
        }
    }
}
