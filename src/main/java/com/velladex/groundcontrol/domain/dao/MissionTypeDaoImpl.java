/*
 * Persists MissionType rows through Room, using three paths that share one database: insertAll
 * writes a batch, deleteByUser removes one user's rows with a reusable compiled DELETE, and getAll
 * maps every row into objects. Both writes run on the calling thread inside a transaction that
 * commits only when setTransactionSuccessful is reached, so an exception rolls the write back. The
 * read is deferred: getAll builds its query object at once, but the cursor opens only when the
 * returned Single is subscribed. The insert and delete statements are built once in the
 * constructor and reused by every call.
 */
package com.velladex.groundcontrol.domain.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velladex.groundcontrol.domain.entity.MissionType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Room-backed store for MissionType rows. Inserts and the per-user delete run synchronously in a
 * transaction, and getAll returns a Single that queries when subscribed.
 */
public final class MissionTypeDaoImpl implements MissionTypeDao {
  /**
   * Database that every statement, transaction and query of this DAO runs against.
   */
  private final RoomDatabase db;

  /**
   * Compiles the INSERT OR REPLACE once and rebinds it for each entity, which is how insertAll
   * writes a whole batch.
   */
  private final EntityInsertionAdapter<MissionType> __insertionAdapterOfMissionType;

  /**
   * Single compiled DELETE that deleteByUser acquires, binds with the user id and releases on
   * every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUser;

  public MissionTypeDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfMissionType = new EntityInsertionAdapter<MissionType>(__db) {
      @Override
      public String createQuery() {
        // A row id of 0 is sent as NULL through nullif. Any other row id makes OR REPLACE
        // overwrite the existing row with that id.
        return "INSERT OR REPLACE INTO `MissionType` (`id`,`userUid`,`type`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MissionType value) {
        // Bind positions follow the column list in createQuery, so the row id must go to position
        // 1, where nullif reads it.
        stmt.bindLong(1, value.getRowId());
        // Null fields go through bindNull, so the column gets SQL NULL rather than text.
        if (value.getUserUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserUid());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<MissionType>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MissionType` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MissionType value) {
        stmt.bindLong(1, value.getRowId());
      }
    };
    new EntityDeletionOrUpdateAdapter<MissionType>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `MissionType` SET `id` = ?,`userUid` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MissionType value) {
        stmt.bindLong(1, value.getRowId());
        if (value.getUserUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserUid());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        stmt.bindLong(4, value.getRowId());
      }
    };
    this.__preparedStmtOfDeleteByUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes the given user's types together with every type whose userUid is ''. Rows with a
        // NULL userUid are kept, and ASCII case is ignored in the match.
        return "DELETE FROM MissionType WHERE userUid LIKE ? OR userUid LIKE ''";
      }
    };
  }

  /**
   * The whole list is written in one transaction, so one failing row rolls back all of them. The
   * returned ids follow the order of the list, and an empty list gives an empty result.
   */
  @Override
  public List<Long> insertAll(final List<MissionType> types) {
    // Throws if the calling thread is inside a suspending transaction, where this blocking write
    // is not allowed.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfMissionType.insertAndReturnIdsList(types);
      // Without this mark, endTransaction in the finally block rolls back every insert of the
      // batch.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteByUser(final String userUid) {
    db.assertNotSuspendingTransaction();
    // The compiled statement is shared between calls. It must be released after use, or later
    // calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUser.acquire();
    int _argIndex = 1;
    // A null userUid binds NULL, and userUid LIKE NULL is never true, so only the rows with an
    // empty userUid are removed.
    if (userUid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userUid);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // The release comes after endTransaction and inside finally, so the statement is returned
      // even when the delete throws.
      __preparedStmtOfDeleteByUser.release(_stmt);
    }
  }

  @Override
  public Single<List<MissionType>> getAll() {
    final String _sql = "SELECT * FROM MissionType";
    // The query takes no bind arguments, and this pooled object is kept until the Callable below
    // is finalized, so every subscription reruns the same query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // call always returns a list, empty when the table has no rows, so the Single emits a value
    // instead of failing on a null result.
    return RxRoom.createSingle(new Callable<List<MissionType>>() {
      @Override
      public List<MissionType> call() throws Exception {
        // false keeps the live cursor rather than a copy, and null means no cancellation signal;
        // the cursor stays open until the finally block.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up once by name before any row is read, so the column
          // order of SELECT * does not matter, and a missing column throws at once.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<MissionType> _result = new ArrayList<MissionType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MissionType _item;
            _item = new MissionType();
            final long _tmpId;
            // If the stored id is NULL, getLong reads it as 0, and that 0 becomes the row id.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setRowId(_tmpId);
            final String _tmpUserUid;
            _tmpUserUid = _cursor.getString(_cursorIndexOfUserUid);
            _item.setUserUid(_tmpUserUid);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the Callable is garbage-collected, not after each
        // run, which keeps it usable for later subscriptions.
        _statement.release();
      }
    });
  }
}
