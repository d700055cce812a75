/*
 * Adds two non-null terrain-follow columns to flightPlan; existing plans get enableTerrainFollow 0
 * and terrainFollowThreshold 0.0, since SQLite requires a default when adding a NOT NULL column.
 */
package com.velladex.groundcontrol.domain.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration12To13 : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE flightPlan ADD COLUMN enableTerrainFollow INTEGER DEFAULT 0 NOT NULL")
        database.execSQL("ALTER TABLE flightPlan ADD COLUMN terrainFollowThreshold REAL DEFAULT 0.0 NOT NULL")
    }
}
