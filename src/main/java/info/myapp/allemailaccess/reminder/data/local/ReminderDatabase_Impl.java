package info.myapp.allemailaccess.reminder.data.local;

import androidx.room.i_2;
import androidx.room.n_2;
import androidx.room.v.g_2;

import info.myapp.allemailaccess.reminder.data.local.dao.ReminderDao;
import info.myapp.allemailaccess.reminder.data.local.dao.ReminderDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderDatabase_Impl extends ReminderDatabase {
  private volatile ReminderDao _reminderDao;

  @Override
  protected g.s.a.c_2 createOpenHelper(androidx.room.c_2 configuration) {
    final n_2 _openCallback = new n_2(configuration, new n_2.a(1) {
      @Override
      public void createAllTables(g.s.a.b _db) {
        // Column types and NOT NULL flags here must agree exactly with the column map in
        // onValidateSchema, since validation compares the live table against that map.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `content` TEXT, `location_title` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `email_title` TEXT, `email_url` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema identity hash; it must match the hash passed to the open
        // callback below, or opening fails as a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bf51168c6517eb98eff920e1338fb2a0')");
      }

      @Override
      public void dropAllTables(g.s.a.b _db) {
        _db.execSQL("DROP TABLE IF EXISTS `reminder`");
        // Registered callbacks run after the drop, so they see the database without the `reminder`
        // table.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void onCreate(g.s.a.b _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(g.s.a.b _db) {
        // The database must be stored before the invalidation tracker is set up, because the
        // tracker works on this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(g.s.a.b _db) {
        androidx.room.v.c_2.a(_db);
      }

      @Override
      public void onPostMigrate(g.s.a.b _db) {
      }

      @Override
      protected n_2.b onValidateSchema(g.s.a.b _db) {
        // Each column's NOT NULL flag mirrors the CREATE TABLE statement; only `id` carries
        // primary key position 1.
        final HashMap<String, g_2.a> _columnsReminder = new HashMap<String, g_2.a>(8);
        _columnsReminder.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsReminder.put("title", new g_2.a("title", "TEXT", true, 0, null, 1));
        _columnsReminder.put("content", new g_2.a("content", "TEXT", false, 0, null, 1));
        _columnsReminder.put("location_title", new g_2.a("location_title", "TEXT", true, 0, null, 1));
        _columnsReminder.put("latitude", new g_2.a("latitude", "REAL", false, 0, null, 1));
        _columnsReminder.put("longitude", new g_2.a("longitude", "REAL", false, 0, null, 1));
        _columnsReminder.put("email_title", new g_2.a("email_title", "TEXT", false, 0, null, 1));
        _columnsReminder.put("email_url", new g_2.a("email_url", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysReminder = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesReminder = new HashSet<g_2.d>(0);
        final g_2 _infoReminder = new g_2("reminder", _columnsReminder, _foreignKeysReminder, _indicesReminder);
        final g_2 _existingReminder = g_2.a(_db, "reminder");
        // Any difference in columns, types, nullability, keys or indices fails validation, and the
        // message shows both the expected and the found layout.
        if (! _infoReminder.equals(_existingReminder)) {
          return new n_2.b(false, "reminder(info.myapp.allemailaccess.reminder.data.local.model.ReminderEntity).\n"
                  + " Expected:\n" + _infoReminder + "\n"
                  + " Found:\n" + _existingReminder);
        }
        return new n_2.b(true, null);
      }
    }, "bf51168c6517eb98eff920e1338fb2a0", "11367873e7c7971a45251dbbe9ef0418");
    final g.s.a.c_2.b _sqliteConfig = g.s.a.c_2.b.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final g.s.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected i_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only `reminder` is observed; there are no shadow tables and no views.
    return new i_2(this, _shadowTablesMap, _viewTables, "reminder");
  }

  @Override
  public void clearAllTables() {
    // Clearing blocks on disk I/O, so it is refused on the main thread.
    super.assertNotMainThread();
    final g.s.a.b _db = super.getOpenHelper().J();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `reminder`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoint and VACUUM run after the transaction ends; VACUUM is skipped while an outer
      // transaction is still open, because it cannot run inside one.
      _db.j("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ReminderDao reminderDao() {
    // Double-checked locking on a volatile field gives one shared DAO; the second null test stops
    // two threads that miss the first check from each making an instance.
    if (_reminderDao != null) {
      return _reminderDao;
    } else {
      synchronized(this) {
        if(_reminderDao == null) {
          _reminderDao = new ReminderDao_Impl(this);
        }
        return _reminderDao;
      }
    }
  }
}
