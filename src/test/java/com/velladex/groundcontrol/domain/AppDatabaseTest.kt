/*
 * Tests the Room database that DatabaseProvider builds under the file name app_database. A fresh
 * file must pass Room's schema validation, and a version 1 file must open at version 13 and answer
 * queries. Grid and waypoint plans must come back from insert and reload with their list and
 * object fields intact. DAO calls go through io, so they run off the test thread and block for
 * their result.
 */
package com.velladex.groundcontrol.domain

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.gms.maps.model.LatLng
import com.velladex.groundcontrol.di2.DatabaseProvider
import com.velladex.groundcontrol.domain.entity.AppWaypointAction
import com.velladex.groundcontrol.domain.entity.Camera
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.PointOfInterest
import com.velladex.groundcontrol.domain.entity.Waypoint2
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.util.map.entity.Point
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Room refuses queries on the main thread; the app makes them on Rx's io threads. */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun freshDatabasePassesValidation() {
        // Opening the writable database creates the file and tables; closing it lets the raw
        // SQLite handle below rewrite the version.
        DatabaseProvider(context).getDatabase().apply { openHelper.writableDatabase; close() }
        // Reopening through a no-op step from 12 makes Room validate the schema it created.
        SQLiteDatabase.openDatabase(context.getDatabasePath("app_database").path, null, 0).apply { version = 12; close() }
        // With the stored version lowered to 12, this single step is the whole path to 13, so the
        // tables Room checks afterwards are exactly those the provider created.
        val noop = object : Migration(12, 13) { override fun migrate(database: SupportSQLiteDatabase) {} }
        // This builder bypasses DatabaseProvider and its migrations. The writableDatabase access
        // is what runs the step and the check, which throws on any mismatch and fails the test.
        Room.databaseBuilder(context, AppDatabase::class.java, "app_database").addMigrations(noop).build()
            .openHelper.writableDatabase
    }

    @Test
    fun version1DatabaseMigratesTo13() {
        // The databases directory may not exist before a first database, so it is created ahead of
        // the raw open.
        val file = context.getDatabasePath("app_database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE flightPlan (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, distanceForImageCapture REAL NOT NULL, frontLap TEXT NOT NULL, sideLap TEXT NOT NULL, gimbalPitch REAL NOT NULL, gimbalYaw REAL NOT NULL, identifier TEXT NOT NULL, azimuth INTEGER NOT NULL, isOnCrossHatchSegment INTEGER NOT NULL, pointOfAreaContour TEXT NOT NULL, nextWaypointIndex INTEGER NOT NULL, mainAutoSave TEXT NOT NULL, crossHatchAutoSave TEXT NOT NULL, wayPoints TEXT NOT NULL, crossHatchWayPoints TEXT NOT NULL, imageNames TEXT NOT NULL, missionCode TEXT NOT NULL, missionRunsForwards INTEGER NOT NULL, name TEXT NOT NULL, shouldHaveCrossHatch INTEGER NOT NULL, missionComplete INTEGER NOT NULL, distanceBetweenRows REAL NOT NULL, speed REAL NOT NULL, resolution REAL NOT NULL, latitude REAL NOT NULL, longitude REAL NOT NULL, uuid TEXT NOT NULL, dateCreated TEXT NOT NULL, dateLastModified TEXT NOT NULL, altitude REAL NOT NULL, imagesCount INTEGER NOT NULL, isMissionConfigured INTEGER NOT NULL, inProgress INTEGER NOT NULL, elapsedTimeInSecs INTEGER NOT NULL, displayName TEXT, focalLength REAL, sensorWidth REAL, sensorHeight REAL, pixelWidth INTEGER, pixelHeight INTEGER, imageInterval INTEGER)")
            // user_version 1 makes the provider's open start from 1; the table has no rows, so the
            // query below expects none.
            version = 1
            close()
        }
        val db = DatabaseProvider(context).getDatabase()
        assertEquals(13, io { db.openHelper.writableDatabase.version })
        assertEquals(0, io { db.flightPlanDao.getAllForUser("u1").blockingGet() }.size)
    }

    @Test
    fun gridAndWaypointPlansRoundTrip() {
        val db = DatabaseProvider(context).getDatabase()
        // The lists, the LatLng values and the Camera are not SQLite types, so these fields
        // survive only through the entity's type conversion, which the reload checks.
        val grid = FlightPlan().apply {
            userUid = "u1"; name = "Field"; camera = Camera().apply { name = "Cam"; focalLength = 8.8f }
            boundaryPoints = listOf(Point(false, LatLng(1.0, 2.0)), Point(true, LatLng(1.5, 2.5)))
            outlineLatLngs = listOf(LatLng(1.0, 2.0), LatLng(3.0, 4.0)); isOnCrossHatchSegment = true
            photoPoints = null
        }
        io { db.flightPlanDao.insert(grid) }
        val g = io { db.flightPlanDao.findByUuid(grid.uuid, "u1").blockingGet() }
        assertEquals(listOf(LatLng(1.0, 2.0), LatLng(3.0, 4.0)), g.outlineLatLngs)
        assertEquals(LatLng(1.5, 2.5), g.boundaryPoints[1].latLng)
        assertEquals("Cam", g.camera!!.name)
        assertEquals(true, g.isOnCrossHatchSegment)
        // No photo points are stored as empty text and read back as a list that takes the flight's first photo.
        g.photoPoints!!.add(LatLng(9.0, 9.0))

        val wp = Waypoint2().apply {
            location = LatLng(5.0, 6.0); altitude = 40f
            actions = mutableListOf(AppWaypointAction().apply { actionType = "photo"; value = 2 })
        }
        val mission = WaypointMission2().apply {
            userUid = "u1"; waypoints = mutableListOf(wp); realTimePitchControl = true
            pois = mutableListOf(PointOfInterest().apply { location = LatLng(7.0, 8.0) })
        }
        io { db.appWaypointMissionDao.insert(mission) }
        // The lookup takes the uuid and the user uid, matching the u1 the mission was saved with.
        val w = io { db.appWaypointMissionDao.findByUuid(mission.uuid, "u1").blockingGet() }
        assertEquals(LatLng(5.0, 6.0), w.waypoints[0].location)
        assertEquals("photo", w.waypoints[0].actions[0].actionType)
        assertEquals(LatLng(7.0, 8.0), w.pois[0].location)
        assertEquals(true, w.realTimePitchControl)
    }
}
