/*
 * Adds a non-null isDownloaded integer to flightPlan and AppWaypointMission, so every existing row
 * of both tables starts at 0.
 */
package com.velladex.groundcontrol.domain.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration8To9 : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE flightPlan ADD COLUMN isDownloaded INTEGER DEFAULT 0 NOT NULL")
        database.execSQL("ALTER TABLE AppWaypointMission ADD COLUMN isDownloaded INTEGER DEFAULT 0 NOT NULL")
    }
}
