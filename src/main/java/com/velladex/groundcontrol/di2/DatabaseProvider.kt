/*
 * Creates the app's Room database once per provider and hands it out. The builder runs in the
 * property initializer, so the database object exists as soon as the provider is constructed, and
 * getDatabase returns that same object on every call. Room opens the file lazily, so the
 * registered migrations run on the first real access, not here.
 */
package com.velladex.groundcontrol.di2

import android.content.Context
import androidx.room.Room
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.migrations.Migration10To11
import com.velladex.groundcontrol.domain.migrations.Migration11To12
import com.velladex.groundcontrol.domain.migrations.Migration12To13
import com.velladex.groundcontrol.domain.migrations.Migration1To2
import com.velladex.groundcontrol.domain.migrations.Migration2To3
import com.velladex.groundcontrol.domain.migrations.Migration3To4
import com.velladex.groundcontrol.domain.migrations.Migration4To5
import com.velladex.groundcontrol.domain.migrations.Migration5To6
import com.velladex.groundcontrol.domain.migrations.Migration6To7
import com.velladex.groundcontrol.domain.migrations.Migration7To8
import com.velladex.groundcontrol.domain.migrations.Migration8To9
import com.velladex.groundcontrol.domain.migrations.Migration9To10

class DatabaseProvider(context: Context) {
    private val database = Room.databaseBuilder(
        context,
        AppDatabase::class.java,
        "app_database"
    )
        .addMigrations(
            Migration1To2(),
            Migration2To3(),
            Migration3To4(),
            Migration4To5(),
            Migration5To6(),
            Migration6To7(),
            Migration7To8(),
            Migration8To9(),
            Migration9To10(),
            Migration10To11(),
            Migration11To12(),
            Migration12To13()
        )
        .build()

    fun getDatabase(): AppDatabase {
        return database
    }
}
