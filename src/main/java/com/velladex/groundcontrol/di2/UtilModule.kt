/*
 * Supplies mission builders, value converters, planning helpers, UI state holders and an event
 * publisher. Each method makes one no-argument constructor call per request, and no instance is
 * cached. As a result, two calls to the same method always give two distinct objects.
 */
package com.velladex.groundcontrol.di2

import com.velladex.groundcontrol.dji.MissionBuilder
import com.velladex.groundcontrol.dji.MissionV2Builder
import com.velladex.groundcontrol.dji.MissionV2ValuesConverter
import com.velladex.groundcontrol.dji.MissionValuesConverterUtil
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.util.ChecklistState
import com.velladex.groundcontrol.util.FlightPlanHelper
import com.velladex.groundcontrol.util.SidePanelReset
import com.velladex.groundcontrol.util.contour.FlightPathPlanner
import com.velladex.groundcontrol.util.terrain.TerrainFollowHelper

class UtilModule {

    fun provideSidePanelReset(): SidePanelReset {
        return SidePanelReset()
    }

    fun provideChecklistState(): ChecklistState {
        return ChecklistState()
    }

    /**
     * Both mission builder versions and both value converters are provided side by side. Choosing
     * which pair to use is left to the caller.
     */
    fun provideMissionV2Builder(): MissionV2Builder {
        return MissionV2Builder()
    }

    fun provideMissionBuilder(): MissionBuilder {
        return MissionBuilder()
    }

    fun provideMissionValuesConverter(): MissionValuesConverterUtil {
        return MissionValuesConverterUtil()
    }

    fun provideMissionV2ValuesConverter(): MissionV2ValuesConverter {
        return MissionV2ValuesConverter()
    }

    fun provideFlightPlanHelper(): FlightPlanHelper {
        return FlightPlanHelper()
    }

    /**
     * The path planner and the terrain helper are independent objects. Neither is handed to the
     * other by this module.
     */
    fun provideFlightPathPlanner(): FlightPathPlanner {
        return FlightPathPlanner()
    }

    fun provideTerrainFollowHelper(): TerrainFollowHelper {
        return TerrainFollowHelper()
    }

    /**
     * Each call makes a new EventPublisher. Code that must use the same publisher has to pass one
     * returned object around.
     */
    fun provideEventPublisher(): EventPublisher {
        return EventPublisher()
    }
}
