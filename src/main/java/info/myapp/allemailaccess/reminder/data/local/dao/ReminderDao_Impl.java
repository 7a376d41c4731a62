package info.myapp.allemailaccess.reminder.data.local.dao;

import android.database.Cursor;

import androidx.room.a;
import androidx.room.d;
import androidx.room.e;
import androidx.room.l_2;
import androidx.room.o;
import androidx.room.v.b;
import androidx.room.v.c_2;

import g.s.a.f_2;

import info.myapp.allemailaccess.reminder.data.local.model.ReminderEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import l.v;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderDao_Impl implements ReminderDao {
  private final l_2 __db;

  private final e<ReminderEntity> __insertionAdapterOfReminderEntity;

  private final d<ReminderEntity> __deletionAdapterOfReminderEntity;

  public ReminderDao_Impl(l_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfReminderEntity = new e<ReminderEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT assigns a new id; any other id
        // replaces the existing row with that id.
        return "INSERT OR REPLACE INTO `reminder` (`id`,`title`,`content`,`location_title`,`latitude`,`longitude`,`email_title`,`email_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(f_2 stmt, ReminderEntity value) {
        // The id is always bound as a long; 0 means a new row because of nullif in the query.
        stmt.bindLong(1, value.getId());
        // `title` and `location_title` are NOT NULL, so binding null here makes the insert fail
        // with a constraint error and not store the row.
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
    this.__deletionAdapterOfReminderEntity = new d<ReminderEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `reminder` WHERE `id` = ?";
      }

      @Override
      public void bind(f_2 stmt, ReminderEntity value) {
        // Only the id is matched; a reminder whose id is not in the table deletes nothing and
        // raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Object insert(final ReminderEntity reminder,
      l.z.d<? super Long> continuation) {
    // true marks the work as done in a transaction; the returned Long is the rowid of the inserted
    // or replaced row.
    return a.a(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // An explicit transaction wraps the call so an exception skips setTransactionSuccessful
          // and endTransaction rolls the insert back.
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
  public Object delete(final ReminderEntity reminder, l.z.d<? super v> continuation) {
    return a.a(__db, true, new Callable<v>() {
      @Override
      public v call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfReminderEntity.handle(reminder);
          __db.setTransactionSuccessful();
          return v.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(l.z.d<? super List<ReminderEntity>> continuation) {
    final String _sql = "SELECT * FROM reminder";
    final o _statement = o.a(_sql, 0);
    // false: a read-only query is run without a transaction.
    return a.a(__db, false, new Callable<List<ReminderEntity>>() {
      @Override
      public List<ReminderEntity> call() throws Exception {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b.c(_cursor, "id");
          final int _cursorIndexOfTitle = b.c(_cursor, "title");
          final int _cursorIndexOfContent = b.c(_cursor, "content");
          final int _cursorIndexOfLocationTitle = b.c(_cursor, "location_title");
          final int _cursorIndexOfLatitude = b.c(_cursor, "latitude");
          final int _cursorIndexOfLongitude = b.c(_cursor, "longitude");
          final int _cursorIndexOfEmailTitle = b.c(_cursor, "email_title");
          final int _cursorIndexOfEmailUrl = b.c(_cursor, "email_url");
          // An empty table gives an empty list, never null.
          final List<ReminderEntity> _result = new ArrayList<ReminderEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReminderEntity _item;
            final int _tmpId;
            // Ids are read as int, so a rowid above Integer.MAX_VALUE would be truncated.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final String _tmpLocationTitle;
            _tmpLocationTitle = _cursor.getString(_cursorIndexOfLocationTitle);
            final Double _tmpLatitude;
            // Coordinates are checked for NULL first, because getDouble on NULL gives 0.0 and
            // would be mistaken for a real position.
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
          _cursor.close();
          // The query statement is released after the cursor is closed, in finally, so both happen
          // even when row mapping throws.
          _statement.i();
        }
      }
    }, continuation);
  }
}
