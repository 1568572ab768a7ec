/*
 * Maps Prescription objects to and from rows of the prescriptions table using Android Room's
 * runtime classes, in the same way as the other DAO in this package. The constructor sets up one
 * insert adapter and two shared delete statements on the shared RoomDatabase, and each write
 * method runs them inside a transaction. The Flowable reads, selectById, selectByPatientId and
 * selectAll, watch the prescriptions table and emit a fresh list after each change. The blocking
 * selectByOrderId_ runs once on the calling thread. All reads convert cursor rows into
 * Prescription objects by column name, keeping the nullable patient and doctor ids as null.
 */
package com.galvino.launch.data.persistence;

import android.arch.persistence.db.SupportSQLiteStatement;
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
 * Room-style data access for the prescriptions table. selectByOrderId_ joins through
 * order_prescriptions.
 */
@SuppressWarnings("unchecked")
public class PrescriptionDao_Impl implements PrescriptionDao {
  /**
   * The database that every statement, transaction and query in this class uses.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and the code that binds a Prescription's six fields;
   * both insert methods go through it.
   */
  private final EntityInsertionAdapter<Prescription> __insertionAdapterOfPrescription;

  /**
   * Shared compiled statement for deleteById; it must be acquired and released within the same
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Shared compiled statement for deleteAll, paired with acquire and release in the same way.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PrescriptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrescription = new EntityInsertionAdapter<Prescription>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes placeholders 1 to 6 in bind below. OR REPLACE replaces any
        // existing row that has the same id.
        return "INSERT OR REPLACE INTO `prescriptions`(`id`,`patient_id`,`relative_location`,`file_name`,`doctor_id`,`location`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Prescription value) {
        // The id is a primitive long and is always bound; the other five fields may be null.
        stmt.bindLong(1, value.getId());
        // A null patient id is stored as SQL NULL, so that row can never match selectByPatientId,
        // whose equality test is never true against NULL.
        if (value.getPatientId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPatientId());
        }
        if (value.getRelativeLocation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRelativeLocation());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileName());
        }
        // The doctor id is a boxed number like the patient id and gets the same null-or-bindLong
        // handling.
        if (value.getDoctorId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getDoctorId());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocation());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM prescriptions WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM prescriptions";
        return _query;
      }
    };
  }

  @Override
  public int deleteById(long id) {
    // The shared statement must be released in the finally block even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Returns 1 if a prescription with this id was removed and 0 if none existed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If setTransactionSuccessful was not reached, ending the transaction rolls the delete back.
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every prescription row and returns how many there were.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Emits a list rather than a single object: an empty list when no row has the id, otherwise the
   * matching rows.
   */
  @Override
  public Flowable<List<Prescription>> selectById(long id) {
    final String _sql = "SELECT * FROM prescriptions WHERE id = ?";
    // Bound once here and reused on every re-run of the Flowable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // RxRoom re-runs the callable whenever the prescriptions table is invalidated.
    return RxRoom.createFlowable(__db, new String[]{"prescriptions"}, new Callable<List<Prescription>>() {
      @Override
      public List<Prescription> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are resolved once per run; a missing column makes
          // getColumnIndexOrThrow throw.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
          final int _cursorIndexOfRelativeLocation = _cursor.getColumnIndexOrThrow("relative_location");
          final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
          final int _cursorIndexOfDoctorId = _cursor.getColumnIndexOrThrow("doctor_id");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final List<Prescription> _result = new ArrayList<Prescription>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Prescription _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpPatientId;
            // getLong would turn NULL into 0, so isNull keeps a missing patient id as null.
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _tmpPatientId = null;
            } else {
              _tmpPatientId = _cursor.getLong(_cursorIndexOfPatientId);
            }
            final String _tmpRelativeLocation;
            _tmpRelativeLocation = _cursor.getString(_cursorIndexOfRelativeLocation);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final Long _tmpDoctorId;
            // The doctor id gets the same isNull guard, so a missing doctor stays null and is not
            // read as doctor 0.
            if (_cursor.isNull(_cursorIndexOfDoctorId)) {
              _tmpDoctorId = null;
            } else {
              _tmpDoctorId = _cursor.getLong(_cursorIndexOfDoctorId);
            }
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item = new Prescription(_tmpId,_tmpPatientId,_tmpRelativeLocation,_tmpFileName,_tmpDoctorId,_tmpLocation);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Because every re-run reuses the query, it is released only when the callable is
      // garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Prescription>> selectByPatientId(long patientId) {
    // Equality on patient_id skips rows whose patient_id is NULL, so selectByPatientId never
    // returns unlinked prescriptions.
    final String _sql = "SELECT * FROM prescriptions WHERE patient_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, patientId);
    return RxRoom.createFlowable(__db, new String[]{"prescriptions"}, new Callable<List<Prescription>>() {
      @Override
      public List<Prescription> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
          final int _cursorIndexOfRelativeLocation = _cursor.getColumnIndexOrThrow("relative_location");
          final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
          final int _cursorIndexOfDoctorId = _cursor.getColumnIndexOrThrow("doctor_id");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final List<Prescription> _result = new ArrayList<Prescription>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Prescription _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpPatientId;
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _tmpPatientId = null;
            } else {
              _tmpPatientId = _cursor.getLong(_cursorIndexOfPatientId);
            }
            final String _tmpRelativeLocation;
            _tmpRelativeLocation = _cursor.getString(_cursorIndexOfRelativeLocation);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final Long _tmpDoctorId;
            if (_cursor.isNull(_cursorIndexOfDoctorId)) {
              _tmpDoctorId = null;
            } else {
              _tmpDoctorId = _cursor.getLong(_cursorIndexOfDoctorId);
            }
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item = new Prescription(_tmpId,_tmpPatientId,_tmpRelativeLocation,_tmpFileName,_tmpDoctorId,_tmpLocation);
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

  // Only the prescriptions linked to the order in order_prescriptions.
  @Override
  public List<Prescription> selectByOrderId_(long orderId) {
    // prescriptions.* keeps the result columns named exactly as the prescriptions table, so the
    // same column lookups work. Each order_prescriptions row for the order yields one result row;
    // if a prescription is linked to the order twice, it appears twice.
    final String _sql = "SELECT prescriptions.* FROM prescriptions INNER JOIN order_prescriptions ON prescriptions.id = order_prescriptions.prescription_id WHERE order_prescriptions.order_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orderId);
    // Runs synchronously on the calling thread, and nothing watches for later changes.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
      final int _cursorIndexOfRelativeLocation = _cursor.getColumnIndexOrThrow("relative_location");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfDoctorId = _cursor.getColumnIndexOrThrow("doctor_id");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      // Returns an empty list, not null, when the order has no linked prescriptions.
      final List<Prescription> _result = new ArrayList<Prescription>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Prescription _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpPatientId;
        if (_cursor.isNull(_cursorIndexOfPatientId)) {
          _tmpPatientId = null;
        } else {
          _tmpPatientId = _cursor.getLong(_cursorIndexOfPatientId);
        }
        final String _tmpRelativeLocation;
        _tmpRelativeLocation = _cursor.getString(_cursorIndexOfRelativeLocation);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final Long _tmpDoctorId;
        if (_cursor.isNull(_cursorIndexOfDoctorId)) {
          _tmpDoctorId = null;
        } else {
          _tmpDoctorId = _cursor.getLong(_cursorIndexOfDoctorId);
        }
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item = new Prescription(_tmpId,_tmpPatientId,_tmpRelativeLocation,_tmpFileName,_tmpDoctorId,_tmpLocation);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // One-shot query, so it goes back to the pool as soon as the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public Flowable<List<Prescription>> selectAll() {
    final String _sql = "SELECT * FROM prescriptions";
    // The query takes no arguments, so it is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"prescriptions"}, new Callable<List<Prescription>>() {
      @Override
      public List<Prescription> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
          final int _cursorIndexOfRelativeLocation = _cursor.getColumnIndexOrThrow("relative_location");
          final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
          final int _cursorIndexOfDoctorId = _cursor.getColumnIndexOrThrow("doctor_id");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          // Sized to the cursor's row count; an empty table gives an empty list.
          final List<Prescription> _result = new ArrayList<Prescription>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Prescription _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpPatientId;
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _tmpPatientId = null;
            } else {
              _tmpPatientId = _cursor.getLong(_cursorIndexOfPatientId);
            }
            final String _tmpRelativeLocation;
            _tmpRelativeLocation = _cursor.getString(_cursorIndexOfRelativeLocation);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final Long _tmpDoctorId;
            if (_cursor.isNull(_cursorIndexOfDoctorId)) {
              _tmpDoctorId = null;
            } else {
              _tmpDoctorId = _cursor.getLong(_cursorIndexOfDoctorId);
            }
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item = new Prescription(_tmpId,_tmpPatientId,_tmpRelativeLocation,_tmpFileName,_tmpDoctorId,_tmpLocation);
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
  public long insert(Prescription prescription) {
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigns to the written row; an id that already exists replaces
      // the old row.
      long _result = __insertionAdapterOfPrescription.insertAndReturnId(prescription);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<Prescription> prescriptions) {
    __db.beginTransaction();
    try {
      // Ids return in the input order. All inserts share one transaction, so if one fails, none of
      // them are kept.
      List<Long> _result = __insertionAdapterOfPrescription.insertAndReturnIdsList(prescriptions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
