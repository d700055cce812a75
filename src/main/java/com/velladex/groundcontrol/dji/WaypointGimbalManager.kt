/*
 * Aims the camera gimbal's pitch at the point of interest of the current target waypoint while a
 * waypoint mission with real-time pitch control runs. Starting such a mission resets the stored
 * state and registers this object on the event bus. Execution updates pick the target waypoint.
 * Each flight-controller state updates position, altitude and speed and then recomputes the
 * rotation. Stopping or completing the mission unregisters the object and resets its state. The
 * init block injects djiManager, which must be set before any mission callback runs.
 */
package com.velladex.groundcontrol.dji

import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.Waypoint2
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import dji.common.error.DJIError
import dji.common.flightcontroller.FlightControllerState
import dji.common.gimbal.Rotation
import dji.common.gimbal.RotationMode
import dji.common.mission.waypoint.WaypointMissionExecutionEvent
import dji.common.mission.waypointv2.WaypointV2MissionExecutionEvent
import dji.common.util.CommonCallbacks
import kotlin.math.atan
import kotlin.math.pow
import kotlin.math.sqrt
import org.greenrobot.eventbus.Subscribe

class WaypointGimbalManager {
  private var selectedWaypoint: Waypoint2? = null
  private var dronePosition: LatLng? = null
  /**
   * -1 marks altitude as unknown, and updateGimbal skips rotation while it is negative.
   */
  private var droneAltitude: Float = -1.0f
  private var droneSpeed: Double = -1.0
  /**
   * Last valid rotation duration, reused when a newly computed time is NaN.
   */
  private var rotationTime: Double = 0.5

  private val tag = WaypointGimbalManager::class.java.simpleName
  lateinit var djiManager: DjiManager

  private fun reset() {
    selectedWaypoint = null
    dronePosition = null
    droneAltitude = -1f
    droneSpeed = 0.0
    rotationTime = 0.5
  }

  private fun unregisterBus() {
    // An unregister failure is only logged, and reset still runs afterwards.
    try {
      djiManager.getEventBusInstance().unregister(this)
    } catch (e: Exception) {
      Log.e(tag, "Error bus unregister ${e.message}")
    }
    reset()
  }

  private fun updateGimbal() {
    val aircraft = djiManager.aircraft ?: return
    val gimbal = aircraft.gimbal ?: return

    // If any required input is missing, the method returns without rotating the gimbal.
    val selectedWaypoint = selectedWaypoint ?: return
    val poiPose = selectedWaypoint.poi ?: return
    val dronePosition = dronePosition ?: return
    if (droneAltitude < 0 || droneSpeed < 0) {
      return
    }

    // Horizontal great-circle distance in meters between the drone and the POI.
    val distance = SphericalUtil.computeDistanceBetween(dronePosition, poiPose.location)
    val heightDelta = droneAltitude - poiPose.altitude

    // Pitch down towards the point of interest; stay level when not above it
    val angleDegree = if (heightDelta.toDouble() < 0.01) {
      0.0
    } else {
      // Example: distance 30 and heightDelta 30 give atan(1)=45°, so -45+90 = 45 and the pitch is
      // -45. Distance 0 gives 90, which points straight down.
      Math.toDegrees(atan(distance / heightDelta.toDouble())) * (-1.0) + 90.0
    }
    val pitchAngle = angleDegree * (-1.0)

    // Example: distance 20 and speed 4 give 8 s. Distance 100 gives 48, which is clamped to 25.5.
    // Distance 1 with speed 5 gives -2, which becomes 0.5.
    var time = (distance - droneSpeed) / 2.0
    if (time < MINIMAL_TIME) {
      time = MINIMAL_TIME
    }
    if (time > MAXIMAL_TIME) {
      time = MAXIMAL_TIME
    }
    // NaN fails both clamp comparisons, so it is filtered out here instead.
    if (!time.isNaN()) {
      rotationTime = time
    }

    val rotation = Rotation.Builder()
        .mode(RotationMode.ABSOLUTE_ANGLE)
        .pitch(pitchAngle.toFloat())
        .time(rotationTime)
        .build()

    // A rotation error is only logged and is not retried.
    gimbal.rotate(rotation, object : CommonCallbacks.CompletionCallback<DJIError> {
      override fun onResult(djiError: DJIError?) {
        if (djiError != null) {
          Log.e(tag, "Gimbal rotation with error $djiError")
        }
      }
    })
  }

  fun onMissionStopped(mission: Mission) {
    if (mission is WaypointMission2) {
      if (mission.realTimePitchControl) {
        unregisterBus()
      }
    }
  }

  /**
   * An index at or beyond the waypoint count, or an event error, keeps the previous target.
   */
  fun onWaypointMissionExecutionUpdate(mission: Mission, event: WaypointMissionExecutionEvent) {
    if (mission is WaypointMission2) {
      if (!mission.realTimePitchControl) {
        return
      }
      if (event.error == null) {
        event.progress?.targetWaypointIndex?.let {
          if (it < mission.waypoints.size) {
            selectedWaypoint = mission.waypoints[it]
          }
        }
      } else {
        Log.e(tag, "onMissionExecutionUpdate error ${event.error?.description}")
      }
    }
  }

  /**
   * Mirrors the v1 handler for waypoint V2 execution events.
   */
  fun onWaypointV2MissionExecutionUpdate(mission: Mission, event: WaypointV2MissionExecutionEvent) {
    if (mission is WaypointMission2) {
      if (!mission.realTimePitchControl) {
        return
      }
      if (event.error == null) {
        event.progress?.targetWaypointIndex?.let {
          if (it < mission.waypoints.size) {
            selectedWaypoint = mission.waypoints[it]
          }
        }
      } else {
        Log.e(tag, "onMissionExecutionUpdate error ${event.error?.description}")
      }
    }
  }

  fun onMissionStarted(mission: Mission) {
    if (mission is WaypointMission2) {
      if (mission.realTimePitchControl) {
        // Reset precedes registration, so values from a previous mission never aim the gimbal.
        reset()
        djiManager.getEventBusInstance().register(this)
      }
    }
  }

  fun onMissionCompleted(mission:  Mission) {
    if (mission is WaypointMission2) {
      if (mission.realTimePitchControl) {
        unregisterBus()
      }
    }
  }

  fun updateFromFlightState(state: FlightControllerState) {
    val aircraftLocation = state.aircraftLocation
    val lat = aircraftLocation.latitude
    val lng = aircraftLocation.longitude
    dronePosition = LatLng(lat, lng)
    droneAltitude = aircraftLocation.altitude
    // Speed is the magnitude of the velocity vector; for example, (3, 4, 0) gives 5.
    droneSpeed = sqrt(state.velocityX.toDouble().pow(2) +
                          state.velocityY.toDouble().pow(2) +
                          state.velocityZ.toDouble().pow(2))
    updateGimbal()
  }

  private companion object {
    /**
     * Bounds, in seconds, for the gimbal rotation duration.
     */
    private const val MINIMAL_TIME = 0.5
    private const val MAXIMAL_TIME = 25.5
  }

  //region EventBus
  @Subscribe
  fun onFlightControllerStateEvent(flightControllerStateEvent: FlightControllerStateHolder) {
    // The bus delivers these events only between mission start and stop or completion.
    updateFromFlightState(flightControllerStateEvent.flightControllerState)
  }
  //endregion

  init {
    GroundControlApplication.graph.inject(this)
  }
}
