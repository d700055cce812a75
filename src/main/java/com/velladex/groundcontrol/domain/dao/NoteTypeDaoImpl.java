/*
 * Writes NoteType rows through Room and removes them by user. insertAll binds each entity into one
 * INSERT OR REPLACE built in the constructor, and deleteByUser reuses a shared DELETE statement.
 * Both run on the caller's thread inside a transaction that commits only after
 * setTransactionSuccessful, so an exception leaves the table unchanged.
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

import com.velladex.groundcontrol.domain.entity.NoteType;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over the `NoteType` table.
 */
public final class NoteTypeDaoImpl implements NoteTypeDao {

    /**
     * Database the statements and transactions of this DAO use.
     */
    private final RoomDatabase __db;
    /**
     * Built once and rebound for every note type that insertAll receives.
     */
    private final EntityInsertionAdapter<NoteType> __insertionAdapterOfNoteType;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByUser;

    public NoteTypeDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfNoteType = new EntityInsertionAdapter<NoteType>(roomDatabase) {
            @Override
            public String createQuery() {
                // With rowId 7 this replaces the stored row 7 with the new values, and with rowId
                // 0 it inserts a fresh row.
                return "INSERT OR REPLACE INTO `NoteType` (`id`,`userUid`,`typeId`,`name`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NoteType value) {
                // Positions 1 to 4 must follow the column order id, userUid, typeId, name.
                stmt.bindLong(1, value.getRowId());
                if (value.getUserUid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserUid());
                }
                if (value.getTypeId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTypeId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
            }
        };
        this.__preparedStmtOfDeleteByUser = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // For the id "u1" this removes rows with userUid "u1" or "U1" and every row with
                // an empty userUid.
                return "DELETE FROM NoteType WHERE userUid LIKE ? OR userUid LIKE ''";
            }
        };
    }

    @Override
    public List<Long> insertAll(List<NoteType> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One id per input entity, in list order; an empty list inserts nothing and gives an
            // empty list.
            List<Long> _result = __insertionAdapterOfNoteType.insertAndReturnIdsList(list);
            // Only after this line does endTransaction commit; an exception before it rolls back
            // the whole batch.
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
        // LIKE NULL matches no row, so a null id removes only the rows with an empty userUid.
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
            __db.endTransaction();
            // Released in finally, so the shared statement is returned for the next call even when
            // the delete throws.
            __preparedStmtOfDeleteByUser.release(_stmt);
        }
    }
}
