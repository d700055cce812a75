/*
 * Runs the drone pre-flight checks for the current mission and reports each result to an attached
 * PreflightView. Two separate flows share the view and the disposables. The first is a callback
 * chain: it reads the max flight height, then whether max distance is on, then the max radius, and
 * it ends in isChecking() or a check-result message. The second is event driven: startChecks
 * registers on the DJI event bus, and each handler waits 500 ms before acting; a passed aircraft
 * stage schedules the camera check, and a passed camera stage schedules the battery check. A
 * passed battery stage starts the internet and airspace check.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.preflight

import android.util.Log
import com.dalrera.airmapsdk.DalreRaException
import com.dalrera.airmapsdk.h.a.a_2
import com.dalrera.airmapsdk.models.shapes.DalreRaPolygon
import com.dalrera.airmapsdk.models.status.DalreRaAirspaceStatus
import com.dalrera.airmapsdk.networking.services.b_2
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.AircraftCheckEvent
import com.velladex.groundcontrol.dji.BatteryCheckEvent
import com.velladex.groundcontrol.dji.CameraCheckEvent
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.DroneStateManager
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController
import dji.common.error.DJIError
import dji.common.util.CommonCallbacks
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.Subscribe
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class PreFlightCheckPresenter {

    @Inject lateinit var flightPlansManager: FlightPlanController
    @Inject lateinit var droneStateManager: DroneStateManager
    @Inject lateinit var djiManager: DjiManager

    /**
     * Nullable so detachView can drop the view; every async callback below reads it afterwards,
     * and a null view makes most of them return without effect.
     */
    private var view: PreflightView? = null
    private val tag = PreFlightCheckPresenter::class.java.simpleName
    /**
     * These three flags latch once a stage passes, so later events for that stage are ignored
     * until reset() clears them.
     */
    private var aircraftCheckPassed: AtomicBoolean = AtomicBoolean(false)
    private var cameraCheckPassed: AtomicBoolean = AtomicBoolean(false)
    private var batteryCheckPassed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Holds the 500 ms and 1000 ms timers, so detachView can cancel any that have not fired yet.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()


    /**
     * Injection runs in the constructor, so the lateinit managers are set before any method can
     * touch them.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    fun attachView(preflightView: PreflightView) {
        view = preflightView
    }

    /**
     * Starts the callback chain; each step runs the next one only from its success callback, so
     * the steps always run in order.
     */
    fun checkMaxAltitudeAndDistance() {
        Log.d(tag, "Load mission checkMaxAltitudeAndMaxDistance")

        // Without a connected aircraft the chain never starts and only a generic error string is
        // shown.
        if(!djiManager.isConnected()) {
            view?.showCheckResult(R.string.something_went_wrong)
            return
        }

        Log.d(tag, "Load mission checkMaxAltitudeAndMaxDistance getMaxAltitude")

        droneStateManager.getMaxFlightHeight(object : CommonCallbacks.CompletionCallbackWith<Int> {
            override fun onSuccess(altitude: Int?) {
                Log.d(tag, "Load mission checkMaxAltitudeAndMaxDistance: onSuccess")
                // If the view was detached while the DJI call was pending, the chain stops here
                // and nothing is reported.
                view ?: return

                // A null height ends the chain with isChecking() and skips both distance checks.
                if(altitude == null) {
                    Log.d(tag, "Load mission checkMaxAltitudeAndMaxDistance startMission")
                    view?.isChecking()
                    return
                }

                val mission = flightPlansManager.getCurrentMission()
                // Example: a max height of 120 and a mission altitude of 150 gives 120 < 150, so
                // the user sees altitude_is_too_high. A missing mission or altitude skips this
                // test.
                mission?.altitude?.let { missionAltitude ->
                    if(altitude < missionAltitude) {
                        Log.d(tag, "Load mission checkMaxAltitudeAndMaxDistance aircraft is too high maxAltitude $altitude")
                        Log.d(tag, "Load mission checkMaxAltitudeAndMaxDistance aircraft is too high mission.altitude $missionAltitude")
                        view?.showCheckResult(R.string.altitude_is_too_high)
                        return
                    }
                }

                Log.d(tag, "Load mission checkMaxAltitudeAndMaxDistance checkIfMaxDistanceEnabled")
                checkIfMaxDistanceEnabled()
            }

            // A failure is shown only when both the error and the view are non-null; otherwise it
            // is just logged and the chain stops.
            override fun onFailure(djiError: DJIError?) {
                Log.d(tag, "checkMaxAltitudeAndMaxDistance: onFailure")
                djiError?.let {
                    view?.let {
                        Log.d(tag, "checkMaxAltitudeAndMaxDistance: onFailure ${djiError?.description}")
                        view?.showCheckMessage(djiError.description)
                    }
                }
            }
        })
    }

    /**
     * Only a true answer leads on to the radius check. A null or false answer ends the chain with
     * isChecking().
     */
    private fun checkIfMaxDistanceEnabled() {
        Log.d(tag, "Load mission checkIfMaxDistanceEnabled")

        droneStateManager.isMaxDistanceEnabled(object : CommonCallbacks.CompletionCallbackWith<Boolean> {
            override fun onSuccess(isMaxDistanceEnabled: Boolean?) {
                Log.d(tag, "Load mission checkIfMaxDistanceEnabled: onSuccess")
                view ?: return

                if(isMaxDistanceEnabled == null) {
                    Log.d(tag, "Load mission checkIfMaxDistanceEnabled: startMission 1")
                    view?.isChecking()
                } else if(isMaxDistanceEnabled) {
                    Log.d(tag, "Load mission checkIfMaxDistanceEnabled: checkMaxDistance")
                    checkMaxDistance()
                } else {
                    Log.d(tag, "Load mission checkIfMaxDistanceEnabled: startMission 2")
                    view?.isChecking()
                }
            }

            override fun onFailure(djiError: DJIError?) {
                Log.d(tag, "Load mission checkIfMaxDistanceEnabled: onFailure")
                djiError?.let {
                    view?.let {
                        Log.d(tag, "Load mission checkIfMaxDistanceEnabled: onFailure error ${djiError.description}")
                        it.showCheckMessage(djiError.description)
                    }
                }
            }
        })
    }

    /**
     * Example: with a max radius of 500 and any mission point more than 500 from home, the user
     * sees max_distance_is_too_large; otherwise the chain ends with isChecking().
     */
    private fun checkMaxDistance() {
        Log.d(tag, "Load mission checkMaxDistance")

        droneStateManager.getMaxFlightRadius(object : CommonCallbacks.CompletionCallbackWith<Int> {
            override fun onSuccess(maxRadius: Int?) {
                Log.d(tag, "Load mission checkMaxDistance: onSuccess")
                view ?: return

                if(maxRadius == null) {
                    Log.d(tag, "Load mission checkMaxDistance: startMission 1")
                    view?.isChecking()
                    return
                }

                // With no home location there is nothing to measure distance from, so the radius
                // check is skipped.
                val homeLocation = droneStateManager.homeLatLng
                if(homeLocation == null) {
                    Log.d(tag, "Load mission checkMaxDistance: startMission homeLocation null")
                    view?.isChecking()
                    return
                }

                // The result is nullable; only an explicit true counts as too far.
                val result = flightPlansManager.isAnyPointFartherThan(homeLocation, maxRadius)
                if(result != null && result) {
                    Log.d(tag, "Load mission checkMaxDistance: flight distance is more than max allowed")
                    view?.showCheckResult(R.string.max_distance_is_too_large)
                } else {
                    Log.d(tag, "Load mission checkMaxDistance: startMission 2")
                    view?.isChecking()
                }
            }

            override fun onFailure(djiError: DJIError?) {
                Log.d(tag, "Load mission checkMaxDistance: onFailure")
                djiError?.let {
                    view?.let {
                        Log.d(tag, "Load mission checkMaxDistance: onFailure error ${djiError.description}")
                        it.showCheckMessage(djiError.description)
                    }
                }
            }
        })
    }

    /**
     * Clears all three stage flags so each stage can pass again, then shows the aircraft stage as
     * in progress before asking the drone manager to prepare the mission.
     */
    fun reset() {
        aircraftCheckPassed.set(false)
        cameraCheckPassed.set(false)
        batteryCheckPassed.set(false)

        view?.showCheckingAircraft()
        droneStateManager.prepareMission()
    }

    fun stopDroneChecks() {
        droneStateManager.resetStatuses()
    }

    fun detachView() {
        // clear() cancels pending timers; the container stays usable for the next attach.
        disposables.clear()
        // After this, pending DJI callbacks and view-checking timers find no view and do nothing.
        view = null
    }

    fun stopChecks() {
        stopDroneChecks()
        view?.resetChecks()
    }

    /**
     * Stops the checks and resets the view, then calls startMission on the drone manager.
     */
    fun stopAllChecks() {
        stopChecks()
        droneStateManager.startMission()
    }

    /**
     * Registers first, so any event posted while reset runs already reaches this presenter.
     */
    fun startChecks() {
        djiManager.getEventBusInstance().register(this)
        reset()
    }

    /**
     * An exception from unregister is only logged, so disposeTasks still runs.
     */
    fun stopListening() {
        try {
            djiManager.getEventBusInstance().unregister(this)
        } catch (e: Exception) {
            Log.d(tag, e.toString())
        }

        droneStateManager.disposeTasks()
    }

    /**
     * Each event starts its own 500 ms main-thread timer, and the flag is read when the timer
     * fires. If two ready events arrive 100 ms apart, the first timer sets the flag and the second
     * returns at once.
     */
    @Subscribe
    fun aircraftCheckEvent(event: AircraftCheckEvent) {
        Log.d(tag, event.state.toString())

        val disposable = Completable.timer(500, TimeUnit.MILLISECONDS,  AndroidSchedulers.mainThread())
                .subscribe {
                    if (view == null || aircraftCheckPassed.get()) {
                        return@subscribe
                    }

                    when {
                        event.state.isMissionReady() -> {
                            Log.d(tag, "aircraftCheck Passed")
                            aircraftCheckPassed.set(true)
                            view?.showAircraftSuccess()
                            view?.showCheckingCamera()
                            // The camera check is started through the 1000 ms delay, so the camera
                            // stage begins about 1.5 s after the aircraft event.
                            scheduleAfterDelay(droneStateManager::checkCamera)
                        }
                        else -> {
                            Log.d(tag, "aircraftCheck Failed")
                            // If the state has no first error message, a failed aircraft check
                            // changes nothing on screen.
                            event.state.getFirstErrorMessage()?.let {
                                view?.hideFlyButton()
                                view?.showWarning(it)
                                view?.showAircraftFailure()
                            }
                        }
                    }
                }
        disposables.add(disposable)
    }

    /**
     * Same 500 ms latch pattern as the aircraft handler, but this timer body does not test for a
     * detached view before the flag.
     */
    @Subscribe
    fun batteryCheckEvent(event: BatteryCheckEvent) {
        Log.d(tag, event.state.toString())

        val disposable = Completable.timer(500, TimeUnit.MILLISECONDS,  AndroidSchedulers.mainThread())
                .subscribe {
                    if (batteryCheckPassed.get()) {
                        return@subscribe
                    }

                    when {
                        event.state.hasNoErrors() -> {
                            Log.d(tag, "batteryCheck Passed")
                            batteryCheckPassed.set(true)
                            view?.showBatterySuccess()
                            // The fly button is shown as soon as the battery stage passes, before
                            // the airspace result arrives.
                            view?.showFlyButton()
                            checkInternetThenAirspace()
                        }
                        else -> {
                            Log.d(tag, "batteryCheck Failed")
                            event.state.batteryError.let {
                                view?.hideFlyButton()
                                view?.showWarning(it)
                                view?.showBatteryFailure()
                            }
                        }
                    }
                }
        disposables.add(disposable)
    }

    /**
     * Runs only while a view is attached. Without a network it marks the airspace stage failed and
     * makes no request.
     */
    private fun checkInternetThenAirspace() {
        view?.let {
            when {
                view!!.isNetworkAvailable() -> {
                    checkAirspace()
                    Log.e("airspace check", "internet enabled")
                }
                else -> {
                    Log.e("airspace check", "internet disabled")
                    view?.showNoInternet()
                    view?.showAirspaceFailure()
                }
            }
        }
    }

    /**
     * The area is a polygon built from the flight plan's coordinates, queried under a single
     * rule-set identifier.
     */
    private fun checkAirspace() {
        val coordinates = flightPlansManager.getCoordinates()
        // Airspace status of the flight area from now until 900 seconds later
        b_2.h(DalreRaPolygon(coordinates), listOf("usa_part_107"), DateTime.now().toDate(), DateTime.now().plusSeconds(900).toDate(), object : a_2<DalreRaAirspaceStatus>() {
            override fun c(status: DalreRaAirspaceStatus?) {
                view ?: return
                status?.c()?.let {
                    when {
                        // A non-empty result passes its count to showAirspaceProgress and marks
                        // the airspace stage failed; an empty one marks it passed. A null status
                        // or null result shows nothing.
                        it.size > 0 -> {
                            Log.e("airspace check", "add > 0")
                            view?.showAirspaceProgress(it.size)
                            view?.showAirspaceFailure()
                        }
                        else -> {
                            Log.e("airspace check", "add = 0")
                            view?.showAirspaceSuccess()
                        }
                    }
                }
            }

            // Any request error marks the airspace stage failed. If the view is already detached,
            // the safe calls make this a no-op apart from logging.
            override fun b(e: DalreRaException?) {
                view?.showAirspaceFailure()
                Log.e("airspace check", e?.d().toString())
                Log.e("airspace check", e.toString())
            }
        })
    }

    /**
     * Same 500 ms latch pattern; the XT-camera flag from djiManager is passed into the error test.
     */
    @Subscribe
    fun cameraCheckEvent(event: CameraCheckEvent) {
        Log.d(tag, event.state.toString())

        val disposable = Completable.timer(500, TimeUnit.MILLISECONDS,  AndroidSchedulers.mainThread())
                .subscribe {
                    if (view == null || cameraCheckPassed.get()) {
                        return@subscribe
                    }

                    when {
                        event.state.hasNoErrors(djiManager.getIsXtCamera()) -> {
                            Log.d(tag, "cameraCheck Passed")
                            when {
                                // An SD-card message shows the camera failure and warning, yet the
                                // stage is still latched as passed and the battery check is still
                                // scheduled.
                                event.state.checkSdCardInsertedErrorMessage != null -> {
                                    event.state.checkSdCardInsertedErrorMessage?.let {
                                        view?.showCameraFailure()
                                        view?.showWarning(it)
                                        view?.showCheckError(it)
                                    }
                                }
                                else -> {
                                    view?.showCameraSuccess()
                                }
                            }
                            cameraCheckPassed.set(true)
                            view?.showCheckingBattery()
                            scheduleAfterDelay(droneStateManager::checkBattery)
                        }
                        else -> {
                            // Here cameraError is passed to the view without a null check; the let
                            // runs whatever its value.
                            event.state.cameraError.let {
                                view?.hideFlyButton()
                                view?.showWarning(it)
                                view?.showCameraFailure()
                            }
                        }
                    }
                }
        disposables.add(disposable)
    }

    /**
     * Subscribes a FunctionActionWrapper built from the action to a 1000 ms main-thread timer. The
     * timer goes into the disposables, so detachView cancels any stage that has not started yet.
     */
    private fun scheduleAfterDelay(action: () -> Unit) {
        val disposable = Completable.timer(1000, TimeUnit.MILLISECONDS,  AndroidSchedulers.mainThread())
                .subscribe(FunctionActionWrapper(action))
        disposables.add(disposable)
    }
}
