package com.alvoro.localdb;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * <h>AppDatabase Class</h>
 *
 * <p>Define database class used to fetch all offline video list, download status of each video
 * and notification update counts
 * </p>
 */

@Database(entities = {DownloadVideo.class, NotificationUpdateCount.class}, version = 1,exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract VideoDao videoDao();

    public abstract NotificationDao notificationDao();

    public static AppDatabase instance;

    // Builds one shared instance on first call, backed by the "video-database" file.
    // allowMainThreadQueries lets DAO calls run on the UI thread without Room throwing.
    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context, AppDatabase.class, "video-database")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    // This only drops the reference. The next getAppDatabase call builds a fresh instance.
    public static void destroyInstance() {
        instance = null;
    }
}
