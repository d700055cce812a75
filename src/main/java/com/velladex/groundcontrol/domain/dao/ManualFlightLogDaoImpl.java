/*
 * Stores, lists and deletes ManualFlightLog rows in a Room database. The constructor prepares an
 * INSERT OR REPLACE adapter for sixteen columns and a DELETE adapter, both taking the key from the
 * entity's rowId, which maps to the id column. insert and delete run inside short transactions on
 * the shared database. getAllForUser returns an RxJava Single that queries when subscribed and
 * rebuilds each row through setters. Payload and notes are lists that pass through converters in
 * both directions, so those converters define the text kept in their columns.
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

import com.velladex.groundcontrol.domain.converter.NoteListConverter;
import com.velladex.groundcontrol.domain.converter.StringListConverter;
import com.velladex.groundcontrol.domain.entity.ManualFlightLog;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over the `ManualFlightLog` table.
 */
public final class ManualFlightLogDaoImpl implements ManualFlightLogDao {

    private final RoomDatabase __db;
    /**
     * Shared by all inserts; bind fills the sixteen placeholders of its query in column order.
     */
    private final EntityInsertionAdapter<ManualFlightLog> __insertionAdapterOfManualFlightLog;
    /**
     * Encodes the payload list for column 15 and decodes it when rows are read.
     */
    private final StringListConverter stringListConverter = new StringListConverter();
    /**
     * Serializes notes for column 16 and deserializes them in getAllForUser.
     */
    private final NoteListConverter noteListConverter = new NoteListConverter();
    /**
     * Deletes by rowId alone, whatever the other fields of the passed log hold.
     */
    private final EntityDeletionOrUpdateAdapter<ManualFlightLog> __deletionAdapterOfManualFlightLog;

    public ManualFlightLogDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfManualFlightLog = new EntityInsertionAdapter<ManualFlightLog>(roomDatabase) {
            @Override
            public String createQuery() {
                // With nullif(?, 0), a rowId of 0 is stored as NULL and SQLite picks a new key;
                // any other rowId that conflicts with an existing row replaces it. Example: a new
                // log with rowId 0 gets the next free key, while saving a log read with rowId 12
                // overwrites that row.
                return "INSERT OR REPLACE INTO `ManualFlightLog` (`id`,`userUid`,`tenantUid`,`name`,`missionType`,`date`,`duration`,`location`,`latitude`,`longitude`,`associatedMissionId`,`pilot`,`payloadOperator`,`aircraft`,`payload`,`notes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ManualFlightLog value) {
                // Position 1 takes rowId even though the column is named id; reading back uses
                // setRowId for the same column.
                stmt.bindLong(1, value.getRowId());
                // Strings from userUid to aircraft bind NULL when absent; positions 2 to 14 must
                // track the column list of the query.
                if (value.getUserUid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserUid());
                }
                if (value.getTenantUid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTenantUid());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getMissionType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMissionType());
                }
                // Date and duration are stored as plain text, so no date parsing or formatting
                // happens here.
                if (value.getDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDate());
                }
                if (value.getDuration() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDuration());
                }
                if (value.getLocation() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getLocation());
                }
                if (value.getLatitude() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLatitude());
                }
                if (value.getLongitude() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLongitude());
                }
                // The associated mission id is bound as a string, not as a number.
                if (value.getAssociatedMissionId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getAssociatedMissionId());
                }
                if (value.getPilot() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getPilot());
                }
                if (value.getPayloadOperator() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getPayloadOperator());
                }
                if (value.getAircraft() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getAircraft());
                }
                // Payload reaches the converter even when null, so the converter decides whether a
                // missing list becomes NULL or some encoded text.
                final String _tmpPayload = stringListConverter.fromList(value.getPayload());
                if (_tmpPayload == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmpPayload);
                }
                // Notes follow the same rule: the serializer's output fills position 16, or NULL
                // when it returns null.
                final String _tmpNotes = noteListConverter.serialize(value.getNotes());
                if (_tmpNotes == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmpNotes);
                }
            }
        };
        this.__deletionAdapterOfManualFlightLog = new EntityDeletionOrUpdateAdapter<ManualFlightLog>(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes the row with the matching id; when none matches, nothing changes and no
                // error is raised.
                return "DELETE FROM `ManualFlightLog` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ManualFlightLog value) {
                stmt.bindLong(1, value.getRowId());
            }
        };
    }

    @Override
    public long insert(ManualFlightLog manualFlightLog) {
        // Refuses to run this blocking call inside a suspending Room transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid written, which is the key SQLite generated when rowId was 0.
            long _result = __insertionAdapterOfManualFlightLog.insertAndReturnId(manualFlightLog);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Without a prior setTransactionSuccessful, for example after an exception, ending the
            // transaction rolls the insert back.
            __db.endTransaction();
        }
    }

    @Override
    public Single<List<ManualFlightLog>> getAllForUser(final String userUid) {
        // Because of LIKE, a userUid containing % or _ works as a wildcard pattern and ASCII case
        // is ignored; logs saved with an empty userUid are returned for any caller. Example:
        // "pilot_1" also matches "pilotX1" and "PILOT_1".
        final String _sql = "SELECT * FROM ManualFlightLog WHERE userUid LIKE ? OR userUid LIKE ''";
        // Pooled statement with one argument slot, held until finalize releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null userUid makes LIKE NULL unknown for every row, leaving only logs with an empty
        // userUid.
        if (userUid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userUid);
        }
        // Deferred: the query runs on subscription, and each subscriber reruns it with the same
        // bound value.
        return RxRoom.createSingle(new Callable<List<ManualFlightLog>>() {
            @Override
            public List<ManualFlightLog> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up once by name; if one is missing, the call
                    // throws before reading rows.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
                    final int _cursorIndexOfTenantUid = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantUid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfMissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "missionType");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfAssociatedMissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedMissionId");
                    final int _cursorIndexOfPilot = CursorUtil.getColumnIndexOrThrow(_cursor, "pilot");
                    final int _cursorIndexOfPayloadOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadOperator");
                    final int _cursorIndexOfAircraft = CursorUtil.getColumnIndexOrThrow(_cursor, "aircraft");
                    final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
                    final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
                    final List<ManualFlightLog> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ManualFlightLog _item = new ManualFlightLog();
                        // The id column feeds rowId, completing the round trip with the binding at
                        // position 1.
                        _item.setRowId(_cursor.getLong(_cursorIndexOfId));
                        _item.setUserUid(_cursor.getString(_cursorIndexOfUserUid));
                        _item.setTenantUid(_cursor.getString(_cursorIndexOfTenantUid));
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        _item.setMissionType(_cursor.getString(_cursorIndexOfMissionType));
                        _item.setDate(_cursor.getString(_cursorIndexOfDate));
                        _item.setDuration(_cursor.getString(_cursorIndexOfDuration));
                        _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
                        _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
                        _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
                        _item.setAssociatedMissionId(_cursor.getString(_cursorIndexOfAssociatedMissionId));
                        _item.setPilot(_cursor.getString(_cursorIndexOfPilot));
                        _item.setPayloadOperator(_cursor.getString(_cursorIndexOfPayloadOperator));
                        _item.setAircraft(_cursor.getString(_cursorIndexOfAircraft));
                        // Both converters receive the raw column text, NULL included, and their
                        // results are set directly.
                        _item.setPayload(stringListConverter.toList(_cursor.getString(_cursorIndexOfPayload)));
                        _item.setNotes(noteListConverter.deserialize(_cursor.getString(_cursorIndexOfNotes)));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releasing the pooled statement waits for garbage collection of this callable, so
                // it stays held while the Single is reachable.
                _statement.release();
            }
        });
    }

    @Override
    public void delete(ManualFlightLog manualFlightLog) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds rowId and executes the DELETE; the count of removed rows it returns is not
            // passed on.
            __deletionAdapterOfManualFlightLog.handle(manualFlightLog);
            __db.setTransactionSuccessful();
        } finally {
            // Commits the delete only if setTransactionSuccessful ran; otherwise it is rolled
            // back.
            __db.endTransaction();
        }
    }
}
