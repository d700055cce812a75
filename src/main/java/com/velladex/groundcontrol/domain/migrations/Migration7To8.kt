/*
 * Adds a nullable photoPoints column to flightPlan, filling existing plans with '' from its
 * default.
 */
package com.velladex.groundcontrol.domain.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration7To8 : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE flightPlan ADD COLUMN photoPoints TEXT DEFAULT ''")
    }
}
