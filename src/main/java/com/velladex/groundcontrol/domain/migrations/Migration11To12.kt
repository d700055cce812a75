/*
 * Adds a non-null margin column to flightPlan, so every existing plan starts with margin 0.0.
 */
package com.velladex.groundcontrol.domain.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration11To12 : Migration(11, 12) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE flightPlan ADD COLUMN margin REAL DEFAULT 0.0 NOT NULL")
    }
}
