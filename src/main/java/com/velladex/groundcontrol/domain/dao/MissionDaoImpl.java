/*
 * Maps Mission objects to rows of the Mission table and back through Room. The constructor builds
 * three statement adapters: insert-or-replace, delete by id and update by id. Each binds a
 * Mission's id, its twelve text fields and its two list fields, which first pass through the
 * shared converters. insert, delete and update each wrap one adapter call in a blocking
 * transaction on the caller's thread. The three queries bind their argument into a pooled
 * RoomSQLiteQuery when called and return an RxRoom Single that rebuilds Missions from the cursor,
 * using the same converters in reverse.
 */
package com.velladex.groundcontrol.domain.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velladex.groundcontrol.domain.converter.FlightPlanListConverter;
import com.velladex.groundcontrol.domain.converter.MissionAssignmentListConverter;
import com.velladex.groundcontrol.domain.entity.mission.Mission;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Room-backed store for Mission rows. The write methods run synchronously, each in its own
 * transaction. The read methods return Singles that run their query only when subscribed.
 */
public final class MissionDaoImpl implements MissionDao {
  /**
   * Every adapter, transaction and query in this class runs against this one database, so writes
   * and reads here always see the same tables.
   */
  private final RoomDatabase db;

  /**
   * Built once in the constructor and reused by every insert call. The adapter takes its SQL from
   * createQuery and rebinds the values from the Mission it is given on each call.
   */
  private final EntityInsertionAdapter<Mission> __insertionAdapterOfMission;

  /**
   * Used only by delete. Its binder sets the id alone, so a Mission holding only an id is enough
   * to remove a row.
   */
  private final EntityDeletionOrUpdateAdapter<Mission> __deletionAdapterOfMission;

  /**
   * Used only by update. Its binder fills all fifteen placeholders of the UPDATE statement.
   */
  private final EntityDeletionOrUpdateAdapter<Mission> __updateAdapterOfMission;

  /**
   * The flight plan list and the assigned pilot list are each kept as one text column. These
   * converters turn them into that text and back, and every read and write path here uses the same
   * instance.
   */
  private final FlightPlanListConverter flightPlanConverter = new FlightPlanListConverter();

  /**
   * Paired with the missionAssignedPilots column, while flightPlanConverter is paired with
   * missionFlightPlans. Swapping the two in any single read or write path would break the round
   * trip for that field.
   */
  private final MissionAssignmentListConverter pilotConverter = new MissionAssignmentListConverter();

  /**
   * Only stores the database and builds the three adapters. No SQL runs here, so constructing the
   * object does no database I/O.
   */
  public MissionDaoImpl(RoomDatabase __db) {
    this.db = __db;
    // The insert binder and the update binder below must list the same fields at indexes 1 to 14.
    // A column added to the table has to be added to both SQL strings and to both binders.
    this.__insertionAdapterOfMission = new EntityInsertionAdapter<Mission>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 goes through nullif and is sent as NULL, never as key 0. Any other id makes
        // OR REPLACE overwrite the row that already holds it. The 14 placeholders must stay in the
        // same order as the column list and the bind indexes below.
        return "INSERT OR REPLACE INTO `Mission` (`id`,`userUid`,`missionId`,`missionType`,`location`,`comment`,`address`,`requestedStartDate`,`name`,`siteName`,`scheduledStartDate`,`scheduledEndDate`,`missionFlightPlans`,`missionAssignedPilots`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called by the adapter for each Mission written, after createQuery has supplied the
      // statement and before that statement executes.
      @Override
      public void bind(SupportSQLiteStatement stmt, Mission value) {
        // The id is a primitive long and has no null case. A new Mission left at id 0 is therefore
        // the usual way to ask for a fresh key.
        stmt.bindLong(1, value.getId());
        // Each nullable text field follows the same pattern. A null getter value goes through
        // bindNull, because bindString does not accept null, so nulls are stored as SQL NULL
        // rather than as the text "null".
        if (value.getUserUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserUid());
        }
        if (value.getMissionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMissionId());
        }
        if (value.getMissionType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMissionType());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocation());
        }
        if (value.getComment() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getComment());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        if (value.getRequestedStartDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRequestedStartDate());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getSiteName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSiteName());
        }
        if (value.getScheduledStartDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getScheduledStartDate());
        }
        if (value.getScheduledEndDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getScheduledEndDate());
        }
        // A null from serialize is stored as SQL NULL, and reads hand that NULL back to
        // deserialize.
        final String _tmp = flightPlanConverter.serialize(value.getFlightPlans());
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        // The pilot list goes to index 14, the last placeholder, which matches
        // missionAssignedPilots as the last name in the column list.
        final String _tmp_1 = pilotConverter.serialize(value.getAssignedPilots());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
      }
    };
    // Rows are matched on id alone, so the other fields of the passed Mission play no part in a
    // delete.
    this.__deletionAdapterOfMission = new EntityDeletionOrUpdateAdapter<Mission>(__db) {
      // Unlike the insert, this statement has no nullif, so an id of 0 is compared as the literal
      // value 0.
      @Override
      public String createQuery() {
        return "DELETE FROM `Mission` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Mission value) {
        // This is the only value bound for a delete. Of the Mission, only getId is read here.
        stmt.bindLong(1, value.getId());
      }
    };
    // OR ABORT means a constraint failure undoes only this statement and raises an exception, so
    // the target row keeps its old values.
    this.__updateAdapterOfMission = new EntityDeletionOrUpdateAdapter<Mission>(__db) {
      @Override
      public String createQuery() {
        // Fifteen placeholders: the fourteen in SET, in the same order as the insert's column
        // list, then the id in WHERE. For a Mission with id 3, this runs SET id = 3 ... WHERE id =
        // 3.
        return "UPDATE OR ABORT `Mission` SET `id` = ?,`userUid` = ?,`missionId` = ?,`missionType` = ?,`location` = ?,`comment` = ?,`address` = ?,`requestedStartDate` = ?,`name` = ?,`siteName` = ?,`scheduledStartDate` = ?,`scheduledEndDate` = ?,`missionFlightPlans` = ?,`missionAssignedPilots` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Mission value) {
        // The id is bound twice: index 1 feeds SET `id` and index 15 feeds the WHERE clause. Both
        // come from the same getter, so an update never moves a row to another id.
        stmt.bindLong(1, value.getId());
        // Indexes 2 to 14 bind exactly as in the insertion adapter, including the null checks and
        // the converter calls.
        if (value.getUserUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserUid());
        }
        if (value.getMissionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMissionId());
        }
        if (value.getMissionType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMissionType());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocation());
        }
        if (value.getComment() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getComment());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        if (value.getRequestedStartDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRequestedStartDate());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getSiteName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSiteName());
        }
        if (value.getScheduledStartDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getScheduledStartDate());
        }
        if (value.getScheduledEndDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getScheduledEndDate());
        }
        // The flight plans are serialized again for every update, so the stored text always
        // reflects the list as it is at the time of the call.
        final String _tmp = flightPlanConverter.serialize(value.getFlightPlans());
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        final String _tmp_1 = pilotConverter.serialize(value.getAssignedPilots());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        stmt.bindLong(15, value.getId());
      }
    };
  }

  /**
   * Returns the row id SQLite reports for the written row. With OR REPLACE this is also the case
   * when an existing row with the same id was overwritten.
   */
  @Override
  public long insert(final Mission mission) {
    // Throws if called while a suspending transaction is active, so this blocking call never nests
    // inside one.
    db.assertNotSuspendingTransaction();
    // A transaction is opened even for this single statement, so the write either commits whole or
    // not at all, and it joins any transaction the caller already holds open.
    db.beginTransaction();
    try {
      // insertAndReturnId binds this Mission through the adapter's bind and executes the
      // statement, then passes back the row id that the insert reports.
      final long _result = __insertionAdapterOfMission.insertAndReturnId(mission);
      // Success is marked before returning. Because the finally block runs before the value
      // reaches the caller, the commit is done by the time insert returns.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // If the insert threw, setTransactionSuccessful was skipped, and ending the transaction here
      // rolls the write back. The exception still reaches the caller.
      db.endTransaction();
    }
  }

  @Override
  public void delete(final Mission mission) {
    // Same guard as insert. delete, update and insert can therefore all be called only from a
    // plain blocking context.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // A Mission whose id matches no row deletes nothing and raises no error.
      __deletionAdapterOfMission.handle(mission);
      // Reached only if handle did not throw. Otherwise endTransaction sees no success mark and
      // rolls back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final Mission mission) {
    // Same guard as insert and delete. This method blocks the calling thread until the write
    // commits or rolls back.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // An id that matches no row updates nothing and raises no error. A constraint violation
      // aborts the statement, and the transaction then rolls back in finally.
      __updateAdapterOfMission.handle(mission);
      // The number of rows changed is not passed back, so the caller cannot tell an update that
      // matched nothing from one that matched a row.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Single<Mission> findByMissionId(final String missionId) {
    // LIKE compares ASCII letters without regard to case, and any % or _ in missionId acts as a
    // wildcard. With no ORDER BY, which of several matching rows comes back is not fixed.
    final String _sql = "SELECT * FROM Mission WHERE missionId LIKE ? LIMIT 1";
    // The statement comes from Room's shared pool, sized for one bind argument. It goes back to
    // the pool in finalize, not after the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind indexes start at 1, and this query has only one argument.
    int _argIndex = 1;
    // A null missionId binds NULL. LIKE NULL is never true, so the Single then fails with
    // EmptyResultSetException.
    if (missionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // With missionId "M_1", rows whose missionId is "M-1" or "m21" both match, since _ stands
      // for one character and ASCII case is ignored.
      _statement.bindString(_argIndex, missionId);
    }
    // The statement is bound once, when the method is called. The query itself runs again on each
    // subscription, against the database as it is at that time.
    return RxRoom.createSingle(new Callable<Mission>() {
      @Override
      public Mission call() throws Exception {
        // Runs on whatever scheduler the subscriber chooses. The null last argument means no
        // cancellation signal is passed, so a started query runs to the end.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before any row is read. A missing column
          // throws here instead of returning wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
          final int _cursorIndexOfMissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "missionId");
          final int _cursorIndexOfMissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "missionType");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfRequestedStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedStartDate");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
          final int _cursorIndexOfScheduledStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledStartDate");
          final int _cursorIndexOfScheduledEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledEndDate");
          final int _cursorIndexOfFlightPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "missionFlightPlans");
          final int _cursorIndexOfAssignedPilots = CursorUtil.getColumnIndexOrThrow(_cursor, "missionAssignedPilots");
          final Mission _result;
          // Only the first row is read. The LIMIT 1 in the SQL already keeps the cursor to at most
          // one row.
          if(_cursor.moveToFirst()) {
            _result = new Mission();
            final long _tmpId;
            // If the stored id is NULL, getLong reads it as 0.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpUserUid;
            // getString returns null for a NULL column, so the text fields that the binders wrote
            // as NULL come back as null.
            _tmpUserUid = _cursor.getString(_cursorIndexOfUserUid);
            _result.setUserUid(_tmpUserUid);
            final String _tmpMissionId;
            _tmpMissionId = _cursor.getString(_cursorIndexOfMissionId);
            _result.setMissionId(_tmpMissionId);
            final String _tmpMissionType;
            _tmpMissionType = _cursor.getString(_cursorIndexOfMissionType);
            _result.setMissionType(_tmpMissionType);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _result.setLocation(_tmpLocation);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            _result.setComment(_tmpComment);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _result.setAddress(_tmpAddress);
            final String _tmpRequestedStartDate;
            _tmpRequestedStartDate = _cursor.getString(_cursorIndexOfRequestedStartDate);
            _result.setRequestedStartDate(_tmpRequestedStartDate);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpSiteName;
            _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
            _result.setSiteName(_tmpSiteName);
            final String _tmpScheduledStartDate;
            _tmpScheduledStartDate = _cursor.getString(_cursorIndexOfScheduledStartDate);
            _result.setScheduledStartDate(_tmpScheduledStartDate);
            final String _tmpScheduledEndDate;
            _tmpScheduledEndDate = _cursor.getString(_cursorIndexOfScheduledEndDate);
            _result.setScheduledEndDate(_tmpScheduledEndDate);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfFlightPlans);
            // deserialize receives null when the column is NULL, which is what the binders store
            // when serialize returned null.
            _result.setFlightPlans(flightPlanConverter.deserialize(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfAssignedPilots);
            _result.setAssignedPilots(pilotConverter.deserialize(_tmp_1));
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result is sent as an error. Subscribers must
          // handle EmptyResultSetException for "not found".
          if (_result == null) {
            // The message carries the SQL text, not the bound missionId, so the value searched for
            // does not appear in the error.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closed on every path, including when EmptyResultSetException is thrown or a converter
          // throws while a row is being read.
          _cursor.close();
        }
      }

      // The pooled statement goes back to Room only when this Callable is garbage-collected. That
      // lets the Single be subscribed any number of times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Mission>> getAll() {
    // No WHERE and no ORDER BY, so the list holds every row in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM Mission";
    // There are no arguments, so the pooled statement is acquired with zero bind slots and nothing
    // is bound before the Single is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Mission>>() {
      @Override
      public List<Mission> call() throws Exception {
        // Each subscription opens a new cursor, so the list reflects the table as it is at
        // subscription time, not when getAll was called.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
          final int _cursorIndexOfMissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "missionId");
          final int _cursorIndexOfMissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "missionType");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfRequestedStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedStartDate");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
          final int _cursorIndexOfScheduledStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledStartDate");
          final int _cursorIndexOfScheduledEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledEndDate");
          final int _cursorIndexOfFlightPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "missionFlightPlans");
          final int _cursorIndexOfAssignedPilots = CursorUtil.getColumnIndexOrThrow(_cursor, "missionAssignedPilots");
          // getCount only sizes the list; an empty table gives an empty list, not an error.
          final List<Mission> _result = new ArrayList<Mission>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row 0. An
          // empty cursor skips the loop entirely.
          while(_cursor.moveToNext()) {
            final Mission _item;
            _item = new Mission();
            final long _tmpId;
            // A NULL id is read as 0 here too, as in findByMissionId.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUserUid;
            _tmpUserUid = _cursor.getString(_cursorIndexOfUserUid);
            _item.setUserUid(_tmpUserUid);
            final String _tmpMissionId;
            _tmpMissionId = _cursor.getString(_cursorIndexOfMissionId);
            _item.setMissionId(_tmpMissionId);
            final String _tmpMissionType;
            _tmpMissionType = _cursor.getString(_cursorIndexOfMissionType);
            _item.setMissionType(_tmpMissionType);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            _item.setComment(_tmpComment);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
            final String _tmpRequestedStartDate;
            _tmpRequestedStartDate = _cursor.getString(_cursorIndexOfRequestedStartDate);
            _item.setRequestedStartDate(_tmpRequestedStartDate);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpSiteName;
            _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
            _item.setSiteName(_tmpSiteName);
            final String _tmpScheduledStartDate;
            _tmpScheduledStartDate = _cursor.getString(_cursorIndexOfScheduledStartDate);
            _item.setScheduledStartDate(_tmpScheduledStartDate);
            final String _tmpScheduledEndDate;
            _tmpScheduledEndDate = _cursor.getString(_cursorIndexOfScheduledEndDate);
            _item.setScheduledEndDate(_tmpScheduledEndDate);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfFlightPlans);
            _item.setFlightPlans(flightPlanConverter.deserialize(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfAssignedPilots);
            _item.setAssignedPilots(pilotConverter.deserialize(_tmp_1));
            // Items are added in cursor order. For a table of three rows, the list holds three
            // Missions, each built from its own row.
            _result.add(_item);
          }
          // This can be an empty list, and it is never null. Unlike findByMissionId, no
          // EmptyResultSetException is raised here.
          return _result;
        } finally {
          // Closed even if a converter throws partway through the loop. In that case the partly
          // built list is dropped and the Single fails.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in findByMissionId, the statement returns to the pool only when this Callable is
        // collected, so the Single can be subscribed again until then.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Mission>> getAllForUser(final String userUid) {
    // Also matches missions stored without a user.
    final String _sql = "SELECT * FROM Mission WHERE userUid LIKE ? OR userUid LIKE ''";
    // The empty-string pattern matches rows whose userUid is exactly ''. A NULL userUid is not
    // matched by either LIKE. For the bound value, % and _ act as wildcards and ASCII case is
    // ignored.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A single slot serves the bound userUid. The '' pattern is fixed in the SQL text and needs no
    // binding.
    int _argIndex = 1;
    // With a null userUid the first LIKE is never true, so only rows with an empty userUid are
    // returned.
    if (userUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      // With userUid "ab%", rows whose userUid is "abc" or "AB1" match, together with every row
      // whose userUid is "".
      _statement.bindString(_argIndex, userUid);
    }
    // The bound userUid stays fixed for this Single. Each subscription runs the query again
    // against the current table.
    return RxRoom.createSingle(new Callable<List<Mission>>() {
      @Override
      public List<Mission> call() throws Exception {
        // Same cursor handling as getAll. Only the WHERE clause differs, so the mapping below must
        // stay in step with the two other readers.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
          final int _cursorIndexOfMissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "missionId");
          final int _cursorIndexOfMissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "missionType");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfRequestedStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedStartDate");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
          final int _cursorIndexOfScheduledStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledStartDate");
          final int _cursorIndexOfScheduledEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledEndDate");
          final int _cursorIndexOfFlightPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "missionFlightPlans");
          final int _cursorIndexOfAssignedPilots = CursorUtil.getColumnIndexOrThrow(_cursor, "missionAssignedPilots");
          // Each Mission gets fresh lists from the converters. Rows in the result share no state
          // with each other or with the cursor.
          final List<Mission> _result = new ArrayList<Mission>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Mission _item;
            _item = new Mission();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUserUid;
            // userUid is read back exactly as stored, so rows matched through the empty-string
            // pattern come back with userUid "" rather than the requested value.
            _tmpUserUid = _cursor.getString(_cursorIndexOfUserUid);
            _item.setUserUid(_tmpUserUid);
            final String _tmpMissionId;
            _tmpMissionId = _cursor.getString(_cursorIndexOfMissionId);
            _item.setMissionId(_tmpMissionId);
            final String _tmpMissionType;
            _tmpMissionType = _cursor.getString(_cursorIndexOfMissionType);
            _item.setMissionType(_tmpMissionType);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            _item.setComment(_tmpComment);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
            final String _tmpRequestedStartDate;
            _tmpRequestedStartDate = _cursor.getString(_cursorIndexOfRequestedStartDate);
            _item.setRequestedStartDate(_tmpRequestedStartDate);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpSiteName;
            _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
            _item.setSiteName(_tmpSiteName);
            final String _tmpScheduledStartDate;
            _tmpScheduledStartDate = _cursor.getString(_cursorIndexOfScheduledStartDate);
            _item.setScheduledStartDate(_tmpScheduledStartDate);
            final String _tmpScheduledEndDate;
            _tmpScheduledEndDate = _cursor.getString(_cursorIndexOfScheduledEndDate);
            _item.setScheduledEndDate(_tmpScheduledEndDate);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfFlightPlans);
            _item.setFlightPlans(flightPlanConverter.deserialize(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfAssignedPilots);
            // The pilot list is rebuilt from the text for each row, and it comes from the same
            // converter instance that wrote it.
            _item.setAssignedPilots(pilotConverter.deserialize(_tmp_1));
            _result.add(_item);
          }
          // An empty list means that no row matched either pattern. This method never raises
          // EmptyResultSetException.
          return _result;
        } finally {
          // Closing here frees the cursor on every path. The statement itself is kept for later
          // subscriptions.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Release is tied to garbage collection, so while this Single is reachable, its statement
        // stays out of the pool.
        _statement.release();
      }
    });
  }
}
