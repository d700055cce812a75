/*
 * Defines the concrete database behind AppDatabase for the app's local store. It opens the SQLite
 * file through the configured open-helper factory, creates eleven entity tables plus
 * room_master_table on a new file, checks after migrations that each table matches the expected
 * columns, and hands out one lazily built DAO per table group. RoomOpenHelper drives the
 * lifecycle. On a new file it calls createAllTables and then onCreate. On a version change it runs
 * onPreMigrate, the migrations, onValidateSchema and onPostMigrate. On every open it checks the
 * stored hash and then calls onOpen, which records the database and starts change tracking. The
 * same table list appears in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, and these must stay in step. All DAO getters lock
 * on this instance for their one-time construction, and each DAO is built with this database.
 */
package com.velladex.groundcontrol.domain;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velladex.groundcontrol.domain.dao.AccessoryDao;
import com.velladex.groundcontrol.domain.dao.AccessoryDaoImpl;
import com.velladex.groundcontrol.domain.dao.AppWaypointMissionDao;
import com.velladex.groundcontrol.domain.dao.RoomWaypointMissionDao;
import com.velladex.groundcontrol.domain.dao.DroneDao;
import com.velladex.groundcontrol.domain.dao.DroneDaoImpl;
import com.velladex.groundcontrol.domain.dao.FlightPlanDao;
import com.velladex.groundcontrol.domain.dao.FlightPlanRoomDao;
import com.velladex.groundcontrol.domain.dao.LocalMissionDao;
import com.velladex.groundcontrol.domain.dao.LocalMissionDaoImpl;
import com.velladex.groundcontrol.domain.dao.ManualFlightLogDao;
import com.velladex.groundcontrol.domain.dao.ManualFlightLogDaoImpl;
import com.velladex.groundcontrol.domain.dao.MissionDao;
import com.velladex.groundcontrol.domain.dao.MissionDaoImpl;
import com.velladex.groundcontrol.domain.dao.MissionTypeDao;
import com.velladex.groundcontrol.domain.dao.MissionTypeDaoImpl;
import com.velladex.groundcontrol.domain.dao.NoteTypeDao;
import com.velladex.groundcontrol.domain.dao.NoteTypeDaoImpl;
import com.velladex.groundcontrol.domain.dao.PilotDao;
import com.velladex.groundcontrol.domain.dao.PilotDaoImpl;
import com.velladex.groundcontrol.domain.dao.SiteDao;
import com.velladex.groundcontrol.domain.dao.SiteDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete subclass that fills in AppDatabase's abstract DAO getters and the library's schema
 * hooks; the only mutable state it adds is the eleven lazily assigned DAO fields below, everything
 * else lives in the inherited database object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is assigned at most once, inside its getter's synchronized
  // block; volatile lets the getter's unlocked first read see a fully constructed DAO that another
  // thread published under the lock.
  private volatile FlightPlanDao flightPlanDao;

  // Holds the RoomWaypointMissionDao handed out by getAppWaypointMissionDao; its name does not
  // follow the getter or interface, but it obeys the same create-once rule as the other fields.
  private volatile AppWaypointMissionDao waypointMissionDao;

  // Filled by getMissionDao with a MissionDaoImpl over the `Mission` table; once set, it is never
  // cleared for the life of this database object.
  private volatile MissionDao missionDao;

  private volatile PilotDao pilotDao;

  private volatile MissionTypeDao missionTypeDao;

  private volatile NoteTypeDao noteTypeDao;

  private volatile AccessoryDao accessoryDao;

  // Drone rows have the same column layout as Accessory rows, but this field keeps a separate DAO
  // over the separate `Drone` table.
  private volatile DroneDao droneDao;

  private volatile ManualFlightLogDao manualFlightLogDao;

  private volatile LocalMissionDao localMissionDao;

  // Last of the lazily built DAOs; like the others, it stays null until getSiteDao is first
  // called, so no DAO work happens when the database object is created.
  private volatile SiteDao siteDao;

  // Builds the SQLite open helper from the library configuration. The anonymous Delegate supplies
  // table creation, dropping and validation, RoomOpenHelper wraps it as the open callback, and the
  // configuration's factory combines name, context and callback into the helper. Nothing is opened
  // here; the file is opened, created or upgraded on the first readable or writable database
  // request.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 13 is the schema version written into the file; raising it needs a migration path or a
    // destructive fallback, or RoomOpenHelper refuses to open an older file. The two strings after
    // the delegate are the identity hash and the legacy hash that RoomOpenHelper compares with the
    // row kept in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
      // Runs on a new file, and after dropAllTables when the library falls back to destructive
      // migration. IF NOT EXISTS lets a rerun skip tables that are already present, but it also
      // leaves an existing table with an outdated shape untouched; only onValidateSchema would
      // notice that.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Required values are NOT NULL. The nullable columns are photoPoints, deletedAt,
        // centerLocation, displayName and the camera fields from focalLength to imageInterval, and
        // onValidateSchema must flag exactly these with notNull false. `id` is the AUTOINCREMENT
        // key, while `uid` is an ordinary required integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flightPlan` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `distanceForImageCapture` REAL NOT NULL, `frontLap` TEXT NOT NULL, `sideLap` TEXT NOT NULL, `gimbalPitch` REAL NOT NULL, `gimbalYaw` REAL NOT NULL, `identifier` TEXT NOT NULL, `azimuth` INTEGER NOT NULL, `isOnCrossHatchSegment` INTEGER NOT NULL, `pointOfAreaContour` TEXT NOT NULL, `nextWaypointIndex` INTEGER NOT NULL, `mainAutoSave` TEXT NOT NULL, `crossHatchAutoSave` TEXT NOT NULL, `margin` REAL NOT NULL, `wayPoints` TEXT NOT NULL, `crossHatchWayPoints` TEXT NOT NULL, `enableTerrainFollow` INTEGER NOT NULL, `terrainFollowThreshold` REAL NOT NULL, `photoPoints` TEXT, `imageNames` TEXT NOT NULL, `missionCode` TEXT NOT NULL, `missionRunsForwards` INTEGER NOT NULL, `name` TEXT NOT NULL, `shouldHaveCrossHatch` INTEGER NOT NULL, `missionComplete` INTEGER NOT NULL, `distanceBetweenRows` REAL NOT NULL, `speed` REAL NOT NULL, `resolution` REAL NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `cameraDirection` TEXT NOT NULL, `uid` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `userUid` TEXT NOT NULL, `missionName` TEXT NOT NULL, `dateCreated` TEXT NOT NULL, `dateLastModified` TEXT NOT NULL, `autoGimbalHeading` INTEGER NOT NULL, `maxFlightSpeed` REAL NOT NULL, `autoFlightSpeed` REAL NOT NULL, `altitude` REAL NOT NULL, `imagesCount` INTEGER NOT NULL, `isMissionConfigured` INTEGER NOT NULL, `inProgress` INTEGER NOT NULL, `finishedAction` TEXT NOT NULL, `deletedAt` TEXT, `signalLossBehavior` TEXT NOT NULL, `waypointFlightPathMode` TEXT NOT NULL, `type` TEXT NOT NULL, `centerLocation` TEXT, `isDownloaded` INTEGER NOT NULL, `elapsedTimeInSecs` INTEGER NOT NULL, `displayName` TEXT, `focalLength` REAL, `sensorWidth` REAL, `sensorHeight` REAL, `pixelWidth` INTEGER, `pixelHeight` INTEGER, `imageInterval` INTEGER)");
        // Shares the block of columns from uid through imageInterval with flightPlan, but here
        // `uid` is the AUTOINCREMENT primary key and there is no `id` column; the first four
        // columns exist only in this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppWaypointMission` (`appRealTimePitchControl` INTEGER NOT NULL, `headingMode` TEXT NOT NULL, `appWaypoints` TEXT NOT NULL, `pois` TEXT NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `userUid` TEXT NOT NULL, `missionName` TEXT NOT NULL, `dateCreated` TEXT NOT NULL, `dateLastModified` TEXT NOT NULL, `autoGimbalHeading` INTEGER NOT NULL, `maxFlightSpeed` REAL NOT NULL, `autoFlightSpeed` REAL NOT NULL, `altitude` REAL NOT NULL, `imagesCount` INTEGER NOT NULL, `isMissionConfigured` INTEGER NOT NULL, `inProgress` INTEGER NOT NULL, `finishedAction` TEXT NOT NULL, `deletedAt` TEXT, `signalLossBehavior` TEXT NOT NULL, `waypointFlightPathMode` TEXT NOT NULL, `type` TEXT NOT NULL, `centerLocation` TEXT, `isDownloaded` INTEGER NOT NULL, `elapsedTimeInSecs` INTEGER NOT NULL, `displayName` TEXT, `focalLength` REAL, `sensorWidth` REAL, `sensorHeight` REAL, `pixelWidth` INTEGER, `pixelHeight` INTEGER, `imageInterval` INTEGER)");
        // Only id and userUid are required; the other twelve columns, including missionFlightPlans
        // and missionAssignedPilots, are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Mission` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userUid` TEXT NOT NULL, `missionId` TEXT, `missionType` TEXT, `location` TEXT, `comment` TEXT, `address` TEXT, `requestedStartDate` TEXT, `name` TEXT, `siteName` TEXT, `scheduledStartDate` TEXT, `scheduledEndDate` TEXT, `missionFlightPlans` TEXT, `missionAssignedPilots` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Pilot` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userUid` TEXT NOT NULL, `pilotId` TEXT, `firstName` TEXT, `lastName` TEXT, `profileImage` TEXT, `status` TEXT)");
        // The smallest table: key, userUid and a required `type`, all three NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MissionType` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userUid` TEXT NOT NULL, `type` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NoteType` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userUid` TEXT NOT NULL, `typeId` TEXT, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Accessory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userUid` TEXT NOT NULL, `accessoryId` TEXT, `type` TEXT, `status` TEXT, `assetId` TEXT, `externalId` TEXT, `serialNumber` TEXT, `brand` TEXT, `model` TEXT, `storeLocation` TEXT)");
        // Same column list as Accessory, accessoryId included, kept as a separate table with its
        // own key sequence.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Drone` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userUid` TEXT NOT NULL, `accessoryId` TEXT, `type` TEXT, `status` TEXT, `assetId` TEXT, `externalId` TEXT, `serialNumber` TEXT, `brand` TEXT, `model` TEXT, `storeLocation` TEXT)");
        // latitude and longitude are TEXT here, unlike the REAL columns of the same names in
        // flightPlan, so the validation map for this table must also say TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ManualFlightLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userUid` TEXT NOT NULL, `tenantUid` TEXT NOT NULL, `name` TEXT NOT NULL, `missionType` TEXT, `date` TEXT NOT NULL, `duration` TEXT NOT NULL, `location` TEXT, `latitude` TEXT, `longitude` TEXT, `associatedMissionId` TEXT, `pilot` TEXT, `payloadOperator` TEXT, `aircraft` TEXT, `payload` TEXT NOT NULL, `notes` TEXT)");
        // isInternal is the only INTEGER column besides the key; uuid, name, startDate, endDate
        // and tenantUid are also required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalMission` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userUid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `missionType` TEXT, `siteName` TEXT, `comment` TEXT, `isInternal` INTEGER NOT NULL, `address` TEXT, `latitude` TEXT, `longitude` TEXT, `tenantUid` TEXT NOT NULL, `document` TEXT, `pilots` TEXT)");
        // Unlike LocalMission, uuid is nullable here; only id and userUid are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Site` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userUid` TEXT NOT NULL, `uuid` TEXT, `name` TEXT, `type` TEXT, `street1` TEXT, `street2` TEXT, `city` TEXT, `state` TEXT, `zip` TEXT, `country` TEXT, `latitude` TEXT, `longitude` TEXT)");
        // Holds the single bookkeeping row that the open helper reads on every open to confirm the
        // file was built for this schema; no DAO touches it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // 42 is the fixed row key the library reads back. INSERT OR REPLACE overwrites the hash
        // instead of failing when the row exists, as after a destructive rebuild, where
        // room_master_table is not dropped. The hash here must equal the first string passed to
        // RoomOpenHelper, or the next open is rejected.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bebf9447196bb3d674154f88513dabf2')");
      }

      // Called when the library falls back to destructive migration. It drops all eleven entity
      // tables, keeps room_master_table, and then tells each registered callback. The library
      // rebuilds the tables afterwards with createAllTables, so every row in them is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `flightPlan`");
        _db.execSQL("DROP TABLE IF EXISTS `AppWaypointMission`");
        _db.execSQL("DROP TABLE IF EXISTS `Mission`");
        _db.execSQL("DROP TABLE IF EXISTS `Pilot`");
        _db.execSQL("DROP TABLE IF EXISTS `MissionType`");
        _db.execSQL("DROP TABLE IF EXISTS `NoteType`");
        _db.execSQL("DROP TABLE IF EXISTS `Accessory`");
        _db.execSQL("DROP TABLE IF EXISTS `Drone`");
        _db.execSQL("DROP TABLE IF EXISTS `ManualFlightLog`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalMission`");
        _db.execSQL("DROP TABLE IF EXISTS `Site`");
        // The null check covers the case where no callbacks were registered; without it the loop
        // would throw instead of simply skipping.
        if (mCallbacks != null) {
          // The size is read once and callbacks run in list order, each receiving the same
          // connection the tables were dropped on.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file, so registered callbacks can insert
      // starting rows into tables that already exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after the identity hash has been checked against room_master_table,
      // whether the file was just created, upgraded or already current.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live connection in the inherited field before anything else, so the tracker
        // setup and the callbacks below work through the same open database.
        mDatabase = _db;
        // Sets up change tracking on this connection before user onOpen callbacks run, so tracking
        // is already in place for any work those callbacks start.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before the migrations. DBUtil.dropFtsSyncTriggers removes full-text-search sync
      // triggers so they do not fire while migrations reshape tables; the shadow-table map in
      // createInvalidationTracker is empty, and onPostMigrate has nothing to restore.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after onValidateSchema has accepted the migrated schema; it does no work for this
      // schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table with the layout the file actually holds, in a fixed order, and returns
      // at the first mismatch with an expected-versus-found message. RoomOpenHelper turns a false
      // result into an exception, so an incomplete migration stops the open. Each TableInfo.Column
      // takes the name, declared type, not-null flag, primary-key position, default value and
      // origin.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity 59 equals the number of columns put below. Adding a column means a put
        // here and the same column in createAllTables, with matching type and nullability.
        final HashMap<String, TableInfo.Column> _columnsFlightPlan = new HashMap<String, TableInfo.Column>(59);
        // Example: `id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL` maps to type INTEGER, notNull
        // true and key position 1; every other column passes 0 because the key has a single
        // column. The default is null because no CREATE statement declares one.
        _columnsFlightPlan.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("distanceForImageCapture", new TableInfo.Column("distanceForImageCapture", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("frontLap", new TableInfo.Column("frontLap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("sideLap", new TableInfo.Column("sideLap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("gimbalPitch", new TableInfo.Column("gimbalPitch", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("gimbalYaw", new TableInfo.Column("gimbalYaw", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("azimuth", new TableInfo.Column("azimuth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("isOnCrossHatchSegment", new TableInfo.Column("isOnCrossHatchSegment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("pointOfAreaContour", new TableInfo.Column("pointOfAreaContour", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("nextWaypointIndex", new TableInfo.Column("nextWaypointIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("mainAutoSave", new TableInfo.Column("mainAutoSave", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("crossHatchAutoSave", new TableInfo.Column("crossHatchAutoSave", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("margin", new TableInfo.Column("margin", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("wayPoints", new TableInfo.Column("wayPoints", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("crossHatchWayPoints", new TableInfo.Column("crossHatchWayPoints", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("enableTerrainFollow", new TableInfo.Column("enableTerrainFollow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("terrainFollowThreshold", new TableInfo.Column("terrainFollowThreshold", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // photoPoints is declared TEXT without NOT NULL, so notNull is false here; if this flag
        // and the CREATE statement disagree, equals fails and the open is rejected.
        _columnsFlightPlan.put("photoPoints", new TableInfo.Column("photoPoints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("imageNames", new TableInfo.Column("imageNames", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("missionCode", new TableInfo.Column("missionCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("missionRunsForwards", new TableInfo.Column("missionRunsForwards", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("shouldHaveCrossHatch", new TableInfo.Column("shouldHaveCrossHatch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("missionComplete", new TableInfo.Column("missionComplete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("distanceBetweenRows", new TableInfo.Column("distanceBetweenRows", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("resolution", new TableInfo.Column("resolution", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL here, while the latitude columns of ManualFlightLog, LocalMission and Site are
        // TEXT; column comparison goes by the type affinity taken from the declared type, so these
        // cannot be swapped.
        _columnsFlightPlan.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("cameraDirection", new TableInfo.Column("cameraDirection", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // uid is required here but not a key column (position 0), unlike AppWaypointMission, where
        // uid has key position 1.
        _columnsFlightPlan.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("userUid", new TableInfo.Column("userUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("missionName", new TableInfo.Column("missionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("dateCreated", new TableInfo.Column("dateCreated", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("dateLastModified", new TableInfo.Column("dateLastModified", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("autoGimbalHeading", new TableInfo.Column("autoGimbalHeading", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("maxFlightSpeed", new TableInfo.Column("maxFlightSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("autoFlightSpeed", new TableInfo.Column("autoFlightSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("imagesCount", new TableInfo.Column("imagesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("isMissionConfigured", new TableInfo.Column("isMissionConfigured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("inProgress", new TableInfo.Column("inProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("finishedAction", new TableInfo.Column("finishedAction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("deletedAt", new TableInfo.Column("deletedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("signalLossBehavior", new TableInfo.Column("signalLossBehavior", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("waypointFlightPathMode", new TableInfo.Column("waypointFlightPathMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("centerLocation", new TableInfo.Column("centerLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("elapsedTimeInSecs", new TableInfo.Column("elapsedTimeInSecs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("focalLength", new TableInfo.Column("focalLength", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("sensorWidth", new TableInfo.Column("sensorWidth", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("sensorHeight", new TableInfo.Column("sensorHeight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("pixelWidth", new TableInfo.Column("pixelWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("pixelHeight", new TableInfo.Column("pixelHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightPlan.put("imageInterval", new TableInfo.Column("imageInterval", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared for any table, so every table passes empty sets,
        // and these must match what the file reports.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlightPlan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlightPlan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlightPlan = new TableInfo("flightPlan", _columnsFlightPlan, _foreignKeysFlightPlan, _indicesFlightPlan);
        // TableInfo.read queries the file's own description of the table; a table missing from the
        // file comes back with no columns, which also fails the comparison below.
        final TableInfo _existingFlightPlan = TableInfo.read(_db, "flightPlan");
        // equals compares the table name, the columns, the foreign keys and the indices; the
        // message names the table and its entity class so a log shows which layout broke.
        if (!_infoFlightPlan.equals(_existingFlightPlan)) {
          // Returning here skips every later table, so only the first mismatch in check order is
          // reported, even if a migration also broke tables further down.
          return new RoomOpenHelper.ValidationResult(false, "flightPlan(com.velladex.groundcontrol.domain.entity.FlightPlan).\n"
                  + " Expected:\n" + _infoFlightPlan + "\n"
                  + " Found:\n" + _existingFlightPlan);
        }
        // 32 columns: the four found only in this table, then the shared block starting at uid,
        // matching the CREATE statement column for column.
        final HashMap<String, TableInfo.Column> _columnsAppWaypointMission = new HashMap<String, TableInfo.Column>(32);
        _columnsAppWaypointMission.put("appRealTimePitchControl", new TableInfo.Column("appRealTimePitchControl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("headingMode", new TableInfo.Column("headingMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("appWaypoints", new TableInfo.Column("appWaypoints", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("pois", new TableInfo.Column("pois", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 1 marks uid as this table's single primary-key column, matching its
        // AUTOINCREMENT declaration.
        _columnsAppWaypointMission.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("userUid", new TableInfo.Column("userUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("missionName", new TableInfo.Column("missionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("dateCreated", new TableInfo.Column("dateCreated", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("dateLastModified", new TableInfo.Column("dateLastModified", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("autoGimbalHeading", new TableInfo.Column("autoGimbalHeading", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("maxFlightSpeed", new TableInfo.Column("maxFlightSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("autoFlightSpeed", new TableInfo.Column("autoFlightSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("imagesCount", new TableInfo.Column("imagesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("isMissionConfigured", new TableInfo.Column("isMissionConfigured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("inProgress", new TableInfo.Column("inProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("finishedAction", new TableInfo.Column("finishedAction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("deletedAt", new TableInfo.Column("deletedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("signalLossBehavior", new TableInfo.Column("signalLossBehavior", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("waypointFlightPathMode", new TableInfo.Column("waypointFlightPathMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("centerLocation", new TableInfo.Column("centerLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("elapsedTimeInSecs", new TableInfo.Column("elapsedTimeInSecs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("focalLength", new TableInfo.Column("focalLength", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("sensorWidth", new TableInfo.Column("sensorWidth", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("sensorHeight", new TableInfo.Column("sensorHeight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("pixelWidth", new TableInfo.Column("pixelWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("pixelHeight", new TableInfo.Column("pixelHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWaypointMission.put("imageInterval", new TableInfo.Column("imageInterval", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppWaypointMission = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppWaypointMission = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppWaypointMission = new TableInfo("AppWaypointMission", _columnsAppWaypointMission, _foreignKeysAppWaypointMission, _indicesAppWaypointMission);
        final TableInfo _existingAppWaypointMission = TableInfo.read(_db, "AppWaypointMission");
        if (!_infoAppWaypointMission.equals(_existingAppWaypointMission)) {
          // The message names the entity class mapped to this table, whose name differs from the
          // table name; read it from here when tracing a failure.
          return new RoomOpenHelper.ValidationResult(false, "AppWaypointMission(com.velladex.groundcontrol.domain.entity.WaypointFlightPlan).\n"
                  + " Expected:\n" + _infoAppWaypointMission + "\n"
                  + " Found:\n" + _existingAppWaypointMission);
        }
        // 14 columns; only id and userUid are notNull true, matching the Mission CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsMission = new HashMap<String, TableInfo.Column>(14);
        _columnsMission.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("userUid", new TableInfo.Column("userUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("missionId", new TableInfo.Column("missionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("missionType", new TableInfo.Column("missionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("requestedStartDate", new TableInfo.Column("requestedStartDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("siteName", new TableInfo.Column("siteName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("scheduledStartDate", new TableInfo.Column("scheduledStartDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("scheduledEndDate", new TableInfo.Column("scheduledEndDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("missionFlightPlans", new TableInfo.Column("missionFlightPlans", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("missionAssignedPilots", new TableInfo.Column("missionAssignedPilots", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMission = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMission = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMission = new TableInfo("Mission", _columnsMission, _foreignKeysMission, _indicesMission);
        final TableInfo _existingMission = TableInfo.read(_db, "Mission");
        if (!_infoMission.equals(_existingMission)) {
          return new RoomOpenHelper.ValidationResult(false, "Mission(com.velladex.groundcontrol.domain.entity.mission.Mission).\n"
                  + " Expected:\n" + _infoMission + "\n"
                  + " Found:\n" + _existingMission);
        }
        // 7 columns; apart from the key and userUid, all five are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsPilot = new HashMap<String, TableInfo.Column>(7);
        _columnsPilot.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPilot.put("userUid", new TableInfo.Column("userUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPilot.put("pilotId", new TableInfo.Column("pilotId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPilot.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPilot.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPilot.put("profileImage", new TableInfo.Column("profileImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPilot.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPilot = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPilot = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPilot = new TableInfo("Pilot", _columnsPilot, _foreignKeysPilot, _indicesPilot);
        final TableInfo _existingPilot = TableInfo.read(_db, "Pilot");
        if (!_infoPilot.equals(_existingPilot)) {
          return new RoomOpenHelper.ValidationResult(false, "Pilot(com.velladex.groundcontrol.domain.entity.Pilot).\n"
                  + " Expected:\n" + _infoPilot + "\n"
                  + " Found:\n" + _existingPilot);
        }
        // 3 columns, all required, with `type` stored as TEXT NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsMissionType = new HashMap<String, TableInfo.Column>(3);
        _columnsMissionType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionType.put("userUid", new TableInfo.Column("userUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionType.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMissionType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMissionType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMissionType = new TableInfo("MissionType", _columnsMissionType, _foreignKeysMissionType, _indicesMissionType);
        final TableInfo _existingMissionType = TableInfo.read(_db, "MissionType");
        if (!_infoMissionType.equals(_existingMissionType)) {
          return new RoomOpenHelper.ValidationResult(false, "MissionType(com.velladex.groundcontrol.domain.entity.MissionType).\n"
                  + " Expected:\n" + _infoMissionType + "\n"
                  + " Found:\n" + _existingMissionType);
        }
        // 4 columns; typeId and name are nullable.
        final HashMap<String, TableInfo.Column> _columnsNoteType = new HashMap<String, TableInfo.Column>(4);
        _columnsNoteType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteType.put("userUid", new TableInfo.Column("userUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteType.put("typeId", new TableInfo.Column("typeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteType.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoteType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoteType = new TableInfo("NoteType", _columnsNoteType, _foreignKeysNoteType, _indicesNoteType);
        final TableInfo _existingNoteType = TableInfo.read(_db, "NoteType");
        if (!_infoNoteType.equals(_existingNoteType)) {
          return new RoomOpenHelper.ValidationResult(false, "NoteType(com.velladex.groundcontrol.domain.entity.NoteType).\n"
                  + " Expected:\n" + _infoNoteType + "\n"
                  + " Found:\n" + _existingNoteType);
        }
        // 11 columns; everything after the key and userUid is nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsAccessory = new HashMap<String, TableInfo.Column>(11);
        _columnsAccessory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessory.put("userUid", new TableInfo.Column("userUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessory.put("accessoryId", new TableInfo.Column("accessoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessory.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessory.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessory.put("assetId", new TableInfo.Column("assetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessory.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessory.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessory.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessory.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessory.put("storeLocation", new TableInfo.Column("storeLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccessory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccessory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccessory = new TableInfo("Accessory", _columnsAccessory, _foreignKeysAccessory, _indicesAccessory);
        final TableInfo _existingAccessory = TableInfo.read(_db, "Accessory");
        if (!_infoAccessory.equals(_existingAccessory)) {
          return new RoomOpenHelper.ValidationResult(false, "Accessory(com.velladex.groundcontrol.domain.entity.Accessory).\n"
                  + " Expected:\n" + _infoAccessory + "\n"
                  + " Found:\n" + _existingAccessory);
        }
        // The same eleven column definitions as Accessory, checked again under the `Drone` table
        // name, because each table is read and compared on its own.
        final HashMap<String, TableInfo.Column> _columnsDrone = new HashMap<String, TableInfo.Column>(11);
        _columnsDrone.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrone.put("userUid", new TableInfo.Column("userUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrone.put("accessoryId", new TableInfo.Column("accessoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrone.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrone.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrone.put("assetId", new TableInfo.Column("assetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrone.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrone.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrone.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrone.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrone.put("storeLocation", new TableInfo.Column("storeLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrone = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrone = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrone = new TableInfo("Drone", _columnsDrone, _foreignKeysDrone, _indicesDrone);
        final TableInfo _existingDrone = TableInfo.read(_db, "Drone");
        if (!_infoDrone.equals(_existingDrone)) {
          return new RoomOpenHelper.ValidationResult(false, "Drone(com.velladex.groundcontrol.domain.entity.Drone).\n"
                  + " Expected:\n" + _infoDrone + "\n"
                  + " Found:\n" + _existingDrone);
        }
        // 16 columns. Seven are notNull true: id, userUid, tenantUid, name, date, duration and
        // payload. The rest are nullable.
        final HashMap<String, TableInfo.Column> _columnsManualFlightLog = new HashMap<String, TableInfo.Column>(16);
        _columnsManualFlightLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualFlightLog.put("userUid", new TableInfo.Column("userUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualFlightLog.put("tenantUid", new TableInfo.Column("tenantUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualFlightLog.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualFlightLog.put("missionType", new TableInfo.Column("missionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualFlightLog.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualFlightLog.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualFlightLog.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Declared TEXT in this table, so the expected type is TEXT, not the REAL used for
        // flightPlan.latitude.
        _columnsManualFlightLog.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualFlightLog.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualFlightLog.put("associatedMissionId", new TableInfo.Column("associatedMissionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualFlightLog.put("pilot", new TableInfo.Column("pilot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualFlightLog.put("payloadOperator", new TableInfo.Column("payloadOperator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualFlightLog.put("aircraft", new TableInfo.Column("aircraft", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualFlightLog.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualFlightLog.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysManualFlightLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesManualFlightLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoManualFlightLog = new TableInfo("ManualFlightLog", _columnsManualFlightLog, _foreignKeysManualFlightLog, _indicesManualFlightLog);
        final TableInfo _existingManualFlightLog = TableInfo.read(_db, "ManualFlightLog");
        if (!_infoManualFlightLog.equals(_existingManualFlightLog)) {
          return new RoomOpenHelper.ValidationResult(false, "ManualFlightLog(com.velladex.groundcontrol.domain.entity.ManualFlightLog).\n"
                  + " Expected:\n" + _infoManualFlightLog + "\n"
                  + " Found:\n" + _existingManualFlightLog);
        }
        // 16 columns. Eight are required: id, userUid, uuid, name, startDate, endDate, isInternal
        // and tenantUid.
        final HashMap<String, TableInfo.Column> _columnsLocalMission = new HashMap<String, TableInfo.Column>(16);
        _columnsLocalMission.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMission.put("userUid", new TableInfo.Column("userUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMission.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMission.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMission.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMission.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMission.put("missionType", new TableInfo.Column("missionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMission.put("siteName", new TableInfo.Column("siteName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMission.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only INTEGER column other than the key; it must stay notNull true to match
        // `isInternal INTEGER NOT NULL`.
        _columnsLocalMission.put("isInternal", new TableInfo.Column("isInternal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMission.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMission.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMission.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMission.put("tenantUid", new TableInfo.Column("tenantUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMission.put("document", new TableInfo.Column("document", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMission.put("pilots", new TableInfo.Column("pilots", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalMission = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalMission = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalMission = new TableInfo("LocalMission", _columnsLocalMission, _foreignKeysLocalMission, _indicesLocalMission);
        final TableInfo _existingLocalMission = TableInfo.read(_db, "LocalMission");
        if (!_infoLocalMission.equals(_existingLocalMission)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalMission(com.velladex.groundcontrol.domain.entity.mission.LocalMission).\n"
                  + " Expected:\n" + _infoLocalMission + "\n"
                  + " Found:\n" + _existingLocalMission);
        }
        // 13 columns; only id and userUid are required, so uuid is notNull false here, unlike in
        // LocalMission.
        final HashMap<String, TableInfo.Column> _columnsSite = new HashMap<String, TableInfo.Column>(13);
        _columnsSite.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("userUid", new TableInfo.Column("userUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("street1", new TableInfo.Column("street1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("street2", new TableInfo.Column("street2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSite.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSite = new TableInfo("Site", _columnsSite, _foreignKeysSite, _indicesSite);
        final TableInfo _existingSite = TableInfo.read(_db, "Site");
        if (!_infoSite.equals(_existingSite)) {
          return new RoomOpenHelper.ValidationResult(false, "Site(com.velladex.groundcontrol.domain.entity.Site).\n"
                  + " Expected:\n" + _infoSite + "\n"
                  + " Found:\n" + _existingSite);
        }
        // Reached only when all eleven tables have matched their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bebf9447196bb3d674154f88513dabf2", "db645e70d30d9fcecfec2f16e4013ca1");
    // Passes the file name from the configuration; a null name makes the helper open an in-memory
    // database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory carried by the configuration builds the concrete helper; the returned helper
    // owns the callback, and through it every lifecycle hook defined above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the eleven tables whose changes observers can follow; a table missing from this list
  // cannot be observed. The empty maps mean there are no full-text shadow tables and no views to
  // resolve to base tables.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "flightPlan","AppWaypointMission","Mission","Pilot","MissionType","NoteType","Accessory","Drone","ManualFlightLog","LocalMission","Site");
  }

  // Deletes every row from all eleven tables in one transaction, keeping the tables and
  // room_master_table. It throws when called on the main thread unless the database was built to
  // allow main-thread queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // getWritableDatabase may first open, create or upgrade the file, so an early call can run the
    // whole delegate lifecycle before any row is deleted.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through the database object rather than _db, so its change
      // tracking stays in step with the deletes that follow.
      super.beginTransaction();
      // DELETE without WHERE empties the table. Because the keys are AUTOINCREMENT, SQLite keeps
      // their counters in sqlite_sequence, so rows inserted later keep rising ids instead of
      // restarting at 1.
      _db.execSQL("DELETE FROM `flightPlan`");
      _db.execSQL("DELETE FROM `AppWaypointMission`");
      _db.execSQL("DELETE FROM `Mission`");
      _db.execSQL("DELETE FROM `Pilot`");
      _db.execSQL("DELETE FROM `MissionType`");
      _db.execSQL("DELETE FROM `NoteType`");
      _db.execSQL("DELETE FROM `Accessory`");
      _db.execSQL("DELETE FROM `Drone`");
      _db.execSQL("DELETE FROM `ManualFlightLog`");
      _db.execSQL("DELETE FROM `LocalMission`");
      _db.execSQL("DELETE FROM `Site`");
      // Only marks success; if any DELETE throws, this line is skipped and endTransaction rolls
      // back every delete made so far.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so this method never leaves its own transaction
      // open.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages back into the main file; the cursor is closed at
      // once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When this call was nested in an outer transaction
      // that is still open, the step is skipped and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation. The fast path returns an already published DAO without locking.
  // On the slow path the null test is repeated under the lock, so racing first callers still
  // construct one FlightPlanRoomDao. The lock is this database instance, shared by every getter,
  // so first calls to different getters wait on one another.
  @Override
  public FlightPlanDao getFlightPlanDao() {
    if (flightPlanDao != null) {
      return flightPlanDao;
    } else {
      synchronized(this) {
        // The second check matters: a thread that waited for the lock finds the DAO already built
        // by the winner and must not replace it.
        if(flightPlanDao == null) {
          flightPlanDao = new FlightPlanRoomDao(this);
        }
        // The return stays inside the block, so the caller gets the value set under the lock, not
        // a second read of the field.
        return flightPlanDao;
      }
    }
  }

  // Same pattern as getFlightPlanDao; the returned RoomWaypointMissionDao works on the
  // AppWaypointMission table and is cached in waypointMissionDao.
  @Override
  public AppWaypointMissionDao getAppWaypointMissionDao() {
    if (waypointMissionDao != null) {
      return waypointMissionDao;
    } else {
      synchronized(this) {
        if(waypointMissionDao == null) {
          waypointMissionDao = new RoomWaypointMissionDao(this);
        }
        return waypointMissionDao;
      }
    }
  }

  // Later calls return the same MissionDaoImpl for the life of this database object;
  // clearAllTables removes rows but never resets this or any other DAO field.
  @Override
  public MissionDao getMissionDao() {
    if (missionDao != null) {
      return missionDao;
    } else {
      synchronized(this) {
        if(missionDao == null) {
          missionDao = new MissionDaoImpl(this);
        }
        return missionDao;
      }
    }
  }

  // The PilotDaoImpl receives this database, so its queries go through the helper built in
  // createOpenHelper and the tracker from createInvalidationTracker.
  @Override
  public PilotDao getPilotDao() {
    if (pilotDao != null) {
      return pilotDao;
    } else {
      synchronized(this) {
        if(pilotDao == null) {
          pilotDao = new PilotDaoImpl(this);
        }
        return pilotDao;
      }
    }
  }

  // Construction happens at most once per database object even under concurrent first calls,
  // because both the check and the assignment happen under this instance's lock.
  @Override
  public MissionTypeDao getMissionTypeDao() {
    if (missionTypeDao != null) {
      return missionTypeDao;
    } else {
      synchronized(this) {
        if(missionTypeDao == null) {
          missionTypeDao = new MissionTypeDaoImpl(this);
        }
        return missionTypeDao;
      }
    }
  }

  @Override
  public NoteTypeDao getNoteTypeDao() {
    if (noteTypeDao != null) {
      return noteTypeDao;
    } else {
      synchronized(this) {
        if(noteTypeDao == null) {
          noteTypeDao = new NoteTypeDaoImpl(this);
        }
        return noteTypeDao;
      }
    }
  }

  // Returns the DAO for the `Accessory` table only; Drone rows with the same columns are reached
  // through getDroneDao.
  @Override
  public AccessoryDao getAccessoryDao() {
    if (accessoryDao != null) {
      return accessoryDao;
    } else {
      synchronized(this) {
        if(accessoryDao == null) {
          accessoryDao = new AccessoryDaoImpl(this);
        }
        return accessoryDao;
      }
    }
  }

  // Separate from the accessory DAO even though both tables share a layout; each DAO is cached in
  // its own field.
  @Override
  public DroneDao getDroneDao() {
    if (droneDao != null) {
      return droneDao;
    } else {
      synchronized(this) {
        if(droneDao == null) {
          droneDao = new DroneDaoImpl(this);
        }
        return droneDao;
      }
    }
  }

  // Same create-once rule; the ManualFlightLogDaoImpl is built lazily, so opening the database
  // does not depend on it.
  @Override
  public ManualFlightLogDao getManualFlightLogDao() {
    if (manualFlightLogDao != null) {
      return manualFlightLogDao;
    } else {
      synchronized(this) {
        if(manualFlightLogDao == null) {
          manualFlightLogDao = new ManualFlightLogDaoImpl(this);
        }
        return manualFlightLogDao;
      }
    }
  }

  // The LocalMissionDaoImpl, once published through the volatile field, is returned on the fast
  // path by every later call without locking.
  @Override
  public LocalMissionDao getLocalMissionDao() {
    if (localMissionDao != null) {
      return localMissionDao;
    } else {
      synchronized(this) {
        if(localMissionDao == null) {
          localMissionDao = new LocalMissionDaoImpl(this);
        }
        return localMissionDao;
      }
    }
  }

  // Last getter, same pattern; the returned SiteDaoImpl reads and writes the `Site` table created
  // and validated above.
  @Override
  public SiteDao getSiteDao() {
    if (siteDao != null) {
      return siteDao;
    } else {
      synchronized(this) {
        if(siteDao == null) {
          siteDao = new SiteDaoImpl(this);
        }
        return siteDao;
      }
    }
  }
}
