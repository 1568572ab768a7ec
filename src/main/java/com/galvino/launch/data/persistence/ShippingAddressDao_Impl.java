/*
 * Reads and writes ShippingAddress objects in the shipping_addresses table on a RoomDatabase, and
 * runs each write in its own transaction that commits only after the statement succeeds. Insert
 * and update adapters built in the constructor bind the object's fifteen fields to positional
 * parameters in a fixed column order. The two query methods decode cursor rows in that same order
 * into the fifteen-argument constructor. deleteById and deleteAll borrow shared compiled
 * statements and release them in finally blocks. selectAll and selectById return Flowables that
 * re-run their query whenever Room sees shipping_addresses change, so subscribers get fresh
 * results after writes.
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
 * Room-style data access for the shipping_addresses table. Each address needs its customer row
 * while foreign keys are enforced.
 */
@SuppressWarnings("unchecked")
public class ShippingAddressDao_Impl implements ShippingAddressDao {
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so an address that clashes with a stored row on a unique key
   * has that row deleted and replaced. Insert therefore also overwrites an existing address.
   */
  private final EntityInsertionAdapter<ShippingAddress> __insertionAdapterOfShippingAddress;

  /**
   * Used only by update. It finds the row by id and writes the same id back, so an address's id is
   * never changed by update.
   */
  private final EntityDeletionOrUpdateAdapter<ShippingAddress> __updateAdapterOfShippingAddress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ShippingAddressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShippingAddress = new EntityInsertionAdapter<ShippingAddress>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `shipping_addresses`(`id`,`customer_id`,`full_name`,`street1`,`street2`,`locality`,`city`,`state`,`pincode`,`country`,`mobile`,`is_verified`,`created_at`,`updated_at`,`email`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShippingAddress value) {
        // The long columns (id, customer_id, pincode, created_at, updated_at) are bound without a
        // null check, unlike the string columns, so a value is written for each of them.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCustomerId());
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
        if (value.getStreet2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStreet2());
        }
        if (value.getLocality() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocality());
        }
        if (value.getCity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getState());
        }
        stmt.bindLong(9, value.getPincode());
        if (value.getCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountry());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMobile());
        }
        final Integer _tmpIsVerified;
        // Tri-state mapping for the nullable Boolean: null becomes SQL NULL, true becomes 1 and
        // false becomes 0. The query methods reverse this.
        _tmpIsVerified = value.isVerified() == null ? null : (value.isVerified() ? 1 : 0);
        if (_tmpIsVerified == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmpIsVerified);
        }
        // Timestamps are written exactly as the object holds them. Nothing here sets them, so an
        // update keeps whatever updatedAt the object carries.
        stmt.bindLong(13, value.getCreatedAt());
        stmt.bindLong(14, value.getUpdatedAt());
        if (value.getEmail() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEmail());
        }
      }
    };
    this.__updateAdapterOfShippingAddress = new EntityDeletionOrUpdateAdapter<ShippingAddress>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint violation aborts this statement and throws, leaving the row
        // as it was. The surrounding transaction then ends without being marked successful.
        return "UPDATE OR ABORT `shipping_addresses` SET `id` = ?,`customer_id` = ?,`full_name` = ?,`street1` = ?,`street2` = ?,`locality` = ?,`city` = ?,`state` = ?,`pincode` = ?,`country` = ?,`mobile` = ?,`is_verified` = ?,`created_at` = ?,`updated_at` = ?,`email` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShippingAddress value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCustomerId());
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
        if (value.getStreet2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStreet2());
        }
        if (value.getLocality() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocality());
        }
        if (value.getCity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getState());
        }
        stmt.bindLong(9, value.getPincode());
        if (value.getCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountry());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMobile());
        }
        final Integer _tmpIsVerified;
        _tmpIsVerified = value.isVerified() == null ? null : (value.isVerified() ? 1 : 0);
        if (_tmpIsVerified == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmpIsVerified);
        }
        stmt.bindLong(13, value.getCreatedAt());
        stmt.bindLong(14, value.getUpdatedAt());
        if (value.getEmail() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEmail());
        }
        // Parameter 16 gives the WHERE clause the same id as parameter 1, so SET id is a no-op and
        // only the other fourteen columns can change.
        stmt.bindLong(16, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shipping_addresses WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shipping_addresses";
        return _query;
      }
    };
  }

  @Override
  public int deleteById(long id) {
    // acquire lends the shared compiled DELETE. The finally block ends the transaction and then
    // releases the statement, whether execution succeeded or threw.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Returns the number of rows whose id matched, and 0 when none did.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Empties the table with one statement and returns how many addresses were removed, which is
      // 0 if the table was already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<List<ShippingAddress>> selectAll() {
    final String _sql = "SELECT * FROM shipping_addresses";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming shipping_addresses as the observed table makes Room re-run call() after committed
    // writes to it, including this DAO's insert, update and deletes.
    return RxRoom.createFlowable(__db, new String[]{"shipping_addresses"}, new Callable<List<ShippingAddress>>() {
      @Override
      public List<ShippingAddress> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up once per run, before the row loop. getColumnIndexOrThrow
          // throws IllegalArgumentException if a column is missing from the result.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
          final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("full_name");
          final int _cursorIndexOfStreet1 = _cursor.getColumnIndexOrThrow("street1");
          final int _cursorIndexOfStreet2 = _cursor.getColumnIndexOrThrow("street2");
          final int _cursorIndexOfLocality = _cursor.getColumnIndexOrThrow("locality");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfPincode = _cursor.getColumnIndexOrThrow("pincode");
          final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
          final int _cursorIndexOfIsVerified = _cursor.getColumnIndexOrThrow("is_verified");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          // getCount pre-sizes the list, and an empty table gives an empty list.
          final List<ShippingAddress> _result = new ArrayList<ShippingAddress>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ShippingAddress _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final String _tmpStreet1;
            _tmpStreet1 = _cursor.getString(_cursorIndexOfStreet1);
            final String _tmpStreet2;
            _tmpStreet2 = _cursor.getString(_cursorIndexOfStreet2);
            final String _tmpLocality;
            _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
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
            final Boolean _tmpIsVerified;
            final Integer _tmp_IsVerified;
            // An explicit isNull check is needed because getInt returns a primitive int and cannot
            // represent NULL.
            if (_cursor.isNull(_cursorIndexOfIsVerified)) {
              _tmp_IsVerified = null;
            } else {
              _tmp_IsVerified = _cursor.getInt(_cursorIndexOfIsVerified);
            }
            // Stored 1 reads as true, 0 as false and NULL as null. Any other nonzero value, such
            // as 2, also reads as true.
            _tmpIsVerified = _tmp_IsVerified == null ? null : _tmp_IsVerified != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            // Arguments follow the same field order that the insert adapter binds, so a written
            // address reads back field for field.
            _item = new ShippingAddress(_tmpId,_tmpCustomerId,_tmpFullName,_tmpStreet1,_tmpStreet2,_tmpLocality,_tmpCity,_tmpState,_tmpPincode,_tmpCountry,_tmpMobile,_tmpIsVerified,_tmpCreatedAt,_tmpUpdatedAt,_tmpEmail);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when the callable is collected, because every re-run of
      // call() reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<ShippingAddress> selectById(long id) {
    final String _sql = "SELECT * FROM shipping_addresses WHERE id = ?";
    // The query has one argument slot, and the id is bound once here and kept for every re-run.
    // Watching a different address needs a new selectById call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, new String[]{"shipping_addresses"}, new Callable<ShippingAddress>() {
      @Override
      public ShippingAddress call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
          final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("full_name");
          final int _cursorIndexOfStreet1 = _cursor.getColumnIndexOrThrow("street1");
          final int _cursorIndexOfStreet2 = _cursor.getColumnIndexOrThrow("street2");
          final int _cursorIndexOfLocality = _cursor.getColumnIndexOrThrow("locality");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfPincode = _cursor.getColumnIndexOrThrow("pincode");
          final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
          final int _cursorIndexOfIsVerified = _cursor.getColumnIndexOrThrow("is_verified");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final ShippingAddress _result;
          // Only the first matching row is decoded, and any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final String _tmpStreet1;
            _tmpStreet1 = _cursor.getString(_cursorIndexOfStreet1);
            final String _tmpStreet2;
            _tmpStreet2 = _cursor.getString(_cursorIndexOfStreet2);
            final String _tmpLocality;
            _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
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
            final Boolean _tmpIsVerified;
            final Integer _tmp_IsVerified;
            if (_cursor.isNull(_cursorIndexOfIsVerified)) {
              _tmp_IsVerified = null;
            } else {
              _tmp_IsVerified = _cursor.getInt(_cursorIndexOfIsVerified);
            }
            _tmpIsVerified = _tmp_IsVerified == null ? null : _tmp_IsVerified != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _result = new ShippingAddress(_tmpId,_tmpCustomerId,_tmpFullName,_tmpStreet1,_tmpStreet2,_tmpLocality,_tmpCity,_tmpState,_tmpPincode,_tmpCountry,_tmpMobile,_tmpIsVerified,_tmpCreatedAt,_tmpUpdatedAt,_tmpEmail);
          } else {
            // With no matching row the callable yields null. Room's Rx wrapper emits no item for a
            // null result, so nothing arrives until an address with this id is stored.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same pooled-query release as in selectAll, deferred until the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public long insert(ShippingAddress shippingAddress) {
    __db.beginTransaction();
    try {
      // Returns SQLite's rowid for the written row. Under REPLACE, a clash on an existing id
      // overwrites that address instead of failing.
      long _result = __insertionAdapterOfShippingAddress.insertAndReturnId(shippingAddress);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ShippingAddress shippingAddress) {
    __db.beginTransaction();
    try {
      // handle's row count is not returned, so callers cannot tell whether an address with this id
      // existed. An unknown id changes nothing and raises nothing.
      __updateAdapterOfShippingAddress.handle(shippingAddress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<ShippingAddress> shippingAddresses) {
    __db.beginTransaction();
    try {
      // All addresses are written in one transaction, so an exception part-way rolls back every
      // row written before it. The returned list holds one rowid per input, in input order.
      List<Long> _result = __insertionAdapterOfShippingAddress.insertAndReturnIdsList(shippingAddresses);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
