/*
 * Adds seven columns to flightPlan and two to AppWaypointMission, which must already exist because
 * Migration2To3 creates it earlier in the chain.
 */
package com.velladex.groundcontrol.domain.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration3To4 : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The non-null text columns default to '', so existing plans get empty strings there,
        // while deletedAt is nullable and starts as NULL.
        database.execSQL("ALTER TABLE flightPlan ADD COLUMN userUid TEXT DEFAULT '' NOT NULL")
        database.execSQL("ALTER TABLE flightPlan ADD COLUMN cameraDirection TEXT DEFAULT '' NOT NULL")
        database.execSQL("ALTER TABLE flightPlan ADD COLUMN finishedAction TEXT DEFAULT '' NOT NULL")
        database.execSQL("ALTER TABLE flightPlan ADD COLUMN deletedAt TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE flightPlan ADD COLUMN signalLossBehavior TEXT DEFAULT '' NOT NULL")
        database.execSQL("ALTER TABLE flightPlan ADD COLUMN waypointFlightPathMode TEXT DEFAULT '' NOT NULL")
        database.execSQL("ALTER TABLE flightPlan ADD COLUMN type TEXT DEFAULT '' NOT NULL")

        // Gives AppWaypointMission the same userUid and deletedAt columns as flightPlan above,
        // with the same defaults.
        database.execSQL("ALTER TABLE AppWaypointMission ADD COLUMN userUid TEXT DEFAULT '' NOT NULL")
        database.execSQL("ALTER TABLE AppWaypointMission ADD COLUMN deletedAt TEXT DEFAULT NULL")
    }
}
