/*
 * Stores and reads Customer rows in the SQLite `customer` table through Room, as the concrete
 * subclass of CustomerDao. Each write method opens its own transaction on the shared RoomDatabase,
 * marks it successful only after the statement runs, and ends it in a finally block, so a thrown
 * exception rolls the write back. Whole-entity writes go through two adapters that bind the 21
 * Customer fields to numbered placeholders. Single-column updates and deletes reuse pooled shared
 * statements that must be acquired, bound, executed and then released. Reads turn cursor rows back
 * into Customer objects, either once or as a Flowable that re-queries whenever the table changes.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract query methods of CustomerDao against one RoomDatabase; upsert is the
 * only override that defers its work to the superclass, wrapping it in a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class CustomerDao_Impl extends CustomerDao {
  // The database every adapter and shared statement is bound to; all transactions in this class
  // are opened and closed on it.
  private final RoomDatabase __db;

  // The INSERT OR IGNORE query means a row that hits a constraint conflict is skipped instead of
  // raising an error, so callers of insert must be ready for nothing to be written.
  private final EntityInsertionAdapter<Customer> __insertionAdapterOfCustomer;

  // The UPDATE OR ABORT query means a constraint conflict aborts the statement and throws, which
  // then rolls back the surrounding transaction in update.
  private final EntityDeletionOrUpdateAdapter<Customer> __updateAdapterOfCustomer;

  // Pooled statement used by updateReferredCountById; it is shared across calls, so each use must
  // be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateReferredCountById;

  // Pooled statement used by updateWalletAmountById, with the same acquire/release rule.
  private final SharedSQLiteStatement __preparedStmtOfUpdateWalletAmountById;

  // Pooled statement for deleting one row by id.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Pooled statement for clearing the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the adapters and statement holders; no SQL runs until one of the DAO methods is
  // called.
  public CustomerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomer = new EntityInsertionAdapter<Customer>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 21 placeholders must stay in the same order as the bind indexes
        // below, because binding is by position and not by name.
        return "INSERT OR IGNORE INTO `customer`(`id`,`prefix`,`name`,`default_location`,`gender`,`mobile`,`landline`,`email`,`user_name`,`language_preference`,`reference_code`,`referral_code`,`wallet_id`,`referral_url`,`referred_count`,`wallet_amount`,`source`,`profile_image_url`,`profile_image_id`,`current_location`,`current_pincode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Customer value) {
        // The id comes from a primitive getter and is bound directly with no null check; every
        // other field is checked first and written as SQL NULL when absent.
        stmt.bindLong(1, value.getId());
        if (value.getPrefix() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrefix());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDefaultLocation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDefaultLocation());
        }
        if (value.getGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGender());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMobile());
        }
        if (value.getLandLine() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLandLine());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmail());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserName());
        }
        if (value.getLanguagePreference() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLanguagePreference());
        }
        if (value.getReferenceCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReferenceCode());
        }
        if (value.getReferralCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getReferralCode());
        }
        // The wallet id is a boxed number. The null check keeps bindLong from unboxing null and
        // throwing a NullPointerException. The same pattern guards referred count, wallet amount
        // and profile image id.
        if (value.getWalletId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getWalletId());
        }
        if (value.getReferralUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReferralUrl());
        }
        if (value.getReferredCount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getReferredCount());
        }
        if (value.getWalletAmount() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getWalletAmount());
        }
        if (value.getSource() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSource());
        }
        if (value.getProfileImageUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getProfileImageUrl());
        }
        if (value.getProfileImageId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getProfileImageId());
        }
        if (value.getCurrentLocation() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCurrentLocation());
        }
        if (value.getCurrentPincode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCurrentPincode());
        }
      }
    };
    this.__updateAdapterOfCustomer = new EntityDeletionOrUpdateAdapter<Customer>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites every column, including id, while the WHERE clause matches on id.
        // Because both are bound from the same getter, the key of the matched row is rewritten to
        // its own value and never changes.
        return "UPDATE OR ABORT `customer` SET `id` = ?,`prefix` = ?,`name` = ?,`default_location` = ?,`gender` = ?,`mobile` = ?,`landline` = ?,`email` = ?,`user_name` = ?,`language_preference` = ?,`reference_code` = ?,`referral_code` = ?,`wallet_id` = ?,`referral_url` = ?,`referred_count` = ?,`wallet_amount` = ?,`source` = ?,`profile_image_url` = ?,`profile_image_id` = ?,`current_location` = ?,`current_pincode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Customer value) {
        // Placeholders 1 to 21 are bound exactly as in the insert adapter; only placeholder 22,
        // the WHERE id, is extra.
        stmt.bindLong(1, value.getId());
        if (value.getPrefix() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrefix());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDefaultLocation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDefaultLocation());
        }
        if (value.getGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGender());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMobile());
        }
        if (value.getLandLine() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLandLine());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmail());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserName());
        }
        if (value.getLanguagePreference() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLanguagePreference());
        }
        if (value.getReferenceCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReferenceCode());
        }
        if (value.getReferralCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getReferralCode());
        }
        if (value.getWalletId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getWalletId());
        }
        if (value.getReferralUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReferralUrl());
        }
        if (value.getReferredCount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getReferredCount());
        }
        if (value.getWalletAmount() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getWalletAmount());
        }
        if (value.getSource() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSource());
        }
        if (value.getProfileImageUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getProfileImageUrl());
        }
        if (value.getProfileImageId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getProfileImageId());
        }
        if (value.getCurrentLocation() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCurrentLocation());
        }
        if (value.getCurrentPincode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCurrentPincode());
        }
        // Placeholder 22 feeds the WHERE clause, so the row updated is the one whose id equals the
        // Customer's current id; if no row has that id, nothing changes.
        stmt.bindLong(22, value.getId());
      }
    };
    // In this SQL the new count is the first placeholder and the id is the second, which is the
    // opposite of the method's parameter order.
    this.__preparedStmtOfUpdateReferredCountById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE customer SET referred_count = ? WHERE id = ?";
        return _query;
      }
    };
    // Same layout as the referred-count statement: the value goes in placeholder 1 and the id in
    // placeholder 2.
    this.__preparedStmtOfUpdateWalletAmountById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE customer SET wallet_amount = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM customer WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM customer";
        return _query;
      }
    };
  }

  // Returns the row id that the insertion adapter reports. Because of OR IGNORE, a conflicting row
  // is not written; SQLite then reports no inserted row, which Android's insert call signals with
  // -1 rather than an exception.
  @Override
  public long insert(Customer customer) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCustomer.insertAndReturnId(customer);
      // Marking success before endTransaction is what makes the write commit; if insertAndReturnId
      // throws, this line is skipped and the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed: 1 when a row with the Customer's id exists, 0 when none
  // does. The accumulator starts at 0 and is added to once, because only one entity is handled.
  @Override
  public int update(Customer customer) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfCustomer.handle(customer);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(Customer customer) {
    // the base implementation's insert/update steps run in one transaction
    __db.beginTransaction();
    try {
      // If the superclass call throws, success is never marked, so endTransaction rolls back every
      // write made inside it. Transactional DAO calls made from within it nest inside this outer
      // transaction instead of committing on their own.
      super.upsert(customer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows updated: 1 if the id exists, 0 if not. For example,
  // updateReferredCountById(7, 3) binds 3 to placeholder 1 and 7 to placeholder 2, running UPDATE
  // customer SET referred_count = 3 WHERE id = 7.
  @Override
  public int updateReferredCountById(long id, long referredCount) {
    // The statement is acquired before the transaction starts. It is released in the finally
    // block, after the transaction ends, so it always goes back to the pool even when binding or
    // execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReferredCountById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The value is bound to placeholder 1 because it is the SET operand. Swapping these two
      // binds would write the id into referred_count and look up the row by the count.
      _stmt.bindLong(_argIndex, referredCount);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReferredCountById.release(_stmt);
    }
  }

  // Mirrors updateReferredCountById for the wallet_amount column. For example,
  // updateWalletAmountById(7, 500) sets wallet_amount to 500 on the row with id 7 and returns 1,
  // or returns 0 when no row has that id.
  @Override
  public int updateWalletAmountById(long id, long walletAmount) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWalletAmountById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, walletAmount);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateWalletAmountById.release(_stmt);
    }
  }

  // Returns the number of rows removed by id, so a missing id gives 0 rather than an error.
  @Override
  public int delete(long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Binds nothing because the statement has no placeholders. It returns how many rows were
  // cleared, for example 5 when the table held five customers and 0 when it was already empty.
  @Override
  public int deleteAll() {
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

  // Returns a Flowable that emits the full table as a list on subscription, and again after each
  // change to `customer`. One query object serves every re-run, so it is not released after each
  // call.
  @Override
  public io.reactivex.Flowable<List<Customer>> getCustomer() {
    final String _sql = "SELECT * FROM customer";
    // The argument count is 0 because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // re-runs the query whenever the customer table changes
    return RxRoom.createFlowable(__db, new String[]{"customer"},new Callable<List<Customer>>() {
      @Override
      protected void finalize() {
        // Nothing else releases the pooled query, because the Flowable may call this Callable any
        // number of times; it goes back to the pool only when the Callable is garbage-collected.
        _statement.release();
      }

      @Override
      public List<Customer> call() throws Exception {
        // The query runs again on every call, so each emission reflects the table as it is at that
        // moment.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run rather than per row.
          // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a column, so
          // the schema and these names must match.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPrefix = _cursor.getColumnIndexOrThrow("prefix");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDefaultLocation = _cursor.getColumnIndexOrThrow("default_location");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
          final int _cursorIndexOfLandLine = _cursor.getColumnIndexOrThrow("landline");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
          final int _cursorIndexOfLanguagePreference = _cursor.getColumnIndexOrThrow("language_preference");
          final int _cursorIndexOfReferenceCode = _cursor.getColumnIndexOrThrow("reference_code");
          final int _cursorIndexOfReferralCode = _cursor.getColumnIndexOrThrow("referral_code");
          final int _cursorIndexOfWalletId = _cursor.getColumnIndexOrThrow("wallet_id");
          final int _cursorIndexOfReferralUrl = _cursor.getColumnIndexOrThrow("referral_url");
          final int _cursorIndexOfReferredCount = _cursor.getColumnIndexOrThrow("referred_count");
          final int _cursorIndexOfWalletAmount = _cursor.getColumnIndexOrThrow("wallet_amount");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfProfileImageUrl = _cursor.getColumnIndexOrThrow("profile_image_url");
          final int _cursorIndexOfProfileImageId = _cursor.getColumnIndexOrThrow("profile_image_id");
          final int _cursorIndexOfCurrentLocation = _cursor.getColumnIndexOrThrow("current_location");
          final int _cursorIndexOfCurrentPincode = _cursor.getColumnIndexOrThrow("current_pincode");
          // The list is sized to the cursor's row count. An empty table yields an empty list,
          // never null.
          final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Customer _item;
            final long _tmpId;
            // getLong is used for id without a null check because the entity's id is primitive.
            // Text columns use getString, which returns null for SQL NULL, so they need no check.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDefaultLocation;
            _tmpDefaultLocation = _cursor.getString(_cursorIndexOfDefaultLocation);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            final String _tmpLandLine;
            _tmpLandLine = _cursor.getString(_cursorIndexOfLandLine);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            final String _tmpLanguagePreference;
            _tmpLanguagePreference = _cursor.getString(_cursorIndexOfLanguagePreference);
            final String _tmpReferenceCode;
            _tmpReferenceCode = _cursor.getString(_cursorIndexOfReferenceCode);
            final String _tmpReferralCode;
            _tmpReferralCode = _cursor.getString(_cursorIndexOfReferralCode);
            final Long _tmpWalletId;
            // Nullable numeric columns are tested with isNull first, because getLong on a NULL
            // cell returns 0. Without the test, a missing wallet id would come back as 0 instead
            // of null.
            if (_cursor.isNull(_cursorIndexOfWalletId)) {
              _tmpWalletId = null;
            } else {
              _tmpWalletId = _cursor.getLong(_cursorIndexOfWalletId);
            }
            final String _tmpReferralUrl;
            _tmpReferralUrl = _cursor.getString(_cursorIndexOfReferralUrl);
            final Long _tmpReferredCount;
            if (_cursor.isNull(_cursorIndexOfReferredCount)) {
              _tmpReferredCount = null;
            } else {
              _tmpReferredCount = _cursor.getLong(_cursorIndexOfReferredCount);
            }
            final Long _tmpWalletAmount;
            if (_cursor.isNull(_cursorIndexOfWalletAmount)) {
              _tmpWalletAmount = null;
            } else {
              _tmpWalletAmount = _cursor.getLong(_cursorIndexOfWalletAmount);
            }
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpProfileImageUrl;
            _tmpProfileImageUrl = _cursor.getString(_cursorIndexOfProfileImageUrl);
            final Long _tmpProfileImageId;
            if (_cursor.isNull(_cursorIndexOfProfileImageId)) {
              _tmpProfileImageId = null;
            } else {
              _tmpProfileImageId = _cursor.getLong(_cursorIndexOfProfileImageId);
            }
            final String _tmpCurrentLocation;
            _tmpCurrentLocation = _cursor.getString(_cursorIndexOfCurrentLocation);
            final String _tmpCurrentPincode;
            _tmpCurrentPincode = _cursor.getString(_cursorIndexOfCurrentPincode);
            // The constructor arguments follow the same 21-field order as the bind indexes. A new
            // field must be added in the same position in the column list, the binders, the cursor
            // reads and this call.
            _item = new Customer(_tmpId,_tmpPrefix,_tmpName,_tmpDefaultLocation,_tmpGender,_tmpMobile,_tmpLandLine,_tmpEmail,_tmpUserName,_tmpLanguagePreference,_tmpReferenceCode,_tmpReferralCode,_tmpWalletId,_tmpReferralUrl,_tmpReferredCount,_tmpWalletAmount,_tmpSource,_tmpProfileImageUrl,_tmpProfileImageId,_tmpCurrentLocation,_tmpCurrentPincode);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping a row throws; the query object is kept open for
          // the next re-run.
          _cursor.close();
        }
      }
    });
  }

  // Emits the rows whose id matches, as a list that is empty when there is none, and re-emits
  // after every change to `customer`. The id is bound once, when the Flowable is built, so every
  // re-run uses the same id.
  @Override
  public io.reactivex.Flowable<List<Customer>> getCustomerById(long id) {
    final String _sql = "SELECT * FROM customer WHERE id = ?";
    // The argument count is 1 to make room for the id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, new String[]{"customer"},new Callable<List<Customer>>() {
      @Override
      protected void finalize() {
        // Releases the pooled query when the Callable is collected, as in getCustomer, because the
        // query must outlive each individual run.
        _statement.release();
      }

      @Override
      public List<Customer> call() throws Exception {
        // Runs the pre-bound query afresh on each invalidation; no new binding happens here.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPrefix = _cursor.getColumnIndexOrThrow("prefix");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDefaultLocation = _cursor.getColumnIndexOrThrow("default_location");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
          final int _cursorIndexOfLandLine = _cursor.getColumnIndexOrThrow("landline");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
          final int _cursorIndexOfLanguagePreference = _cursor.getColumnIndexOrThrow("language_preference");
          final int _cursorIndexOfReferenceCode = _cursor.getColumnIndexOrThrow("reference_code");
          final int _cursorIndexOfReferralCode = _cursor.getColumnIndexOrThrow("referral_code");
          final int _cursorIndexOfWalletId = _cursor.getColumnIndexOrThrow("wallet_id");
          final int _cursorIndexOfReferralUrl = _cursor.getColumnIndexOrThrow("referral_url");
          final int _cursorIndexOfReferredCount = _cursor.getColumnIndexOrThrow("referred_count");
          final int _cursorIndexOfWalletAmount = _cursor.getColumnIndexOrThrow("wallet_amount");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfProfileImageUrl = _cursor.getColumnIndexOrThrow("profile_image_url");
          final int _cursorIndexOfProfileImageId = _cursor.getColumnIndexOrThrow("profile_image_id");
          final int _cursorIndexOfCurrentLocation = _cursor.getColumnIndexOrThrow("current_location");
          final int _cursorIndexOfCurrentPincode = _cursor.getColumnIndexOrThrow("current_pincode");
          // Starts empty when no row matches, so subscribers receive an empty list rather than
          // nothing.
          final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Customer _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDefaultLocation;
            _tmpDefaultLocation = _cursor.getString(_cursorIndexOfDefaultLocation);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            final String _tmpLandLine;
            _tmpLandLine = _cursor.getString(_cursorIndexOfLandLine);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            final String _tmpLanguagePreference;
            _tmpLanguagePreference = _cursor.getString(_cursorIndexOfLanguagePreference);
            final String _tmpReferenceCode;
            _tmpReferenceCode = _cursor.getString(_cursorIndexOfReferenceCode);
            final String _tmpReferralCode;
            _tmpReferralCode = _cursor.getString(_cursorIndexOfReferralCode);
            final Long _tmpWalletId;
            // As in getCustomer, isNull prevents a NULL numeric cell from being read as 0.
            if (_cursor.isNull(_cursorIndexOfWalletId)) {
              _tmpWalletId = null;
            } else {
              _tmpWalletId = _cursor.getLong(_cursorIndexOfWalletId);
            }
            final String _tmpReferralUrl;
            _tmpReferralUrl = _cursor.getString(_cursorIndexOfReferralUrl);
            final Long _tmpReferredCount;
            if (_cursor.isNull(_cursorIndexOfReferredCount)) {
              _tmpReferredCount = null;
            } else {
              _tmpReferredCount = _cursor.getLong(_cursorIndexOfReferredCount);
            }
            final Long _tmpWalletAmount;
            if (_cursor.isNull(_cursorIndexOfWalletAmount)) {
              _tmpWalletAmount = null;
            } else {
              _tmpWalletAmount = _cursor.getLong(_cursorIndexOfWalletAmount);
            }
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpProfileImageUrl;
            _tmpProfileImageUrl = _cursor.getString(_cursorIndexOfProfileImageUrl);
            final Long _tmpProfileImageId;
            if (_cursor.isNull(_cursorIndexOfProfileImageId)) {
              _tmpProfileImageId = null;
            } else {
              _tmpProfileImageId = _cursor.getLong(_cursorIndexOfProfileImageId);
            }
            final String _tmpCurrentLocation;
            _tmpCurrentLocation = _cursor.getString(_cursorIndexOfCurrentLocation);
            final String _tmpCurrentPincode;
            _tmpCurrentPincode = _cursor.getString(_cursorIndexOfCurrentPincode);
            // Builds each Customer with the same positional argument order used throughout this
            // class.
            _item = new Customer(_tmpId,_tmpPrefix,_tmpName,_tmpDefaultLocation,_tmpGender,_tmpMobile,_tmpLandLine,_tmpEmail,_tmpUserName,_tmpLanguagePreference,_tmpReferenceCode,_tmpReferralCode,_tmpWalletId,_tmpReferralUrl,_tmpReferredCount,_tmpWalletAmount,_tmpSource,_tmpProfileImageUrl,_tmpProfileImageId,_tmpCurrentLocation,_tmpCurrentPincode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Runs once, on the caller's thread, with no transaction, and returns only the first matching
  // row. It returns null both when no row has the id and when the row's referral_code is NULL;
  // callers cannot tell these cases apart.
  @Override
  public String getReferralCodeById(long id) {
    final String _sql = "SELECT referral_code FROM customer WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        final String _tmpResult;
        // Index 0 is used directly because the SELECT projects a single column.
        _tmpResult = _cursor.getString(0);
        _result = _tmpResult;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flowable queries, this one-shot query is not reused, so it is released along
      // with the cursor as soon as the read finishes.
      _statement.release();
    }
  }
}
