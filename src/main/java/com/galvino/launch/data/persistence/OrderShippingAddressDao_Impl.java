/*
 * Stores, reads and removes OrderShippingAddress rows, twelve columns each, in the
 * order_shipping_addresses table of the RoomDatabase passed in. Writes go through an INSERT OR
 * REPLACE adapter and two shared DELETE statements built in the constructor, each run inside a
 * transaction that commits only when setTransactionSuccessful is reached. Reads come in three
 * forms: selectById returns a Flowable that re-runs when the table changes, selectById_ queries
 * once on the calling thread, and selectAll streams the whole table. All three turn a cursor row
 * into an address the same way, including the nullable is_verified flag held as NULL, 0 or 1.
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
 * Room-style data access for the order_shipping_addresses table.
 */
@SuppressWarnings("unchecked")
public class OrderShippingAddressDao_Impl implements OrderShippingAddressDao {
  /**
   * Every adapter, shared statement, query and transaction below runs on this database.
   */
  private final RoomDatabase __db;

  /**
   * Backs insert and insertAll; its bind fills all twelve columns in the column order of its
   * INSERT statement.
   */
  private final EntityInsertionAdapter<OrderShippingAddress> __insertionAdapterOfOrderShippingAddress;

  /**
   * Shared statements are compiled once and reused; acquire and release must be paired, with
   * release in finally, so the next call can take the statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OrderShippingAddressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderShippingAddress = new EntityInsertionAdapter<OrderShippingAddress>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, inserting an address whose id already exists overwrites that row, so
        // calling insert again with edited fields acts as an update.
        return "INSERT OR REPLACE INTO `order_shipping_addresses`(`id`,`customer_id`,`full_name`,`street1`,`city`,`state`,`pincode`,`country`,`mobile`,`street2`,`locality`,`is_verified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderShippingAddress value) {
        // id, customer_id and pincode are primitive longs and bind directly; the string columns
        // are each checked for null before binding.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCustomerId());
        // A null string field binds SQL NULL rather than throwing, so optional columns such as
        // street2 or locality may be absent.
        if (value.getFullName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFullName());
        }
        if (value.getStreet1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStreet1());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getState());
        }
        stmt.bindLong(7, value.getPincode());
        if (value.getCountry() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCountry());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMobile());
        }
        if (value.getStreet2() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStreet2());
        }
        if (value.getLocality() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocality());
        }
        final Integer _tmpIsVerified;
        // The nullable Boolean is stored as an Integer: null stays NULL, true becomes 1 and false
        // becomes 0, so an unknown verification state is kept apart from false.
        _tmpIsVerified = value.isVerified() == null ? null : (value.isVerified() ? 1 : 0);
        if (_tmpIsVerified == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmpIsVerified);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_shipping_addresses WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_shipping_addresses";
        return _query;
      }
    };
  }

  @Override
  public int deleteById(long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The id is a primitive long, so there is no null case; an id with no row removes nothing
      // and returns 0.
      _stmt.bindLong(_argIndex, id);
      // Returns the number of rows deleted, 1 when the id existed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released in finally after endTransaction, so the shared statement is freed even when the
      // delete throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many addresses were removed, 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<OrderShippingAddress> selectById(long id) {
    final String _sql = "SELECT * FROM order_shipping_addresses WHERE id = ?";
    // The query and its bound id are built once here and reused by every run of the callable
    // below, so each emission looks up the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Room re-invokes call after any write that invalidates order_shipping_addresses, so
    // subscribers see the address again after each change, not only changes to this id.
    return RxRoom.createFlowable(__db, new String[]{"order_shipping_addresses"}, new Callable<OrderShippingAddress>() {
      @Override
      public OrderShippingAddress call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name on each run, and getColumnIndexOrThrow throws
          // IllegalArgumentException if a column is missing.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
          final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("full_name");
          final int _cursorIndexOfStreet1 = _cursor.getColumnIndexOrThrow("street1");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfPincode = _cursor.getColumnIndexOrThrow("pincode");
          final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
          final int _cursorIndexOfStreet2 = _cursor.getColumnIndexOrThrow("street2");
          final int _cursorIndexOfLocality = _cursor.getColumnIndexOrThrow("locality");
          final int _cursorIndexOfIsVerified = _cursor.getColumnIndexOrThrow("is_verified");
          final OrderShippingAddress _result;
          // Only the first row is read; when no row has the id, call returns null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final String _tmpStreet1;
            _tmpStreet1 = _cursor.getString(_cursorIndexOfStreet1);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final long _tmpPincode;
            _tmpPincode = _cursor.getLong(_cursorIndexOfPincode);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            final String _tmpStreet2;
            _tmpStreet2 = _cursor.getString(_cursorIndexOfStreet2);
            final String _tmpLocality;
            _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
            final Boolean _tmpIsVerified;
            final Integer _tmp_IsVerified;
            // isNull must be checked before getInt so that a NULL column is kept as null rather
            // than read as a number.
            if (_cursor.isNull(_cursorIndexOfIsVerified)) {
              _tmp_IsVerified = null;
            } else {
              _tmp_IsVerified = _cursor.getInt(_cursorIndexOfIsVerified);
            }
            // Maps back from the stored form: NULL gives null, 0 gives false, and any other value,
            // for example 1, gives true.
            _tmpIsVerified = _tmp_IsVerified == null ? null : _tmp_IsVerified != 0;
            _result = new OrderShippingAddress(_tmpId,_tmpCustomerId,_tmpFullName,_tmpStreet1,_tmpCity,_tmpState,_tmpPincode,_tmpCountry,_tmpMobile,_tmpStreet2,_tmpLocality,_tmpIsVerified);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when the callable is garbage-collected, since every future
        // emission runs it again.
        _statement.release();
      }
    });
  }

  // null when no row has this id.
  @Override
  public OrderShippingAddress selectById_(long id) {
    final String _sql = "SELECT * FROM order_shipping_addresses WHERE id = ?";
    // Unlike selectById, this runs once on the caller's thread and returns the pooled query in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The cursor is closed before the statement is released, in the finally block, whether or not
    // reading the row throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
      final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("full_name");
      final int _cursorIndexOfStreet1 = _cursor.getColumnIndexOrThrow("street1");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfPincode = _cursor.getColumnIndexOrThrow("pincode");
      final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfStreet2 = _cursor.getColumnIndexOrThrow("street2");
      final int _cursorIndexOfLocality = _cursor.getColumnIndexOrThrow("locality");
      final int _cursorIndexOfIsVerified = _cursor.getColumnIndexOrThrow("is_verified");
      final OrderShippingAddress _result;
      // Only the first row is read; if none matches, the result is null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCustomerId;
        _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
        final String _tmpFullName;
        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        final String _tmpStreet1;
        _tmpStreet1 = _cursor.getString(_cursorIndexOfStreet1);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final long _tmpPincode;
        _tmpPincode = _cursor.getLong(_cursorIndexOfPincode);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        final String _tmpStreet2;
        _tmpStreet2 = _cursor.getString(_cursorIndexOfStreet2);
        final String _tmpLocality;
        _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
        final Boolean _tmpIsVerified;
        final Integer _tmp_IsVerified;
        // Checks isNull before getInt, so a NULL is_verified becomes null instead of a number.
        if (_cursor.isNull(_cursorIndexOfIsVerified)) {
          _tmp_IsVerified = null;
        } else {
          _tmp_IsVerified = _cursor.getInt(_cursorIndexOfIsVerified);
        }
        // NULL maps to null, 0 to false, and any nonzero value to true.
        _tmpIsVerified = _tmp_IsVerified == null ? null : _tmp_IsVerified != 0;
        _result = new OrderShippingAddress(_tmpId,_tmpCustomerId,_tmpFullName,_tmpStreet1,_tmpCity,_tmpState,_tmpPincode,_tmpCountry,_tmpMobile,_tmpStreet2,_tmpLocality,_tmpIsVerified);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<OrderShippingAddress>> selectAll() {
    final String _sql = "SELECT * FROM order_shipping_addresses";
    // Takes no arguments, so one query is shared by every run of the callable and released in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each write to order_shipping_addresses makes Room run call again and emit the complete
    // current list.
    return RxRoom.createFlowable(__db, new String[]{"order_shipping_addresses"}, new Callable<List<OrderShippingAddress>>() {
      @Override
      public List<OrderShippingAddress> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
          final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("full_name");
          final int _cursorIndexOfStreet1 = _cursor.getColumnIndexOrThrow("street1");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfPincode = _cursor.getColumnIndexOrThrow("pincode");
          final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
          final int _cursorIndexOfStreet2 = _cursor.getColumnIndexOrThrow("street2");
          final int _cursorIndexOfLocality = _cursor.getColumnIndexOrThrow("locality");
          final int _cursorIndexOfIsVerified = _cursor.getColumnIndexOrThrow("is_verified");
          // The list is sized from the cursor row count up front; an empty table yields an empty
          // list, not null.
          final List<OrderShippingAddress> _result = new ArrayList<OrderShippingAddress>(_cursor.getCount());
          // Each row goes through the same column mapping as the single-row readers, including the
          // three-way is_verified conversion.
          while(_cursor.moveToNext()) {
            final OrderShippingAddress _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final String _tmpStreet1;
            _tmpStreet1 = _cursor.getString(_cursorIndexOfStreet1);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final long _tmpPincode;
            _tmpPincode = _cursor.getLong(_cursorIndexOfPincode);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            final String _tmpStreet2;
            _tmpStreet2 = _cursor.getString(_cursorIndexOfStreet2);
            final String _tmpLocality;
            _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
            final Boolean _tmpIsVerified;
            final Integer _tmp_IsVerified;
            if (_cursor.isNull(_cursorIndexOfIsVerified)) {
              _tmp_IsVerified = null;
            } else {
              _tmp_IsVerified = _cursor.getInt(_cursorIndexOfIsVerified);
            }
            _tmpIsVerified = _tmp_IsVerified == null ? null : _tmp_IsVerified != 0;
            _item = new OrderShippingAddress(_tmpId,_tmpCustomerId,_tmpFullName,_tmpStreet1,_tmpCity,_tmpState,_tmpPincode,_tmpCountry,_tmpMobile,_tmpStreet2,_tmpLocality,_tmpIsVerified);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing when the callable is collected keeps the shared query valid for every emission
        // the Flowable may still make.
        _statement.release();
      }
    });
  }

  @Override
  public long insert(OrderShippingAddress orderShippingAddress) {
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row; a row replaced because its id existed is
      // deleted and reinserted under a new row id.
      long _result = __insertionAdapterOfOrderShippingAddress.insertAndReturnId(orderShippingAddress);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<OrderShippingAddress> orderShippingAddresses) {
    __db.beginTransaction();
    try {
      // All addresses are written in one transaction, so an exception part way through leaves none
      // of them committed; one row id per address is returned in list order.
      List<Long> _result = __insertionAdapterOfOrderShippingAddress.insertAndReturnIdsList(orderShippingAddresses);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
