/*
 * Stores Pilot rows with Room: insertAll upserts a batch, deleteByUser removes one user's pilots,
 * and getAll reads every pilot back into objects through an RxJava Single. The insert and delete
 * statements are compiled once in the constructor and shared by all calls, while each getAll call
 * takes its own pooled query. Writes run synchronously on the caller's thread in a transaction
 * that commits only after setTransactionSuccessful. The read runs only when the Single is
 * subscribed.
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

import com.velladex.groundcontrol.domain.entity.Pilot;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over the `Pilot` table.
 */
public final class PilotDaoImpl implements PilotDao {

    /**
     * Database that the adapters, the shared delete and the getAll query all run against.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Pilot> __insertionAdapterOfPilot;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByUser;

    public PilotDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfPilot = new EntityInsertionAdapter<Pilot>(roomDatabase) {
            @Override
            public String createQuery() {
                // Seven placeholders map in order to the seven columns; rowId 0 becomes NULL
                // through nullif so the row gets a new id, and an existing id has its row
                // replaced.
                return "INSERT OR REPLACE INTO `Pilot` (`id`,`userUid`,`pilotId`,`firstName`,`lastName`,`profileImage`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Pilot value) {
                // Each bind index must match its column's position in the query above; for example
                // lastName is column 5.
                stmt.bindLong(1, value.getRowId());
                // A missing string is bound with bindNull, so the column stores SQL NULL rather
                // than text.
                if (value.getUserUid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserUid());
                }
                if (value.getPilotId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPilotId());
                }
                if (value.getFirstName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFirstName());
                }
                if (value.getLastName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLastName());
                }
                if (value.getProfileImage() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getProfileImage());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getStatus());
                }
            }
        };
        this.__preparedStmtOfDeleteByUser = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Matching ignores ASCII case, and rows whose userUid is empty are deleted
                // whatever user id is given.
                return "DELETE FROM Pilot WHERE userUid LIKE ? OR userUid LIKE ''";
            }
        };
    }

    @Override
    public Single<List<Pilot>> getAll() {
        final String _sql = "SELECT * FROM Pilot";
        // No arguments are bound, and the query object lives as long as the Callable and is
        // released in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<Pilot>>() {
            @Override
            public List<Pilot> call() throws Exception {
                // Runs on the thread that subscribes, or the one chosen with subscribeOn; false
                // keeps the live cursor rather than a copy.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Looking columns up by name throws at once if the result lacks one of them.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
                    final int _cursorIndexOfPilotId = CursorUtil.getColumnIndexOrThrow(_cursor, "pilotId");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                    final int _cursorIndexOfProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImage");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    // Sized to the row count; an empty table gives an empty list, which the Single
                    // still emits.
                    final List<Pilot> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Pilot _item = new Pilot();
                        // A NULL id reads as 0, the same value insertAll treats as a row that has
                        // not been stored yet.
                        _item.setRowId(_cursor.getLong(_cursorIndexOfId));
                        // getString returns null for NULL columns, so each setter may receive
                        // null.
                        _item.setUserUid(_cursor.getString(_cursorIndexOfUserUid));
                        _item.setPilotId(_cursor.getString(_cursorIndexOfPilotId));
                        _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
                        _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
                        _item.setProfileImage(_cursor.getString(_cursorIndexOfProfileImage));
                        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally, so an exception while mapping still frees the cursor.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The release waits for the Callable to be garbage-collected, so a Single
                // subscribed again can still run the query.
                _statement.release();
            }
        });
    }

    @Override
    public List<Long> insertAll(List<Pilot> list) {
        // Throws when called from inside a suspending transaction, where this blocking write is
        // not allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id for each pilot, in the order of the list.
            List<Long> _result = __insertionAdapterOfPilot.insertAndReturnIdsList(list);
            // Without this mark, endTransaction rolls back, so one failing pilot undoes the whole
            // batch.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByUser(String userUid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUser.acquire();
        // NULL makes the first LIKE never true, so only the rows with an empty userUid are
        // deleted.
        if (userUid == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, userUid);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs before release, and both sit in finally, so the statement is
            // freed whether the delete commits or throws.
            __db.endTransaction();
            __preparedStmtOfDeleteByUser.release(_stmt);
        }
    }
}
