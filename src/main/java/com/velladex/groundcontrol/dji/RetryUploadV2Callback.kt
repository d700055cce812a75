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
 * Completion callback for the V2 mission upload. A null error is success. Each failure retries
 * with retryCount + 1 until a failure arrives with retryCount above 5.
 */
class RetryUploadV2Callback<T : DJIError>(private val manager: DroneStateManager, private val retryCount: Int) : CommonCallbacks.CompletionCallback<DJIWaypointV2Error> {
  override fun onResult(error: DJIWaypointV2Error?) {
    if (error != null) {
      if (retryCount > 5) {
        // Retries are used up, so the V2 error is recorded and missionState is posted.
        manager.missionState.useV2Mission = true
        manager.missionState.v2MissionState = null
        manager.missionState.v2MissionError = error.description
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
      manager.retryUploadMissionV2(retryCount + 1)
    }
  }

  /**
   * A failed timer still leads to the next upload, with the count incremented.
   */
  private inner class RetryConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
      Log.e(manager.tag, "Load mission retryUploadMissionV2 error when retry upload: " + throwable?.message)
      manager.retryUploadMissionV2(retryCount + 1)
    }
  }
}
