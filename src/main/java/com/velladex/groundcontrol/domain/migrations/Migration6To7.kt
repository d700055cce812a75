/*
 * Adds a nullable centerLocation column to flightPlan and AppWaypointMission; existing rows of
 * both get '' rather than NULL from the default.
 */
package com.velladex.groundcontrol.domain.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration6To7 : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE flightPlan ADD COLUMN centerLocation TEXT DEFAULT ''")
        database.execSQL("ALTER TABLE AppWaypointMission ADD COLUMN centerLocation TEXT DEFAULT ''")
    }
}
