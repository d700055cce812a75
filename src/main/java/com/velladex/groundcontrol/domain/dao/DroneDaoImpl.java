/*
 * Room data-access code for the Drone table, mirroring the accessory layout column for column: id,
 * userUid, accessoryId, type, status, assetId, externalId, serialNumber, brand, model and
 * storeLocation. insertAll writes a batch through a cached insert adapter, and deleteByUser runs a
 * pooled DELETE. Each write is wrapped in its own transaction and is rolled back if it throws.
 * getAll returns an RxJava Single whose callable queries the whole table on each subscription and
 * turns every row into a new Drone.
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

import com.velladex.groundcontrol.domain.entity.Drone;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DroneDaoImpl implements DroneDao {

    /**
     * Owning database; it supplies the transactions and compiles each statement defined in the
     * constructor.
     */
    private final RoomDatabase __db;
    /**
     * Cached insert adapter reused across insertAll calls; bind below fills its eleven parameters
     * from one Drone at a time.
     */
    private final EntityInsertionAdapter<Drone> __insertionAdapterOfDrone;
    /**
     * Pooled statement for deleteByUser. Any acquired instance has to be handed back with release,
     * which the method does in finally.
     */
    private final SharedSQLiteStatement __pooledStmtOnDeleteByUserStatement;

    public DroneDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfDrone = new EntityInsertionAdapter<Drone>(roomDatabase) {
            @Override
            public String createQuery() {
                // A databaseId of 0 reaches SQLite as NULL through nullif, so unsaved drones are
                // inserted without an explicit id. With OR REPLACE, a nonzero id that conflicts
                // with an existing row replaces it rather than failing.
                return "INSERT OR REPLACE INTO `Drone` (`id`,`userUid`,`accessoryId`,`type`,`status`,`assetId`,`externalId`,`serialNumber`,`brand`,`model`,`storeLocation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Drone drone) {
                // Slot 1 is the id, and slots 2 to 11 follow createQuery's column order;
                // reordering either side would put values into the wrong columns.
                supportSQLiteStatement.bindLong(1, drone.getDatabaseId());
                // bindString rejects null, so every nullable text field is routed to bindNull
                // first; the same guard repeats through slot 11.
                if (drone.getUserUid() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, drone.getUserUid());
                }
                if (drone.getAccessoryId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, drone.getAccessoryId());
                }
                if (drone.getType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, drone.getType());
                }
                if (drone.getStatus() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, drone.getStatus());
                }
                if (drone.getAssetId() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, drone.getAssetId());
                }
                if (drone.getExternalId() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, drone.getExternalId());
                }
                if (drone.getSerialNumber() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, drone.getSerialNumber());
                }
                if (drone.getBrand() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, drone.getBrand());
                }
                if (drone.getModel() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, drone.getModel());
                }
                if (drone.getStoreLocation() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, drone.getStoreLocation());
                }
            }
        };
        // The delete and update adapters are created but not kept.
        new EntityDeletionOrUpdateAdapter<Drone>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Drone` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Drone drone) {
                supportSQLiteStatement.bindLong(1, drone.getDatabaseId());
            }
        };
        new EntityDeletionOrUpdateAdapter<Drone>(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Drone` SET `id` = ?,`userUid` = ?,`accessoryId` = ?,`type` = ?,`status` = ?,`assetId` = ?,`externalId` = ?,`serialNumber` = ?,`brand` = ?,`model` = ?,`storeLocation` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Drone drone) {
                supportSQLiteStatement.bindLong(1, drone.getDatabaseId());
                if (drone.getUserUid() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, drone.getUserUid());
                }
                if (drone.getAccessoryId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, drone.getAccessoryId());
                }
                if (drone.getType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, drone.getType());
                }
                if (drone.getStatus() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, drone.getStatus());
                }
                if (drone.getAssetId() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, drone.getAssetId());
                }
                if (drone.getExternalId() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, drone.getExternalId());
                }
                if (drone.getSerialNumber() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, drone.getSerialNumber());
                }
                if (drone.getBrand() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, drone.getBrand());
                }
                if (drone.getModel() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, drone.getModel());
                }
                if (drone.getStoreLocation() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, drone.getStoreLocation());
                }
                supportSQLiteStatement.bindLong(12, drone.getDatabaseId());
            }
        };
        this.__pooledStmtOnDeleteByUserStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Matches rows owned by the argument plus rows whose userUid is empty, while a
                // NULL userUid survives. LIKE makes % and _ wildcards and folds ASCII case, so
                // "Pilot" also clears rows stored as "pilot".
                return "DELETE FROM Drone WHERE userUid LIKE ? OR userUid LIKE ''";
            }
        };
    }

    @Override
    public List<Long> insertAll(List<Drone> list) {
        // Refuses to run inside a suspending Room transaction, since this method blocks.
        this.__db.assertNotSuspendingTransaction();
        // One transaction covers the whole batch: an exception skips setTransactionSuccessful, and
        // endTransaction then undoes every drone written so far.
        this.__db.beginTransaction();
        List<Long> ids;
        try {
            // Ids come back in the same order as the input list. For example, [droneA, droneB]
            // gives [idA, idB], and an empty list gives an empty result.
            ids = this.__insertionAdapterOfDrone.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        return ids;
    }

    @Override
    public void deleteByUser(String str) {
        this.__db.assertNotSuspendingTransaction();
        // Bound before beginTransaction. Release sits in the finally block, so a failing delete
        // still returns this instance to the pool.
        SupportSQLiteStatement acquire = this.__pooledStmtOnDeleteByUserStatement.acquire();
        // With a null argument, userUid LIKE NULL is never true, so only the empty-userUid drones
        // are removed.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.beginTransaction();
        try {
            // The number of deleted rows is dropped; deleteByUser returns nothing.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__pooledStmtOnDeleteByUserStatement.release(acquire);
        }
    }

    @Override
    public Single<List<Drone>> getAll() {
        // Takes no arguments. The pooled query is obtained once per getAll call and reused by
        // every execution of the callable below.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Drone", 0);
        Callable<List<Drone>> callable = new Callable<List<Drone>>() {
            @Override
            public List<Drone> call() throws Exception {
                // Runs when the Single is subscribed, on the subscribing thread; each new
                // subscription queries the table again.
                Cursor query = DBUtil.query(DroneDaoImpl.this.__db, acquire, false, null);
                try {
                    // Each column is located by name once before the loop. If a column is absent,
                    // getColumnIndexOrThrow throws rather than returning -1.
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
                    // Capacity comes from the row count. With no rows the loop never runs and an
                    // empty list is returned.
                    ArrayList<Drone> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        Drone drone = new Drone();
                        drone.setDatabaseId(query.getLong(columnIndexOrThrow));
                        drone.setUserUid(query.getString(columnIndexOrThrow2));
                        drone.setAccessoryId(query.getString(columnIndexOrThrow3));
                        drone.setType(query.getString(columnIndexOrThrow4));
                        drone.setStatus(query.getString(columnIndexOrThrow5));
                        drone.setAssetId(query.getString(columnIndexOrThrow6));
                        drone.setExternalId(query.getString(columnIndexOrThrow7));
                        drone.setSerialNumber(query.getString(columnIndexOrThrow8));
                        drone.setBrand(query.getString(columnIndexOrThrow9));
                        drone.setModel(query.getString(columnIndexOrThrow10));
                        drone.setStoreLocation(query.getString(columnIndexOrThrow11));
                        arrayList.add(drone);
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed on both the normal and the throwing path.
                    query.close();
                }
            }

            @Override
            protected void finalize() {
                acquire.release();
            }
        };
        // Deferred until subscription; RxRoom runs the callable then and emits the finished list
        // as the only value.
        return RxRoom.createSingle(callable);
    }
}
