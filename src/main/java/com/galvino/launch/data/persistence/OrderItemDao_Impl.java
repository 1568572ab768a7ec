/*
 * Maps the order_items table to OrderItem objects and back for the OrderItemDao contract, on top
 * of one shared RoomDatabase. Writes go through one insertion adapter and three shared delete
 * statements, each run inside its own transaction that is committed only when the statement
 * finishes without throwing. Reads rebuild OrderItem objects column by column from a Cursor.
 * selectAll and selectById return Flowables that rerun their query whenever order_items is
 * reported as changed. selectByOrderId_ runs once on the calling thread and returns a plain list.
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
 * The insertion adapter field is declared with a raw EntityInsertionAdapter type, so calls through
 * it raise unchecked warnings; this annotation silences them for the whole class.
 */
@SuppressWarnings("unchecked")
public class OrderItemDao_Impl implements OrderItemDao {
  /**
   * Every adapter, statement and query in this class is created against this one database, and
   * each method opens its transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insert and insertAll; its bind method fills all 27
   * placeholders of the INSERT statement from a single OrderItem.
   */
  private final EntityInsertionAdapter __insertionAdapterOfOrderItem;

  /**
   * Shared statement holders hand out a reusable compiled statement through acquire, and each
   * caller must hand it back through release once it is done.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByOrderId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only wires the database to the adapter and the three shared statements; each one supplies its
   * SQL text through createQuery, and no query runs here.
   */
  public OrderItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderItem = new EntityInsertionAdapter<OrderItem>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that breaks a uniqueness constraint replaces the old row
        // instead of failing. The column order here defines placeholder positions 1 to 27, and
        // bind must use the same positions.
        return "INSERT OR REPLACE INTO `order_items`(`id`,`order_id`,`status`,`state`,`sku`,`quantity;`,`product_name`,`name`,`image_url`,`classification`,`sale_price`,`mrp`,`tax`,`discount`,`is_verified`,`verifiedBy`,`packType`,`packQuantity`,`brandName`,`available_delivery_option`,`available_service_type`,`min_delivery_day`,`max_delivery_day`,`stock_availability`,`patient_id`,`patient_first_name`,`patient_last_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderItem value) {
        // Placeholder indexes are 1-based and follow the column list above; id and order_id are
        // primitives, so they are bound with no null check.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getOrder_id());
        // For each nullable text field, a null value is written with bindNull so the column holds
        // SQL NULL, and only a non-null value reaches bindString.
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStatus());
        }
        if (value.getState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getState());
        }
        if (value.getSku() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSku());
        }
        // Quantity is a primitive long, so it always binds a number and can never be stored as
        // NULL from here.
        stmt.bindLong(6, value.getQuantity());
        if (value.getProduct_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProduct_name());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImageUrl());
        }
        if (value.getClassification() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getClassification());
        }
        // Sale price, MRP, tax and discount are primitive doubles and are bound directly, so a
        // zero value is stored as 0.0, not NULL.
        stmt.bindDouble(11, value.getSale_price());
        stmt.bindDouble(12, value.getMrp());
        stmt.bindDouble(13, value.getTax());
        stmt.bindDouble(14, value.getDiscount());
        final int _tmp;
        // The boolean is stored as an integer, 1 for true and 0 for false; the readers below turn
        // any nonzero value back into true.
        _tmp = value.is_verified() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.getVerifiedBy() == null) {
          stmt.bindNull(16);
        } else {
          // Boxed numeric fields are unboxed only after the null check, which keeps a null value
          // from causing a NullPointerException during unboxing.
          stmt.bindLong(16, value.getVerifiedBy());
        }
        if (value.getPackType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPackType());
        }
        if (value.getPackQuantity() == null) {
          stmt.bindNull(18);
        } else {
          // packQuantity is bound as a double from a Float. The readers fetch it back with
          // getFloat, so it returns at float precision.
          stmt.bindDouble(18, value.getPackQuantity());
        }
        if (value.getBrandName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getBrandName());
        }
        if (value.getAvailableDeliveryOption() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAvailableDeliveryOption());
        }
        if (value.getAvailableServiceType() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAvailableServiceType());
        }
        if (value.getMinDeliveryDay() == null) {
          stmt.bindNull(22);
        } else {
          // The min and max delivery days are boxed Integers that are widened to long for binding.
          // A null day stays NULL and is not turned into 0.
          stmt.bindLong(22, value.getMinDeliveryDay());
        }
        if (value.getMaxDeliveryDay() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getMaxDeliveryDay());
        }
        if (value.getStockAvailability() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getStockAvailability());
        }
        if (value.getPatientId() == null) {
          stmt.bindNull(25);
        } else {
          // Patient id follows the same boxed-long rule as verifiedBy, so a null id is stored as
          // NULL.
          stmt.bindLong(25, value.getPatientId());
        }
        if (value.getPatientFirstName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPatientFirstName());
        }
        if (value.getPatientLastName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getPatientLastName());
        }
      }
    };
    // Deletes one row by id. The single placeholder is bound at index 1 in deleteById.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM order_items WHERE id = ?";
        return _query;
      }
    };
    // Deletes every row whose order_id matches, so one call can remove many items.
    this.__preparedStmtOfDeleteByOrderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM order_items WHERE order_id = ?";
        return _query;
      }
    };
    // Has no placeholders and empties the whole table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM order_items";
        return _query;
      }
    };
  }

  @Override
  public long insert(OrderItem item) {
    // The insert runs in a transaction. If insertAndReturnId throws, setTransactionSuccessful is
    // skipped and endTransaction in the finally block rolls the write back.
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted or replacing row.
      long _result = __insertionAdapterOfOrderItem.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<OrderItem> items) {
    __db.beginTransaction();
    try {
      // All items are written in one transaction, so a failure part way rolls back the earlier
      // rows too; the returned ids come back in the same order as the input list.
      List<Long> _result = __insertionAdapterOfOrderItem.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(long id) {
    // The statement is acquired before the transaction opens and released only after
    // endTransaction in the finally block, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Returns the number of rows removed; an id with no matching row gives 0 and is not an
      // error.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int deleteByOrderId(long orderId) {
    // Same acquire, bind, run and release order as deleteById, with the order id bound at index 1
    // instead.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOrderId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, orderId);
      // Returns how many items of the order were deleted; for example, three rows with order_id 7
      // give 3 when orderId is 7.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByOrderId.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    // There is nothing to bind. The returned count is the number of rows the table held before the
    // call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<List<OrderItem>> selectAll() {
    // The query object is taken with zero arguments and is not released after the first run,
    // because the Flowable reruns the same callable each time the table changes; it is released
    // only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM order_items", 0);
    // Listing order_items makes the Flowable rerun the callable after any change to that table is
    // reported, including the inserts and deletes in this class.
    return RxRoom.createFlowable(__db, new String[]{"order_items"}, new Callable<List<OrderItem>>() {
      @Override
      public List<OrderItem> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run; getColumnIndexOrThrow throws
          // IllegalArgumentException if a named column is absent, so any rename must be made here
          // and in the INSERT column list.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
          final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity;");
          final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("product_name");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
          final int _cursorIndexOfSalePrice = _cursor.getColumnIndexOrThrow("sale_price");
          final int _cursorIndexOfMrp = _cursor.getColumnIndexOrThrow("mrp");
          final int _cursorIndexOfTax = _cursor.getColumnIndexOrThrow("tax");
          final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
          final int _cursorIndexOfVerified = _cursor.getColumnIndexOrThrow("is_verified");
          final int _cursorIndexOfVerifiedBy = _cursor.getColumnIndexOrThrow("verifiedBy");
          final int _cursorIndexOfPackType = _cursor.getColumnIndexOrThrow("packType");
          final int _cursorIndexOfPackQuantity = _cursor.getColumnIndexOrThrow("packQuantity");
          final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brandName");
          final int _cursorIndexOfAvailableDeliveryOption = _cursor.getColumnIndexOrThrow("available_delivery_option");
          final int _cursorIndexOfAvailableServiceType = _cursor.getColumnIndexOrThrow("available_service_type");
          final int _cursorIndexOfMinDeliveryDay = _cursor.getColumnIndexOrThrow("min_delivery_day");
          final int _cursorIndexOfMaxDeliveryDay = _cursor.getColumnIndexOrThrow("max_delivery_day");
          final int _cursorIndexOfStockAvailability = _cursor.getColumnIndexOrThrow("stock_availability");
          final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
          final int _cursorIndexOfPatientFirstName = _cursor.getColumnIndexOrThrow("patient_first_name");
          final int _cursorIndexOfPatientLastName = _cursor.getColumnIndexOrThrow("patient_last_name");
          // The list is sized to the row count up front; an empty table gives an empty list, not
          // null.
          final List<OrderItem> _result = new ArrayList<OrderItem>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row in turn and
          // stops after the last.
          while(_cursor.moveToNext()) {
            final OrderItem _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpOrder_id;
            _tmpOrder_id = _cursor.getLong(_cursorIndexOfOrderId);
            final String _tmpStatus;
            // Text columns need no isNull check because Cursor.getString returns null for an SQL
            // NULL, which passes straight into the nullable String fields.
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final long _tmpQuantity;
            // Primitive columns are read directly; a NULL in one of them would come back as 0 from
            // getLong or getDouble.
            _tmpQuantity = _cursor.getLong(_cursorIndexOfQuantity);
            final String _tmpProduct_name;
            _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpClassification;
            _tmpClassification = _cursor.getString(_cursorIndexOfClassification);
            final double _tmpSale_price;
            _tmpSale_price = _cursor.getDouble(_cursorIndexOfSalePrice);
            final double _tmpMrp;
            _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
            final double _tmpTax;
            _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
            final double _tmpDiscount;
            _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
            final boolean _tmp_verified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVerified);
            // Any nonzero stored integer counts as verified; for example 1 gives true and 0 gives
            // false.
            _tmp_verified = _tmp != 0;
            final Long _tmpVerifiedBy;
            // Boxed fields check isNull first because getLong on NULL returns 0, which would
            // wrongly turn a missing verifier into 0.
            if (_cursor.isNull(_cursorIndexOfVerifiedBy)) {
              _tmpVerifiedBy = null;
            } else {
              _tmpVerifiedBy = _cursor.getLong(_cursorIndexOfVerifiedBy);
            }
            final String _tmpPackType;
            _tmpPackType = _cursor.getString(_cursorIndexOfPackType);
            final Float _tmpPackQuantity;
            if (_cursor.isNull(_cursorIndexOfPackQuantity)) {
              _tmpPackQuantity = null;
            } else {
              // packQuantity is read with getFloat to fit the Float field, even though it was
              // bound as a double.
              _tmpPackQuantity = _cursor.getFloat(_cursorIndexOfPackQuantity);
            }
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            final String _tmpAvailableDeliveryOption;
            _tmpAvailableDeliveryOption = _cursor.getString(_cursorIndexOfAvailableDeliveryOption);
            final String _tmpAvailableServiceType;
            _tmpAvailableServiceType = _cursor.getString(_cursorIndexOfAvailableServiceType);
            final Integer _tmpMinDeliveryDay;
            if (_cursor.isNull(_cursorIndexOfMinDeliveryDay)) {
              _tmpMinDeliveryDay = null;
            } else {
              // The delivery-day columns are checked for NULL so a missing day stays null and does
              // not become day 0.
              _tmpMinDeliveryDay = _cursor.getInt(_cursorIndexOfMinDeliveryDay);
            }
            final Integer _tmpMaxDeliveryDay;
            if (_cursor.isNull(_cursorIndexOfMaxDeliveryDay)) {
              _tmpMaxDeliveryDay = null;
            } else {
              _tmpMaxDeliveryDay = _cursor.getInt(_cursorIndexOfMaxDeliveryDay);
            }
            final String _tmpStockAvailability;
            _tmpStockAvailability = _cursor.getString(_cursorIndexOfStockAvailability);
            final Long _tmpPatientId;
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _tmpPatientId = null;
            } else {
              _tmpPatientId = _cursor.getLong(_cursorIndexOfPatientId);
            }
            final String _tmpPatientFirstName;
            _tmpPatientFirstName = _cursor.getString(_cursorIndexOfPatientFirstName);
            final String _tmpPatientLastName;
            _tmpPatientLastName = _cursor.getString(_cursorIndexOfPatientLastName);
            // The constructor arguments must follow the OrderItem constructor's parameter order
            // exactly; swapping two fields of the same type would compile but mix up the values.
            _item = new OrderItem(_tmpId,_tmpOrder_id,_tmpStatus,_tmpState,_tmpSku,_tmpQuantity,_tmpProduct_name,_tmpName,_tmpImageUrl,_tmpClassification,_tmpSale_price,_tmpMrp,_tmpTax,_tmpDiscount,_tmp_verified,_tmpVerifiedBy,_tmpPackType,_tmpPackQuantity,_tmpBrandName,_tmpAvailableDeliveryOption,_tmpAvailableServiceType,_tmpMinDeliveryDay,_tmpMaxDeliveryDay,_tmpStockAvailability,_tmpPatientId,_tmpPatientFirstName,_tmpPatientLastName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor on every run, even when mapping a row throws, so each rerun of the
          // Flowable frees its cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Gives the pooled query back only when the callable is finalized, since every rerun of
        // the Flowable reuses the same bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<OrderItem> selectById(long id) {
    // The id is bound once, when the query is acquired, so every rerun of this Flowable looks up
    // the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM order_items WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Reruns whenever order_items changes, even when the change touches other rows.
    return RxRoom.createFlowable(__db, new String[]{"order_items"}, new Callable<OrderItem>() {
      @Override
      public OrderItem call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
          final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity;");
          final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("product_name");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
          final int _cursorIndexOfSalePrice = _cursor.getColumnIndexOrThrow("sale_price");
          final int _cursorIndexOfMrp = _cursor.getColumnIndexOrThrow("mrp");
          final int _cursorIndexOfTax = _cursor.getColumnIndexOrThrow("tax");
          final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
          final int _cursorIndexOfVerified = _cursor.getColumnIndexOrThrow("is_verified");
          final int _cursorIndexOfVerifiedBy = _cursor.getColumnIndexOrThrow("verifiedBy");
          final int _cursorIndexOfPackType = _cursor.getColumnIndexOrThrow("packType");
          final int _cursorIndexOfPackQuantity = _cursor.getColumnIndexOrThrow("packQuantity");
          final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brandName");
          final int _cursorIndexOfAvailableDeliveryOption = _cursor.getColumnIndexOrThrow("available_delivery_option");
          final int _cursorIndexOfAvailableServiceType = _cursor.getColumnIndexOrThrow("available_service_type");
          final int _cursorIndexOfMinDeliveryDay = _cursor.getColumnIndexOrThrow("min_delivery_day");
          final int _cursorIndexOfMaxDeliveryDay = _cursor.getColumnIndexOrThrow("max_delivery_day");
          final int _cursorIndexOfStockAvailability = _cursor.getColumnIndexOrThrow("stock_availability");
          final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
          final int _cursorIndexOfPatientFirstName = _cursor.getColumnIndexOrThrow("patient_first_name");
          final int _cursorIndexOfPatientLastName = _cursor.getColumnIndexOrThrow("patient_last_name");
          final OrderItem _result;
          // Only the first row is read; the query filters on id, and if no row matches, the result
          // is null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpOrder_id;
            _tmpOrder_id = _cursor.getLong(_cursorIndexOfOrderId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final long _tmpQuantity;
            _tmpQuantity = _cursor.getLong(_cursorIndexOfQuantity);
            final String _tmpProduct_name;
            _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpClassification;
            _tmpClassification = _cursor.getString(_cursorIndexOfClassification);
            final double _tmpSale_price;
            _tmpSale_price = _cursor.getDouble(_cursorIndexOfSalePrice);
            final double _tmpMrp;
            _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
            final double _tmpTax;
            _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
            final double _tmpDiscount;
            _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
            final boolean _tmp_verified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVerified);
            _tmp_verified = _tmp != 0;
            final Long _tmpVerifiedBy;
            if (_cursor.isNull(_cursorIndexOfVerifiedBy)) {
              _tmpVerifiedBy = null;
            } else {
              _tmpVerifiedBy = _cursor.getLong(_cursorIndexOfVerifiedBy);
            }
            final String _tmpPackType;
            _tmpPackType = _cursor.getString(_cursorIndexOfPackType);
            final Float _tmpPackQuantity;
            if (_cursor.isNull(_cursorIndexOfPackQuantity)) {
              _tmpPackQuantity = null;
            } else {
              _tmpPackQuantity = _cursor.getFloat(_cursorIndexOfPackQuantity);
            }
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            final String _tmpAvailableDeliveryOption;
            _tmpAvailableDeliveryOption = _cursor.getString(_cursorIndexOfAvailableDeliveryOption);
            final String _tmpAvailableServiceType;
            _tmpAvailableServiceType = _cursor.getString(_cursorIndexOfAvailableServiceType);
            final Integer _tmpMinDeliveryDay;
            if (_cursor.isNull(_cursorIndexOfMinDeliveryDay)) {
              _tmpMinDeliveryDay = null;
            } else {
              _tmpMinDeliveryDay = _cursor.getInt(_cursorIndexOfMinDeliveryDay);
            }
            final Integer _tmpMaxDeliveryDay;
            if (_cursor.isNull(_cursorIndexOfMaxDeliveryDay)) {
              _tmpMaxDeliveryDay = null;
            } else {
              _tmpMaxDeliveryDay = _cursor.getInt(_cursorIndexOfMaxDeliveryDay);
            }
            final String _tmpStockAvailability;
            _tmpStockAvailability = _cursor.getString(_cursorIndexOfStockAvailability);
            final Long _tmpPatientId;
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _tmpPatientId = null;
            } else {
              _tmpPatientId = _cursor.getLong(_cursorIndexOfPatientId);
            }
            final String _tmpPatientFirstName;
            _tmpPatientFirstName = _cursor.getString(_cursorIndexOfPatientFirstName);
            final String _tmpPatientLastName;
            _tmpPatientLastName = _cursor.getString(_cursorIndexOfPatientLastName);
            _result = new OrderItem(_tmpId,_tmpOrder_id,_tmpStatus,_tmpState,_tmpSku,_tmpQuantity,_tmpProduct_name,_tmpName,_tmpImageUrl,_tmpClassification,_tmpSale_price,_tmpMrp,_tmpTax,_tmpDiscount,_tmp_verified,_tmpVerifiedBy,_tmpPackType,_tmpPackQuantity,_tmpBrandName,_tmpAvailableDeliveryOption,_tmpAvailableServiceType,_tmpMinDeliveryDay,_tmpMaxDeliveryDay,_tmpStockAvailability,_tmpPatientId,_tmpPatientFirstName,_tmpPatientLastName);
          } else {
            // No row with this id exists, so the callable returns null and does not throw.
            _result = null;
          }
          return _result;
        } finally {
          // Always closes the cursor, whether a row was found or not.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same deferred release as in selectAll, tied to the life of this callable.
        _statement.release();
      }
    });
  }

  @Override
  public List<OrderItem> selectByOrderId_(long orderId) {
    // Runs once, synchronously, on the calling thread. The query is acquired, bound, used and
    // released within this single call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM order_items WHERE order_id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orderId);
    // Returns every item of the order, in whatever order SQLite yields them, because the query has
    // no ORDER BY.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity;");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("product_name");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
      final int _cursorIndexOfSalePrice = _cursor.getColumnIndexOrThrow("sale_price");
      final int _cursorIndexOfMrp = _cursor.getColumnIndexOrThrow("mrp");
      final int _cursorIndexOfTax = _cursor.getColumnIndexOrThrow("tax");
      final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
      final int _cursorIndexOfVerified = _cursor.getColumnIndexOrThrow("is_verified");
      final int _cursorIndexOfVerifiedBy = _cursor.getColumnIndexOrThrow("verifiedBy");
      final int _cursorIndexOfPackType = _cursor.getColumnIndexOrThrow("packType");
      final int _cursorIndexOfPackQuantity = _cursor.getColumnIndexOrThrow("packQuantity");
      final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brandName");
      final int _cursorIndexOfAvailableDeliveryOption = _cursor.getColumnIndexOrThrow("available_delivery_option");
      final int _cursorIndexOfAvailableServiceType = _cursor.getColumnIndexOrThrow("available_service_type");
      final int _cursorIndexOfMinDeliveryDay = _cursor.getColumnIndexOrThrow("min_delivery_day");
      final int _cursorIndexOfMaxDeliveryDay = _cursor.getColumnIndexOrThrow("max_delivery_day");
      final int _cursorIndexOfStockAvailability = _cursor.getColumnIndexOrThrow("stock_availability");
      final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
      final int _cursorIndexOfPatientFirstName = _cursor.getColumnIndexOrThrow("patient_first_name");
      final int _cursorIndexOfPatientLastName = _cursor.getColumnIndexOrThrow("patient_last_name");
      // An order with no items gives an empty list, not null.
      final List<OrderItem> _result = new ArrayList<OrderItem>(_cursor.getCount());
      // The same row mapping as selectAll, applied to only the rows of the given order.
      while(_cursor.moveToNext()) {
        final OrderItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpOrder_id;
        _tmpOrder_id = _cursor.getLong(_cursorIndexOfOrderId);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        final long _tmpQuantity;
        _tmpQuantity = _cursor.getLong(_cursorIndexOfQuantity);
        final String _tmpProduct_name;
        _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final String _tmpClassification;
        _tmpClassification = _cursor.getString(_cursorIndexOfClassification);
        final double _tmpSale_price;
        _tmpSale_price = _cursor.getDouble(_cursorIndexOfSalePrice);
        final double _tmpMrp;
        _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
        final double _tmpTax;
        _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
        final double _tmpDiscount;
        _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
        final boolean _tmp_verified;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVerified);
        _tmp_verified = _tmp != 0;
        final Long _tmpVerifiedBy;
        if (_cursor.isNull(_cursorIndexOfVerifiedBy)) {
          _tmpVerifiedBy = null;
        } else {
          _tmpVerifiedBy = _cursor.getLong(_cursorIndexOfVerifiedBy);
        }
        final String _tmpPackType;
        _tmpPackType = _cursor.getString(_cursorIndexOfPackType);
        final Float _tmpPackQuantity;
        if (_cursor.isNull(_cursorIndexOfPackQuantity)) {
          _tmpPackQuantity = null;
        } else {
          _tmpPackQuantity = _cursor.getFloat(_cursorIndexOfPackQuantity);
        }
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        final String _tmpAvailableDeliveryOption;
        _tmpAvailableDeliveryOption = _cursor.getString(_cursorIndexOfAvailableDeliveryOption);
        final String _tmpAvailableServiceType;
        _tmpAvailableServiceType = _cursor.getString(_cursorIndexOfAvailableServiceType);
        final Integer _tmpMinDeliveryDay;
        if (_cursor.isNull(_cursorIndexOfMinDeliveryDay)) {
          _tmpMinDeliveryDay = null;
        } else {
          _tmpMinDeliveryDay = _cursor.getInt(_cursorIndexOfMinDeliveryDay);
        }
        final Integer _tmpMaxDeliveryDay;
        if (_cursor.isNull(_cursorIndexOfMaxDeliveryDay)) {
          _tmpMaxDeliveryDay = null;
        } else {
          _tmpMaxDeliveryDay = _cursor.getInt(_cursorIndexOfMaxDeliveryDay);
        }
        final String _tmpStockAvailability;
        _tmpStockAvailability = _cursor.getString(_cursorIndexOfStockAvailability);
        final Long _tmpPatientId;
        if (_cursor.isNull(_cursorIndexOfPatientId)) {
          _tmpPatientId = null;
        } else {
          _tmpPatientId = _cursor.getLong(_cursorIndexOfPatientId);
        }
        final String _tmpPatientFirstName;
        _tmpPatientFirstName = _cursor.getString(_cursorIndexOfPatientFirstName);
        final String _tmpPatientLastName;
        _tmpPatientLastName = _cursor.getString(_cursorIndexOfPatientLastName);
        // The arguments follow the same order as in the other readers, so a change to OrderItem's
        // constructor must be made in all three places.
        _item = new OrderItem(_tmpId,_tmpOrder_id,_tmpStatus,_tmpState,_tmpSku,_tmpQuantity,_tmpProduct_name,_tmpName,_tmpImageUrl,_tmpClassification,_tmpSale_price,_tmpMrp,_tmpTax,_tmpDiscount,_tmp_verified,_tmpVerifiedBy,_tmpPackType,_tmpPackQuantity,_tmpBrandName,_tmpAvailableDeliveryOption,_tmpAvailableServiceType,_tmpMinDeliveryDay,_tmpMaxDeliveryDay,_tmpStockAvailability,_tmpPatientId,_tmpPatientFirstName,_tmpPatientLastName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even when mapping
      // throws.
      _cursor.close();
      // The query is released right away here, unlike in the Flowable readers, because nothing
      // runs it again after this method returns.
      _statement.release();
    }
  }
}
