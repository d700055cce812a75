/*
 * Acts as a singleton RxJava error consumer that writes each throwable's message to the Android
 * error log.
 */
package com.velladex.groundcontrol.repository.s3

import android.util.Log
import io.reactivex.functions.Consumer

internal object UploadErrorLogger : Consumer<Throwable> {
  override fun accept(throwable: Throwable) {
    Log.e("ERROR", "Error when uploadPhoto 2 ${throwable.message}")
  }
}
