/*
 * Rx error handler for checklist uploads that logs a fixed message and drops the throwable's
 * details.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel.checklist

import android.util.Log

import io.reactivex.functions.Consumer

internal object UploadErrorConsumer : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Log.e("error -- clPresenter", "error tuo upload CL file")
    }
}
