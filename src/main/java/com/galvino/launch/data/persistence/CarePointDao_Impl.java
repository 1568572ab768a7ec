/*
 * Room data-access implementation for the care_points table. It writes CarePoint rows with an
 * insert-or-replace statement, deletes one row by id or all rows, and streams the whole table as a
 * reactive list. Each write runs its statement inside a transaction on the shared RoomDatabase and
 * marks it successful only after the statement returns, so an exception leaves nothing committed.
 * The constructor builds the adapters and the shared statement once, and the write methods reuse
 * them.
 */
package com.galvino.launch.data.persistence;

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

public class CarePointDao_Impl implements CarePointDao {
    private final RoomDatabase __db;

    /**
     * On a constraint conflict the insert adapter replaces the existing row instead of failing.
     */
    private final EntityInsertionAdapter<CarePoint> __insertionAdapterOfCarePoint;

    private final EntityDeletionOrUpdateAdapter<CarePoint> __deletionAdapterOfCarePoint;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CarePointDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCarePoint = new EntityInsertionAdapter<CarePoint>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `care_points`(`id`,`customer_id`,`care_point`,`transaction_type`,`display_transaction_type`,`display_comment`,`cash_type`,`transaction_date`,`expiry_date`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Parameter positions are 1-based and follow the column list in the query. The four
            // text columns and expiry_date bind SQL NULL when the getter returns null, so a
            // CarePoint with no cash type binds NULL at position 7, while id, customer_id,
            // care_point and transaction_date are always bound as numbers.
            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, CarePoint value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getCustomerId());
                stmt.bindLong(3, value.getCarePoint());
                if (value.getTransactionType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTransactionType());
                }
                if (value.getDisplayTransactionType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDisplayTransactionType());
                }
                if (value.getDisplayComment() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDisplayComment());
                }
                if (value.getCashType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCashType());
                }
                stmt.bindLong(8, value.getTransactionDate());
                // expiry_date is a nullable Long, so it is checked before unboxing, since passing
                // a null Long to bindLong would throw.
                if (value.getExpiryDate() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getExpiryDate());
                }
            }
        };
        // The delete adapter matches rows by id only and ignores every other field of the given
        // CarePoint.
        this.__deletionAdapterOfCarePoint = new EntityDeletionOrUpdateAdapter<CarePoint>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `care_points` WHERE `id` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, CarePoint value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // Without a WHERE clause this statement clears every row; it is compiled once and shared
        // through acquire and release.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM care_points";
                return _query;
            }
        };
    }

    @Override
    public long insert(CarePoint customer) {
        __db.beginTransaction();
        try {
            // Returns the SQLite row id of the inserted or replacing row.
            long _result = __insertionAdapterOfCarePoint.insertAndReturnId(customer);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(List<CarePoint> customers) {
        __db.beginTransaction();
        try {
            // Returns one row id per input element, in input order. All inserts share one
            // transaction, so a failure on any element also rolls back the earlier ones.
            List<Long> _result = __insertionAdapterOfCarePoint.insertAndReturnIdsList(customers);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(CarePoint customer) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // handle returns the number of rows deleted, so 0 means no row had that id.
            _total += __deletionAdapterOfCarePoint.handle(customer);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it returns to the pool even when the delete throws.
        final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The count of rows removed, which is 0 on an empty table.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public Flowable<List<CarePoint>> selectAll() {
        // The newest transaction_date comes first, and with no LIMIT every row is loaded on each
        // emission.
        final String _sql = "SELECT * FROM care_points ORDER BY transaction_date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room's invalidation tracker watches care_points and reruns this callable whenever it
        // reports a change to the table, such as after the writes above.
        return RxRoom.createFlowable(__db, new String[]{"care_points"},new Callable<List<CarePoint>>() {
            @Override
            public List<CarePoint> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up once per run, and a missing column throws
                    // instead of reading from a wrong index.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
                    final int _cursorIndexOfCarePoint = _cursor.getColumnIndexOrThrow("care_point");
                    final int _cursorIndexOfTransactionType = _cursor.getColumnIndexOrThrow("transaction_type");
                    final int _cursorIndexOfDisplayTransactionType = _cursor.getColumnIndexOrThrow("display_transaction_type");
                    final int _cursorIndexOfDisplayComment = _cursor.getColumnIndexOrThrow("display_comment");
                    final int _cursorIndexOfCashType = _cursor.getColumnIndexOrThrow("cash_type");
                    final int _cursorIndexOfTransactionDate = _cursor.getColumnIndexOrThrow("transaction_date");
                    final int _cursorIndexOfExpiryDate = _cursor.getColumnIndexOrThrow("expiry_date");
                    // The list is pre-sized to the row count, and an empty table yields an empty
                    // list rather than null.
                    final List<CarePoint> _result = new ArrayList<CarePoint>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final CarePoint _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpCustomerId;
                        _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
                        final long _tmpCarePoint;
                        _tmpCarePoint = _cursor.getLong(_cursorIndexOfCarePoint);
                        final String _tmpTransactionType;
                        _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
                        final String _tmpDisplayTransactionType;
                        _tmpDisplayTransactionType = _cursor.getString(_cursorIndexOfDisplayTransactionType);
                        final String _tmpDisplayComment;
                        _tmpDisplayComment = _cursor.getString(_cursorIndexOfDisplayComment);
                        final String _tmpCashType;
                        _tmpCashType = _cursor.getString(_cursorIndexOfCashType);
                        final long _tmpTransactionDate;
                        _tmpTransactionDate = _cursor.getLong(_cursorIndexOfTransactionDate);
                        final Long _tmpExpiryDate;
                        // getLong cannot return null, so the cursor is tested first to keep a
                        // missing expiry date as null.
                        if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
                            _tmpExpiryDate = null;
                        } else {
                            _tmpExpiryDate = _cursor.getLong(_cursorIndexOfExpiryDate);
                        }
                        _item = new CarePoint(_tmpId,_tmpCustomerId,_tmpCarePoint,_tmpTransactionType,_tmpDisplayTransactionType,_tmpDisplayComment,_tmpCashType,_tmpTransactionDate,_tmpExpiryDate);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even if mapping a row throws.
                    _cursor.close();
                }
            }

            // The pooled query is released only when this callable is garbage-collected, because
            // the Flowable may rerun it until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
