/*
 * Constructs manager, synchronization, DJI-related and flight-plan helper objects for the code
 * that wires the app together. Every method calls a constructor directly and the class has no
 * fields, so each call yields a new, unshared object. A caller that wants one instance across
 * screens must keep the first result. Five methods need a Context: drone state, wind speed
 * formatting, waypoint flight, flight plan markers and grid flight. They forward the caller's
 * Context unchanged.
 */
package com.velladex.groundcontrol.di2

import android.content.Context
import com.velladex.groundcontrol.data.flyzone.DjiFlyZoneManager
import com.velladex.groundcontrol.data.manualflightlog.AccessoriesSynchronizationManager
import com.velladex.groundcontrol.data.manualflightlog.DronesSynchronizationManager
import com.velladex.groundcontrol.data.manualflightlog.ManualFlightLogSynchronizationManager
import com.velladex.groundcontrol.data.manualflightlog.MissionTypesSynchronizationManager
import com.velladex.groundcontrol.data.manualflightlog.NoteTypesSynchronizationManager
import com.velladex.groundcontrol.data.manualflightlog.PilotsSynchronizationManager
import com.velladex.groundcontrol.data.mission.MissionsSyncManager
import com.velladex.groundcontrol.data.sync.LocalMissionSyncManager
import com.velladex.groundcontrol.data.sync.SiteSyncManager
import com.velladex.groundcontrol.dji.DjiAircraftController
import com.velladex.groundcontrol.dji.DjiCameraModes
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.WaypointGimbalManager
import com.velladex.groundcontrol.dji.account.UserAccountHelper
import com.velladex.groundcontrol.manager.AppMediaManager
import com.velladex.groundcontrol.manager.FlightPlansSynchronizationManager
import com.velladex.groundcontrol.manager.PermissionChecker
import com.velladex.groundcontrol.manager.WindSpeedFormatter
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController
import com.velladex.groundcontrol.manager.flightplan.FlightPlanMarkersManager
import com.velladex.groundcontrol.manager.flightplan.GridFlightManager
import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager

class ManagerModule {

    /**
     * The return type is written with its full package name instead of an import. The result is a
     * new DroneStateManager built on the given Context.
     */
    fun provideDroneStateManager(context: Context): com.velladex.groundcontrol.dji.DroneStateManager {
        return com.velladex.groundcontrol.dji.DroneStateManager(context)
    }

    fun provideCameraModes(): DjiCameraModes {
        return DjiCameraModes()
    }

    fun providePermissionChecker(): PermissionChecker {
        return PermissionChecker()
    }

    /**
     * The synchronization managers from here through note types are all built with no constructor
     * arguments from this module. Two calls to one method give two separate managers.
     */
    fun provideSiteSyncManager(): SiteSyncManager {
        return SiteSyncManager()
    }

    fun provideLocalMissionSyncManager(): LocalMissionSyncManager {
        return LocalMissionSyncManager()
    }

    fun provideMissionsSyncManager(): MissionsSyncManager {
        return MissionsSyncManager()
    }

    fun provideFlightPlansSyncManager(): FlightPlansSynchronizationManager {
        return FlightPlansSynchronizationManager()
    }

    fun provideDronesSyncManager(): DronesSynchronizationManager {
        return DronesSynchronizationManager()
    }

    fun provideAccessoriesSyncManager(): AccessoriesSynchronizationManager {
        return AccessoriesSynchronizationManager()
    }

    fun provideManualFlightLogSyncManager(): ManualFlightLogSynchronizationManager {
        return ManualFlightLogSynchronizationManager()
    }


    fun provideMissionTypesSyncManager(): MissionTypesSynchronizationManager {
        return MissionTypesSynchronizationManager()
    }

    fun providePilotsSyncManager(): PilotsSynchronizationManager {
        return PilotsSynchronizationManager()
    }

    fun provideNoteTypesSyncManager(): NoteTypesSynchronizationManager {
        return NoteTypesSynchronizationManager()
    }

    /**
     * Despite the method name, the result is a new DjiAircraftController created with no
     * arguments.
     */
    fun provideDjiComponent(): DjiAircraftController {
        return DjiAircraftController()
    }

    /**
     * Like the account helper below, this is built with no arguments, and a fresh object is
     * returned on every call.
     */
    fun provideWaypointGimbalManager(): WaypointGimbalManager {
        return WaypointGimbalManager()
    }

    fun provideUserAccountHelper(): UserAccountHelper {
        return UserAccountHelper()
    }

    /**
     * The caller's Context is passed straight into the formatter's constructor.
     */
    fun provideWindSpeedFormatter(context: Context): WindSpeedFormatter {
        return WindSpeedFormatter(context)
    }

    fun provideAppMediaManager(): AppMediaManager {
        return AppMediaManager()
    }

    /**
     * FlightPlanController takes no Context, while the waypoint, markers and grid managers
     * provided below each receive the caller's Context.
     */
    fun provideFlightPlanController(): FlightPlanController {
        return FlightPlanController()
    }

    fun provideWaypointFlightManager(context: Context): WaypointFlightManager {
        return WaypointFlightManager(context)
    }

    fun provideFlightPlanMarkersManager(context: Context): FlightPlanMarkersManager {
        return FlightPlanMarkersManager(context)
    }

    /**
     * DjiManager and the fly zone manager below both take no arguments. Neither is shared with any
     * object returned by the other methods here.
     */
    fun provideDjiManager(): DjiManager {
        return DjiManager()
    }

    fun provideGridFlightManager(context: Context): GridFlightManager {
        return GridFlightManager(context)
    }

    fun provideFlyZoneManager(): DjiFlyZoneManager {
        return DjiFlyZoneManager()
    }


}
