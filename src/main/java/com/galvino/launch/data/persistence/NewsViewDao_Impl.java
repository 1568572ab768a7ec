/*
 * Stores and reads NewsView rows, which carry only an id string, in the news_view table of the
 * RoomDatabase passed in. The constructor builds insert, delete and update adapters plus one
 * shared statement that empties the table; each write method runs one of them in a transaction
 * that commits only when setTransactionSuccessful is reached. selectById returns the first row
 * with a given id or null, and selectAll returns a Flowable that re-queries the whole table when
 * Room reports news_view changed.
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
 * Room-style data access for the news_view table. Inserts REPLACE the row with the same id.
 */
@SuppressWarnings("unchecked")
public class NewsViewDao_Impl extends NewsViewDao {
  /**
   * Every adapter, shared statement and transaction in this class uses this database.
   */
  private final RoomDatabase __db;

  /**
   * Backs insert, insertAll and the varargs insert, binding the single id column.
   */
  private final EntityInsertionAdapter<NewsView> __insertionAdapterOfNewsView;

  private final EntityDeletionOrUpdateAdapter<NewsView> __deletionAdapterOfNewsView;

  /**
   * Since the row holds nothing but its id, an update sets id to the same value it matches on and
   * only reports whether that row exists.
   */
  private final EntityDeletionOrUpdateAdapter<NewsView> __updateAdapterOfNewsView;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NewsViewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsView = new EntityInsertionAdapter<NewsView>(__db) {
      @Override
      public String createQuery() {
        // A view already stored under this id is replaced rather than rejected, so recording the
        // same id twice leaves one row.
        return "INSERT OR REPLACE INTO `news_view`(`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsView value) {
        // A null id binds NULL instead of throwing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__deletionAdapterOfNewsView = new EntityDeletionOrUpdateAdapter<NewsView>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `news_view` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsView value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfNewsView = new EntityDeletionOrUpdateAdapter<NewsView>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `news_view` SET `id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsView value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Parameter 2 feeds the WHERE clause; a null id binds NULL, which matches no row, so the
        // update then returns 0.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news_view";
        return _query;
      }
    };
  }

  @Override
  public int deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the count of removed rows, 0 when the table was already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released in finally after endTransaction so the shared statement is free again even if the
      // delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Long> insertAll(List<NewsView> objs) {
    __db.beginTransaction();
    try {
      // One SQLite row id per input entity, in the same order as the list.
      List<Long> _result = __insertionAdapterOfNewsView.insertAndReturnIdsList(objs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(NewsView obj) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNewsView.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(NewsView... obj) {
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfNewsView.insertAndReturnIdsArrayBox(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(NewsView obj) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle yields 1 when a row with this id exists and 0 otherwise.
      _total +=__updateAdapterOfNewsView.handle(obj);
      final int _result = _total;
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(NewsView... obj) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // The DELETE runs once per entity and the removed-row counts are summed, so passing the same
      // view twice still counts it once.
      _total +=__deletionAdapterOfNewsView.handleMultiple(obj);
      final int _result = _total;
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(List<NewsView> objs) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfNewsView.handleMultiple(objs);
      final int _result = _total;
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public NewsView selectById(String id) {
    final String _sql = "SELECT * FROM news_view WHERE id == ?";
    // Pooled query with one argument slot, returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL; `id == NULL` is never true, so the cursor is empty and the method
    // returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final NewsView _result;
      // Only the first row is read; no match gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result = new NewsView(_tmpId);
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
  public Flowable<List<NewsView>> selectAll() {
    final String _sql = "SELECT * FROM news_view";
    // This query object is shared by every re-run of the callable and is released only in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs call again after each write that invalidates news_view, emitting the full current
    // list each time.
    return RxRoom.createFlowable(__db, new String[]{"news_view"}, new Callable<List<NewsView>>() {
      @Override
      public List<NewsView> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final List<NewsView> _result = new ArrayList<NewsView>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewsView _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item = new NewsView(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing when the callable is collected keeps the query alive for every emission the
        // Flowable may still make.
        _statement.release();
      }
    });
  }
}
