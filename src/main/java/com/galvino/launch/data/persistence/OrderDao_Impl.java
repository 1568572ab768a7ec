/*
 * Maps Order objects to and from the SQLite table orders through Room, and notifies RxJava
 * subscribers when that table changes. Writes go through one INSERT OR REPLACE adapter that binds
 * 52 columns and two reusable DELETE statements, each run inside a database transaction that is
 * marked successful only after the statement finishes. Reads come in two forms: Flowables that
 * re-run their query whenever Room reports a change to orders, and a blocking single-row lookup.
 * All three readers turn a cursor row into an Order the same way. They resolve the 52 columns by
 * name, convert the integer flags and nullable numbers, and pass the values in table order to one
 * Order constructor, so the table, the bind order and that constructor must stay in step.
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
 * Holds one RoomDatabase and three statement helpers, all built once in the constructor and kept
 * for the life of the instance. Every public method uses the shared __db. The write methods borrow
 * a helper, while the read methods build a fresh RoomSQLiteQuery on each call, so two reads
 * running at once do not share a bound statement.
 */
public class OrderDao_Impl implements OrderDao {
  /**
   * The database that every statement runs against and whose transaction calls wrap each write.
   * The Flowable readers also register their interest in the orders table with it.
   */
  private final RoomDatabase __db;

  /**
   * Turns an Order into one bound INSERT OR REPLACE statement. Both insert and insertAll delegate
   * to it, so this is the only place where Order fields become column values.
   */
  private final EntityInsertionAdapter __insertionAdapterOfOrder;

  /**
   * Reusable DELETE ... WHERE id = ? statement. deleteById borrows it with acquire and must hand
   * it back with release after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Reusable statement that empties the orders table. deleteAll borrows it and returns it the same
   * way deleteById does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the three statement helpers, each as an anonymous subclass that supplies its SQL
   * through createQuery. Nothing is read from or written to the database here, so constructing
   * this object has no effect on stored data.
   */
  public OrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's createQuery and bind must agree: bind fills placeholders by position, and
    // position n in the column list below is the column that placeholder n writes.
    this.__insertionAdapterOfOrder = new EntityInsertionAdapter<Order>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a uniqueness conflict delete the clashing row and insert this one, so
        // saving an order whose key already exists overwrites that row instead of throwing. The
        // column list and the VALUES list both hold 52 entries. Adding a column means adding a
        // name here, a placeholder here, and a matching bind call at the same position.
        return "INSERT OR REPLACE INTO `orders`(`id`,`display_order_id`,`status`,`state`,`customer_id`,`shipping_address_id`,`order_type`,`patient_id`,`patient_first_name`,`patient_last_name`,`source`,`packaging_type`,`total_sale_price`,`total_mrp`,`discount`,`redeemed_care_points`,`total_tax_amount`,`coupon_discount`,`coupon_code`,`payment_type`,`promised_delivery_date`,`updated_at`,`created_at`,`comment`,`is_uploaded`,`delivery_option`,`service_type`,`prescription_provided`,`doctor_callback`,`redeemed_cash`,`manualDeliveryOptionChangeReason`,`manualServiceTypeChangeReason`,`sellerName`,`paymentMethod`,`totalPayableAmount`,`paymentConfirmationTime`,`paymentCancellationTime`,`customerCareNumber`,`gatewayAmount`,`remainingPayableAmount`,`isTeleConsult`,`appointmentDate`,`appointmentSlot`,`reportHardCopyRequired`,`reportDeliveryCharge`,`category`,`estimateMinDeliveryDay`,`effective_total_discount`,`coupon_cashback`,`redeemable_coupon_cashback`,`effective_total_discount_percentage`,`estimateMaxDeliveryDay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Replaces the adapter's abstract bind with the Order-to-placeholder mapping.
      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        // The id is a primitive long, so it is always bound as a number. Because of the OR REPLACE
        // clause, an order carrying an existing key replaces the stored row.
        stmt.bindLong(1, value.getId());
        // Nullable text column. A null display id is stored as SQL NULL rather than as an empty
        // string, and the readers return it as null again.
        if (value.getDisplayOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayOrderId());
        }
        // Status and state are read back through the underscored getters, and each nullable value
        // becomes NULL when absent.
        if (value.get_status() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.get_status());
        }
        if (value.get_state() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.get_state());
        }
        // Customer, shipping address and (below) patient ids are primitive longs, so these three
        // columns always receive a number and never NULL.
        stmt.bindLong(5, value.getCustomerId());
        stmt.bindLong(6, value.getShippingAddressId());
        // Order type, patient names, source and packaging type all follow the same pattern: SQL
        // NULL when the getter returns null, otherwise the text as given.
        if (value.getOrderType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOrderType());
        }
        stmt.bindLong(8, value.getPatientId());
        if (value.getPatientFirstName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPatientFirstName());
        }
        if (value.getPatientLastName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPatientLastName());
        }
        if (value.getSource() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSource());
        }
        if (value.getPackagingType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPackagingType());
        }
        // Sale price, MRP and discount are primitive doubles, bound with full double precision
        // into positions 13 to 15.
        stmt.bindDouble(13, value.getTotalSalePrice());
        stmt.bindDouble(14, value.getTotalMrp());
        stmt.bindDouble(15, value.getDiscount());
        // Care points are a primitive long, bound between the monetary doubles at position 16.
        stmt.bindLong(16, value.getRedeemedCarePoints());
        // Tax amount and coupon discount are primitive doubles like the other totals.
        stmt.bindDouble(17, value.getTotalTaxAmount());
        stmt.bindDouble(18, value.getCouponDiscount());
        // Coupon code and payment type may be absent and are then stored as NULL.
        if (value.getCouponCode() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCouponCode());
        }
        if (value.getPaymentType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPaymentType());
        }
        // Promised delivery date and the updated and created stamps are primitive longs.
        // updated_at is the sort key that every reader uses for newest-first ordering.
        stmt.bindLong(21, value.getPromisedDeliveryDate());
        stmt.bindLong(22, value.getUpdatedAt());
        stmt.bindLong(23, value.getCreatedAt());
        // Free-text comment, stored as NULL when missing.
        if (value.getComment() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getComment());
        }
        // The upload flag is a nullable Boolean with three stored forms: null becomes NULL, true
        // becomes 1 and false becomes 0. The readers map these back, so a never-set flag survives
        // a round trip as null instead of turning into false.
        final Integer _tmp;
        // isUploaded() is evaluated twice, once for the null test and once for the 1 or 0 choice,
        // so it must return the same value both times.
        if (value.isUploaded() == null) {
          _tmp = null;
        } else {
          _tmp = value.isUploaded() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp);
        }
        // Delivery option and service type are optional text columns.
        if (value.getDeliveryOption() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDeliveryOption());
        }
        if (value.getServiceType() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getServiceType());
        }
        // Prescription and doctor-callback flags are primitive booleans, stored as 1 for true and
        // 0 for false, and never NULL.
        final int _tmp_1;
        _tmp_1 = value.getPrescriptionProvided() ? 1 : 0;
        stmt.bindLong(28, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getDoctorCallback() ? 1 : 0;
        stmt.bindLong(29, _tmp_2);
        // Redeemed cash is a nullable number, bound as a double when present and as NULL
        // otherwise. The readers return it as a Float.
        if (value.getRedeemedCash() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindDouble(30, value.getRedeemedCash());
        }
        // The two manual change reasons, the seller name and the payment method are optional text,
        // each mapped to NULL when absent.
        if (value.getManualDeliveryOptionChangeReason() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getManualDeliveryOptionChangeReason());
        }
        if (value.getManualServiceTypeChangeReason() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getManualServiceTypeChangeReason());
        }
        if (value.getSellerName() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getSellerName());
        }
        if (value.getPaymentMethod() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getPaymentMethod());
        }
        // Total payable amount is always bound as a number at position 35.
        stmt.bindDouble(35, value.getTotalPayableAmount());
        // Payment confirmation and cancellation times are nullable, so an order without a
        // confirmation or cancellation stores NULL in these columns rather than a zero timestamp.
        if (value.getPaymentConfirmationTime() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getPaymentConfirmationTime());
        }
        if (value.getPaymentCancellationTime() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.getPaymentCancellationTime());
        }
        // Optional customer care number text.
        if (value.getCustomerCareNumber() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getCustomerCareNumber());
        }
        // Gateway amount and remaining payable amount are always bound as numbers.
        stmt.bindDouble(39, value.getGatewayAmount());
        stmt.bindDouble(40, value.getRemainingPayableAmount());
        // The tele-consult flag is stored as 1 or 0 in the same way as the other primitive
        // booleans.
        final int _tmp_3;
        _tmp_3 = value.isTeleConsult() ? 1 : 0;
        stmt.bindLong(41, _tmp_3);
        // The appointment date is nullable and bound as a long when present. The readers keep it
        // as a Long.
        if (value.getAppointmentDate() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.getAppointmentDate());
        }
        // Optional appointment slot text.
        if (value.getAppointmentSlot() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getAppointmentSlot());
        }
        // The report hard-copy flag is stored as 1 or 0 and is never NULL.
        final int _tmp_4;
        _tmp_4 = value.getReportHardCopyRequired() ? 1 : 0;
        stmt.bindLong(44, _tmp_4);
        // Report delivery charge is nullable, so it is NULL when no charge applies and a double
        // otherwise.
        if (value.getReportDeliveryCharge() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindDouble(45, value.getReportDeliveryCharge());
        }
        // Optional category text.
        if (value.getCategory() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getCategory());
        }
        // The minimum delivery-day estimate is nullable and stored as a long when present.
        if (value.getEstimateMinDeliveryDay() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindLong(47, value.getEstimateMinDeliveryDay());
        }
        // The effective discount, coupon cashback, redeemable cashback and discount percentage
        // getters are all primitive, filling positions 48 to 51 with numbers in every row.
        stmt.bindDouble(48, value.getEffective_total_discount());
        stmt.bindDouble(49, value.getCoupon_cashback());
        stmt.bindDouble(50, value.getRedeemable_coupon_cashback());
        stmt.bindDouble(51, value.getEffective_total_discount_percentage());
        // Position 52 is the last placeholder. The maximum delivery-day estimate is nullable, like
        // the minimum at position 47.
        if (value.getEstimateMaxDeliveryDay() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindLong(52, value.getEstimateMaxDeliveryDay());
        }
      }
    };
    // Single-placeholder delete. deleteById binds position 1 on each use, so a borrowed statement
    // always carries the id of the current call.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      // Supplies the delete-by-id SQL.
      @Override
      public String createQuery() {
        // Matches rows on the id column. Because the insert uses OR REPLACE on conflicts, this
        // removes at most the rows that share the given id.
        final String _query = "DELETE FROM orders WHERE id = ?";
        return _query;
      }
    };
    // Unfiltered delete with no placeholders, so it needs no binding before it runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      // Supplies the delete-all SQL.
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM orders";
        return _query;
      }
    };
  }

  /**
   * Removes every row in orders and returns how many were deleted, for example 0 on an empty table
   * or 12 when twelve orders were stored. Subscribers of selectAll and selectById are then
   * notified, because the table has changed.
   */
  @Override
  public int deleteAll() {
    // Borrows the shared statement. The finally block must release it even when execution throws,
    // or later calls lose access to it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // The transaction opens after the statement is acquired, and the finally block ends it before
    // release, so open and close nest in mirror order.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the DELETE affected, and that count becomes
      // the method's result.
      final int _result = _stmt.executeUpdateDelete();
      // Must come before endTransaction. Without it, endTransaction rolls the delete back and the
      // rows reappear, even though the count was returned.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction, committing if it was marked successful and rolling back if an
      // exception skipped that step, then returns the statement for reuse.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes the rows whose id equals the argument and returns their count. An unknown id returns 0
   * and leaves the table unchanged.
   */
  @Override
  public int deleteById(long id) {
    // Borrows the shared delete-by-id statement, which is returned in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      // Placeholder positions start at 1, so the single id goes into slot 1.
      int _argIndex = 1;
      // Binding overwrites whatever id an earlier call left on the shared statement.
      _stmt.bindLong(_argIndex, id);
      // Runs the DELETE and takes the number of rows it affected as the result.
      final int _result = _stmt.executeUpdateDelete();
      // Marks the transaction for commit. If execution threw first, the delete is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Closes the transaction before releasing the statement, in the reverse order of how they
      // were obtained.
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Writes one order and returns the row id SQLite assigned. Because the SQL is INSERT OR REPLACE,
   * a conflicting existing row is replaced, and the returned id refers to the newly written row.
   */
  @Override
  public long insert(Order order) {
    // Wraps the single insert in a transaction so that, if it throws, no partial write is
    // committed.
    __db.beginTransaction();
    try {
      // The adapter binds the order through bind above, executes the statement and returns the new
      // row id.
      long _result = __insertionAdapterOfOrder.insertAndReturnId(order);
      // Required for the insert to be committed when endTransaction runs.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure, so the transaction is always closed.
      __db.endTransaction();
    }
  }

  /**
   * Writes each order in the list inside one transaction and returns one row id per order. If any
   * insert throws, the whole batch rolls back, so a caller never sees only part of the list saved.
   */
  @Override
  public List<Long> insertAll(List<Order> orders) {
    // A single transaction around the whole batch means one commit instead of one per order.
    __db.beginTransaction();
    try {
      // The adapter reuses one bound statement for each element and collects the ids it returns
      // into a list.
      List<Long> _result = __insertionAdapterOfOrder.insertAndReturnIdsList(orders);
      // Marks the whole batch for commit, which is reached only after every order in the list has
      // been written.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits the batch, or rolls back all of it if an insert failed before the transaction was
      // marked successful.
      __db.endTransaction();
    }
  }

  /**
   * Returns a Flowable that emits the full list of orders, newest updated_at first.
   * RxRoom.createFlowable runs the Callable when a subscriber arrives and again each time Room
   * marks the orders table as changed, so every insert or delete above produces a fresh list.
   */
  @Override
  public Flowable<List<Order>> selectAll() {
    // Sorting by updated_at descending puts the most recently updated order first. Rows with the
    // same stamp come back in no guaranteed order.
    final String _sql = "SELECT * FROM orders ORDER BY updated_at DESC";
    // Takes a query object with zero arguments from Room's pool. It is kept alive across emissions
    // and released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room which invalidations should trigger a re-query. Only changes
    // to orders cause a new emission.
    return RxRoom.createFlowable(__db, new String[]{"orders"}, new Callable<List<Order>>() {
      // Supplies the query work that runs on every emission.
      @Override
      public List<Order> call() throws Exception {
        // Opens a new cursor for this emission. Each run sees the table as it is at that moment.
        Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow throws if a name is missing from the result, so renaming a
          // column in the table without updating these strings makes every emission fail. Looking
          // each index up once, before the loop, avoids a lookup per row.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfDisplayOrderId = _cursor.getColumnIndexOrThrow("display_order_id");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
          final int _cursorIndexOfShippingAddressId = _cursor.getColumnIndexOrThrow("shipping_address_id");
          final int _cursorIndexOfOrderType = _cursor.getColumnIndexOrThrow("order_type");
          final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
          final int _cursorIndexOfPatientFirstName = _cursor.getColumnIndexOrThrow("patient_first_name");
          final int _cursorIndexOfPatientLastName = _cursor.getColumnIndexOrThrow("patient_last_name");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfPackagingType = _cursor.getColumnIndexOrThrow("packaging_type");
          final int _cursorIndexOfTotalSalePrice = _cursor.getColumnIndexOrThrow("total_sale_price");
          final int _cursorIndexOfTotalMrp = _cursor.getColumnIndexOrThrow("total_mrp");
          final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
          final int _cursorIndexOfRedeemedCarePoints = _cursor.getColumnIndexOrThrow("redeemed_care_points");
          final int _cursorIndexOfTotalTaxAmount = _cursor.getColumnIndexOrThrow("total_tax_amount");
          final int _cursorIndexOfCouponDiscount = _cursor.getColumnIndexOrThrow("coupon_discount");
          final int _cursorIndexOfCouponCode = _cursor.getColumnIndexOrThrow("coupon_code");
          final int _cursorIndexOfPaymentType = _cursor.getColumnIndexOrThrow("payment_type");
          final int _cursorIndexOfPromisedDeliveryDate = _cursor.getColumnIndexOrThrow("promised_delivery_date");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
          // The stored column is is_uploaded, while the flag is carried by the index named
          // Uploaded.
          final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("is_uploaded");
          final int _cursorIndexOfDeliveryOption = _cursor.getColumnIndexOrThrow("delivery_option");
          final int _cursorIndexOfServiceType = _cursor.getColumnIndexOrThrow("service_type");
          final int _cursorIndexOfPrescriptionProvided = _cursor.getColumnIndexOrThrow("prescription_provided");
          final int _cursorIndexOfDoctorCallback = _cursor.getColumnIndexOrThrow("doctor_callback");
          final int _cursorIndexOfRedeemedCash = _cursor.getColumnIndexOrThrow("redeemed_cash");
          final int _cursorIndexOfManualDeliveryOptionChangeReason = _cursor.getColumnIndexOrThrow("manualDeliveryOptionChangeReason");
          final int _cursorIndexOfManualServiceTypeChangeReason = _cursor.getColumnIndexOrThrow("manualServiceTypeChangeReason");
          final int _cursorIndexOfSellerName = _cursor.getColumnIndexOrThrow("sellerName");
          final int _cursorIndexOfPaymentMethod = _cursor.getColumnIndexOrThrow("paymentMethod");
          final int _cursorIndexOfTotalPayableAmount = _cursor.getColumnIndexOrThrow("totalPayableAmount");
          final int _cursorIndexOfPaymentConfirmationTime = _cursor.getColumnIndexOrThrow("paymentConfirmationTime");
          final int _cursorIndexOfPaymentCancellationTime = _cursor.getColumnIndexOrThrow("paymentCancellationTime");
          final int _cursorIndexOfCustomerCareNumber = _cursor.getColumnIndexOrThrow("customerCareNumber");
          final int _cursorIndexOfGatewayAmount = _cursor.getColumnIndexOrThrow("gatewayAmount");
          final int _cursorIndexOfRemainingPayableAmount = _cursor.getColumnIndexOrThrow("remainingPayableAmount");
          // The tele-consult flag is read from the isTeleConsult column under an index named
          // without the prefix.
          final int _cursorIndexOfTeleConsult = _cursor.getColumnIndexOrThrow("isTeleConsult");
          final int _cursorIndexOfAppointmentDate = _cursor.getColumnIndexOrThrow("appointmentDate");
          final int _cursorIndexOfAppointmentSlot = _cursor.getColumnIndexOrThrow("appointmentSlot");
          final int _cursorIndexOfReportHardCopyRequired = _cursor.getColumnIndexOrThrow("reportHardCopyRequired");
          final int _cursorIndexOfReportDeliveryCharge = _cursor.getColumnIndexOrThrow("reportDeliveryCharge");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfEstimateMinDeliveryDay = _cursor.getColumnIndexOrThrow("estimateMinDeliveryDay");
          final int _cursorIndexOfEffective_total_discount = _cursor.getColumnIndexOrThrow("effective_total_discount");
          final int _cursorIndexOfCoupon_cashback = _cursor.getColumnIndexOrThrow("coupon_cashback");
          final int _cursorIndexOfRedeemable_coupon_cashback = _cursor.getColumnIndexOrThrow("redeemable_coupon_cashback");
          final int _cursorIndexOfEffective_total_discount_percentage = _cursor.getColumnIndexOrThrow("effective_total_discount_percentage");
          final int _cursorIndexOfEstimateMaxDeliveryDay = _cursor.getColumnIndexOrThrow("estimateMaxDeliveryDay");
          // Pre-sizing to the row count avoids the list growing while rows are added. An empty
          // table gives a zero-capacity list, and the method then returns it empty rather than
          // null.
          final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
          // moveToNext advances from before the first row, so the loop body runs once per row, and
          // not at all when the query matched nothing.
          while(_cursor.moveToNext()) {
            final Order _item;
            final long _tmpId;
            // Primitive columns are read directly. They are never NULL when written by bind above,
            // because their getters are primitive.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDisplayOrderId;
            // getString returns null for a NULL column, so absent text stays null in the Order.
            _tmpDisplayOrderId = _cursor.getString(_cursorIndexOfDisplayOrderId);
            final String _tmp_status;
            _tmp_status = _cursor.getString(_cursorIndexOfStatus);
            final String _tmp_state;
            _tmp_state = _cursor.getString(_cursorIndexOfState);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final long _tmpShippingAddressId;
            _tmpShippingAddressId = _cursor.getLong(_cursorIndexOfShippingAddressId);
            final String _tmpOrderType;
            _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
            final long _tmpPatientId;
            _tmpPatientId = _cursor.getLong(_cursorIndexOfPatientId);
            final String _tmpPatientFirstName;
            _tmpPatientFirstName = _cursor.getString(_cursorIndexOfPatientFirstName);
            final String _tmpPatientLastName;
            _tmpPatientLastName = _cursor.getString(_cursorIndexOfPatientLastName);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpPackagingType;
            _tmpPackagingType = _cursor.getString(_cursorIndexOfPackagingType);
            final double _tmpTotalSalePrice;
            // Sale price, MRP, discount, tax and coupon discount are read with getDouble, matching
            // how they were bound.
            _tmpTotalSalePrice = _cursor.getDouble(_cursorIndexOfTotalSalePrice);
            final double _tmpTotalMrp;
            _tmpTotalMrp = _cursor.getDouble(_cursorIndexOfTotalMrp);
            final double _tmpDiscount;
            _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
            final long _tmpRedeemedCarePoints;
            _tmpRedeemedCarePoints = _cursor.getLong(_cursorIndexOfRedeemedCarePoints);
            final double _tmpTotalTaxAmount;
            _tmpTotalTaxAmount = _cursor.getDouble(_cursorIndexOfTotalTaxAmount);
            final double _tmpCouponDiscount;
            _tmpCouponDiscount = _cursor.getDouble(_cursorIndexOfCouponDiscount);
            final String _tmpCouponCode;
            _tmpCouponCode = _cursor.getString(_cursorIndexOfCouponCode);
            final String _tmpPaymentType;
            _tmpPaymentType = _cursor.getString(_cursorIndexOfPaymentType);
            final long _tmpPromisedDeliveryDate;
            _tmpPromisedDeliveryDate = _cursor.getLong(_cursorIndexOfPromisedDeliveryDate);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            // isNull is checked before reading so that a stored NULL stays distinct from a stored
            // 0, which lets the three-state flag come back unchanged.
            final Integer _tmpUploaded;
            if (_cursor.isNull(_cursorIndexOfUploaded)) {
              _tmpUploaded = null;
            } else {
              _tmpUploaded = _cursor.getInt(_cursorIndexOfUploaded);
            }
            // Non-zero means true: a stored 1 gives true, 0 gives false, any other non-zero
            // integer also gives true, and NULL gives null.
            final Boolean _tmp_uploaded;
            if (_tmpUploaded == null) {
              _tmp_uploaded = null;
            } else {
              _tmp_uploaded = _tmpUploaded != 0;
            }
            final String _tmpDeliveryOption;
            _tmpDeliveryOption = _cursor.getString(_cursorIndexOfDeliveryOption);
            final String _tmpServiceType;
            _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
            // Primitive flags treat any non-zero integer as true and everything else as false.
            final boolean _tmpPrescriptionProvided;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPrescriptionProvided);
            _tmpPrescriptionProvided = _tmp_1 != 0;
            final boolean _tmpDoctorCallback;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDoctorCallback);
            _tmpDoctorCallback = _tmp_2 != 0;
            // Nullable numbers go through isNull first so that an absent value is returned as null
            // instead of a default number.
            final Float _tmpRedeemedCash;
            if (_cursor.isNull(_cursorIndexOfRedeemedCash)) {
              _tmpRedeemedCash = null;
            } else {
              _tmpRedeemedCash = _cursor.getFloat(_cursorIndexOfRedeemedCash);
            }
            final String _tmpManualDeliveryOptionChangeReason;
            _tmpManualDeliveryOptionChangeReason = _cursor.getString(_cursorIndexOfManualDeliveryOptionChangeReason);
            final String _tmpManualServiceTypeChangeReason;
            _tmpManualServiceTypeChangeReason = _cursor.getString(_cursorIndexOfManualServiceTypeChangeReason);
            final String _tmpSellerName;
            _tmpSellerName = _cursor.getString(_cursorIndexOfSellerName);
            final String _tmpPaymentMethod;
            _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
            // Total payable, gateway and remaining amounts are read with getFloat, so they come
            // back with float precision.
            final float _tmpTotalPayableAmount;
            _tmpTotalPayableAmount = _cursor.getFloat(_cursorIndexOfTotalPayableAmount);
            // Payment confirmation and cancellation times are read as nullable Integers, again
            // using isNull to keep NULL as null.
            final Integer _tmpPaymentConfirmationTime;
            if (_cursor.isNull(_cursorIndexOfPaymentConfirmationTime)) {
              _tmpPaymentConfirmationTime = null;
            } else {
              _tmpPaymentConfirmationTime = _cursor.getInt(_cursorIndexOfPaymentConfirmationTime);
            }
            final Integer _tmpPaymentCancellationTime;
            if (_cursor.isNull(_cursorIndexOfPaymentCancellationTime)) {
              _tmpPaymentCancellationTime = null;
            } else {
              _tmpPaymentCancellationTime = _cursor.getInt(_cursorIndexOfPaymentCancellationTime);
            }
            final String _tmpCustomerCareNumber;
            _tmpCustomerCareNumber = _cursor.getString(_cursorIndexOfCustomerCareNumber);
            final float _tmpGatewayAmount;
            _tmpGatewayAmount = _cursor.getFloat(_cursorIndexOfGatewayAmount);
            final float _tmpRemainingPayableAmount;
            _tmpRemainingPayableAmount = _cursor.getFloat(_cursorIndexOfRemainingPayableAmount);
            // The tele-consult flag is decoded with the same non-zero test as the other primitive
            // flags.
            final boolean _tmpIsTeleConsult;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTeleConsult);
            _tmpIsTeleConsult = _tmp_3 != 0;
            // The appointment date is read as a nullable Long.
            final Long _tmpAppointmentDate;
            if (_cursor.isNull(_cursorIndexOfAppointmentDate)) {
              _tmpAppointmentDate = null;
            } else {
              _tmpAppointmentDate = _cursor.getLong(_cursorIndexOfAppointmentDate);
            }
            final String _tmpAppointmentSlot;
            _tmpAppointmentSlot = _cursor.getString(_cursorIndexOfAppointmentSlot);
            final boolean _tmpReportHardCopyRequired;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfReportHardCopyRequired);
            _tmpReportHardCopyRequired = _tmp_4 != 0;
            // A NULL report delivery charge stays null. Otherwise the value is read as a Float.
            final Float _tmpReportDeliveryCharge;
            if (_cursor.isNull(_cursorIndexOfReportDeliveryCharge)) {
              _tmpReportDeliveryCharge = null;
            } else {
              _tmpReportDeliveryCharge = _cursor.getFloat(_cursorIndexOfReportDeliveryCharge);
            }
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            // Both delivery-day estimates are nullable Integers decoded the same way.
            final Integer _tmpEstimateMinDeliveryDay;
            if (_cursor.isNull(_cursorIndexOfEstimateMinDeliveryDay)) {
              _tmpEstimateMinDeliveryDay = null;
            } else {
              _tmpEstimateMinDeliveryDay = _cursor.getInt(_cursorIndexOfEstimateMinDeliveryDay);
            }
            // The four discount and cashback values are read with getFloat.
            final float _tmpEffective_total_discount;
            _tmpEffective_total_discount = _cursor.getFloat(_cursorIndexOfEffective_total_discount);
            final float _tmpCoupon_cashback;
            _tmpCoupon_cashback = _cursor.getFloat(_cursorIndexOfCoupon_cashback);
            final float _tmpRedeemable_coupon_cashback;
            _tmpRedeemable_coupon_cashback = _cursor.getFloat(_cursorIndexOfRedeemable_coupon_cashback);
            final float _tmpEffective_total_discount_percentage;
            _tmpEffective_total_discount_percentage = _cursor.getFloat(_cursorIndexOfEffective_total_discount_percentage);
            final Integer _tmpEstimateMaxDeliveryDay;
            if (_cursor.isNull(_cursorIndexOfEstimateMaxDeliveryDay)) {
              _tmpEstimateMaxDeliveryDay = null;
            } else {
              _tmpEstimateMaxDeliveryDay = _cursor.getInt(_cursorIndexOfEstimateMaxDeliveryDay);
            }
            // Arguments go to Order's constructor strictly in column order. Swapping two values of
            // the same type here, such as two Strings or two floats, would still compile but would
            // put values into the wrong fields.
            _item = new Order(_tmpId,_tmpDisplayOrderId,_tmp_status,_tmp_state,_tmpCustomerId,_tmpShippingAddressId,_tmpOrderType,_tmpPatientId,_tmpPatientFirstName,_tmpPatientLastName,_tmpSource,_tmpPackagingType,_tmpTotalSalePrice,_tmpTotalMrp,_tmpDiscount,_tmpRedeemedCarePoints,_tmpTotalTaxAmount,_tmpCouponDiscount,_tmpCouponCode,_tmpPaymentType,_tmpPromisedDeliveryDate,_tmpUpdatedAt,_tmpCreatedAt,_tmpComment,_tmp_uploaded,_tmpDeliveryOption,_tmpServiceType,_tmpPrescriptionProvided,_tmpDoctorCallback,_tmpRedeemedCash,_tmpManualDeliveryOptionChangeReason,_tmpManualServiceTypeChangeReason,_tmpSellerName,_tmpPaymentMethod,_tmpTotalPayableAmount,_tmpPaymentConfirmationTime,_tmpPaymentCancellationTime,_tmpCustomerCareNumber,_tmpGatewayAmount,_tmpRemainingPayableAmount,_tmpIsTeleConsult,_tmpAppointmentDate,_tmpAppointmentSlot,_tmpReportHardCopyRequired,_tmpReportDeliveryCharge,_tmpCategory,_tmpEstimateMinDeliveryDay,_tmpEffective_total_discount,_tmpCoupon_cashback,_tmpRedeemable_coupon_cashback,_tmpEffective_total_discount_percentage,_tmpEstimateMaxDeliveryDay);
            // Rows are appended in cursor order, so the list keeps the updated_at descending
            // order.
            _result.add(_item);
          }
          // Each emission is a new list built from this run's rows.
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or conversion throws.
          _cursor.close();
        }
      }

      // Releases the pooled query object once the Callable is garbage collected. It cannot be
      // released after one run, because every later emission executes the same statement again.
      @Override
      protected void finalize() {
        // Hands the query object back to Room's pool.
        _statement.release();
      }
    });
  }

  /**
   * Same mapping as selectAll but filtered by id. Each emission is a list that is empty when no
   * row has that id and otherwise holds the matching rows, newest first. Subscribers get a new
   * list after every change to orders, even if the change did not touch this id.
   */
  @Override
  public Flowable<List<Order>> selectById(long orderId) {
    // The filter uses the id column. ORDER BY only matters if more than one row shares the id.
    final String _sql = "SELECT * FROM orders WHERE id = ? ORDER BY updated_at DESC";
    // Acquires a pooled query with room for one argument, to be bound next.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, before the Flowable is created, so every re-run of the Callable
    // filters on the same id.
    _statement.bindLong(_argIndex, orderId);
    // Watches only the orders table, as in selectAll.
    return RxRoom.createFlowable(__db, new String[]{"orders"}, new Callable<List<Order>>() {
      // Supplies the query work that runs on every emission.
      @Override
      public List<Order> call() throws Exception {
        // Opens a new cursor on each emission with the argument already bound.
        Cursor _cursor = __db.query(_statement);
        try {
          // Column indices are resolved by name once per emission. A missing column throws here
          // before any rows are read.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfDisplayOrderId = _cursor.getColumnIndexOrThrow("display_order_id");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
          final int _cursorIndexOfShippingAddressId = _cursor.getColumnIndexOrThrow("shipping_address_id");
          final int _cursorIndexOfOrderType = _cursor.getColumnIndexOrThrow("order_type");
          final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
          final int _cursorIndexOfPatientFirstName = _cursor.getColumnIndexOrThrow("patient_first_name");
          final int _cursorIndexOfPatientLastName = _cursor.getColumnIndexOrThrow("patient_last_name");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfPackagingType = _cursor.getColumnIndexOrThrow("packaging_type");
          final int _cursorIndexOfTotalSalePrice = _cursor.getColumnIndexOrThrow("total_sale_price");
          final int _cursorIndexOfTotalMrp = _cursor.getColumnIndexOrThrow("total_mrp");
          final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
          final int _cursorIndexOfRedeemedCarePoints = _cursor.getColumnIndexOrThrow("redeemed_care_points");
          final int _cursorIndexOfTotalTaxAmount = _cursor.getColumnIndexOrThrow("total_tax_amount");
          final int _cursorIndexOfCouponDiscount = _cursor.getColumnIndexOrThrow("coupon_discount");
          final int _cursorIndexOfCouponCode = _cursor.getColumnIndexOrThrow("coupon_code");
          final int _cursorIndexOfPaymentType = _cursor.getColumnIndexOrThrow("payment_type");
          final int _cursorIndexOfPromisedDeliveryDate = _cursor.getColumnIndexOrThrow("promised_delivery_date");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
          final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("is_uploaded");
          final int _cursorIndexOfDeliveryOption = _cursor.getColumnIndexOrThrow("delivery_option");
          final int _cursorIndexOfServiceType = _cursor.getColumnIndexOrThrow("service_type");
          final int _cursorIndexOfPrescriptionProvided = _cursor.getColumnIndexOrThrow("prescription_provided");
          final int _cursorIndexOfDoctorCallback = _cursor.getColumnIndexOrThrow("doctor_callback");
          final int _cursorIndexOfRedeemedCash = _cursor.getColumnIndexOrThrow("redeemed_cash");
          final int _cursorIndexOfManualDeliveryOptionChangeReason = _cursor.getColumnIndexOrThrow("manualDeliveryOptionChangeReason");
          final int _cursorIndexOfManualServiceTypeChangeReason = _cursor.getColumnIndexOrThrow("manualServiceTypeChangeReason");
          final int _cursorIndexOfSellerName = _cursor.getColumnIndexOrThrow("sellerName");
          final int _cursorIndexOfPaymentMethod = _cursor.getColumnIndexOrThrow("paymentMethod");
          final int _cursorIndexOfTotalPayableAmount = _cursor.getColumnIndexOrThrow("totalPayableAmount");
          final int _cursorIndexOfPaymentConfirmationTime = _cursor.getColumnIndexOrThrow("paymentConfirmationTime");
          final int _cursorIndexOfPaymentCancellationTime = _cursor.getColumnIndexOrThrow("paymentCancellationTime");
          final int _cursorIndexOfCustomerCareNumber = _cursor.getColumnIndexOrThrow("customerCareNumber");
          final int _cursorIndexOfGatewayAmount = _cursor.getColumnIndexOrThrow("gatewayAmount");
          final int _cursorIndexOfRemainingPayableAmount = _cursor.getColumnIndexOrThrow("remainingPayableAmount");
          final int _cursorIndexOfTeleConsult = _cursor.getColumnIndexOrThrow("isTeleConsult");
          final int _cursorIndexOfAppointmentDate = _cursor.getColumnIndexOrThrow("appointmentDate");
          final int _cursorIndexOfAppointmentSlot = _cursor.getColumnIndexOrThrow("appointmentSlot");
          final int _cursorIndexOfReportHardCopyRequired = _cursor.getColumnIndexOrThrow("reportHardCopyRequired");
          final int _cursorIndexOfReportDeliveryCharge = _cursor.getColumnIndexOrThrow("reportDeliveryCharge");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfEstimateMinDeliveryDay = _cursor.getColumnIndexOrThrow("estimateMinDeliveryDay");
          final int _cursorIndexOfEffective_total_discount = _cursor.getColumnIndexOrThrow("effective_total_discount");
          final int _cursorIndexOfCoupon_cashback = _cursor.getColumnIndexOrThrow("coupon_cashback");
          final int _cursorIndexOfRedeemable_coupon_cashback = _cursor.getColumnIndexOrThrow("redeemable_coupon_cashback");
          final int _cursorIndexOfEffective_total_discount_percentage = _cursor.getColumnIndexOrThrow("effective_total_discount_percentage");
          final int _cursorIndexOfEstimateMaxDeliveryDay = _cursor.getColumnIndexOrThrow("estimateMaxDeliveryDay");
          // Sized to the number of matching rows, often 0 or 1 for an id filter.
          final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
          // The loop body runs once for each matching row.
          while(_cursor.moveToNext()) {
            final Order _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDisplayOrderId;
            _tmpDisplayOrderId = _cursor.getString(_cursorIndexOfDisplayOrderId);
            final String _tmp_status;
            _tmp_status = _cursor.getString(_cursorIndexOfStatus);
            final String _tmp_state;
            _tmp_state = _cursor.getString(_cursorIndexOfState);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final long _tmpShippingAddressId;
            _tmpShippingAddressId = _cursor.getLong(_cursorIndexOfShippingAddressId);
            final String _tmpOrderType;
            _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
            final long _tmpPatientId;
            _tmpPatientId = _cursor.getLong(_cursorIndexOfPatientId);
            final String _tmpPatientFirstName;
            _tmpPatientFirstName = _cursor.getString(_cursorIndexOfPatientFirstName);
            final String _tmpPatientLastName;
            _tmpPatientLastName = _cursor.getString(_cursorIndexOfPatientLastName);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpPackagingType;
            _tmpPackagingType = _cursor.getString(_cursorIndexOfPackagingType);
            final double _tmpTotalSalePrice;
            _tmpTotalSalePrice = _cursor.getDouble(_cursorIndexOfTotalSalePrice);
            final double _tmpTotalMrp;
            _tmpTotalMrp = _cursor.getDouble(_cursorIndexOfTotalMrp);
            final double _tmpDiscount;
            _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
            final long _tmpRedeemedCarePoints;
            _tmpRedeemedCarePoints = _cursor.getLong(_cursorIndexOfRedeemedCarePoints);
            final double _tmpTotalTaxAmount;
            _tmpTotalTaxAmount = _cursor.getDouble(_cursorIndexOfTotalTaxAmount);
            final double _tmpCouponDiscount;
            _tmpCouponDiscount = _cursor.getDouble(_cursorIndexOfCouponDiscount);
            final String _tmpCouponCode;
            _tmpCouponCode = _cursor.getString(_cursorIndexOfCouponCode);
            final String _tmpPaymentType;
            _tmpPaymentType = _cursor.getString(_cursorIndexOfPaymentType);
            final long _tmpPromisedDeliveryDate;
            _tmpPromisedDeliveryDate = _cursor.getLong(_cursorIndexOfPromisedDeliveryDate);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            final Integer _tmpUploaded;
            // The three-state upload flag again distinguishes NULL from 0 before converting to
            // Boolean.
            if (_cursor.isNull(_cursorIndexOfUploaded)) {
              _tmpUploaded = null;
            } else {
              _tmpUploaded = _cursor.getInt(_cursorIndexOfUploaded);
            }
            final Boolean _tmp_uploaded;
            if (_tmpUploaded == null) {
              _tmp_uploaded = null;
            } else {
              _tmp_uploaded = _tmpUploaded != 0;
            }
            final String _tmpDeliveryOption;
            _tmpDeliveryOption = _cursor.getString(_cursorIndexOfDeliveryOption);
            final String _tmpServiceType;
            _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
            final boolean _tmpPrescriptionProvided;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPrescriptionProvided);
            _tmpPrescriptionProvided = _tmp_1 != 0;
            final boolean _tmpDoctorCallback;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDoctorCallback);
            _tmpDoctorCallback = _tmp_2 != 0;
            final Float _tmpRedeemedCash;
            if (_cursor.isNull(_cursorIndexOfRedeemedCash)) {
              _tmpRedeemedCash = null;
            } else {
              _tmpRedeemedCash = _cursor.getFloat(_cursorIndexOfRedeemedCash);
            }
            final String _tmpManualDeliveryOptionChangeReason;
            _tmpManualDeliveryOptionChangeReason = _cursor.getString(_cursorIndexOfManualDeliveryOptionChangeReason);
            final String _tmpManualServiceTypeChangeReason;
            _tmpManualServiceTypeChangeReason = _cursor.getString(_cursorIndexOfManualServiceTypeChangeReason);
            final String _tmpSellerName;
            _tmpSellerName = _cursor.getString(_cursorIndexOfSellerName);
            final String _tmpPaymentMethod;
            _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
            final float _tmpTotalPayableAmount;
            _tmpTotalPayableAmount = _cursor.getFloat(_cursorIndexOfTotalPayableAmount);
            final Integer _tmpPaymentConfirmationTime;
            if (_cursor.isNull(_cursorIndexOfPaymentConfirmationTime)) {
              _tmpPaymentConfirmationTime = null;
            } else {
              _tmpPaymentConfirmationTime = _cursor.getInt(_cursorIndexOfPaymentConfirmationTime);
            }
            final Integer _tmpPaymentCancellationTime;
            if (_cursor.isNull(_cursorIndexOfPaymentCancellationTime)) {
              _tmpPaymentCancellationTime = null;
            } else {
              _tmpPaymentCancellationTime = _cursor.getInt(_cursorIndexOfPaymentCancellationTime);
            }
            final String _tmpCustomerCareNumber;
            _tmpCustomerCareNumber = _cursor.getString(_cursorIndexOfCustomerCareNumber);
            final float _tmpGatewayAmount;
            _tmpGatewayAmount = _cursor.getFloat(_cursorIndexOfGatewayAmount);
            final float _tmpRemainingPayableAmount;
            _tmpRemainingPayableAmount = _cursor.getFloat(_cursorIndexOfRemainingPayableAmount);
            final boolean _tmpIsTeleConsult;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTeleConsult);
            _tmpIsTeleConsult = _tmp_3 != 0;
            final Long _tmpAppointmentDate;
            if (_cursor.isNull(_cursorIndexOfAppointmentDate)) {
              _tmpAppointmentDate = null;
            } else {
              _tmpAppointmentDate = _cursor.getLong(_cursorIndexOfAppointmentDate);
            }
            final String _tmpAppointmentSlot;
            _tmpAppointmentSlot = _cursor.getString(_cursorIndexOfAppointmentSlot);
            final boolean _tmpReportHardCopyRequired;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfReportHardCopyRequired);
            _tmpReportHardCopyRequired = _tmp_4 != 0;
            final Float _tmpReportDeliveryCharge;
            if (_cursor.isNull(_cursorIndexOfReportDeliveryCharge)) {
              _tmpReportDeliveryCharge = null;
            } else {
              _tmpReportDeliveryCharge = _cursor.getFloat(_cursorIndexOfReportDeliveryCharge);
            }
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final Integer _tmpEstimateMinDeliveryDay;
            if (_cursor.isNull(_cursorIndexOfEstimateMinDeliveryDay)) {
              _tmpEstimateMinDeliveryDay = null;
            } else {
              _tmpEstimateMinDeliveryDay = _cursor.getInt(_cursorIndexOfEstimateMinDeliveryDay);
            }
            final float _tmpEffective_total_discount;
            _tmpEffective_total_discount = _cursor.getFloat(_cursorIndexOfEffective_total_discount);
            final float _tmpCoupon_cashback;
            _tmpCoupon_cashback = _cursor.getFloat(_cursorIndexOfCoupon_cashback);
            final float _tmpRedeemable_coupon_cashback;
            _tmpRedeemable_coupon_cashback = _cursor.getFloat(_cursorIndexOfRedeemable_coupon_cashback);
            final float _tmpEffective_total_discount_percentage;
            _tmpEffective_total_discount_percentage = _cursor.getFloat(_cursorIndexOfEffective_total_discount_percentage);
            final Integer _tmpEstimateMaxDeliveryDay;
            if (_cursor.isNull(_cursorIndexOfEstimateMaxDeliveryDay)) {
              _tmpEstimateMaxDeliveryDay = null;
            } else {
              _tmpEstimateMaxDeliveryDay = _cursor.getInt(_cursorIndexOfEstimateMaxDeliveryDay);
            }
            // The constructor order matches the one used in selectAll and the column order of the
            // insert.
            _item = new Order(_tmpId,_tmpDisplayOrderId,_tmp_status,_tmp_state,_tmpCustomerId,_tmpShippingAddressId,_tmpOrderType,_tmpPatientId,_tmpPatientFirstName,_tmpPatientLastName,_tmpSource,_tmpPackagingType,_tmpTotalSalePrice,_tmpTotalMrp,_tmpDiscount,_tmpRedeemedCarePoints,_tmpTotalTaxAmount,_tmpCouponDiscount,_tmpCouponCode,_tmpPaymentType,_tmpPromisedDeliveryDate,_tmpUpdatedAt,_tmpCreatedAt,_tmpComment,_tmp_uploaded,_tmpDeliveryOption,_tmpServiceType,_tmpPrescriptionProvided,_tmpDoctorCallback,_tmpRedeemedCash,_tmpManualDeliveryOptionChangeReason,_tmpManualServiceTypeChangeReason,_tmpSellerName,_tmpPaymentMethod,_tmpTotalPayableAmount,_tmpPaymentConfirmationTime,_tmpPaymentCancellationTime,_tmpCustomerCareNumber,_tmpGatewayAmount,_tmpRemainingPayableAmount,_tmpIsTeleConsult,_tmpAppointmentDate,_tmpAppointmentSlot,_tmpReportHardCopyRequired,_tmpReportDeliveryCharge,_tmpCategory,_tmpEstimateMinDeliveryDay,_tmpEffective_total_discount,_tmpCoupon_cashback,_tmpRedeemable_coupon_cashback,_tmpEffective_total_discount_percentage,_tmpEstimateMaxDeliveryDay);
            // Adds the mapped order, keeping the cursor's row order.
            _result.add(_item);
          }
          // Returns this emission's list, which is empty when the id is not present.
          return _result;
        } finally {
          // Frees the cursor whether or not mapping succeeded.
          _cursor.close();
        }
      }

      // Releases the bound query once the Callable is no longer referenced, for the same reason as
      // in selectAll.
      @Override
      protected void finalize() {
        // Hands the query object back to Room's pool.
        _statement.release();
      }
    });
  }

  /**
   * Blocking variant of selectById that runs the query once on the calling thread. It returns the
   * first matching Order, or null when no row has the id, and does not watch for later changes.
   */
  @Override
  public Order selectById_(long orderId) {
    // Same SQL as selectById. If several rows shared the id, ordering by updated_at descending
    // makes the first one the most recently updated.
    final String _sql = "SELECT * FROM orders WHERE id = ? ORDER BY updated_at DESC";
    // Acquires a pooled query for one argument. It is released in the finally block below, because
    // it runs only once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the requested id into the only placeholder.
    _statement.bindLong(_argIndex, orderId);
    // Runs the query immediately on the current thread.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Every column index is resolved before the first row is read, so a missing column throws
      // even when no row matches.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDisplayOrderId = _cursor.getColumnIndexOrThrow("display_order_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
      final int _cursorIndexOfShippingAddressId = _cursor.getColumnIndexOrThrow("shipping_address_id");
      final int _cursorIndexOfOrderType = _cursor.getColumnIndexOrThrow("order_type");
      final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
      final int _cursorIndexOfPatientFirstName = _cursor.getColumnIndexOrThrow("patient_first_name");
      final int _cursorIndexOfPatientLastName = _cursor.getColumnIndexOrThrow("patient_last_name");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfPackagingType = _cursor.getColumnIndexOrThrow("packaging_type");
      final int _cursorIndexOfTotalSalePrice = _cursor.getColumnIndexOrThrow("total_sale_price");
      final int _cursorIndexOfTotalMrp = _cursor.getColumnIndexOrThrow("total_mrp");
      final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
      final int _cursorIndexOfRedeemedCarePoints = _cursor.getColumnIndexOrThrow("redeemed_care_points");
      final int _cursorIndexOfTotalTaxAmount = _cursor.getColumnIndexOrThrow("total_tax_amount");
      final int _cursorIndexOfCouponDiscount = _cursor.getColumnIndexOrThrow("coupon_discount");
      final int _cursorIndexOfCouponCode = _cursor.getColumnIndexOrThrow("coupon_code");
      final int _cursorIndexOfPaymentType = _cursor.getColumnIndexOrThrow("payment_type");
      final int _cursorIndexOfPromisedDeliveryDate = _cursor.getColumnIndexOrThrow("promised_delivery_date");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("is_uploaded");
      final int _cursorIndexOfDeliveryOption = _cursor.getColumnIndexOrThrow("delivery_option");
      final int _cursorIndexOfServiceType = _cursor.getColumnIndexOrThrow("service_type");
      final int _cursorIndexOfPrescriptionProvided = _cursor.getColumnIndexOrThrow("prescription_provided");
      final int _cursorIndexOfDoctorCallback = _cursor.getColumnIndexOrThrow("doctor_callback");
      final int _cursorIndexOfRedeemedCash = _cursor.getColumnIndexOrThrow("redeemed_cash");
      final int _cursorIndexOfManualDeliveryOptionChangeReason = _cursor.getColumnIndexOrThrow("manualDeliveryOptionChangeReason");
      final int _cursorIndexOfManualServiceTypeChangeReason = _cursor.getColumnIndexOrThrow("manualServiceTypeChangeReason");
      final int _cursorIndexOfSellerName = _cursor.getColumnIndexOrThrow("sellerName");
      final int _cursorIndexOfPaymentMethod = _cursor.getColumnIndexOrThrow("paymentMethod");
      final int _cursorIndexOfTotalPayableAmount = _cursor.getColumnIndexOrThrow("totalPayableAmount");
      final int _cursorIndexOfPaymentConfirmationTime = _cursor.getColumnIndexOrThrow("paymentConfirmationTime");
      final int _cursorIndexOfPaymentCancellationTime = _cursor.getColumnIndexOrThrow("paymentCancellationTime");
      final int _cursorIndexOfCustomerCareNumber = _cursor.getColumnIndexOrThrow("customerCareNumber");
      final int _cursorIndexOfGatewayAmount = _cursor.getColumnIndexOrThrow("gatewayAmount");
      final int _cursorIndexOfRemainingPayableAmount = _cursor.getColumnIndexOrThrow("remainingPayableAmount");
      final int _cursorIndexOfTeleConsult = _cursor.getColumnIndexOrThrow("isTeleConsult");
      final int _cursorIndexOfAppointmentDate = _cursor.getColumnIndexOrThrow("appointmentDate");
      final int _cursorIndexOfAppointmentSlot = _cursor.getColumnIndexOrThrow("appointmentSlot");
      final int _cursorIndexOfReportHardCopyRequired = _cursor.getColumnIndexOrThrow("reportHardCopyRequired");
      final int _cursorIndexOfReportDeliveryCharge = _cursor.getColumnIndexOrThrow("reportDeliveryCharge");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfEstimateMinDeliveryDay = _cursor.getColumnIndexOrThrow("estimateMinDeliveryDay");
      final int _cursorIndexOfEffective_total_discount = _cursor.getColumnIndexOrThrow("effective_total_discount");
      final int _cursorIndexOfCoupon_cashback = _cursor.getColumnIndexOrThrow("coupon_cashback");
      final int _cursorIndexOfRedeemable_coupon_cashback = _cursor.getColumnIndexOrThrow("redeemable_coupon_cashback");
      final int _cursorIndexOfEffective_total_discount_percentage = _cursor.getColumnIndexOrThrow("effective_total_discount_percentage");
      final int _cursorIndexOfEstimateMaxDeliveryDay = _cursor.getColumnIndexOrThrow("estimateMaxDeliveryDay");
      // Assigned exactly once in either branch below, which is why it can be final.
      final Order _result;
      // moveToFirst returns false on an empty result, so only the first row is ever mapped and any
      // further rows are ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDisplayOrderId;
        _tmpDisplayOrderId = _cursor.getString(_cursorIndexOfDisplayOrderId);
        final String _tmp_status;
        _tmp_status = _cursor.getString(_cursorIndexOfStatus);
        final String _tmp_state;
        _tmp_state = _cursor.getString(_cursorIndexOfState);
        final long _tmpCustomerId;
        _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
        final long _tmpShippingAddressId;
        _tmpShippingAddressId = _cursor.getLong(_cursorIndexOfShippingAddressId);
        final String _tmpOrderType;
        _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
        final long _tmpPatientId;
        _tmpPatientId = _cursor.getLong(_cursorIndexOfPatientId);
        final String _tmpPatientFirstName;
        _tmpPatientFirstName = _cursor.getString(_cursorIndexOfPatientFirstName);
        final String _tmpPatientLastName;
        _tmpPatientLastName = _cursor.getString(_cursorIndexOfPatientLastName);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final String _tmpPackagingType;
        _tmpPackagingType = _cursor.getString(_cursorIndexOfPackagingType);
        final double _tmpTotalSalePrice;
        _tmpTotalSalePrice = _cursor.getDouble(_cursorIndexOfTotalSalePrice);
        final double _tmpTotalMrp;
        _tmpTotalMrp = _cursor.getDouble(_cursorIndexOfTotalMrp);
        final double _tmpDiscount;
        _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
        final long _tmpRedeemedCarePoints;
        _tmpRedeemedCarePoints = _cursor.getLong(_cursorIndexOfRedeemedCarePoints);
        final double _tmpTotalTaxAmount;
        _tmpTotalTaxAmount = _cursor.getDouble(_cursorIndexOfTotalTaxAmount);
        final double _tmpCouponDiscount;
        _tmpCouponDiscount = _cursor.getDouble(_cursorIndexOfCouponDiscount);
        final String _tmpCouponCode;
        _tmpCouponCode = _cursor.getString(_cursorIndexOfCouponCode);
        final String _tmpPaymentType;
        _tmpPaymentType = _cursor.getString(_cursorIndexOfPaymentType);
        final long _tmpPromisedDeliveryDate;
        _tmpPromisedDeliveryDate = _cursor.getLong(_cursorIndexOfPromisedDeliveryDate);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        final Integer _tmpUploaded;
        // NULL is kept distinct from 0 for the upload flag, as in the Flowable readers.
        if (_cursor.isNull(_cursorIndexOfUploaded)) {
          _tmpUploaded = null;
        } else {
          _tmpUploaded = _cursor.getInt(_cursorIndexOfUploaded);
        }
        final Boolean _tmp_uploaded;
        if (_tmpUploaded == null) {
          _tmp_uploaded = null;
        } else {
          _tmp_uploaded = _tmpUploaded != 0;
        }
        final String _tmpDeliveryOption;
        _tmpDeliveryOption = _cursor.getString(_cursorIndexOfDeliveryOption);
        final String _tmpServiceType;
        _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
        final boolean _tmpPrescriptionProvided;
        // Primitive flags: a non-zero stored value gives true.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPrescriptionProvided);
        _tmpPrescriptionProvided = _tmp_1 != 0;
        final boolean _tmpDoctorCallback;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDoctorCallback);
        _tmpDoctorCallback = _tmp_2 != 0;
        final Float _tmpRedeemedCash;
        // A NULL redeemed-cash value is returned as null.
        if (_cursor.isNull(_cursorIndexOfRedeemedCash)) {
          _tmpRedeemedCash = null;
        } else {
          _tmpRedeemedCash = _cursor.getFloat(_cursorIndexOfRedeemedCash);
        }
        final String _tmpManualDeliveryOptionChangeReason;
        _tmpManualDeliveryOptionChangeReason = _cursor.getString(_cursorIndexOfManualDeliveryOptionChangeReason);
        final String _tmpManualServiceTypeChangeReason;
        _tmpManualServiceTypeChangeReason = _cursor.getString(_cursorIndexOfManualServiceTypeChangeReason);
        final String _tmpSellerName;
        _tmpSellerName = _cursor.getString(_cursorIndexOfSellerName);
        final String _tmpPaymentMethod;
        _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
        final float _tmpTotalPayableAmount;
        _tmpTotalPayableAmount = _cursor.getFloat(_cursorIndexOfTotalPayableAmount);
        final Integer _tmpPaymentConfirmationTime;
        if (_cursor.isNull(_cursorIndexOfPaymentConfirmationTime)) {
          _tmpPaymentConfirmationTime = null;
        } else {
          _tmpPaymentConfirmationTime = _cursor.getInt(_cursorIndexOfPaymentConfirmationTime);
        }
        final Integer _tmpPaymentCancellationTime;
        if (_cursor.isNull(_cursorIndexOfPaymentCancellationTime)) {
          _tmpPaymentCancellationTime = null;
        } else {
          _tmpPaymentCancellationTime = _cursor.getInt(_cursorIndexOfPaymentCancellationTime);
        }
        final String _tmpCustomerCareNumber;
        _tmpCustomerCareNumber = _cursor.getString(_cursorIndexOfCustomerCareNumber);
        final float _tmpGatewayAmount;
        _tmpGatewayAmount = _cursor.getFloat(_cursorIndexOfGatewayAmount);
        final float _tmpRemainingPayableAmount;
        _tmpRemainingPayableAmount = _cursor.getFloat(_cursorIndexOfRemainingPayableAmount);
        final boolean _tmpIsTeleConsult;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfTeleConsult);
        _tmpIsTeleConsult = _tmp_3 != 0;
        final Long _tmpAppointmentDate;
        if (_cursor.isNull(_cursorIndexOfAppointmentDate)) {
          _tmpAppointmentDate = null;
        } else {
          _tmpAppointmentDate = _cursor.getLong(_cursorIndexOfAppointmentDate);
        }
        final String _tmpAppointmentSlot;
        _tmpAppointmentSlot = _cursor.getString(_cursorIndexOfAppointmentSlot);
        final boolean _tmpReportHardCopyRequired;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfReportHardCopyRequired);
        _tmpReportHardCopyRequired = _tmp_4 != 0;
        final Float _tmpReportDeliveryCharge;
        if (_cursor.isNull(_cursorIndexOfReportDeliveryCharge)) {
          _tmpReportDeliveryCharge = null;
        } else {
          _tmpReportDeliveryCharge = _cursor.getFloat(_cursorIndexOfReportDeliveryCharge);
        }
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final Integer _tmpEstimateMinDeliveryDay;
        if (_cursor.isNull(_cursorIndexOfEstimateMinDeliveryDay)) {
          _tmpEstimateMinDeliveryDay = null;
        } else {
          _tmpEstimateMinDeliveryDay = _cursor.getInt(_cursorIndexOfEstimateMinDeliveryDay);
        }
        final float _tmpEffective_total_discount;
        _tmpEffective_total_discount = _cursor.getFloat(_cursorIndexOfEffective_total_discount);
        final float _tmpCoupon_cashback;
        _tmpCoupon_cashback = _cursor.getFloat(_cursorIndexOfCoupon_cashback);
        final float _tmpRedeemable_coupon_cashback;
        _tmpRedeemable_coupon_cashback = _cursor.getFloat(_cursorIndexOfRedeemable_coupon_cashback);
        final float _tmpEffective_total_discount_percentage;
        _tmpEffective_total_discount_percentage = _cursor.getFloat(_cursorIndexOfEffective_total_discount_percentage);
        final Integer _tmpEstimateMaxDeliveryDay;
        if (_cursor.isNull(_cursorIndexOfEstimateMaxDeliveryDay)) {
          _tmpEstimateMaxDeliveryDay = null;
        } else {
          _tmpEstimateMaxDeliveryDay = _cursor.getInt(_cursorIndexOfEstimateMaxDeliveryDay);
        }
        // Builds the single result with the same argument order as the other two readers.
        _result = new Order(_tmpId,_tmpDisplayOrderId,_tmp_status,_tmp_state,_tmpCustomerId,_tmpShippingAddressId,_tmpOrderType,_tmpPatientId,_tmpPatientFirstName,_tmpPatientLastName,_tmpSource,_tmpPackagingType,_tmpTotalSalePrice,_tmpTotalMrp,_tmpDiscount,_tmpRedeemedCarePoints,_tmpTotalTaxAmount,_tmpCouponDiscount,_tmpCouponCode,_tmpPaymentType,_tmpPromisedDeliveryDate,_tmpUpdatedAt,_tmpCreatedAt,_tmpComment,_tmp_uploaded,_tmpDeliveryOption,_tmpServiceType,_tmpPrescriptionProvided,_tmpDoctorCallback,_tmpRedeemedCash,_tmpManualDeliveryOptionChangeReason,_tmpManualServiceTypeChangeReason,_tmpSellerName,_tmpPaymentMethod,_tmpTotalPayableAmount,_tmpPaymentConfirmationTime,_tmpPaymentCancellationTime,_tmpCustomerCareNumber,_tmpGatewayAmount,_tmpRemainingPayableAmount,_tmpIsTeleConsult,_tmpAppointmentDate,_tmpAppointmentSlot,_tmpReportHardCopyRequired,_tmpReportDeliveryCharge,_tmpCategory,_tmpEstimateMinDeliveryDay,_tmpEffective_total_discount,_tmpCoupon_cashback,_tmpRedeemable_coupon_cashback,_tmpEffective_total_discount_percentage,_tmpEstimateMaxDeliveryDay);
      } else {
        // No row matched the id, so the caller receives null rather than an exception.
        _result = null;
      }
      // Returns either the mapped Order or null.
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed here, whether mapping finished or threw,
      // since nothing holds on to this statement after the call.
      _cursor.close();
      _statement.release();
    }
  }
}
