/*
 * Implements ContactDao over a RoomDatabase. Writes run through an insertion adapter, a deletion
 * adapter or a shared statement inside a transaction, and return row ids or changed-row counts.
 * Reads return RxJava Flowables registered against the contacts table, so a later change to that
 * table re-runs the query and emits the fresh list. The six read methods repeat one mapping from
 * cursor to LcContact: it finds columns by name and turns the three 0/1 flag columns back into
 * booleans. selectAllWhereRawIdIn and the two mark methods build their IN lists at call time, with
 * one placeholder per element.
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
 * Room-style data access for the contacts table (LcContact rows). Inserts IGNORE a contact that
 * is already stored, so re-reading the address book keeps its synced, registered and invited
 * marks.
 */
@SuppressWarnings("unchecked")
public class ContactDao_Impl implements ContactDao {
  /**
   * The database that owns every statement and transaction below; each write begins and ends its
   * transaction here.
   */
  private final RoomDatabase __db;

  /**
   * Binds all nine columns, the id included, so a contact is stored under the id it already
   * carries.
   */
  private final EntityInsertionAdapter<LcContact> __insertionAdapterOfLcContact;

  /**
   * Deletes by id alone; the other fields of the passed contact play no part.
   */
  private final EntityDeletionOrUpdateAdapter<LcContact> __deletionAdapterOfLcContact;

  /**
   * One compiled DELETE kept for reuse, handed out by acquire and returned by release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the three statement holders once per DAO; every write method below goes through them or
   * compiles its own statement.
   */
  public ContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLcContact = new EntityInsertionAdapter<LcContact>(__db) {
      @Override
      public String createQuery() {
        // Placeholders follow the bind order below: id is 1, the five text columns are 2 to 6, and
        // the three flags are 7 to 9. A row that OR IGNORE skips yields -1 as its returned id.
        return "INSERT OR IGNORE INTO `contacts`(`id`,`first_name`,`last_name`,`mobile`,`image_url`,`mime_type`,`is_synced`,`is_registered`,`is_invited`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LcContact value) {
        // The id is bound as given, so a contact with id 0 is stored under 0 rather than an id
        // chosen by SQLite.
        stmt.bindLong(1, value.getId());
        // Each text field binds SQL NULL when absent, because bindString does not accept null.
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMobile());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMimeType());
        }
        final int _tmpIsSynced;
        // Flags are stored as 1 or 0; the readers below treat any non-zero value as true.
        _tmpIsSynced = value.getSynced() ? 1 : 0;
        stmt.bindLong(7, _tmpIsSynced);
        final int _tmpIsRegistered;
        _tmpIsRegistered = value.getRegistered() ? 1 : 0;
        stmt.bindLong(8, _tmpIsRegistered);
        final int _tmpIsInvited;
        _tmpIsInvited = value.getInvited() ? 1 : 0;
        stmt.bindLong(9, _tmpIsInvited);
      }
    };
    this.__deletionAdapterOfLcContact = new EntityDeletionOrUpdateAdapter<LcContact>(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is filled with the contact's id in bind below.
        return "DELETE FROM `contacts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LcContact value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every contact row is removed.
        final String _query = "DELETE FROM contacts";
        return _query;
      }
    };
  }

  @Override
  public int deleteAll() {
    // acquire hands out the shared compiled statement; the release in finally returns it even when
    // the delete throws, so the next deleteAll can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // setTransactionSuccessful commits the write; an exception skips that call, and endTransaction
    // then rolls back.
    __db.beginTransaction();
    try {
      // The number of rows removed, 0 when the table is already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int delete(LcContact lcContact) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the rows deleted: 1 for a stored id, 0 when no row has that id.
      _total +=__deletionAdapterOfLcContact.handle(lcContact);
      final int _result = _total;
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<LcContact> lcContacts) {
    __db.beginTransaction();
    try {
      // One id per input contact in input order, -1 for each one skipped by OR IGNORE. The whole
      // list commits or rolls back together, and an empty list returns an empty list.
      List<Long> _result = __insertionAdapterOfLcContact.insertAndReturnIdsList(lcContacts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<LcContact>> selectAll() {
    // There is no ORDER BY, so rows come in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM contacts";
    // The pooled statement lives as long as the Flowable and is released in finalize, because each
    // emission runs it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The contacts table named here is what invalidation watches; a write to that table calls
    // call() again, which emits a new list.
    return RxRoom.createFlowable(__db, new String[]{"contacts"}, new Callable<List<LcContact>>() {
      @Override
      public List<LcContact> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name once per run, so the mapping does not depend on column
          // order in SELECT *; a missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mime_type");
          final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
          final int _cursorIndexOfIsRegistered = _cursor.getColumnIndexOrThrow("is_registered");
          final int _cursorIndexOfIsInvited = _cursor.getColumnIndexOrThrow("is_invited");
          // Sized up front from the cursor's row count.
          final List<LcContact> _result = new ArrayList<LcContact>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LcContact _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFirstName;
            // getString returns null for a NULL text column, and that null passes straight into
            // LcContact.
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            final boolean _tmpIsSynced;
            final int _tmp_IsSynced;
            _tmp_IsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
            // Any non-zero stored value reads as true; e.g. 1 gives true and 0 gives false.
            _tmpIsSynced = _tmp_IsSynced != 0;
            final boolean _tmpIsRegistered;
            final int _tmp_IsRegistered;
            _tmp_IsRegistered = _cursor.getInt(_cursorIndexOfIsRegistered);
            _tmpIsRegistered = _tmp_IsRegistered != 0;
            final boolean _tmpIsInvited;
            final int _tmp_IsInvited;
            _tmp_IsInvited = _cursor.getInt(_cursorIndexOfIsInvited);
            _tmpIsInvited = _tmp_IsInvited != 0;
            // Arguments follow the insert's column order: id, names, mobile, image, mime type,
            // then the three flags.
            _item = new LcContact(_tmpId,_tmpFirstName,_tmpLastName,_tmpMobile,_tmpImageUrl,_tmpMimeType,_tmpIsSynced,_tmpIsRegistered,_tmpIsInvited);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor even when a column lookup or a row mapping throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement only when the callable is garbage-collected, that is, once
        // nothing holds the Flowable.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<LcContact>> selectAllWhereSyncedLimitOffset(boolean sync, long limit, long offset) {
    // e.g. limit 50 and offset 100 skip 100 matching rows and return at most 50. A negative limit
    // has no upper bound in SQLite. There is no ORDER BY, so page contents follow SQLite's row
    // order.
    final String _sql = "SELECT * FROM contacts WHERE is_synced = ? LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // sync is bound as 1 or 0 to match how the flags are stored.
    final int _tmpSync = sync ? 1 : 0;
    _statement.bindLong(_argIndex, _tmpSync);
    // Binding is by position: 1 is the flag, 2 the limit and 3 the offset.
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    return RxRoom.createFlowable(__db, new String[]{"contacts"}, new Callable<List<LcContact>>() {
      @Override
      public List<LcContact> call() throws Exception {
        // Re-runs with the same bound flag, limit and offset on every emission; a new page needs a
        // new call.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mime_type");
          final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
          final int _cursorIndexOfIsRegistered = _cursor.getColumnIndexOrThrow("is_registered");
          final int _cursorIndexOfIsInvited = _cursor.getColumnIndexOrThrow("is_invited");
          // Holds at most limit rows, because LIMIT caps the cursor.
          final List<LcContact> _result = new ArrayList<LcContact>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LcContact _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            final boolean _tmpIsSynced;
            final int _tmp_IsSynced;
            _tmp_IsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_IsSynced != 0;
            final boolean _tmpIsRegistered;
            final int _tmp_IsRegistered;
            _tmp_IsRegistered = _cursor.getInt(_cursorIndexOfIsRegistered);
            _tmpIsRegistered = _tmp_IsRegistered != 0;
            final boolean _tmpIsInvited;
            final int _tmp_IsInvited;
            _tmp_IsInvited = _cursor.getInt(_cursorIndexOfIsInvited);
            _tmpIsInvited = _tmp_IsInvited != 0;
            // Same mapping as in selectAll.
            _item = new LcContact(_tmpId,_tmpFirstName,_tmpLastName,_tmpMobile,_tmpImageUrl,_tmpMimeType,_tmpIsSynced,_tmpIsRegistered,_tmpIsInvited);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases this query's pooled statement as in selectAll.
        _statement.release();
      }
    });
  }

  // One placeholder per mobile number; returns the number of rows marked.
  @Override
  public int markRegisteredWhereIdInMobileIn(boolean isRegistered, List<String> mobiles) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE contacts SET is_registered = ? WHERE mobile IN (");
    final int _inputSize = mobiles.size();
    // e.g. three mobiles give IN(?,?,?), so the statement has four parameters with is_registered
    // first. An empty list gives IN (), which SQLite accepts and which matches nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled per call because the placeholder count depends on the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmpIsRegistered = isRegistered ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmpIsRegistered);
    // Mobiles start at index 2, after the flag.
    _argIndex ++;
    for (String _item : mobiles) {
      if (_item == null) {
        // mobile IN (NULL) is never true, so a null entry marks no row.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // A mobile shared by several rows marks each of them; a number that matches nothing adds 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int markInvitedWhereIdInMobileIn(boolean isInvited, List<String> mobiles) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same shape as the registered update but on is_invited; e.g. true with mobiles m1 and m2 sets
    // is_invited to 1 on every row whose mobile is m1 or m2.
    _stringBuilder.append("UPDATE contacts SET is_invited = ? WHERE mobile IN (");
    final int _inputSize = mobiles.size();
    // One placeholder per mobile, the same as for the registered update; an empty list changes no
    // rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmpIsInvited = isInvited ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmpIsInvited);
    // Mobiles start at index 2, after the invited flag.
    _argIndex ++;
    for (String _item : mobiles) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // Counts changed rows, and the update commits only when this call returns.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<LcContact>> selectAllWhereRawIdIn(List<Long> raw_id) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // IN tests membership, so an id listed twice still returns its row once.
    _stringBuilder.append("SELECT * FROM contacts WHERE id IN (");
    final int _inputSize = raw_id.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No other parameters, so the count equals the list size; e.g. two ids acquire a query with
    // two arguments.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : raw_id) {
      if (_item == null) {
        // A null id binds NULL and matches no row.
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The id list is fixed at call time; later emissions re-read those same ids after any change
    // to contacts.
    return RxRoom.createFlowable(__db, new String[]{"contacts"}, new Callable<List<LcContact>>() {
      @Override
      public List<LcContact> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mime_type");
          final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
          final int _cursorIndexOfIsRegistered = _cursor.getColumnIndexOrThrow("is_registered");
          final int _cursorIndexOfIsInvited = _cursor.getColumnIndexOrThrow("is_invited");
          final List<LcContact> _result = new ArrayList<LcContact>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LcContact _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            final boolean _tmpIsSynced;
            final int _tmp_IsSynced;
            _tmp_IsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_IsSynced != 0;
            final boolean _tmpIsRegistered;
            final int _tmp_IsRegistered;
            _tmp_IsRegistered = _cursor.getInt(_cursorIndexOfIsRegistered);
            _tmpIsRegistered = _tmp_IsRegistered != 0;
            final boolean _tmpIsInvited;
            final int _tmp_IsInvited;
            _tmp_IsInvited = _cursor.getInt(_cursorIndexOfIsInvited);
            _tmpIsInvited = _tmp_IsInvited != 0;
            // Same mapping as in selectAll.
            _item = new LcContact(_tmpId,_tmpFirstName,_tmpLastName,_tmpMobile,_tmpImageUrl,_tmpMimeType,_tmpIsSynced,_tmpIsRegistered,_tmpIsInvited);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases this query's pooled statement as in selectAll.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<LcContact>> selectAllWhereRegistered(boolean isRegistered) {
    // Matches the stored flag exactly; e.g. false returns the contacts whose is_registered is 0.
    final String _sql = "SELECT * FROM contacts WHERE is_registered = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as 1 or 0, the values the insert writes.
    final int _tmpIsRegistered = isRegistered ? 1 : 0;
    _statement.bindLong(_argIndex, _tmpIsRegistered);
    return RxRoom.createFlowable(__db, new String[]{"contacts"}, new Callable<List<LcContact>>() {
      @Override
      public List<LcContact> call() throws Exception {
        // Runs again with the same flag whenever contacts changes.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mime_type");
          final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
          final int _cursorIndexOfIsRegistered = _cursor.getColumnIndexOrThrow("is_registered");
          final int _cursorIndexOfIsInvited = _cursor.getColumnIndexOrThrow("is_invited");
          final List<LcContact> _result = new ArrayList<LcContact>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LcContact _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            final boolean _tmpIsSynced;
            final int _tmp_IsSynced;
            _tmp_IsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_IsSynced != 0;
            final boolean _tmpIsRegistered;
            final int _tmp_IsRegistered;
            _tmp_IsRegistered = _cursor.getInt(_cursorIndexOfIsRegistered);
            _tmpIsRegistered = _tmp_IsRegistered != 0;
            final boolean _tmpIsInvited;
            final int _tmp_IsInvited;
            _tmp_IsInvited = _cursor.getInt(_cursorIndexOfIsInvited);
            _tmpIsInvited = _tmp_IsInvited != 0;
            // Same mapping as in selectAll.
            _item = new LcContact(_tmpId,_tmpFirstName,_tmpLastName,_tmpMobile,_tmpImageUrl,_tmpMimeType,_tmpIsSynced,_tmpIsRegistered,_tmpIsInvited);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases this query's pooled statement as in selectAll.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<LcContact>> selectAllWhereSynced(boolean sync) {
    // The unpaged form of selectAllWhereSyncedLimitOffset: every contact whose is_synced equals
    // the bound 0 or 1.
    final String _sql = "SELECT * FROM contacts WHERE is_synced = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as 1 or 0, matching the stored flags.
    final int _tmpSync = sync ? 1 : 0;
    _statement.bindLong(_argIndex, _tmpSync);
    return RxRoom.createFlowable(__db, new String[]{"contacts"}, new Callable<List<LcContact>>() {
      @Override
      public List<LcContact> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mime_type");
          final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
          final int _cursorIndexOfIsRegistered = _cursor.getColumnIndexOrThrow("is_registered");
          final int _cursorIndexOfIsInvited = _cursor.getColumnIndexOrThrow("is_invited");
          final List<LcContact> _result = new ArrayList<LcContact>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LcContact _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            final boolean _tmpIsSynced;
            final int _tmp_IsSynced;
            _tmp_IsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_IsSynced != 0;
            final boolean _tmpIsRegistered;
            final int _tmp_IsRegistered;
            _tmp_IsRegistered = _cursor.getInt(_cursorIndexOfIsRegistered);
            _tmpIsRegistered = _tmp_IsRegistered != 0;
            final boolean _tmpIsInvited;
            final int _tmp_IsInvited;
            _tmp_IsInvited = _cursor.getInt(_cursorIndexOfIsInvited);
            _tmpIsInvited = _tmp_IsInvited != 0;
            // Same mapping as in selectAll.
            _item = new LcContact(_tmpId,_tmpFirstName,_tmpLastName,_tmpMobile,_tmpImageUrl,_tmpMimeType,_tmpIsSynced,_tmpIsRegistered,_tmpIsInvited);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases this query's pooled statement as in selectAll.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<LcContact>> selectAllGroupRawId() {
    // GROUP BY id returns one row per id; where several rows share an id, SQLite picks which row's
    // other columns appear.
    final String _sql = "SELECT * FROM contacts GROUP BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"contacts"}, new Callable<List<LcContact>>() {
      @Override
      public List<LcContact> call() throws Exception {
        // Re-runs the grouped query whenever contacts changes.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mime_type");
          final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
          final int _cursorIndexOfIsRegistered = _cursor.getColumnIndexOrThrow("is_registered");
          final int _cursorIndexOfIsInvited = _cursor.getColumnIndexOrThrow("is_invited");
          final List<LcContact> _result = new ArrayList<LcContact>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LcContact _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            final boolean _tmpIsSynced;
            final int _tmp_IsSynced;
            _tmp_IsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_IsSynced != 0;
            final boolean _tmpIsRegistered;
            final int _tmp_IsRegistered;
            _tmp_IsRegistered = _cursor.getInt(_cursorIndexOfIsRegistered);
            _tmpIsRegistered = _tmp_IsRegistered != 0;
            final boolean _tmpIsInvited;
            final int _tmp_IsInvited;
            _tmp_IsInvited = _cursor.getInt(_cursorIndexOfIsInvited);
            _tmpIsInvited = _tmp_IsInvited != 0;
            // Same mapping as in selectAll.
            _item = new LcContact(_tmpId,_tmpFirstName,_tmpLastName,_tmpMobile,_tmpImageUrl,_tmpMimeType,_tmpIsSynced,_tmpIsRegistered,_tmpIsInvited);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases this query's pooled statement as in selectAll.
        _statement.release();
      }
    });
  }

  @Override
  public long insert(LcContact lcContact) {
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skips the contact, so a caller can tell the
      // two apart by the value.
      long _result = __insertionAdapterOfLcContact.insertAndReturnId(lcContact);
      // Marks the single insert for commit; if insertAndReturnId throws, the finally block rolls
      // it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
