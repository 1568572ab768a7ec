/*
 * Maps WallOffer objects to and from rows of the wall_offers table through Room's support-SQLite
 * layer. The constructor builds every write helper once: an insertion adapter whose INSERT OR
 * REPLACE lets a new offer overwrite the row with the same id, a deletion adapter keyed on id, and
 * two shared statements for delete-by-id and delete-all. Each write method runs inside a
 * transaction that commits only if no exception escapes. Reads copy the nine cursor columns into
 * the WallOffer constructor; selectById returns one offer or null, and selectAll returns a
 * Flowable that queries again whenever Room sees the table change.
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
 * Room-style data access for the wall_offers table.
 */
@SuppressWarnings("unchecked")
public class WallOfferDao_Impl implements WallOfferDao {
  /**
   * The database that every adapter and statement is compiled against; its beginTransaction and
   * endTransaction pairs bracket each write below.
   */
  private final RoomDatabase __db;

  /**
   * Room compiles the INSERT OR REPLACE statement on first use and reuses it, binding a
   * WallOffer's nine fields for both insert and insertAll.
   */
  private final EntityInsertionAdapter<WallOffer> __insertionAdapterOfWallOffer;

  /**
   * Deletes by primary key only: bind reads just getId(), so the other fields of the WallOffer
   * passed to delete play no part.
   */
  private final EntityDeletionOrUpdateAdapter<WallOffer> __deletionAdapterOfWallOffer;

  /**
   * Holds one compiled statement that deleteById borrows with acquire and must hand back with
   * release, even when execution throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WallOfferDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWallOffer = new EntityInsertionAdapter<WallOffer>(__db) {
      @Override
      public String createQuery() {
        // The nine column names and nine placeholders match by position, so bind below must fill
        // indices 1 to 9 in this order. OR REPLACE means inserting an offer whose id already
        // exists replaces that row rather than failing with a constraint error.
        return "INSERT OR REPLACE INTO `wall_offers`(`id`,`title`,`body`,`expiry`,`image`,`image_size`,`action`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WallOffer value) {
        // id, expiry, created_at and updated_at go straight to bindLong, while each of the five
        // text fields gets an explicit bindNull branch, because the framework's bindString rejects
        // null.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBody());
        }
        stmt.bindLong(4, value.getExpiry());
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        if (value.getImageSize() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageSize());
        }
        if (value.getAction() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAction());
        }
        stmt.bindLong(8, value.getCreatedAt());
        stmt.bindLong(9, value.getUpdatedAt());
      }
    };
    this.__deletionAdapterOfWallOffer = new EntityDeletionOrUpdateAdapter<WallOffer>(__db) {
      @Override
      public String createQuery() {
        // handle runs this and returns the number of rows removed: 0 when no offer has that id, 1
        // when one does.
        return "DELETE FROM `wall_offers` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WallOffer value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same SQL as the deletion adapter, but bound from a bare id, so callers can delete
        // without holding a WallOffer.
        final String _query = "DELETE FROM wall_offers WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row goes; deleteAll reports how many that was, which is 0 on
        // an empty table.
        final String _query = "DELETE FROM wall_offers";
        return _query;
      }
    };
  }

  @Override
  public int deleteById(long id) {
    // acquire hands out the shared compiled statement; the finally block returns it after
    // endTransaction so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding on every call overwrites whatever id the previous borrower left in parameter 1.
      _stmt.bindLong(_argIndex, id);
      final int _result = _stmt.executeUpdateDelete();
      // Reached only if executeUpdateDelete did not throw; endTransaction in finally then commits,
      // and otherwise rolls the delete back.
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
      // Returns the number of rows deleted; with three stored offers this returns 3, and an
      // immediate second call returns 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public long insert(WallOffer wallOffer) {
    __db.beginTransaction();
    try {
      // Runs the INSERT OR REPLACE and returns the row id that SQLite reports for the inserted
      // row; the transaction makes the replace-and-insert one unit.
      long _result = __insertionAdapterOfWallOffer.insertAndReturnId(wallOffer);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(WallOffer wallOffer) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the offer's id, runs the DELETE and returns the affected-row count, which is
      // added to the zero start and returned unchanged.
      _total +=__deletionAdapterOfWallOffer.handle(wallOffer);
      final int _result = _total;
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WallOffer selectById(long id) {
    final String _sql = "SELECT * FROM wall_offers WHERE id = ?";
    // Takes a pooled query object sized for one bound argument; release in finally returns it to
    // the pool only after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per query; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks any of the nine columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfExpiry = _cursor.getColumnIndexOrThrow("expiry");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfImageSize = _cursor.getColumnIndexOrThrow("image_size");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final WallOffer _result;
      // At most one row is read; on an empty result moveToFirst is false and the method returns
      // null instead of throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        // getString gives null for a NULL column, matching the bindNull branches on insert, so
        // text fields round-trip as null.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final long _tmpExpiry;
        _tmpExpiry = _cursor.getLong(_cursorIndexOfExpiry);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpImageSize;
        _tmpImageSize = _cursor.getString(_cursorIndexOfImageSize);
        final String _tmpAction;
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result = new WallOffer(_tmpId,_tmpTitle,_tmpBody,_tmpExpiry,_tmpImage,_tmpImageSize,_tmpAction,_tmpCreatedAt,_tmpUpdatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed so the pooled query is not handed to another caller
      // while its results are still being read.
      _statement.release();
    }
  }

  @Override
  public Flowable<List<WallOffer>> selectAll() {
    final String _sql = "SELECT * FROM wall_offers";
    // Acquired once when selectAll is called, not once per emission: every run of call() below
    // reuses this same query object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlowable runs call() on subscription and again each time Room's invalidation tracker
    // reports a write to wall_offers, so insert, delete or deleteAll on this table push a fresh
    // list to subscribers.
    return RxRoom.createFlowable(__db, new String[]{"wall_offers"}, new Callable<List<WallOffer>>() {
      @Override
      public List<WallOffer> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
          final int _cursorIndexOfExpiry = _cursor.getColumnIndexOrThrow("expiry");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfImageSize = _cursor.getColumnIndexOrThrow("image_size");
          final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          // Presized to the row count; an empty table produces an empty list, never null.
          final List<WallOffer> _result = new ArrayList<WallOffer>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once, in cursor
          // order, and a new WallOffer is built for each.
          while(_cursor.moveToNext()) {
            final WallOffer _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final long _tmpExpiry;
            _tmpExpiry = _cursor.getLong(_cursorIndexOfExpiry);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final String _tmpImageSize;
            _tmpImageSize = _cursor.getString(_cursorIndexOfImageSize);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new WallOffer(_tmpId,_tmpTitle,_tmpBody,_tmpExpiry,_tmpImage,_tmpImageSize,_tmpAction,_tmpCreatedAt,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is handed back only when this callable is garbage-collected, because
        // call() may run again for as long as the Flowable lives.
        _statement.release();
      }
    });
  }

  @Override
  public List<Long> insertAll(List<WallOffer> wallOffers) {
    __db.beginTransaction();
    try {
      // All offers are inserted in one transaction, so an exception partway through rolls back the
      // rows already written; the returned ids follow the order of wallOffers, and an empty list
      // yields an empty result.
      List<Long> _result = __insertionAdapterOfWallOffer.insertAndReturnIdsList(wallOffers);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
