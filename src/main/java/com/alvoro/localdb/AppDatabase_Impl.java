/*
 * Builds and opens the SQLite store behind AppDatabase: it creates the video and
 * NotificationUpdateCount tables, checks an existing schema against the expected columns, and
 * hands out one DAO instance of each kind. Room calls createOpenHelper to get a helper whose
 * RoomOpenHelper callback runs createAllTables on a fresh file, then onCreate, then onOpen, while
 * validateMigration checks that the stored tables match. The invalidation tracker watches both
 * tables, and clearAllTables empties them in one transaction.
 */
package com.alvoro.localdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO, created on first use; volatile so that an instance built inside the synchronized
  // block is seen by threads reading it on the unlocked fast path.
  public volatile VideoDao _videoDao;

  public volatile NotificationDao _notificationDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version; the two strings after the delegate are the
    // identity and legacy hashes that RoomOpenHelper compares with the hash stored in
    // room_master_table when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key (user_id, video_id) allows one row per video per user; each
        // Java boolean becomes an INTEGER NOT NULL column holding 0 or 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`user_id` INTEGER NOT NULL, `video_url` TEXT, `video_id` INTEGER NOT NULL, `file_path` TEXT, `video_title` TEXT, `video_desc` TEXT, `video_poster_image` TEXT, `video_thumbnail_image` TEXT, `starring` TEXT, `isDownload` INTEGER NOT NULL, `isDownloadProgressing` INTEGER NOT NULL, `isInterrupted` INTEGER NOT NULL, `created_date` INTEGER NOT NULL, `isQueued` INTEGER NOT NULL, `isPaused` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `video_id`))");
        // AUTOINCREMENT ids are never reused, even after rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationUpdateCount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that is passed to RoomOpenHelper below, so a later open
        // can tell whether the file was made with this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d6d434077e7f869f9e419e1e9c60ad74\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `video`");
        _db.execSQL("DROP TABLE IF EXISTS `NotificationUpdateCount`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The callback list is checked for null because no callbacks may have been registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised, and both happen before
        // the registered callbacks run, so those callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column gives a name, a type, a NOT NULL flag and a primary key position; positions
        // 1 and 2 on user_id and video_id fix the key order, and 0 means the column is not part of
        // the key.
        final HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<String, TableInfo.Column>(15);
        _columnsVideo.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1));
        _columnsVideo.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0));
        _columnsVideo.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 2));
        _columnsVideo.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0));
        _columnsVideo.put("video_title", new TableInfo.Column("video_title", "TEXT", false, 0));
        _columnsVideo.put("video_desc", new TableInfo.Column("video_desc", "TEXT", false, 0));
        _columnsVideo.put("video_poster_image", new TableInfo.Column("video_poster_image", "TEXT", false, 0));
        _columnsVideo.put("video_thumbnail_image", new TableInfo.Column("video_thumbnail_image", "TEXT", false, 0));
        _columnsVideo.put("starring", new TableInfo.Column("starring", "TEXT", false, 0));
        _columnsVideo.put("isDownload", new TableInfo.Column("isDownload", "INTEGER", true, 0));
        _columnsVideo.put("isDownloadProgressing", new TableInfo.Column("isDownloadProgressing", "INTEGER", true, 0));
        _columnsVideo.put("isInterrupted", new TableInfo.Column("isInterrupted", "INTEGER", true, 0));
        _columnsVideo.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0));
        _columnsVideo.put("isQueued", new TableInfo.Column("isQueued", "INTEGER", true, 0));
        _columnsVideo.put("isPaused", new TableInfo.Column("isPaused", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideo = new TableInfo("video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
        // Reads the schema actually stored in the file; equals then compares columns, foreign keys
        // and indices, so any extra, missing or retyped column throws below.
        final TableInfo _existingVideo = TableInfo.read(_db, "video");
        if (! _infoVideo.equals(_existingVideo)) {
          throw new IllegalStateException("Migration didn't properly handle video(com.alvoro.localdb.DownloadVideo).\n"
                  + " Expected:\n" + _infoVideo + "\n"
                  + " Found:\n" + _existingVideo);
        }
        final HashMap<String, TableInfo.Column> _columnsNotificationUpdateCount = new HashMap<String, TableInfo.Column>(2);
        _columnsNotificationUpdateCount.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNotificationUpdateCount.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationUpdateCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationUpdateCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationUpdateCount = new TableInfo("NotificationUpdateCount", _columnsNotificationUpdateCount, _foreignKeysNotificationUpdateCount, _indicesNotificationUpdateCount);
        final TableInfo _existingNotificationUpdateCount = TableInfo.read(_db, "NotificationUpdateCount");
        if (! _infoNotificationUpdateCount.equals(_existingNotificationUpdateCount)) {
          throw new IllegalStateException("Migration didn't properly handle NotificationUpdateCount(com.alvoro.localdb.NotificationUpdateCount).\n"
                  + " Expected:\n" + _infoNotificationUpdateCount + "\n"
                  + " Found:\n" + _existingNotificationUpdateCount);
        }
      }
    }, "d6d434077e7f869f9e419e1e9c60ad74", "ec041fe77a0381176aa2a9ae8ef14f29");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder's configuration creates the real helper, and the file name
    // comes from configuration.name.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Observers of either table are notified when a write touches it.
    return new InvalidationTracker(this, "video","NotificationUpdateCount");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs run in one transaction, so either both tables are emptied or, if one fails,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `video`");
      _db.execSQL("DELETE FROM `NotificationUpdateCount`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint is forced, and VACUUM runs only when no
      // outer transaction is open, since SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      // The second null check inside the lock stops two threads that both missed the fast path
      // from each building a DAO.
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  public VideoDao videoDao() {
    if (_videoDao != null) {
      return _videoDao;
    } else {
      synchronized(this) {
        if(_videoDao == null) {
          _videoDao = new VideoDao_Impl(this);
        }
        return _videoDao;
      }
    }
  }
}
