/*
 * Runs NotificationDao's operations against the NotificationUpdateCount table through the shared
 * RoomDatabase. Inserts and deletes go through prepared adapters, each wrapped in a transaction,
 * while the two queries bind their arguments into a pooled statement and turn each cursor row into
 * an entity with a single converter.
 */
package com.alvoro.localdb;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class NotificationDao_Impl implements NotificationDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfNotificationUpdateCount;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfNotificationUpdateCount;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationUpdateCount = new EntityInsertionAdapter<NotificationUpdateCount>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an unsaved entity gets the next AUTOINCREMENT
        // id, for example 1 in an empty table; a nonzero id that already exists makes OR ABORT
        // throw.
        return "INSERT OR ABORT INTO `NotificationUpdateCount`(`id`,`video_id`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationUpdateCount value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.videoId);
      }
    };
    this.__deletionAdapterOfNotificationUpdateCount = new EntityDeletionOrUpdateAdapter<NotificationUpdateCount>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone; videoId is ignored, and an entity whose id has no row
        // deletes nothing without error.
        return "DELETE FROM `NotificationUpdateCount` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationUpdateCount value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  /**
   * Columns are looked up by name, and any missing one (index -1) is skipped, leaving that field
   * at its default value.
   */
  private NotificationUpdateCount __entityCursorConverter_comMaxplayLocaldbNotificationUpdateCount(
      Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfVideoId = cursor.getColumnIndex("video_id");
    final NotificationUpdateCount _item;
    _item = new NotificationUpdateCount();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _item.setId(_tmpId);
    }

    if (_cursorIndexOfVideoId != -1) {
      final int _tmpVideoId;
      _tmpVideoId = cursor.getInt(_cursorIndexOfVideoId);
      _item.videoId = _tmpVideoId;
    }

    return _item;
  }

  @Override
  public void insertAll(NotificationUpdateCount... notificationUpdateCounts) {
    __db.beginTransaction();
    try {
      // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // the whole batch, so none of the rows are kept.
      __insertionAdapterOfNotificationUpdateCount.insert(notificationUpdateCounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<NotificationUpdateCount> notificationUpdateCounts) {
    __db.beginTransaction();
    try {
      // Each entity is bound and executed in turn inside the one transaction; the count of deleted
      // rows is discarded.
      __deletionAdapterOfNotificationUpdateCount.handleMultiple(notificationUpdateCounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NotificationUpdateCount> getAll() {
    final String _sql = "SELECT * FROM NotificationUpdateCount";
    // acquire takes a pooled statement; release in the finally block returns it, and the cursor is
    // closed there even when conversion throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Sized from the row count; an empty table yields an empty list, never null.
      final List<NotificationUpdateCount> _result = new ArrayList<NotificationUpdateCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotificationUpdateCount _item = __entityCursorConverter_comMaxplayLocaldbNotificationUpdateCount(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NotificationUpdateCount> loadByVideoId(int videoId) {
    // video_id is not unique in this table, so several rows may come back for one video.
    final String _sql = "SELECT * FROM NotificationUpdateCount WHERE video_id=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, videoId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<NotificationUpdateCount> _result = new ArrayList<NotificationUpdateCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotificationUpdateCount _item = __entityCursorConverter_comMaxplayLocaldbNotificationUpdateCount(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
