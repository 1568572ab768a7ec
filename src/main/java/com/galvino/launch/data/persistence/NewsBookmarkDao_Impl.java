/*
 * Implements the bookmark DAO on top of a RoomDatabase, storing each NewsBookmark as an id string
 * plus a bookmark flag kept as the integer 0 or 1. Every write method begins a transaction on the
 * shared database, marks it successful only after the statement has run, and ends it in a finally
 * block. Pooled statements are acquired before use and released in the same finally block. Reads
 * map the id and bookmark columns back into NewsBookmark objects, and selectAll returns a Flowable
 * that re-runs its query whenever news_bookmark changes.
 */
package com.galvino.launch.data.persistence;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style data access for the news_bookmark table. Inserts REPLACE the row with the same id.
 */
@SuppressWarnings("unchecked")
public class NewsBookmarkDao_Impl extends NewsBookmarkDao {
  /**
   * Database that every adapter and statement below is bound to; each method opens and closes its
   * own transaction on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NewsBookmark> __insertionAdapterOfNewsBookmark;

  private final EntityDeletionOrUpdateAdapter<NewsBookmark> __deletionAdapterOfNewsBookmark;

  /**
   * Binds the id twice, at position 1 for SET and position 3 for WHERE, so a matched row keeps its
   * id and only bookmark can change.
   */
  private final EntityDeletionOrUpdateAdapter<NewsBookmark> __updateAdapterOfNewsBookmark;

  /**
   * Shared statements are reused across calls, so each use must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public NewsBookmarkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsBookmark = new EntityInsertionAdapter<NewsBookmark>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `news_bookmark`(`id`,`bookmark`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsBookmark value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final int _tmpBookmark;
        // Stores true as 1 and false as 0; the read paths treat any nonzero value as true.
        _tmpBookmark = value.getBookmark() ? 1 : 0;
        stmt.bindLong(2, _tmpBookmark);
      }
    };
    this.__deletionAdapterOfNewsBookmark = new EntityDeletionOrUpdateAdapter<NewsBookmark>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `news_bookmark` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsBookmark value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfNewsBookmark = new EntityDeletionOrUpdateAdapter<NewsBookmark>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement instead of replacing rows as the
        // insert does.
        return "UPDATE OR ABORT `news_bookmark` SET `id` = ?,`bookmark` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsBookmark value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final int _tmpBookmark;
        _tmpBookmark = value.getBookmark() ? 1 : 0;
        stmt.bindLong(2, _tmpBookmark);
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news_bookmark";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news_bookmark WHERE id == ?";
        return _query;
      }
    };
  }

  @Override
  public int deleteAll() {
    // The statement is taken before the transaction starts and is handed back in finally, so it
    // returns to the pool even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 when the table is already empty.
      final int _result = _stmt.executeUpdateDelete();
      // If this step is skipped because of an exception, endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteById(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id binds NULL, and in SQL `id == NULL` matches no row, so deleteById(null) deletes
      // nothing and returns 0.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<Long> insertAll(List<NewsBookmark> objs) {
    __db.beginTransaction();
    try {
      // Returns one SQLite row id for each input, in input order; with REPLACE, an existing row
      // with the same id is removed before the new one is inserted.
      List<Long> _result = __insertionAdapterOfNewsBookmark.insertAndReturnIdsList(objs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(NewsBookmark obj) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNewsBookmark.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(NewsBookmark... obj) {
    __db.beginTransaction();
    try {
      // Same as insertAll, but the row ids come back as a boxed Long array sized to the varargs.
      Long[] _result = __insertionAdapterOfNewsBookmark.insertAndReturnIdsArrayBox(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(NewsBookmark obj) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the rows changed, which is 0 when no row has obj's id and 1 for a match on
      // a single row.
      _total +=__updateAdapterOfNewsBookmark.handle(obj);
      final int _result = _total;
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(NewsBookmark... obj) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the id-keyed delete once per object and sums the affected rows, so ids
      // that are missing add 0.
      _total +=__deletionAdapterOfNewsBookmark.handleMultiple(obj);
      final int _result = _total;
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(List<NewsBookmark> objs) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfNewsBookmark.handleMultiple(objs);
      final int _result = _total;
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public NewsBookmark selectById(String id) {
    final String _sql = "SELECT * FROM news_bookmark WHERE id == ?";
    // Pooled query with one argument slot; it is released in finally after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookmark = _cursor.getColumnIndexOrThrow("bookmark");
      final NewsBookmark _result;
      // Only the first row is read, and no match yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final boolean _tmpBookmark;
        final int _tmp_Bookmark;
        _tmp_Bookmark = _cursor.getInt(_cursorIndexOfBookmark);
        // Converts the stored integer back to a flag, so 1 gives true and 0 gives false.
        _tmpBookmark = _tmp_Bookmark != 0;
        _result = new NewsBookmark(_tmpId,_tmpBookmark);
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
  public int deleteByIds(List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Builds one placeholder per id, so three ids give "DELETE FROM news_bookmark WHERE id In
    // (?,?,?)".
    _stringBuilder.append("DELETE FROM news_bookmark WHERE id In (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call because the placeholder count depends on the list size, which is
    // why no shared statement is used here.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite parameters are 1-based, so the first id binds at 1 and the n-th id at n.
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens outside the transaction; only the delete itself runs inside it.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<NewsBookmark>> selectAll() {
    final String _sql = "SELECT * FROM news_bookmark";
    // Unlike selectById, this query is not released after one use, because the Flowable may run it
    // many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom observes the news_bookmark table and calls this Callable again after each change,
    // emitting a fresh list each time.
    return RxRoom.createFlowable(__db, new String[]{"news_bookmark"}, new Callable<List<NewsBookmark>>() {
      @Override
      public List<NewsBookmark> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfBookmark = _cursor.getColumnIndexOrThrow("bookmark");
          // The list is presized to the cursor's row count.
          final List<NewsBookmark> _result = new ArrayList<NewsBookmark>(_cursor.getCount());
          // The cursor starts before the first row, so this loop visits every row, and an empty
          // table yields an empty list rather than null.
          while(_cursor.moveToNext()) {
            final NewsBookmark _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final boolean _tmpBookmark;
            final int _tmp_Bookmark;
            _tmp_Bookmark = _cursor.getInt(_cursorIndexOfBookmark);
            _tmpBookmark = _tmp_Bookmark != 0;
            _item = new NewsBookmark(_tmpId,_tmpBookmark);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when the Callable is garbage-collected, since any
        // re-run of the query still needs it.
        _statement.release();
      }
    });
  }
}
