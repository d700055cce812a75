/*
 * Persists Site rows, each a named place with a street address and coordinates kept as text,
 * through Room. insertAll upserts a batch in one transaction, deleteByUser removes one user's
 * sites with a shared compiled DELETE, and getAll maps the whole table into Site objects inside a
 * Single. The insert and delete statements are built once in the constructor and reused. Writes
 * block the calling thread and commit only when the transaction is marked successful. The read
 * waits until the Single is subscribed and runs again for each subscription.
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

import com.velladex.groundcontrol.domain.entity.Site;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over the `Site` table.
 */
public final class SiteDaoImpl implements SiteDao {

    /**
     * Database behind every statement, transaction and query of this DAO.
     */
    private final RoomDatabase __db;
    /**
     * Compiled once; insertAll rebinds it for each site of the batch.
     */
    private final EntityInsertionAdapter<Site> __insertionAdapterOfSite;
    /**
     * Shared DELETE that deleteByUser acquires, binds and releases on every call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByUser;

    public SiteDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSite = new EntityInsertionAdapter<Site>(roomDatabase) {
            @Override
            public String createQuery() {
                // Thirteen columns take one placeholder each; the first passes through nullif, so
                // rowId 0 gets a new row id and any other id replaces the row holding it.
                return "INSERT OR REPLACE INTO `Site` (`id`,`userUid`,`uuid`,`name`,`type`,`street1`,`street2`,`city`,`state`,`zip`,`country`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Site value) {
                // Bind indices 1 to 13 mirror the column list, for example zip at 10 and longitude
                // at 13, so adding a column means shifting both the query and the binds.
                stmt.bindLong(1, value.getRowId());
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
                if (value.getType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getType());
                }
                if (value.getStreet1() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getStreet1());
                }
                if (value.getStreet2() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getStreet2());
                }
                if (value.getCity() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCity());
                }
                if (value.getState() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getState());
                }
                if (value.getZip() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getZip());
                }
                if (value.getCountry() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCountry());
                }
                // Latitude and longitude are strings here, so they are bound as text, for example
                // "40.0", not as numbers.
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
            }
        };
        this.__preparedStmtOfDeleteByUser = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // For the id "abc" this removes rows with userUid "abc" or "ABC", plus all rows
                // with an empty userUid.
                return "DELETE FROM Site WHERE userUid LIKE ? OR userUid LIKE ''";
            }
        };
    }

    @Override
    public Single<List<Site>> getAll() {
        final String _sql = "SELECT * FROM Site";
        // No arguments are bound; the query object is kept until the Callable is finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<Site>>() {
            @Override
            public List<Site> call() throws Exception {
                // Opened on the subscribing thread; false keeps the live cursor instead of a copy.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // All thirteen positions are resolved by name before any row is read, and a
                    // missing column throws at once.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfStreet1 = CursorUtil.getColumnIndexOrThrow(_cursor, "street1");
                    final int _cursorIndexOfStreet2 = CursorUtil.getColumnIndexOrThrow(_cursor, "street2");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    // Sized to the row count; an empty table gives an empty list.
                    final List<Site> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Site _item = new Site();
                        // A NULL id reads as 0, which insertAll would later treat as a row that
                        // has not been stored yet.
                        _item.setRowId(_cursor.getLong(_cursorIndexOfId));
                        _item.setUserUid(_cursor.getString(_cursorIndexOfUserUid));
                        _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        _item.setType(_cursor.getString(_cursorIndexOfType));
                        _item.setStreet1(_cursor.getString(_cursorIndexOfStreet1));
                        _item.setStreet2(_cursor.getString(_cursorIndexOfStreet2));
                        _item.setCity(_cursor.getString(_cursorIndexOfCity));
                        _item.setState(_cursor.getString(_cursorIndexOfState));
                        _item.setZip(_cursor.getString(_cursorIndexOfZip));
                        _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
                        // Coordinates come back as strings, or null when the column is NULL.
                        _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
                        _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally, so a failure while mapping still frees the cursor.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only on garbage collection, so every later subscription can reuse the
                // query.
                _statement.release();
            }
        });
    }

    @Override
    public List<Long> insertAll(List<Site> list) {
        // Throws when called inside a suspending transaction, where this blocking write is not
        // allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One row id per site in list order; an empty list gives an empty result.
            List<Long> _result = __insertionAdapterOfSite.insertAndReturnIdsList(list);
            // Without this mark, endTransaction rolls the whole batch back.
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
        // A null id binds NULL, and LIKE NULL matches nothing, so only the rows with an empty
        // userUid are removed.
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
            // The release sits in finally after endTransaction, so the statement is returned
            // whether the delete commits or throws.
            __preparedStmtOfDeleteByUser.release(_stmt);
        }
    }
}
