/*
 * Room data-access code that writes, bulk-deletes and reads Accessory rows in the Accessory table
 * of the given RoomDatabase. The constructor builds every statement once. An insert adapter binds
 * each entity's eleven columns for insertAll, and a pooled delete statement is rebound on each
 * deleteByUser call. Both writes run inside a database transaction that commits only if the
 * statement completes without throwing. Reads are deferred: getAll wraps a SELECT in a Callable
 * that RxRoom runs when the returned Single is subscribed, mapping each cursor row into a new
 * Accessory.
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

import com.velladex.groundcontrol.domain.entity.Accessory;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AccessoryDaoImpl implements AccessoryDao {

    /**
     * Database that every statement here is compiled against, and whose transactions wrap both
     * write methods.
     */
    private final RoomDatabase __db;
    /**
     * Shared by every insertAll call; the INSERT text from createQuery is compiled once and
     * refilled per entity through bind.
     */
    private final EntityInsertionAdapter<Accessory> __insertionAdapterOfAccessory;
    /**
     * Pooled DELETE statement: acquire hands out a compiled instance and release returns it, so
     * each use must release in a finally block.
     */
    private final SharedSQLiteStatement __pooledStmtOnDeleteByUser;

    public AccessoryDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfAccessory = new EntityInsertionAdapter<Accessory>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a databaseId of 0 into NULL, so an entity that was never
                // saved is inserted without an explicit id. A nonzero id is written as given, and
                // OR REPLACE lets it supersede a row that conflicts with it.
                return "INSERT OR REPLACE INTO `Accessory` (`id`,`userUid`,`accessoryId`,`type`,`status`,`assetId`,`externalId`,`serialNumber`,`brand`,`model`,`storeLocation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Accessory accessory) {
                // Parameter order must follow the column list in createQuery: 1 is id, then
                // userUid through storeLocation are 2 to 11. The id is a primitive long and is
                // never bound as null; the SQL maps 0 to NULL instead.
                supportSQLiteStatement.bindLong(1, accessory.getDatabaseId());
                // Each nullable String column needs an explicit bindNull because bindString does
                // not accept null; the same check repeats for parameters 3 to 11.
                if (accessory.getUserUid() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, accessory.getUserUid());
                }
                if (accessory.getAccessoryId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, accessory.getAccessoryId());
                }
                if (accessory.getType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, accessory.getType());
                }
                if (accessory.getStatus() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, accessory.getStatus());
                }
                if (accessory.getAssetId() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, accessory.getAssetId());
                }
                if (accessory.getExternalId() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, accessory.getExternalId());
                }
                if (accessory.getSerialNumber() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, accessory.getSerialNumber());
                }
                if (accessory.getBrand() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, accessory.getBrand());
                }
                if (accessory.getModel() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, accessory.getModel());
                }
                if (accessory.getStoreLocation() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, accessory.getStoreLocation());
                }
            }
        };
        // The delete and update adapters are created but not kept.
        new EntityDeletionOrUpdateAdapter<Accessory>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Accessory` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Accessory accessory) {
                supportSQLiteStatement.bindLong(1, accessory.getDatabaseId());
            }
        };
        new EntityDeletionOrUpdateAdapter<Accessory>(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Accessory` SET `id` = ?,`userUid` = ?,`accessoryId` = ?,`type` = ?,`status` = ?,`assetId` = ?,`externalId` = ?,`serialNumber` = ?,`brand` = ?,`model` = ?,`storeLocation` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Accessory accessory) {
                supportSQLiteStatement.bindLong(1, accessory.getDatabaseId());
                if (accessory.getUserUid() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, accessory.getUserUid());
                }
                if (accessory.getAccessoryId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, accessory.getAccessoryId());
                }
                if (accessory.getType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, accessory.getType());
                }
                if (accessory.getStatus() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, accessory.getStatus());
                }
                if (accessory.getAssetId() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, accessory.getAssetId());
                }
                if (accessory.getExternalId() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, accessory.getExternalId());
                }
                if (accessory.getSerialNumber() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, accessory.getSerialNumber());
                }
                if (accessory.getBrand() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, accessory.getBrand());
                }
                if (accessory.getModel() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, accessory.getModel());
                }
                if (accessory.getStoreLocation() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, accessory.getStoreLocation());
                }
                supportSQLiteStatement.bindLong(12, accessory.getDatabaseId());
            }
        };
        this.__pooledStmtOnDeleteByUser = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Deletes the given user's rows and also every row whose userUid is the empty
                // string; rows with a NULL userUid match neither clause. Because LIKE is used, %
                // and _ in the argument act as wildcards and ASCII letters match
                // case-insensitively, so "a%" would remove every user starting with a or A.
                return "DELETE FROM Accessory WHERE userUid LIKE ? OR userUid LIKE ''";
            }
        };
    }

    @Override
    public List<Long> insertAll(List<Accessory> list) {
        // Throws if the caller is inside a suspending Room transaction, where a blocking call like
        // this is not allowed.
        this.__db.assertNotSuspendingTransaction();
        // The whole list is written in one transaction. If any row throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of the
        // batch.
        this.__db.beginTransaction();
        List<Long> ids;
        try {
            // Yields one row id per entity in list order; for example, two unsaved accessories
            // with databaseId 0 return the two ids SQLite assigned. An empty list gives an empty
            // id list.
            ids = this.__insertionAdapterOfAccessory.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        return ids;
    }

    @Override
    public void deleteByUser(String str) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction begins. The same instance is
        // released in the finally block, so the pool gets it back even when the delete throws.
        SupportSQLiteStatement acquire = this.__pooledStmtOnDeleteByUser.acquire();
        // A null user binds SQL NULL, and LIKE NULL is never true, so in that case only the
        // empty-userUid rows are deleted.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.beginTransaction();
        try {
            // The affected-row count is discarded, so callers cannot tell how many accessories
            // were removed.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__pooledStmtOnDeleteByUser.release(acquire);
        }
    }

    @Override
    public Single<List<Accessory>> getAll() {
        // Takes zero bound arguments. The query object is taken from Room's pool here, outside the
        // callable, and is reused by every run of it.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Accessory", 0);
        Callable<List<Accessory>> callable = new Callable<List<Accessory>>() {
            @Override
            public List<Accessory> call() throws Exception {
                // Runs once per subscription, on the thread that subscribes to the Single.
                Cursor query = DBUtil.query(AccessoryDaoImpl.this.__db, acquire, false, null);
                try {
                    // Column indexes are resolved by name once, before iterating. A missing column
                    // throws here instead of reading the wrong field.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "userUid");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "accessoryId");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "status");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "assetId");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "externalId");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "serialNumber");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "brand");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "model");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "storeLocation");
                    // Presized from the cursor's row count. An empty table yields an empty list,
                    // not null.
                    ArrayList<Accessory> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        Accessory accessory = new Accessory();
                        accessory.setDatabaseId(query.getLong(columnIndexOrThrow));
                        accessory.setUserUid(query.getString(columnIndexOrThrow2));
                        accessory.setAccessoryId(query.getString(columnIndexOrThrow3));
                        accessory.setType(query.getString(columnIndexOrThrow4));
                        accessory.setStatus(query.getString(columnIndexOrThrow5));
                        accessory.setAssetId(query.getString(columnIndexOrThrow6));
                        accessory.setExternalId(query.getString(columnIndexOrThrow7));
                        accessory.setSerialNumber(query.getString(columnIndexOrThrow8));
                        accessory.setBrand(query.getString(columnIndexOrThrow9));
                        accessory.setModel(query.getString(columnIndexOrThrow10));
                        accessory.setStoreLocation(query.getString(columnIndexOrThrow11));
                        arrayList.add(accessory);
                    }
                    return arrayList;
                } finally {
                    // Closing in finally frees the cursor even if a lookup or a read throws.
                    query.close();
                }
            }

            @Override
            protected void finalize() {
                acquire.release();
            }
        };
        // Nothing touches the database until subscription; RxRoom then runs the callable and emits
        // its list as the single value.
        return RxRoom.createSingle(callable);
    }
}
