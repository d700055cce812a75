/*
 * Moves the schema from version 10 to 11 by adding four nullable text columns to Mission and
 * creating the LocalMission and Site tables; Room runs it only on a database already at version
 * 10, as the chained step after Migration9To10.
 */
package com.velladex.groundcontrol.domain.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration10To11 : Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Each ALTER here adds a column whose default is NULL, so every existing Mission row reads
        // NULL for missionType, location, comment and address until it is rewritten.
        database.execSQL("ALTER TABLE Mission ADD COLUMN missionType TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE Mission ADD COLUMN location TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE Mission ADD COLUMN comment TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE Mission ADD COLUMN address TEXT DEFAULT NULL")

        // IF NOT EXISTS makes this a no-op when the table is already present, leaving its columns
        // as they are; note that missionType is nullable yet defaults to '', and isInternal
        // defaults to 1.
        database.execSQL("CREATE TABLE IF NOT EXISTS LocalMission (id INTEGER DEFAULT 0 NOT NULL PRIMARY KEY, userUid TEXT DEFAULT '' NOT NULL, uuid TEXT DEFAULT '' NOT NULL, name TEXT DEFAULT '' NOT NULL, startDate TEXT DEFAULT '' NOT NULL, endDate TEXT DEFAULT '' NOT NULL, missionType TEXT DEFAULT '', siteName TEXT DEFAULT NULL, comment TEXT DEFAULT NULL, isInternal INTEGER DEFAULT 1 NOT NULL, address TEXT DEFAULT NULL, latitude TEXT DEFAULT NULL, longitude TEXT DEFAULT NULL, tenantUid TEXT DEFAULT '' NOT NULL, document TEXT DEFAULT NULL, pilots TEXT DEFAULT NULL)")
        // Only id and userUid are NOT NULL in Site; every other column, including uuid, defaults
        // to NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS Site (id INTEGER DEFAULT 0 NOT NULL PRIMARY KEY, userUid TEXT DEFAULT '' NOT NULL, uuid TEXT DEFAULT NULL, name TEXT DEFAULT NULL, type TEXT DEFAULT NULL, street1 TEXT DEFAULT NULL, street2 TEXT DEFAULT NULL, city TEXT DEFAULT NULL, state TEXT DEFAULT NULL, zip TEXT DEFAULT NULL, country TEXT DEFAULT NULL, latitude TEXT DEFAULT NULL, longitude TEXT DEFAULT NULL)")
    }
}
