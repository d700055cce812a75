/*
 * Implements FlightPlanDao over a SQLite table named flightPlan, turning FlightPlan objects into
 * rows and back. Writes use three adapters built once in the constructor: an INSERT OR REPLACE, a
 * DELETE keyed on id, and an UPDATE OR ABORT keyed on id. The insert, delete and update methods
 * each run their adapter inside their own transaction on the calling thread. Each read method
 * binds a pooled RoomSQLiteQuery when called, but the query runs only when the returned Single or
 * Maybe is subscribed; each cursor row is then mapped into a FlightPlan with an optional embedded
 * Camera. List and location fields pass through six converter fields shared by the write binders
 * and the read callables, and every read filters on userUid with LIKE while also admitting rows
 * whose userUid is empty.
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
import com.velladex.groundcontrol.domain.converter.LatLngListConverter;
import com.velladex.groundcontrol.domain.converter.LatLngMutableListConverter;
import com.velladex.groundcontrol.domain.converter.PointListConverter;
import com.velladex.groundcontrol.domain.converter.ShootPointListConverter;
import com.velladex.groundcontrol.domain.converter.StringListConverter;
import com.velladex.groundcontrol.domain.entity.Camera;
import com.velladex.groundcontrol.domain.entity.FlightPlan;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each public method maps one FlightPlanDao operation onto the flightPlan table. Every field is
 * final and assigned during construction, and the converter instances are shared by the write
 * binders and the read callables, so the text a converter writes into a column is decoded by that
 * same instance when the column is read back.
 */
public final class FlightPlanRoomDao implements FlightPlanDao {

    /**
     * Database behind every adapter and query: it supplies the transactions opened by insert,
     * delete and update, and the cursors read by the query callables.
     */
    private final RoomDatabase __db;

    /**
     * Runs the INSERT OR REPLACE statement for insert. Its bind method fills all 59 placeholders
     * from a single FlightPlan, so its parameter order must match the column list in its
     * createQuery string exactly.
     */
    private final EntityInsertionAdapter<FlightPlan> __insertionAdapterOfFlightPlan;

    /**
     * Encodes boundaryPoints into the pointOfAreaContour column and decodes that column back into
     * boundaryPoints; it is used by both write binders and by every read mapping.
     */
    private final PointListConverter areaContourConverter = new PointListConverter();

    /**
     * A single instance serves two columns: gridShootPoints are written to mainAutoSave and
     * crossHatchShootPoints to crossHatchAutoSave, so both columns share one text format and both
     * reads decode through this same object.
     */
    private final ShootPointListConverter autoSaveConverter = new ShootPointListConverter();

    /**
     * Also shared by two columns: outlineLatLngs go to wayPoints and crossHatchLatLngs go to
     * crossHatchWayPoints, and every read decodes each column back into its matching property.
     */
    private final LatLngListConverter wayPointsConverter = new LatLngListConverter();

    /**
     * A separate converter class from wayPointsConverter, used only for the photoPoints column,
     * with serialize on write and deserialize on read.
     */
    private final LatLngMutableListConverter photoPointsConverter = new LatLngMutableListConverter();

    /**
     * Unlike the other converters, it is called through fromList on write and toList on read; it
     * handles imageNames, stored in the imageNames column.
     */
    private final StringListConverter stringListConverter = new StringListConverter();

    /**
     * Converts the single centerLocation value, rather than a list, to and from the centerLocation
     * column.
     */
    private final LatLngConverter locationConverter = new LatLngConverter();

    /**
     * Runs the DELETE keyed on id. Its binder reads only getId from the plan, so every other field
     * of the object passed to delete is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<FlightPlan> __deletionAdapterOfFlightPlan;

    /**
     * Runs the UPDATE OR ABORT keyed on id. Its binder fills parameters 1 to 59 the same way the
     * insert binder does, then binds the id again as parameter 60 for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<FlightPlan> __updateAdapterOfFlightPlan;

    /**
     * Builds the three write adapters once against the given database; queries are not prepared
     * here but built separately by each read call. The converter fields are already set by their
     * initialisers before this body runs, so the binders can use them from the first write.
     */
    public FlightPlanRoomDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFlightPlan = new EntityInsertionAdapter<FlightPlan>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a conflict on a unique or primary key constraint delete the
                // existing row and insert this one, so re-inserting a plan with an existing id
                // overwrites it instead of failing. nullif(?, 0) turns an id of 0 into NULL, so a
                // new plan with id 0 is written without an explicit key, while an id such as 42 is
                // written as 42.
                return "INSERT OR REPLACE INTO `flightPlan` (`id`,`distanceForImageCapture`,`frontLap`,`sideLap`,`gimbalPitch`,`gimbalYaw`,`identifier`,`azimuth`,`isOnCrossHatchSegment`,`pointOfAreaContour`,`nextWaypointIndex`,`mainAutoSave`,`crossHatchAutoSave`,`margin`,`wayPoints`,`crossHatchWayPoints`,`enableTerrainFollow`,`terrainFollowThreshold`,`photoPoints`,`imageNames`,`missionCode`,`missionRunsForwards`,`name`,`shouldHaveCrossHatch`,`missionComplete`,`distanceBetweenRows`,`speed`,`resolution`,`latitude`,`longitude`,`cameraDirection`,`uid`,`uuid`,`userUid`,`missionName`,`dateCreated`,`dateLastModified`,`autoGimbalHeading`,`maxFlightSpeed`,`autoFlightSpeed`,`altitude`,`imagesCount`,`isMissionConfigured`,`inProgress`,`finishedAction`,`deletedAt`,`signalLossBehavior`,`waypointFlightPathMode`,`type`,`centerLocation`,`isDownloaded`,`elapsedTimeInSecs`,`displayName`,`focalLength`,`sensorWidth`,`sensorHeight`,`pixelWidth`,`pixelHeight`,`imageInterval`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 59 in the order of the column list above: index n must be
            // the n-th column named in createQuery. Adding, removing or reordering a column means
            // changing the SQL, this binder, the update binder and the read mappings together,
            // shifting every later index.
            @Override
            public void bind(SupportSQLiteStatement stmt, FlightPlan value) {
                // Bound unchanged; the nullif in the SQL, not this code, maps 0 to NULL.
                stmt.bindLong(1, value.getId());
                stmt.bindDouble(2, value.getDistanceForImageCapture());
                // Nullable strings are branched because an Android statement's bindString does not
                // accept null. A null frontLap is therefore stored as SQL NULL and read back as
                // null through getString.
                if (value.getFrontLap() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFrontLap());
                }
                if (value.getSideLap() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSideLap());
                }
                stmt.bindDouble(5, value.getGimbalPitch());
                stmt.bindDouble(6, value.getGimbalYaw());
                if (value.getIdentifier() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getIdentifier());
                }
                // azimuth is widened to a long for bindLong; the read methods take it back with
                // getInt.
                stmt.bindLong(8, value.getAzimuth());
                final int _tmp;
                // Booleans are stored as 1 for true and 0 for false. The readers treat any nonzero
                // integer as true, so the values written here round-trip exactly, and
                // getNotDownloaded depends on false being stored as 0.
                _tmp = value.isOnCrossHatchSegment() ? 1 : 0;
                stmt.bindLong(9, _tmp);
                final String _tmp_1;
                // The converter produces the column text; when it returns null the column is set
                // to NULL instead, because bindString cannot take null. Every converted column
                // below follows the same serialize-then-branch pattern.
                _tmp_1 = areaContourConverter.serialize(value.getBoundaryPoints());
                if (_tmp_1 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_1);
                }
                // Stored as an integer and read back with getInt.
                stmt.bindLong(11, value.getNextWaypointIndex());
                final String _tmp_2;
                // gridShootPoints here, and crossHatchShootPoints just after, go through the same
                // autoSaveConverter instance into columns 12 and 13.
                _tmp_2 = autoSaveConverter.serialize(value.getGridShootPoints());
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = autoSaveConverter.serialize(value.getCrossHatchShootPoints());
                if (_tmp_3 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_3);
                }
                stmt.bindDouble(14, value.getMargin());
                final String _tmp_4;
                // Outline coordinates go to the wayPoints column (15) and cross-hatch coordinates
                // to crossHatchWayPoints (16), both through wayPointsConverter.
                _tmp_4 = wayPointsConverter.serialize(value.getOutlineLatLngs());
                if (_tmp_4 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_4);
                }
                final String _tmp_5;
                _tmp_5 = wayPointsConverter.serialize(value.getCrossHatchLatLngs());
                if (_tmp_5 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_5);
                }
                final int _tmp_6;
                _tmp_6 = value.getEnableTerrainFollow() ? 1 : 0;
                stmt.bindLong(17, _tmp_6);
                stmt.bindDouble(18, value.getTerrainFollowThreshold());
                final String _tmp_7;
                // photoPoints use their own converter; a null result becomes SQL NULL, as for the
                // other converted columns.
                _tmp_7 = photoPointsConverter.serialize(value.getPhotoPoints());
                if (_tmp_7 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_7);
                }
                final String _tmp_8;
                // imageNames go through fromList here, so the read side must call toList on the
                // same column to get the list back.
                _tmp_8 = stringListConverter.fromList(value.getImageNames());
                if (_tmp_8 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_8);
                }
                if (value.getMissionCode() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getMissionCode());
                }
                final int _tmp_9;
                _tmp_9 = value.getMissionRunsForwards() ? 1 : 0;
                stmt.bindLong(22, _tmp_9);
                if (value.getName() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getName());
                }
                final int _tmp_10;
                _tmp_10 = value.getShouldHaveCrossHatch() ? 1 : 0;
                stmt.bindLong(24, _tmp_10);
                final int _tmp_11;
                _tmp_11 = value.getMissionComplete() ? 1 : 0;
                stmt.bindLong(25, _tmp_11);
                // Properties are paired with columns by position, not by name: altitudeOffset is
                // written to distanceBetweenRows, spacingOverride to speed and crossHatchAngle to
                // resolution. The reads use the same pairing, so changing only one side would move
                // values into different properties.
                stmt.bindDouble(26, value.getAltitudeOffset());
                stmt.bindDouble(27, value.getSpacingOverride());
                stmt.bindDouble(28, value.getCrossHatchAngle());
                // Latitude and longitude are stored as separate doubles, apart from the converted
                // centerLocation text in column 50.
                stmt.bindDouble(29, value.getLatitude());
                stmt.bindDouble(30, value.getLongitude());
                if (value.getCameraDirection() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getCameraDirection());
                }
                // uid is a numeric column separate from the id key; neither write statement uses
                // it to find a row.
                stmt.bindLong(32, value.getUid());
                // uuid is the value findByUuid matches with LIKE.
                if (value.getUuid() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getUuid());
                }
                // Every read filters on userUid. A null here stores NULL, and a NULL userUid
                // matches neither LIKE ? nor LIKE '' in those queries, so a plan saved without a
                // userUid is never returned by any read in this class.
                if (value.getUserUid() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getUserUid());
                }
                if (value.getMissionName() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getMissionName());
                }
                // dateCreated and dateLastModified are stored as the strings they hold; nothing in
                // this class parses or formats them.
                if (value.getDateCreated() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getDateCreated());
                }
                if (value.getDateLastModified() == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.getDateLastModified());
                }
                final int _tmp_12;
                _tmp_12 = value.getAutoGimbalHeading() ? 1 : 0;
                stmt.bindLong(38, _tmp_12);
                stmt.bindDouble(39, value.getMaxFlightSpeed());
                stmt.bindDouble(40, value.getAutoFlightSpeed());
                stmt.bindDouble(41, value.getAltitude());
                stmt.bindLong(42, value.getImagesCount());
                final int _tmp_13;
                _tmp_13 = value.isMissionConfigured() ? 1 : 0;
                stmt.bindLong(43, _tmp_13);
                final int _tmp_14;
                _tmp_14 = value.getInProgress() ? 1 : 0;
                stmt.bindLong(44, _tmp_14);
                // finishedAction, signalLossBehavior, waypointFlightPathMode and type are stored
                // as free strings; this class never checks their values.
                if (value.getFinishedAction() == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.getFinishedAction());
                }
                // deletedAt serves as a marker: getActiveForUser keeps only rows where it is NULL,
                // so any non-null value hides the plan from that query, while getAllForUser and
                // getNotDownloaded still return it.
                if (value.getDeletedAt() == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, value.getDeletedAt());
                }
                if (value.getSignalLossBehavior() == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindString(47, value.getSignalLossBehavior());
                }
                if (value.getWaypointFlightPathMode() == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindString(48, value.getWaypointFlightPathMode());
                }
                if (value.getType() == null) {
                    stmt.bindNull(49);
                } else {
                    stmt.bindString(49, value.getType());
                }
                final String _tmp_15;
                // centerLocation is one value converted to text; a null result from the converter
                // stores NULL.
                _tmp_15 = locationConverter.serialize(value.getCenterLocation());
                if (_tmp_15 == null) {
                    stmt.bindNull(50);
                } else {
                    stmt.bindString(50, _tmp_15);
                }
                final int _tmp_16;
                // isDownloaded is stored as 1 or 0, and getNotDownloaded selects rows holding 0,
                // so a plan saved with isDownloaded false appears in that query.
                _tmp_16 = value.isDownloaded() ? 1 : 0;
                stmt.bindLong(51, _tmp_16);
                // Bound as a long and read back with getInt.
                stmt.bindLong(52, value.getElapsedTimeInSecs());
                // getCamera is called once and its result reused, so all seven camera columns come
                // from the same object.
                final Camera _tmpCamera = value.getCamera();
                if (_tmpCamera != null) {
                    // The camera name goes into the displayName column (53), and the camera's
                    // other six values fill columns 54 to 59.
                    if (_tmpCamera.getName() == null) {
                        stmt.bindNull(53);
                    } else {
                        stmt.bindString(53, _tmpCamera.getName());
                    }
                    stmt.bindDouble(54, _tmpCamera.getFocalLength());
                    stmt.bindDouble(55, _tmpCamera.getSensorWidth());
                    stmt.bindDouble(56, _tmpCamera.getSensorHeight());
                    stmt.bindLong(57, _tmpCamera.getPixelWidth());
                    stmt.bindLong(58, _tmpCamera.getPixelHeight());
                    stmt.bindLong(59, _tmpCamera.getImageInterval());
                } else {
                    // A null camera writes NULL to all seven camera columns, so on read it comes
                    // back as a null Camera. A non-null Camera always fills columns 54 to 59 with
                    // numbers, so it reads back as a Camera even when its name was null.
                    stmt.bindNull(53);
                    stmt.bindNull(54);
                    stmt.bindNull(55);
                    stmt.bindNull(56);
                    stmt.bindNull(57);
                    stmt.bindNull(58);
                    stmt.bindNull(59);
                }
            }
        };
        // Delete adapter: handle binds the plan's id into the one placeholder and runs the
        // statement.
        this.__deletionAdapterOfFlightPlan = new EntityDeletionOrUpdateAdapter<FlightPlan>(__db) {
            @Override
            public String createQuery() {
                // Only the id identifies the row; if no row has that id, nothing is deleted and no
                // error is raised.
                return "DELETE FROM `flightPlan` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FlightPlan value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // Update adapter used by update; it sets the same columns as the insert, but the id is
        // written without the nullif mapping.
        this.__updateAdapterOfFlightPlan = new EntityDeletionOrUpdateAdapter<FlightPlan>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation abort this statement with an exception
                // instead of replacing rows; inside update, that exception skips
                // setTransactionSuccessful, so the transaction rolls back. The id appears both in
                // SET and in WHERE, so this statement never changes a row's key.
                return "UPDATE OR ABORT `flightPlan` SET `id` = ?,`distanceForImageCapture` = ?,`frontLap` = ?,`sideLap` = ?,`gimbalPitch` = ?,`gimbalYaw` = ?,`identifier` = ?,`azimuth` = ?,`isOnCrossHatchSegment` = ?,`pointOfAreaContour` = ?,`nextWaypointIndex` = ?,`mainAutoSave` = ?,`crossHatchAutoSave` = ?,`margin` = ?,`wayPoints` = ?,`crossHatchWayPoints` = ?,`enableTerrainFollow` = ?,`terrainFollowThreshold` = ?,`photoPoints` = ?,`imageNames` = ?,`missionCode` = ?,`missionRunsForwards` = ?,`name` = ?,`shouldHaveCrossHatch` = ?,`missionComplete` = ?,`distanceBetweenRows` = ?,`speed` = ?,`resolution` = ?,`latitude` = ?,`longitude` = ?,`cameraDirection` = ?,`uid` = ?,`uuid` = ?,`userUid` = ?,`missionName` = ?,`dateCreated` = ?,`dateLastModified` = ?,`autoGimbalHeading` = ?,`maxFlightSpeed` = ?,`autoFlightSpeed` = ?,`altitude` = ?,`imagesCount` = ?,`isMissionConfigured` = ?,`inProgress` = ?,`finishedAction` = ?,`deletedAt` = ?,`signalLossBehavior` = ?,`waypointFlightPathMode` = ?,`type` = ?,`centerLocation` = ?,`isDownloaded` = ?,`elapsedTimeInSecs` = ?,`displayName` = ?,`focalLength` = ?,`sensorWidth` = ?,`sensorHeight` = ?,`pixelWidth` = ?,`pixelHeight` = ?,`imageInterval` = ? WHERE `id` = ?";
            }

            // Parameters 1 to 59 must stay in step with this createQuery's SET list and with the
            // insert binder; parameter 60 is the id for the WHERE clause.
            @Override
            public void bind(SupportSQLiteStatement stmt, FlightPlan value) {
                // With no nullif here, an id of 0 is written as 0 and, through parameter 60,
                // matches only a row whose id is 0.
                stmt.bindLong(1, value.getId());
                stmt.bindDouble(2, value.getDistanceForImageCapture());
                if (value.getFrontLap() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFrontLap());
                }
                if (value.getSideLap() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSideLap());
                }
                stmt.bindDouble(5, value.getGimbalPitch());
                stmt.bindDouble(6, value.getGimbalYaw());
                if (value.getIdentifier() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getIdentifier());
                }
                stmt.bindLong(8, value.getAzimuth());
                final int _tmp;
                _tmp = value.isOnCrossHatchSegment() ? 1 : 0;
                stmt.bindLong(9, _tmp);
                final String _tmp_1;
                _tmp_1 = areaContourConverter.serialize(value.getBoundaryPoints());
                if (_tmp_1 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_1);
                }
                stmt.bindLong(11, value.getNextWaypointIndex());
                final String _tmp_2;
                _tmp_2 = autoSaveConverter.serialize(value.getGridShootPoints());
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = autoSaveConverter.serialize(value.getCrossHatchShootPoints());
                if (_tmp_3 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_3);
                }
                stmt.bindDouble(14, value.getMargin());
                final String _tmp_4;
                _tmp_4 = wayPointsConverter.serialize(value.getOutlineLatLngs());
                if (_tmp_4 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_4);
                }
                final String _tmp_5;
                _tmp_5 = wayPointsConverter.serialize(value.getCrossHatchLatLngs());
                if (_tmp_5 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_5);
                }
                final int _tmp_6;
                _tmp_6 = value.getEnableTerrainFollow() ? 1 : 0;
                stmt.bindLong(17, _tmp_6);
                stmt.bindDouble(18, value.getTerrainFollowThreshold());
                final String _tmp_7;
                _tmp_7 = photoPointsConverter.serialize(value.getPhotoPoints());
                if (_tmp_7 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_7);
                }
                final String _tmp_8;
                _tmp_8 = stringListConverter.fromList(value.getImageNames());
                if (_tmp_8 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_8);
                }
                if (value.getMissionCode() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getMissionCode());
                }
                final int _tmp_9;
                _tmp_9 = value.getMissionRunsForwards() ? 1 : 0;
                stmt.bindLong(22, _tmp_9);
                if (value.getName() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getName());
                }
                final int _tmp_10;
                _tmp_10 = value.getShouldHaveCrossHatch() ? 1 : 0;
                stmt.bindLong(24, _tmp_10);
                final int _tmp_11;
                _tmp_11 = value.getMissionComplete() ? 1 : 0;
                stmt.bindLong(25, _tmp_11);
                // Uses the same pairing as columns 26 to 28 in the insert binder, so an updated
                // row reads back into the same properties as an inserted one.
                stmt.bindDouble(26, value.getAltitudeOffset());
                stmt.bindDouble(27, value.getSpacingOverride());
                stmt.bindDouble(28, value.getCrossHatchAngle());
                stmt.bindDouble(29, value.getLatitude());
                stmt.bindDouble(30, value.getLongitude());
                if (value.getCameraDirection() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getCameraDirection());
                }
                stmt.bindLong(32, value.getUid());
                if (value.getUuid() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getUuid());
                }
                if (value.getUserUid() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getUserUid());
                }
                if (value.getMissionName() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getMissionName());
                }
                if (value.getDateCreated() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getDateCreated());
                }
                if (value.getDateLastModified() == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.getDateLastModified());
                }
                final int _tmp_12;
                _tmp_12 = value.getAutoGimbalHeading() ? 1 : 0;
                stmt.bindLong(38, _tmp_12);
                stmt.bindDouble(39, value.getMaxFlightSpeed());
                stmt.bindDouble(40, value.getAutoFlightSpeed());
                stmt.bindDouble(41, value.getAltitude());
                stmt.bindLong(42, value.getImagesCount());
                final int _tmp_13;
                _tmp_13 = value.isMissionConfigured() ? 1 : 0;
                stmt.bindLong(43, _tmp_13);
                final int _tmp_14;
                _tmp_14 = value.getInProgress() ? 1 : 0;
                stmt.bindLong(44, _tmp_14);
                if (value.getFinishedAction() == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.getFinishedAction());
                }
                if (value.getDeletedAt() == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, value.getDeletedAt());
                }
                if (value.getSignalLossBehavior() == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindString(47, value.getSignalLossBehavior());
                }
                if (value.getWaypointFlightPathMode() == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindString(48, value.getWaypointFlightPathMode());
                }
                if (value.getType() == null) {
                    stmt.bindNull(49);
                } else {
                    stmt.bindString(49, value.getType());
                }
                final String _tmp_15;
                _tmp_15 = locationConverter.serialize(value.getCenterLocation());
                if (_tmp_15 == null) {
                    stmt.bindNull(50);
                } else {
                    stmt.bindString(50, _tmp_15);
                }
                final int _tmp_16;
                _tmp_16 = value.isDownloaded() ? 1 : 0;
                stmt.bindLong(51, _tmp_16);
                stmt.bindLong(52, value.getElapsedTimeInSecs());
                // The camera is handled as in the insert: seven NULLs when it is absent, otherwise
                // its name and six numeric values.
                final Camera _tmpCamera = value.getCamera();
                if (_tmpCamera != null) {
                    if (_tmpCamera.getName() == null) {
                        stmt.bindNull(53);
                    } else {
                        stmt.bindString(53, _tmpCamera.getName());
                    }
                    stmt.bindDouble(54, _tmpCamera.getFocalLength());
                    stmt.bindDouble(55, _tmpCamera.getSensorWidth());
                    stmt.bindDouble(56, _tmpCamera.getSensorHeight());
                    stmt.bindLong(57, _tmpCamera.getPixelWidth());
                    stmt.bindLong(58, _tmpCamera.getPixelHeight());
                    stmt.bindLong(59, _tmpCamera.getImageInterval());
                } else {
                    stmt.bindNull(53);
                    stmt.bindNull(54);
                    stmt.bindNull(55);
                    stmt.bindNull(56);
                    stmt.bindNull(57);
                    stmt.bindNull(58);
                    stmt.bindNull(59);
                }
                // The same getId value as parameter 1, so WHERE id = ? selects the row with this
                // plan's current id; if no such row exists, the update changes nothing and does
                // not fail.
                stmt.bindLong(60, value.getId());
            }
        };
    }

    /**
     * Returns every plan visible to the user, including soft-deleted ones (no deletedAt test) and
     * regardless of isDownloaded. The argument is bound now, but the query runs only when the
     * returned Single is subscribed.
     */
    @Override
    public Single<List<FlightPlan>> getAllForUser(String userUid) {
        // LIKE is the match operator, so the bound userUid acts as a pattern: % and _ in it are
        // wildcards, and SQLite by default compares ASCII letters without regard to case. The
        // second branch also admits rows whose userUid is the empty string, for any caller.
        final String _sql = "SELECT * FROM flightPlan WHERE userUid LIKE ? OR userUid LIKE ''";
        // Takes a query object with one argument slot from Room's pool; it goes back to the pool
        // only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userUid binds NULL, and userUid LIKE NULL is never true, so in that case only
        // rows with an empty userUid are returned.
        if (userUid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userUid);
        }
        // Room's createSingle calls this Callable on each subscription, so every subscriber runs
        // the query again with the same bound argument and sees the table as it is at that moment.
        return RxRoom.createSingle(new Callable<List<FlightPlan>>() {
            @Override
            public List<FlightPlan> call() throws Exception {
                // Opens a cursor without copying it into memory (false) and without a cancellation
                // signal (null).
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name rather than position, so the column order of
                    // SELECT * does not matter; a missing column makes getColumnIndexOrThrow
                    // throw, and the Single fails with that error.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDistanceForImageCapture = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceForImageCapture");
                    final int _cursorIndexOfFrontLap = CursorUtil.getColumnIndexOrThrow(_cursor, "frontLap");
                    final int _cursorIndexOfSideLap = CursorUtil.getColumnIndexOrThrow(_cursor, "sideLap");
                    final int _cursorIndexOfGimbalPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "gimbalPitch");
                    final int _cursorIndexOfGimbalYaw = CursorUtil.getColumnIndexOrThrow(_cursor, "gimbalYaw");
                    final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
                    final int _cursorIndexOfAzimuth = CursorUtil.getColumnIndexOrThrow(_cursor, "azimuth");
                    final int _cursorIndexOfIsOnCrossHatchSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnCrossHatchSegment");
                    final int _cursorIndexOfPointOfAreaContour = CursorUtil.getColumnIndexOrThrow(_cursor, "pointOfAreaContour");
                    final int _cursorIndexOfNextWaypointIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "nextWaypointIndex");
                    final int _cursorIndexOfMainAutoSave = CursorUtil.getColumnIndexOrThrow(_cursor, "mainAutoSave");
                    final int _cursorIndexOfCrossHatchAutoSave = CursorUtil.getColumnIndexOrThrow(_cursor, "crossHatchAutoSave");
                    final int _cursorIndexOfMargin = CursorUtil.getColumnIndexOrThrow(_cursor, "margin");
                    final int _cursorIndexOfWayPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "wayPoints");
                    final int _cursorIndexOfCrossHatchWayPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "crossHatchWayPoints");
                    final int _cursorIndexOfEnableTerrainFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "enableTerrainFollow");
                    final int _cursorIndexOfTerrainFollowThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "terrainFollowThreshold");
                    final int _cursorIndexOfPhotoPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPoints");
                    final int _cursorIndexOfImageNames = CursorUtil.getColumnIndexOrThrow(_cursor, "imageNames");
                    final int _cursorIndexOfMissionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "missionCode");
                    final int _cursorIndexOfMissionRunsForwards = CursorUtil.getColumnIndexOrThrow(_cursor, "missionRunsForwards");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfShouldHaveCrossHatch = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldHaveCrossHatch");
                    final int _cursorIndexOfMissionComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "missionComplete");
                    final int _cursorIndexOfDistanceBetweenRows = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceBetweenRows");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfCameraDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraDirection");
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
                    // Sized to the row count; when no row matches, the Single emits an empty list,
                    // never null.
                    final List<FlightPlan> _result = new ArrayList<FlightPlan>(_cursor.getCount());
                    // One FlightPlan per row, added in cursor order; the query has no ORDER BY, so
                    // the list order is whatever order SQLite returns.
                    while (_cursor.moveToNext()) {
                        // The embedded camera is absent when all of its columns are null
                        final Camera _tmpCamera;
                        if (!(_cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfFocalLength) && _cursor.isNull(_cursorIndexOfSensorWidth) && _cursor.isNull(_cursorIndexOfSensorHeight) && _cursor.isNull(_cursorIndexOfPixelWidth) && _cursor.isNull(_cursorIndexOfPixelHeight) && _cursor.isNull(_cursorIndexOfImageInterval))) {
                            // A Camera is built whenever at least one camera column is non-null,
                            // so a NULL displayName alongside stored numbers gives a Camera whose
                            // name is null.
                            _tmpCamera = new Camera();
                            _tmpCamera.setName(_cursor.getString(_cursorIndexOfDisplayName));
                            _tmpCamera.setFocalLength(_cursor.getFloat(_cursorIndexOfFocalLength));
                            _tmpCamera.setSensorWidth(_cursor.getFloat(_cursorIndexOfSensorWidth));
                            _tmpCamera.setSensorHeight(_cursor.getFloat(_cursorIndexOfSensorHeight));
                            _tmpCamera.setPixelWidth(_cursor.getInt(_cursorIndexOfPixelWidth));
                            _tmpCamera.setPixelHeight(_cursor.getInt(_cursorIndexOfPixelHeight));
                            _tmpCamera.setImageInterval(_cursor.getInt(_cursorIndexOfImageInterval));
                        } else {
                            _tmpCamera = null;
                        }
                        final FlightPlan _item;
                        // A fresh FlightPlan per row; each column is copied through its setter,
                        // and NULL text columns arrive as null from getString.
                        _item = new FlightPlan();
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setDistanceForImageCapture(_cursor.getDouble(_cursorIndexOfDistanceForImageCapture));
                        _item.setFrontLap(_cursor.getString(_cursorIndexOfFrontLap));
                        _item.setSideLap(_cursor.getString(_cursorIndexOfSideLap));
                        _item.setGimbalPitch(_cursor.getDouble(_cursorIndexOfGimbalPitch));
                        _item.setGimbalYaw(_cursor.getDouble(_cursorIndexOfGimbalYaw));
                        _item.setIdentifier(_cursor.getString(_cursorIndexOfIdentifier));
                        _item.setAzimuth(_cursor.getInt(_cursorIndexOfAzimuth));
                        final boolean _tmpIsOnCrossHatchSegment;
                        final int _tmp;
                        // Booleans are read as integer != 0, the inverse of the 1/0 written by the
                        // binders.
                        _tmp = _cursor.getInt(_cursorIndexOfIsOnCrossHatchSegment);
                        _tmpIsOnCrossHatchSegment = _tmp != 0;
                        _item.setOnCrossHatchSegment(_tmpIsOnCrossHatchSegment);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPointOfAreaContour);
                        // Converted columns are read as raw text and passed to the converter
                        // instance that wrote them; the text is null when the column is NULL.
                        _item.setBoundaryPoints(areaContourConverter.deserialize(_tmp_1));
                        _item.setNextWaypointIndex(_cursor.getInt(_cursorIndexOfNextWaypointIndex));
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfMainAutoSave);
                        _item.setGridShootPoints(autoSaveConverter.deserialize(_tmp_2));
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfCrossHatchAutoSave);
                        _item.setCrossHatchShootPoints(autoSaveConverter.deserialize(_tmp_3));
                        _item.setMargin(_cursor.getDouble(_cursorIndexOfMargin));
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfWayPoints);
                        _item.setOutlineLatLngs(wayPointsConverter.deserialize(_tmp_4));
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfCrossHatchWayPoints);
                        _item.setCrossHatchLatLngs(wayPointsConverter.deserialize(_tmp_5));
                        final boolean _tmpEnableTerrainFollow;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfEnableTerrainFollow);
                        _tmpEnableTerrainFollow = _tmp_6 != 0;
                        _item.setEnableTerrainFollow(_tmpEnableTerrainFollow);
                        _item.setTerrainFollowThreshold(_cursor.getDouble(_cursorIndexOfTerrainFollowThreshold));
                        final String _tmp_7;
                        _tmp_7 = _cursor.getString(_cursorIndexOfPhotoPoints);
                        _item.setPhotoPoints(photoPointsConverter.deserialize(_tmp_7));
                        final String _tmp_8;
                        _tmp_8 = _cursor.getString(_cursorIndexOfImageNames);
                        _item.setImageNames(stringListConverter.toList(_tmp_8));
                        _item.setMissionCode(_cursor.getString(_cursorIndexOfMissionCode));
                        final boolean _tmpMissionRunsForwards;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfMissionRunsForwards);
                        _tmpMissionRunsForwards = _tmp_9 != 0;
                        _item.setMissionRunsForwards(_tmpMissionRunsForwards);
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        final boolean _tmpShouldHaveCrossHatch;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfShouldHaveCrossHatch);
                        _tmpShouldHaveCrossHatch = _tmp_10 != 0;
                        _item.setShouldHaveCrossHatch(_tmpShouldHaveCrossHatch);
                        final boolean _tmpMissionComplete;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfMissionComplete);
                        _tmpMissionComplete = _tmp_11 != 0;
                        _item.setMissionComplete(_tmpMissionComplete);
                        // distanceBetweenRows fills altitudeOffset and speed fills
                        // spacingOverride, both through getFloat, and resolution fills
                        // crossHatchAngle through getDouble, matching the positions the binders
                        // write.
                        _item.setAltitudeOffset(_cursor.getFloat(_cursorIndexOfDistanceBetweenRows));
                        _item.setSpacingOverride(_cursor.getFloat(_cursorIndexOfSpeed));
                        _item.setCrossHatchAngle(_cursor.getDouble(_cursorIndexOfResolution));
                        _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                        _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                        _item.setCameraDirection(_cursor.getString(_cursorIndexOfCameraDirection));
                        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
                        _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
                        _item.setUserUid(_cursor.getString(_cursorIndexOfUserUid));
                        _item.setMissionName(_cursor.getString(_cursorIndexOfMissionName));
                        _item.setDateCreated(_cursor.getString(_cursorIndexOfDateCreated));
                        _item.setDateLastModified(_cursor.getString(_cursorIndexOfDateLastModified));
                        final boolean _tmpAutoGimbalHeading;
                        final int _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfAutoGimbalHeading);
                        _tmpAutoGimbalHeading = _tmp_12 != 0;
                        _item.setAutoGimbalHeading(_tmpAutoGimbalHeading);
                        _item.setMaxFlightSpeed(_cursor.getFloat(_cursorIndexOfMaxFlightSpeed));
                        _item.setAutoFlightSpeed(_cursor.getFloat(_cursorIndexOfAutoFlightSpeed));
                        _item.setAltitude(_cursor.getFloat(_cursorIndexOfAltitude));
                        _item.setImagesCount(_cursor.getInt(_cursorIndexOfImagesCount));
                        final boolean _tmpIsMissionConfigured;
                        final int _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfIsMissionConfigured);
                        _tmpIsMissionConfigured = _tmp_13 != 0;
                        _item.setMissionConfigured(_tmpIsMissionConfigured);
                        final boolean _tmpInProgress;
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfInProgress);
                        _tmpInProgress = _tmp_14 != 0;
                        _item.setInProgress(_tmpInProgress);
                        _item.setFinishedAction(_cursor.getString(_cursorIndexOfFinishedAction));
                        _item.setDeletedAt(_cursor.getString(_cursorIndexOfDeletedAt));
                        _item.setSignalLossBehavior(_cursor.getString(_cursorIndexOfSignalLossBehavior));
                        _item.setWaypointFlightPathMode(_cursor.getString(_cursorIndexOfWaypointFlightPathMode));
                        _item.setType(_cursor.getString(_cursorIndexOfType));
                        final String _tmp_15;
                        _tmp_15 = _cursor.getString(_cursorIndexOfCenterLocation);
                        // centerLocation is decoded from its text form; the converter gets null
                        // when the column is NULL.
                        _item.setCenterLocation(locationConverter.deserialize(_tmp_15));
                        final boolean _tmpIsDownloaded;
                        final int _tmp_16;
                        _tmp_16 = _cursor.getInt(_cursorIndexOfIsDownloaded);
                        _tmpIsDownloaded = _tmp_16 != 0;
                        _item.setDownloaded(_tmpIsDownloaded);
                        _item.setElapsedTimeInSecs(_cursor.getInt(_cursorIndexOfElapsedTimeInSecs));
                        // The camera built at the top of the loop, possibly null, is attached
                        // after the scalar fields.
                        _item.setCamera(_tmpCamera);
                        _result.add(_item);
                    }
                    // Each subscription builds its own list from a fresh cursor.
                    return _result;
                } finally {
                    // Closed in finally so the cursor is released even when a column lookup or a
                    // converter throws.
                    _cursor.close();
                }
            }

            // Returns the pooled query to Room only when this Callable is garbage collected, not
            // when a run finishes, because each new subscription needs the bound statement again.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Like getAllForUser but leaves out soft-deleted plans: only rows whose deletedAt is NULL are
     * returned.
     */
    @Override
    public Single<List<FlightPlan>> getActiveForUser(String userUid) {
        // The parentheses matter: AND binds tighter than OR, so without them a row with deletedAt
        // set and an empty userUid would still match through the bare OR branch.
        final String _sql = "SELECT * FROM flightPlan WHERE deletedAt IS NULL AND (userUid LIKE ? OR userUid LIKE '')";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in getAllForUser, a null userUid narrows the result to rows whose userUid is empty,
        // here further limited to those not deleted.
        if (userUid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userUid);
        }
        // Runs only on subscription, like the other reads; each subscriber gets a fresh run of the
        // filtered query.
        return RxRoom.createSingle(new Callable<List<FlightPlan>>() {
            @Override
            public List<FlightPlan> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // All 59 columns are looked up by name on every run, and any missing column
                    // fails the Single before a row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDistanceForImageCapture = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceForImageCapture");
                    final int _cursorIndexOfFrontLap = CursorUtil.getColumnIndexOrThrow(_cursor, "frontLap");
                    final int _cursorIndexOfSideLap = CursorUtil.getColumnIndexOrThrow(_cursor, "sideLap");
                    final int _cursorIndexOfGimbalPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "gimbalPitch");
                    final int _cursorIndexOfGimbalYaw = CursorUtil.getColumnIndexOrThrow(_cursor, "gimbalYaw");
                    final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
                    final int _cursorIndexOfAzimuth = CursorUtil.getColumnIndexOrThrow(_cursor, "azimuth");
                    final int _cursorIndexOfIsOnCrossHatchSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnCrossHatchSegment");
                    final int _cursorIndexOfPointOfAreaContour = CursorUtil.getColumnIndexOrThrow(_cursor, "pointOfAreaContour");
                    final int _cursorIndexOfNextWaypointIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "nextWaypointIndex");
                    final int _cursorIndexOfMainAutoSave = CursorUtil.getColumnIndexOrThrow(_cursor, "mainAutoSave");
                    final int _cursorIndexOfCrossHatchAutoSave = CursorUtil.getColumnIndexOrThrow(_cursor, "crossHatchAutoSave");
                    final int _cursorIndexOfMargin = CursorUtil.getColumnIndexOrThrow(_cursor, "margin");
                    final int _cursorIndexOfWayPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "wayPoints");
                    final int _cursorIndexOfCrossHatchWayPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "crossHatchWayPoints");
                    final int _cursorIndexOfEnableTerrainFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "enableTerrainFollow");
                    final int _cursorIndexOfTerrainFollowThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "terrainFollowThreshold");
                    final int _cursorIndexOfPhotoPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPoints");
                    final int _cursorIndexOfImageNames = CursorUtil.getColumnIndexOrThrow(_cursor, "imageNames");
                    final int _cursorIndexOfMissionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "missionCode");
                    final int _cursorIndexOfMissionRunsForwards = CursorUtil.getColumnIndexOrThrow(_cursor, "missionRunsForwards");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfShouldHaveCrossHatch = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldHaveCrossHatch");
                    final int _cursorIndexOfMissionComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "missionComplete");
                    final int _cursorIndexOfDistanceBetweenRows = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceBetweenRows");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfCameraDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraDirection");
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
                    // The row mapping below matches getAllForUser; only the WHERE clause differs.
                    final List<FlightPlan> _result = new ArrayList<FlightPlan>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // The embedded camera is absent when all of its columns are null
                        final Camera _tmpCamera;
                        // The same all-NULL test over the seven camera columns decides whether
                        // this row carries a camera.
                        if (!(_cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfFocalLength) && _cursor.isNull(_cursorIndexOfSensorWidth) && _cursor.isNull(_cursorIndexOfSensorHeight) && _cursor.isNull(_cursorIndexOfPixelWidth) && _cursor.isNull(_cursorIndexOfPixelHeight) && _cursor.isNull(_cursorIndexOfImageInterval))) {
                            _tmpCamera = new Camera();
                            _tmpCamera.setName(_cursor.getString(_cursorIndexOfDisplayName));
                            _tmpCamera.setFocalLength(_cursor.getFloat(_cursorIndexOfFocalLength));
                            _tmpCamera.setSensorWidth(_cursor.getFloat(_cursorIndexOfSensorWidth));
                            _tmpCamera.setSensorHeight(_cursor.getFloat(_cursorIndexOfSensorHeight));
                            _tmpCamera.setPixelWidth(_cursor.getInt(_cursorIndexOfPixelWidth));
                            _tmpCamera.setPixelHeight(_cursor.getInt(_cursorIndexOfPixelHeight));
                            _tmpCamera.setImageInterval(_cursor.getInt(_cursorIndexOfImageInterval));
                        } else {
                            _tmpCamera = null;
                        }
                        final FlightPlan _item;
                        _item = new FlightPlan();
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setDistanceForImageCapture(_cursor.getDouble(_cursorIndexOfDistanceForImageCapture));
                        _item.setFrontLap(_cursor.getString(_cursorIndexOfFrontLap));
                        _item.setSideLap(_cursor.getString(_cursorIndexOfSideLap));
                        _item.setGimbalPitch(_cursor.getDouble(_cursorIndexOfGimbalPitch));
                        _item.setGimbalYaw(_cursor.getDouble(_cursorIndexOfGimbalYaw));
                        _item.setIdentifier(_cursor.getString(_cursorIndexOfIdentifier));
                        _item.setAzimuth(_cursor.getInt(_cursorIndexOfAzimuth));
                        final boolean _tmpIsOnCrossHatchSegment;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsOnCrossHatchSegment);
                        _tmpIsOnCrossHatchSegment = _tmp != 0;
                        _item.setOnCrossHatchSegment(_tmpIsOnCrossHatchSegment);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPointOfAreaContour);
                        _item.setBoundaryPoints(areaContourConverter.deserialize(_tmp_1));
                        _item.setNextWaypointIndex(_cursor.getInt(_cursorIndexOfNextWaypointIndex));
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfMainAutoSave);
                        _item.setGridShootPoints(autoSaveConverter.deserialize(_tmp_2));
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfCrossHatchAutoSave);
                        _item.setCrossHatchShootPoints(autoSaveConverter.deserialize(_tmp_3));
                        _item.setMargin(_cursor.getDouble(_cursorIndexOfMargin));
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfWayPoints);
                        _item.setOutlineLatLngs(wayPointsConverter.deserialize(_tmp_4));
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfCrossHatchWayPoints);
                        _item.setCrossHatchLatLngs(wayPointsConverter.deserialize(_tmp_5));
                        final boolean _tmpEnableTerrainFollow;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfEnableTerrainFollow);
                        _tmpEnableTerrainFollow = _tmp_6 != 0;
                        _item.setEnableTerrainFollow(_tmpEnableTerrainFollow);
                        _item.setTerrainFollowThreshold(_cursor.getDouble(_cursorIndexOfTerrainFollowThreshold));
                        final String _tmp_7;
                        _tmp_7 = _cursor.getString(_cursorIndexOfPhotoPoints);
                        _item.setPhotoPoints(photoPointsConverter.deserialize(_tmp_7));
                        final String _tmp_8;
                        _tmp_8 = _cursor.getString(_cursorIndexOfImageNames);
                        _item.setImageNames(stringListConverter.toList(_tmp_8));
                        _item.setMissionCode(_cursor.getString(_cursorIndexOfMissionCode));
                        final boolean _tmpMissionRunsForwards;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfMissionRunsForwards);
                        _tmpMissionRunsForwards = _tmp_9 != 0;
                        _item.setMissionRunsForwards(_tmpMissionRunsForwards);
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        final boolean _tmpShouldHaveCrossHatch;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfShouldHaveCrossHatch);
                        _tmpShouldHaveCrossHatch = _tmp_10 != 0;
                        _item.setShouldHaveCrossHatch(_tmpShouldHaveCrossHatch);
                        final boolean _tmpMissionComplete;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfMissionComplete);
                        _tmpMissionComplete = _tmp_11 != 0;
                        _item.setMissionComplete(_tmpMissionComplete);
                        // getFloat narrows distanceBetweenRows and speed to float before they
                        // reach altitudeOffset and spacingOverride.
                        _item.setAltitudeOffset(_cursor.getFloat(_cursorIndexOfDistanceBetweenRows));
                        _item.setSpacingOverride(_cursor.getFloat(_cursorIndexOfSpeed));
                        _item.setCrossHatchAngle(_cursor.getDouble(_cursorIndexOfResolution));
                        _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                        _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                        _item.setCameraDirection(_cursor.getString(_cursorIndexOfCameraDirection));
                        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
                        _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
                        _item.setUserUid(_cursor.getString(_cursorIndexOfUserUid));
                        _item.setMissionName(_cursor.getString(_cursorIndexOfMissionName));
                        _item.setDateCreated(_cursor.getString(_cursorIndexOfDateCreated));
                        _item.setDateLastModified(_cursor.getString(_cursorIndexOfDateLastModified));
                        final boolean _tmpAutoGimbalHeading;
                        final int _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfAutoGimbalHeading);
                        _tmpAutoGimbalHeading = _tmp_12 != 0;
                        _item.setAutoGimbalHeading(_tmpAutoGimbalHeading);
                        _item.setMaxFlightSpeed(_cursor.getFloat(_cursorIndexOfMaxFlightSpeed));
                        _item.setAutoFlightSpeed(_cursor.getFloat(_cursorIndexOfAutoFlightSpeed));
                        _item.setAltitude(_cursor.getFloat(_cursorIndexOfAltitude));
                        _item.setImagesCount(_cursor.getInt(_cursorIndexOfImagesCount));
                        final boolean _tmpIsMissionConfigured;
                        final int _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfIsMissionConfigured);
                        _tmpIsMissionConfigured = _tmp_13 != 0;
                        _item.setMissionConfigured(_tmpIsMissionConfigured);
                        final boolean _tmpInProgress;
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfInProgress);
                        _tmpInProgress = _tmp_14 != 0;
                        _item.setInProgress(_tmpInProgress);
                        _item.setFinishedAction(_cursor.getString(_cursorIndexOfFinishedAction));
                        // Because of the WHERE clause, every plan built here gets a null
                        // deletedAt.
                        _item.setDeletedAt(_cursor.getString(_cursorIndexOfDeletedAt));
                        _item.setSignalLossBehavior(_cursor.getString(_cursorIndexOfSignalLossBehavior));
                        _item.setWaypointFlightPathMode(_cursor.getString(_cursorIndexOfWaypointFlightPathMode));
                        _item.setType(_cursor.getString(_cursorIndexOfType));
                        final String _tmp_15;
                        _tmp_15 = _cursor.getString(_cursorIndexOfCenterLocation);
                        _item.setCenterLocation(locationConverter.deserialize(_tmp_15));
                        final boolean _tmpIsDownloaded;
                        final int _tmp_16;
                        _tmp_16 = _cursor.getInt(_cursorIndexOfIsDownloaded);
                        _tmpIsDownloaded = _tmp_16 != 0;
                        _item.setDownloaded(_tmpIsDownloaded);
                        _item.setElapsedTimeInSecs(_cursor.getInt(_cursorIndexOfElapsedTimeInSecs));
                        _item.setCamera(_tmpCamera);
                        _result.add(_item);
                    }
                    // An empty list, not null, when the user has no active plans.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled one-argument query when this Callable is collected.
                _statement.release();
            }
        });
    }

    /**
     * Returns the user's plans whose isDownloaded column is 0, meaning those saved with
     * isDownloaded false. deletedAt is not tested, so soft-deleted plans that were never
     * downloaded are included.
     */
    @Override
    public Single<List<FlightPlan>> getNotDownloaded(String userUid) {
        // isDownloaded = 0 relies on the binders storing false as 0; the parentheses keep both
        // userUid alternatives under the isDownloaded condition.
        final String _sql = "SELECT * FROM flightPlan WHERE isDownloaded = 0 AND (userUid LIKE ? OR userUid LIKE '')";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userUid narrows the result to rows with an empty userUid that have isDownloaded
        // 0.
        if (userUid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userUid);
        }
        // Runs again on every subscription, so a plan marked downloaded through update drops out
        // of the next run.
        return RxRoom.createSingle(new Callable<List<FlightPlan>>() {
            @Override
            public List<FlightPlan> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDistanceForImageCapture = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceForImageCapture");
                    final int _cursorIndexOfFrontLap = CursorUtil.getColumnIndexOrThrow(_cursor, "frontLap");
                    final int _cursorIndexOfSideLap = CursorUtil.getColumnIndexOrThrow(_cursor, "sideLap");
                    final int _cursorIndexOfGimbalPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "gimbalPitch");
                    final int _cursorIndexOfGimbalYaw = CursorUtil.getColumnIndexOrThrow(_cursor, "gimbalYaw");
                    final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
                    final int _cursorIndexOfAzimuth = CursorUtil.getColumnIndexOrThrow(_cursor, "azimuth");
                    final int _cursorIndexOfIsOnCrossHatchSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnCrossHatchSegment");
                    final int _cursorIndexOfPointOfAreaContour = CursorUtil.getColumnIndexOrThrow(_cursor, "pointOfAreaContour");
                    final int _cursorIndexOfNextWaypointIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "nextWaypointIndex");
                    final int _cursorIndexOfMainAutoSave = CursorUtil.getColumnIndexOrThrow(_cursor, "mainAutoSave");
                    final int _cursorIndexOfCrossHatchAutoSave = CursorUtil.getColumnIndexOrThrow(_cursor, "crossHatchAutoSave");
                    final int _cursorIndexOfMargin = CursorUtil.getColumnIndexOrThrow(_cursor, "margin");
                    final int _cursorIndexOfWayPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "wayPoints");
                    final int _cursorIndexOfCrossHatchWayPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "crossHatchWayPoints");
                    final int _cursorIndexOfEnableTerrainFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "enableTerrainFollow");
                    final int _cursorIndexOfTerrainFollowThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "terrainFollowThreshold");
                    final int _cursorIndexOfPhotoPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPoints");
                    final int _cursorIndexOfImageNames = CursorUtil.getColumnIndexOrThrow(_cursor, "imageNames");
                    final int _cursorIndexOfMissionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "missionCode");
                    final int _cursorIndexOfMissionRunsForwards = CursorUtil.getColumnIndexOrThrow(_cursor, "missionRunsForwards");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfShouldHaveCrossHatch = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldHaveCrossHatch");
                    final int _cursorIndexOfMissionComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "missionComplete");
                    final int _cursorIndexOfDistanceBetweenRows = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceBetweenRows");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfCameraDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraDirection");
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
                    final List<FlightPlan> _result = new ArrayList<FlightPlan>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // The embedded camera is absent when all of its columns are null
                        final Camera _tmpCamera;
                        // The camera for a row that was never downloaded is built by the same
                        // all-NULL rule as in the other reads.
                        if (!(_cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfFocalLength) && _cursor.isNull(_cursorIndexOfSensorWidth) && _cursor.isNull(_cursorIndexOfSensorHeight) && _cursor.isNull(_cursorIndexOfPixelWidth) && _cursor.isNull(_cursorIndexOfPixelHeight) && _cursor.isNull(_cursorIndexOfImageInterval))) {
                            _tmpCamera = new Camera();
                            _tmpCamera.setName(_cursor.getString(_cursorIndexOfDisplayName));
                            _tmpCamera.setFocalLength(_cursor.getFloat(_cursorIndexOfFocalLength));
                            _tmpCamera.setSensorWidth(_cursor.getFloat(_cursorIndexOfSensorWidth));
                            _tmpCamera.setSensorHeight(_cursor.getFloat(_cursorIndexOfSensorHeight));
                            _tmpCamera.setPixelWidth(_cursor.getInt(_cursorIndexOfPixelWidth));
                            _tmpCamera.setPixelHeight(_cursor.getInt(_cursorIndexOfPixelHeight));
                            _tmpCamera.setImageInterval(_cursor.getInt(_cursorIndexOfImageInterval));
                        } else {
                            _tmpCamera = null;
                        }
                        final FlightPlan _item;
                        _item = new FlightPlan();
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setDistanceForImageCapture(_cursor.getDouble(_cursorIndexOfDistanceForImageCapture));
                        _item.setFrontLap(_cursor.getString(_cursorIndexOfFrontLap));
                        _item.setSideLap(_cursor.getString(_cursorIndexOfSideLap));
                        _item.setGimbalPitch(_cursor.getDouble(_cursorIndexOfGimbalPitch));
                        _item.setGimbalYaw(_cursor.getDouble(_cursorIndexOfGimbalYaw));
                        _item.setIdentifier(_cursor.getString(_cursorIndexOfIdentifier));
                        _item.setAzimuth(_cursor.getInt(_cursorIndexOfAzimuth));
                        final boolean _tmpIsOnCrossHatchSegment;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsOnCrossHatchSegment);
                        _tmpIsOnCrossHatchSegment = _tmp != 0;
                        _item.setOnCrossHatchSegment(_tmpIsOnCrossHatchSegment);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPointOfAreaContour);
                        _item.setBoundaryPoints(areaContourConverter.deserialize(_tmp_1));
                        _item.setNextWaypointIndex(_cursor.getInt(_cursorIndexOfNextWaypointIndex));
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfMainAutoSave);
                        _item.setGridShootPoints(autoSaveConverter.deserialize(_tmp_2));
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfCrossHatchAutoSave);
                        _item.setCrossHatchShootPoints(autoSaveConverter.deserialize(_tmp_3));
                        _item.setMargin(_cursor.getDouble(_cursorIndexOfMargin));
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfWayPoints);
                        _item.setOutlineLatLngs(wayPointsConverter.deserialize(_tmp_4));
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfCrossHatchWayPoints);
                        _item.setCrossHatchLatLngs(wayPointsConverter.deserialize(_tmp_5));
                        final boolean _tmpEnableTerrainFollow;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfEnableTerrainFollow);
                        _tmpEnableTerrainFollow = _tmp_6 != 0;
                        _item.setEnableTerrainFollow(_tmpEnableTerrainFollow);
                        _item.setTerrainFollowThreshold(_cursor.getDouble(_cursorIndexOfTerrainFollowThreshold));
                        final String _tmp_7;
                        _tmp_7 = _cursor.getString(_cursorIndexOfPhotoPoints);
                        _item.setPhotoPoints(photoPointsConverter.deserialize(_tmp_7));
                        final String _tmp_8;
                        _tmp_8 = _cursor.getString(_cursorIndexOfImageNames);
                        _item.setImageNames(stringListConverter.toList(_tmp_8));
                        _item.setMissionCode(_cursor.getString(_cursorIndexOfMissionCode));
                        final boolean _tmpMissionRunsForwards;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfMissionRunsForwards);
                        _tmpMissionRunsForwards = _tmp_9 != 0;
                        _item.setMissionRunsForwards(_tmpMissionRunsForwards);
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        final boolean _tmpShouldHaveCrossHatch;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfShouldHaveCrossHatch);
                        _tmpShouldHaveCrossHatch = _tmp_10 != 0;
                        _item.setShouldHaveCrossHatch(_tmpShouldHaveCrossHatch);
                        final boolean _tmpMissionComplete;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfMissionComplete);
                        _tmpMissionComplete = _tmp_11 != 0;
                        _item.setMissionComplete(_tmpMissionComplete);
                        _item.setAltitudeOffset(_cursor.getFloat(_cursorIndexOfDistanceBetweenRows));
                        _item.setSpacingOverride(_cursor.getFloat(_cursorIndexOfSpeed));
                        _item.setCrossHatchAngle(_cursor.getDouble(_cursorIndexOfResolution));
                        _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                        _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                        _item.setCameraDirection(_cursor.getString(_cursorIndexOfCameraDirection));
                        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
                        _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
                        _item.setUserUid(_cursor.getString(_cursorIndexOfUserUid));
                        _item.setMissionName(_cursor.getString(_cursorIndexOfMissionName));
                        _item.setDateCreated(_cursor.getString(_cursorIndexOfDateCreated));
                        _item.setDateLastModified(_cursor.getString(_cursorIndexOfDateLastModified));
                        final boolean _tmpAutoGimbalHeading;
                        final int _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfAutoGimbalHeading);
                        _tmpAutoGimbalHeading = _tmp_12 != 0;
                        _item.setAutoGimbalHeading(_tmpAutoGimbalHeading);
                        _item.setMaxFlightSpeed(_cursor.getFloat(_cursorIndexOfMaxFlightSpeed));
                        _item.setAutoFlightSpeed(_cursor.getFloat(_cursorIndexOfAutoFlightSpeed));
                        _item.setAltitude(_cursor.getFloat(_cursorIndexOfAltitude));
                        _item.setImagesCount(_cursor.getInt(_cursorIndexOfImagesCount));
                        final boolean _tmpIsMissionConfigured;
                        final int _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfIsMissionConfigured);
                        _tmpIsMissionConfigured = _tmp_13 != 0;
                        _item.setMissionConfigured(_tmpIsMissionConfigured);
                        final boolean _tmpInProgress;
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfInProgress);
                        _tmpInProgress = _tmp_14 != 0;
                        _item.setInProgress(_tmpInProgress);
                        _item.setFinishedAction(_cursor.getString(_cursorIndexOfFinishedAction));
                        _item.setDeletedAt(_cursor.getString(_cursorIndexOfDeletedAt));
                        _item.setSignalLossBehavior(_cursor.getString(_cursorIndexOfSignalLossBehavior));
                        _item.setWaypointFlightPathMode(_cursor.getString(_cursorIndexOfWaypointFlightPathMode));
                        _item.setType(_cursor.getString(_cursorIndexOfType));
                        final String _tmp_15;
                        _tmp_15 = _cursor.getString(_cursorIndexOfCenterLocation);
                        _item.setCenterLocation(locationConverter.deserialize(_tmp_15));
                        final boolean _tmpIsDownloaded;
                        final int _tmp_16;
                        // Every plan built here gets isDownloaded false, since only rows holding 0
                        // pass the WHERE clause.
                        _tmp_16 = _cursor.getInt(_cursorIndexOfIsDownloaded);
                        _tmpIsDownloaded = _tmp_16 != 0;
                        _item.setDownloaded(_tmpIsDownloaded);
                        _item.setElapsedTimeInSecs(_cursor.getInt(_cursorIndexOfElapsedTimeInSecs));
                        _item.setCamera(_tmpCamera);
                        _result.add(_item);
                    }
                    // An empty list when every plan of the user is marked downloaded.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query only when this Callable is garbage collected.
                _statement.release();
            }
        });
    }

    /**
     * Writes one plan and returns the row id reported by insertAndReturnId. The call blocks the
     * calling thread and commits only if the insert succeeds; the FlightPlan passed in is not
     * given the new key, so callers needing it must use the return value.
     */
    @Override
    public long insert(FlightPlan flightPlan) {
        // This 0 is never returned: either insertAndReturnId assigns the row id, or its exception
        // leaves the method.
        long _result = 0L;
        // Room's guard against running this blocking write inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // With INSERT OR REPLACE this is the row id of the newly written row, even when it
            // replaced an existing one.
            _result = __insertionAdapterOfFlightPlan.insertAndReturnId(flightPlan);
            // Marks the work for commit; if anything above throws, this is skipped and
            // endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, committing or rolling back according to the mark.
            __db.endTransaction();
        }
        return _result;
    }

    /**
     * Removes the row whose id equals flightPlan.getId() inside its own transaction; no other
     * field of the argument is consulted, and a missing row is not an error.
     */
    @Override
    public void delete(FlightPlan flightPlan) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows affected, which is dropped here, so callers cannot
            // tell whether a row was removed.
            __deletionAdapterOfFlightPlan.handle(flightPlan);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites every column of the row with the plan's id inside its own transaction; if no row
     * has that id, nothing changes and no error is raised.
     */
    @Override
    public void update(FlightPlan flightPlan) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A constraint failure throws out of handle, skipping the commit mark below, so
            // endTransaction rolls back.
            __updateAdapterOfFlightPlan.handle(flightPlan);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Looks up one plan by uuid for a user and returns a Maybe that completes empty when nothing
     * matches; the plan's deletedAt and isDownloaded values are not filtered.
     */
    @Override
    public Maybe<FlightPlan> findByUuid(String uuid, String userUid) {
        // Both arguments are LIKE patterns, so % and _ in either one act as wildcards; when
        // several rows match, only the first row the cursor yields is mapped. The parentheses keep
        // the empty-userUid alternative under the uuid condition.
        final String _sql = "SELECT * FROM flightPlan WHERE uuid LIKE ? AND (userUid LIKE ? OR userUid LIKE '')";
        // A pool slot with two arguments: the first is uuid, the second userUid.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null uuid binds NULL, and uuid LIKE NULL is never true, so findByUuid(null, anything)
        // always completes empty.
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        // Moves to the second placeholder, the userUid pattern.
        _argIndex = 2;
        if (userUid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userUid);
        }
        // fromCallable runs the query on each subscription; a null return completes the Maybe
        // without a value, and a thrown exception becomes an error signal.
        return Maybe.fromCallable(new Callable<FlightPlan>() {
            @Override
            public FlightPlan call() throws Exception {
                // Opened without copying and without a cancellation signal, as in the list reads.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDistanceForImageCapture = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceForImageCapture");
                    final int _cursorIndexOfFrontLap = CursorUtil.getColumnIndexOrThrow(_cursor, "frontLap");
                    final int _cursorIndexOfSideLap = CursorUtil.getColumnIndexOrThrow(_cursor, "sideLap");
                    final int _cursorIndexOfGimbalPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "gimbalPitch");
                    final int _cursorIndexOfGimbalYaw = CursorUtil.getColumnIndexOrThrow(_cursor, "gimbalYaw");
                    final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
                    final int _cursorIndexOfAzimuth = CursorUtil.getColumnIndexOrThrow(_cursor, "azimuth");
                    final int _cursorIndexOfIsOnCrossHatchSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnCrossHatchSegment");
                    final int _cursorIndexOfPointOfAreaContour = CursorUtil.getColumnIndexOrThrow(_cursor, "pointOfAreaContour");
                    final int _cursorIndexOfNextWaypointIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "nextWaypointIndex");
                    final int _cursorIndexOfMainAutoSave = CursorUtil.getColumnIndexOrThrow(_cursor, "mainAutoSave");
                    final int _cursorIndexOfCrossHatchAutoSave = CursorUtil.getColumnIndexOrThrow(_cursor, "crossHatchAutoSave");
                    final int _cursorIndexOfMargin = CursorUtil.getColumnIndexOrThrow(_cursor, "margin");
                    final int _cursorIndexOfWayPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "wayPoints");
                    final int _cursorIndexOfCrossHatchWayPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "crossHatchWayPoints");
                    final int _cursorIndexOfEnableTerrainFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "enableTerrainFollow");
                    final int _cursorIndexOfTerrainFollowThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "terrainFollowThreshold");
                    final int _cursorIndexOfPhotoPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPoints");
                    final int _cursorIndexOfImageNames = CursorUtil.getColumnIndexOrThrow(_cursor, "imageNames");
                    final int _cursorIndexOfMissionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "missionCode");
                    final int _cursorIndexOfMissionRunsForwards = CursorUtil.getColumnIndexOrThrow(_cursor, "missionRunsForwards");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfShouldHaveCrossHatch = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldHaveCrossHatch");
                    final int _cursorIndexOfMissionComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "missionComplete");
                    final int _cursorIndexOfDistanceBetweenRows = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceBetweenRows");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfCameraDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraDirection");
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
                    // A single FlightPlan is produced; rows after the first are never read.
                    final FlightPlan _result;
                    // moveToFirst returns false on an empty cursor, which leads to the null result
                    // below.
                    if (_cursor.moveToFirst()) {
                        // The embedded camera is absent when all of its columns are null
                        final Camera _tmpCamera;
                        if (!(_cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfFocalLength) && _cursor.isNull(_cursorIndexOfSensorWidth) && _cursor.isNull(_cursorIndexOfSensorHeight) && _cursor.isNull(_cursorIndexOfPixelWidth) && _cursor.isNull(_cursorIndexOfPixelHeight) && _cursor.isNull(_cursorIndexOfImageInterval))) {
                            _tmpCamera = new Camera();
                            _tmpCamera.setName(_cursor.getString(_cursorIndexOfDisplayName));
                            _tmpCamera.setFocalLength(_cursor.getFloat(_cursorIndexOfFocalLength));
                            _tmpCamera.setSensorWidth(_cursor.getFloat(_cursorIndexOfSensorWidth));
                            _tmpCamera.setSensorHeight(_cursor.getFloat(_cursorIndexOfSensorHeight));
                            _tmpCamera.setPixelWidth(_cursor.getInt(_cursorIndexOfPixelWidth));
                            _tmpCamera.setPixelHeight(_cursor.getInt(_cursorIndexOfPixelHeight));
                            _tmpCamera.setImageInterval(_cursor.getInt(_cursorIndexOfImageInterval));
                        } else {
                            _tmpCamera = null;
                        }
                        // Built directly as the result instead of being added to a list.
                        _result = new FlightPlan();
                        _result.setId(_cursor.getLong(_cursorIndexOfId));
                        _result.setDistanceForImageCapture(_cursor.getDouble(_cursorIndexOfDistanceForImageCapture));
                        _result.setFrontLap(_cursor.getString(_cursorIndexOfFrontLap));
                        _result.setSideLap(_cursor.getString(_cursorIndexOfSideLap));
                        _result.setGimbalPitch(_cursor.getDouble(_cursorIndexOfGimbalPitch));
                        _result.setGimbalYaw(_cursor.getDouble(_cursorIndexOfGimbalYaw));
                        _result.setIdentifier(_cursor.getString(_cursorIndexOfIdentifier));
                        _result.setAzimuth(_cursor.getInt(_cursorIndexOfAzimuth));
                        final boolean _tmpIsOnCrossHatchSegment;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsOnCrossHatchSegment);
                        _tmpIsOnCrossHatchSegment = _tmp != 0;
                        _result.setOnCrossHatchSegment(_tmpIsOnCrossHatchSegment);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPointOfAreaContour);
                        _result.setBoundaryPoints(areaContourConverter.deserialize(_tmp_1));
                        _result.setNextWaypointIndex(_cursor.getInt(_cursorIndexOfNextWaypointIndex));
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfMainAutoSave);
                        _result.setGridShootPoints(autoSaveConverter.deserialize(_tmp_2));
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfCrossHatchAutoSave);
                        _result.setCrossHatchShootPoints(autoSaveConverter.deserialize(_tmp_3));
                        _result.setMargin(_cursor.getDouble(_cursorIndexOfMargin));
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfWayPoints);
                        _result.setOutlineLatLngs(wayPointsConverter.deserialize(_tmp_4));
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfCrossHatchWayPoints);
                        _result.setCrossHatchLatLngs(wayPointsConverter.deserialize(_tmp_5));
                        final boolean _tmpEnableTerrainFollow;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfEnableTerrainFollow);
                        _tmpEnableTerrainFollow = _tmp_6 != 0;
                        _result.setEnableTerrainFollow(_tmpEnableTerrainFollow);
                        _result.setTerrainFollowThreshold(_cursor.getDouble(_cursorIndexOfTerrainFollowThreshold));
                        final String _tmp_7;
                        _tmp_7 = _cursor.getString(_cursorIndexOfPhotoPoints);
                        _result.setPhotoPoints(photoPointsConverter.deserialize(_tmp_7));
                        final String _tmp_8;
                        _tmp_8 = _cursor.getString(_cursorIndexOfImageNames);
                        _result.setImageNames(stringListConverter.toList(_tmp_8));
                        _result.setMissionCode(_cursor.getString(_cursorIndexOfMissionCode));
                        final boolean _tmpMissionRunsForwards;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfMissionRunsForwards);
                        _tmpMissionRunsForwards = _tmp_9 != 0;
                        _result.setMissionRunsForwards(_tmpMissionRunsForwards);
                        _result.setName(_cursor.getString(_cursorIndexOfName));
                        final boolean _tmpShouldHaveCrossHatch;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfShouldHaveCrossHatch);
                        _tmpShouldHaveCrossHatch = _tmp_10 != 0;
                        _result.setShouldHaveCrossHatch(_tmpShouldHaveCrossHatch);
                        final boolean _tmpMissionComplete;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfMissionComplete);
                        _tmpMissionComplete = _tmp_11 != 0;
                        _result.setMissionComplete(_tmpMissionComplete);
                        // The same positional pairing as the list reads: the distanceBetweenRows,
                        // speed and resolution columns feed altitudeOffset, spacingOverride and
                        // crossHatchAngle.
                        _result.setAltitudeOffset(_cursor.getFloat(_cursorIndexOfDistanceBetweenRows));
                        _result.setSpacingOverride(_cursor.getFloat(_cursorIndexOfSpeed));
                        _result.setCrossHatchAngle(_cursor.getDouble(_cursorIndexOfResolution));
                        _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                        _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                        _result.setCameraDirection(_cursor.getString(_cursorIndexOfCameraDirection));
                        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
                        _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
                        _result.setUserUid(_cursor.getString(_cursorIndexOfUserUid));
                        _result.setMissionName(_cursor.getString(_cursorIndexOfMissionName));
                        _result.setDateCreated(_cursor.getString(_cursorIndexOfDateCreated));
                        _result.setDateLastModified(_cursor.getString(_cursorIndexOfDateLastModified));
                        final boolean _tmpAutoGimbalHeading;
                        final int _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfAutoGimbalHeading);
                        _tmpAutoGimbalHeading = _tmp_12 != 0;
                        _result.setAutoGimbalHeading(_tmpAutoGimbalHeading);
                        _result.setMaxFlightSpeed(_cursor.getFloat(_cursorIndexOfMaxFlightSpeed));
                        _result.setAutoFlightSpeed(_cursor.getFloat(_cursorIndexOfAutoFlightSpeed));
                        _result.setAltitude(_cursor.getFloat(_cursorIndexOfAltitude));
                        _result.setImagesCount(_cursor.getInt(_cursorIndexOfImagesCount));
                        final boolean _tmpIsMissionConfigured;
                        final int _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfIsMissionConfigured);
                        _tmpIsMissionConfigured = _tmp_13 != 0;
                        _result.setMissionConfigured(_tmpIsMissionConfigured);
                        final boolean _tmpInProgress;
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfInProgress);
                        _tmpInProgress = _tmp_14 != 0;
                        _result.setInProgress(_tmpInProgress);
                        _result.setFinishedAction(_cursor.getString(_cursorIndexOfFinishedAction));
                        _result.setDeletedAt(_cursor.getString(_cursorIndexOfDeletedAt));
                        _result.setSignalLossBehavior(_cursor.getString(_cursorIndexOfSignalLossBehavior));
                        _result.setWaypointFlightPathMode(_cursor.getString(_cursorIndexOfWaypointFlightPathMode));
                        _result.setType(_cursor.getString(_cursorIndexOfType));
                        final String _tmp_15;
                        _tmp_15 = _cursor.getString(_cursorIndexOfCenterLocation);
                        _result.setCenterLocation(locationConverter.deserialize(_tmp_15));
                        final boolean _tmpIsDownloaded;
                        final int _tmp_16;
                        _tmp_16 = _cursor.getInt(_cursorIndexOfIsDownloaded);
                        _tmpIsDownloaded = _tmp_16 != 0;
                        _result.setDownloaded(_tmpIsDownloaded);
                        _result.setElapsedTimeInSecs(_cursor.getInt(_cursorIndexOfElapsedTimeInSecs));
                        // The camera, possibly null, is attached last, as in the list mappings.
                        _result.setCamera(_tmpCamera);
                    } else {
                        // Returning null makes Maybe.fromCallable complete empty rather than emit
                        // an error.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closed in finally so a throwing converter or a missing column still releases
                    // the cursor.
                    _cursor.close();
                }
            }

            // Releases the two-argument query to Room's pool when this Callable is garbage
            // collected; until then, repeated subscriptions reuse the same bindings.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
