/*
 * Stores Medicine objects as rows of the SQLite table item through Room, and offers inserts,
 * deletes and observable reads over that table. Writes go through one insertion adapter or one of
 * three reusable delete statements, and each write runs in its own transaction, so a failure rolls
 * that change back. Reads build a Room query and hand a Callable to RxRoom. RxRoom runs the
 * Callable on subscribe and again whenever the item table changes, so inserts and deletes made
 * here make the open Flowables query again. The bind code and the cursor code both follow the same
 * twenty-one columns, and the Medicine constructor receives them in that column order.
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
 * The raw type of the insertion adapter field makes its calls unchecked; this annotation only
 * silences the warnings and does not change behaviour.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class MedicineDao_Impl implements MedicineDao {
  // Every statement and query runs against this database. It also supplies the transaction calls
  // and the table-change tracking that makes the Flowables re-query.
  private final RoomDatabase __db;

  // Declared raw but built below as an EntityInsertionAdapter of Medicine. It keeps one compiled
  // INSERT and binds a new Medicine into it on each insert.
  private final EntityInsertionAdapter __insertionAdapterOfMedicine;

  // Each SharedSQLiteStatement holds one compiled DELETE. Callers acquire it before use and
  // release it afterwards; if a statement is still held, the next acquire has to build a fresh
  // one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPatientId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the insertion adapter and the three delete statements around the given database. No SQL
  // is executed here.
  public MedicineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMedicine = new EntityInsertionAdapter<Medicine>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a new row that collides with an existing row on a unique or
        // primary key replaces the old row, so insert also acts as an update. The 21 placeholders
        // are numbered 1 to 21 in the order of the column list, and bind() must fill them in that
        // same order.
        return "INSERT OR REPLACE INTO `item`(`id`,`sku`,`dose`,`type`,`mrp`,`tax`,`discount`,`classification`,`verified`,`customer_id`,`patient_id`,`product_name`,`display_treatment_id`,`prescription_id`,`is_verified`,`expiry_date`,`verified_by`,`created_at`,`updated_at`,`sale_price`,`stock_quantity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills every placeholder for one Medicine. String, Long and Boolean getters are checked for
      // null and written as SQL NULL. The remaining getters are bound directly, with no null
      // check.
      @Override
      public void bind(SupportSQLiteStatement stmt, Medicine value) {
        // The id is stored as text here, while deleteById and selectById bind their id argument as
        // a long integer.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSku() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSku());
        }
        if (value.getDose() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDose());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        // mrp and tax are written as REAL values, and discount at index 7 as an integer.
        stmt.bindDouble(5, value.getMrp());
        stmt.bindDouble(6, value.getTax());
        stmt.bindLong(7, value.getDiscount());
        if (value.getClassification() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getClassification());
        }
        // verified is a two-state flag stored as 1 for true and 0 for false, so this path never
        // writes NULL into that column.
        final int _tmp;
        _tmp = value.getVerified() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        // customer_id, display_treatment_id, prescription_id and expiry_date are optional: a null
        // Long becomes NULL, and any other value is stored as an integer.
        if (value.getCustomerId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCustomerId());
        }
        // patient_id is bound with no null check. The per-patient delete and select match rows on
        // this value.
        stmt.bindLong(11, value.getPatientId());
        if (value.getProductName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProductName());
        }
        if (value.getDisplayTreatmentId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getDisplayTreatmentId());
        }
        if (value.getPrescriptionId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getPrescriptionId());
        }
        // is_verified keeps three states: null becomes NULL, true becomes 1 and false becomes 0.
        // The read side turns NULL back into null, not into false.
        final Integer _tmp_1;
        final Boolean _tmpIsVerified;
        _tmpIsVerified = value.isMedicineVerified();
        if (_tmpIsVerified == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmpIsVerified ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_1);
        }
        if (value.getExpiryDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getExpiryDate());
        }
        if (value.getVerifiedBy() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVerifiedBy());
        }
        // created_at and updated_at are stored as integers, sale_price as REAL and stock_quantity
        // as an integer, all without null checks.
        stmt.bindLong(18, value.getCreatedAt());
        stmt.bindLong(19, value.getUpdatedAt());
        stmt.bindDouble(20, value.getSalePrice());
        stmt.bindLong(21, value.getStockQuantity());
      }
    };
    // Delete keyed on id with one placeholder, which deleteById fills at index 1.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item WHERE id = ?";
        return _query;
      }
    };
    // Delete keyed on patient_id with one placeholder, which deleteByPatientId fills.
    this.__preparedStmtOfDeleteByPatientId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item WHERE patient_id = ?";
        return _query;
      }
    };
    // Has no placeholders, so nothing is bound before it runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item";
        return _query;
      }
    };
  }

  // Removes every row in item and returns the number removed, which is 0 when the table is already
  // empty.
  @Override
  public int deleteAll() {
    // acquire hands out the shared statement. The release in finally returns it even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // endTransaction commits only if setTransactionSuccessful was reached first. If
    // executeUpdateDelete throws, the delete is rolled back and the exception reaches the caller.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed; for example, a table with three
      // rows gives 3.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs whether or not the delete threw. It closes the transaction first, then hands the
      // statement back for reuse.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Deletes rows whose id equals the argument and returns how many were removed; with no match the
  // result is 0 and nothing changes.
  @Override
  public int deleteById(final long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      // SQLite placeholders start at 1, so the only argument goes to index 1.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Deletes every medicine of one patient and returns the count. For example, a patient with four
  // rows gives 4, and an open selectByPatientId Flowable for that patient then queries again and
  // finds no rows.
  @Override
  public int deleteByPatientId(final long patientId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPatientId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, patientId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPatientId.release(_stmt);
    }
  }

  // Streams the whole table as a list. The query object is built once here and reused by every run
  // of the Callable.
  @Override
  public Flowable<List<Medicine>> getMedicines() {
    final String _sql = "SELECT * FROM item";
    // Takes a pooled RoomSQLiteQuery with zero arguments. It is not returned after each run,
    // because later re-runs still need it; finalize returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The String array names the tables to watch, so only writes to item make this Callable run
    // again.
    return RxRoom.createFlowable(__db, new String[]{"item"}, new Callable<List<Medicine>>() {
      @Override
      @SuppressWarnings("try")
      public List<Medicine> call() throws Exception {
        // The cursor starts before the first row. Each run opens a new cursor and closes it in the
        // finally block below.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run. getColumnIndexOrThrow throws
          // IllegalArgumentException when a column is missing, instead of returning -1.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
          final int _cursorIndexOfDose = _cursor.getColumnIndexOrThrow("dose");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfMrp = _cursor.getColumnIndexOrThrow("mrp");
          final int _cursorIndexOfTax = _cursor.getColumnIndexOrThrow("tax");
          final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
          final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
          final int _cursorIndexOfVerified = _cursor.getColumnIndexOrThrow("verified");
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
          final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
          final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("product_name");
          final int _cursorIndexOfDisplayTreatmentId = _cursor.getColumnIndexOrThrow("display_treatment_id");
          final int _cursorIndexOfPrescriptionId = _cursor.getColumnIndexOrThrow("prescription_id");
          final int _cursorIndexOfIsMedicineVerified = _cursor.getColumnIndexOrThrow("is_verified");
          final int _cursorIndexOfExpiryDate = _cursor.getColumnIndexOrThrow("expiry_date");
          final int _cursorIndexOfVerifiedBy = _cursor.getColumnIndexOrThrow("verified_by");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfSalePrice = _cursor.getColumnIndexOrThrow("sale_price");
          final int _cursorIndexOfStockQuantity = _cursor.getColumnIndexOrThrow("stock_quantity");
          // The list is sized from the row count, so an empty table yields an empty list, never
          // null.
          final List<Medicine> _result = new ArrayList<Medicine>(_cursor.getCount());
          // moveToNext steps from before the first row through each row exactly once, then returns
          // false.
          while(_cursor.moveToNext()) {
            final Medicine _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpDose;
            _tmpDose = _cursor.getString(_cursorIndexOfDose);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final double _tmpMrp;
            _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
            final double _tmpTax;
            _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
            final long _tmpDiscount;
            _tmpDiscount = _cursor.getLong(_cursorIndexOfDiscount);
            final String _tmpClassification;
            _tmpClassification = _cursor.getString(_cursorIndexOfClassification);
            final boolean _tmpVerified;
            final int _tmp;
            // verified is read as an int, and any non-zero value counts as true; for example, a
            // stored 1 gives true and 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfVerified);
            _tmpVerified = _tmp != 0;
            final Long _tmpCustomerId;
            // Nullable numeric columns are checked with isNull first, because getLong on a NULL
            // column does not return null.
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmpCustomerId = null;
            } else {
              _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            }
            final long _tmpPatientId;
            _tmpPatientId = _cursor.getLong(_cursorIndexOfPatientId);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            final Long _tmpDisplayTreatmentId;
            if (_cursor.isNull(_cursorIndexOfDisplayTreatmentId)) {
              _tmpDisplayTreatmentId = null;
            } else {
              _tmpDisplayTreatmentId = _cursor.getLong(_cursorIndexOfDisplayTreatmentId);
            }
            final Long _tmpPrescriptionId;
            if (_cursor.isNull(_cursorIndexOfPrescriptionId)) {
              _tmpPrescriptionId = null;
            } else {
              _tmpPrescriptionId = _cursor.getLong(_cursorIndexOfPrescriptionId);
            }
            // A NULL in is_verified stays null; otherwise a non-zero value is true. This reverses
            // the three-state encoding that bind() writes.
            final Boolean _tmpIsMedicineVerified;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsMedicineVerified)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsMedicineVerified);
            }
            if (_tmp_1 == null) {
              _tmpIsMedicineVerified = null;
            } else {
              _tmpIsMedicineVerified = _tmp_1 != 0;
            }
            final Long _tmpExpiryDate;
            if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
              _tmpExpiryDate = null;
            } else {
              _tmpExpiryDate = _cursor.getLong(_cursorIndexOfExpiryDate);
            }
            final String _tmpVerifiedBy;
            _tmpVerifiedBy = _cursor.getString(_cursorIndexOfVerifiedBy);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final double _tmpSalePrice;
            _tmpSalePrice = _cursor.getDouble(_cursorIndexOfSalePrice);
            final long _tmpStockQuantity;
            _tmpStockQuantity = _cursor.getLong(_cursorIndexOfStockQuantity);
            // Arguments are passed in the same order as the INSERT column list. The other two
            // readers build Medicine the same way, so a change to the constructor must be made in
            // all three.
            _item = new Medicine(_tmpId,_tmpSku,_tmpDose,_tmpType,_tmpMrp,_tmpTax,_tmpDiscount,_tmpClassification,_tmpVerified,_tmpCustomerId,_tmpPatientId,_tmpProductName,_tmpDisplayTreatmentId,_tmpPrescriptionId,_tmpIsMedicineVerified,_tmpExpiryDate,_tmpVerifiedBy,_tmpCreatedAt,_tmpUpdatedAt,_tmpSalePrice,_tmpStockQuantity);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor in finally, both when mapping succeeds and when it throws partway
          // through the rows.
          _cursor.close();
        }
      }

      // Returns the pooled query once the Callable is garbage collected, which happens only after
      // nothing refers to the Flowable any more.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Inserts one row, or replaces the row it collides with, in its own transaction. Returns the row
  // id SQLite reports for the written row.
  @Override
  public long insert(final Medicine medicine) {
    __db.beginTransaction();
    try {
      // insertAndReturnId fills the INSERT through bind() above and then executes it.
      long _result = __insertionAdapterOfMedicine.insertAndReturnId(medicine);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the whole list in one transaction: if any insert throws, endTransaction rolls back the
  // rows already written. The returned ids follow the input order; for example, three medicines
  // give three ids.
  @Override
  public List<Long> insertAll(final List<Medicine> medicines) {
    __db.beginTransaction();
    try {
      // Each element is bound and executed in turn with the same compiled INSERT.
      List<Long> _result = __insertionAdapterOfMedicine.insertAndReturnIdsList(medicines);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Watches one row by id. Each run maps the first matching row to a Medicine, or returns null
  // when no row matches.
  @Override
  public Flowable<Medicine> selectById(final long id) {
    final String _sql = "SELECT * FROM item WHERE id = ?";
    // The id is bound once, before the Flowable is created, so every re-run queries the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Like the list readers, this re-runs after any write to item, even one that does not touch
    // the watched row.
    return RxRoom.createFlowable(__db, new String[]{"item"}, new Callable<Medicine>() {
      @Override
      @SuppressWarnings("try")
      public Medicine call() throws Exception {
        // Column lookup and value mapping below match getMedicines, except that only one row is
        // read.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
          final int _cursorIndexOfDose = _cursor.getColumnIndexOrThrow("dose");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfMrp = _cursor.getColumnIndexOrThrow("mrp");
          final int _cursorIndexOfTax = _cursor.getColumnIndexOrThrow("tax");
          final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
          final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
          final int _cursorIndexOfVerified = _cursor.getColumnIndexOrThrow("verified");
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
          final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
          final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("product_name");
          final int _cursorIndexOfDisplayTreatmentId = _cursor.getColumnIndexOrThrow("display_treatment_id");
          final int _cursorIndexOfPrescriptionId = _cursor.getColumnIndexOrThrow("prescription_id");
          final int _cursorIndexOfIsMedicineVerified = _cursor.getColumnIndexOrThrow("is_verified");
          final int _cursorIndexOfExpiryDate = _cursor.getColumnIndexOrThrow("expiry_date");
          final int _cursorIndexOfVerifiedBy = _cursor.getColumnIndexOrThrow("verified_by");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfSalePrice = _cursor.getColumnIndexOrThrow("sale_price");
          final int _cursorIndexOfStockQuantity = _cursor.getColumnIndexOrThrow("stock_quantity");
          final Medicine _result;
          // moveToFirst returns false for an empty result. When several rows match, only the first
          // is used.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpDose;
            _tmpDose = _cursor.getString(_cursorIndexOfDose);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final double _tmpMrp;
            _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
            final double _tmpTax;
            _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
            final long _tmpDiscount;
            _tmpDiscount = _cursor.getLong(_cursorIndexOfDiscount);
            final String _tmpClassification;
            _tmpClassification = _cursor.getString(_cursorIndexOfClassification);
            final boolean _tmpVerified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVerified);
            _tmpVerified = _tmp != 0;
            final Long _tmpCustomerId;
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmpCustomerId = null;
            } else {
              _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            }
            final long _tmpPatientId;
            _tmpPatientId = _cursor.getLong(_cursorIndexOfPatientId);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            final Long _tmpDisplayTreatmentId;
            if (_cursor.isNull(_cursorIndexOfDisplayTreatmentId)) {
              _tmpDisplayTreatmentId = null;
            } else {
              _tmpDisplayTreatmentId = _cursor.getLong(_cursorIndexOfDisplayTreatmentId);
            }
            final Long _tmpPrescriptionId;
            if (_cursor.isNull(_cursorIndexOfPrescriptionId)) {
              _tmpPrescriptionId = null;
            } else {
              _tmpPrescriptionId = _cursor.getLong(_cursorIndexOfPrescriptionId);
            }
            final Boolean _tmpIsMedicineVerified;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsMedicineVerified)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsMedicineVerified);
            }
            if (_tmp_1 == null) {
              _tmpIsMedicineVerified = null;
            } else {
              _tmpIsMedicineVerified = _tmp_1 != 0;
            }
            final Long _tmpExpiryDate;
            if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
              _tmpExpiryDate = null;
            } else {
              _tmpExpiryDate = _cursor.getLong(_cursorIndexOfExpiryDate);
            }
            final String _tmpVerifiedBy;
            _tmpVerifiedBy = _cursor.getString(_cursorIndexOfVerifiedBy);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final double _tmpSalePrice;
            _tmpSalePrice = _cursor.getDouble(_cursorIndexOfSalePrice);
            final long _tmpStockQuantity;
            _tmpStockQuantity = _cursor.getLong(_cursorIndexOfStockQuantity);
            _result = new Medicine(_tmpId,_tmpSku,_tmpDose,_tmpType,_tmpMrp,_tmpTax,_tmpDiscount,_tmpClassification,_tmpVerified,_tmpCustomerId,_tmpPatientId,_tmpProductName,_tmpDisplayTreatmentId,_tmpPrescriptionId,_tmpIsMedicineVerified,_tmpExpiryDate,_tmpVerifiedBy,_tmpCreatedAt,_tmpUpdatedAt,_tmpSalePrice,_tmpStockQuantity);
          } else {
            // No matching row, for example after deleteById for the same id, leaves the result
            // null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query lives as long as this Callable, so the id binding survives every re-run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Uses the same row mapping as getMedicines, limited to one patient. patientId is bound once and
  // kept for every re-query.
  @Override
  public Flowable<List<Medicine>> selectByPatientId(final long patientId) {
    final String _sql = "SELECT * FROM item WHERE patient_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, patientId);
    return RxRoom.createFlowable(__db, new String[]{"item"}, new Callable<List<Medicine>>() {
      @Override
      @SuppressWarnings("try")
      public List<Medicine> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
          final int _cursorIndexOfDose = _cursor.getColumnIndexOrThrow("dose");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfMrp = _cursor.getColumnIndexOrThrow("mrp");
          final int _cursorIndexOfTax = _cursor.getColumnIndexOrThrow("tax");
          final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
          final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
          final int _cursorIndexOfVerified = _cursor.getColumnIndexOrThrow("verified");
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
          final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
          final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("product_name");
          final int _cursorIndexOfDisplayTreatmentId = _cursor.getColumnIndexOrThrow("display_treatment_id");
          final int _cursorIndexOfPrescriptionId = _cursor.getColumnIndexOrThrow("prescription_id");
          final int _cursorIndexOfIsMedicineVerified = _cursor.getColumnIndexOrThrow("is_verified");
          final int _cursorIndexOfExpiryDate = _cursor.getColumnIndexOrThrow("expiry_date");
          final int _cursorIndexOfVerifiedBy = _cursor.getColumnIndexOrThrow("verified_by");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfSalePrice = _cursor.getColumnIndexOrThrow("sale_price");
          final int _cursorIndexOfStockQuantity = _cursor.getColumnIndexOrThrow("stock_quantity");
          // A patient with no rows gives an empty list rather than null.
          final List<Medicine> _result = new ArrayList<Medicine>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Medicine _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpDose;
            _tmpDose = _cursor.getString(_cursorIndexOfDose);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final double _tmpMrp;
            _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
            final double _tmpTax;
            _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
            final long _tmpDiscount;
            _tmpDiscount = _cursor.getLong(_cursorIndexOfDiscount);
            final String _tmpClassification;
            _tmpClassification = _cursor.getString(_cursorIndexOfClassification);
            final boolean _tmpVerified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVerified);
            _tmpVerified = _tmp != 0;
            final Long _tmpCustomerId;
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmpCustomerId = null;
            } else {
              _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            }
            final long _tmpPatientId;
            _tmpPatientId = _cursor.getLong(_cursorIndexOfPatientId);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            final Long _tmpDisplayTreatmentId;
            if (_cursor.isNull(_cursorIndexOfDisplayTreatmentId)) {
              _tmpDisplayTreatmentId = null;
            } else {
              _tmpDisplayTreatmentId = _cursor.getLong(_cursorIndexOfDisplayTreatmentId);
            }
            final Long _tmpPrescriptionId;
            if (_cursor.isNull(_cursorIndexOfPrescriptionId)) {
              _tmpPrescriptionId = null;
            } else {
              _tmpPrescriptionId = _cursor.getLong(_cursorIndexOfPrescriptionId);
            }
            final Boolean _tmpIsMedicineVerified;
            final Integer _tmp_1;
            // Same tri-state read of is_verified as in the other readers: NULL stays null, and
            // non-zero means true.
            if (_cursor.isNull(_cursorIndexOfIsMedicineVerified)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsMedicineVerified);
            }
            if (_tmp_1 == null) {
              _tmpIsMedicineVerified = null;
            } else {
              _tmpIsMedicineVerified = _tmp_1 != 0;
            }
            final Long _tmpExpiryDate;
            if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
              _tmpExpiryDate = null;
            } else {
              _tmpExpiryDate = _cursor.getLong(_cursorIndexOfExpiryDate);
            }
            final String _tmpVerifiedBy;
            _tmpVerifiedBy = _cursor.getString(_cursorIndexOfVerifiedBy);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final double _tmpSalePrice;
            _tmpSalePrice = _cursor.getDouble(_cursorIndexOfSalePrice);
            final long _tmpStockQuantity;
            _tmpStockQuantity = _cursor.getLong(_cursorIndexOfStockQuantity);
            _item = new Medicine(_tmpId,_tmpSku,_tmpDose,_tmpType,_tmpMrp,_tmpTax,_tmpDiscount,_tmpClassification,_tmpVerified,_tmpCustomerId,_tmpPatientId,_tmpProductName,_tmpDisplayTreatmentId,_tmpPrescriptionId,_tmpIsMedicineVerified,_tmpExpiryDate,_tmpVerifiedBy,_tmpCreatedAt,_tmpUpdatedAt,_tmpSalePrice,_tmpStockQuantity);
            _result.add(_item);
          }
          return _result;
        } finally {
          // One cursor per run, closed here even if building a Medicine throws.
          _cursor.close();
        }
      }

      // Gives the pooled query back only when this Callable is collected, so the patient binding
      // stays valid for every re-query until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
