/*
 * Creates six tables for version 6, each keyed by an integer id and carrying a non-null userUid
 * defaulting to ''. IF NOT EXISTS means a table already present keeps its columns, so no statement
 * here alters existing data.
 */
package com.velladex.groundcontrol.domain.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration5To6 : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Pilot keeps all its descriptive text columns nullable, with '' as the default.
        database.execSQL("CREATE TABLE IF NOT EXISTS Pilot (id INTEGER DEFAULT 0 NOT NULL PRIMARY KEY, userUid TEXT DEFAULT '' NOT NULL, pilotId TEXT DEFAULT '', firstName TEXT DEFAULT '', lastName TEXT DEFAULT '', profileImage TEXT DEFAULT '', status TEXT DEFAULT '')")
        // MissionType is the only table in this step whose type column is NOT NULL, so every row
        // holds a string there.
        database.execSQL("CREATE TABLE IF NOT EXISTS MissionType (id INTEGER DEFAULT 0 NOT NULL PRIMARY KEY, userUid TEXT DEFAULT '' NOT NULL, type TEXT DEFAULT '' NOT NULL)")
        // NoteType's typeId and name accept NULL and default to ''.
        database.execSQL("CREATE TABLE IF NOT EXISTS NoteType (id INTEGER DEFAULT 0 NOT NULL PRIMARY KEY, userUid TEXT DEFAULT '' NOT NULL, typeId TEXT DEFAULT '', name TEXT DEFAULT '')")
        // Accessory's descriptive columns all accept NULL and default to ''.
        database.execSQL("CREATE TABLE IF NOT EXISTS Accessory (id INTEGER DEFAULT 0 NOT NULL PRIMARY KEY, userUid TEXT DEFAULT '' NOT NULL, accessoryId TEXT DEFAULT '', type TEXT DEFAULT '', status TEXT DEFAULT '', assetId TEXT DEFAULT '', externalId TEXT DEFAULT '', serialNumber TEXT DEFAULT '', brand TEXT DEFAULT '', model TEXT DEFAULT '', storeLocation TEXT DEFAULT '')")
        // Drone uses the same column list as Accessory, including the accessoryId column, so rows
        // of both tables share one shape.
        database.execSQL("CREATE TABLE IF NOT EXISTS Drone (id INTEGER DEFAULT 0 NOT NULL PRIMARY KEY, userUid TEXT DEFAULT '' NOT NULL, accessoryId TEXT DEFAULT '', type TEXT DEFAULT '', status TEXT DEFAULT '', assetId TEXT DEFAULT '', externalId TEXT DEFAULT '', serialNumber TEXT DEFAULT '', brand TEXT DEFAULT '', model TEXT DEFAULT '', storeLocation TEXT DEFAULT '')")
        // In ManualFlightLog, userUid, tenantUid, name, date, duration and payload are NOT NULL;
        // the other text columns accept NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS ManualFlightLog (id INTEGER DEFAULT 0 NOT NULL PRIMARY KEY, userUid TEXT DEFAULT '' NOT NULL, tenantUid TEXT DEFAULT '' NOT NULL, name TEXT DEFAULT '' NOT NULL, missionType TEXT DEFAULT '', date TEXT DEFAULT '' NOT NULL, duration TEXT DEFAULT '' NOT NULL, location TEXT DEFAULT '', latitude TEXT DEFAULT '', longitude TEXT DEFAULT '', associatedMissionId TEXT DEFAULT '', pilot TEXT DEFAULT '', payloadOperator TEXT DEFAULT '', aircraft TEXT DEFAULT '', payload TEXT DEFAULT '' NOT NULL, notes TEXT DEFAULT '')")
    }
}
