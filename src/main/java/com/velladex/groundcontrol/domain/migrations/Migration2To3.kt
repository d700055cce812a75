/*
 * Upgrades version 2 to 3 by adding five non-null columns to flightPlan and creating the
 * AppWaypointMission table. Each ALTER must carry a default because SQLite rejects adding a NOT
 * NULL column without one, and that default is also the value every existing row receives.
 */
package com.velladex.groundcontrol.domain.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing plans end up with uid 0, missionName '', autoGimbalHeading 0, maxFlightSpeed
        // 15.0 and autoFlightSpeed 5.0.
        database.execSQL("ALTER TABLE flightPlan ADD COLUMN uid INTEGER DEFAULT 0 NOT NULL")
        database.execSQL("ALTER TABLE flightPlan ADD COLUMN missionName TEXT DEFAULT '' NOT NULL")
        database.execSQL("ALTER TABLE flightPlan ADD COLUMN autoGimbalHeading INTEGER DEFAULT 0 NOT NULL")
        database.execSQL("ALTER TABLE flightPlan ADD COLUMN maxFlightSpeed REAL DEFAULT 15.0 NOT NULL" )
        database.execSQL("ALTER TABLE flightPlan ADD COLUMN autoFlightSpeed REAL DEFAULT 5.0 NOT NULL")

        // missionName, dateCreated and dateLastModified are NOT NULL with no default, so any
        // insert into this table must supply them; the camera and imaging columns at the end are
        // nullable and default to NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS AppWaypointMission (uid INTEGER DEFAULT 0 NOT NULL PRIMARY KEY, uuid TEXT DEFAULT '' NOT NULL, appRealTimePitchControl INTEGER DEFAULT 0 NOT NULL, finishedAction TEXT DEFAULT '' NOT NULL, headingMode TEXT DEFAULT '' NOT NULL, signalLossBehavior TEXT DEFAULT '' NOT NULL, type TEXT DEFAULT '' NOT NULL, waypointFlightPathMode TEXT DEFAULT '' NOT NULL, appWaypoints TEXT DEFAULT '' NOT NULL, pois TEXT DEFAULT '' NOT NULL, missionName TEXT NOT NULL, dateCreated TEXT NOT NULL, dateLastModified TEXT NOT NULL, autoGimbalHeading INTEGER DEFAULT 0 NOT NULL, maxFlightSpeed REAL DEFAULT 15.0 NOT NULL, autoFlightSpeed REAL DEFAULT 5.0 NOT NULL, altitude REAL DEFAULT 0.0 NOT NULL, imagesCount INTEGER DEFAULT 0 NOT NULL, isMissionConfigured INTEGER DEFAULT 0 NOT NULL, inProgress INTEGER DEFAULT 0 NOT NULL, elapsedTimeInSecs INTEGER DEFAULT 0 NOT NULL, displayName TEXT DEFAULT NULL, focalLength REAL DEFAULT NULL, sensorWidth REAL DEFAULT NULL, sensorHeight REAL DEFAULT NULL, pixelWidth INTEGER DEFAULT NULL, pixelHeight INTEGER DEFAULT NULL, imageInterval INTEGER DEFAULT NULL)")
    }
}
