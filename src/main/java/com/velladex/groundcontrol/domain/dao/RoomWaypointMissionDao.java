/*
 * Stores waypoint missions in one SQLite table through Room and reads them back as
 * WaypointMission2 objects. Three statement adapters are built once in the constructor and handle
 * the writes. Each adapter flattens a mission into positional bindings: the converter fields turn
 * the list and location fields into strings, and the embedded Camera is spread over seven columns.
 * Insert, delete and update each run their adapter inside a transaction of their own,
 * synchronously on the calling thread. The four queries bind their arguments when called but run
 * only when the returned Maybe or Single is subscribed. They rebuild each mission column by
 * column, using the same camera and boolean encoding the writers use.
 */
package com.velladex.groundcontrol.domain.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velladex.groundcontrol.domain.converter.LatLngConverter;
import com.velladex.groundcontrol.domain.converter.PoiListConverter;
import com.velladex.groundcontrol.domain.converter.WaypointListConverter;
import com.velladex.groundcontrol.domain.entity.Camera;
import com.velladex.groundcontrol.domain.entity.WaypointMission2;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements AppWaypointMissionDao over a RoomDatabase passed in by the caller. An instance keeps
 * no mission data of its own, only the database handle, three write adapters and three converters.
 * Every call therefore works only on its arguments and the database, and one instance can serve
 * repeated calls.
 */
public final class RoomWaypointMissionDao implements AppWaypointMissionDao {
  /**
   * The one handle used by every adapter and query. insert, delete and update begin and end their
   * transactions on it, which makes each of those writes all-or-nothing.
   */
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE. Saving a mission whose key is already in the table replaces
   * that row instead of failing with a constraint error.
   */
  private final EntityInsertionAdapter<WaypointMission2> __insertionAdapterOfWaypointMission;

  /**
   * Matches rows on uid alone. No other field of the mission passed to delete takes part in
   * choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter<WaypointMission2> __deletionAdapterOfWaypointMission;

  /**
   * Rewrites all 32 columns of the row whose uid matches. A constraint failure aborts the
   * statement instead of being ignored.
   */
  private final EntityDeletionOrUpdateAdapter<WaypointMission2> __updateAdapterOfWaypointMission;

  // Converters
  private final WaypointListConverter waypointListConverter = new WaypointListConverter();
  /**
   * Turns the point-of-interest list into the string stored in the pois column, and turns that
   * string back into a list when reading. The write adapters bind a null result from serialize as
   * SQL NULL.
   */
  private final PoiListConverter poiListConverter = new PoiListConverter();
  /**
   * Converts the center location for the centerLocation column in both directions. The same
   * instance serves both write adapters and all four queries.
   */
  private final LatLngConverter locationConverter = new LatLngConverter();

  /**
   * Builds the three adapters against the given database. The anonymous adapters use this
   * instance's converter fields inside bind. Java runs field initialisers before the constructor
   * body, so those converters already exist when any bind can run.
   */
  public RoomWaypointMissionDao(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter. Its createQuery and bind must agree on column order, because values are
    // matched to placeholders purely by position.
    this.__insertionAdapterOfWaypointMission = new EntityInsertionAdapter<WaypointMission2>(__db) {
      @Override
      public String createQuery() {
        // The column list and the VALUES list must stay in the same order as the bind positions
        // below: 32 columns and 32 placeholders. nullif(?, 0) turns a bound uid of 0 into NULL, so
        // a mission with uid 0 never reaches the table with key 0; when uid is an integer primary
        // key, SQLite then picks the key. Any other uid, such as 42, is written as given and
        // replaces an existing row 42.
        return "INSERT OR REPLACE INTO `AppWaypointMission` (`appRealTimePitchControl`,`headingMode`,`appWaypoints`,`pois`,`uid`,`uuid`,`userUid`,`missionName`,`dateCreated`,`dateLastModified`,`autoGimbalHeading`,`maxFlightSpeed`,`autoFlightSpeed`,`altitude`,`imagesCount`,`isMissionConfigured`,`inProgress`,`finishedAction`,`deletedAt`,`signalLossBehavior`,`waypointFlightPathMode`,`type`,`centerLocation`,`isDownloaded`,`elapsedTimeInSecs`,`displayName`,`focalLength`,`sensorWidth`,`sensorHeight`,`pixelWidth`,`pixelHeight`,`imageInterval`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WaypointMission2 value) {
        // Booleans are stored as 1 or 0. The readers turn any non-zero integer back into true, so
        // this encoding round-trips exactly.
        stmt.bindLong(1, value.getRealTimePitchControl() ? 1L : 0L);
        // Each nullable string is checked first so that a null field becomes SQL NULL rather than
        // a null being handed to bindString. The same pattern repeats for every string column
        // below.
        if (value.getHeadingMode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHeadingMode());
        }
        // The whole waypoint list is stored as one string produced by the converter. If serialize
        // returns null, the column is NULL, and the readers pass that null straight back into
        // deserialize.
        String __tmp = waypointListConverter.serialize(value.getWaypoints());
        if (__tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, __tmp);
        }
        // The point-of-interest list follows the same path as the waypoints, through its own
        // converter, into position 4.
        String __tmp_1 = poiListConverter.serialize(value.getPois());
        if (__tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __tmp_1);
        }
        // This value feeds the nullif placeholder, so a uid of 0 here does not reach the table as
        // 0. Every other value is stored unchanged.
        stmt.bindLong(5, value.getUid());
        if (value.getUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUuid());
        }
        if (value.getUserUid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserUid());
        }
        if (value.getMissionName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMissionName());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDateCreated());
        }
        if (value.getDateLastModified() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDateLastModified());
        }
        stmt.bindLong(11, value.getAutoGimbalHeading() ? 1L : 0L);
        // Speeds and altitude are bound as doubles but read back with getFloat, so precision
        // beyond float is not kept. A stored 12.5 comes back as 12.5f.
        stmt.bindDouble(12, value.getMaxFlightSpeed());
        stmt.bindDouble(13, value.getAutoFlightSpeed());
        stmt.bindDouble(14, value.getAltitude());
        // imagesCount goes in through bindLong but is read back with getInt. Both are whole-number
        // calls, so values within int range return unchanged.
        stmt.bindLong(15, value.getImagesCount());
        stmt.bindLong(16, value.isMissionConfigured() ? 1L : 0L);
        stmt.bindLong(17, value.getInProgress() ? 1L : 0L);
        if (value.getFinishedAction() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFinishedAction());
        }
        if (value.getDeletedAt() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeletedAt());
        }
        if (value.getSignalLossBehavior() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSignalLossBehavior());
        }
        if (value.getWaypointFlightPathMode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getWaypointFlightPathMode());
        }
        if (value.getType() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getType());
        }
        // The center location becomes a string through its converter. A null from serialize is
        // stored as NULL in position 23.
        String __tmp_2 = locationConverter.serialize(value.getCenterLocation());
        if (__tmp_2 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, __tmp_2);
        }
        stmt.bindLong(24, value.isDownloaded() ? 1L : 0L);
        // elapsedTimeInSecs is bound as a long and read back with getInt, like imagesCount.
        stmt.bindLong(25, value.getElapsedTimeInSecs());
        // The embedded camera fills positions 26 to 32 under the column names displayName through
        // imageInterval. The getter is read once into a local so that the null check and the field
        // reads all see the same object.
        final Camera _tmpInnerCamera = value.getCamera();
        if (_tmpInnerCamera != null) {
          if (_tmpInnerCamera.getName() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpInnerCamera.getName());
          }
          // The numeric camera fields are bound even when they are zero. A camera that is present
          // therefore always leaves focalLength non-NULL and comes back as an object on read, even
          // if its name is null.
          stmt.bindDouble(27, _tmpInnerCamera.getFocalLength());
          stmt.bindDouble(28, _tmpInnerCamera.getSensorWidth());
          stmt.bindDouble(29, _tmpInnerCamera.getSensorHeight());
          stmt.bindLong(30, _tmpInnerCamera.getPixelWidth());
          stmt.bindLong(31, _tmpInnerCamera.getPixelHeight());
          stmt.bindLong(32, _tmpInnerCamera.getImageInterval());
        } else {
          // Seven NULLs together mean no camera. Every reader checks all seven columns before it
          // decides to return a null camera.
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
      }
    };
    // The delete adapter needs only the key column, so its statement has a single placeholder.
    this.__deletionAdapterOfWaypointMission = new EntityDeletionOrUpdateAdapter<WaypointMission2>(__db) {
      @Override
      public String createQuery() {
        // Deleting a uid that has no row is not an error; the statement simply removes nothing.
        return "DELETE FROM `AppWaypointMission` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WaypointMission2 value) {
        // Only the key is bound. A mission object needs nothing but a correct uid to be deleted,
        // and a stale copy with other fields changed deletes the same row.
        stmt.bindLong(1, value.getUid());
      }
    };
    // The update adapter shares its first 32 bindings with the insert adapter and adds the key for
    // the WHERE clause.
    this.__updateAdapterOfWaypointMission = new EntityDeletionOrUpdateAdapter<WaypointMission2>(__db) {
      @Override
      public String createQuery() {
        // Sets all 32 columns, then uses one more placeholder in WHERE, 33 in total. OR ABORT
        // undoes this statement on a constraint failure and raises it as an exception. In update,
        // that exception skips setTransactionSuccessful, so the transaction rolls back.
        return "UPDATE OR ABORT `AppWaypointMission` SET `appRealTimePitchControl` = ?,`headingMode` = ?,`appWaypoints` = ?,`pois` = ?,`uid` = ?,`uuid` = ?,`userUid` = ?,`missionName` = ?,`dateCreated` = ?,`dateLastModified` = ?,`autoGimbalHeading` = ?,`maxFlightSpeed` = ?,`autoFlightSpeed` = ?,`altitude` = ?,`imagesCount` = ?,`isMissionConfigured` = ?,`inProgress` = ?,`finishedAction` = ?,`deletedAt` = ?,`signalLossBehavior` = ?,`waypointFlightPathMode` = ?,`type` = ?,`centerLocation` = ?,`isDownloaded` = ?,`elapsedTimeInSecs` = ?,`displayName` = ?,`focalLength` = ?,`sensorWidth` = ?,`sensorHeight` = ?,`pixelWidth` = ?,`pixelHeight` = ?,`imageInterval` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WaypointMission2 value) {
        // Positions 1 to 32 repeat the insert binding exactly. Any column added to the table has
        // to be added here and in the insert adapter at the same position, and in the column
        // lookups of every query.
        stmt.bindLong(1, value.getRealTimePitchControl() ? 1L : 0L);
        if (value.getHeadingMode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHeadingMode());
        }
        String __tmp = waypointListConverter.serialize(value.getWaypoints());
        if (__tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, __tmp);
        }
        String __tmp_1 = poiListConverter.serialize(value.getPois());
        if (__tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __tmp_1);
        }
        // uid is also written into the SET list. The WHERE clause at position 33 uses the same
        // value, so the row keeps its key. Unlike the insert, no nullif applies here, so a uid of
        // 0 is written as 0.
        stmt.bindLong(5, value.getUid());
        if (value.getUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUuid());
        }
        if (value.getUserUid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserUid());
        }
        if (value.getMissionName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMissionName());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDateCreated());
        }
        if (value.getDateLastModified() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDateLastModified());
        }
        stmt.bindLong(11, value.getAutoGimbalHeading() ? 1L : 0L);
        stmt.bindDouble(12, value.getMaxFlightSpeed());
        stmt.bindDouble(13, value.getAutoFlightSpeed());
        stmt.bindDouble(14, value.getAltitude());
        stmt.bindLong(15, value.getImagesCount());
        stmt.bindLong(16, value.isMissionConfigured() ? 1L : 0L);
        stmt.bindLong(17, value.getInProgress() ? 1L : 0L);
        if (value.getFinishedAction() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFinishedAction());
        }
        if (value.getDeletedAt() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeletedAt());
        }
        if (value.getSignalLossBehavior() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSignalLossBehavior());
        }
        if (value.getWaypointFlightPathMode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getWaypointFlightPathMode());
        }
        if (value.getType() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getType());
        }
        String __tmp_2 = locationConverter.serialize(value.getCenterLocation());
        if (__tmp_2 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, __tmp_2);
        }
        stmt.bindLong(24, value.isDownloaded() ? 1L : 0L);
        stmt.bindLong(25, value.getElapsedTimeInSecs());
        // The same null-camera rule as the insert adapter applies. A mission updated with its
        // camera set to null clears all seven camera columns.
        final Camera _tmpInnerCamera = value.getCamera();
        if (_tmpInnerCamera != null) {
          if (_tmpInnerCamera.getName() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpInnerCamera.getName());
          }
          stmt.bindDouble(27, _tmpInnerCamera.getFocalLength());
          stmt.bindDouble(28, _tmpInnerCamera.getSensorWidth());
          stmt.bindDouble(29, _tmpInnerCamera.getSensorHeight());
          stmt.bindLong(30, _tmpInnerCamera.getPixelWidth());
          stmt.bindLong(31, _tmpInnerCamera.getPixelHeight());
          stmt.bindLong(32, _tmpInnerCamera.getImageInterval());
        } else {
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
        // Position 33 selects the row to change. A uid with no matching row makes the update
        // change nothing, without throwing.
        stmt.bindLong(33, value.getUid());
      }
    };
  }

  /**
   * Inserts a mission and returns the new row id. It runs on the calling thread and blocks until
   * the transaction ends.
   */
  @Override
  public long insert(final WaypointMission2 waypointMission) {
    // Room's check before a blocking write. It throws when called while a suspending transaction
    // is active, instead of opening a blocking transaction inside it.
    __db.assertNotSuspendingTransaction();
    // Begin, do the work, mark success, then end in finally. If the adapter throws, the success
    // mark is never set and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      // Binds the mission and runs the insert, returning the row id the database reports for the
      // new row. With uid 0 and an integer primary key, this is the key SQLite assigned.
      long _result = __insertionAdapterOfWaypointMission.insertAndReturnId(waypointMission);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row with the mission's uid inside its own transaction and returns nothing.
   */
  @Override
  public void delete(final WaypointMission2 waypointMission) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the bound DELETE once for this mission and returns the number of rows
      // affected. This method does not pass that count on.
      __deletionAdapterOfWaypointMission.handle(waypointMission);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row that has the mission's uid, inside its own transaction.
   */
  @Override
  public void update(final WaypointMission2 waypointMission) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A count of 0, meaning no row has this uid, is dropped like any other count. A caller sees
      // the same outcome whether or not a row existed.
      __updateAdapterOfWaypointMission.handle(waypointMission);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up at most one mission by uuid, either for the given user or stored with an empty
   * userUid. The result is a Maybe that runs the query lazily.
   */
  @Override
  public Maybe<WaypointMission2> findByUuid(final String uuid, final String userUid) {
    // Both arguments go through LIKE, so SQLite matching ignores ASCII case and treats % and _ as
    // wildcards. For example, a uuid argument of "ab%" matches every uuid that starts with "ab".
    // Rows whose userUid is the empty string match for every user.
    final String _sql = "SELECT * FROM AppWaypointMission WHERE uuid LIKE ? AND (userUid LIKE ? OR userUid LIKE '')";
    // Takes a statement from Room's pool sized for two arguments. It keeps the values bound here
    // and goes back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null uuid binds NULL. Comparing with LIKE NULL is never true, so the query then finds no
    // row and the Maybe completes empty.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    _argIndex = 2;
    // A null userUid also makes the first LIKE fail. Only rows whose userUid is the empty string
    // can then match.
    if (userUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userUid);
    }
    // Nothing runs until subscription, and each subscriber reruns the query with the values bound
    // above. If the callable returns null, Maybe.fromCallable completes without a value instead of
    // emitting one.
    return Maybe.fromCallable(new Callable<WaypointMission2>() {
      @Override
      public WaypointMission2 call() throws Exception {
        // The cursor is opened on whichever thread subscribes, so the caller picks the scheduler.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column is located by name. If the table lacks any of these columns, the lookup
          // throws before any row is read, and the Maybe fails with that error.
          final int _cursorIndexOfRealTimePitchControl = CursorUtil.getColumnIndexOrThrow(_cursor, "appRealTimePitchControl");
          final int _cursorIndexOfHeadingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "headingMode");
          final int _cursorIndexOfAppWaypoints = CursorUtil.getColumnIndexOrThrow(_cursor, "appWaypoints");
          final int _cursorIndexOfPois = CursorUtil.getColumnIndexOrThrow(_cursor, "pois");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
          final int _cursorIndexOfMissionName = CursorUtil.getColumnIndexOrThrow(_cursor, "missionName");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfDateLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastModified");
          final int _cursorIndexOfAutoGimbalHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "autoGimbalHeading");
          final int _cursorIndexOfMaxFlightSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxFlightSpeed");
          final int _cursorIndexOfAutoFlightSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "autoFlightSpeed");
          final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
          final int _cursorIndexOfImagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesCount");
          final int _cursorIndexOfIsMissionConfigured = CursorUtil.getColumnIndexOrThrow(_cursor, "isMissionConfigured");
          final int _cursorIndexOfInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "inProgress");
          final int _cursorIndexOfFinishedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAction");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfSignalLossBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "signalLossBehavior");
          final int _cursorIndexOfWaypointFlightPathMode = CursorUtil.getColumnIndexOrThrow(_cursor, "waypointFlightPathMode");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCenterLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "centerLocation");
          final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
          final int _cursorIndexOfElapsedTimeInSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsedTimeInSecs");
          // The seven camera columns, from displayName to imageInterval, are looked up together
          // because the camera is rebuilt from them as one group.
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfFocalLength = CursorUtil.getColumnIndexOrThrow(_cursor, "focalLength");
          final int _cursorIndexOfSensorWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorWidth");
          final int _cursorIndexOfSensorHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorHeight");
          final int _cursorIndexOfPixelWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "pixelWidth");
          final int _cursorIndexOfPixelHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "pixelHeight");
          final int _cursorIndexOfImageInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "imageInterval");
          final WaypointMission2 _result;
          // Only the first row is used. The query has no ORDER BY, so when several rows match,
          // SQLite decides which comes first. That can happen, for example, when one row belongs
          // to this user and another has an empty userUid.
          if (_cursor.moveToFirst()) {
            final Camera _tmpCamera;
            // A camera is built unless all seven camera columns are NULL. A row with displayName
            // NULL and focalLength 4.5 still yields a Camera with a null name and a focal length
            // of 4.5f.
            if (!(_cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfFocalLength) && _cursor.isNull(_cursorIndexOfSensorWidth) && _cursor.isNull(_cursorIndexOfSensorHeight) && _cursor.isNull(_cursorIndexOfPixelWidth) && _cursor.isNull(_cursorIndexOfPixelHeight) && _cursor.isNull(_cursorIndexOfImageInterval))) {
              _tmpCamera = new Camera();
              _tmpCamera.setName(_cursor.getString(_cursorIndexOfDisplayName));
              _tmpCamera.setFocalLength(_cursor.getFloat(_cursorIndexOfFocalLength));
              _tmpCamera.setSensorWidth(_cursor.getFloat(_cursorIndexOfSensorWidth));
              _tmpCamera.setSensorHeight(_cursor.getFloat(_cursorIndexOfSensorHeight));
              _tmpCamera.setPixelWidth(_cursor.getInt(_cursorIndexOfPixelWidth));
              _tmpCamera.setPixelHeight(_cursor.getInt(_cursorIndexOfPixelHeight));
              _tmpCamera.setImageInterval(_cursor.getInt(_cursorIndexOfImageInterval));
            }  else  {
              _tmpCamera = null;
            }
            // Fields are copied through setters in table order. The camera was decided first and
            // is attached last.
            _result = new WaypointMission2();
            final boolean _tmpRealTimePitchControl;
            // Any non-zero integer reads as true, which matches the 1 the adapters write.
            _tmpRealTimePitchControl = _cursor.getInt(_cursorIndexOfRealTimePitchControl) != 0;
            _result.setRealTimePitchControl(_tmpRealTimePitchControl);
            final String _tmpHeadingMode;
            _tmpHeadingMode = _cursor.getString(_cursorIndexOfHeadingMode);
            _result.setHeadingMode(_tmpHeadingMode);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAppWaypoints);
            // The stored string, which may be null, goes to the converter unchanged. Whatever
            // deserialize returns becomes the mission's waypoint list.
            _result.setWaypoints(waypointListConverter.deserialize(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfPois);
            _result.setPois(poiListConverter.deserialize(_tmp_1));
            final long _tmpUid;
            // uid is read as a long, the same width it was bound with, so large keys are not cut
            // short.
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            _result.setUid(_tmpUid);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _result.setUuid(_tmpUuid);
            final String _tmpUserUid;
            _tmpUserUid = _cursor.getString(_cursorIndexOfUserUid);
            _result.setUserUid(_tmpUserUid);
            final String _tmpMissionName;
            _tmpMissionName = _cursor.getString(_cursorIndexOfMissionName);
            _result.setMissionName(_tmpMissionName);
            final String _tmpDateCreated;
            _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
            _result.setDateCreated(_tmpDateCreated);
            final String _tmpDateLastModified;
            _tmpDateLastModified = _cursor.getString(_cursorIndexOfDateLastModified);
            _result.setDateLastModified(_tmpDateLastModified);
            final boolean _tmpAutoGimbalHeading;
            _tmpAutoGimbalHeading = _cursor.getInt(_cursorIndexOfAutoGimbalHeading) != 0;
            _result.setAutoGimbalHeading(_tmpAutoGimbalHeading);
            final float _tmpMaxFlightSpeed;
            // Read as a float, matching the setter, even though the adapters bound a double.
            _tmpMaxFlightSpeed = _cursor.getFloat(_cursorIndexOfMaxFlightSpeed);
            _result.setMaxFlightSpeed(_tmpMaxFlightSpeed);
            final float _tmpAutoFlightSpeed;
            _tmpAutoFlightSpeed = _cursor.getFloat(_cursorIndexOfAutoFlightSpeed);
            _result.setAutoFlightSpeed(_tmpAutoFlightSpeed);
            final float _tmpAltitude;
            _tmpAltitude = _cursor.getFloat(_cursorIndexOfAltitude);
            _result.setAltitude(_tmpAltitude);
            final int _tmpImagesCount;
            _tmpImagesCount = _cursor.getInt(_cursorIndexOfImagesCount);
            _result.setImagesCount(_tmpImagesCount);
            final boolean _tmpIsMissionConfigured;
            _tmpIsMissionConfigured = _cursor.getInt(_cursorIndexOfIsMissionConfigured) != 0;
            _result.setMissionConfigured(_tmpIsMissionConfigured);
            final boolean _tmpInProgress;
            _tmpInProgress = _cursor.getInt(_cursorIndexOfInProgress) != 0;
            _result.setInProgress(_tmpInProgress);
            final String _tmpFinishedAction;
            _tmpFinishedAction = _cursor.getString(_cursorIndexOfFinishedAction);
            _result.setFinishedAction(_tmpFinishedAction);
            final String _tmpDeletedAt;
            _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            _result.setDeletedAt(_tmpDeletedAt);
            final String _tmpSignalLossBehavior;
            _tmpSignalLossBehavior = _cursor.getString(_cursorIndexOfSignalLossBehavior);
            _result.setSignalLossBehavior(_tmpSignalLossBehavior);
            final String _tmpWaypointFlightPathMode;
            _tmpWaypointFlightPathMode = _cursor.getString(_cursorIndexOfWaypointFlightPathMode);
            _result.setWaypointFlightPathMode(_tmpWaypointFlightPathMode);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _result.setType(_tmpType);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfCenterLocation);
            // Rebuilds the center location from its stored string with the same converter instance
            // that wrote it.
            _result.setCenterLocation(locationConverter.deserialize(_tmp_2));
            final boolean _tmpIsDownloaded;
            _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
            _result.setDownloaded(_tmpIsDownloaded);
            final int _tmpElapsedTimeInSecs;
            _tmpElapsedTimeInSecs = _cursor.getInt(_cursorIndexOfElapsedTimeInSecs);
            _result.setElapsedTimeInSecs(_tmpElapsedTimeInSecs);
            // May set null, which is how a mission saved without a camera comes back.
            _result.setCamera(_tmpCamera);
          } else {
            // No row matched. Returning null here makes the Maybe complete empty rather than fail.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on both the success and the exception paths. The statement, by
          // contrast, is kept for later subscriptions.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement only when this callable is garbage-collected, because a
        // Maybe that is still held may run the query again at any later subscription.
        _statement.release();
      }
    });
  }

  /**
   * Returns every mission for the user, plus all missions stored with an empty userUid, including
   * rows whose deletedAt is set.
   */
  @Override
  public Single<List<WaypointMission2>> getAllForUser(final String userUid) {
    // Uses the same user filter as findByUuid, without the uuid test. The LIKE wildcard and case
    // rules apply here too.
    final String _sql = "SELECT * FROM AppWaypointMission  WHERE userUid LIKE ? OR userUid LIKE ''";
    // The one-argument statement stays bound for the life of the returned Single and is released
    // in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With NULL bound, the first LIKE is never true, so only rows with an empty userUid come back.
    if (userUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userUid);
    }
    // RxRoom.createSingle runs the callable on subscription and emits its list. This callable
    // never returns null, so a query with no matching rows emits an empty list instead of an
    // error.
    return RxRoom.createSingle(new Callable<List<WaypointMission2>>() {
      @Override
      public List<WaypointMission2> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per query run and reused for every row in the loop
          // below.
          final int _cursorIndexOfRealTimePitchControl = CursorUtil.getColumnIndexOrThrow(_cursor, "appRealTimePitchControl");
          final int _cursorIndexOfHeadingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "headingMode");
          final int _cursorIndexOfAppWaypoints = CursorUtil.getColumnIndexOrThrow(_cursor, "appWaypoints");
          final int _cursorIndexOfPois = CursorUtil.getColumnIndexOrThrow(_cursor, "pois");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
          final int _cursorIndexOfMissionName = CursorUtil.getColumnIndexOrThrow(_cursor, "missionName");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfDateLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastModified");
          final int _cursorIndexOfAutoGimbalHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "autoGimbalHeading");
          final int _cursorIndexOfMaxFlightSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxFlightSpeed");
          final int _cursorIndexOfAutoFlightSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "autoFlightSpeed");
          final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
          final int _cursorIndexOfImagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesCount");
          final int _cursorIndexOfIsMissionConfigured = CursorUtil.getColumnIndexOrThrow(_cursor, "isMissionConfigured");
          final int _cursorIndexOfInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "inProgress");
          final int _cursorIndexOfFinishedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAction");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfSignalLossBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "signalLossBehavior");
          final int _cursorIndexOfWaypointFlightPathMode = CursorUtil.getColumnIndexOrThrow(_cursor, "waypointFlightPathMode");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCenterLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "centerLocation");
          final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
          final int _cursorIndexOfElapsedTimeInSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsedTimeInSecs");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfFocalLength = CursorUtil.getColumnIndexOrThrow(_cursor, "focalLength");
          final int _cursorIndexOfSensorWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorWidth");
          final int _cursorIndexOfSensorHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorHeight");
          final int _cursorIndexOfPixelWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "pixelWidth");
          final int _cursorIndexOfPixelHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "pixelHeight");
          final int _cursorIndexOfImageInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "imageInterval");
          // Sized from the cursor's row count up front, so adding the matched rows does not make
          // the list grow while it is filled.
          final List<WaypointMission2> _result = new ArrayList<WaypointMission2>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once. An empty
          // cursor skips the loop and leaves the list empty.
          while(_cursor.moveToNext()) {
            final WaypointMission2 _item;
            final Camera _tmpCamera;
            // The same all-NULL camera test as in findByUuid, made again for each row. Items in
            // one list can mix missions with and without a camera.
            if (!(_cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfFocalLength) && _cursor.isNull(_cursorIndexOfSensorWidth) && _cursor.isNull(_cursorIndexOfSensorHeight) && _cursor.isNull(_cursorIndexOfPixelWidth) && _cursor.isNull(_cursorIndexOfPixelHeight) && _cursor.isNull(_cursorIndexOfImageInterval))) {
              _tmpCamera = new Camera();
              _tmpCamera.setName(_cursor.getString(_cursorIndexOfDisplayName));
              _tmpCamera.setFocalLength(_cursor.getFloat(_cursorIndexOfFocalLength));
              _tmpCamera.setSensorWidth(_cursor.getFloat(_cursorIndexOfSensorWidth));
              _tmpCamera.setSensorHeight(_cursor.getFloat(_cursorIndexOfSensorHeight));
              _tmpCamera.setPixelWidth(_cursor.getInt(_cursorIndexOfPixelWidth));
              _tmpCamera.setPixelHeight(_cursor.getInt(_cursorIndexOfPixelHeight));
              _tmpCamera.setImageInterval(_cursor.getInt(_cursorIndexOfImageInterval));
            }  else  {
              _tmpCamera = null;
            }
            // A new mission object is made for each row and filled from that row's columns only.
            _item = new WaypointMission2();
            final boolean _tmpRealTimePitchControl;
            _tmpRealTimePitchControl = _cursor.getInt(_cursorIndexOfRealTimePitchControl) != 0;
            _item.setRealTimePitchControl(_tmpRealTimePitchControl);
            final String _tmpHeadingMode;
            _tmpHeadingMode = _cursor.getString(_cursorIndexOfHeadingMode);
            _item.setHeadingMode(_tmpHeadingMode);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAppWaypoints);
            // Each row's waypoint string is deserialized separately, so a converter error on one
            // row fails the whole query.
            _item.setWaypoints(waypointListConverter.deserialize(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfPois);
            _item.setPois(poiListConverter.deserialize(_tmp_1));
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpUserUid;
            _tmpUserUid = _cursor.getString(_cursorIndexOfUserUid);
            _item.setUserUid(_tmpUserUid);
            final String _tmpMissionName;
            _tmpMissionName = _cursor.getString(_cursorIndexOfMissionName);
            _item.setMissionName(_tmpMissionName);
            final String _tmpDateCreated;
            _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
            _item.setDateCreated(_tmpDateCreated);
            final String _tmpDateLastModified;
            _tmpDateLastModified = _cursor.getString(_cursorIndexOfDateLastModified);
            _item.setDateLastModified(_tmpDateLastModified);
            final boolean _tmpAutoGimbalHeading;
            // Same non-zero-is-true rule as the other boolean columns.
            _tmpAutoGimbalHeading = _cursor.getInt(_cursorIndexOfAutoGimbalHeading) != 0;
            _item.setAutoGimbalHeading(_tmpAutoGimbalHeading);
            final float _tmpMaxFlightSpeed;
            _tmpMaxFlightSpeed = _cursor.getFloat(_cursorIndexOfMaxFlightSpeed);
            _item.setMaxFlightSpeed(_tmpMaxFlightSpeed);
            final float _tmpAutoFlightSpeed;
            _tmpAutoFlightSpeed = _cursor.getFloat(_cursorIndexOfAutoFlightSpeed);
            _item.setAutoFlightSpeed(_tmpAutoFlightSpeed);
            final float _tmpAltitude;
            _tmpAltitude = _cursor.getFloat(_cursorIndexOfAltitude);
            _item.setAltitude(_tmpAltitude);
            final int _tmpImagesCount;
            _tmpImagesCount = _cursor.getInt(_cursorIndexOfImagesCount);
            _item.setImagesCount(_tmpImagesCount);
            final boolean _tmpIsMissionConfigured;
            _tmpIsMissionConfigured = _cursor.getInt(_cursorIndexOfIsMissionConfigured) != 0;
            _item.setMissionConfigured(_tmpIsMissionConfigured);
            final boolean _tmpInProgress;
            _tmpInProgress = _cursor.getInt(_cursorIndexOfInProgress) != 0;
            _item.setInProgress(_tmpInProgress);
            final String _tmpFinishedAction;
            _tmpFinishedAction = _cursor.getString(_cursorIndexOfFinishedAction);
            _item.setFinishedAction(_tmpFinishedAction);
            final String _tmpDeletedAt;
            _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            _item.setDeletedAt(_tmpDeletedAt);
            final String _tmpSignalLossBehavior;
            _tmpSignalLossBehavior = _cursor.getString(_cursorIndexOfSignalLossBehavior);
            _item.setSignalLossBehavior(_tmpSignalLossBehavior);
            final String _tmpWaypointFlightPathMode;
            _tmpWaypointFlightPathMode = _cursor.getString(_cursorIndexOfWaypointFlightPathMode);
            _item.setWaypointFlightPathMode(_tmpWaypointFlightPathMode);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfCenterLocation);
            _item.setCenterLocation(locationConverter.deserialize(_tmp_2));
            final boolean _tmpIsDownloaded;
            _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
            _item.setDownloaded(_tmpIsDownloaded);
            final int _tmpElapsedTimeInSecs;
            _tmpElapsedTimeInSecs = _cursor.getInt(_cursorIndexOfElapsedTimeInSecs);
            _item.setElapsedTimeInSecs(_tmpElapsedTimeInSecs);
            // Attaches the camera decided at the top of this iteration, or null if all seven
            // camera columns were NULL.
            _item.setCamera(_tmpCamera);
            // Items keep cursor order; with no ORDER BY in the query, SQLite decides that order.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if a converter throws partway through a row. In that case
          // the Single fails and no partial list is emitted.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Gives the statement back to Room's pool once the callable is no longer reachable.
        _statement.release();
      }
    });
  }

  /**
   * Returns the user's missions, and those with an empty userUid, that are stored with
   * isDownloaded false.
   */
  @Override
  public Single<List<WaypointMission2>> getNotDownloaded(final String userUid) {
    // isDownloaded = 0 matches rows written with false, because the adapters always bind 0 or 1.
    // The parentheses matter because AND binds tighter than OR. Without them, every row with an
    // empty userUid would come back whether or not it was downloaded.
    final String _sql = "SELECT * FROM AppWaypointMission WHERE isDownloaded = 0 AND (userUid LIKE ? OR userUid LIKE '')";
    // One argument, bound now and kept until finalize, as in the other queries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null userUid, the result is limited to not-yet-downloaded rows whose userUid is
    // empty.
    if (userUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userUid);
    }
    // Deferred like the other queries: every subscription reruns the query with the bound user and
    // emits a fresh list, empty when nothing matches.
    return RxRoom.createSingle(new Callable<List<WaypointMission2>>() {
      @Override
      public List<WaypointMission2> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column lookups are identical to those in the other queries, since the same SELECT *
          // row shape comes back.
          final int _cursorIndexOfRealTimePitchControl = CursorUtil.getColumnIndexOrThrow(_cursor, "appRealTimePitchControl");
          final int _cursorIndexOfHeadingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "headingMode");
          final int _cursorIndexOfAppWaypoints = CursorUtil.getColumnIndexOrThrow(_cursor, "appWaypoints");
          final int _cursorIndexOfPois = CursorUtil.getColumnIndexOrThrow(_cursor, "pois");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
          final int _cursorIndexOfMissionName = CursorUtil.getColumnIndexOrThrow(_cursor, "missionName");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfDateLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastModified");
          final int _cursorIndexOfAutoGimbalHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "autoGimbalHeading");
          final int _cursorIndexOfMaxFlightSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxFlightSpeed");
          final int _cursorIndexOfAutoFlightSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "autoFlightSpeed");
          final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
          final int _cursorIndexOfImagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesCount");
          final int _cursorIndexOfIsMissionConfigured = CursorUtil.getColumnIndexOrThrow(_cursor, "isMissionConfigured");
          final int _cursorIndexOfInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "inProgress");
          final int _cursorIndexOfFinishedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAction");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfSignalLossBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "signalLossBehavior");
          final int _cursorIndexOfWaypointFlightPathMode = CursorUtil.getColumnIndexOrThrow(_cursor, "waypointFlightPathMode");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCenterLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "centerLocation");
          final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
          final int _cursorIndexOfElapsedTimeInSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsedTimeInSecs");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfFocalLength = CursorUtil.getColumnIndexOrThrow(_cursor, "focalLength");
          final int _cursorIndexOfSensorWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorWidth");
          final int _cursorIndexOfSensorHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorHeight");
          final int _cursorIndexOfPixelWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "pixelWidth");
          final int _cursorIndexOfPixelHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "pixelHeight");
          final int _cursorIndexOfImageInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "imageInterval");
          // Pre-sized from the cursor's row count.
          final List<WaypointMission2> _result = new ArrayList<WaypointMission2>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WaypointMission2 _item;
            final Camera _tmpCamera;
            // A camera is rebuilt unless all seven of its columns are NULL in this row.
            if (!(_cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfFocalLength) && _cursor.isNull(_cursorIndexOfSensorWidth) && _cursor.isNull(_cursorIndexOfSensorHeight) && _cursor.isNull(_cursorIndexOfPixelWidth) && _cursor.isNull(_cursorIndexOfPixelHeight) && _cursor.isNull(_cursorIndexOfImageInterval))) {
              _tmpCamera = new Camera();
              _tmpCamera.setName(_cursor.getString(_cursorIndexOfDisplayName));
              _tmpCamera.setFocalLength(_cursor.getFloat(_cursorIndexOfFocalLength));
              _tmpCamera.setSensorWidth(_cursor.getFloat(_cursorIndexOfSensorWidth));
              _tmpCamera.setSensorHeight(_cursor.getFloat(_cursorIndexOfSensorHeight));
              _tmpCamera.setPixelWidth(_cursor.getInt(_cursorIndexOfPixelWidth));
              _tmpCamera.setPixelHeight(_cursor.getInt(_cursorIndexOfPixelHeight));
              _tmpCamera.setImageInterval(_cursor.getInt(_cursorIndexOfImageInterval));
            }  else  {
              _tmpCamera = null;
            }
            _item = new WaypointMission2();
            final boolean _tmpRealTimePitchControl;
            _tmpRealTimePitchControl = _cursor.getInt(_cursorIndexOfRealTimePitchControl) != 0;
            _item.setRealTimePitchControl(_tmpRealTimePitchControl);
            final String _tmpHeadingMode;
            _tmpHeadingMode = _cursor.getString(_cursorIndexOfHeadingMode);
            _item.setHeadingMode(_tmpHeadingMode);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAppWaypoints);
            // The waypoint list is deserialized per row, as in the other readers.
            _item.setWaypoints(waypointListConverter.deserialize(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfPois);
            _item.setPois(poiListConverter.deserialize(_tmp_1));
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpUserUid;
            _tmpUserUid = _cursor.getString(_cursorIndexOfUserUid);
            _item.setUserUid(_tmpUserUid);
            final String _tmpMissionName;
            _tmpMissionName = _cursor.getString(_cursorIndexOfMissionName);
            _item.setMissionName(_tmpMissionName);
            final String _tmpDateCreated;
            _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
            _item.setDateCreated(_tmpDateCreated);
            final String _tmpDateLastModified;
            _tmpDateLastModified = _cursor.getString(_cursorIndexOfDateLastModified);
            _item.setDateLastModified(_tmpDateLastModified);
            final boolean _tmpAutoGimbalHeading;
            _tmpAutoGimbalHeading = _cursor.getInt(_cursorIndexOfAutoGimbalHeading) != 0;
            _item.setAutoGimbalHeading(_tmpAutoGimbalHeading);
            final float _tmpMaxFlightSpeed;
            _tmpMaxFlightSpeed = _cursor.getFloat(_cursorIndexOfMaxFlightSpeed);
            _item.setMaxFlightSpeed(_tmpMaxFlightSpeed);
            final float _tmpAutoFlightSpeed;
            _tmpAutoFlightSpeed = _cursor.getFloat(_cursorIndexOfAutoFlightSpeed);
            _item.setAutoFlightSpeed(_tmpAutoFlightSpeed);
            final float _tmpAltitude;
            _tmpAltitude = _cursor.getFloat(_cursorIndexOfAltitude);
            _item.setAltitude(_tmpAltitude);
            final int _tmpImagesCount;
            _tmpImagesCount = _cursor.getInt(_cursorIndexOfImagesCount);
            _item.setImagesCount(_tmpImagesCount);
            final boolean _tmpIsMissionConfigured;
            _tmpIsMissionConfigured = _cursor.getInt(_cursorIndexOfIsMissionConfigured) != 0;
            _item.setMissionConfigured(_tmpIsMissionConfigured);
            final boolean _tmpInProgress;
            _tmpInProgress = _cursor.getInt(_cursorIndexOfInProgress) != 0;
            _item.setInProgress(_tmpInProgress);
            final String _tmpFinishedAction;
            _tmpFinishedAction = _cursor.getString(_cursorIndexOfFinishedAction);
            _item.setFinishedAction(_tmpFinishedAction);
            final String _tmpDeletedAt;
            _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            _item.setDeletedAt(_tmpDeletedAt);
            final String _tmpSignalLossBehavior;
            _tmpSignalLossBehavior = _cursor.getString(_cursorIndexOfSignalLossBehavior);
            _item.setSignalLossBehavior(_tmpSignalLossBehavior);
            final String _tmpWaypointFlightPathMode;
            _tmpWaypointFlightPathMode = _cursor.getString(_cursorIndexOfWaypointFlightPathMode);
            _item.setWaypointFlightPathMode(_tmpWaypointFlightPathMode);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfCenterLocation);
            _item.setCenterLocation(locationConverter.deserialize(_tmp_2));
            final boolean _tmpIsDownloaded;
            _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
            // The value is still read and set. Because of the isDownloaded = 0 filter, every item
            // in this list comes back with it false.
            _item.setDownloaded(_tmpIsDownloaded);
            final int _tmpElapsedTimeInSecs;
            _tmpElapsedTimeInSecs = _cursor.getInt(_cursorIndexOfElapsedTimeInSecs);
            _item.setElapsedTimeInSecs(_tmpElapsedTimeInSecs);
            // A mission stored without a camera gets null here.
            _item.setCamera(_tmpCamera);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed whether the loop finished or a converter threw.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when this callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Returns the user's missions, and those with an empty userUid, whose deletedAt is NULL.
   */
  @Override
  public Single<List<WaypointMission2>> getActiveForUser(final String userUid) {
    // Leaves out any row whose deletedAt holds a value, even an empty string, because only IS NULL
    // passes. The parentheses keep the OR from letting rows with an empty userUid and deletedAt
    // set through.
    final String _sql = "SELECT * FROM AppWaypointMission WHERE deletedAt IS NULL AND (userUid LIKE ? OR userUid LIKE '')";
    // A one-argument statement that lives as long as the returned Single and is released in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userUid narrows the result to rows with an empty userUid and no deletedAt.
    if (userUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userUid);
    }
    // Runs the callable on each subscription and emits the list, which is empty rather than
    // missing when nothing matches.
    return RxRoom.createSingle(new Callable<List<WaypointMission2>>() {
      @Override
      public List<WaypointMission2> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRealTimePitchControl = CursorUtil.getColumnIndexOrThrow(_cursor, "appRealTimePitchControl");
          final int _cursorIndexOfHeadingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "headingMode");
          final int _cursorIndexOfAppWaypoints = CursorUtil.getColumnIndexOrThrow(_cursor, "appWaypoints");
          final int _cursorIndexOfPois = CursorUtil.getColumnIndexOrThrow(_cursor, "pois");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
          final int _cursorIndexOfMissionName = CursorUtil.getColumnIndexOrThrow(_cursor, "missionName");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfDateLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastModified");
          final int _cursorIndexOfAutoGimbalHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "autoGimbalHeading");
          final int _cursorIndexOfMaxFlightSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxFlightSpeed");
          final int _cursorIndexOfAutoFlightSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "autoFlightSpeed");
          final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
          final int _cursorIndexOfImagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesCount");
          final int _cursorIndexOfIsMissionConfigured = CursorUtil.getColumnIndexOrThrow(_cursor, "isMissionConfigured");
          final int _cursorIndexOfInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "inProgress");
          final int _cursorIndexOfFinishedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAction");
          // deletedAt is still read back. It is null for every row this query returns.
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfSignalLossBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "signalLossBehavior");
          final int _cursorIndexOfWaypointFlightPathMode = CursorUtil.getColumnIndexOrThrow(_cursor, "waypointFlightPathMode");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCenterLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "centerLocation");
          final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
          final int _cursorIndexOfElapsedTimeInSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsedTimeInSecs");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfFocalLength = CursorUtil.getColumnIndexOrThrow(_cursor, "focalLength");
          final int _cursorIndexOfSensorWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorWidth");
          final int _cursorIndexOfSensorHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorHeight");
          final int _cursorIndexOfPixelWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "pixelWidth");
          final int _cursorIndexOfPixelHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "pixelHeight");
          final int _cursorIndexOfImageInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "imageInterval");
          // Sized from the cursor's row count before filling.
          final List<WaypointMission2> _result = new ArrayList<WaypointMission2>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WaypointMission2 _item;
            final Camera _tmpCamera;
            // Same camera rule as the other readers: a Camera object unless all seven columns are
            // NULL.
            if (!(_cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfFocalLength) && _cursor.isNull(_cursorIndexOfSensorWidth) && _cursor.isNull(_cursorIndexOfSensorHeight) && _cursor.isNull(_cursorIndexOfPixelWidth) && _cursor.isNull(_cursorIndexOfPixelHeight) && _cursor.isNull(_cursorIndexOfImageInterval))) {
              _tmpCamera = new Camera();
              _tmpCamera.setName(_cursor.getString(_cursorIndexOfDisplayName));
              _tmpCamera.setFocalLength(_cursor.getFloat(_cursorIndexOfFocalLength));
              _tmpCamera.setSensorWidth(_cursor.getFloat(_cursorIndexOfSensorWidth));
              _tmpCamera.setSensorHeight(_cursor.getFloat(_cursorIndexOfSensorHeight));
              _tmpCamera.setPixelWidth(_cursor.getInt(_cursorIndexOfPixelWidth));
              _tmpCamera.setPixelHeight(_cursor.getInt(_cursorIndexOfPixelHeight));
              _tmpCamera.setImageInterval(_cursor.getInt(_cursorIndexOfImageInterval));
            }  else  {
              _tmpCamera = null;
            }
            _item = new WaypointMission2();
            final boolean _tmpRealTimePitchControl;
            _tmpRealTimePitchControl = _cursor.getInt(_cursorIndexOfRealTimePitchControl) != 0;
            _item.setRealTimePitchControl(_tmpRealTimePitchControl);
            final String _tmpHeadingMode;
            _tmpHeadingMode = _cursor.getString(_cursorIndexOfHeadingMode);
            _item.setHeadingMode(_tmpHeadingMode);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAppWaypoints);
            // Rebuilds the waypoint list from the stored string through the shared converter.
            _item.setWaypoints(waypointListConverter.deserialize(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfPois);
            _item.setPois(poiListConverter.deserialize(_tmp_1));
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpUserUid;
            _tmpUserUid = _cursor.getString(_cursorIndexOfUserUid);
            _item.setUserUid(_tmpUserUid);
            final String _tmpMissionName;
            _tmpMissionName = _cursor.getString(_cursorIndexOfMissionName);
            _item.setMissionName(_tmpMissionName);
            final String _tmpDateCreated;
            _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
            _item.setDateCreated(_tmpDateCreated);
            final String _tmpDateLastModified;
            _tmpDateLastModified = _cursor.getString(_cursorIndexOfDateLastModified);
            _item.setDateLastModified(_tmpDateLastModified);
            final boolean _tmpAutoGimbalHeading;
            _tmpAutoGimbalHeading = _cursor.getInt(_cursorIndexOfAutoGimbalHeading) != 0;
            _item.setAutoGimbalHeading(_tmpAutoGimbalHeading);
            final float _tmpMaxFlightSpeed;
            _tmpMaxFlightSpeed = _cursor.getFloat(_cursorIndexOfMaxFlightSpeed);
            _item.setMaxFlightSpeed(_tmpMaxFlightSpeed);
            final float _tmpAutoFlightSpeed;
            _tmpAutoFlightSpeed = _cursor.getFloat(_cursorIndexOfAutoFlightSpeed);
            _item.setAutoFlightSpeed(_tmpAutoFlightSpeed);
            final float _tmpAltitude;
            _tmpAltitude = _cursor.getFloat(_cursorIndexOfAltitude);
            _item.setAltitude(_tmpAltitude);
            final int _tmpImagesCount;
            _tmpImagesCount = _cursor.getInt(_cursorIndexOfImagesCount);
            _item.setImagesCount(_tmpImagesCount);
            final boolean _tmpIsMissionConfigured;
            _tmpIsMissionConfigured = _cursor.getInt(_cursorIndexOfIsMissionConfigured) != 0;
            _item.setMissionConfigured(_tmpIsMissionConfigured);
            final boolean _tmpInProgress;
            _tmpInProgress = _cursor.getInt(_cursorIndexOfInProgress) != 0;
            _item.setInProgress(_tmpInProgress);
            final String _tmpFinishedAction;
            _tmpFinishedAction = _cursor.getString(_cursorIndexOfFinishedAction);
            _item.setFinishedAction(_tmpFinishedAction);
            final String _tmpDeletedAt;
            _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            _item.setDeletedAt(_tmpDeletedAt);
            final String _tmpSignalLossBehavior;
            _tmpSignalLossBehavior = _cursor.getString(_cursorIndexOfSignalLossBehavior);
            _item.setSignalLossBehavior(_tmpSignalLossBehavior);
            final String _tmpWaypointFlightPathMode;
            _tmpWaypointFlightPathMode = _cursor.getString(_cursorIndexOfWaypointFlightPathMode);
            _item.setWaypointFlightPathMode(_tmpWaypointFlightPathMode);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfCenterLocation);
            // Rebuilds the center location with the same converter that wrote it.
            _item.setCenterLocation(locationConverter.deserialize(_tmp_2));
            final boolean _tmpIsDownloaded;
            _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
            _item.setDownloaded(_tmpIsDownloaded);
            final int _tmpElapsedTimeInSecs;
            _tmpElapsedTimeInSecs = _cursor.getInt(_cursorIndexOfElapsedTimeInSecs);
            _item.setElapsedTimeInSecs(_tmpElapsedTimeInSecs);
            // Attaches the camera chosen at the top of this iteration, or null.
            _item.setCamera(_tmpCamera);
            // Items keep cursor order, which SQLite decides because the query has no ORDER BY.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every path, so a failed subscription does not leave the cursor open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to Room's pool when the callable is garbage-collected.
        _statement.release();
      }
    });
  }
}
