/*
 * Declares the Room database that registers eleven entity classes and exposes eleven DAOs as
 * abstract properties, whose implementations Room generates at build time.
 */
package com.velladex.groundcontrol.domain

import androidx.room.Database
import androidx.room.RoomDatabase
import com.velladex.groundcontrol.domain.dao.AccessoryDao
import com.velladex.groundcontrol.domain.dao.AppWaypointMissionDao
import com.velladex.groundcontrol.domain.dao.DroneDao
import com.velladex.groundcontrol.domain.dao.FlightPlanDao
import com.velladex.groundcontrol.domain.dao.LocalMissionDao
import com.velladex.groundcontrol.domain.dao.ManualFlightLogDao
import com.velladex.groundcontrol.domain.dao.MissionDao
import com.velladex.groundcontrol.domain.dao.MissionTypeDao
import com.velladex.groundcontrol.domain.dao.NoteTypeDao
import com.velladex.groundcontrol.domain.dao.PilotDao
import com.velladex.groundcontrol.domain.dao.SiteDao
import com.velladex.groundcontrol.domain.entity.Accessory
import com.velladex.groundcontrol.domain.entity.Drone
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.ManualFlightLog
import com.velladex.groundcontrol.domain.entity.MissionType
import com.velladex.groundcontrol.domain.entity.NoteType
import com.velladex.groundcontrol.domain.entity.Pilot
import com.velladex.groundcontrol.domain.entity.Site
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.domain.entity.mission.LocalMission
import com.velladex.groundcontrol.domain.entity.mission.Mission

/**
 * Room stores a hash of this schema in the database file and compares it on open. Any change to a
 * listed entity therefore needs the version raised past 13, along with a migration or a
 * destructive fallback on the builder. exportSchema = false stops Room from writing schema JSON
 * files, so none are available for migration tests.
 */
@Database(
    entities = [
        FlightPlan::class,
        WaypointMission2::class,
        Mission::class,
        Pilot::class,
        MissionType::class,
        NoteType::class,
        Accessory::class,
        Drone::class,
        ManualFlightLog::class,
        LocalMission::class,
        Site::class
               ],
    version = 13,
    exportSchema = false
)
/**
 * The class is abstract, so an instance comes from Room's databaseBuilder, and each abstract val
 * becomes a generated getter that returns its DAO.
 */
abstract class AppDatabase: RoomDatabase() {
    abstract val flightPlanDao: FlightPlanDao
    abstract val appWaypointMissionDao: AppWaypointMissionDao
    abstract val missionDao: MissionDao
    abstract val pilotDao: PilotDao
    abstract val missionTypeDao: MissionTypeDao
    abstract val noteTypeDao: NoteTypeDao
    abstract val accessoryDao: AccessoryDao
    abstract val droneDao: DroneDao
    abstract val manualFlightLogDao: ManualFlightLogDao
    abstract val localMissionDao: LocalMissionDao
    abstract val siteDao: SiteDao
}
