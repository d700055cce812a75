package com.velladex.groundcontrol.dji

import android.util.Log
import dji.common.error.DJIError
import dji.common.error.DJIWaypointV2Error
import dji.common.util.CommonCallbacks
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Completion callback for the waypoint V2 actions upload. A null error means success and is
 * ignored. Each failure schedules a new upload with retryCount + 1, until a failure arrives with
 * retryCount above 5.
 */
class ActionsUploadCallback<T : DJIError>(private val manager: DroneStateManager, private val retryCount: Int) : CommonCallbacks.CompletionCallback<DJIWaypointV2Error> {
  override fun onResult(error: DJIWaypointV2Error?) {
    if (error != null) {
      if (retryCount > 5) {
        // Retries are used up, so the error is stored in missionState and posted to subscribers.
        manager.missionState.useV2Mission = true
        manager.missionState.v2ActionState = null
        manager.missionState.v2ActionError = error.description
        manager.djiManager.getEventBusInstance().post(AircraftCheckStateHolder(manager.missionState))
      }
      else {
        // retry the upload after one second
        val disposable = Completable.timer(1, TimeUnit.SECONDS).subscribe(RetryRunnable(), RetryConsumer())
        manager.disposables.add(disposable)
      }
    }
  }

  private inner class RetryRunnable : Action {
    override fun run() {
      manager.uploadV2Actions(retryCount + 1)
    }
  }

  /**
   * A failed timer still triggers the retry, so the count advances either way.
   */
  private inner class RetryConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
      Log.e(manager.tag, "Load mission uploadV2Actions error when retry upload: " + throwable?.message)
      manager.uploadV2Actions(retryCount + 1)
    }
  }
}
