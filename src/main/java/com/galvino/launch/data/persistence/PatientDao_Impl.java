/*
 * Maps Patient objects to and from rows of the patients table through Android Room's runtime
 * classes. The constructor prepares an insertion adapter, an update adapter and two shared delete
 * statements, all bound to the one RoomDatabase. The write methods borrow these objects, bind
 * values by position and commit inside a transaction. Reads come in two forms. selectById and
 * selectAll build RxRoom Flowables that keep their bound query for every re-run and free it only
 * on finalization, while selectById_ queries once on the calling thread and frees its query at
 * once. Every read rebuilds Patient objects from cursor columns looked up by name.
 */
package com.galvino.launch.data.persistence;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style data access for the patients table. Every write runs in its own transaction; the
 * Flowable queries re-run whenever the table changes.
 */
@SuppressWarnings("unchecked")
public class PatientDao_Impl implements PatientDao {
  /**
   * The database that every statement, transaction and query in this class runs against; the
   * Flowables also watch its invalidation of the patients table.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and the code that copies a Patient's twelve fields into
   * its placeholders; insert and insertAll both go through it.
   */
  private final EntityInsertionAdapter<Patient> __insertionAdapterOfPatient;

  /**
   * Holds the UPDATE statement keyed on id; only update uses it, and its handle call reports how
   * many rows changed.
   */
  private final EntityDeletionOrUpdateAdapter<Patient> __updateAdapterOfPatient;

  /**
   * Shared compiled statement for deleteById; callers must acquire it and release it again in the
   * same method so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Shared compiled statement for deleteAll, used with the same acquire/release pairing as the
   * delete-by-id statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only supplies SQL text and binding code; no SQL runs here, and the statements are used later
   * by the write methods.
   */
  public PatientDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatient = new EntityInsertionAdapter<Patient>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert whose id already exists removes the old row and writes the
        // new one instead of failing; the column order here fixes the placeholder numbers 1 to 12
        // used in bind.
        return "INSERT OR REPLACE INTO `patients`(`id`,`customer_id`,`first_name`,`last_name`,`mobile`,`gender`,`age`,`email`,`language_preference`,`default_location`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Patient value) {
        // The id is a primitive long, so it is bound directly with no null branch.
        stmt.bindLong(1, value.getId());
        // Nullable boxed fields get an explicit bindNull; a null customerId thus stores SQL NULL
        // in column 2 rather than failing when the value is unboxed for bindLong.
        if (value.getCustomerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCustomerId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMobile());
        }
        if (value.getGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGender());
        }
        // Age is a boxed number stored as an integer column, so it follows the same
        // null-or-bindLong pattern as customerId.
        if (value.getAge() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getAge());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmail());
        }
        if (value.getLanguagePreference() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLanguagePreference());
        }
        if (value.getDefaultLocation() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDefaultLocation());
        }
        // Both timestamps are primitive longs and are always written as numbers, never NULL.
        stmt.bindLong(11, value.getCreatedAt());
        stmt.bindLong(12, value.getUpdatedAt());
      }
    };
    this.__updateAdapterOfPatient = new EntityDeletionOrUpdateAdapter<Patient>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: once in SET and once in WHERE. OR ABORT makes a constraint
        // violation cancel this statement with an error instead of replacing another row.
        return "UPDATE OR ABORT `patients` SET `id` = ?,`customer_id` = ?,`first_name` = ?,`last_name` = ?,`mobile` = ?,`gender` = ?,`age` = ?,`email` = ?,`language_preference` = ?,`default_location` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Patient value) {
        // Placeholder 1 sets the id column to the entity's own id; with id 7 the statement becomes
        // SET id = 7 ... WHERE id = 7, so the key never changes.
        stmt.bindLong(1, value.getId());
        if (value.getCustomerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCustomerId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMobile());
        }
        if (value.getGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGender());
        }
        if (value.getAge() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getAge());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmail());
        }
        if (value.getLanguagePreference() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLanguagePreference());
        }
        if (value.getDefaultLocation() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDefaultLocation());
        }
        stmt.bindLong(11, value.getCreatedAt());
        stmt.bindLong(12, value.getUpdatedAt());
        // Placeholder 13 is the WHERE id = ? match. If no row has this id, nothing is updated and
        // handle yields 0.
        stmt.bindLong(13, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM patients WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM patients";
        return _query;
      }
    };
  }

  @Override
  public int deleteById(long id) {
    // The acquired statement is shared, so the release in the finally block must run after every
    // call, including failing ones.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Placeholders are numbered from 1, so the single id parameter takes index 1.
      _stmt.bindLong(_argIndex, id);
      // Returns how many rows the DELETE removed: 1 for a matching id, 0 when the id is absent.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending the transaction without setTransactionSuccessful having run rolls the delete back,
      // which is what happens when executeUpdateDelete throws. The statement is released only
      // after the transaction has closed.
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // With no WHERE clause, every row is removed and the result is the number of rows the table
      // held.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Emits nothing while no row has this id.
  @Override
  public Flowable<Patient> selectById(long id) {
    final String _sql = "SELECT * FROM patients WHERE id = ?";
    // The query is taken from Room's pool with room for one argument and bound once; every re-run
    // of the Flowable reuses this same bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The table-name array tells RxRoom which table's invalidations cause the callable to run
    // again.
    return RxRoom.createFlowable(__db, new String[]{"patients"}, new Callable<Patient>() {
      @Override
      public Patient call() throws Exception {
        // Each run opens a fresh cursor on the shared bound query and closes it in the finally
        // block below.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are resolved by name before any row is read; if a column is missing,
          // getColumnIndexOrThrow throws and the run fails.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfLanguagePreference = _cursor.getColumnIndexOrThrow("language_preference");
          final int _cursorIndexOfDefaultLocation = _cursor.getColumnIndexOrThrow("default_location");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final Patient _result;
          // Only the first row is read. If no row matches, the callable returns null instead of a
          // Patient.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpCustomerId;
            // getLong on a NULL column would give 0, so nullable numbers are checked with isNull
            // first to keep them null on the Patient.
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmpCustomerId = null;
            } else {
              _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            }
            final String _tmpFirstName;
            // String columns need no isNull check because getString already returns null for a
            // NULL column.
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            final Long _tmpAge;
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getLong(_cursorIndexOfAge);
            }
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpLanguagePreference;
            _tmpLanguagePreference = _cursor.getString(_cursorIndexOfLanguagePreference);
            final String _tmpDefaultLocation;
            _tmpDefaultLocation = _cursor.getString(_cursorIndexOfDefaultLocation);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // Arguments go to the Patient constructor by position, in the same order as the
            // table's columns.
            _result = new Patient(_tmpId,_tmpCustomerId,_tmpFirstName,_tmpLastName,_tmpMobile,_tmpGender,_tmpAge,_tmpEmail,_tmpLanguagePreference,_tmpDefaultLocation,_tmpCreatedAt,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query outlives any single call because the Flowable keeps re-running it, so it
      // is returned to the pool only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Patient selectById_(long id) {
    // Blocking variant: it queries once on the calling thread and returns the row directly rather
    // than through a Flowable.
    final String _sql = "SELECT * FROM patients WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfLanguagePreference = _cursor.getColumnIndexOrThrow("language_preference");
      final int _cursorIndexOfDefaultLocation = _cursor.getColumnIndexOrThrow("default_location");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final Patient _result;
      // Returns null when no row matches, and reads only the first row otherwise.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpCustomerId;
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _tmpCustomerId = null;
        } else {
          _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
        }
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        final Long _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getLong(_cursorIndexOfAge);
        }
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpLanguagePreference;
        _tmpLanguagePreference = _cursor.getString(_cursorIndexOfLanguagePreference);
        final String _tmpDefaultLocation;
        _tmpDefaultLocation = _cursor.getString(_cursorIndexOfDefaultLocation);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result = new Patient(_tmpId,_tmpCustomerId,_tmpFirstName,_tmpLastName,_tmpMobile,_tmpGender,_tmpAge,_tmpEmail,_tmpLanguagePreference,_tmpDefaultLocation,_tmpCreatedAt,_tmpUpdatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Because this query is used only once, it goes back to the pool immediately after the
      // cursor is closed.
      _statement.release();
    }
  }

  @Override
  public Flowable<List<Patient>> selectAll() {
    final String _sql = "SELECT * FROM patients";
    // No placeholders, so the query is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"patients"}, new Callable<List<Patient>>() {
      @Override
      public List<Patient> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfLanguagePreference = _cursor.getColumnIndexOrThrow("language_preference");
          final int _cursorIndexOfDefaultLocation = _cursor.getColumnIndexOrThrow("default_location");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          // Pre-sizing the list to the cursor's row count avoids regrowing it while rows are
          // added.
          final List<Patient> _result = new ArrayList<Patient>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row. An empty table
          // leaves the loop unentered and yields an empty list.
          while(_cursor.moveToNext()) {
            final Patient _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpCustomerId;
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmpCustomerId = null;
            } else {
              _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            }
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            final Long _tmpAge;
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getLong(_cursorIndexOfAge);
            }
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpLanguagePreference;
            _tmpLanguagePreference = _cursor.getString(_cursorIndexOfLanguagePreference);
            final String _tmpDefaultLocation;
            _tmpDefaultLocation = _cursor.getString(_cursorIndexOfDefaultLocation);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new Patient(_tmpId,_tmpCustomerId,_tmpFirstName,_tmpLastName,_tmpMobile,_tmpGender,_tmpAge,_tmpEmail,_tmpLanguagePreference,_tmpDefaultLocation,_tmpCreatedAt,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public long insert(Patient patient) {
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigns to the written row. Under OR REPLACE, a clashing id
      // replaces the old row instead of raising an error.
      long _result = __insertionAdapterOfPatient.insertAndReturnId(patient);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<Patient> patients) {
    __db.beginTransaction();
    try {
      // All patients are inserted in one transaction, and the ids come back in the list's order; a
      // failure partway through rolls every insert back.
      List<Long> _result = __insertionAdapterOfPatient.insertAndReturnIdsList(patients);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Patient patient) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // Only one entity is handled, so the total is 1 when a row with that id exists and 0 when
      // none does.
      _total +=__updateAdapterOfPatient.handle(patient);
      final int _result = _total;
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
