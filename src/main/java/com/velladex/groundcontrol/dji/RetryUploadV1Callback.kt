package com.velladex.groundcontrol.dji

import android.util.Log
import dji.common.error.DJIError
import dji.common.util.CommonCallbacks
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Completion callback for the V1 mission upload. A null error means success and is ignored.
 * Failures retry with retryCount + 1 until a failure arrives with retryCount above 5.
 */
class RetryUploadV1Callback<T : DJIError>(private val manager: DroneStateManager, private val retryCount: Int) : CommonCallbacks.CompletionCallback<DJIError> {
  override fun onResult(error: DJIError?) {
    if (error != null) {
      if (retryCount > 5) {
        // No retries are left, so the V1 error is recorded and the state is posted.
        manager.missionState.useV2Mission = false
        manager.missionState.missionState = null
        manager.missionState.missionError = error.description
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
      manager.retryUploadMissionV1(retryCount + 1)
    }
  }

  /**
   * The retry also runs when the timer errors, so the retry count never stalls.
   */
  private inner class RetryConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
      Log.e(manager.tag, "Load mission retryUploadMissionV1 error when retry upload: " + throwable?.message)
      manager.retryUploadMissionV1(retryCount + 1)
    }
  }
}
