/*
 * Stores and reads NewsLike rows, each an id string and a like flag, in the news_like table of the
 * RoomDatabase given to the constructor. The constructor builds one insert, one delete and one
 * update adapter plus two shared delete statements, and every write method runs one of them inside
 * a transaction on that database. Each transaction commits only when setTransactionSuccessful is
 * reached, so an exception leaves it uncommitted. Reads turn each cursor row back into a NewsLike,
 * with like held in the table as 1 or 0. selectAll returns a Flowable that re-runs its query when
 * Room reports news_like changed, while selectById runs once and returns null when nothing
 * matches.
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
 * Room-style data access for the news_like table. Inserts REPLACE the row with the same id.
 */
@SuppressWarnings("unchecked")
public class NewsLikeDao_Impl extends NewsLikeDao {
  /**
   * All adapters and shared statements below are bound to this database, and every transaction
   * begins and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert, insertAll and the varargs insert; its bind fills the two columns of the INSERT
   * OR REPLACE statement.
   */
  private final EntityInsertionAdapter<NewsLike> __insertionAdapterOfNewsLike;

  private final EntityDeletionOrUpdateAdapter<NewsLike> __deletionAdapterOfNewsLike;

  /**
   * Binds the id twice, once for the SET list and once for the WHERE clause, so a single NewsLike
   * drives the whole UPDATE.
   */
  private final EntityDeletionOrUpdateAdapter<NewsLike> __updateAdapterOfNewsLike;

  /**
   * Shared statements are compiled once and reused; each acquire must be matched by a release in a
   * finally block so the next call can take the statement again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public NewsLikeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsLike = new EntityInsertionAdapter<NewsLike>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `news_like`(`id`,`like`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsLike value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final int _tmpLike;
        // SQLite has no boolean type, so like is written as 1 for true and 0 for false; the
        // readers below map any nonzero value back to true.
        _tmpLike = value.getLike() ? 1 : 0;
        stmt.bindLong(2, _tmpLike);
      }
    };
    this.__deletionAdapterOfNewsLike = new EntityDeletionOrUpdateAdapter<NewsLike>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `news_like` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsLike value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfNewsLike = new EntityDeletionOrUpdateAdapter<NewsLike>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched to the same value, so the key stays put and only like is
        // rewritten; OR ABORT makes a constraint failure undo this one statement.
        return "UPDATE OR ABORT `news_like` SET `id` = ?,`like` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsLike value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final int _tmpLike;
        _tmpLike = value.getLike() ? 1 : 0;
        stmt.bindLong(2, _tmpLike);
        // Parameter 3 feeds the WHERE clause. A null id binds NULL, and `id = NULL` matches no row
        // in SQL, so such an update changes nothing.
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
        final String _query = "DELETE FROM news_like";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news_like WHERE id == ?";
        return _query;
      }
    };
  }

  @Override
  public int deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, for example 5 when the table held
      // 5 likes and 0 when it was empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction inside finally hands the shared statement back even when
      // execution throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteById(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id binds NULL, and `id == NULL` is never true in SQL, so the call removes nothing
      // and returns 0.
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
  public List<Long> insertAll(List<NewsLike> objs) {
    __db.beginTransaction();
    try {
      // Returns one SQLite row id per entity in list order; a row replaced because its id already
      // existed is deleted and reinserted, so it gets a fresh row id.
      List<Long> _result = __insertionAdapterOfNewsLike.insertAndReturnIdsList(objs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(NewsLike obj) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNewsLike.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(NewsLike... obj) {
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfNewsLike.insertAndReturnIdsArrayBox(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(NewsLike obj) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the rows changed by the UPDATE: 1 when a row with this id exists, 0 when
      // none does.
      _total +=__updateAdapterOfNewsLike.handle(obj);
      final int _result = _total;
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(NewsLike... obj) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity and adds up the rows removed; for three
      // likes of which two are stored, the result is 2.
      _total +=__deletionAdapterOfNewsLike.handleMultiple(obj);
      final int _result = _total;
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(List<NewsLike> objs) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfNewsLike.handleMultiple(objs);
      final int _result = _total;
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public NewsLike selectById(String id) {
    final String _sql = "SELECT * FROM news_like WHERE id == ?";
    // Takes a pooled query with room for one argument; the finally block returns it to the pool
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks the column, so a
      // schema mismatch fails loudly rather than reading the wrong column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLike = _cursor.getColumnIndexOrThrow("like");
      final NewsLike _result;
      // Only the first matching row is read; an empty cursor yields null instead of an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final boolean _tmpLike;
        final int _tmp_Like;
        _tmp_Like = _cursor.getInt(_cursorIndexOfLike);
        _tmpLike = _tmp_Like != 0;
        _result = new NewsLike(_tmpId,_tmpLike);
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
    // One placeholder per id: for ids [a, b, c] the SQL becomes DELETE FROM news_like WHERE id In
    // (?,?,?), and the loop binds a, b and c to positions 1, 2 and 3.
    _stringBuilder.append("DELETE FROM news_like WHERE id In (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call because the number of placeholders depends on the list size, which is
    // why a shared statement cannot serve here; binding is done before the transaction opens.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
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
  public Flowable<List<NewsLike>> selectAll() {
    final String _sql = "SELECT * FROM news_like";
    // Acquired once and reused by every run of the callable, so it must stay valid for as long as
    // the Flowable can emit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-invokes call whenever a write invalidates news_like, so subscribers receive a fresh
    // full list after each change.
    return RxRoom.createFlowable(__db, new String[]{"news_like"}, new Callable<List<NewsLike>>() {
      @Override
      public List<NewsLike> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLike = _cursor.getColumnIndexOrThrow("like");
          // The list is sized from the cursor row count so adding rows does not grow it.
          final List<NewsLike> _result = new ArrayList<NewsLike>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewsLike _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final boolean _tmpLike;
            final int _tmp_Like;
            _tmp_Like = _cursor.getInt(_cursorIndexOfLike);
            _tmpLike = _tmp_Like != 0;
            _item = new NewsLike(_tmpId,_tmpLike);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when the callable is garbage-collected, because any later
        // emission still runs it.
        _statement.release();
      }
    });
  }
}
