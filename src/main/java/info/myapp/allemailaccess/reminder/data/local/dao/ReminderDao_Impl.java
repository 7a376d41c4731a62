/*
 * Provides reminder storage as suspending calls that take a Continuation. Insert and delete each
 * run in their own write transaction through CoroutinesRoom.execute. getAll reads every row into a
 * ReminderEntity. The two statement adapters are built once in the constructor, reused on every
 * call, and bound from the entity's getters. All three operations use the RoomDatabase passed to
 * the constructor.
 */
package info.myapp.allemailaccess.reminder.data.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import info.myapp.allemailaccess.reminder.data.local.model.ReminderEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderDao_Impl implements ReminderDao {
  private final RoomDatabase __db;

  // Reused for each insert. It compiles the INSERT OR REPLACE statement and binds one entity per
  // call.
  private final EntityInsertionAdapter<ReminderEntity> __insertionAdapterOfReminderEntity;

  private final EntityDeletionOrUpdateAdapter<ReminderEntity> __deletionAdapterOfReminderEntity;

  public ReminderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReminderEntity = new EntityInsertionAdapter<ReminderEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next autoincrement id.
        // For example, an entity with id 0 gets a new row, while an entity with id 5 replaces row
        // 5 because of OR REPLACE.
        return "INSERT OR REPLACE INTO `reminder` (`id`,`title`,`content`,`location_title`,`latitude`,`longitude`,`email_title`,`email_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReminderEntity value) {
        // The id is bound with no null check; an id of 0 becomes a new row through the nullif
        // above.
        stmt.bindLong(1, value.getId());
        // The table declares title NOT NULL with no default, so a null title here makes the insert
        // fail rather than store NULL. The same holds for location_title.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getLocationTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocationTitle());
        }
        // A null latitude or longitude is stored as SQL NULL; otherwise the boxed Double is bound
        // as a REAL.
        if (value.getLatitude() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getLongitude());
        }
        if (value.getEmailTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmailTitle());
        }
        if (value.getEmailUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmailUrl());
        }
      }
    };
    this.__deletionAdapterOfReminderEntity = new EntityDeletionOrUpdateAdapter<ReminderEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone. The entity's other fields are ignored, and an id with no
        // matching row deletes nothing.
        return "DELETE FROM `reminder` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReminderEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Object insert(final ReminderEntity reminder,
      Continuation<? super Long> continuation) {
    // true runs the callable as a write in a transaction context. The explicit begin/end below
    // makes the insert and its returned id atomic.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the rowid of the inserted row. With OR REPLACE, this is the id of the row that
          // replaced any old one.
          final Long _result = __insertionAdapterOfReminderEntity.insertAndReturnId(reminder);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final ReminderEntity reminder, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity's id and runs the DELETE. A missing row is not an error.
          __deletionAdapterOfReminderEntity.handle(reminder);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(Continuation<? super List<ReminderEntity>> continuation) {
    final String _sql = "SELECT * FROM reminder";
    // Acquires a pooled query with zero bind arguments. The finally block below releases it back
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false: a plain read with no transaction is needed.
    return CoroutinesRoom.execute(__db, false, new Callable<List<ReminderEntity>>() {
      @Override
      public List<ReminderEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up once by name before the loop. A missing column throws
          // instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfLocationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "location_title");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfEmailTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "email_title");
          final int _cursorIndexOfEmailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "email_url");
          // Preallocates space for the row count; an empty table gives an empty list, never null.
          final List<ReminderEntity> _result = new ArrayList<ReminderEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReminderEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final String _tmpLocationTitle;
            _tmpLocationTitle = _cursor.getString(_cursorIndexOfLocationTitle);
            final Double _tmpLatitude;
            // Latitude and longitude need an isNull check because getDouble cannot express a
            // missing value. The getString calls already return null for NULL text.
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final String _tmpEmailTitle;
            _tmpEmailTitle = _cursor.getString(_cursorIndexOfEmailTitle);
            final String _tmpEmailUrl;
            _tmpEmailUrl = _cursor.getString(_cursorIndexOfEmailUrl);
            _item = new ReminderEntity(_tmpId,_tmpTitle,_tmpContent,_tmpLocationTitle,_tmpLatitude,_tmpLongitude,_tmpEmailTitle,_tmpEmailUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even when reading throws, so neither
          // leaks.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
