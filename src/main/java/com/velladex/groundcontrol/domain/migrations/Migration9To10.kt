/*
 * Adds two nullable text columns to the Mission table created in Migration4To5; existing missions
 * get '' in both.
 */
package com.velladex.groundcontrol.domain.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration9To10 : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE Mission ADD COLUMN missionFlightPlans TEXT DEFAULT ''")
        database.execSQL("ALTER TABLE Mission ADD COLUMN missionAssignedPilots TEXT DEFAULT ''")
    }
}
