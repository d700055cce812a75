/*
 * Persists, lists and deletes LocalMission rows in a Room database through hand-bound SQLite
 * statements. The constructor builds two reusable adapters: an INSERT OR REPLACE that binds
 * sixteen columns, and a DELETE keyed on id. insert and delete each run their adapter inside a
 * transaction on the shared database. getAllForUser returns an RxJava Single that runs its query
 * on subscription and maps every cursor row into a new LocalMission. The same converter instances
 * encode the document and pilots lists on write and decode them on read.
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

import com.velladex.groundcontrol.domain.converter.MissionAssignmentListConverter;
import com.velladex.groundcontrol.domain.converter.StringListConverter;
import com.velladex.groundcontrol.domain.entity.mission.LocalMission;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over the `LocalMission` table.
 */
public final class LocalMissionDaoImpl implements LocalMissionDao {

    private final RoomDatabase __db;
    /**
     * Created once and reused by every insert; its bind positions must follow the column order in
     * its query.
     */
    private final EntityInsertionAdapter<LocalMission> __insertionAdapterOfLocalMission;
    /**
     * Encodes the document list into one text column and decodes it in getAllForUser.
     */
    private final StringListConverter stringListConverter = new StringListConverter();
    private final MissionAssignmentListConverter missionAssignmentListConverter = new MissionAssignmentListConverter();
    /**
     * Matches rows by id alone; no other entity field affects which row is removed.
     */
    private final EntityDeletionOrUpdateAdapter<LocalMission> __deletionAdapterOfLocalMission;

    public LocalMissionDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfLocalMission = new EntityInsertionAdapter<LocalMission>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh key, and OR
                // REPLACE overwrites a conflicting row instead of failing. Example: an unsaved
                // mission with id 0 becomes a new row, while re-inserting a mission loaded with id
                // 7 overwrites the existing row 7.
                return "INSERT OR REPLACE INTO `LocalMission` (`id`,`userUid`,`uuid`,`name`,`startDate`,`endDate`,`missionType`,`siteName`,`comment`,`isInternal`,`address`,`latitude`,`longitude`,`tenantUid`,`document`,`pilots`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalMission value) {
                // The id is bound as is, including 0; the mapping of 0 to a new key happens in the
                // SQL.
                stmt.bindLong(1, value.getId());
                // Each nullable string takes bindNull or bindString; positions 2 to 14 must stay
                // aligned with the column list of the query.
                if (value.getUserUid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserUid());
                }
                if (value.getUuid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUuid());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getStartDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getStartDate());
                }
                if (value.getEndDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getEndDate());
                }
                if (value.getMissionType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMissionType());
                }
                if (value.getSiteName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSiteName());
                }
                if (value.getComment() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getComment());
                }
                // Stored as integer 1 or 0; the reader treats any nonzero value as true.
                stmt.bindLong(10, value.getInternal() ? 1 : 0);
                if (value.getAddress() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getAddress());
                }
                // Coordinates are bound as text, so they are read back as exactly the strings
                // written.
                if (value.getLatitude() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getLatitude());
                }
                if (value.getLongitude() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getLongitude());
                }
                if (value.getTenantUid() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getTenantUid());
                }
                // A null document list is stored as NULL without reaching the converter; a
                // non-null list is encoded, and a null encoding also becomes NULL.
                final String _tmpDocument = value.getDocument() == null ? null : stringListConverter.fromList(value.getDocument());
                if (_tmpDocument == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmpDocument);
                }
                // Unlike document, pilots always pass through the converter, so the converter
                // alone decides how a null list is stored.
                final String _tmpPilots = missionAssignmentListConverter.serialize(value.getPilots());
                if (_tmpPilots == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmpPilots);
                }
            }
        };
        this.__deletionAdapterOfLocalMission = new EntityDeletionOrUpdateAdapter<LocalMission>(roomDatabase) {
            @Override
            public String createQuery() {
                // Deletes the row whose id matches; an id with no row affects nothing and raises
                // no error.
                return "DELETE FROM `LocalMission` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalMission value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public long insert(LocalMission mission) {
        // Rejects this blocking call when it is made inside a suspending Room transaction.
        __db.assertNotSuspendingTransaction();
        // If anything throws before setTransactionSuccessful, endTransaction in finally rolls the
        // insert back.
        __db.beginTransaction();
        try {
            // Returns the rowid of the row just written, so a new mission learns its generated id
            // here.
            long _result = __insertionAdapterOfLocalMission.insertAndReturnId(mission);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<List<LocalMission>> getAllForUser(final String userUid) {
        // LIKE makes userUid a pattern: % and _ act as wildcards, and ASCII letters match
        // regardless of case. Rows whose userUid is the empty string match every caller. Example:
        // "ab" returns rows with userUid "ab", "AB" and "".
        final String _sql = "SELECT * FROM LocalMission WHERE userUid LIKE ? OR userUid LIKE ''";
        // Takes a pooled statement with one argument slot; it goes back to the pool only in
        // finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // With a null userUid, LIKE NULL is never true, so only rows with an empty userUid are
        // returned.
        if (userUid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userUid);
        }
        // Nothing runs until the Single is subscribed; each subscription reruns the query with the
        // argument bound here.
        return RxRoom.createSingle(new Callable<List<LocalMission>>() {
            @Override
            public List<LocalMission> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are resolved by name once before the loop; a missing column throws
                    // before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                    final int _cursorIndexOfMissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "missionType");
                    final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
                    final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    final int _cursorIndexOfIsInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "isInternal");
                    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfTenantUid = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantUid");
                    final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
                    final int _cursorIndexOfPilots = CursorUtil.getColumnIndexOrThrow(_cursor, "pilots");
                    final List<LocalMission> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LocalMission _item = new LocalMission();
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setUserUid(_cursor.getString(_cursorIndexOfUserUid));
                        _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
                        _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
                        _item.setMissionType(_cursor.getString(_cursorIndexOfMissionType));
                        _item.setSiteName(_cursor.getString(_cursorIndexOfSiteName));
                        _item.setComment(_cursor.getString(_cursorIndexOfComment));
                        _item.setInternal(_cursor.getInt(_cursorIndexOfIsInternal) != 0);
                        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
                        _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
                        _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
                        _item.setTenantUid(_cursor.getString(_cursorIndexOfTenantUid));
                        // The raw column text goes to each converter even when it is NULL, so the
                        // converters decide what a missing list becomes.
                        _item.setDocument(stringListConverter.toList(_cursor.getString(_cursorIndexOfDocument)));
                        _item.setPilots(missionAssignmentListConverter.deserialize(_cursor.getString(_cursorIndexOfPilots)));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is released only when this callable is garbage-collected,
                // so it stays held as long as the Single can be resubscribed.
                _statement.release();
            }
        });
    }

    @Override
    public void delete(LocalMission mission) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds the mission's id and runs the DELETE; the affected-row count it returns is not
            // passed on.
            __deletionAdapterOfLocalMission.handle(mission);
            __db.setTransactionSuccessful();
        } finally {
            // Commits only if setTransactionSuccessful ran; an exception from handle leaves the
            // delete rolled back.
            __db.endTransaction();
        }
    }
}
