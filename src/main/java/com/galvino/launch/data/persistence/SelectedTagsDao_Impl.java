/*
 * Maps Tag objects to and from the selected_tags table on a RoomDatabase, and wraps each write in
 * its own transaction. The constructor builds adapters that compile the insert, update and delete
 * SQL once and bind a Tag's fields to positional parameters. The entity write methods pass Tags to
 * those adapters, while deleteById and deleteAll borrow a reusable shared statement and hand it
 * back in a finally block. selectAll returns a Flowable that re-runs its query whenever Room
 * reports a change to selected_tags and turns each cursor row into a new Tag. A write commits only
 * if it reaches setTransactionSuccessful, so an exception leaves the table as it was.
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
 * Room-style data access for the selected_tags table (Tag rows). Inserts IGNORE an id that is
 * already stored, so upsert falls through to update.
 */
@SuppressWarnings("unchecked")
public class SelectedTagsDao_Impl extends SelectedTagsDao {
  private final RoomDatabase __db;

  /**
   * Conflicts are skipped rather than raised, so insertAndReturnId yields -1 for a skipped row
   * instead of a rowid.
   */
  private final EntityInsertionAdapter<Tag> __insertionAdapterOfTag;

  private final EntityDeletionOrUpdateAdapter<Tag> __deletionAdapterOfTag;

  private final EntityDeletionOrUpdateAdapter<Tag> __updateAdapterOfTag;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SelectedTagsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTag = new EntityInsertionAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `selected_tags`(`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__deletionAdapterOfTag = new EntityDeletionOrUpdateAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `selected_tags` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        // A null id binds NULL, and id = NULL is never true in SQL, so deleting such a Tag removes
        // nothing and counts 0.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfTag = new EntityDeletionOrUpdateAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `selected_tags` SET `id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // Parameter 3 repeats the id bound as parameter 1, so the WHERE clause finds the row by
        // the Tag's own id and SET id never changes it; only name can change.
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM selected_tags WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM selected_tags";
        return _query;
      }
    };
  }

  @Override
  public int deleteById(String id) {
    // acquire lends the shared compiled statement, and the finally block releases it even when
    // execution throws, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // With a null id the comparison matches no row, so the method returns 0.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // executeUpdateDelete returns the number of rows removed, for example 1 when the id was
      // stored and 0 otherwise.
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
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Tag>> selectAll() {
    final String _sql = "SELECT * FROM selected_tags";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room which table to watch, so any committed write to
    // selected_tags makes call() run again and emit a fresh list.
    return RxRoom.createFlowable(__db, new String[]{"selected_tags"}, new Callable<List<Tag>>() {
      @Override
      public List<Tag> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          // getCount pre-sizes the list, and an empty table yields an empty list rather than null.
          final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Tag _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new Tag(_tmpId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is reused by each re-run of call(), so it goes back to Room's pool only
      // when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public long insert(Tag obj) {
    __db.beginTransaction();
    try {
      // Under OR IGNORE, a Tag whose id is already stored returns -1 and leaves the stored name
      // untouched. Otherwise the result is SQLite's rowid, not the string id.
      long _result = __insertionAdapterOfTag.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<Tag> objs) {
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so an exception on any Tag rolls back those
      // inserted before it. Skipped duplicates show up as -1 at their positions.
      List<Long> _result = __insertionAdapterOfTag.insertAndReturnIdsList(objs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(Tag... obj) {
    __db.beginTransaction();
    try {
      // Same as insertAll but with a boxed array whose entries follow argument order.
      Long[] _result = __insertionAdapterOfTag.insertAndReturnIdsArrayBox(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Tag obj) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the rows changed: 1 if a row has the Tag's id and 0 if none. An unknown id
      // creates no row.
      _total +=__updateAdapterOfTag.handle(obj);
      final int _result = _total;
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(Tag... obj) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per Tag and sums the counts. For example, three Tags
      // of which one is not stored gives 2.
      _total +=__deletionAdapterOfTag.handleMultiple(obj);
      final int _result = _total;
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(List<Tag> objs) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // Unlike the no-argument deleteAll, which empties the table in one statement, this removes
      // only the rows whose ids match the given Tags. An empty list returns 0.
      _total +=__deletionAdapterOfTag.handleMultiple(objs);
      final int _result = _total;
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
