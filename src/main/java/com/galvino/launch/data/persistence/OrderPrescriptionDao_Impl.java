/*
 * Writes and clears the order_prescriptions table, whose rows pair an order id with a prescription
 * id, both bound as long values. The insert adapter and the shared delete statement are built once
 * in the constructor, and each public method runs inside a transaction that commits only when
 * setTransactionSuccessful is reached, so a failure leaves nothing committed.
 */
package com.galvino.launch.data.persistence;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

import java.util.List;

/**
 * Room-style data access for the order_prescriptions link table. REPLACE keeps a pair that is
 * inserted twice as one row.
 */
@SuppressWarnings("unchecked")
public class OrderPrescriptionDao_Impl implements OrderPrescriptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OrderPrescription> __insertionAdapterOfOrderPrescription;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OrderPrescriptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderPrescription = new EntityInsertionAdapter<OrderPrescription>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an insert that clashes with a uniqueness constraint removes the
        // clashing row first instead of failing.
        return "INSERT OR REPLACE INTO `order_prescriptions`(`order_id`,`prescription_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderPrescription value) {
        // Both ids are primitive longs, so no null check is needed before binding.
        stmt.bindLong(1, value.getOrderId());
        stmt.bindLong(2, value.getPrescriptionId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_prescriptions";
        return _query;
      }
    };
  }

  @Override
  public int deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many link rows were removed, for example 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The shared statement goes back for reuse in finally, after the transaction ends, even when
      // the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public long insert(OrderPrescription orderPrescription) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfOrderPrescription.insertAndReturnId(orderPrescription);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<OrderPrescription> orderPrescriptions) {
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, and one row id per pair comes back in list order.
      List<Long> _result = __insertionAdapterOfOrderPrescription.insertAndReturnIdsList(orderPrescriptions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
