/*
 * Maps DownloadVideo objects to rows of the SQLite table `video` and back, keyed by a user id plus
 * either a video id or a video URL. Writes go through an insertion adapter, a deletion adapter and
 * six shared UPDATE/DELETE statements, each run inside its own transaction on the shared
 * RoomDatabase. Reads bind their arguments into a pooled RoomSQLiteQuery, run it, and turn each
 * cursor row into a DownloadVideo through one private converter. Status changes are made by
 * flipping the 0/1 flag columns isDownload, isDownloadProgressing, isInterrupted, isQueued and
 * isPaused, and most queries select rows by those flags.
 */
package com.alvoro.localdb;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements VideoDao, with every method running synchronously on the calling thread against the
 * one database handed to the constructor.
 */
@SuppressWarnings("unchecked")
public final class VideoDao_Impl implements VideoDao {
  /**
   * Database shared by all adapters and statements below; every write method opens and closes its
   * own transaction on it.
   */
  public final RoomDatabase __db;

  /**
   * Writes whole DownloadVideo objects as new rows, binding all fifteen columns in the order
   * listed in its INSERT.
   */
  public final EntityInsertionAdapter __insertionAdapterOfDownloadVideo;

  /**
   * Deletes one row per object; only userId and videoId of the object are read, so its other
   * fields need not match the stored row.
   */
  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfDownloadVideo;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and hands the same statement out again
   * through acquire/release, so callers must release it after use before another call can reuse
   * it.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateDownloadStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdateInterruptedStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdateProgressStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdatePauseStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdateResumeStatus;

  public final SharedSQLiteStatement __preparedStmtOfDeleteVideoBasedId;

  /**
   * Builds every adapter and statement up front; none of them touches the database until a DAO
   * method runs.
   */
  public VideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadVideo = new EntityInsertionAdapter<DownloadVideo>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a row that breaks a table constraint makes the statement throw, and
        // insertAll then skips setTransactionSuccessful, so the whole batch is rolled back.
        return "INSERT OR ABORT INTO `video`(`user_id`,`video_url`,`video_id`,`file_path`,`video_title`,`video_desc`,`video_poster_image`,`video_thumbnail_image`,`starring`,`isDownload`,`isDownloadProgressing`,`isInterrupted`,`created_date`,`isQueued`,`isPaused`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadVideo value) {
        // Placeholder numbers follow the column list above, for example position 10 is isDownload,
        // so any change to that list must renumber these bindings too.
        stmt.bindLong(1, value.userId);
        // Nullable string fields are bound as SQL NULL rather than as an empty string.
        if (value.videoUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.videoUrl);
        }
        stmt.bindLong(3, value.videoId);
        if (value.filePath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.filePath);
        }
        if (value.videoTitle == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.videoTitle);
        }
        if (value.videoDesc == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.videoDesc);
        }
        if (value.posterImage == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.posterImage);
        }
        if (value.thumbImage == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.thumbImage);
        }
        if (value.videoStarring == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.videoStarring);
        }
        // Boolean fields are stored as 1 for true and 0 for false; the cursor converter reads them
        // back as true for any nonzero value.
        final int _tmp;
        _tmp = value.isDownload ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDownloadProgress ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isInterrupted ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.createdDate ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isVideoQueued ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isPaused ? 1 : 0;
        stmt.bindLong(15, _tmp_5);
      }
    };
    this.__deletionAdapterOfDownloadVideo = new EntityDeletionOrUpdateAdapter<DownloadVideo>(__db) {
      @Override
      public String createQuery() {
        // Both keys must match, so a video id stored for a different user is left alone.
        return "DELETE FROM `video` WHERE `user_id` = ? AND `video_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadVideo value) {
        stmt.bindLong(1, value.userId);
        stmt.bindLong(2, value.videoId);
      }
    };
    this.__preparedStmtOfUpdateDownloadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks a download as finished: sets isDownload and clears progressing and interrupted,
        // while isQueued and isPaused keep their values.
        final String _query = "UPDATE video SET isDownload=1,isDownloadProgressing=0,isInterrupted=0 WHERE video_id=(?) and user_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInterruptedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets both isInterrupted and isDownloadProgressing to 1, so an interrupted row still
        // matches the queries that look for isDownloadProgressing=1.
        final String _query = "UPDATE video SET isInterrupted=1,isDownloadProgressing=1 WHERE video_id=(?) and user_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProgressStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the other updates, this one matches the row by video_url, and it also clears
        // isQueued and isInterrupted as the download starts.
        final String _query = "UPDATE video SET isDownloadProgressing=1,isQueued=0,isInterrupted=0 WHERE video_url=(?) and user_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePauseStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Pause and resume below are mirror images: pause clears isDownloadProgressing and sets
        // isPaused, resume does the reverse.
        final String _query = "UPDATE video SET isDownloadProgressing=0,isPaused=1 WHERE video_id=(?) and user_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateResumeStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE video SET isDownloadProgressing=1,isPaused=0 WHERE video_id=(?) and user_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVideoBasedId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same row selection as the deletion adapter, but driven by plain ids instead of a
        // DownloadVideo object.
        final String _query = "DELETE FROM video WHERE video_id=? and user_id=?";
        return _query;
      }
    };
  }

  /**
   * Reads the cursor's current row without moving it; each column is found by name, and a column
   * missing from the result (index -1) leaves that field at whatever the DownloadVideo constructor
   * set.
   */
  private DownloadVideo __entityCursorConverter_comMaxplayLocaldbDownloadVideo(
      Cursor cursor) {
    final int _cursorIndexOfUserId = cursor.getColumnIndex("user_id");
    final int _cursorIndexOfVideoUrl = cursor.getColumnIndex("video_url");
    final int _cursorIndexOfVideoId = cursor.getColumnIndex("video_id");
    final int _cursorIndexOfFilePath = cursor.getColumnIndex("file_path");
    final int _cursorIndexOfVideoTitle = cursor.getColumnIndex("video_title");
    final int _cursorIndexOfVideoDesc = cursor.getColumnIndex("video_desc");
    final int _cursorIndexOfPosterImage = cursor.getColumnIndex("video_poster_image");
    final int _cursorIndexOfThumbImage = cursor.getColumnIndex("video_thumbnail_image");
    final int _cursorIndexOfVideoStarring = cursor.getColumnIndex("starring");
    final int _cursorIndexOfIsDownload = cursor.getColumnIndex("isDownload");
    final int _cursorIndexOfIsDownloadProgress = cursor.getColumnIndex("isDownloadProgressing");
    final int _cursorIndexOfIsInterrupted = cursor.getColumnIndex("isInterrupted");
    final int _cursorIndexOfCreatedDate = cursor.getColumnIndex("created_date");
    final int _cursorIndexOfIsVideoQueued = cursor.getColumnIndex("isQueued");
    final int _cursorIndexOfIsPaused = cursor.getColumnIndex("isPaused");
    final DownloadVideo _item;
    _item = new DownloadVideo();
    if (_cursorIndexOfUserId != -1) {
      _item.userId = cursor.getInt(_cursorIndexOfUserId);
    }
    if (_cursorIndexOfVideoUrl != -1) {
      _item.videoUrl = cursor.getString(_cursorIndexOfVideoUrl);
    }
    if (_cursorIndexOfVideoId != -1) {
      _item.videoId = cursor.getInt(_cursorIndexOfVideoId);
    }
    if (_cursorIndexOfFilePath != -1) {
      _item.filePath = cursor.getString(_cursorIndexOfFilePath);
    }
    if (_cursorIndexOfVideoTitle != -1) {
      _item.videoTitle = cursor.getString(_cursorIndexOfVideoTitle);
    }
    if (_cursorIndexOfVideoDesc != -1) {
      _item.videoDesc = cursor.getString(_cursorIndexOfVideoDesc);
    }
    if (_cursorIndexOfPosterImage != -1) {
      _item.posterImage = cursor.getString(_cursorIndexOfPosterImage);
    }
    if (_cursorIndexOfThumbImage != -1) {
      _item.thumbImage = cursor.getString(_cursorIndexOfThumbImage);
    }
    if (_cursorIndexOfVideoStarring != -1) {
      _item.videoStarring = cursor.getString(_cursorIndexOfVideoStarring);
    }
    if (_cursorIndexOfIsDownload != -1) {
      // Any nonzero stored value becomes true, for example 1 gives true and 0 gives false.
      _item.isDownload = cursor.getInt(_cursorIndexOfIsDownload) != 0;
    }
    if (_cursorIndexOfIsDownloadProgress != -1) {
      _item.isDownloadProgress = cursor.getInt(_cursorIndexOfIsDownloadProgress) != 0;
    }
    if (_cursorIndexOfIsInterrupted != -1) {
      _item.isInterrupted = cursor.getInt(_cursorIndexOfIsInterrupted) != 0;
    }
    if (_cursorIndexOfCreatedDate != -1) {
      _item.createdDate = cursor.getInt(_cursorIndexOfCreatedDate) != 0;
    }
    if (_cursorIndexOfIsVideoQueued != -1) {
      _item.isVideoQueued = cursor.getInt(_cursorIndexOfIsVideoQueued) != 0;
    }
    if (_cursorIndexOfIsPaused != -1) {
      _item.isPaused = cursor.getInt(_cursorIndexOfIsPaused) != 0;
    }
    return _item;
  }

  @Override
  public void insertAll(final DownloadVideo... videos) {
    // All objects go in as one transaction, so either every row of the call is inserted or none
    // is.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadVideo.insert(videos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DownloadVideo video) {
    __db.beginTransaction();
    try {
      // Deletes the matching row; if no row matches, nothing changes and no error is raised.
      __deletionAdapterOfDownloadVideo.handle(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateProgressStatus(final String video_url, final int user_id) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared holder even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgressStatus.acquire();
    __db.beginTransaction();
    try {
      // If video_url is null the WHERE becomes video_url=NULL, which SQL never treats as true, so
      // no row is updated.
      if (video_url == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, video_url);
      }
      _stmt.bindLong(2, user_id);
      // The count of changed rows is ignored, so a call that matches nothing returns silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProgressStatus.release(_stmt);
    }
  }

  @Override
  public void updateDownloadStatus(final int video_id, final int user_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadStatus.acquire();
    __db.beginTransaction();
    try {
      // video_id binds first and user_id second, matching the placeholder order in the UPDATE's
      // WHERE clause.
      _stmt.bindLong(1, video_id);
      _stmt.bindLong(2, user_id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadStatus.release(_stmt);
    }
  }

  @Override
  public void updateInterruptedStatus(final int video_id, final int user_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInterruptedStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, video_id);
      _stmt.bindLong(2, user_id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateInterruptedStatus.release(_stmt);
    }
  }

  @Override
  public void updatePauseStatus(final int video_id, final int user_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePauseStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, video_id);
      _stmt.bindLong(2, user_id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePauseStatus.release(_stmt);
    }
  }

  @Override
  public void updateResumeStatus(final int video_id, final int user_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateResumeStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, video_id);
      _stmt.bindLong(2, user_id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateResumeStatus.release(_stmt);
    }
  }

  @Override
  public void deleteVideoBasedId(final int video_id, final int user_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVideoBasedId.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, video_id);
      _stmt.bindLong(2, user_id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVideoBasedId.release(_stmt);
    }
  }

  @Override
  public DownloadVideo checkVideoDownloading(final int user_id) {
    // Returns the first row the cursor yields, or null if none; with no ORDER BY, which row comes
    // first is not fixed when a user has several rows in progress.
    final String _sql = "SELECT * FROM video WHERE user_id=(?) and isDownloadProgressing=1";
    // The pooled query object is released in finally together with the cursor, so neither is left
    // open on any return or exception path.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final DownloadVideo _result;
      // moveToFirst returns false on an empty result, which is the only route to a null return.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comMaxplayLocaldbDownloadVideo(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadVideo loadDownloadedVideo(final int video_id, final int user_id) {
    // Finds one finished download for this video and user, or null if it is absent or not yet
    // marked isDownload=1.
    final String _sql = "SELECT * FROM video WHERE video_id = (?) and user_id=(?) and isDownload=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, video_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, user_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final DownloadVideo _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comMaxplayLocaldbDownloadVideo(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadVideo loadQueuedVideo(final int video_id, final int user_id) {
    // Matches only a row waiting in the queue: isQueued set and isDownloadProgressing clear, so a
    // row moved on by updateProgressStatus no longer qualifies.
    final String _sql = "SELECT * FROM video WHERE video_id = (?) and user_id=(?) and isQueued=1 and isDownloadProgressing=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, video_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, user_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final DownloadVideo _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comMaxplayLocaldbDownloadVideo(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadVideo loadVideo(final int video_id, final int user_id) {
    // Per-video form of checkVideoDownloading; an interrupted row also matches because the
    // interrupted update keeps isDownloadProgressing at 1.
    final String _sql = "SELECT * FROM video WHERE video_id = (?) and user_id=(?) and isDownloadProgressing=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, video_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, user_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final DownloadVideo _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comMaxplayLocaldbDownloadVideo(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadVideo> loadAllByIds(final int user_id) {
    // Filters on user id alone, not on a set of ids, and returns every finished download of that
    // user.
    final String _sql = "SELECT * FROM video WHERE user_id = (?) and isDownload=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The list is presized from the row count; when nothing matches it is empty, never null.
      final List<DownloadVideo> _result = new ArrayList<DownloadVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadVideo _item;
        _item = __entityCursorConverter_comMaxplayLocaldbDownloadVideo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadVideo> getAll() {
    // No filter at all, so rows of every user and in every state are returned.
    final String _sql = "SELECT * FROM video";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<DownloadVideo> _result = new ArrayList<DownloadVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadVideo _item;
        _item = __entityCursorConverter_comMaxplayLocaldbDownloadVideo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadVideo> listOfflineVideos(final int user_id) {
    // A row appears if at least one status flag is set; a row with all five flags at 0 is left
    // out.
    final String _sql = "SELECT * FROM video WHERE user_id=(?) and (isDownloadProgressing=1 or isDownload=1 or isPaused=1 or isInterrupted=1 or isQueued=1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<DownloadVideo> _result = new ArrayList<DownloadVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadVideo _item;
        _item = __entityCursorConverter_comMaxplayLocaldbDownloadVideo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadVideo> checkVideoDownloadingList(final int user_id) {
    // Returns every row of the user that is not yet finished, including queued, paused,
    // interrupted and rows with no flag set.
    final String _sql = "SELECT * FROM video WHERE user_id=(?) and isDownload=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<DownloadVideo> _result = new ArrayList<DownloadVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadVideo _item;
        _item = __entityCursorConverter_comMaxplayLocaldbDownloadVideo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
