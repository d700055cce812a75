/*
 * Creates the Mission table, leaving an existing one unchanged; only id and userUid are NOT NULL,
 * and the other text columns accept NULL but default to ''.
 */
package com.velladex.groundcontrol.domain.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration4To5 : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS Mission (id INTEGER DEFAULT 0 NOT NULL PRIMARY KEY, userUid TEXT DEFAULT '' NOT NULL, missionId TEXT DEFAULT '', requestedStartDate TEXT DEFAULT '', name TEXT DEFAULT '', siteName TEXT DEFAULT '', scheduledStartDate TEXT DEFAULT '', scheduledEndDate TEXT DEFAULT '')")
    }
}
