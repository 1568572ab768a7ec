/*
 * Stores WallItem entries in the wall_items table on a RoomDatabase, and wraps each write in a
 * transaction that commits only when the statement succeeds. The constructor builds an INSERT OR
 * REPLACE adapter, an adapter that deletes by an item's order_id, and shared statements for
 * clearing the table or deleting one order_id. selectAll exposes the table as a Flowable list that
 * Room re-queries whenever wall_items changes. Shared statements are acquired per call and
 * released in a finally block, so later calls can reuse them.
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
 * Room-style data access for the wall_items table, keyed by order_id.
 */
@SuppressWarnings("unchecked")
public class WallItemDao_Impl implements WallItemDao {
  private final RoomDatabase __db;

  /**
   * REPLACE means a new item that clashes with a stored row on a unique key overwrites that row
   * instead of failing.
   */
  private final EntityInsertionAdapter<WallItem> __insertionAdapterOfWallItem;

  private final EntityDeletionOrUpdateAdapter<WallItem> __deletionAdapterOfWallItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByOrderId;

  public WallItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWallItem = new EntityInsertionAdapter<WallItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `wall_items`(`priority`,`type`,`order_id`,`offer_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WallItem value) {
        // priority is bound without a null check, while type, order_id and offer_id may be bound
        // as NULL.
        stmt.bindLong(1, value.getPriority());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getOrderId());
        }
        if (value.getOfferId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getOfferId());
        }
      }
    };
    this.__deletionAdapterOfWallItem = new EntityDeletionOrUpdateAdapter<WallItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `wall_items` WHERE `order_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WallItem value) {
        // A null order_id binds NULL, and order_id = NULL is never true in SQL, so such an item
        // deletes nothing and delete returns 0.
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getOrderId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wall_items";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByOrderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wall_items WHERE order_id = ?";
        return _query;
      }
    };
  }

  @Override
  public int deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Clears every wall item in one statement and returns how many were removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteByOrderId(long orderId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOrderId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Returns how many rows had this order_id, or 0 when none did. Because orderId is a
      // primitive long, NULL cannot be passed here, unlike delete with an item.
      _stmt.bindLong(_argIndex, orderId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByOrderId.release(_stmt);
    }
  }

  @Override
  public long insert(WallItem wallItem) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfWallItem.insertAndReturnId(wallItem);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(WallItem wallItem) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the rows removed for the item's order_id. priority, type and offer_id play
      // no part in choosing the row.
      _total +=__deletionAdapterOfWallItem.handle(wallItem);
      final int _result = _total;
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Lowest priority value first.
  @Override
  public Flowable<List<WallItem>> selectAll() {
    // SQL fixes no order among rows with equal priority, so ties may come back in a different
    // order between emissions.
    final String _sql = "SELECT * FROM wall_items ORDER BY priority";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"wall_items"}, new Callable<List<WallItem>>() {
      @Override
      public List<WallItem> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
          final int _cursorIndexOfOfferId = _cursor.getColumnIndexOrThrow("offer_id");
          final List<WallItem> _result = new ArrayList<WallItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WallItem _item;
            final long _tmpPriority;
            _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Long _tmpOrderId;
            // order_id and offer_id go through isNull because getLong returns a primitive and
            // cannot represent NULL, so absent ids stay null Longs.
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            final Long _tmpOfferId;
            if (_cursor.isNull(_cursorIndexOfOfferId)) {
              _tmpOfferId = null;
            } else {
              _tmpOfferId = _cursor.getLong(_cursorIndexOfOfferId);
            }
            _item = new WallItem(_tmpPriority,_tmpType,_tmpOrderId,_tmpOfferId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when the callable is collected, since each re-run of call()
      // reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Long> insertAll(List<WallItem> wallItems) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so an exception on any item undoes the
      // earlier ones. Returned rowids follow input order.
      List<Long> _result = __insertionAdapterOfWallItem.insertAndReturnIdsList(wallItems);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
